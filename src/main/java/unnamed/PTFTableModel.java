/*
 * Read-only table model over a caller-supplied two-dimensional array, with a blank first column
 * header and three headers from the SINodeStrings bundle.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

class PTFTableModel extends AbstractTableModel {

  private String[] columnNames;
  private Object[][] data;

  private java.util.ResourceBundle SINodeStrings;

  public PTFTableModel(Object[][] data) {
    super();
    try {
      // If the bundle or a key fails to load, the error is printed and columnNames and data may be
      // left null.
      SINodeStrings = ResourceBundle.getBundle("SINodeStrings", Locale.getDefault());
      columnNames = new String[4];
      columnNames[0] = "";
      columnNames[1] = SINodeStrings.getString("PTFHEADER_NUMBER");
      columnNames[2] = SINodeStrings.getString("PTFHEADER_PRODUCT");
      columnNames[3] = SINodeStrings.getString("PTFHEADER_APAR");
      this.data = data;
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  public Class getColumnClass(int column) {
    // The column type comes from the value in row 0, so this needs at least one row and a non-null
    // value in that column.
    return getValueAt(0, column).getClass();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int column) {
    return columnNames[column];
  }

  public int getRowCount() {
    return data.length;
  }

  public Object getValueAt(int row, int col) {
    return data[row][col];
  }
}
