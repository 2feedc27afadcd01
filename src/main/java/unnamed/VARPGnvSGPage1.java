package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This page provides the first interface of VARPG non-visual SmartGuide.
 * Use this class to customize the page and supply the code generation logic.
 **/
public class VARPGnvSGPage1
   extends GuidePage
   implements ActionListener, VARPGnvPage
{
   /**
    * Held as VARPGnvSG rather than through the superclass so getRPGStrings, getFileName and
    * verifyProjectName can be called directly.
    */
   private VARPGnvSG        base = null;
   private JRadioButton     exeProjectRB;
   private JRadioButton     dllProjectRB;
   private JTextField       projectName;
   private JTextField       projectCmt;
   private JTextField       authorName;
   private ResourceBundle   rpgstrings;

   private static final String BLANK_PREFIX = "     ";
   /**
    * Named flags so the addLabeledPrompt calls read by meaning instead of bare true/false
    * arguments.
    */
   private static boolean  INDENT_YES = true;
   private static boolean  INDENT_NO  = false;
   private static boolean     PAD_YES = true;
   private static boolean     PAD_NO  = false;
   private static boolean REQUIRED_YES = true;
   private static boolean REQUIRED_NO  = false;

   public VARPGnvSGPage1(VARPGnvSG sg, String user)
   {
      super(sg); // note, after next statement base can be used instead of sg
      base = sg;

      // Retrieve language-sensitive strings
      rpgstrings = base.getRPGStrings();

      // Build radio buttons of project type
      exeProjectRB = new JRadioButton(rpgstrings.getString("LABEL_EXE_RB"), true);
      dllProjectRB = new JRadioButton(rpgstrings.getString("LABEL_DLL_RB"));
      ButtonGroup bg = new ButtonGroup();
      // The group makes the two buttons mutually exclusive; the EXE button starts selected, so one
      // type is always chosen.
      bg.add(exeProjectRB); bg.add(dllProjectRB);
      GuideFormPanel projectTypePanel = new GuideFormPanel();
      projectTypePanel.add(exeProjectRB); projectTypePanel.add(dllProjectRB);
      projectTypePanel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_PROJECT_TYPE")));
      addComponent(projectTypePanel, getNextRow(), 0, 1, 2, false);

      // Build information panel for name, comment and author
      GuideFormPanel projectInfoPanel = new GuideFormPanel();
      projectInfoPanel.setBorder(BorderFactory.createEtchedBorder());

      // Build prompted field for project name
      projectName = addLabeledPrompt(projectInfoPanel, "LABEL_PROJECT_NAME", 8, INDENT_NO, PAD_NO, REQUIRED_YES);

      // Build prompted field for project comment
      projectCmt = addLabeledPrompt(projectInfoPanel, "LABEL_PROJECT_CMT", 25, INDENT_NO, PAD_NO, REQUIRED_NO);

      // Build prompted field for author name
      authorName = addLabeledPrompt(projectInfoPanel, "LABEL_AUTHOR_NAME", 25, INDENT_NO, PAD_NO, REQUIRED_NO);

      // Try to extract a name from the filename given in SmartGuide (assumes user creating a new project)
      String fileName = base.getFileName();
      // The default untitled file gives no useful name; the match is case-sensitive, so a
      // lower-case name is still used.
      if ((fileName != null) && (!fileName.endsWith("UNTITLED.VPG")))
      {
         // Strip off path ending with . and anything to its right
         int i = fileName.lastIndexOf(java.io.File.separator);
         // Separator at index 0 or not found (-1) leaves the string as it is, so a bare
         // "PAYROLL.VPG" passes through unchanged.
         if (i > 0)
         {
            fileName = fileName.substring(i+1);
         }
         // Requiring ldot > 0 keeps a name that starts with a dot, such as ".vpg", instead of
         // leaving it empty; "C:\proj\PAYROLL.VPG" ends up as "PAYROLL" on Windows.
         int ldot = fileName.lastIndexOf(".");
         if (ldot > 0)
         {
            fileName = fileName.substring(0, ldot);
         }
         // No truncation here, so a file name longer than the field width is shown whole.
         projectName.setText(fileName);
      }

      // Set author name if we have a default
      if (user != null)
      {
         authorName.setText(user);
      }

      // Add this panel to the overall page panel
      addComponent(projectInfoPanel, getNextRow(), 0, 1, 2, true);

      // Allow a filler line to add whitespace at end of page
      addFillerLine();

      // Set mnemonics
      setMnemonic(exeProjectRB);
      setMnemonic(dllProjectRB);

      // Add tool tips
      exeProjectRB.setToolTipText(rpgstrings.getString("TIP_EXE_RB"));
      dllProjectRB.setToolTipText(rpgstrings.getString("TIP_DLL_RB"));
      projectName. setToolTipText(rpgstrings.getString("TIP_PROJECT_NAME"));
      projectCmt.  setToolTipText(rpgstrings.getString("TIP_PROJECT_CMT"));
      authorName.  setToolTipText(rpgstrings.getString("TIP_AUTHOR_NAME"));
   }

   public void actionPerformed(ActionEvent event)
   {
      event.getSource();
   }

   /**
    * This function adds a labeled prompt to the given panel and links their mnemonics.
    *
    * Args:
    *  GuideFormPanel panel       Panel to which to add labeled prompt
    *  String         labelName   String key in rpgstrings list
    *  int            lenDataItem Column width of the text field
    *  boolean        indented    If true, put a BLANK_PREFIX label before the prompt
    *  boolean        padLabel    If true, pad the label text with BLANK_PREFIX at front
    *  boolean        requiredFld Register the field as a required text field
    *
    * Returns:
    *  JTextField to which data entered
    *
    */
   private JTextField addLabeledPrompt(GuideFormPanel panel, String labelName, int lenDataItem, boolean indented, boolean padLabel, boolean requiredFld)
   {
      String text = rpgstrings.getString(labelName);
      if (padLabel)
      {
         // Five leading blanks, so "Autor: " becomes "     Autor: ".
         text = new StringBuffer(BLANK_PREFIX).append(text).toString();
      }
      JLabel textLabel = new JLabel(text);
      JTextField textField = new JTextField(lenDataItem);
      if (indented)
      {
         // The blank label fills the first column, so the prompt lines up under labels that are
         // indented.
         panel.addRow(new JLabel(BLANK_PREFIX), textLabel, textField, 1);
      }
      else
      {
         // Every row has three cells; the empty label in the third keeps the unindented rows the
         // same shape as the indented ones.
         panel.addRow(textLabel, textField, new JLabel(""), 1);
      }
      setMnemonic(textLabel, textField);
      if (requiredFld)
      {
         // Only the project name is registered as required; comment and author may stay empty.
         GuideTextListener.registerRequiredTextField(base, textField);
      }
      return textField;
   }

   /**
    * Returns whether the project name entered is valid, as decided by the SmartGuide.
    */
   public boolean finalPressed(){return ((base.verifyProjectName(this, projectName))?true:false);}
  
   /**
    * Function to generate code for outline module.  Adds the page-specific lines
    * of code to the given Vector.
    */
   public void genCode(Vector outputCodeVect)
   {
      /* Set up open-ended conditional logic for writing platform specifc code */
      outputCodeVect.addElement("     ");
      // Lines start with six blanks so the '*' or '/' lands in position 7 and the spec letter in
      // position 6, as fixed-form RPG requires.
      outputCodeVect.addElement("      * =====================================================");
      outputCodeVect.addElement("      * The following conditional logic allows you to write");
      outputCodeVect.addElement("      *  code specific to Windows by conditioning it with:");
      outputCodeVect.addElement("      *   /IF DEFINED(ON_WINDOWS)                  ");
      outputCodeVect.addElement("      *  and code specific to AS/400 by conditioning it with:");
      outputCodeVect.addElement("      *   /IF NOT DEFINED(ON_WINDOWS)                  ");
      outputCodeVect.addElement("      * This allows for code that can be compiled and run on");
      outputCodeVect.addElement("      * either the AS/400 as RPG IV or Windows as VARPG!    ");
      outputCodeVect.addElement("      * =====================================================");
      // Both the Windows and Java builds define ON_WINDOWS; only the AS/400 build leaves it
      // undefined, and all later conditionals test that one name.
      outputCodeVect.addElement("      /IF DEFINED(COMPILE_WINDOWS)");
      outputCodeVect.addElement("      /DEFINE ON_WINDOWS");
      outputCodeVect.addElement("      /ELSEIF DEFINED(COMPILE_JAVA)");
      outputCodeVect.addElement("      /DEFINE ON_WINDOWS");
      outputCodeVect.addElement("      /ENDIF");
      outputCodeVect.addElement("     ");

      /* Create Main Procedure or DLL stuff */
      StringBuffer hLine = new StringBuffer("     H ");
      boolean createMainPRoc = exeProjectRB.isSelected();

      if (createMainPRoc)
      {
         // This /IF must go out before the H line and its /ENDIF after it, so only the Windows
         // build sees the EXE keyword; NOMAIN for a library is written unconditionally.
         outputCodeVect.addElement("      /IF DEFINED(ON_WINDOWS)");
         hLine.append("EXE");
      }
      else
      {
         hLine.append("NOMAIN");
      }

      // Write the H Line on whether to create exe
      outputCodeVect.addElement(hLine.toString());

      if (createMainPRoc)
      {
         outputCodeVect.addElement("      /ENDIF");

         // Section order: global fields, main prototype, sub-procedure prototypes, mainline code,
         // main procedure, then sub-procedures at the end.
         genGlobalFieldsProlog(outputCodeVect);             // Includes comment
         String fnLine = "     D* Prototype for main procedure ";
         // The rule lines are sized to the title line's length so the comment box matches it.
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'D', fnLine.length());
         outputCodeVect.addElement(fnLine);
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'D', fnLine.length());
         StringBuffer procLine = new StringBuffer("     D                 PR                  ");
         procLine = VARPGnvSG.addNameToSpec(outputCodeVect, procLine, getProjectName());
         outputCodeVect.addElement(procLine.toString());
         // Note: Lack of PRETURNS keyword indicates not returns a value
         outputCodeVect.addElement("     D  parms                        52A   VALUE");
         outputCodeVect.addElement("     ");
         genProcProtosProlog(outputCodeVect);               // Includes comment

         // Write Module Procedure mainline code
         String cmtString = "     C* Mainline Code ";
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'C', cmtString.length());
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'C', cmtString.length());
         outputCodeVect.addElement(cmtString);
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'C', cmtString.length());
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'C', cmtString.length());

         // The call of the mainline procedure is only generated for the AS/400
         outputCodeVect.addElement("      /IF NOT DEFINED(ON_WINDOWS)");

         StringBuffer callLine = new StringBuffer("     C                   CALLP     ");
         String parmString = "'dummy parameter'";
         callLine.append(getProjectName() + "(" + parmString + ")");

         /* Prototypes need parentheses */
         cmtString = "     C* Call mainline procedure";
         // This comment line also sits inside the AS/400-only block.
         outputCodeVect.addElement(cmtString);
         outputCodeVect.addElement(callLine.toString());

         // On AS/400 the mainline ends the program after the call; on Windows the mainline is
         // excluded, so the procedure sets *INLR itself below.
         outputCodeVect.addElement("     C                   EVAL      *INLR = *ON");
         outputCodeVect.addElement("      /ENDIF");
   
         /* Write Main Procedure */
         cmtString = "     P* Mainline Procedure ";
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'P', cmtString.length());
         outputCodeVect.addElement(cmtString);
         VARPGnvSG.addCommentLineToVector(outputCodeVect, 'P', cmtString.length());
         StringBuffer pBLine = new StringBuffer("     P                 B");
         pBLine = VARPGnvSG.addNameToSpec(outputCodeVect, pBLine, getProjectName());
         outputCodeVect.addElement(pBLine.toString());
         StringBuffer piLine = new StringBuffer("     D                 PI                  ");
         piLine = VARPGnvSG.addNameToSpec(outputCodeVect, piLine, getProjectName());
         outputCodeVect.addElement(piLine.toString());
         // Must match the prototype's parameter definition above.
         outputCodeVect.addElement("     D  parms                        52A   VALUE");
   
         outputCodeVect.addElement("     D* Local fields");
         outputCodeVect.addElement("     D response        S              9P 0");
         outputCodeVect.addElement("     D*** Place your local definitions here");
         outputCodeVect.addElement("     C* Local code");
         // DSPLY shows the passed parameter and waits for a reply into response.
         outputCodeVect.addElement("     C     parms         DSPLY                   response");
         outputCodeVect.addElement("     C*** Place your code here");
         outputCodeVect.addElement("      /IF DEFINED(ON_WINDOWS)");
         outputCodeVect.addElement("     C                   EVAL      *INLR = *ON");
         outputCodeVect.addElement("      /ENDIF");
         outputCodeVect.addElement("     C                   RETURN    ");
         // The end P line carries the same project name as the begin line.
         pBLine = VARPGnvSG.addNameToSpec(outputCodeVect, new StringBuffer("     P                 E"), getProjectName());
         outputCodeVect.addElement(pBLine.toString());
         outputCodeVect.addElement("     ");
      }
      else // means DLL
      {
         // A library gets only the empty prologs and no main procedure or mainline code.
         genGlobalFieldsProlog(outputCodeVect);  // Includes comment
         genProcProtosProlog(outputCodeVect);    // Includes comment
      }

      // The sub-procedure section is written last for both project types.
      genSubProcsProlog(outputCodeVect);         // Includes comment
   }

   /**
    * Function to generate comments at top of outline module.  Adds a comment box
    * with project type, name, description, author and creation date to the given Vector.
    */
   public void genComments(Vector commentVect)
   {
      // Establish the titles for the projects and library ID
      boolean createMainPRoc = exeProjectRB.isSelected();

      String  vpgTitle = "      * VARPG non-visual project";
      String mpgnvLine;
      String  descLine;
      String  findLine;
      String  dateLine;

      if (createMainPRoc)
      {
         mpgnvLine = new StringBuffer("      * Program ID . . : ").append(getProjectName()).toString();
      }
      else // library
      {
         mpgnvLine = new StringBuffer("      * Library ID . . : ").append(getProjectName()).toString();
      }

      descLine     = new StringBuffer("      * Description. . : ").append(getProjectCmt()).toString();
      findLine     = new StringBuffer("      * Author . . . . : ").append(getAuthorName()).toString();
      // Date.toString uses the default time zone and the form "EEE MMM dd HH:mm:ss zzz yyyy".
      dateLine     = new StringBuffer("      * Creation date. : ").append(new Date().toString()).toString();

      // Find the max length for any line in one comment box
      int maxLen = Math.max(vpgTitle.length(), mpgnvLine.length());
      maxLen = Math.max(maxLen, descLine.length());
      maxLen = Math.max(maxLen, findLine.length());
      maxLen = Math.max(maxLen, dateLine.length());

      // Passes a blank where the code sections pass the spec letter 'D', 'C' or 'P'.
      VARPGnvSG.addCommentLineToVector(commentVect, ' ', maxLen); // First comment line
      commentVect.addElement(vpgTitle);
      VARPGnvSG.addCommentLineToVector(commentVect, ' ', maxLen); // Middle line
      commentVect.addElement(mpgnvLine);
      commentVect.addElement(descLine);
      commentVect.addElement(findLine);
      commentVect.addElement(dateLine);
      VARPGnvSG.addCommentLineToVector(commentVect, ' ', maxLen); // Last comment line
   }
   
   private void genGlobalFieldsProlog(Vector outputCodeVect)
   {
      String title = "     D* Global fields ";
      String dummy = "     D*** place your global field definitions here ";
      // Rules are sized from the placeholder line because it is longer than the title.
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'D', dummy.length());
      outputCodeVect.addElement(title);
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'D', dummy.length());
      outputCodeVect.addElement(dummy);
      outputCodeVect.addElement("     ");
   }

   private void genProcProtosProlog(Vector outputCodeVect)
   {
      String title = "     D* Prototypes for sub-procedures ";
      String dummy = "     D*** place your sub-procedure prototypes here";
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'D', dummy.length());
      outputCodeVect.addElement(title);
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'D', dummy.length());
      outputCodeVect.addElement(dummy);
      outputCodeVect.addElement("     ");
   }

   private void genSubProcsProlog(Vector outputCodeVect)
   {
      String title = "     P* Sub-procedures ";
      String dummy = "     P*** place your procedures here ";
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'P', dummy.length());
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'P', dummy.length());
      outputCodeVect.addElement(title);
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'P', dummy.length());
      VARPGnvSG.addCommentLineToVector(outputCodeVect, 'P', dummy.length());
      outputCodeVect.addElement(dummy);
      outputCodeVect.addElement("     ");
   }

   /**
    * Getters trim, so a field of only blanks reads as an empty string.
    */
   public String getAuthorName(){return authorName.getText().trim();}

   public String getProjectCmt(){return projectCmt.getText().trim();}

   public String getProjectName(){return projectName.getText().trim();}

   public boolean nextPressed(){return true;}

   /**
    * Only checks that a name is present; the full name rules are applied by verifyProjectName on
    * Finish.
    */
   public boolean okToEnableFinal()
   {
      boolean okToEnable = true;

      // Ensure there is data in the project name prompt field
      if (getProjectName().length() == 0) {okToEnable = false;}
      return okToEnable;
   }
  
   public boolean prevPressed(){return true;}

   /**
    * Stored as given; trimming happens only when the value is read back.
    */
   public void setProjectName(String value){projectName.setText(value);}
}
