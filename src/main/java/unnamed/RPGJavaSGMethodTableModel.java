package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RPGJavaSGMethodTableModel extends AbstractTableModel {

    /**
     * The array is static and shared by every instance, so each constructor call overwrites the
     * headings for all tables built from this model.
     */
    private static String[] columnHeadings = new String[4];
    private static final String emptyString = new String();
	private Object[][] data = null;
	private Method[] methods = null;
	private ResourceBundle rpgstrings = null;

	/**
	 * Construct the table model to be used with display of methods for a selected Java object.
	 * @param rpgstrings is the resource bundle that supplies the column headings and tool tips.
	 */
    public RPGJavaSGMethodTableModel(ResourceBundle rpgstrings)
    {
		this.rpgstrings = rpgstrings;
		columnHeadings[0] = rpgstrings.getString("HEADING_METHOD");
		columnHeadings[1] = rpgstrings.getString("HEADING_STATIC");
		columnHeadings[2] = rpgstrings.getString("HEADING_RETURNTYPE");
		columnHeadings[3] = rpgstrings.getString("HEADING_PARAMETERS");
    }

	/**
	 * Fills one row of the data array. The array must already be sized by populate. Column order
	 * is name, static flag, return type and parameter list, matching columnHeadings.
	 */
	private void addRow(int row, Method m) {

		// Name of method.
		data[row][0] = m.getName();
		
		// Return type of method.
		String retName = getClassName(m.getReturnType());
		// Keeps only the part after the last '.', and drops anything from a following ';'. For
		// example "java.util.Vector" becomes "Vector", and "[Ljava.lang.Object;" becomes "Object".
		int i = retName.lastIndexOf('.');
		if (i >= 0) {
			int j = retName.lastIndexOf(';');
			if (j >= 0) retName = retName.substring(i + 1, j);
			else retName = retName.substring(i + 1);
		}

		// Static designator.
		if (Modifier.isStatic(m.getModifiers())) data[row][1] = Boolean.TRUE;
		else data[row][1] = Boolean.FALSE;
		data[row][2] = retName;
		
		// Parameter list.
		String parmList = new String();
		Class[] classArray = m.getParameterTypes();
		String parmName = null;
		// Reuses i from the return-type step. Parameter names are shortened in the same way as the
		// return type.
		for (i = 0; i < classArray.length; i++) {			
			parmName = getClassName(classArray[i]);
			int j = parmName.lastIndexOf('.');
			if (j >= 0) {
				int k = parmName.lastIndexOf(';');
				if (k >= 0) parmName = parmName.substring(j + 1, k);
				else parmName = parmName.substring(j + 1);
			}
			parmList = parmList + parmName;
			// The separator goes only between entries, so a method with no parameters gets an
			// empty string.
			if ((i + 1) != classArray.length) parmList = parmList + ", ";
		}
		data[row][3] = parmList;
		
	}

	/**
     * Returns a modified class name that is easily formatted.
     * @param c is the Class object whose name is to be modified.
     * @return is the String representation of the name.
     */
    public static String getClassName(Class c)
    {
		return RPGJavaSGstate.getClassName(c);
    }


    /**
     * Get the type of object contained in the column.
     * @param i is the column number in the table for which object is to be returned.
     * @return The type of object contained in the column.
     */
    public Class getColumnClass(int i)
    {
        // With no data this returns String.class, because getValueAt gives the empty string.
        // Otherwise column 1 reports Boolean, which JTable renders as a check box.
        return getValueAt(0,i).getClass();
    }

    /**
     * Return the number of columns that are in the table.
     */
    public int getColumnCount()
    {
        return columnHeadings.length;
    }

    /**
     * Get the column name for a specific column.
     * @param c is the column number.
     * @return the column name.
     */
    public String getColumnName(int c)
    {
        return columnHeadings[c];
    }

    /**
     * Get the method object for the row in the table.
     * @param row is the row number.
     */
    public Method getMethodObj(int row)
    {
    	return methods[row];
    }
    
    /**
     * Returns the name of the method for the row.
     * @param row is the row number.
     */
    public String getName(int row)
    {
    	return methods[row].getName();
    }

    /**
     * Returns the return type of the method for the row.
     * @param row is the row number.
     */
    public String getReturnType(int row)
    {
		return getClassName(methods[row].getReturnType());
    }

    /**
     * Return the number of rows that are in the table.
     */
    public int getRowCount()
    {
        // Zero rows both before populate and after populating a class with no public methods.
        return (data == null) ? 0 : data.length;
    }

    /**
     * Get the cell value for a specific row or column.
     * @param row is the row number.
     * @param col is the column number.
     * @return  the cell value.
     */
    public Object getValueAt(int row,int col)
    {
        // Returns an empty string rather than failing when the table has not been populated.
        return (data == null) ? emptyString : data[row][col];
    }

    /**
     * Check to see if a cell is editable.
     * @param row is the row number.
     * @param col is the column number.
     * @return true if the cell is editable; returns false if it is not.
     */
    public boolean isCellEditable(int row,int col)
    {
        return false;
    }
    
    /**
     * Returns true if the table has been populated.
     * @return Returns true if the table has been populated.
     */
    public boolean isPopulated()
    {
    	// True even when the class had no public methods, because getMethods returns an empty
    	// array, not null.
    	return (methods != null) ? true : false;
    }

	/**
	 * Populate the table with all the required rows (one for each method in the class).
	 * @param obj is the Java class whose methods are to be displayed.
	 * @return the number of methods.
	 */
	public int populate(Class obj)
    {
    	int numMethods = 0;
    	// A null class empties the table and notifies listeners so the view clears.
    	if (obj == null) {
    		data = null;
    		methods = null;
    		this.fireTableDataChanged();
    		return 0;
    	}
		// getMethods returns public methods, inherited ones included, in no particular order. The
		// row order follows that array.
		methods = obj.getMethods();
		if (methods.length > 0) {
			data = new Object[methods.length][getColumnCount()];
		} else {
			data = null;
		}
        for (int i = 0; i < methods.length; i++) {
            addRow(i, methods[i]);
        }
        // Fires only after both methods and data are replaced, so listeners see a matching row
        // count.
        this.fireTableDataChanged();
        return methods.length;
	}
	
    /**
     * Private method to set column size and set tool tip for header.
     * @param tcm is the column model being adjusted.
     * @param column is the column number.
     * @param columnWidth is the width of the column in pixels.
     * @param headerTipText is the tool tip text for the header.
     */
    private static void setColumnSize(TableColumnModel tcm, int column, int columnWidth, String headerTipText)
    {
        TableColumn tc = tcm.getColumn(column);
        tc.setPreferredWidth(columnWidth);
        tc.setWidth(columnWidth);
        // Supplies a renderer when the column has none so the cast below succeeds. An existing
        // header renderer must be a DefaultTableCellRenderer.
        if (tc.getHeaderRenderer() == null) tc.setHeaderRenderer(new DefaultTableCellRenderer());
        ((DefaultTableCellRenderer)tc.getHeaderRenderer()).setToolTipText(headerTipText);
    }
    
    /**
     * Set the sizes for the columns of the table.
     * @param table is the table being set.
     * @param tcm is the column model for the table.
     */
    public void setColumnSizes(JTable table, TableColumnModel tcm)
    {
    	table.getSize(); table.getSize().getWidth();
    	// Widths are in pixels. The column indexes 0 to 3 must match the heading order set in the
    	// constructor.
    	int methodWidth = 150;
    	int staticWidth = 60;
    	int returnWidth = 150;
    	int parmWidth = 400;
        setColumnSize(tcm, 0, methodWidth, rpgstrings.getString("TIP_COLUMN_METHOD"));
        setColumnSize(tcm, 1, staticWidth, rpgstrings.getString("TIP_COLUMN_STATIC"));
        setColumnSize(tcm, 2, returnWidth, rpgstrings.getString("TIP_COLUMN_RETURNTYPE"));
        setColumnSize(tcm, 3, parmWidth, rpgstrings.getString("TIP_COLUMN_PARAMETERS"));
    }
    
	/**
	 * Return string representation of the method for the given row.
	 * @param row is the row number.
	 * @return String representation of the method for the given row.
	 */
	public String toString(int row)
	{
		// Returns an empty string for an empty table or a negative row. A row past the end still
		// throws.
		return (data == null || row < 0) ? emptyString : methods[row].toString();
	}
   
}
