/*
 * Guide window for Java help built on GuideBase: it holds one page and its own resource bundle for
 * the title and tab name. issueError marks a failing field by showing the message, turning text
 * fields and combo boxes red, selecting the notebook page that holds the field and giving it
 * focus. Window placement and size are fixed whatever arguments are passed in.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class JavaHelpSG extends GuideBase {
  private JavaHelpSGPage1   page1;
  private ResourceBundle    rpgstrings = ResourceBundle.getBundle(
                                           "JHSGstrings",
                                           Locale.getDefault());

  public JavaHelpSG(boolean fromCmdLine, String title, GuideListener caller,
                    String language, String libraryName) {
    super(fromCmdLine, title, caller, language, libraryName);

    // A title given by the caller is kept; only a null title is replaced from the bundle.
    if (title == null) {
      getFrame().setTitle(rpgstrings.getString("TITLE_SG_JAVAHELP"));
    }
    page1 = new JavaHelpSGPage1(this);
    addPage(page1, rpgstrings.getString("TAB_PAGE1") );
  }

  public void clearErrors() {
    this.clearInfoAreaText();
  }

  public boolean finalPressed() {
    // The blank line is written only for command-line runs, before the base class handles the
    // press.
    if ( fromCmdLine ) {
      System.out.println();
    }
    return super.finalPressed();
  }

  public JavaHelpSGPage1 getPage1() {
    return page1;
  }

  /*
   * getRPGStrings() Returns the string table for the RPG strings
   */
  public ResourceBundle getRPGStrings() {
    return rpgstrings;
  }

  public boolean isFromCmdLine() {
    return fromCmdLine;
  }

  public boolean isVARPG() {
    // True only when the language is exactly VRPG400.
    return ( this.getLanguage().equals( "VRPG400" ) );
  }

  public void issueError(VARPGnvPage page, Component comp, String msg) {
    int index;

    // A negative index means the page is not in the notebook, so the tab is left unchanged below.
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
    JavaHelpSG sg = new JavaHelpSG( true, null, null, "VRPG400", "UNNAMED");
    sg.setInstallDir("d:\\adtswin");
  } // end of main()

  public void setInstallDir(String newInstall) {
    super.setInstallDir(newInstall);
  }

  /**
   * The grid arguments are ignored and the window is always placed at 300, 50.
   */
  protected void setLocation(int gridX, int gridY) {
    super.setLocation(300, 50);
  }

  /**
   * The arguments are ignored and the size is always 470 by 350.
   */
  protected void setSize(int v_width, int v_height) {
    super.setSize(470, 350);
  }

}
