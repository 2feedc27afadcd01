/*
 * Runs a one-page guide for a VARPG non-visual project in a window of fixed size and position. It
 * also supplies the helpers its page uses: the string table, the author name, the project-name
 * check and error display. An error is written to the info area, the offending field turns red and
 * the tab holding its page is brought forward. A successful check clears the info area and turns
 * the field white again.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class VARPGnvSG extends GuideBase {
  private VARPGnvSGPage1    page1;
  /**
   * The strings are read for the default locale.
   */
  private ResourceBundle    rpgstrings = ResourceBundle.getBundle(
                                           "unnamed.VARPGstrings",
                                           Locale.getDefault());

  public VARPGnvSG(boolean fromCmdLine, String title, GuideListener caller,
                   String language, String docName, String userName) {
    super(fromCmdLine, title, caller, language, docName);

    // When the caller gives no title, the guide takes its own from the string table.
    if (title == null) {
      getFrame().setTitle(rpgstrings.getString("TITLE_SG_VARPG"));
    }
    page1 = new VARPGnvSGPage1(this, userName);
    addPage(page1, rpgstrings.getString("TAB_PAGE1") );
  }

  /*
   * Adds a comment line of dashes for the spec type, as long as given.
   */
  public static void addCommentLineToVector(Vector v, char specType, int length) {
    // Five blanks, the spec letter and an asterisk make seven characters, then dashes fill up to
    // the length; for 'C' and 10 the line is five blanks followed by C*---. A length of 7 or less
    // adds no dashes.
    StringBuffer sb = new StringBuffer("     ").append(specType).append('*');
    while (sb.length() < length) {
      sb.append('-');
    }
    v.addElement(sb.toString());
  }

  public static StringBuffer addNameToSpec(Vector v, StringBuffer spec, String name) {
    return RPGDSpecSG.addNameToSpec(v, spec, name);
  }

  public void clearErrors() {
    this.clearInfoAreaText();
  }

  public VARPGnvSGPage1 getPage1() {
    return page1;
  }

  /*
   * getRPGStrings() Returns the string table for the VARPG strings
   */
  public ResourceBundle getRPGStrings() {
    return rpgstrings;
  }

  /*
   * getUserName() Returns the author given on the page
   */
  public String getUserName() {
    return page1.getAuthorName();
  }

  public boolean isFromCmdLine() {
    return fromCmdLine;
  }

  public boolean isVARPG() {
    return ( this.getLanguage().equals( "VRPG400" ) );
  }

  public void issueError(VARPGnvPage page, Component comp, String msg) {
    int index;

    // This is -1 when the page is not a tab of the notebook, and the selected tab is then left as
    // it is.
    index = noteBook.indexOfComponent((Component) page);
    issueInfoAreaMessage(msg);
    if( comp instanceof JTextField ||
        comp instanceof JComboBox ) {
      comp.setBackground(Color.red);
      comp.repaint();
    }
    if (index >= 0) {
      noteBook.setSelectedIndex(index);
    }
    comp.requestFocus();
    return;
  } // end of issueError()

  public static void main(String[] args) {
    // Run on its own, the guide is for VARPG with an untitled document and no author or listener,
    // and the install folder is the working folder.
    VARPGnvSG sg = new VARPGnvSG( true, null, null, "VRPG400", "UNTITLED.VPG", null);
    sg.setInstallDir(System.getProperty("user.dir"));
  } // end of main()

  protected void setLocation(int gridX, int gridY) {
    // The arguments are ignored: the window is always placed at 300,50, and setSize likewise
    // always gives 470 by 350.
    super.setLocation(300, 50);
  }

  protected void setSize(int v_width, int v_height) {
    super.setSize(470, 350);
  }

  /*
   * The project name: given, no blank, not starting with a digit, at
   * most 8 characters.
   */
  public boolean verifyProjectName(VARPGnvPage page, JTextField field) {
    String name = field.getText().trim();
    String errMsg = null;
    // The checks run in order and only the first failure is reported, so 9 AB gets the
    // blank-in-name message, not the digit one.
    if (name.length() == 0) {
      errMsg = rpgstrings.getString("MSG_NO_NAME");
    } else if (name.indexOf(' ') >= 0) {
      errMsg = rpgstrings.getString("MSG_BLANK_IN_NAME");
    } else if (Character.isDigit(name.charAt(0))) {
      errMsg = rpgstrings.getString("MSG_NAME_START");
    } else if (name.length() > 8) {
      errMsg = rpgstrings.getString("MSG_NAME_TOOLONG");
    }
    if (errMsg == null) {
      clearErrors();
      field.setBackground(Color.white);
    } else {
      issueError(page, field, errMsg);
    }
    return (errMsg == null);
  }
}
