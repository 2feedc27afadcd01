package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** RPG Wizard page to select Java method
 */
public class RPGJavaSGPage2 extends GuidePage implements ActionListener, ListSelectionListener, RPGJavaPage
{
    private RPGJavaSG base = null;
    private StringBuffer pLine;                     //current P line
    private Vector entries;                         //method entries
    private Class classObj;                         //class for which this panel displays methods
    /**
     * Shared by all pages and set only when a JDK docs directory is found.
     */
    private static String jdkDir = null;            //cache the JDK html dir

    private RPGJavaSGMethodTableModel methodListModel; //method list model
    private JTable methodList;                      //method name list
    private JTextField infoLine;                    //lines of info between method list and method info line
    private JTextField statusLine;                  //status line showing method info
    private JButton    javadocButton;               //button to launch browser for Javadoc HTML file
    private JButton    javadocBrowseButton;         //button to browse for Javadoc HTML file
    private JTextField javadocEntryField;           //location of Javadoc file stored here, it can be typed in
    private JScrollPane jsp;                        //scroll pane around the table

    private ResourceBundle rpgstrings;              //string resources
    private static final char dirSep = File.separatorChar;

/** constructor for this panel
    @param base RPGJavaSG that created this panel, used for callbacks
 */
    public RPGJavaSGPage2(RPGJavaSG base)
    {
        super(base);
        this.base = base;
        rpgstrings = base.getRPGStrings();      //get local string resources
        infoLine = new JTextField(30);          //set up the info line
        infoLine.setEditable(false);
        infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
        infoLine.setText(rpgstrings.getString("LABEL_METHODS_0"));
        statusLine = new JTextField(30);        //set up the status line
        statusLine.setEditable(false);
        statusLine.setBorder(BorderFactory.createLoweredBevelBorder());
        statusLine.setFont(new Font("Courier New", Font.PLAIN, 10));

        methodListModel = new RPGJavaSGMethodTableModel(rpgstrings); //model the list of methods
        methodList = new JTable(methodListModel);    //make the list of methods
        methodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        methodList.setPreferredScrollableViewportSize(new Dimension(530, 200));
        // Registered before any rows exist, so the first selection made by loadMethodNames already
        // updates the wizard and the status line.
        methodList.getSelectionModel().addListSelectionListener(this);
        // With auto-resize off, the widths set by setColumnSizes are kept, and a wide table
        // scrolls horizontally instead of squeezing its columns.
        methodList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        methodListModel.setColumnSizes(methodList, methodList.getColumnModel()); //set column widths
        methodList.setFont(new Font("Courier New", Font.PLAIN, 12));

        jsp = new JScrollPane(methodList,
                              ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JPanel paneWithBorder = new JPanel(new BorderLayout());

        paneWithBorder.add(infoLine, BorderLayout.NORTH);
        paneWithBorder.add(jsp, BorderLayout.CENTER);
        paneWithBorder.add(statusLine, BorderLayout.SOUTH);

        // Passing true makes this override stretch the list pane to fill its grid cell.
        addComponent(paneWithBorder, getNextRow(), 0, 1, 2, true);

        javadocButton = new JButton(rpgstrings.getString("BUTTON_JAVADOC")); //browser button
        javadocBrowseButton = new JButton(rpgstrings.getString("BUTTON_JAVADOC_BROWSE")); //browse button
        javadocButton.addActionListener(this);
        javadocBrowseButton.addActionListener(this);
        javadocEntryField = new JTextField(25);
        GuideFormPanel fp = new GuideFormPanel();
        fp.addRow(javadocButton, javadocEntryField, javadocBrowseButton);

        // Passing false keeps the Javadoc row at its natural size.
        addComponent(fp, getNextRow(), 0, 1, 2, false);
        
        setMnemonic(javadocButton);
        setMnemonic(javadocBrowseButton);

        methodList.setToolTipText(rpgstrings.getString("TIP_METHOD"));
        javadocButton.setToolTipText(rpgstrings.getString("TIP_JAVADOC"));    //set up Javadoc launcher button
        javadocBrowseButton.setToolTipText(rpgstrings.getString("TIP_JAVADOC_BROWSE"));
        javadocEntryField.setToolTipText(rpgstrings.getString("TIP_JAVADOC_ENTRY"));

        methodList.requestFocus();
    }

/** method to do work when an action is performed
    @param ev action event
 */
    public void actionPerformed(ActionEvent ev)
    {
        Object   obj = ev.getSource();
        String   fileName;
        String   s;
        RPGJavaSGFileFilter[] filters;
        File     dir, selectedFile;

        if( obj == javadocButton) {            //if JavaDoc browser button...
            base.clearInfoAreaText();           //clear the status area
            javadocEntryField.setBackground(Color.white);
            fileName = javadocEntryField.getText().trim();
            // The path is checked before launching, so a bad path is reported against the entry
            // field instead of being passed on to open.
            if(!new File(fileName).exists()) {  //file does not exist, no point in trying to shell out
                // A blank entry gets its own message rather than a not-found message with no name
                // in it.
                if (fileName.length() == 0) {
                    s = rpgstrings.getString("MSG_NO_NAME");
                }
                else {
                    s = UIHelpers.stringSubstitute(rpgstrings.getString("MSG_FILE_NOTFOUND"),
                                                      "&1", fileName);
                }
                base.issueError(this, javadocEntryField, s);
            }
            else { JavaHelpers.openWindowsFile(fileName, !base.isFromCmdLine());
            }
        }

        else if( obj == javadocBrowseButton) {  //if JavaDoc browse button...
            base.clearInfoAreaText();           //clear the status area
            javadocEntryField.setBackground(Color.white);
            s = javadocEntryField.getText().trim();

            // Only the directory part is kept: with '/' as separator, "/a/b/Foo.html" gives
            // "/a/b", and text without a separator gives an empty path.
            if(s.length() > 0 ) {
                int sepPos = s.lastIndexOf(dirSep);
                s = (sepPos >= 0) ? s.substring(0, sepPos) : "";  //keep only the directory part
            }

            dir = new File(s);                  //this is where search starts
            // Walks up to the nearest existing ancestor: if "/a/b" is missing but "/a" exists, the
            // dialog starts in "/a".
            while (dir != null && !dir.exists()) {  //go back until we find a directory that exists
                dir = dir.getParentFile();
            }
            // No ancestor exists, so the dialog starts in the working directory.
            if (dir == null || !dir.exists()) { //when in doubt, search in the current directory
                dir = new File(System.getProperty("user.dir"));
            }
            // showOpenDialog makes element 0 the active filter, so the array needs at least one
            // entry.
            filters = new RPGJavaSGFileFilter[1];
            filters[0] = new RPGJavaSGFileFilter(".htm*", rpgstrings.getString("LABEL_HTMLFILTER"));
            selectedFile = showOpenDialog("TITLE_SG_SELECT_HTML", filters, dir);
            if (selectedFile != null) {
                javadocEntryField.setText(selectedFile.getAbsolutePath());
            }
        }
    }

/** add a component to this panel. Override to uses GBL to set fill, too
    @param component to add
    @param row row
    @param column column
    @param width number of columns wide
    @param height number of rows high
    @param doResize whether the component fills its cell
 */
    public void addComponent(JComponent component,
                             int row,
                             int column,
                             int width,
                             int height,
                             boolean doResize)
    {
        // The superclass adds the component first; only then does the layout hold constraints for
        // it to read.
        super.addComponent(component, row, column, width, height, doResize);

        if (doResize)
        {
            // Any layout other than GridBagLayout makes this cast throw.
            GridBagLayout gbl = (GridBagLayout) this.getLayout();
            // GridBagLayout.getConstraints returns a copy, so the changed fill only takes effect
            // through setConstraints.
            GridBagConstraints gbc = gbl.getConstraints(component);
            gbc.fill = GridBagConstraints.BOTH;
            gbl.setConstraints(component, gbc);
        }
    }

/** verify the selection when Final is pressed */
    public boolean finalPressed()
    {
        return base.verifyName(this, methodList);
    }

/** finds the JDK API documentation directory on the file system roots and caches it
    @return the directory, or null if not found
 */
    private static String findJDKdir()
    {
        // A null result is not cached, so the root scan runs again on the next call.
        if (jdkDir != null) {
            return jdkDir;
        }
        // For java.version V this looks for <root>jdkV/docs/api/index.html on each root.
        String jdkSubDir = dirSep + "jdk" + System.getProperty("java.version", "1.2.2");
        File docDir, rootDir[];
        int i;
        boolean done = false;

        rootDir = File.listRoots();
        // The scan starts at index 1, so the first root from listRoots is never checked; it stops
        // at the first match.
        for (i = 1; done == false && i < rootDir.length; i++) {
            docDir = new File(rootDir[i].getAbsolutePath() + jdkSubDir + dirSep + "docs"
                              + dirSep + "api", "index.html");
            if (docDir.exists()) {
                done = true;
                // Caches the api directory, the parent of index.html, not the file itself.
                jdkDir = docDir.getParent();
            }
        }
        return jdkDir;
    }

/** this method does nothing in this page
 */
    public void genFieldCode(Vector vec)
    {
    }

/** this method does nothing in this page
 */
    public void genMethodCallCode(Vector vec)
    {
    }

/** this method does nothing in this page
 */
    public void genProcCode(Vector vec)
    {
    }

/** this method does nothing in this page
 */
    public void genProtoCode(Vector vec)
    {
    }

/** appends the type, length and other characteristics to the passed-in parameter line
    @param vector of code so far, read only
    @param line string buffer with the line read in so far, read/write
    @param spec the type, size etc
    @return the modified buffer line
 */
    private StringBuffer genProtoTypeCodeInfo(Vector vector, StringBuffer line, String spec)
    {
        //P 1                               Addition 41
        //P                                     10  0 VALUE
        //Cols 36- 37                           length
        //Col  39                               type
        //Col  43- 45                           decimal positions
        //Col  52- 65                           Keywords
        for(int i = 0; i < spec.length(); i++) {
            //add in type, length, etc.
            line.setCharAt(35 + i, spec.charAt(i));
        }
        // The passed-in buffer is changed in place and returned, so the caller's line and spec are
        // the same buffer. Character i of spec lands at index 35+i (column 36+i), so line must be
        // at least 35 plus the spec length long or setCharAt throws.
        return line;
    }

/** add declaration of field for Java method return type
    @param vector of code so far, read only
    @param fieldName the field name that was used
 */
    public void generateJavaMethodReturnField(Vector vector, String fieldName)
    {
        StringBuffer line = new StringBuffer("     D                 S                   ");  //to hold spec

        String methodReturnTypeName = base.getMethodReturnType();
        boolean methodReturnsSomething = base.getMethodReturnsSomething();
        boolean methodReturnsObject = base.getMethodReturnsObject();
        String methodRPGInfo = base.getMethodRPGInfo();

        StringBuffer spec = null;
        // When the method returns nothing, nothing is emitted, not even the banner.
        if (methodReturnsSomething) {
            String cmtLine1 = "     D* Returned field declaration for Java method: ";
            String cmtLine2 = "     D*     " + base.getMethodName() + " in class "
                + base.getClassName();
            String cmtLine3 = "     D*     Java returned type is " + methodReturnTypeName;
            // The banner lines above and below are as wide as the longest of the three comment
            // lines.
            int maxLen = Math.max(Math.max(cmtLine1.length(), cmtLine2.length()), cmtLine3.length());
            RPGJavaSG.addCommentLineToVector(vector, 'D', maxLen);
            vector.addElement(cmtLine1);
            vector.addElement(cmtLine2);
            vector.addElement(cmtLine3);
            RPGJavaSG.addCommentLineToVector(vector, 'D', maxLen);

            line = RPGJavaSG.addNameToSpec(vector, line, fieldName); //add the name to the spec

            spec = genProtoTypeCodeInfo(vector, line, methodRPGInfo); //add type, length, etc

            if (methodReturnsObject) {
                //add the class of the returned object
                spec.append("CLASS(*JAVA : '");
                spec.append(methodReturnTypeName + "' )");
            }

            RPGJavaSG.addToVector(vector, spec.toString());
        }
    }

/** add prototype declaration
    @param vector of code so far
    @param fieldName the field name that was used
*/
    public void generateProtoCode(Vector vector, String fieldName)
    {
        //prototype header
        String cmtLine1 = "     D* Prototype for Java method: ";
        String cmtLine2 = "     D*     " + base.getMethodName() + " in class "
            + base.getClassName() + " in package " + base.getPackageName();
        // The banner width follows the second comment line only.
        RPGJavaSG.addCommentLineToVector(vector, 'D', cmtLine2.length());
        vector.addElement(cmtLine1);
        vector.addElement(cmtLine2);
        RPGJavaSG.addCommentLineToVector(vector, 'D', cmtLine2.length());

        StringBuffer line = new StringBuffer("     D                 PR                                                      ");  //to hold spec

        String methodName = base.getMethodName();
        line = RPGJavaSG.addNameToSpec(vector, line, fieldName); //add the name to the spec
        String methodReturnTypeName = base.getMethodReturnType();
        boolean methodReturnsObject = base.getMethodReturnsObject();
        String methodRPGInfo = base.getMethodRPGInfo();

        StringBuffer spec = null;
        // With no method name only the banner is written; no PR line follows.
        if (methodName != null && methodName.length() != 0) {
            spec = genProtoTypeCodeInfo(vector, line, methodRPGInfo); //add type, length, etc

            //create the extproc entry
            StringBuffer extproc = new StringBuffer();
            String packageName = base.getPackageName();
            // A package named "unnamed" stands for the default package, so EXTPROC names the class
            // alone; getPackageName must not return null here.
            if (packageName.equals("unnamed")) {
                // EXTPROC(*JAVA : 'class name' : 'method name')
                extproc = new StringBuffer("EXTPROC(*JAVA : '" + base.getClassName()
                                           + "' : '" + methodName +"')");
            }
            else {
                // EXTPROC(*JAVA : 'package name.class name' : 'method name')
                extproc = new StringBuffer("EXTPROC(*JAVA : '" + packageName + "."
                                           + base.getClassName() + "' : '"
                                           + methodName +"')");
            }

            //put EXTPROC just after the last non-blank char
            int pos = spec.length() - 1;
            // Scan back over trailing blanks, but never below index 43; the loop stops at 42 when
            // everything from 43 on is blank, and the character at index 42 is never examined.
            while (spec.charAt(pos) == ' ' && pos >= 43) {
                pos--;
            }
            if (pos == 42) { //no type and length
                // EXTPROC then starts at index 43, the first keyword position used here.
                pos = 43;
            }
            else {
                // Leave one blank after the last non-blank character: a last non-blank at index 44
                // gives length 46, so EXTPROC starts at index 46.
                pos += 2; //just after last non-blank character found
            }
            spec.setLength(pos);
            spec.append(extproc);
            RPGJavaSG.addToVector(vector, spec.toString());

            if (methodReturnsObject) {
                //add the class of the returned object
                extproc = new StringBuffer("     D                                     CLASS(*JAVA : '");
                extproc.append(methodReturnTypeName + "' )");
                RPGJavaSG.addToVector(vector, extproc.toString());
            }

            if (base.isMethodStatic()) {
                // STATIC keyword for static methods
                spec = new StringBuffer("     D                                     STATIC");
                vector.addElement(spec.toString());
            }
        }
    }

/** returns the method object currently selected
    @return the selected method object, returns null if no selection
*/
    public Method getMethodObj()
    {
        int index = getSelectedIndex();

        // A selected row is not enough; the model must be populated before it is indexed.
        if (0 <= index && methodListModel.isPopulated()) { //if something selected and methods are populated...
            return methodListModel.getMethodObj(index);
        }
        else{
            return null;
        }
    }

/** returns the selected index
    @return the selected index, returns -1 if no selection*/
    private int getSelectedIndex()
    {
        return methodList.getSelectedRow();
    }

/** loads the method names into the list
 */
    public void loadMethodNames()
    {
        javadocEntryField.setBackground(Color.white);  //reset background to white
        Class cls = base.getClassObject();  //get the clas for which to load the methods
        // This is also true when both are null, so a first call without a class leaves the page as
        // built; the background reset above still runs on every call.
        if (classObj == cls) { //if resetting to the same class...
            return;             //do nothing
        }

        classObj = cls;         //save, so we can see if it changes
        statusLine.setText(""); //clear status
        methodListModel.populate(classObj);
        // Selecting row 0 fires valueChanged, which passes the method to the wizard; an empty
        // table leaves no selection, and getMethodObj then returns null.
        if (methodList.getRowCount() > 0) methodList.setRowSelectionInterval(0, 0); //select first row
        String infoLineString = null;

        if (classObj != null) { //if something selected...
            infoLineString = UIHelpers.stringSubstitute(rpgstrings.getString("LABEL_METHODS"),
                                              "&1", classObj.getName());
        }
        else{ //just put up a message saying to select a class before a method
            infoLineString = rpgstrings.getString("LABEL_METHODS_0");
        }

        infoLine.setText(infoLineString);
        // This also covers the case where no row was selected, so the wizard gets null.
        base.setMethodObject(getMethodObj()); //show current selection

        //set default JavaDoc entry out of default Java JavaDoc location
        if (classObj == null) {    //no class object, set no JavaDoc location
            javadocEntryField.setText("");
        } else {
            String packageName = base.getPackageName();
            if (packageName.equals("unnamed")) { //class not in a package, just add in file name
                javadocEntryField.setText(base.getPackageDirectory() + dirSep
                                  + base.getClassName() + ".html");
            }
            else if (
                     packageName.startsWith("java") ||
                     packageName.startsWith("javax") ||
                     packageName.startsWith("com.sun") ||
                     packageName.startsWith("org.omg")
                     ) {
                String s2 = findJDKdir();
                if (s2 == null) {  //could not find the html dir, make best guess
                    s2 = "c:" + dirSep + "jdk1.2.2" + dirSep + "docs" + dirSep + "api";
                }
                // Package java.util with class Vector gives <api dir>/java/util/Vector.html when
                // the separator is '/'.
                packageName = packageName.replace('.', dirSep); //change from package name to HTML dir
                javadocEntryField.setText(s2 + dirSep
                                          + packageName  + dirSep
                                          + base.getClassName() + ".html"); //set text from known values
            }
            else { //class in package, but not JDK one
                packageName = packageName.replace('.', dirSep); //change from package name to HTML dir
                javadocEntryField.setText(base.getPackageDirectory()
                                          + dirSep + packageName  + dirSep
                                          + base.getClassName() + ".html"); //set text from known values
            }
        }
    }

/** always allow the Next button */
    public boolean nextPressed()
    {
        return true;
    }

/** check to see if there's an entry in the name field and it's not trivially wrong
    @return true/false whether or not it's ok
 */
    public boolean okToEnableFinal()
    {
        boolean okToEnable = true;

        // getMethodName must not return null; an empty name disables Final.
        if (base.getMethodName().length() == 0) { //if no name, can't click Final
            okToEnable = false;
        }
        return okToEnable;
    }

/** always allow the Prev button */
    public boolean prevPressed()
    {
        return true;
    }

/** pop up a file selection dialog box
    @param title string key of title, use rpgstrings to translate
    @param fileFilter the file filters to accept file names
    @param startDir dir for which to start looking, may be null
    @return a file object matching the selected file, if any, equals null if none selected
 */
    private File showOpenDialog(String title, RPGJavaSGFileFilter[] fileFilter, File startDir)
    {
        File selectedFile = null;
        JFileChooser fc = new JFileChooser();

        // set the title of the open file dialogue box
        fc.setDialogTitle(rpgstrings.getString(title));

        // only allow files to be selected
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The first filter becomes the selected one; any others are added as extra choices.
        fc.setFileFilter(fileFilter[0]);

        for (int i = 1; i < fileFilter.length; i++) {
            fc.addChoosableFileFilter(fileFilter[i]);
        }

        if (startDir == null) {
            startDir = new File(System.getProperty("user.dir"));
        }
        fc.setCurrentDirectory(startDir);

        // ask the JFileChooser to display the dialogue
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            selectedFile = fc.getSelectedFile();
        }

        return selectedFile;
    }

/** set up method object when the selected method changes
    @param lse list selection event
      */
    public void valueChanged(ListSelectionEvent lse) //List Select Event
    {
        base.setMethodObject(getMethodObj()); //show current selection
        base.enableDisableFinal();
        // Shows the text for the selected row; when nothing is selected, the index passed is -1.
        statusLine.setText(methodListModel.toString(getSelectedIndex()));
        // Scrolls back to the start so the beginning of a long signature is visible.
        statusLine.setCaretPosition(0);
    }
}
