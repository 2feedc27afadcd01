package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Callouts to Java classes to access constants.
 *
 */
public class RPGJavaSGConstantsPage extends GuidePage
 implements ActionListener, ListSelectionListener, RPGJavaPage, MouseListener
{

 /**
  * Wizard that owns this page; it supplies the class, package, install directory and message
  * strings used throughout.
  */
 private RPGJavaSG base = null;          // Java gen wizard that we are part of.
 private StringBuffer pLine = null;
 /**
  * Class whose constants fill the table; loadConstants compares against it and skips repopulating
  * when the wizard's class object has not changed.
  */
 private Class classObj = null;
 /**
  * Count returned by the last populate call; generateJavaMethodCalls loops over this count rather
  * than the table's current row count.
  */
 private int nbrConstants = 0;

 private RPGJavaSGConstantTableModel constantListModel;

 private JTable constantList;
 private JTextField infoLine;
 private JTextField statusLine;
 private JScrollPane jsp;

 private JPopupMenu popup;
 private JMenuItem editMI;

 private ResourceBundle rpgstrings;

/**
 * Constructor for callouts to Java constants.
 */
public RPGJavaSGConstantsPage(RPGJavaSG base)
{
 super(base);

 this.base = base;              // RPG/Java wizard we are part of.

 rpgstrings = base.getRPGStrings();

 infoLine = new JTextField(30);
 infoLine.setEditable(false);
 infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
 infoLine.setText(rpgstrings.getString("LABEL_CONSTANTS_0"));

 statusLine = new JTextField(30);
 statusLine.setEditable(false);
 statusLine.setBorder(BorderFactory.createLoweredBevelBorder());
 statusLine.setFont( new Font("Courier New", 0, 10) );

 // Create table list of constants.
 constantListModel = new RPGJavaSGConstantTableModel(rpgstrings);
 // Starting prefix only; loadConstants replaces it with "J_<class>_" through setRPGPrefixName
 // before populating.
 constantListModel.setRPGNamePrefix("J_");

 constantList = new JTable(constantListModel);
 constantList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 constantList.setPreferredScrollableViewportSize(new Dimension(530,150));
 constantList.getSelectionModel().addListSelectionListener(this);

 // With auto resize off, the widths set by setColumnSizes are kept, and the scroll pane shows a
 // horizontal bar when the columns are wider than the viewport.
 constantList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  // turn off auto resize
 constantListModel.setColumnSizes(constantList, constantList.getColumnModel());

 // Place the table in a scrolling panel.
 jsp = new JScrollPane(constantList,
                      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,   // Specify vertical and horzizontal scroll bars.
                      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
 JPanel bigPanel = new JPanel(new BorderLayout());
 bigPanel.add(infoLine, "North");
 bigPanel.add(jsp,"Center");
 bigPanel.add(statusLine, "South");
 // Spans two grid columns; horizFill true makes the override below set fill to BOTH so the table
 // grows with the page.
 addComponent(bigPanel, getNextRow(), 0, 1, 2, true);

 // Add a blank line.
 addFillerLine();

 // Create popup menu for context sensitive mouse actions.
 popup = new JPopupMenu();
 editMI = new JMenuItem(rpgstrings.getString("POPUP_EDIT"));
 editMI.addActionListener(this);
 popup.add(editMI);
 // The listener is on the table itself, so checkForPopup's source check passes only for table
 // events.
 constantList.addMouseListener(this);

 // Add tool tip text to the table.
 constantList.setToolTipText(rpgstrings.getString("TIP_CONSTANTS"));

 // Set focus on constant table.
 constantList.requestFocus();

}   /* end contructor */


/**
 * Action listener for events from Popup menu.
 *
 * @param event
 */
public void actionPerformed(ActionEvent event)
{
 if(event.getSource() == editMI)
 {
  // Get constant information for dialog and display it.
  int sr = getSelectedIndex();               // Current selected row index.
  // The dialog opens with the selected row's current values; only the RPG name, type, length and
  // decimals are written back.
  String javaName = constantListModel.getJavaName(sr);
  String javaType = constantListModel.getJavaType(sr);
  String rpgName  = constantListModel.getRPGName(sr);
  String rpgType  = constantListModel.getRPGType(sr);
  String rpgLength  = constantListModel.getRPGLength(sr);
  String rpgDecs    = constantListModel.getRPGDecimals(sr);
  RPGJavaSGParmDialog parmDialog = new RPGJavaSGParmDialog(base, true,
                                     javaName, javaType, rpgName,
                                     rpgType, rpgLength, rpgDecs);

  parmDialog.setVisible(true);
   // Values are copied back only when the dialog ended with OK; any other close leaves the row as
   // it was.
   if(parmDialog.wasOKPressed())
    {
     constantListModel.setRPGName(sr, parmDialog.getRPGName());
     constantListModel.setRPGType(sr, parmDialog.getRPGType());
     constantListModel.setRPGLength(sr, parmDialog.getRPGLength());
     constantListModel.setRPGDecimals(sr, parmDialog.getRPGDecimals());
     // One table-wide change event so the edited row is redrawn.
     constantListModel.fireTableDataChanged();
    }
  base.repaint();                 // Tell GUI to paint.
  }

}   /* end actionPerformed */


/**
 * OVERRIDE: Add component to pane using grid bag constraints.
 *
 * @param comp     Component to be added.
 * @param row      Row - the Y grid coordinate.
 * @param col      Column - the X grid coordinate.
 * @param numRows  Num of rows - the Y grid span.
 * @param numCols  Num of cols - the X grid span.
 * @param horizFill true to stretch the component; it is then set to fill both ways.
 */
public void addComponent(JComponent comp, int row, int col,
                         int numRows, int numCols, boolean horizFill)
{
 // Let parent layout the component.
 super.addComponent(comp, row, col, numRows, numCols, horizFill);

 // GridBagLayout.getConstraints returns a copy, so the changed fill only takes effect through
 // setConstraints.
 if(horizFill)
  {
   // If component is being stretched horizontally, than set the
   // constraint so the component expands whenever a resize occurs.
   GridBagLayout gbl = (GridBagLayout) getLayout();          /* get layout manager   */
   GridBagConstraints constr = gbl.getConstraints(comp);     /* get the constraints  */
   constr.fill = GridBagConstraints.BOTH;                    /* want to stretch v/h  */
   gbl.setConstraints(comp, constr);                         /* update layout once   */
  }    /* end horizfill */

}   /* end add component */


/**
 * Method for checking whether to display popup menu.
 *
 * @param e The MouseEvent that triggered this method.
 */
private void checkForPopup(MouseEvent e)
{
 Component comp = e.getComponent();

 // Which mouse event is the popup trigger depends on the platform, so pressed, released and
 // clicked all route here.
 if(e.isPopupTrigger() && comp == constantList)
  {
   int x = e.getX();                          // Get X coord of the mouse event.
   int y = e.getY();                          // Get Y coord of the mouse event.
   Point pt = e.getPoint();                   // Return Point with MousePress() coords.
   int rowIndx = constantList.rowAtPoint(pt);
   // The row under the pointer is selected first so the edit item acts on the row that was
   // clicked.
   constantList.setRowSelectionInterval(rowIndx, rowIndx);
   popup.show(comp, x, y);
  }   /* end is popup trigger */

}   /* end checkfor popup   */


/**
 * Write the Java wrapper class source lines into a .java file
 * in the install directory and start compiling it with javac.
 *
 * @return boolean true if the .java file was written, false if errors occured.
 */
public boolean createJavaClass(java.util.Vector vRPG)
{
 boolean finalStatus = true;           // Assume all is well.
 String className = base.getClassName();
 // Wrapper class name, e.g. class "Color" gives "ConstantsInColor.java" under <installDir>/java.
 // finalPressed and the generators build the same name, and the generated RPG refers to it, so all
 // must agree.
 String methClass = "ConstantsIn" + className;

 // Name the new .java file.
 String installDir = new File(base.getInstallDir(), "java").getPath();
 String classFileName = methClass + ".java";
 File javaClassFile = new File(installDir,classFileName);

 try
  {
   // Creates the java subdirectory when missing; its result is not checked, and a failure surfaces
   // as an IOException from the stream below.
   javaClassFile.getParentFile().mkdirs();
   // Replaces an existing file of that name; finalPressed asks the user before that can happen.
   PrintWriter outputStream = new PrintWriter(new FileOutputStream(javaClassFile));

   // Write out the Java source.
   for(int i=0; i < vRPG.size(); i++)
    {
     Object javaSrcLine = vRPG.elementAt(i);
     outputStream.println(javaSrcLine);

    }

   outputStream.flush();
   outputStream.close();
   
   String baseDir = System.getProperty ("user.dir");
   System.setProperty ("user.dir", installDir);
   String compCall = "javac " + javaClassFile.getAbsolutePath();
   System.out.println(compCall);
   System.out.flush();
   System.setProperty ("user.dir", baseDir);
   // Pass the path as one argument so spaces in it are kept.
   Process javac = Runtime.getRuntime().exec(new String[] {"javac", "-classpath", System.getProperty("java.class.path"), javaClassFile.getAbsolutePath()});
   // javac is given no input, so its stdin is closed at once.
   javac.getOutputStream().close();
   // javac's messages are read from stderr until end of stream and echoed to the console; its
   // stdout is closed unread.
   BufferedReader messages = new BufferedReader(new InputStreamReader(javac.getErrorStream()));
   for (String line = messages.readLine(); line != null; line = messages.readLine())
     System.out.println(line);     // javac's errors
   messages.close();
   // Reaching here means the file was written, whatever javac reported; the exit status is not
   // checked and true is still returned.
   javac.getInputStream().close();
   // Tell wizard about the generated source file.
   base.setJavaClassName(javaClassFile.getAbsolutePath());
   
  }
 catch(IOException ioex)
  {
   // Any failure while writing or starting javac returns false, and the wizard is not given the
   // file path.
   System.out.println("Error writing/compiling Java source file: " + ioex.getMessage());
   finalStatus = false;
  }

 return finalStatus;

}   /* end create java class */


/**
 * Called when the FINAL button is pressed in the Wizard.
 *
 */
public boolean finalPressed()
{
 // The RPG names are verified first; the overwrite question is only asked when that passes.
 boolean ok2Finish = base.verifyName(this, this.constantList);

 // At this point, everything's verified, but we need to verify
 // that we're not about the overlay an existing Java .java file.
 if(ok2Finish)
  {
   String className = base.getClassName();
   String methClass = "ConstantsIn" + className;
   String installDir = new File(base.getInstallDir(), "java").getPath();
   String classFileName = methClass + ".java";
   File javaClassFile = new File(installDir,classFileName);
   if( javaClassFile.exists())
    {
     String fileName = javaClassFile.getAbsolutePath();
     String msg = null;
     // OK_OPTION has the same value as YES_OPTION, so answering Yes continues.
     if( JOptionPane.showConfirmDialog(this, msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_FILE_EXISTS_QUESTION"), "&1", fileName)) == JOptionPane.OK_OPTION)
      {
       // We have an overlay condition and it's OK with the
       // user.  Keep going.
      }
     else               // Something else, don't finish.
      {
       // No, Cancel or closing the dialog all block finishing and leave a message in the wizard's
       // info area.
       ok2Finish = false;
       msg = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_FILE_EXISTS"), "&1", fileName);
       base.issueInfoAreaMessage(msg);
      }
    }      /* end if exists        */
  }      /* end if ok to finish  */


 return ok2Finish;

}   /* end final pressed */


/**
 * Generate the field code for this operation.
 * <p>
 * Only the constants selected for generation get
 * a field declaration.
 *
 * @param genFields Array of fields to be generated.
 */
public void genFieldCode(java.util.Vector genFields)
{
 generateRPGConstantFields(genFields);

}   /* end genFieldCode     */


/**
 * Generate the method call code for this operation.
 * <p>
 * Nothing is generated here for constants.
 *
 * @param calls Array of strings for method calls to be generated.
 */
public void genMethodCallCode(java.util.Vector calls)
{

}   /* end genMethodCode    */


/**
 * Generate the procedure code for this operation.
 * <p>
 * This also writes the Java wrapper class source
 * and starts compiling it.
 *
 * @param procCode Array of strings for original procedure
 *                 plus any lines generated by this operation.
 */
public void genProcCode(java.util.Vector procCode)
{
 // Create a Java source class. This also compiles
 // the class and creates the Java class. This is then
 // set as the name of the Java class that is being called.
 Vector javaSrc = new Vector();

 // With an empty table no class is written or compiled, yet the RPG procedure below is still
 // generated.
 if(generateJavaClass(javaSrc) != null)
  {
   // Its result is ignored; a write or compile failure only shows on the console.
   createJavaClass(javaSrc);       // Create and compile .java to .class.
  }
 
 // Now generate the RPG code to access the Java class methods
 // that are specified in the .java file we just created.
 generateJavaMethodCalls(procCode);

}   /* end genProcCode      */


/**
 * Generate the prototype code for this operation.
 * <p>
 * This generates the prototypes for the methods of the
 * Java wrapper class and the prototype for the procedure
 * that retrieves the constants.
 *
 * @param protoCode Array of strings for original prototype
 *                  plus any lines generated for this operation.
 */
public void genProtoCode(java.util.Vector protoCode)
{
 // Prototypes for the methods of the Java wrapper class.
 generateJavaClassRPGPrototypes(protoCode);

 // Build a comment block indicating what we've done in
 // the RPG code that we're generating.
 String info = "     D* Prototype for procedure containing calls to Java methods";
 String info2 = "     D*  to access Java constants in class: ";
 String info3 = "     D*  ";
    info3 += base.getClassName();
    info3 += " in package ";
    info3 += base.getPackageName();
 // The frame lines take their width from info and info3.
 int maxLen = Math.max(info.length(), info3.length());
 RPGJavaSG.addCommentLineToVector(protoCode, 'D',maxLen);
 protoCode.addElement(info);
 protoCode.addElement(info2);
 protoCode.addElement(info3);
 RPGJavaSG.addCommentLineToVector(protoCode, 'D',maxLen);

 StringBuffer protoLine = new StringBuffer("     D                 PR                  ");
 String methClass = "ConstantsIn" + base.getClassName();
 // The leading space in the name matches the " Get" procedure name used in
 // generateJavaMethodCalls.
 protoCode.addElement(RPGJavaSG.addNameToSpec(protoCode, protoLine, " Get" + methClass).toString());
 protoCode.addElement("     ");              // Insert a blank line.

}   /* end genProtoCode     */


/**
 * Place the length, type and decimals into the specification.
 * <p>
 * The length is right aligned in 7 positions, followed by the
 * type and the decimals right aligned in 2 positions, written
 * from position 32 of the specification on.
 *
 * @param rs        The StringBuffer containing the generated specification.
 * @param rpgLength The RPG length.
 * @param rpgType   The RPG type.
 * @param rpgDecs   The RPG decimals.
 *
 * @return    The StringBuffer with the requested data.
 */
static StringBuffer genRPGLenTypeDecsInfo(StringBuffer rs,
                                   String rpgLength,
                                   char rpgType,
                                   String rpgDecs)
{
 StringBuffer tb = new StringBuffer(10);
 int stringLen = rpgLength.length();       // Get length of the length.
 // Lengths longer than 7 characters get no padding and shift the type and decimals to the right.
 int byteOutPad = 7 - stringLen;           // Determine how much leading pad we need.
 for(int i = 0; i < byteOutPad; i++)       // Drop in that padding.
  {
   tb.append(' ');
  }
 tb.append(rpgLength);                     // Drop in the length.
 tb.append(rpgType);                       // Now the type (CAP).

 //.........Decimals.........................................99
 stringLen = rpgDecs.length();        // Get length of the decimals.
 // Same for decimals longer than 2 characters.
 byteOutPad = 2 - stringLen;          // Determine how much leading pad we need.
 for(int i = 0; i < byteOutPad; i++)       // Drop in that padding.
  {
   tb.append(' ');
  }
 tb.append(rpgDecs);                       // Drop decs into buffer.

 // Use stringBuffers and directly set the chars at each column.
 int buffIndx = 0;
 // The buffer must already reach index 32 plus the field length, or setCharAt throws
 // StringIndexOutOfBoundsException. Example: length "5", type 'P', decimals "2" gives "      5P
 // 2", ten characters written at 32 to 41.
 while(buffIndx < tb.length())     // Move our stuff into positions.
  {
   // Set the char we are inserting positions and not just by appending.
   rs.setCharAt(32 + buffIndx, tb.charAt(buffIndx++));
  }

 return rs;

}   /* end genRPGLenTpe     */


/**
 * Generate the source of a Java wrapper class with a static
 * get method for each selected constant.
 * <p>
 * We generate the class source into a vector and return it to the
 * caller. The caller can then decide what to do with the source.
 *
 * @param rcv The caller's Vector containing the source.
 *
 * @return The name of the class that we're generating.
 *          Returns null if no class source was generated.
 */
private String generateJavaClass(java.util.Vector rcv)
{
 int numConstants = constantListModel.getRowCount();      // Num of constants to generate.

 if(numConstants == 0)
  {
   // An empty table yields no source and a null name, which genProcCode takes as the signal to
   // skip the file.
   return null;
  }

 String methClass = "ConstantsIn" + base.getClassName(); // Name our wrapper class.

 // Figure our class package name. This is the package that
 // contains the Java class that we are going to call methods from.
 String longName = null;
 // "unnamed" stands for the default package, so the constant is referenced by its bare class name.
 if(base.getPackageName().equals("unnamed"))
  {
   longName = base.getClassName();       // No package name to add in.
  }
 else
  {
   longName = base.getPackageName() + "." + base.getClassName();
  }

 // Generate the source code for the Java wrapper class
 // and return it to the caller.
 rcv.addElement("/**");
 String jDoc = " * Java class to access constants in class " + longName;
 rcv.addElement(jDoc);
 rcv.addElement(" */");

 // Class definition is next.
 rcv.addElement("public class " + methClass);
 rcv.addElement("{");

 // Generate function declaration for each constant.
 for(int i=0; i < numConstants; i++)
 {
  // Unselected rows are skipped; with none selected the class is still produced, just without
  // methods.
  if(!constantListModel.getGenField(i))
   {
    continue;       // Filter unselected constants.
   }
  String javaName = constantListModel.getJavaName(i);
  // Getter name capitalizes only the first character, e.g. "red" gives "getRed" and "MAX_VALUE"
  // gives "getMAX_VALUE". An empty Java name would throw here.
  String getMeth = "get" +        // Name of the Java wrapper method.
            javaName.substring(0,1).toUpperCase() +
            javaName.substring(1);
  String javaType = constantListModel.getJavaType(i);        // Return type.
  // Generate the code for the get method in this class.
  rcv.addElement("    public static " + javaType + " " + getMeth + "()");
  rcv.addElement("    {");
  rcv.addElement("         return " + longName + "." + javaName + ";");
  rcv.addElement("    }");
  rcv.addElement("     ");                  // Blank line between methods.
 }   /* end for */

 rcv.addElement("} // end of class " + methClass);

 return methClass;

}   /* end generate java class   */


/**
 * Generate RPG prototypes for the methods of our Java wrapper class.
 * <p>
 * We generate the prototypes into the caller's vector.
 *
 * @param rcv The caller's Vector containing the source.
 *
 * @return The name of the class that we're generating prototypes for,
 *          or null if there are no constants.
 */
private String generateJavaClassRPGPrototypes(java.util.Vector rcv)
{
 int numConstants = constantListModel.getRowCount();      // Num of constants to generate.

 // Empty table: no comment block or prototypes are added, and null is returned.
 if(numConstants == 0)
  {
   return null;
  }

 String methClass = "ConstantsIn" + base.getClassName(); // Name our wrapper class.

 String info = "     D* Prototypes for methods to access constants in Java class: ";
 String info2 = "     D*     ";
    info2 += base.getClassName();
    info2 += " in package ";
    info2 += base.getPackageName();
 String info3 = "     D* These are for methods found in wrapper class ";
    info3 += methClass;
 int maxLen = Math.max(info.length(), info2.length());
    maxLen = Math.max(maxLen, info3.length());
 RPGJavaSG.addCommentLineToVector(rcv, 'D',maxLen);
 rcv.addElement(info);
 rcv.addElement(info2);
 rcv.addElement(info3);
 RPGJavaSG.addCommentLineToVector(rcv, 'D',maxLen);



 // Generate prototype for each constant.
 for(int i=0; i < numConstants; i++)
 {
  if(!constantListModel.getGenField(i))
   {
       continue;       // Filter unselected constants.
   }
  String javaName = constantListModel.getJavaName(i);
  String getMeth = "get" +        // Name of the Java wrapper method.
            javaName.substring(0,1).toUpperCase() +
            javaName.substring(1);
  String javaType = constantListModel.getJavaType(i);        // Java return type.

  String comment = "     D* To access constant " + javaName + " of Java type " + javaType;
  rcv.addElement(comment);

  StringBuffer sr = new StringBuffer("     D                 PR                  ");
  // RPG prototype name "j_" + getter + "Const", e.g. "j_getRedConst"; the EVAL lines in
  // generateJavaMethodCalls must use the same spelling.
  sr = RPGJavaSG.addNameToSpec(rcv, sr,"j_" + getMeth + "Const");
  char rpgType = constantListModel.getRPGTypeAsChar(i);
  sr = genRPGLenTypeDecsInfo(sr,constantListModel.getRPGLengthPrintable(i),
                             rpgType,
                             constantListModel.getRPGDecimalsPrintable(i));
  // Generate the prototype statement to invoke the Java method.
  sr.append("EXTPROC(*JAVA : '" + methClass + "' : '" + getMeth + "')");
  RPGJavaSG.addToVector(rcv, sr.toString());

  // If object return type, generate the CLASS entry.
  if(rpgType == 'O')
   {
    // Object returns also need CLASS naming the Java type so RPG knows the object's class.
    RPGJavaSG.addToVector(rcv,"     D                                     CLASS(*JAVA : '" + constantListModel.getJavaType(i) + "' )");
   }

  // Finally, generate the STATIC keyword for each method.
  rcv.addElement("     D                                     STATIC");
  
 }   /* end for */
 rcv.addElement("     ");                  // Trailing blank line at end.

 return methClass;

}   /* end generate java class rpg prototypes   */


/**
 * Generate RPG statements to invoke Java methods responsible
 * for retrieving Java constants. The constants are then assigned
 * to the RPG stack fields we've previously generated.
 *
 * @param genCode a vector containing the generated source.
 */
private void generateJavaMethodCalls(java.util.Vector genCode)
{
 String methClass = "ConstantsIn" + base.getClassName();        // Our wrapper class.
 String method = " Get" + methClass;                            // Name of the RPG procedure.

 String info = "     P* Calls to retrieve Java constants and store them in RPG fields. ";
 String info2 = "     P*  Java class: ";
    info2 += base.getPackageName();
    info2 += ".";
    info2 += base.getClassName();
 String info3 = "     P* Retrieved by calls to methods in Java wrapper class ";
    info3 += methClass;

 int maxLen = Math.max(info.length(), info2.length());
    maxLen = Math.max(maxLen, info3.length());
 RPGJavaSG.addCommentLineToVector(genCode, 'P',maxLen);
 genCode.addElement(info);
 genCode.addElement(info2);
 genCode.addElement(info3);

 StringBuffer pCall = new StringBuffer ("     C                   CALLP     ");
 // Index 6 is column 7; the asterisk turns the CALLP into a comment line, so the call is shown
 // inside the comment block, not executed here.
 pCall.setCharAt(6,'*');
 pCall.append(method);
 RPGJavaSG.addToVector(genCode, pCall.toString());
 RPGJavaSG.addCommentLineToVector(genCode, 'P',maxLen);

 // Begin (B) of the procedure, then its interface (PI) on the next line.
 genCode.addElement(RPGJavaSG.addNameToSpec(genCode, new StringBuffer("     P                 B                   "), method).toString());

 genCode.addElement(RPGJavaSG.addNameToSpec(genCode, new StringBuffer("     D                 PI                  "), method).toString());

 // Bounded by nbrConstants from the last loadConstants, so it matches the rows populated then.
 for(int i=0; i < nbrConstants; i++)            // Build an EVAL for each constant.
  {
   if(!constantListModel.getGenField(i))
    {
     continue;       // Filter unselected constants.
    }
   StringBuffer sline = new StringBuffer("     C                   EVAL      ");

   String javaName = constantListModel.getJavaName(i);      // Java constant name.
   String getMeth = "get" +        // Name of the Java wrapper method.
            javaName.substring(0,1).toUpperCase() +
            javaName.substring(1);
   String comment = "     C* Access Java constant field of type: " + constantListModel.getJavaType(i);
   genCode.addElement(comment);

   // Each selected field is assigned the value returned by its "j_get...Const" prototype.
   sline.append(constantListModel.getRPGName(i) + " = " + "j_" + getMeth + "Const");
   genCode.addElement(sline.toString());    // Add constant assignment to vector.
  }      /* end for each constant     */

 // End the proc
 genCode.addElement(RPGJavaSG.addNameToSpec(genCode, new StringBuffer("     P                 E                   "), method).toString());
 genCode.addElement("     ");

}   /* end generate java method calls   */


/**
 * Generate RPG stackframe fields as though the user
 * had coded them.
 * <BR>
 * The field data is taken from the constantListModel.
 *
 * @param gf  The vector of generated fields.
 */
private void generateRPGConstantFields(java.util.Vector gf)
{
 String methClass = "ConstantsIn" + base.getClassName(); // Name our wrapper class.
 int numConstants = constantListModel.getRowCount();      // Num of constants to generate.
 // The comment block is only written when rows exist; the trailing blank line is always added.
 if(numConstants > 0)
 {
  String jDoc1 = "     D* Constant field declarations from Java class: ";
  String jDoc2 = "     D*     " + base.getClassName() + " in package " + base.getPackageName();
  String afterColon = methClass;
  String jDoc3 = "     D* Retrieved by calls to methods in Java wrapper class " + afterColon;
  int maxLen = Math.max(jDoc1.length(), jDoc2.length());
      maxLen = Math.max(maxLen, jDoc3.length());
  RPGJavaSG.addCommentLineToVector(gf,'D',maxLen);
  gf.addElement(jDoc1);
  gf.addElement(jDoc2);
  gf.addElement(jDoc3);
  RPGJavaSG.addCommentLineToVector(gf,'D',maxLen);
 }

 // Template edited in place by addNameToSpec and genRPGLenTypeDecsInfo; it is replaced after each
 // field so no row inherits the previous one.
 StringBuffer ds = new StringBuffer("     D                 S                   ");

 for(int i = 0; i < numConstants; i++)
 {
  if(!constantListModel.getGenField(i))                   /* Filter unselected constants  */
   {
    continue;
   }

   // Generate a field for the current constant.
  String info1 = "     D* Constant field declaration for Java type: " + constantListModel.getJavaType(i);
  gf.addElement(info1);

  // Leading space before the name, as in the other addNameToSpec calls.
  ds = RPGJavaSG.addNameToSpec(gf, ds, " " + constantListModel.getRPGName(i));
  char tc = constantListModel.getRPGTypeAsChar(i);    // Get type of constant.

  // Build the remaining specification part which has the length, decimals, etc.
  ds = genRPGLenTypeDecsInfo(ds,constantListModel.getRPGLengthPrintable(i),
                             tc,
                             constantListModel.getRPGDecimalsPrintable(i));

  if(tc == 'O')
   {
    // We have a Java object return.
    ds.append("CLASS(*JAVA : '");
    ds.append(constantListModel.getJavaType(i) + "' )");
   }
  else          // Non-object type.
   {
    try
     {
      // Character types with a numeric length above 1 are declared VARYING; length 1 or a length
      // that is not a number leaves the field fixed.
      if(tc == 'C' || tc == 'A')
       {
        int nbr = Integer.parseInt(constantListModel.getRPGLength(i));
        if(nbr > 1)
        {
  ds.append("VARYING");
        }
       }
     }
    catch(NumberFormatException nfex)
     {
      // nothing here.
     }         // Try for types that can have length attribute.
   }        /* end if tc obj    */

  // We have built the entire line... output it here.
  gf.addElement(ds.toString());
  // Fresh template for the next field.
  ds = new StringBuffer("     D                 S                   ");
 }     /* end for */

 gf.addElement("     ");       // Add a trailing blank line.

}   /* end generate RPG constant fields  */


/**
 * Return the name the user has assigned to the constant
 * that is currently selected in the table.
 *
 * @return The RPG name of the currently selected constant.
 */
public String getRPGParmName()
{
 int currentItemNumber = getSelectedIndex();
 String parmName = null;

 // An empty string, not null, is returned when nothing is selected or the table was never
 // populated.
 if(currentItemNumber == -1 || !constantListModel.isPopulated())
 {
  parmName = new String();              // No items selected in the list.
 }
 else
 {
  parmName = constantListModel.getRPGName(currentItemNumber);
 }   /* end if   */

 return parmName;

}   /* end getRPG parm name */


/**
 * Return the selected index of the table.
 *
 * @return item number of the currently selected item in the list, -1 if none.
 */
private int getSelectedIndex()
{
 return constantList.getSelectedRow();

}   /* end getSelectedIndex    */

/**
 * Loads constants from the class of the wizard.
 *
 * @return        Nbr constants loaded.
 */
public int loadConstants()
{
 Class cl = base.getClassObject();              // Get class for which we load constants.
 // Reference comparison; the same class object, or null both times, skips reloading and returns
 // the cached count.
 if(classObj == cl)                                   // If no need to load, quit.
  {
   return nbrConstants;
  }
 classObj = cl;                                // Update cached class.
 // Cleared so no text about a constant of the previous class remains.
 statusLine.setText("");                       // Always start by blanking out.

 setRPGPrefixName(base.getClassName());        // Tell table model.
 // The prefix must be set before populate, which builds the default RPG names.
 nbrConstants = constantListModel.populate(classObj);             // Create the table.

 if(constantList.getRowCount() > 0)
  {
   // Selecting the first row fires valueChanged, which fills the status line and updates FINAL.
   constantList.setRowSelectionInterval(0,0);    // Select the first item.
  }

 String info4;
 // A null class means no class is chosen, so the default label is shown.
 if(classObj != null)
  info4 = UIHelpers.stringSubstitute(rpgstrings.getString("LABEL_CONSTANTS"), "&1", base.getClassName());       // Tell user.
 else
  info4 = rpgstrings.getString("LABEL_CONSTANTS_0"); // No selection.
 infoLine.setText(info4);

 return nbrConstants;

}   /* end load parm table  */


public void mouseClicked(MouseEvent e)
{
 checkForPopup(e);
}

public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}

public void mousePressed(MouseEvent e)
{
 checkForPopup(e);
}

public void mouseReleased(MouseEvent e)
{
 checkForPopup(e);
}



/**
 * Called when the NEXT button is pressed.
 * <p>
 * Leaving the page is always allowed.
 */
public boolean nextPressed()
{
 boolean ok2Continue = true;

 return ok2Continue;

}   /* end next pressed */

/**
 * Final is enabled only when the table has constants.
 */
public boolean okToEnableFinal()
{
 // True once rows exist, even if none is marked for generation.
 return  constantListModel.getRowCount() > 0;

}   /* end enable not first pages*/

/**
 * Called when the PREV button is pressed.
 * <p>
 * Leaving the page is always allowed.
 */
public boolean prevPressed()
{
 boolean ok2Leave = true;        // Assume it's always fine.

 return ok2Leave;

}   /* end prev pressed     */


/**
 * Set the prefix used as the RPG name.
 * <p>
 * This is used for a class that contains constants.
 *
 * @param prefix The constant prefix.
 */
public void setRPGPrefixName(String prefix)
{
 // Example: class "Color" gives prefix "J_Color_".
 String answer = "J_" + prefix+ "_";

 constantListModel.setRPGNamePrefix(answer);

}   /* end set prefix for rpg name    */


/**
 * Listener for when a constant is selected from the table.
 *
 * @param e The ListSelectionEvent (can't be null).
 */
public void valueChanged(ListSelectionEvent e)
{
 // Tell wizard to enable or disable FINAL.
 base.enableDisableFinal();

 // Load the status line with the constant.
 statusLine.setText(constantListModel.toString(getSelectedIndex()));
 // Moves the caret to the start so a long entry shows from its beginning in the narrow field.
 statusLine.setCaretPosition(0);       // Caret to beginning of string.

}   /* end value changed   */


}   /* end class */
