/*
 * Table model that lists a constructor's or method's parameters, one row each, in six columns: the
 * shortened Java type, a generate flag, an RPG name, an RPG type, a length and a decimal count.
 * populate reads the parameter types by reflection, sizes the row array and calls addRow for each
 * parameter. addRow trims the type name and fills in the default RPG type, length and decimals
 * through setDefaultRPGType. The RPG type cells hold the combo box's localized strings, so getters
 * that need a type letter or a printable field look that string up in the combo model to get its
 * index. setColumnSizes must be given the table's column model before the tooltips and the type
 * combo editor take effect.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RPGJavaSGParmTableModel extends AbstractTableModel
{
   /**
    * Shared by every instance, so each constructor call overwrites the headings with strings from
    * its own bundle.
    */
   private static String[] columnHeadings = new String[6];
   /**
    * Returned by getValueAt and toString when there are no rows.
    */
   private static final String emptyString = new String();
   private Object[][] data = null;
   /**
    * Parameter types from the last non-null populate call; a non-null value means the model is
    * populated, even when the array is empty.
    */
   private Class[] parms = null;
   private ResourceBundle rpgstrings = null;
   private TableColumnModel colModel = null;
   /**
    * Prefix for generated RPG names: row i gets the prefix followed by i+1, e.g. parm1, parm2.
    */
   private String rpgName = "parm";
   private String[] rpgTypes;
   private JComboBox typeCombo;
   private DefaultCellEditor typeEditor;

   private static final int COL_JAVATYPE = 0;
   private static final int COL_GENPARM  = 1;
   private static final int COL_RPGNAME  = 2;
   private static final int COL_RPGTYPE  = 3;
   private static final int COL_RPGLEN   = 4;
   private static final int COL_RPGDEC   = 5;

   /**
    * Indexes into the type combo box, rpgTypes, RPGTYPE_CHARS and RPGTYPE_DECS_ALLOWED, so all
    * four must keep the same order.
    */
   private static final int RPGTYPE_N    = 0;
   private static final int RPGTYPE_I    = 1;
   private static final int RPGTYPE_F    = 2;
   private static final int RPGTYPE_A    = 3;
   private static final int RPGTYPE_G    = 4;
   private static final int RPGTYPE_O    = 5;
   private static final int RPGTYPE_C    = 6;

   private static final char[] RPGTYPE_CHARS
      = { 'N', 'I', 'F', 'A', 'G', 'O', 'C' };
   private static final boolean[] RPGTYPE_DECS_ALLOWED
      = { false, true, true, false, false, false, false };


   public RPGJavaSGParmTableModel(ResourceBundle rpgstrings)
   {
      this.rpgstrings = rpgstrings;

      columnHeadings[0]
         = rpgstrings.getString("HEADING_PARMTYPE");
      columnHeadings[1]
         = rpgstrings.getString("HEADING_GENPARM");
      columnHeadings[2]
         = rpgstrings.getString("HEADING_RPGNAME");
      columnHeadings[3]
         = rpgstrings.getString("HEADING_RPGTYPE");
      columnHeadings[4]
         = rpgstrings.getString("HEADING_RPGLEN");
      columnHeadings[5]
         = rpgstrings.getString("HEADING_RPGDEC");

      // The order must match the RPGTYPE_ indexes, because lookups turn a combo index straight
      // into a type letter or flag.
      rpgTypes = new String[7];

      rpgTypes[0] = rpgstrings.getString("RPGTYPE_N");
      rpgTypes[1] = rpgstrings.getString("RPGTYPE_I");
      rpgTypes[2] = rpgstrings.getString("RPGTYPE_F");
      rpgTypes[3] = rpgstrings.getString("RPGTYPE_A");
      rpgTypes[4] = rpgstrings.getString("RPGTYPE_G");
      rpgTypes[5] = rpgstrings.getString("RPGTYPE_O");
      rpgTypes[6] = rpgstrings.getString("RPGTYPE_C");
      typeCombo = new JComboBox(rpgTypes);

      // One editor is shared by the RPG type column and is installed by setColumnSizes.
      typeEditor = new DefaultCellEditor(typeCombo);
   }


   /**
    * Fills one row of data, which populate must already have sized. The type name is cut after its
    * last dot and before any semicolon, e.g. java.lang.String[] becomes String[].
    */
   private void addRow(int rowNumber, Class parmType, String rpgParmName)
   {
      String javaType = getClassName(parmType);
      int i = javaType.lastIndexOf('.');
      if (i >= 0)
      {
         int j = javaType.lastIndexOf(';');
         if (j >= 0)
            javaType = javaType.substring(i + 1, j);
         else
            javaType = javaType.substring(i + 1);
      }
      data[rowNumber][0] = javaType;
      data[rowNumber][1] = Boolean.TRUE;
      data[rowNumber][2] = rpgParmName;
      // Runs after shortening because the defaults match plain names such as int and byte[].
      setDefaultRPGType(rowNumber, javaType);
   }


   /**
    * Builds a readable name from the innermost component's name plus one [] per array dimension,
    * e.g. an int[][] class gives int[][] rather than the JVM form [[I.
    */
   public static String getClassName(Class type)
   {
      String slash_slash = new String();
      String baseTypeName;
      Class baseType = type;

      while (baseType.isArray())
         baseType = baseType.getComponentType();
      baseTypeName = baseType.getName();

      // One "[]" per array dimension
      while (type.isArray())
      {
         baseTypeName = baseTypeName + "[]";
         type = type.getComponentType();
      }

      return baseTypeName;
   }


   public Class getColumnClass(int col)
   {
      // Row 0 decides each column's class, so the Boolean column renders as a check box; with no
      // data, getValueAt returns the empty string and every column reports String.
      return getValueAt(0, col).getClass();
   }


   public int getColumnCount()
   {
      return columnHeadings.length;
   }


   public String getColumnName(int col)
   {
      return columnHeadings[col];
   }


   public boolean getGenParm(int row)
   {
      // addRow always stores a Boolean in this column.
      return ((Boolean)data[row][COL_GENPARM]).booleanValue();
   }


   public String getRPGDecimals(int row)
   {
      return data[row][COL_RPGDEC].toString();
   }


   /**
    * Returns a two-blank field when the row's type does not allow decimals. The row's type must be
    * one of the combo strings, because its index selects the flag.
    */
   public String getRPGDecimalsPrintable(int row)
   {
      String type = (String)data[row][COL_RPGTYPE];
      DefaultComboBoxModel comboModel = (DefaultComboBoxModel)typeCombo.getModel();
      int indexOf = comboModel.getIndexOf(type);

      if (!RPGTYPE_DECS_ALLOWED[indexOf])
         return "  ";
      else
         return data[row][COL_RPGDEC].toString();
   }


   public String getRPGLength(int row)
   {
      return data[row][COL_RPGLEN].toString();
   }


   /**
    * Returns four blanks for the N and O types, which take no length, and the stored length
    * otherwise.
    */
   public String getRPGLengthPrintable(int row)
   {
      boolean rpgTypeNoLen = false;
      String type = (String)data[row][COL_RPGTYPE];
      DefaultComboBoxModel comboModel = (DefaultComboBoxModel)typeCombo.getModel();
      int indexOf = comboModel.getIndexOf(type);
      rpgTypeNoLen = (indexOf == RPGTYPE_N) || (indexOf == RPGTYPE_O);

      if (rpgTypeNoLen)
         return "    ";
      else
         return data[row][COL_RPGLEN].toString();
   }


   public String getRPGName(int row)
   {
      return (String)data[row][COL_RPGNAME];
   }


   public String getRPGType(int row)
   {
      return (String)data[row][COL_RPGTYPE];
   }


   /**
    * Maps the localized type string back to its letter through its combo index, e.g. the third
    * combo item gives 'F'.
    */
   public char getRPGTypeAsChar(int row)
   {
      String type = (String)data[row][COL_RPGTYPE];
      DefaultComboBoxModel comboModel = (DefaultComboBoxModel)typeCombo.getModel();
      int indexOf = comboModel.getIndexOf(type);

      return RPGTYPE_CHARS[indexOf];
   }


   public int getRowCount()
   {
      // Zero rows both before populate and after a populate with no parameters, since data is null
      // in both cases.
      return data ==  null ? 0 : data.length;
   }


   public String getType(int row)
   {
      // The full name, unlike the shortened one shown in column 0.
      return getClassName(parms[row]);
   }


   public Object getValueAt(int row, int col)
   {
      return data == null ? emptyString : data[row][col];
   }


   public boolean isCellEditable(int row, int col)
   {
      // The Java type is fixed by reflection, and the decimal count is read-only in the table;
      // setRPGDecimals can still change it.
      if (col == COL_JAVATYPE || col == COL_RPGDEC)
         return false;
      else
         return true;
   }


   public boolean isPopulated()
   {
      return parms != null;
   }


   /**
    * Rebuilds all rows from the constructor's parameters and returns how many there are. Null
    * clears the rows and returns 0 but leaves parms as it was, so isPopulated still reflects the
    * earlier call.
    */
   public int populate(Constructor c)
   {
      if (c == null)
      {
         data = null;
         fireTableDataChanged();
         return 0;
      }

      parms = c.getParameterTypes();

      // A signature with no parameters leaves data null, so getRowCount reports 0.
      if (parms.length > 0)
         data = new Object[parms.length][getColumnCount()];
      else
         data = null;

      // Names use the current prefix, so setRPGName must be called before populate to affect them.
      String rpgParmName = rpgName;

      for (int i = 0; i < parms.length; ++i)
         addRow(i, parms[i], rpgParmName.concat(Integer.toString(i + 1)));

      // Listeners are notified only after every row is filled.
      fireTableDataChanged();

      return parms.length;
   }


   /**
    * The same steps as the constructor version, applied to a method's parameters.
    */
   public int populate(Method method)
   {
      if (method == null)
      {
         data = null;
         fireTableDataChanged();
         return 0;
      }

      parms = method.getParameterTypes();

      if (parms.length > 0)
         data = new Object[parms.length][getColumnCount()];
      else
         data = null;

      String rpgParmName = rpgName;

      for (int i = 0; i < parms.length; ++i)
         addRow(i, parms[i], rpgParmName.concat(Integer.toString(i + 1)));

      fireTableDataChanged();

      return parms.length;
   }


   /**
    * Sets the width and header tooltip. A missing header renderer is replaced with a
    * DefaultTableCellRenderer; the cast below assumes any existing renderer is one.
    */
   private static void setColumnSize(TableColumnModel colModel, int colNo,
                                     int size, String colHeaderTip)
   {
      TableColumn tcol = colModel.getColumn(colNo);

      tcol.setPreferredWidth(size);
      tcol.setWidth(size);

      if (tcol.getHeaderRenderer() == null) tcol.setHeaderRenderer(new DefaultTableCellRenderer());
      DefaultTableCellRenderer renderer
         = (DefaultTableCellRenderer)tcol.getHeaderRenderer();
      renderer.setToolTipText(colHeaderTip);
   }


   /**
    * Widths are given in column order, and the column model must hold all six columns.
    */
   public void setColumnSizes(JTable table, TableColumnModel colModel)
   {
      this.colModel = colModel;
      int typeWidth = 120;
      int genParmWidth = 70;
      int RPGNameWidth = 150;
      int datatypeWidth = 120;
      int lengthWidth = 70;
      int decimalWidth = 70;

      setColumnSize(colModel, COL_JAVATYPE, typeWidth,
                    rpgstrings.getString("TIP_COLUMN_PARMTYPE"));
      setColumnSize(colModel, COL_GENPARM, genParmWidth,
                    rpgstrings.getString("TIP_COLUMN_GENPARM"));
      setColumnSize(colModel, COL_RPGNAME, RPGNameWidth,
                    rpgstrings.getString("TIP_COLUMN_RPGNAME"));
      setColumnSize(colModel, COL_RPGTYPE, datatypeWidth,
                    rpgstrings.getString("TIP_COLUMN_RPGTYPE"));
      setColumnSize(colModel, COL_RPGLEN, lengthWidth,
                    rpgstrings.getString("TIP_COLUMN_RPGLEN"));
      setColumnSize(colModel, COL_RPGDEC, decimalWidth,
                    rpgstrings.getString("TIP_COLUMN_RPGDEC"));

      // Set up the editor for the RPG-type cells.
      TableColumn typeColumn = colModel.getColumn(COL_RPGTYPE);
      typeColumn.setCellEditor(typeEditor);
   }


   public String setDefaultRPGType(int row, String javaType)
   {
      String rpgType = (String) typeCombo.getItemAt(RPGTYPE_O);
      int rpgLength = 1;
      int rpgDecimal = 0;

      if (javaType.equals("boolean"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_N);
         rpgLength = 1;
      }
      else if (javaType.equals("int"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_I);
         rpgLength = 10;
      }
      else if (javaType.equals("short"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_I);
         rpgLength = 5;
      }
      else if (javaType.equals("long"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_I);
         rpgLength = 20;
      }
      else if (javaType.equals("float"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_F);
         rpgLength = 4;
      }
      else if (javaType.equals("double"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_F);
         rpgLength = 8;
      }
      else if (javaType.equals("char"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_C);
         rpgLength = 1;
      }
      else if (javaType.equals("char[]"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_C);
         rpgLength = 16383;
      }
      else if (javaType.equals("byte"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_A);
         rpgLength = 1;
      }
      else if (javaType.equals("byte[]"))
      {
         rpgType = (String) typeCombo.getItemAt(RPGTYPE_A);
         rpgLength = 65535;
      }
      else
      {
         rpgLength = 0;
      }

      data[row][COL_RPGTYPE] = rpgType;
      data[row][COL_RPGLEN] = new Integer(rpgLength);
      data[row][COL_RPGDEC] = new Integer(rpgDecimal);

      return rpgType;
   }


   /**
    * Text that is not an integer is ignored and the old value stays; unlike setValueAt, a minus
    * sign is kept.
    */
   public void setRPGDecimals(int row, String s)
   {
      try
      {
         data[row][COL_RPGDEC] = new Integer(s);
      }
      catch (Exception e)
      {
      }
   }


   /**
    * Text that is not an integer leaves the old length unchanged.
    */
   public void setRPGLength(int row, String s)
   {
      try
      {
         data[row][COL_RPGLEN] = new Integer(s);
      }
      catch (Exception e)
      {
      }
   }


   public void setRPGName(int row, String name)
   {
      data[row][COL_RPGNAME] = name;
   }


   /**
    * An empty prefix resets the prefix to parm. The prefix only affects rows built by later
    * populate calls.
    */
   public void setRPGName(String prefix)
   {
      if (prefix.length() > 0)
         rpgName = prefix;
      else
         rpgName = "parm";
   }


   public void setRPGType(int row, String type)
   {
      data[row][COL_RPGTYPE] = type;
   }


   // Do sanity checking on length and decimal places?
   public void setValueAt(Object value, int row, int col)
   {
      // Length and decimal edits are parsed and stored as absolute values, e.g. "-7" becomes 7.
      // Text that is not an integer is dropped, so the cell keeps its old value. Other columns
      // store the edited value as given.
      switch (col)
      {
         case COL_RPGLEN:
         case COL_RPGDEC:
         {
            try
            {
               String sval = value.toString();
               int    ival = Math.abs(Integer.parseInt(sval));

               data[row][col] = new Integer(ival);
            }
            catch (Exception e)
            {
               ;
            }
            break;
         }
         default:
         {
            data[row][col] = value;
         }
      }
   }


   public String toString(int row)
   {
      // Returns the empty string when there are no rows or the row is negative, and the full type
      // name otherwise.
      return data == null || row < 0 ? emptyString : getClassName(parms[row]);
   }
}
