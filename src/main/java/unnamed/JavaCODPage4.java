package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

//===========
//
// JavaCODPage4
//
//===========
public class  JavaCODPage4 extends GuidePage
                           implements ItemListener, FocusListener, ActionListener {

/**
 * Cross-compile options page: each option group has a checkbox that enables its fields, and
 * genCode emits an option only while its box is checked.
 */
private JCheckBox targetCB;
private JComboBox targetList;

private JCheckBox bootClassPathCB;
private JLabel bootPrompt;  // prompt for entry field
private JTextField bootClassPathEntry;
private JButton bootClassBrowseButton;

private JCheckBox extPathCB;
private JLabel extPrompt;
private JTextField extPathEntry;
private JButton extBrowseButton;

/**
 * Cleared by givenFocus after the first display, so later visits to the page do not move focus.
 */
private boolean firstTimeHere = true;

/**
 * Passed to both path checks in verifyFields.
 */
private String classpathTerm;

private ResourceBundle jstrings;  // from the .properties file
private ResourceBundle jstrings2;  // from the .properties file

private String cmdString;  // command string, e.g. "javac -g"

private boolean jdk11flag = false; // JDK 1.1 being used

private JavaCOD base;


/**
 * dlg must be a JavaCOD, or the cast below throws ClassCastException; both bundles must hold every
 * key read here, or getString throws MissingResourceException.
 */
public JavaCODPage4(GuideBase dlg, ResourceBundle jstrings, ResourceBundle jstrings2)
{
  super(dlg);

  GuideFormPanel crossGroup;

  this.jstrings = jstrings;
  this.jstrings2 = jstrings2;
  base = (JavaCOD) dlg;
  classpathTerm = jstrings.getString("TERM_CLSPTHDIRECTORY");

  // ==== instantiate components

  // target class file levels
  targetCB = new JCheckBox(jstrings2.getString("LABEL_TARGET_CB"));
  // Order matters: index 0 is "1.1" and index 1 is "1.2", and restoreDefaults and
  // setUIfromCmdString select by index.
  String targetVersions[] = { new String("1.1"), new String("1.2") };
  targetList = new JComboBox(targetVersions);
  setMnemonic(targetCB);

  // boot class path
  bootClassPathCB = new JCheckBox(jstrings2.getString("LABEL_BOOTPATH_CB"));
  bootPrompt = new JLabel(jstrings2.getString("LABEL_BOOTPATH_PROMPT"));
  bootClassPathEntry = new JTextField(10);
  bootClassBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));

  setMnemonic(bootClassPathCB);
  setMnemonic(bootClassBrowseButton);
  setMnemonic(bootPrompt, bootClassPathEntry);

  // -extdirs (extension directories)
  extPathCB = new JCheckBox(jstrings2.getString("LABEL_EXTPATH_CB"));
  extPrompt = new JLabel(jstrings2.getString("LABEL_EXTPATH_PROMPT"));
  extPathEntry = new JTextField(10);
  extBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));

  setMnemonic(extPathCB);
  setMnemonic(extBrowseButton);
  setMnemonic(extPrompt, extPathEntry);

  // ==== put them in containers

  // - panel to hold everything

  crossGroup = new GuideFormPanel();
  crossGroup.setBorder(BorderFactory.createTitledBorder(
                                jstrings2.getString("LABEL_XCOMPILE")));

  new JLabel("    ");
  new JLabel("    ");
  new JLabel("    ");

  crossGroup.addRow(targetCB, targetList, 3);
  crossGroup.addRow(bootClassPathCB, 4);
  crossGroup.addRow(bootPrompt, bootClassPathEntry, bootClassBrowseButton, 2);
  crossGroup.addRow(extPathCB, 4);
  crossGroup.addRow(extPrompt, extPathEntry, extBrowseButton, 2);
  addComponent(crossGroup, getNextRow(), 0, 1, 3, true);

  addFillerLine();
  addFillerLine();

  // ==== enable components, add listeners
  enableTargetComponents();
  // All boxes start unchecked, so these calls leave every field disabled until its box is checked.
  enableBootPathComponents();
  enableExtPathComponents();

  // Listeners are attached after the initial state is set, so construction never calls
  // base.updateMsgLine.
  targetCB.addItemListener(this);
  bootClassPathCB.addItemListener(this);
  extPathCB.addItemListener(this);

  bootClassBrowseButton.addActionListener(this);
  extBrowseButton.addActionListener(this);

  // Typing raises no event here, so leaving a path field is what refreshes the message line.
  bootClassPathEntry.addFocusListener(this);
  extPathEntry.addFocusListener(this);
}

//===================================================================
//                        actionPerformed - JButton event
//===================================================================
public void actionPerformed(ActionEvent event)
{
  Object source = event.getSource();
  // Only the two browse buttons are registered with this listener.
  if (source != bootClassBrowseButton && source != extBrowseButton)
      return; // shouldn't happen

  String strFile;
  JavaCODPathFilter filter;  // filter for JFileChooser

  // initial browse directory comes from the last entry in the text field, or c:\
  String cur_dir = "c:\\";
  // Stays null only if neither button matched, which the return above rules out; the check below
  // still guards it.
  String now = null;
  if ( source == bootClassBrowseButton)
      now = bootClassPathEntry.getText().trim();
  else
    if ( source == extBrowseButton)
      now = extPathEntry.getText().trim();

  if (now != null && now.length() > 0) {
      // The field may already hold a ';'-separated list, so the chooser opens at its last entry,
      // e.g. "c:\a;c:\b" opens at "c:\b".
      int semi = now.lastIndexOf(';');
      if (semi >= 0)
        cur_dir = now.substring(semi + 1);
      else
        cur_dir = now;
  }

  JFileChooser fd = new JFileChooser(cur_dir);

  // Extension dirs take directories only; the boot class path also takes JAR and ZIP files through
  // the filter.
  if (source == extBrowseButton)
      fd.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  else {
      filter = new JavaCODPathFilter();
      fd.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      fd.setFileFilter(filter);
  }

  // Cancel or closing the dialog leaves the text field unchanged.
  if ( fd.showOpenDialog(guide.getFrame()) == JFileChooser.APPROVE_OPTION) {
      File target = fd.getSelectedFile();
      if (target != null) {
          strFile = target.getPath();
          // True makes the selection append to the existing list with ';' instead of replacing it.
          boolean b_append_slash = true;
          if (source == bootClassBrowseButton)
              appendDirToTextField(bootClassPathEntry, strFile, b_append_slash);
          else
              appendDirToTextField(extPathEntry, strFile, b_append_slash);

          // the text field text changed, so update the msg line
          base.updateMsgLine();
      }
  }
}

//===================================================================
//        appendDirToTextField - add searchpath to text field
//===================================================================
private void appendDirToTextField(JTextField txtField, String strDir,
                                  boolean bAppend) {
  // If we're not supposed to append to what's in the textfield...
  if (!bAppend)
      txtField.setText(strDir);
  else { // We are supposed to append to what's in the textfield
      String exist = txtField.getText().trim(); // existing string

      // A blank field gets the path alone, with no leading ';'; e.g. "c:\a" plus "c:\b" gives
      // "c:\a;c:\b".
      if (exist.length() > 0)
          strDir = exist + ";" + strDir; // prepend ; to the added directory

      txtField.setText(strDir);
  }
}

//===================================================================
//       deselectAll - top-level path checkboxes off
//===================================================================
void deselectAll()
{
  // boot class path, extension: turn off top-level check box
  bootClassPathCB.setSelected(false);
  // Unchecking fires itemStateChanged when the state changes, which disables the fields; their
  // text is kept, but genCode skips unchecked groups.
  extPathCB.setSelected(false);
}

//===================================================================
//       enableBootPathComponents - enabled/disable based on the
//              checkbox, and returns current status
//===================================================================
private boolean enableBootPathComponents()
{
  boolean enable = bootClassPathCB.isSelected();
  bootPrompt.setEnabled(enable);
  bootClassPathEntry.setEnabled(enable);
  // A disabled field takes the page background; an enabled one is white.
  bootClassPathEntry.setBackground(enable ? Color.white : getBackground());
  bootClassBrowseButton.setEnabled(enable);

  return enable;
}

//===================================================================
//       enableExtPathComponents - enabled/disable based on the
//              checkbox, and returns current status
//===================================================================
private boolean enableExtPathComponents()
{
  boolean enable = extPathCB.isSelected();
  extPrompt.setEnabled(enable);
  extPathEntry.setEnabled(enable);
  extPathEntry.setBackground(enable ? Color.white : getBackground());
  extBrowseButton.setEnabled(enable);

  return enable;
}

//===================================================================
//       enableTargetComponents - enabled/disable based on the
//              checkbox, and returns current status
//===================================================================
private boolean enableTargetComponents()
{
  boolean enable = targetCB.isSelected();
  targetList.setEnabled(enable);

  return enable;
}

//===================================================================
//       finalPressed - final button clicked
//===================================================================
public boolean finalPressed() {
  return verifyFields();  // return false if anything bad found
}

//===================================================================
//       focusGained
//===================================================================
public void focusGained(FocusEvent e)
{
}

//===================================================================
//       focusLost 
//===================================================================
public void focusLost(FocusEvent e)
{
  // the text field text changed, so update the msg line
  base.updateMsgLine();
}

//===================================================================
//       genCode - create javac command string
//===================================================================
public void genCode (Vector cmdStringV)
{
  // Element 0 must be a String holding the command built so far; this page appends its options and
  // writes the result back into element 0.
  StringBuffer cmdStringBuf = new StringBuffer ((String) cmdStringV.elementAt(0));

  // -target: target class file levels
  if (targetCB.isSelected()) {

    String selTarget = (String) targetList.getSelectedItem();
    // The value is quoted so setUIfromCmdString can find its end; each option has a space before
    // and after, e.g. ` -target "1.2" `.
    cmdStringBuf.append(new StringBuffer(" -target \"").append(selTarget).append("\" ").toString());
  }

  // -bootclasspath
  if (bootClassPathCB.isSelected()) {
      String path = bootClassPathEntry.getText().trim();
      // A checked box with a blank path adds nothing, so no empty quoted argument is produced.
      if (path.length() > 0) {
          cmdStringBuf.append(new StringBuffer(" -bootclasspath \"").append(path).append("\" ").toString());
      }
  }

  // -extdirs
  if (extPathCB.isSelected()) {
      String path = extPathEntry.getText().trim();
      if (path.length() > 0) {
          cmdStringBuf.append(new StringBuffer(" -extdirs \"").append(path).append("\" ").toString());
      }
  }

  // put the overall command string back in the vector
  cmdStringV.setElementAt(cmdStringBuf.toString(), 0);
}

//===================================================================
//       givenFocus - given focus when page is displayed
//===================================================================
public void givenFocus()
{
  if (firstTimeHere)
  {
    targetCB.requestFocus();
  }
  firstTimeHere = false;
}

//===================================================================
//       itemStateChanged
//===================================================================
public void itemStateChanged(ItemEvent e)
{
  Object source = e.getSource();

  // Each box updates only its own group.
  if (source == targetCB)
      enableTargetComponents();
  else
    if (source == bootClassPathCB)
        enableBootPathComponents();
    else
      if (source == extPathCB)
          enableExtPathComponents();

  // in any case, update the msg line
  base.updateMsgLine();
}

//===================================================================
//       nextPressed - next button clicked
//===================================================================
public boolean nextPressed() {
  // Same check as Final, so a checked path that fails its check also blocks Next.
  return verifyFields();
}

//===================================================================
//       okToEnableFinal - reports if it's OK to enable the final button
//                         (here, anytime)
//===================================================================
public boolean okToEnableFinal() {
  return true; // anytime is ok
}

//===================================================================
//       prevPressed - previous button clicked
//===================================================================
public boolean prevPressed() {
  // Previous runs the same check too.
  return verifyFields();  // return false if anything bad found
}

//===================================================================
//       restoreDefaults - restore default settings
//===================================================================
void restoreDefaults (Properties p) {

  // checkboxes: target, boot class path, extension directories
  base.restoreCheckBox(p, targetCB, "TGTRLSCB");
  // Keys must match those written in saveAsDefaults.
  base.restoreCheckBox(p, bootClassPathCB, "BOOTPATHCB");
  base.restoreCheckBox(p, extPathCB, "EXTPATHCB");

  // either 1.1 or 1.2 (use 1.1 as default)
  String prop = p.getProperty("TGTRLS");
  // Any value other than "1.2", including a missing one, selects "1.1".
  if (prop!= null && prop.equals("1.2"))
      targetList.setSelectedIndex(1);
  else
      targetList.setSelectedIndex(0);

  // boot class path text field - directory path
  prop = p.getProperty("BOOTPATH"); // saved default
  // A missing key leaves the current text as it is.
  if (prop!= null)
      bootClassPathEntry.setText(prop);

  // extension directories text field - directory path
  prop = p.getProperty("EXTPATH"); // saved default
  if (prop!= null)
      extPathEntry.setText(prop);
}

//===================================================================
//       saveAsDefaults - save the user entered values as the defaults
//===================================================================
void saveAsDefaults (Properties p) {

  // target class file levels
  // target checkbox
  p.put("TGTRLSCB", new String(targetCB.isSelected() ? "true" : "false"));
  // either 1.1 or 1.2
  p.put("TGTRLS", (String) targetList.getSelectedItem());

  // boot class path
  p.put("BOOTPATHCB", new String(bootClassPathCB.isSelected() ? "true" : "false"));
  // Stored trimmed; restoreDefaults puts it back unchanged.
  p.put("BOOTPATH", bootClassPathEntry.getText().trim());

  // extension directories
  p.put("EXTPATHCB", new String(extPathCB.isSelected() ? "true" : "false"));
  p.put("EXTPATH", extPathEntry.getText().trim());
}

//===================================================================
//        setJDK11 - setting whether or not the JDK being used is 1.1
//===================================================================
public void setJDK11 (boolean flag)
{
  jdk11flag = flag;

  // disable components that don't apply to JDK 1.1
  if (jdk11flag) {
    // For JDK 1.1 the boxes are unchecked first, so the lines below disable every field;
    // unchecking also fires itemStateChanged on boxes that were checked.
    targetCB.setSelected(false);
    bootClassPathCB.setSelected(false);
    extPathCB.setSelected(false);
  }

  targetCB.setEnabled (!jdk11flag);
  // A field stays enabled only when JDK 1.1 is off and its own box is checked.
  targetList.setEnabled (!jdk11flag && targetCB.isSelected());

  bootClassPathCB.setEnabled (!jdk11flag);
  bootPrompt.setEnabled (!jdk11flag && bootClassPathCB.isSelected());
  bootClassPathEntry.setEnabled (!jdk11flag && bootClassPathCB.isSelected());
  bootClassBrowseButton.setEnabled (!jdk11flag && bootClassPathCB.isSelected());

  extPathCB.setEnabled (!jdk11flag);
  extPrompt.setEnabled (!jdk11flag && extPathCB.isSelected());
  extPathEntry.setEnabled (!jdk11flag && extPathCB.isSelected());
  extBrowseButton.setEnabled (!jdk11flag && extPathCB.isSelected());
}

//===================================================================
//     setUIfromCmdString - parse cmdString, setting UI paramters
//
//        Parse a command string and set the UI parameters to match.
//        Arguments of the options handled here are surrounded by
//        double quotes, for example:
//
//          -bootclasspath "c:\test\classes;c:\A;c:\bbb"
//          -extdirs "c:\aaa;c:\bbb;c:\ccc"
//          -target "1.2"
//
//       For this page, look for "-target", "-bootclasspath", and "-extdirs".
//       The pieces handled here are removed, and what is left over
//       is returned.
//===================================================================
String setUIfromCmdString (String cmdString)
{
  // A null input returns null; otherwise the trimmed leftover text is returned.
  if (cmdString == null)
      return null;

  String subString;
  int begin, end;

  // ========= -target "....."    (target class file levels)

  subString = "-target \"";
  // Matches only the form genCode writes: the option, one space, then a quote. "-target 1.2"
  // without quotes is not found.
  begin = cmdString.indexOf(subString);
  // The box mirrors whether the option is present; when it is absent, the list selection is kept.
  targetCB.setSelected (begin >= 0);

  if (begin >= 0) { // if have "-target ...."
      String target;
      // find ending double-quote
      end = cmdString.indexOf("\"", begin + subString.length());
      // The search starts after the opening quote, so end > 0 means a closing quote was found.
      // With no closing quote, only the text after the opening quote is kept, and later searches
      // run on that text.
      if (end > 0) {
          // extract the target release
          target = cmdString.substring(begin + subString.length(), end);

          // update command string by removing the target piece
          cmdString = new StringBuffer().append(cmdString.substring(0, begin)).append(cmdString.substring(end+1)).toString();
      }
      else
      {
          // extract the target release
          target = cmdString.substring(begin + subString.length());

          // update command string to what follows "-target \""
          cmdString = cmdString.substring(begin + subString.length());   // update
      }

      // check for "1.2" ; otherwise assume it's "1.1"
      if (target.trim().equals("1.2"))
          targetList.setSelectedIndex(1);
      else
          targetList.setSelectedIndex(0); // use "1.1" as default
  }

  // ========= -bootclasspath "....."    (boot class path)

  subString = "-bootclasspath \"";
  // Same rule as -target: the option, one space, then a quote.
  begin = cmdString.indexOf(subString);
  // When the option is absent the box is unchecked but the field text is kept.
  bootClassPathCB.setSelected (begin >= 0);   // turn on top-level check box

  if (begin >= 0) { // if have "-bootclasspath ...."
      String path;
      // find ending double-quote
      end = cmdString.indexOf("\"", begin + subString.length());
      // Removing the piece, e.g. `javac -g -bootclasspath "c:\x" -O` leaves `javac -g  -O`.
      if (end > 0) {
          // extract the bootClassPath
          path = cmdString.substring(begin + subString.length(), end);

          // update command string by removing the bootClassPath piece
          cmdString = new StringBuffer().append(cmdString.substring(0, begin)).append(cmdString.substring(end+1)).toString();
      }
      else
      {
          // extract the bootClassPath
          path = cmdString.substring(begin + subString.length());
          // update command string to what follows "-bootclasspath \""
          cmdString = cmdString.substring(begin + subString.length());   // update
      }

      // place into text field after removing whitespace
      bootClassPathEntry.setText (path.trim());
  }

  // ========= -extdirs "....."    (extension directories)

  subString = "-extdirs \"";
  // Same matching and removal rules as the two options above.
  begin = cmdString.indexOf(subString);
  extPathCB.setSelected (begin >= 0);  // turn on top-level check box

  if (begin >= 0) { // if have "-extdirs ...."
      String path;
      // find ending double-quote
      end = cmdString.indexOf("\"", begin + subString.length());
      if (end > 0) {
          // extract the extension path
          path = cmdString.substring(begin + subString.length(), end);

          // update command string by removing the extpath piece
          cmdString = new StringBuffer().append(cmdString.substring(0, begin)).append(cmdString.substring(end+1)).toString();
      }
      else
      {
          // extract the extension path
          path = cmdString.substring(begin + subString.length());
          // update command string to what follows "-extdirs \""
          cmdString = cmdString.substring(begin + subString.length());   // update
      }

      // place into text field after removing whitespace
      extPathEntry.setText (path.trim());
  }

  // return what wasn't handled on this page
  return cmdString.trim();
}

//===================================================================
//                        verifyFields
//===================================================================
private boolean verifyFields()
{
  // Only verify if the checkbox is checked

  boolean isOK = true;

  if (bootClassPathCB.isSelected())
     {
      // The extension check below is skipped if this one fails, so each press reports at most one
      // bad field.
      isOK = base.verifyDirField(bootClassPathEntry, null, classpathTerm);
     }

  if (isOK && extPathCB.isSelected())
     {
      isOK = base.verifyMultiDirField(extPathEntry, null, classpathTerm);
     }

  return isOK;
}

} // end JavaCODPage4
