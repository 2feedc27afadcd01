/*
 * Runs a guide for javac options over four pages and builds the command string they describe. The
 * constructor fills the pages from compString if one is given: the text after its first 8
 * characters goes to page2, and the string each page returns is passed to the next. Otherwise the
 * pages are filled from the properties saved at the last Final. Final writes each page's options
 * and the built command to JCompOpt.dat in the "java" folder under installDir, and
 * getCmdStringForFile reads that command back. updateMsgLine regenerates the command shown in the
 * info area, and the verify methods check directory fields.
 */
package unnamed;

import com.ibm.as400ad.code400.JCombo;
import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The Java compile options guide: pages for the javac options, building the
 * command string "javac   <options>" (LpexJCmp passes on what follows its
 * first 8 characters).
 */
public class JavaCOD extends GuideBase {
  /**
   * Exactly 8 characters; compString is cut at its length.
   */
  static final String JAVAC         = "javac   ";      // 8 characters
  static final String DEFAULTS_FILE = "JCompOpt.dat";  // options of the last Final

  /**
   * The "java" subdirectory of installDir, set in the constructor.
   */
  String PROPS_DIR;                                    // the history and defaults files

  /**
   * Loaded when the object is created; a missing bundle throws MissingResourceException.
   */
  private ResourceBundle jstrings  = ResourceBundle.getBundle("JStrings", Locale.getDefault());
  private ResourceBundle jstrings2 = ResourceBundle.getBundle("JCODstrings", Locale.getDefault());
  private JavaCODPage2   page2;
  private JavaCODPage3   page3;
  private JavaCODPage4   page4;
  private JavaCODPage5   page5;

  public JavaCOD(boolean fromCmdLine, String title, GuideListener caller, String language,
                 String installDir, String docname, String compString, String cmdLine) {
    super(fromCmdLine, title, caller, language, docname);

    // A title given by the caller is kept; a null title is replaced by the bundle title.
    if (title == null) {
      getFrame().setTitle(jstrings2.getString("TITLE_SG_JAVACOD"));
    }
    setInstallDir(installDir);
    PROPS_DIR = propsDir(installDir);

    page2 = new JavaCODPage2(this, jstrings, jstrings2);
    page3 = new JavaCODPage3(this, jstrings, jstrings2);
    page4 = new JavaCODPage4(this, jstrings, jstrings2);
    page5 = new JavaCODPage5(this, jstrings, jstrings2);
    addPage(page2, jstrings2.getString("TAB_PAGE2"));
    addPage(page3, jstrings2.getString("TAB_PAGE3"));
    addPage(page4, jstrings2.getString("TAB_PAGE4"));
    addPage(page5, jstrings2.getString("TAB_PAGE5"));

    // The options given, else those saved at the last Final.
    if (compString != null) {
      // Example: "javac   -g" gives "-g"; a string of 8 characters or fewer gives "".
      String options = (compString.length() > JAVAC.length()) ? compString.substring(JAVAC.length()) : "";
      page5.setUIfromCmdString(page4.setUIfromCmdString(page3.setUIfromCmdString(page2.setUIfromCmdString(options))));
    } else {
      // With no saved file this is an empty Properties object, so restoreDefaults finds no keys.
      Properties props = loadDefaults(PROPS_DIR);
      page2.restoreDefaults(props);
      page3.restoreDefaults(props);
      page4.restoreDefaults(props);
      page5.restoreDefaults(props);
    }
    // Shows the command string for the initial settings at once.
    updateMsgLine();
  }

  public void addInitialCode(Vector codeSource) {
    // updateMsgLine and finalPressed read element 0 as the command string.
    codeSource.addElement(JAVAC);
  }

  /*
   * Final: remember the options as the defaults, and the lists of paths.
   */
  public boolean finalPressed() {
    // Its result is not used; this method returns true once saving has been tried.
    super.finalPressed();
    Properties props = new Properties();
    page2.saveAsDefaults(props);
    page3.saveAsDefaults(props);
    page4.saveAsDefaults(props);
    page5.saveAsDefaults(props);
    // Stored under CMDSTRING so getCmdStringForFile can reuse it when no options are given.
    props.put("CMDSTRING", getCode().elementAt(0));
    // Creates the folder so the first save can succeed.
    new File(PROPS_DIR).mkdirs();
    try {
      FileOutputStream out = new FileOutputStream(new File(PROPS_DIR, DEFAULTS_FILE));
      props.store(out, "Java Compile Options");
      out.close();
    } catch (IOException e) {
      // A write failure is only printed; Final still returns true.
      System.out.println(e.getMessage());
    }
    // page3 also saves its lists of paths.
    page3.saveChoices();
    return true;
  }

  /*
   * The command string to compile with when no options are given: that of
   * the last Final, else javac with none.
   */
  public static String getCmdStringForFile(String installDir, String docname, String cmdLine) {
    // A missing file or a missing key gives JAVAC with no options.
    return loadDefaults(propsDir(installDir)).getProperty("CMDSTRING", JAVAC);
  }

  private static Properties loadDefaults(String dir) {
    Properties props = new Properties();
    // Any IOException, including a missing file, leaves the properties empty.
    try {
      FileInputStream in = new FileInputStream(new File(dir, DEFAULTS_FILE));
      props.load(in);
      in.close();
    } catch (IOException e) {
      // none saved yet
    }
    return props;
  }

  public static String loadChoices(JComboBox combo, String dir, String file) {
    return JCombo.loadChoices(combo, dir, file);
  }

  private static String propsDir(String installDir) {
    return new File(installDir, "java").getPath();
  }

  void restoreCheckBox(Properties props, JCheckBox box, String key) {
    restoreButton(props, box, key);
  }

  void restoreRadioButton(Properties props, JRadioButton button, String key) {
    restoreButton(props, button, key);
  }

  private static void restoreButton(Properties props, AbstractButton button, String key) {
    String value = props.getProperty(key);
    // Only "true" selects the button; any other stored value deselects it, and a missing key
    // leaves it unchanged.
    if (value != null)
      button.setSelected(value.equals("true"));
  }

  protected void setSize(int width, int height) {
    // The arguments are ignored; the guide is always 560 by 425.
    super.setSize(560, 425);
  }

  /*
   * Saves the items of the list; false when saved.
   */
  public static boolean saveChoices(JComboBox combo, String dir, String file, String header) {
    // The result is true when JCombo.saveChoices returns non-null.
    return JCombo.saveChoices(combo, dir, file, header) != null;
  }

  /*
   * Shows the command string the pages build.
   */
  public void updateMsgLine() {
    Vector code = new Vector();
    addInitialCode(code);
    // Every tab's page appends to the same vector, in tab order.
    for (int i = 0; i < noteBook.getTabCount(); i++)
      ((GuidePage)noteBook.getComponentAt(i)).genCode(code);
    // Element 0, started by addInitialCode, is shown as the command.
    setInfoAreaText((String)code.elementAt(0));
  }

  /*
   * The field must name a directory (or *SRCDIR); the list gets it.
   */
  boolean verifyDirField(JTextField field, JComboBox list, String term) {
    String value = field.getText().trim();
    // A blank field is rejected, with term put into the message in place of &1.
    if (value.length() == 0)
      return fieldError(field, UIHelpers.stringSubstitute(jstrings.getString("MSG_ENTRYBLANK"), "&1", term));
    // *SRCDIR is accepted without looking at the disk; any other value must be an existing
    // directory.
    if (!value.equals("*SRCDIR") && !new File(value).isDirectory())
      return fieldError(field, UIHelpers.stringSubstitute(jstrings.getString("MSG_DIRNOTFOUND"), "&1", value));
    return fieldOK(field, list, value);
  }

  /*
   * The field must list (';' between) directories or archives that exist.
   */
  boolean verifyMultiDirField(JTextField field, JComboBox list, String term) {
    String value = field.getText().trim();
    if (value.length() == 0)
      return fieldError(field, UIHelpers.stringSubstitute(jstrings.getString("MSG_ENTRYBLANK"), "&1", term));
    // Example: "a;;b" checks a and b; empty pieces are skipped, and exists() accepts a file or a
    // directory.
    StringTokenizer st = new StringTokenizer(value, ";");
    while (st.hasMoreTokens()) {
      String entry = st.nextToken().trim();
      if (entry.length() > 0 && !new File(entry).exists())
        return fieldError(field, UIHelpers.stringSubstitute(jstrings.getString("MSG_FILENOTFOUND"), "&1", entry));
    }
    return fieldOK(field, list, value);
  }

  private boolean fieldError(JTextField field, String msg) {
    // Switches the notebook to the page holding the field, so the message and the red field are
    // visible.
    Component page = SwingUtilities.getAncestorOfClass(GuidePage.class, field);
    if (page != null)
      noteBook.setSelectedComponent(page);
    issueInfoAreaMessage(msg);
    // The field stays red until fieldOK sets it back to white.
    field.setBackground(Color.red);
    field.requestFocus();
    return false;
  }

  private boolean fieldOK(JTextField field, JComboBox list, String value) {
    field.setBackground(Color.white);
    // The value is added to the history list only when searchComboBox returns -1.
    if (list != null && JCombo.searchComboBox(list, value, false) == -1)
      list.addItem(value);
    return true;
  }
}
