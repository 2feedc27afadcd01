package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** RPG Wizard page to select Java constructor
 */
public class RPGJavaSGPage3 extends GuidePage implements ActionListener, ListSelectionListener, RPGJavaPage
{
    private RPGJavaSG base = null;
    private StringBuffer pLine;                     //current P line
    private Vector entries;                         //constructor entries
    /**
     * Kept in the same order as the entries shown in ctorList; getCtorObj relies on this.
     */
    private Constructor[] ctors;                    //array of constructors
    private Class classObj = null;                  //class for which the ctors are loaded

    private JList ctorList;                         //constructor list
    private JTextField infoLine;                    //line of info above the constructor list

    private ResourceBundle rpgstrings;              //string resources

/** verify the selection when Final is pressed */
    public boolean finalPressed()
    {
        return base.verifyName(this, ctorList);
    }

/** constructor for this panel
    @param base RPGJavaSG that created this panel, used for callbacks
 */
    public RPGJavaSGPage3(RPGJavaSG base)
    {
        super(base);
        this.base = base;
        rpgstrings = base.getRPGStrings();      //get local string resources
        infoLine = new JTextField(30);          //set up the info line
        infoLine.setEditable(false);
        infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
        infoLine.setText(rpgstrings.getString("LABEL_CTORS_0"));

        ctorList = new JList();
        ctorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ctorList.setVisibleRowCount(10);
        ctorList.addListSelectionListener(this);
        ctorList.setFont(new Font("Courier New", Font.PLAIN, 12));

        JScrollPane sp = new JScrollPane(ctorList);
        JPanel paneWithBorder = new JPanel(new BorderLayout());
        paneWithBorder.add(infoLine, BorderLayout.NORTH);
        paneWithBorder.add(sp, BorderLayout.CENTER);

        addComponent(paneWithBorder, getNextRow(), 0, 1, 2, true);
        addFillerLine();

        ctorList.setToolTipText(rpgstrings.getString("TIP_CTOR"));
        ctorList.requestFocus();
    }

/** method to do work when an action is performed; no actions are handled on this page
    @param ev action event
 */
    public void actionPerformed(ActionEvent ev)
    {
        Object   obj = ev.getSource();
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
        super.addComponent(component, row, column, width, height, doResize);

        if (doResize)
        {
            GridBagLayout gbl = (GridBagLayout) this.getLayout();
            // GridBagLayout.getConstraints returns a copy, so the new fill only takes effect
            // through setConstraints.
            GridBagConstraints gbc = gbl.getConstraints(component);
            gbc.fill = GridBagConstraints.BOTH;
            gbl.setConstraints(component, gbc);
        }
    }

/** Build the formatted string for this constructor
    @param c the constructor to show
    @return a string suitable for viewing
 */
    private String buildCtorString(Constructor c)
    {
        StringBuffer ret = new StringBuffer();

        //add the constructor name
        String name = c.getName();
        // Constructor.getName gives the fully qualified class name; only the part after the last
        // dot is shown.
        int pos = name.lastIndexOf('.');
        if (pos >= 0) {
            name = name.substring(pos + 1);
        }
        ret.append(name);

        Class[] paramTypes = c.getParameterTypes();
        ret.append("(");

        //add parameters, if any
        for (int i = 0; i < paramTypes.length; i++) {
            name = RPGJavaSGMethodTableModel.getClassName(paramTypes[i]);
            pos = name.lastIndexOf('.');
            if (pos >= 0) {
                // For a name ending in ';', such as [Ljava.lang.String;, the text between the last
                // dot and the ';' is kept, giving String.
                int pos2 = name.lastIndexOf(';');  //in case it's an array of objects...
                if (pos2 >= 0) {
                    name = name.substring(pos + 1, pos2);
                }
                else {
                    name = name.substring(pos + 1);
                }
            }
            ret.append(name);
            // Commas go only between parameters, as in (int, String).
            if ((i + 1) != paramTypes.length) { //if not last element...
                ret.append(", ");
            }
        }
        ret.append(")");
        return ret.toString();
    }

/** this method does nothing on this page
 */
    public void genFieldCode(Vector vec)
    {
    }

/** this method does nothing on this page
 */
    public void genMethodCallCode(Vector vec)
    {
    }

/** this method does nothing on this page
 */
    public void genProcCode(Vector vec)
    {
    }

/** this method does nothing on this page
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
        for (int i = 0; i < spec.length(); i++) {
            //add in type, length, etc.
            line.setCharAt(35 + i, spec.charAt(i));
        }
        // The passed-in buffer is changed in place and returned; line must be at least 35 plus the
        // spec length long, or setCharAt throws.
        return line;
    }

/** add prototype declaration
    @param vector of code so far
    @param fieldName the field name that was used
*/
    public void generateProtoCode(Vector vector, String fieldName)
    {
        //prototype header
        String cmtLine1 = "     D* Prototype for Java constructor in class ";
        String cmtLine2 = "     D*     " + base.getClassName() + " in package "
            + base.getPackageName();
        // The banner width fits the longer of the two comment lines.
        RPGJavaSG.addCommentLineToVector(vector, 'D', Math.max(cmtLine1.length(), cmtLine2.length()));
        vector.addElement(cmtLine1);
        vector.addElement(cmtLine2);
        RPGJavaSG.addCommentLineToVector(vector, 'D', Math.max(cmtLine1.length(), cmtLine2.length()));

        StringBuffer line = new StringBuffer("     D                 PR                                                      ");  //to hold spec

        // This is a constant, so the branch below always runs; unlike a method name, *CONSTRUCTOR
        // is written unquoted in EXTPROC.
        String methodName = "*CONSTRUCTOR";
        line = RPGJavaSG.addNameToSpec(vector, line, fieldName); //add the name to the spec
        StringBuffer spec = null;
        if (methodName != null && methodName.length() != 0) {
            // Four blanks followed by O put the type at index 39 with nothing after it, so the
            // scan below stops at 42 and EXTPROC starts at index 43.
            spec = genProtoTypeCodeInfo(vector, line, "    O  "); //add type, length, etc for constructor

            //create the extproc entry
            StringBuffer extproc = new StringBuffer();
            String packageName = base.getPackageName();
            String className;

            // A package named "unnamed" stands for the default package; the same className feeds
            // both EXTPROC and CLASS.
            if (packageName.equals("unnamed")) {
                // EXTPROC(*JAVA : 'class name' : *CONSTRUCTOR)
                className = base.getClassName();
            }
            else {
                // EXTPROC(*JAVA : 'package name.class name' : *CONSTRUCTOR)
                className = packageName + "." + base.getClassName();
            }
            extproc = new StringBuffer("EXTPROC(*JAVA : '" + className
                                       + "' : " + methodName +")");

            //put EXTPROC just after the last non-blank char
            int pos = spec.length() - 1;
            // Same placement rule as for methods: scan back to index 43 at lowest, then either
            // start at 43 or leave one blank after the last non-blank character.
            while (spec.charAt(pos) == ' ' && pos >= 43) {
                pos--;
            }
            if (pos == 42) { //no type and length
                pos = 43;
            }
            else {
                pos += 2; //just after last non-blank character found
            }
            spec.setLength(pos);
            spec.append(extproc);
            RPGJavaSG.addToVector(vector, spec.toString());

            //add the class of the constructed object
            extproc = new StringBuffer("     D                                     CLASS(*JAVA : '");
            extproc.append(className + "' )");
            RPGJavaSG.addToVector(vector, extproc.toString());
        }
    }

/** returns the constructor object currently selected
    @return the selected constructor, null if none
*/
    public Constructor getCtorObj()
    {
        int index = ctorList.getSelectedIndex(); //list entries are in the same order as ctors

        // Guards against no selection and against an index past the array; ctors stays null until
        // a class with a value is loaded.
        if (index != -1 && ctors != null && index < ctors.length) {
            return ctors[index];
        }
        return null;
    }

/** loads the constructor names into the list
 */
    public void loadCtorNames()
    {
        Class cls = base.getClassObject();
        // This is also true when both are null, so a first call without a class keeps the
        // placeholder text.
        if (classObj == cls) { //if resetting to the same class...
            return;             //do nothing
        }

        classObj = cls;         //save, so we can see if it changes

        //set up the list of construtors
        if (entries == null) {              //no entries? Create new Vector
            entries = new Vector();
        }
        // The Vector is reused; clearing it drops the previous class's entries before the list is
        // reset.
        entries.clear();        //clear entries List...
        if (classObj != null) {
            // Only public constructors are listed.
            ctors = classObj.getConstructors();  //get an array of construtors

            for (int i = 0; i < ctors.length; i++) {
                entries.addElement(buildCtorString(ctors[i]));
            }
        }

        // Set the just listed items to the list
        ctorList.setListData(entries);
        // On an empty list this selects nothing, and getCtorObj then returns null.
        ctorList.setSelectedIndex(0);	//select the first one

        String infoString = null;
        if (classObj != null) { //if something selected...
            infoString = UIHelpers.stringSubstitute(rpgstrings.getString("LABEL_CTORS"),
                                          "&1", classObj.getName());
        }
        else{ //just put up a message saying to select a class before a constructor
            infoString = rpgstrings.getString("LABEL_CTORS_0");
        }

        infoLine.setText(infoString);
        // Set explicitly, so the wizard is updated even when no selection event fires.
        base.setCtorObject(getCtorObj()); //show current selection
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

        // getCtorName must not return null; an empty name disables Final.
        if (base.getCtorName().length() == 0) { //if no name, can't click Final
            okToEnable = false;
        }
        return okToEnable;
    }

/** set up constructor object when the selected constructor changes
    @param lse list selection event
      */
    public void valueChanged(ListSelectionEvent lse) //List Select Event
    {
        base.setCtorObject(getCtorObj()); //show current selection
        base.enableDisableFinal();
    }
}
