package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This page displays options to generate RPG code for Java Object and Method prototypes.
 *
 * <p>The following options are provided by this page:
 * <ul>
 * <li>Create Object and Constructor prototypes.
 * <li>Indicate whether the constructor is to be called.
 * <li>Create Method prototype.
 * <li>Indicate whether to call the method, and the RPG field for its return value.
 * </ul>
 *
 * <p>This page also gives you the choice of generating the source code distributed,
 * on the current line, or in a new file.
 */

public class RPGJavaSGPage4 extends GuidePage
    implements ActionListener, RPGJavaPage
{
    //------------------------------------------------------------------
    // Private Fields
    //------------------------------------------------------------------

    private RPGJavaSG base = null;
    private StringBuffer pLine;
    private Vector entries;
    private Constructor[] ctors;

    // True if the method returns something
    private boolean methodReturnsSomething = false;
    /**
     * Set by setStatic and passed to the method-call generator. It also decides whether the object
     * section is usable.
     */
    private boolean methodIsStatic = false;

    /**
     * Five blanks, used both as the indent cell and as the label padding.
     */
    private static final String BLANK_PREFIX = "     ";
    /**
     * Named flags for the indent and pad arguments of addLabeledPrompt.
     */
    private static boolean INDENT_YES = true;
    private static boolean INDENT_NO = false;
    private static boolean PAD_YES = true;
    private static boolean PAD_NO = false;

    private JCheckBox genObjCB;
    private JTextField genObjRPGFieldName;
    private GuideTextListener genObjRPGFieldNameListener = null;

    private JTextField genObjRPGCtorName;
    private GuideTextListener genObjRPGCtorNameListener = null;

    private JCheckBox genObjCtorCallCB;
    private JCheckBox genMethodProtoCB;
    private JTextField genMethodRPGFieldName;
    private GuideTextListener genMethodRPGFieldNameListener = null;

    private JTextField genMethodRPGRetFieldName;
    private GuideTextListener genMethodRPGRetFieldNameListener = null;

    private JCheckBox genMethodCallCB;
    private JRadioButton generateDistributedRB;
    private JRadioButton generateCurrLineRB;
    private JRadioButton generateNewFileRB;

    private ResourceBundle rpgstrings;

    //------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param b Guide that contains this page.
     */
    public RPGJavaSGPage4(RPGJavaSG b)
    {
        super(b);
        base = b;
        rpgstrings = base.getRPGStrings();

        //-----------------------------------------------
        //
        // Construct and initialize Panels
        //
        //-----------------------------------------------
        genObjCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_OBJECT_CB"));
        genObjCB.addActionListener(this);
        GuideFormPanel objPanel = new GuideFormPanel();
        objPanel.setBorder(BorderFactory.createEtchedBorder());

        objPanel.addRow(genObjCB, 3);
        genObjRPGFieldName = addLabeledPrompt(
            objPanel, "LABEL_GEN_OBJFLD", 20, INDENT_YES, PAD_NO);
        genObjRPGCtorName = addLabeledPrompt(
            objPanel, "LABEL_GEN_OBJCTOR", 20, INDENT_YES, PAD_NO);
        // The object section starts unchecked, so its fields stay disabled until genObjCB is
        // selected.
        genObjRPGFieldName.setEnabled(false);
        genObjRPGCtorName.setEnabled(false);
        genObjCtorCallCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_CTORCALL_CB"));
        genObjCtorCallCB.addActionListener(this);
        // Calling the constructor is the default once the object section is enabled.
        genObjCtorCallCB.setSelected(true);
        genObjCtorCallCB.setEnabled(false);
        // The blank label indents the check box to line up with the indented fields above it.
        objPanel.addRow(new JLabel(BLANK_PREFIX), genObjCtorCallCB, 3);
        addComponent(objPanel, getNextRow(), 1, 1, 2, false);

        genMethodProtoCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_METHOD_CB"));
        genMethodProtoCB.addActionListener(this);
        genMethodProtoCB.setSelected(true);
        GuideFormPanel methodPanel = new GuideFormPanel();
        methodPanel.setBorder(BorderFactory.createEtchedBorder());

        methodPanel.addRow(genMethodProtoCB, 3);
        genMethodRPGFieldName = addLabeledPrompt(
            methodPanel, "LABEL_GEN_METHODFLD", 20, INDENT_YES, PAD_NO);

        genMethodCallCB = new JCheckBox(rpgstrings.getString("LABEL_GEN_METHODCALL_CB"));
        genMethodCallCB.addActionListener(this);
        genMethodCallCB.setSelected(true);
        methodPanel.addRow(new JLabel(BLANK_PREFIX), genMethodCallCB, 3);
        // Padding and indenting together put this label one step deeper than the method field,
        // under the call box it depends on.
        genMethodRPGRetFieldName = addLabeledPrompt(methodPanel, "LABEL_GEN_METHODRETFLD", 20, INDENT_YES, PAD_YES);

        addComponent(methodPanel, getNextRow(), 1, 1, 2, false);

        // Set RPG field name to a warning value, so the user knows to put in a real
        // name before continuing.
        base.testRequiredTextField(genMethodRPGFieldName);


//-----------------------------------------------
// Ask where the generated code is to be placed:
// Create Radiobuttons and their label at the given row and col.
// After the labels are created put the buttons in their group.
//-----------------------------------------------
        generateDistributedRB = new JRadioButton(rpgstrings.getString("LABEL_GENWHERE_DIST_RB"), true );
        generateCurrLineRB = new JRadioButton(rpgstrings.getString("LABEL_GENWHERE_CURR_RB"));
        generateNewFileRB = new JRadioButton(rpgstrings.getString("LABEL_GENWHERE_NEWFILE_RB"));

        ButtonGroup bg = new ButtonGroup();
        bg.add(generateDistributedRB);
        bg.add(generateCurrLineRB);
        bg.add(generateNewFileRB);

        GuideFormPanel generatePanel = new GuideFormPanel();
        generatePanel.setBorder(
            BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), rpgstrings.getString("LABEL_GENWHERE_BORDER")));
        generatePanel.addRow(generateDistributedRB, generateCurrLineRB, generateNewFileRB);

        // The placement panel starts one column left of the two option panels and spans all three
        // columns.
        addComponent(generatePanel, getNextRow(), 0, 1, 3, false);

        //-----------------------------------------------
        //
        // Assign mnemonics
        //
        //-----------------------------------------------
        setMnemonic(genObjCB);
        setMnemonic(genObjCtorCallCB);
        setMnemonic(genMethodProtoCB);
        setMnemonic(genMethodCallCB);

        //-----------------------------------------------
        //
        // Assign tooltips
        //
        //-----------------------------------------------
        genObjCB.setToolTipText(rpgstrings.getString("TIP_GENOBJCB"));
        genObjRPGFieldName.setToolTipText(rpgstrings.getString("TIP_RPGCLASS"));
        genObjRPGCtorName.setToolTipText(rpgstrings.getString("TIP_RPGCTOR"));
        genObjCtorCallCB.setToolTipText(rpgstrings.getString("TIP_GENCTORCALLCB"));
        genMethodProtoCB.setToolTipText(rpgstrings.getString("TIP_GENMETHODCB"));
        genMethodRPGFieldName.setToolTipText(rpgstrings.getString("TIP_RPGMETHOD"));
        genMethodRPGRetFieldName.setToolTipText(rpgstrings.getString("TIP_RPGMETHODRET"));
        genMethodCallCB.setToolTipText(rpgstrings.getString("TIP_GENMETHODCALLCB"));
        generateDistributedRB.setToolTipText(rpgstrings.getString("TIP_GENWHERE_DIST_RB"));
        generateCurrLineRB.setToolTipText(rpgstrings.getString("TIP_GENWHERE_CURR_RB"));
        generateNewFileRB.setToolTipText(rpgstrings.getString("TIP_GENWHERE_NEWFILE_RB"));

        base.enableDisableFinal();
    } // end constructor


    /**
     * actionPerformed() - Process user actions.
     *
     * @param e  ActionEvent.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();

        if(source == genObjCB) {
            if(genObjCB.isSelected()) {
                genObjRPGFieldName.setEnabled(true);
                genObjRPGCtorName.setEnabled(true);
                genObjCtorCallCB.setEnabled(true);
                genObjRPGFieldName.requestFocus();
                // Enable the TextListeners, or re-enable.
                if(genObjRPGFieldNameListener == null) {
                    genObjRPGFieldNameListener = GuideTextListener.registerRequiredTextField(base, genObjRPGFieldName);
                    genObjRPGCtorNameListener = GuideTextListener.registerRequiredTextField(base, genObjRPGCtorName);
                } else {
                    GuideTextListener.registerRequiredTextField(base, genObjRPGFieldName, genObjRPGFieldNameListener);
                    GuideTextListener.registerRequiredTextField(base, genObjRPGCtorName, genObjRPGCtorNameListener);
                } // end else

                // Set the TextField to a default value, or reset to the
                // warning value
                base.testRequiredTextField(genObjRPGFieldName);
                base.testRequiredTextField(genObjRPGCtorName);
            } else {
                genObjRPGFieldName.setEnabled(false);
                genObjRPGCtorName.setEnabled(false);
                genObjCtorCallCB.setEnabled(false);
                GuideTextListener.deRegisterRequiredTextField(base, genObjRPGFieldName, genObjRPGFieldNameListener);
                GuideTextListener.deRegisterRequiredTextField(base, genObjRPGCtorName, genObjRPGCtorNameListener);
            } //end else
            base.enableDisableFinal();
        } else if(source == genMethodProtoCB) {
            if(genMethodProtoCB.isSelected()) {
                genMethodRPGFieldName.setEnabled(true);
                genMethodCallCB.setEnabled(true);
                // The return field is enabled only when the call box is still checked, so
                // re-enabling the section keeps the two consistent.
                genMethodRPGRetFieldName.setEnabled(genMethodCallCB.isSelected());
                genMethodRPGFieldName.requestFocus();
                if(genMethodRPGFieldNameListener == null) {
                    genMethodRPGFieldNameListener = GuideTextListener.registerRequiredTextField(base, genMethodRPGFieldName);
                } else {
                    GuideTextListener.registerRequiredTextField(base, genMethodRPGFieldName, genMethodRPGFieldNameListener);
                }
                // Set the TextField to a default value, or reset to the
                // warning value
                base.testRequiredTextField(genMethodRPGFieldName);
            } else {
                genMethodRPGFieldName.setEnabled(false);
                genMethodCallCB.setEnabled(false);
                genMethodRPGRetFieldName.setEnabled(false);
                GuideTextListener.deRegisterRequiredTextField(base, genMethodRPGFieldName, genMethodRPGFieldNameListener);
            }
            base.enableDisableFinal();
        } else if(source == genMethodCallCB) {
            if(genMethodCallCB.isSelected()) {
                genMethodRPGRetFieldName.setEnabled(true);
                genMethodRPGRetFieldName.requestFocus();
                if(genMethodRPGRetFieldNameListener == null) {
                    genMethodRPGRetFieldNameListener =
                        GuideTextListener.registerRequiredTextField(base, genMethodRPGRetFieldName);
                } else {
                    GuideTextListener.registerRequiredTextField(base, genMethodRPGRetFieldName, genMethodRPGRetFieldNameListener);
                } //end else

                // For a method with no return value, the return field stays empty and gets no
                // warning value.
                if(methodReturnsSomething) {
                    base.testRequiredTextField(genMethodRPGRetFieldName);
                } // end if
            } //end if
            else {
                genMethodRPGRetFieldName.setEnabled(false);
                GuideTextListener.deRegisterRequiredTextField(base, genMethodRPGRetFieldName, genMethodRPGRetFieldNameListener);
            }
            base.enableDisableFinal();
        } // end else-if
    } // end actionPerformed()


    /**
     * Adds a component at the specific row/col into the page.
     * This overrides the GuidePage.addComponent() method and, when fillIn
     * is true, makes the component fill its cell in both directions.
     *
     * @param   component   The contents of the cell to add.
     * @param   row         Row into which to add the component.
     * @param   column      Column into which to add the component.
     * @param   rowSpan     Number of rows that the component should span
     * @param   columnSpan  Number of columns that the component should span
     * @param   fillIn      If true, stretch component out so that it fills the cell
     *
     */
    public void addComponent(JComponent component, int row, int column, int rowSpan,
                             int columnSpan, boolean fillIn)
    {
        super.addComponent(component, row, column, rowSpan, columnSpan, fillIn);
        if(fillIn) {
            // getConstraints returns a copy, so the changed fill takes effect only after
            // setConstraints. The cast requires the page to use a GridBagLayout.
            GridBagLayout gbl = (GridBagLayout)getLayout();
            GridBagConstraints gbc = gbl.getConstraints(component);
            gbc.fill = GridBagConstraints.BOTH;
            gbl.setConstraints(component, gbc);
        }
    }


    /**
     * Adds a labeled text field to the panel.  The row is either indented
     * by a blank label or followed by an empty label.
     *
     * @param panel Panel to add the field to.
     * @param sPropName Property name of the label text.
     * @param columns Number of columns of the text field.
     * @param indent Indent the row.
     * @param pad Prefix the label text with blanks.
     * @return The text field that was added.
     */
    private JTextField addLabeledPrompt(GuideFormPanel panel,
                                        String sPropName, int columns, boolean indent, boolean pad)
    {
        String sProp = rpgstrings.getString(sPropName);
        if(pad == true) {
            // Pads the label text itself with five blanks, on top of any indent cell.
            sProp = new StringBuffer(BLANK_PREFIX).append(sProp).toString();
        }
        JLabel label = new JLabel(sProp);
        JTextField textField = new JTextField(columns);
        // An indented row starts with a blank label cell. Otherwise an empty label trails, so both
        // forms fill the same number of cells.
        if(indent == true) {
            panel.addRow(new JLabel(BLANK_PREFIX), label, textField,
                         1);
        } else {
            panel.addRow(label, textField, new JLabel(""), 1);
        }
        setMnemonic(label, textField);
        return textField;
    } //end method


    /**
     * finalPressed - Validate information when finish pressed.
     *
     * @return false if there is an error saving information.
     */
    public boolean finalPressed()
    {
        boolean worked = true;
        // Validate the names the user has entered in the selected sections.

        if(genObjCB.isSelected()) {
            // Stops at the first failing name, so later names are not verified in the same press.
            worked = base.verifyName(this, genObjRPGFieldName);
            if(worked) {
                worked = base.verifyName(this, genObjRPGCtorName);
            }
        }

        // The method name is verified only if the object names passed or were not needed.
        if(worked) {
            if(genMethodProtoCB.isSelected()) {
                worked = base.verifyName(this, genMethodRPGFieldName);
            }
        }
        return worked;
    } //end method


    //
    // genFieldCode() - Generate RPG field declarations for selected elements.
    //
    public void genFieldCode(Vector v)
    {
        if(genObjCB.isSelected()) {
            // The object field declaration follows the object section alone. Constructor parameter
            // declarations also need the constructor call.
            base.getClassPage().generateProtoCode(v, getObjRPGFieldName());
        }

        if((genObjCB.isSelected()) && (genObjCtorCallCB.isSelected())) {
            base.getCtorParmsPage().generateRPGParameterDeclarations(v);
        }

        // The return field and the parameter declarations are needed only when the method call is
        // generated.
        if((genMethodProtoCB.isSelected()) && (genMethodCallCB.isSelected())) {
            base.getMethodPage().generateJavaMethodReturnField(v, getRPGReturnName());
            base.getMethodParmsPage().generateRPGParameterDeclarations(v);
        }
    } //end method

    public void genMethodCallCode(Vector v)
    {
// No code to be generated
    } //end method


    //
    // genProcCode() - Generate RPG procedure code for selected elements.
    //
    public void genProcCode(Vector v)
    {
        // At most one header is written, even when both the constructor call and the method call
        // are generated. The closing P-spec is written only if a header was.
        boolean headerComment = false;

        // Generate the procedure that can be called.
        String procName = getCallProcedureName();

        if((genObjCB.isSelected()) && (genObjCtorCallCB.isSelected())) {
            headerComment = generateCallCodeProcedureHeader(v, procName);
            base.getCtorParmsPage().generateJavaCtorCall(v, getObjRPGFieldName(),
                    getObjRPGCtorName());
        }

        if((genMethodProtoCB.isSelected()) && (genMethodCallCB.isSelected())) {
            // When the constructor call was generated, the method call joins the same procedure,
            // after the constructor call. Both use the object field name.
            if(!headerComment) {
                headerComment = generateCallCodeProcedureHeader(v, procName);
            }
            base.getMethodParmsPage().generateJavaMethodCall(v ,
                    getObjRPGFieldName(),
                    getRPGReturnName() , getRPGMethodName() ,
                    methodReturnsSomething, methodIsStatic);
        }

        // We generate only one 'call' procedure.

        if(headerComment) {
            // The 'E' P-spec ends the procedure that generateCallCodeProcedureHeader opened with a
            // 'B' P-spec of the same name.
            v.addElement(RPGJavaSG.addNameToSpec(v,
                    new StringBuffer("     P                 E                   "), procName).toString());
            v.addElement("     ");
        } //end if
    } //end method


    //
    // genProtoCode() - Generate RPG procedure prototype for a source method.
    //
    public void genProtoCode(Vector v)
    {
        String middleComment = null;
        String dcomment = "";

        // Generate constructor prototype
        String objname = null;

        // objname holds the constructor name here and the method name below. Each value is used
        // only inside its own block.
        if(genObjCB.isSelected()) {

            objname = getObjRPGCtorName();
            base.getCtorPage().generateProtoCode(v, objname);
            base.getCtorParmsPage().generateJavaCtorParameterPrototypes(v);
        }

        // Generate method prototype.

        if(genMethodProtoCB.isSelected()) {
            objname = getRPGMethodName();
            base.getMethodPage().generateProtoCode(v, objname);
            base.getMethodParmsPage().generateJavaMethodParameterPrototypes(v);
        }

        // We generate only one 'call' procedure.

        if(((genObjCB.isSelected()) && (genObjCtorCallCB.isSelected())) ||
           ((genMethodProtoCB.isSelected()) && (genMethodCallCB.isSelected()))) {

            // Generate prototype for calling procedure.

            dcomment =
                "     D* Prototype for procedure containing sample code for calling Java method: " ;

            // For method "toString" in class "Object" of package "java.lang" this gives "     D*
            // toString in class Object in package java.lang".
            middleComment = new StringBuffer("     D*     ").
                            append(base.getMethodName()).append(" in class ").append(base.getClassName()).
                            append(" in package ").append(base.getPackageName()).toString();

            // The frame lines are as long as the longer of the two comment texts, and they are
            // written before and after them.
            RPGJavaSG.addCommentLineToVector(v, 'D', Math.max(dcomment.length(),
                                             middleComment.length()));
            v.addElement(dcomment);
            v.addElement(middleComment);

            RPGJavaSG.addCommentLineToVector(v, 'D', Math.max(dcomment.length(),
                                             middleComment.length()));

            // getCallProcedureName gives the same name as the P-specs and the PI in genProcCode,
            // so this prototype matches that procedure.
            v.addElement(RPGJavaSG.addNameToSpec(v,
                    new StringBuffer("     D                 PR                  "), getCallProcedureName()).toString());
            v.addElement("     ");
        } //end if
    } //end method


    /**
     * generateCallCodeProcedureHeader() - Generate the comments, the P-spec
     * and the procedure interface of the 'call' procedure.
     *
     * @return true
     */
    private boolean generateCallCodeProcedureHeader(Vector v, String procName)
    {
        // Start P-spec and generate comments.

        String pcomment =
            "     P* Procedure containing sample code for calling Java method: " ;

        String middleComment = new StringBuffer("     P*     ").
                               append(base.getMethodName()).append(" in class ").append(base.getClassName()).
                               append(" in package ").append(base.getPackageName()).toString();

        RPGJavaSG.addCommentLineToVector(v, 'P', Math.max(pcomment.length(),
                                         middleComment.length()));
        // Order: frame, the two comment lines, the commented sample call, frame. Then come the 'B'
        // P-spec and the 'PI' D-spec.
        v.addElement(pcomment);
        v.addElement(middleComment);

        // Commented-out sample CALLP of the procedure
        StringBuffer cLine = new StringBuffer("     C                   CALLP     ");
        // Index 6 is column 7 of the fixed-form line, the comment position. "     C" plus blanks
        // becomes "     C*" plus blanks, so the sample CALLP is emitted as a comment and not as
        // code.
        cLine.setCharAt(6, '*');
        cLine.append(procName);
        RPGJavaSG.addToVector(v, cLine.toString());

        RPGJavaSG.addCommentLineToVector(v, 'P', Math.max(pcomment.length(),
                                         middleComment.length()));

        v.addElement(RPGJavaSG.addNameToSpec(v,
                new StringBuffer("     P                 B                   "), procName).toString());

        v.addElement(RPGJavaSG.addNameToSpec(v,
                new StringBuffer("     D                 PI                  "), procName).toString());

        return true;
    } //end method


    // Return procedure to be called

    private String getCallProcedureName()
    {
        String methodName = base.getMethodName();
        // The method name must not be empty, or substring(0, 1) throws. For "getName" this builds
        // "GetNameMethod", and the full result is " CallGetNameMethod", with its leading blank.
        methodName = new StringBuffer(methodName.substring(0, 1).toUpperCase())
                     .append(methodName.substring(1))
                     .append("Method").toString();
        return new StringBuffer(" Call").append(methodName).toString();
    }


    /**
     * getGenerateOption() - Returns the choice of where the generated code should be placed.
     *
     * @return One of:
     * <br>0 = Generate distributed
     * <br>1 = Generate at Current Edit Line
     * <br>2 = Generate in New File
     */
    public int getGenerateOption()
    {
        // If no button reports selected, the result is 0 (distributed). The new-file button is
        // checked first.
        int option = 0;

        if(generateNewFileRB.isSelected()) {
            option = 2;
        } else {
            if(generateCurrLineRB.isSelected()) {
                option = 1;
            } //end if
        } //end else

        return option;
    } //end method


    /**
     * getObjRPGCtorName()
     *
     * @return Name of Java Object constructor prototype entered by user (RPG field name).
     */
    public String getObjRPGCtorName()
    {
        return genObjRPGCtorName.getText().trim();
    }

    /**
     * getObjRPGFieldName
     *
     * @return Name of Java Object prototype entered by user (RPG field name).
     */
    public String getObjRPGFieldName()
    {
        return genObjRPGFieldName.getText().trim();
    }


    /**
     * getRPGMethodName()
     *
     * @return Name of Java Method prototype entered by user (RPG field name).
     */
    public String getRPGMethodName()
    {
        return genMethodRPGFieldName.getText().trim();
    }

    /**
     * getRPGReturnName()
     *
     * @return Name of Java Method return value (RPG field name).
     */
    public String getRPGReturnName()
    {
        return genMethodRPGRetFieldName.getText().trim();
    }


    /**
     * okToEnableFinal() - Are the correct criteria met for enabling the Finish button?
     *
     * Every selected section needs its required names filled in.
     *
     * @return true if criteria met, otherwise false.
     */
    public boolean okToEnableFinal()
    {
        boolean okToEnable = true;

        boolean objSelected = genObjCB.isSelected();
        boolean methodSelected = genMethodProtoCB.isSelected();

        // The getters trim their text, so a field holding only blanks counts as empty here.
        if(okToEnable && objSelected && getObjRPGFieldName().length() == 0) {
            okToEnable = false;
        }

        if(okToEnable && objSelected && getObjRPGCtorName().length() == 0) {
            okToEnable = false;
        }

        if(okToEnable && methodSelected && getRPGMethodName().length() == 0) {
            okToEnable = false;
        }

        // A return name is required only when the call is generated and the method returns
        // something.
        if(okToEnable && genMethodCallCB.isSelected() && methodReturnsSomething && getRPGReturnName().length() == 0) {
            okToEnable = false;
        }

        return okToEnable;
    }

    /**
     * setMethodReturnsSomething()
     *
     * @param b Whether the method returns something.
     */
    public void setMethodReturnsSomething(boolean b)
    {
        // A method with no return value leaves the return field empty. An empty value gets no
        // prefix or suffix in setRPGReturnName.
        methodReturnsSomething = b;
        if(methodReturnsSomething == false) {
            setRPGReturnName("");
        }
    }

    /**
     * setObjRPGCtorName()
     *
     * @param value
     */
    public void setObjRPGCtorName(String value)
    {
        // Empty input stays empty, so the required-field check still sees a blank field. "Foo"
        // becomes "j_FooCtor".
        if(value.length() > 0) {
            value = new StringBuffer("j_").append(value).append("Ctor").toString();
        }

        genObjRPGCtorName.setText(value);
        // The required-field check runs only while the object section is selected. Finish is
        // re-evaluated in every case.
        if(genObjCB.isSelected()) {
            base.testRequiredTextField(genObjRPGCtorName);
        }

        base.enableDisableFinal();
    } //end method

    /**
     * setObjRPGFieldName
     *
     * @param value
     */
    public void setObjRPGFieldName(String value)
    {
        // "Foo" becomes "j_FooObj". Empty input stays empty.
        if(value.length() > 0) {
            value = new StringBuffer("j_").append(value).append("Obj").toString();
        }

        genObjRPGFieldName.setText(value);

        if(genObjCB.isSelected()) {
            base.testRequiredTextField(genObjRPGFieldName);
        }

        base.enableDisableFinal();
    } //end method


    /**
     * setRPGMethodName()
     *
     * @param value
     */
    public void setRPGMethodName(String value)
    {
        // "foo" becomes "j_fooMethod". Empty input stays empty.
        if(value.length() > 0) {
            value = new StringBuffer("j_").append(value).append("Method").toString();
        }
        genMethodRPGFieldName.setText(value);

        if(genMethodProtoCB.isSelected()) {
            base.testRequiredTextField(genMethodRPGFieldName);
        }

        base.enableDisableFinal();

    } // end method


    /**
     * setRPGReturnName()
     *
     * @param value
     */
    public void setRPGReturnName(String value)
    {
        // Add j_ prefix and Ret suffix if length is not zero.

        if(value.length() > 0) {
            // "foo" becomes "j_fooRet".
            value = new StringBuffer("j_").append(value).append("Ret").toString();
        }

        genMethodRPGRetFieldName.setText(value);

        // The return field is checked only when the method section is selected and the method
        // returns a value.
        if((genMethodProtoCB.isSelected()) && (methodReturnsSomething)) {
            base.testRequiredTextField(genMethodRPGRetFieldName);
        }

        base.enableDisableFinal();
    } //end method

    /**
     * setStatic()
     *
     * @param b Whether the method is static.
     */
    public void setStatic(boolean b)
    {
        methodIsStatic = b;
        // Deselect genObjCB for a static method and select it otherwise,
        // by simulating a user click.
        if(methodIsStatic != !genObjCB.isSelected()) {
            genObjCB.doClick();
        }

        // Comes after the simulated click because Swing's default button model ignores presses on
        // a disabled button. Disabling first would stop a static method from clearing a checked
        // box.
        genObjCB.setEnabled(!methodIsStatic);
    } //end method

} //end class
