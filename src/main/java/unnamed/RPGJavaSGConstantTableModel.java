package unnamed;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class implements the <em>model</em> for a JTable to show constants
 * for a Java class.
 */
public class RPGJavaSGConstantTableModel extends AbstractTableModel
{

   // Instance Variables

   /** The translatable titles of each column. */
   private static String[] columnHeadings =
            new String[RPGJavaSGConstantTableModel.COL_RPGDEC+1];
   
   /** An empty string, created once. */
   private static final String emptyString = new String();

   /** The data from this JTable */
   private Object[][] data = null;

   /** The fields of the Java class we are describing. */
   private Field[] fields = null;

   /** Our exportable string resources, provided in the constructor. */
   private ResourceBundle rpgstrings = null;

   /** Our table column model. */
   private TableColumnModel colModel = null;

   /** The prefix we use for the RPG names. */
   private String rpgNamePrefix = "J_";

   /** The allowable RPG types */
   private String[] rpgTypes;
   
   /** The JComboBox that is shared among all RPG type cells. */
   private JComboBox typeCombo;
 
   /** The shared DefaultCellEditor that all RPG type cells use. */
   private DefaultCellEditor typeEditor;

   // Constants
   
   private static final int COL_JAVANAME = 0;  
   private static final int COL_JAVATYPE = 1;  
   private static final int COL_GENPARM =  2;
   private static final int COL_RPGNAME =  3;
   private static final int COL_RPGTYPE =  4;
   private static final int COL_RPGLEN =   5;  
   private static final int COL_RPGDEC =   6;
   
   /**
    * These values index rpgTypes, RPGTYPE_CHARS, RPGTYPE_DECS_ALLOWED and the combo items, so all
    * four must keep this order.
    */
   private static final int RPGTYPE_N = 0;
   private static final int RPGTYPE_I = 1;
   private static final int RPGTYPE_F = 2;
   private static final int RPGTYPE_A = 3;
   private static final int RPGTYPE_G = 4;
   private static final int RPGTYPE_O = 5;
   private static final int RPGTYPE_C = 6;
   
   private static final char[] RPGTYPE_CHARS =
            { 'N', 'I', 'F', 'A', 'G', 'O', 'C' };
   private static final boolean[] RPGTYPE_DECS_ALLOWED;
   static
   {
      RPGTYPE_DECS_ALLOWED = new boolean[RPGJavaSGConstantTableModel.RPGTYPE_C+1];
      RPGJavaSGConstantTableModel.RPGTYPE_DECS_ALLOWED[RPGJavaSGConstantTableModel.RPGTYPE_I] = true;
      RPGJavaSGConstantTableModel.RPGTYPE_DECS_ALLOWED[RPGJavaSGConstantTableModel.RPGTYPE_F] = true;
   }
   
   // Constructors

   /**
    * Create an RPGJavaSGConstantTableModel using the specified string
    * resources for headings and RPG type names.
    *
    * @param rpgstrings the string resources to use
    */
   public RPGJavaSGConstantTableModel(ResourceBundle rpgstrings)
   {
      super();
      this.rpgstrings = rpgstrings;
      // The headings array is static, so every new model overwrites the headings of all earlier
      // models with this bundle's strings.
      RPGJavaSGConstantTableModel.columnHeadings[COL_JAVANAME] =
         rpgstrings.getString("HEADING_CONST_JAVANAME"); //$NON-NLS-1$
      RPGJavaSGConstantTableModel.columnHeadings[COL_JAVATYPE] =
         rpgstrings.getString("HEADING_CONST_JAVATYPE"); //$NON-NLS-1$
      RPGJavaSGConstantTableModel.columnHeadings[COL_GENPARM] =
         rpgstrings.getString("HEADING_GENPARM"); //$NON-NLS-1$
      RPGJavaSGConstantTableModel.columnHeadings[COL_RPGNAME] =
         rpgstrings.getString("HEADING_RPGNAME"); //$NON-NLS-1$
      RPGJavaSGConstantTableModel.columnHeadings[COL_RPGTYPE] =
         rpgstrings.getString("HEADING_RPGTYPE"); //$NON-NLS-1$
      RPGJavaSGConstantTableModel.columnHeadings[COL_RPGLEN] =
         rpgstrings.getString("HEADING_RPGLEN"); //$NON-NLS-1$
      RPGJavaSGConstantTableModel.columnHeadings[COL_RPGDEC] =
         rpgstrings.getString("HEADING_RPGDEC"); //$NON-NLS-1$

      this.rpgTypes = new String[RPGJavaSGConstantTableModel.RPGTYPE_C+1];
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_N] =
         rpgstrings.getString("RPGTYPE_N");         //$NON-NLS-1$
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_I] =
         rpgstrings.getString("RPGTYPE_I");         //$NON-NLS-1$
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_F] =
         rpgstrings.getString("RPGTYPE_F");         //$NON-NLS-1$
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_A] =
         rpgstrings.getString("RPGTYPE_A");         //$NON-NLS-1$
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_G] =
         rpgstrings.getString("RPGTYPE_G");         //$NON-NLS-1$
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_O] =
         rpgstrings.getString("RPGTYPE_O");         //$NON-NLS-1$
      this.rpgTypes[RPGJavaSGConstantTableModel.RPGTYPE_C] =
         rpgstrings.getString("RPGTYPE_C");         //$NON-NLS-1$
      // The combo items are in rpgTypes order, so an item's index equals its RPGTYPE_* constant.
      // One combo and one editor serve every row.
      this.typeCombo = new JComboBox(this.rpgTypes);
      this.typeEditor = new DefaultCellEditor(this.typeCombo);
   }

   // Private Methods

   /**
    * Add the row with the information for the specified <code>Field</code>.
    *
    * @param row the row index
    * @param field the field for this row
    */
   private void addRow(int row, Field field)
   {

      data[row][COL_JAVANAME] = field.getName();
      String fieldTypeName = RPGJavaSGConstantTableModel.getFieldTypeName(field);
      
      // Just the last node of the field type.
      int pos = fieldTypeName.lastIndexOf('.');
      // Keeps the text after the last dot, and before a trailing ';' if there is one, so
      // "java.lang.String[]" becomes "String[]". Primitive names such as "int" have no dot and
      // pass unchanged, which setDefaultRPGType relies on.
      if (pos >= 0)
      {
         int pos2 = fieldTypeName.lastIndexOf(';');
         if (pos2 >= 0)
            fieldTypeName = fieldTypeName.substring(pos+1, pos2);
         else
            fieldTypeName = fieldTypeName.substring(pos+1);
      }
      data[row][COL_JAVATYPE] = fieldTypeName;

      // Every constant starts selected for generation.
      data[row][COL_GENPARM] = Boolean.TRUE;
      // The prefix is applied when the row is built, so changing it later does not rename existing
      // rows.
      data[row][COL_RPGNAME] = new StringBuffer(
               this.rpgNamePrefix).append(field.getName()).toString();

      this.setDefaultRPGType(row, fieldTypeName);
   }

   // Public Methods

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    *
    * @param column the column index
    */
   public Class getColumnClass(int column)
   {
      // Row 0 decides each column's class. Boolean gives the generate column a check box, and
      // Integer is used for the length and decimal columns. With no data, getValueAt returns the
      // empty string, so every column reports String.
      return this.getValueAt(0, column).getClass();
   }

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    */
   public int getColumnCount()
   {
      // There are seven columns, from COL_JAVANAME to COL_RPGDEC.
      return RPGJavaSGConstantTableModel.columnHeadings.length;
   }

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    */
   public String getColumnName(int column)
   {
      return RPGJavaSGConstantTableModel.columnHeadings[column];
   }

   /**
    * Returns the name of the Java type of the supplied field,
    * including "[]" for any arrays in it.
    *
    * @param field the Field
    * @return the type name
    */
   public static String getFieldTypeName(Field field)
   {
      // Unwraps to the element type for its name, then adds one "[]" per dimension, so an int[][]
      // field gives "int[][]".
      String fieldTypeName = new String();
      Class fieldType = field.getType();
      while (fieldType.isArray())
         fieldType = fieldType.getComponentType();
      fieldTypeName = fieldType.getName();
      fieldType = field.getType();
      while (fieldType.isArray())
      {
         fieldTypeName = new StringBuffer(fieldTypeName).append("[]").toString(); //$NON-NLS-1$
         fieldType = fieldType.getComponentType();
      }
      return fieldTypeName;
   }

   /**
    * Returns the <code>gen</code> parameter value for the specified row.
    *
    * @param row the row index
    * @return the <code>gen</code> parameter value
    */
   public boolean getGenField(int row)
   {
      // The cell must hold a Boolean, as set by addRow and by the check box editor.
      return ((Boolean) this.data[row][COL_GENPARM]).booleanValue();
   }

   /**
    * Returns the Java field name for the specified row.
    *
    * @param row the row index
    * @return the Java field name
    */
   public String getJavaName(int row)
   {
      return (String) this.data[row][COL_JAVANAME];
   }

   /**
    * Returns the Java field type name for the specified row.
    *
    * @param row the row index
    * @return the Java field type name
    */
   public String getJavaType(int row)
   {
      // Unlike the Java type column, this returns the full name, for example "java.lang.String"
      // rather than "String".
      return RPGJavaSGConstantTableModel.getFieldTypeName(this.fields[row]);
   }

   /**
    * Returns the RPG decimal positions for the specified row.
    *
    * @param row the row index
    * @return the RPG decimal positions
    */
   public String getRPGDecimals(int row)
   {
      return this.data[row][COL_RPGDEC].toString();
   }

   /*
    * Returns the RPG decimal positions for the specified row in printable
    * format.
    * @param row the row index
    * @return the RPG decimal positions with spaces for disallowed values
    */
   public String getRPGDecimalsPrintable(int row)
   {
      String type = (String) this.data[row][COL_RPGTYPE];
      // The stored type must be one of the combo's items, because the index found here is used
      // directly as an index into RPGTYPE_DECS_ALLOWED.
      int pos = ((DefaultComboBoxModel) typeCombo.getModel()).getIndexOf(type);
      // Types without decimal positions print two blanks in place of the number.
      if (!RPGJavaSGConstantTableModel.RPGTYPE_DECS_ALLOWED[pos])
         return "  "; //$NON-NLS-1$
      return this.data[row][COL_RPGDEC].toString();
   }

   /**
    * Returns the RPG length for the specified row.
    *
    * @param row the row index
    * @return the RPG length
    */
   public String getRPGLength(int row)
   {
      return this.data[row][COL_RPGLEN].toString();
   }

   /**
    * Returns the RPG length for the specified row with spaces where they should
    * be.
    *
    * @param row the row index
    * @return the RPG length with spaces for disallowed values
    */
   public String getRPGLengthPrintable(int row)
   {
      String type = (String) this.data[row][COL_RPGTYPE];
      int pos = ((DefaultComboBoxModel) typeCombo.getModel()).getIndexOf(type);
      // The N and O types have no length, so four blanks take the place of the number.
      if (pos == RPGJavaSGConstantTableModel.RPGTYPE_N ||
               pos == RPGJavaSGConstantTableModel.RPGTYPE_O)
         return "    "; //$NON-NLS-1$
      return this.data[row][COL_RPGLEN].toString();
   }

   /**
    * Returns the RPG field name for the specified row.
    *
    * @param row the row index
    * @return the RPG field name
    */
   public String getRPGName(int row)
   {
      return (String) this.data[row][COL_RPGNAME];
   }

   /**
    * Returns the RPG field type for the specified row as a String.
    *
    * @param row the row index
    * @return the RPG field type
    */
   public String getRPGType(int row)
   {
      return (String) this.data[row][COL_RPGTYPE];
   }

   /**
    * Returns the RPG field type for the specified row as a character.
    *
    * @param row the row index
    * @return the RPG field type
    */
   public char getRPGTypeAsChar(int row)
   {
      String type = (String) this.data[row][COL_RPGTYPE];
      int pos = ((DefaultComboBoxModel) typeCombo.getModel()).getIndexOf(type);
      // RPGTYPE_CHARS is indexed by combo position, so its order must match rpgTypes and the
      // RPGTYPE_* constants.
      return RPGJavaSGConstantTableModel.RPGTYPE_CHARS[pos];
   }

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    */
   public int getRowCount()
   {
      if (this.data == null)
         return 0;
      return this.data.length;
   }

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    */
   public Object getValueAt(int row, int column)
   {
      if (this.data == null)
         return emptyString;

      return this.data[row][column];
   }

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    */
   public boolean isCellEditable(int row, int column)
   {
      // The Java name, Java type and decimal columns are read-only
      if (column == COL_JAVANAME || column == COL_JAVATYPE ||
               column == COL_RPGDEC)
         return false;
      // The generate flag, RPG name, RPG type and RPG length can be edited.
      return true;
   }

   /**
    * Indicate whether the model is already populated.
    *
    * @return true if the model is populated
    */
   public boolean isPopulated()
   {
      if (this.fields == null)
         return false;
      else
         return true;
   }

   /**
    * Populate this model with the public static final fields of a class.
    *
    * @param clazz the class whose constants are shown
    * @return an <code>int</code> indicating the number of public fields of
    *         <code>clazz</code>, or 0 if <code>clazz</code> is <code>null</code>
    */
   public int populate(Class clazz)
   {
      int modifiers;

      // Clears the rows but keeps fields from any earlier call, so isPopulated keeps its previous
      // answer.
      if (clazz == null)
      {
         this.data = null;
         this.fireTableDataChanged();
         return 0;
      }

      Vector constants = new Vector();      // only the static finals are constants
      Field[] publicFields = clazz.getFields();
      for (int ii = 0; ii < publicFields.length; ii++)
         if (Modifier.isStatic(publicFields[ii].getModifiers()) && Modifier.isFinal(publicFields[ii].getModifiers()))
            constants.addElement(publicFields[ii]);
      this.fields = new Field[constants.size()];
      constants.copyInto(this.fields);

      // With no constants, data becomes null and the table shows no rows. Yet fields is then a
      // non-null empty array, so isPopulated returns true.
      if (fields.length > 0)
         this.data = new Object[this.fields.length][this.getColumnCount()];
      else
         this.data = null;

      String rpgNamePrefix = this.rpgNamePrefix;
      for (int ii = 0; ii < this.fields.length; ii++)
      {
         modifiers = this.fields[ii].getModifiers();
         if (!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers))
            continue;

         this.addRow(ii, this.fields[ii]);
      }

      this.fireTableDataChanged();
      // Counts only the public static final fields gathered above.
      return this.fields.length;
   }

   /////////
   /////////
   ////// Private convenience method for setColumnSizes()
   ///////
   ////////

   /**
    * Help set the column size using the specified column model.
    *
    * @param colModel the column model
    * @param column the column index to set
    * @param width the width in pixels
    * @param tip the tooltip text  
    */
   private static void setColumnSize(
      TableColumnModel colModel, int column, int width, String tip)
   {
      TableColumn col = colModel.getColumn(column);
      col.setPreferredWidth(width);
      col.setWidth(width);
      // Each column gets its own header renderer so that its tooltip is not shared. An existing
      // renderer must be a DefaultTableCellRenderer for the cast below to work.
      if (col.getHeaderRenderer() == null) col.setHeaderRenderer(new DefaultTableCellRenderer());
      ((DefaultTableCellRenderer)col.getHeaderRenderer()).setToolTipText(tip);
   }
 
   /**
    * Set the column sizes, add the editors, and set the tooltips.
    * 
    * @param table the JTable
    * @param colModel the column model from the JTable
    */
   public void setColumnSizes(JTable table, TableColumnModel colModel)
   {
       this.colModel = colModel;
       
       Dimension size = table.getSize();
       double totalWidth = size.getWidth();
       
       // Column widths in pixels
       int javanameWidth =  100;
       int javatypeWidth =  80;
       int genparmWidth =   70;
       int rpgnameWidth =   150;
       int rpgtypeWidth =   80;
       int rpglenWidth =    70;
       int rpgdecWidth =    70;
 
       // Now set each column's width with appropriate header tooltip
       setColumnSize(colModel, 0, javanameWidth, rpgstrings.getString("TIP_COLUMN_JAVANAME")); //$NON-NLS-1$
       // Indexes 0 to 6 follow the COL_* constants in order.
       setColumnSize(colModel, 1, javatypeWidth, rpgstrings.getString("TIP_COLUMN_JAVATYPE")); //$NON-NLS-1$
       setColumnSize(colModel, 2, genparmWidth,  rpgstrings.getString("TIP_COLUMN_GENCONST")); //$NON-NLS-1$
       setColumnSize(colModel, 3, rpgnameWidth,  rpgstrings.getString("TIP_COLUMN_RPGNAME")); //$NON-NLS-1$
       setColumnSize(colModel, 4, rpgtypeWidth,  rpgstrings.getString("TIP_COLUMN_RPGTYPE")); //$NON-NLS-1$
       setColumnSize(colModel, 5, rpglenWidth,   rpgstrings.getString("TIP_COLUMN_RPGLEN")); //$NON-NLS-1$
       setColumnSize(colModel, 6, rpgdecWidth,   rpgstrings.getString("TIP_COLUMN_RPGDEC")); //$NON-NLS-1$
 
       // Replaces the editor with a combo box for the RPG type column.
       colModel.getColumn(COL_RPGTYPE).setCellEditor(typeEditor);
   }
 
   /**
    * Set the default RPG type for the given row for the given Java type.
    *
    * @param row the row index
    * @param javaType the Java type
    * @return the RPG type chosen
    */
   public String setDefaultRPGType(int row, String javaType)
   {
      int decs = 0;
      // Any Java type not listed below, such as String or another array type, gets type O with
      // length 0. Decimals always start at 0.
      String type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_O);
      int length = 0;

      if (javaType.equals("boolean"))   //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_N);
         length = 1;
      }
      else if (javaType.equals("int"))  //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_I);
         length = 10;
      }
      else if (javaType.equals("short"))   //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_I);
         length = 5;
      }
      else if (javaType.equals("long"))   //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_I);
         length = 20;
      }
      else if (javaType.equals("float"))  //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_F);
         length = 4;
      }
      else if (javaType.equals("double")) //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_F);
         length = 8;
      }
      else if (javaType.equals("char"))  //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_C);
         length = 1;
      }
      else if (javaType.equals("char[]")) //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_C);
         length = 16383;
      }
      else if (javaType.equals("byte"))   //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_A);
         length = 1;
      }
      else if (javaType.equals("byte[]"))   //$NON-NLS-1$
      {
         type = (String) typeCombo.getItemAt(RPGJavaSGConstantTableModel.RPGTYPE_A);
         length = 65535;
      }
      
      data[row][COL_RPGTYPE] = type;
      data[row][COL_RPGLEN] = new Integer(length);
      data[row][COL_RPGDEC] = new Integer(decs);
      return type;
   }

   /**
    * Set the RPG decimal positions for the specified field.
    * If the value is not a number, do nothing.
    *
    * @param row the row index
    * @param value the RPG decimal positions
    */
   public void setRPGDecimals(int row, String value)
   {
      // Unlike setValueAt, this keeps a negative value as it is, and no table event is fired.
      try
      {
         this.data[row][COL_RPGDEC] = new Integer(value);
      }
      catch (Exception e)
      { }
   }

   /**
    * Set the RPG length for the specified field.
    * If the value is not a number, do nothing.
    *
    * @param row the row index
    * @param value the RPG field length
    */
   public void setRPGLength(int row, String value)
   {
      try
      {
         this.data[row][COL_RPGLEN] = new Integer(value);
      }
      catch (Exception e)
      { }
   }

   /**
    * Set the RPG name for the specified field.
    *
    * @param row the row index
    * @param value the RPG field name
    */
   public void setRPGName(int row, String value)
   {
      this.data[row][COL_RPGNAME] = value;
   }

   /**
    * Set the prefix to be used for RPG field names.
    *
    * @param prefix the prefix to use
    */
   public void setRPGNamePrefix(String prefix)
   {
      // An empty prefix restores the default "J_"; a null prefix throws NullPointerException.
      if (prefix.length() > 0)
         this.rpgNamePrefix = prefix;
      else
         this.rpgNamePrefix = "J_"; //$NON-NLS-1$
   }

   /**
    * Set the RPG type for the specified field.
    *
    * @param row the row index
    * @param value the RPG field type
    */
   public void setRPGType(int row, String value)
   {
      this.data[row][COL_RPGTYPE] = value;
   }

   /**
    * Implement this method from <code>AbstractTableModel</code>.
    */
   public void setValueAt(Object aValue, int row, int column)
   {
      // Handle the field length; non-numeric input is ignored
      if (column == 5)   // field length
      {
         // Columns 5 and 6 here are COL_RPGLEN and COL_RPGDEC and must change along with those
         // constants.
         try
         {
            // Negative input is stored as its absolute value, so "-5" becomes 5. Integer.MIN_VALUE
            // has no positive counterpart and stays negative. Non-numeric or null input leaves the
            // old value in place.
            aValue = Integer.toString(Math.abs(Integer.parseInt(aValue.toString())));
            data[row][column] = new Integer((String) aValue);
         }
         catch (Exception e)
         { }
      }
      // Handle decimal positions
      else if (column == 6)   //decimal positions
      {
         try
         {
            aValue = Integer.toString(Math.abs(Integer.parseInt(aValue.toString())));
            data[row][column] = new Integer((String) aValue);
         }
         catch (Exception e)
         { }
      }
      else
         data[row][column] = aValue;
   }

   /**
    * Returns the Java type name of the field in the specified row.
    *
    * @param row the row index
    * @return the Java type name, or an empty string if there is no data
    */
   public String toString(int row)
   {
      if (this.data == null || row < 0)
         return emptyString;
      // row must be below the number of fields, since fields is read directly.
      return RPGJavaSGConstantTableModel.getFieldTypeName(this.fields[row]);
   }
}
