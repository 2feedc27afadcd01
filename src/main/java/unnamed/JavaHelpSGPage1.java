package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * The page of the Java help SmartGuide: the javadoc folder, a package and
 * a class. Final opens the class's page (or the package's, or the
 * folder's index), as JavaHelp's Show does.
 */
public class JavaHelpSGPage1 extends GuidePage implements VARPGnvPage {
  private JavaHelpSG     base;
  private ResourceBundle strings;
  private JTextField     dirEntry;
  private JTextField     pkgEntry;
  private JTextField     clsEntry;

  /**
   * The parent guide supplies the strings and the error display, and decides whether the opened
   * page waits on the command line.
   */
  public JavaHelpSGPage1(JavaHelpSG base) {
    super(base);
    this.base = base;
    strings = base.getRPGStrings();

    dirEntry = addLabeledPrompt(strings.getString("LABEL_DOCDIR"), 30, true);
    dirEntry.setToolTipText(strings.getString("TIP_DOCDIR"));
    pkgEntry = addLabeledPrompt(strings.getString("LABEL_PACKAGE"), 30, false);
    pkgEntry.setToolTipText(strings.getString("TIP_PACKAGE"));
    clsEntry = addLabeledPrompt(strings.getString("LABEL_CLASS"), 30, false);
    clsEntry.setToolTipText(strings.getString("TIP_CLASS"));
    addFillerLine();
  }

  /**
   * Final opens the page; a folder or page that is not there is refused.
   */
  public boolean finalPressed() {
    String dir = dirEntry.getText().trim();
    // A folder that is missing is reported against the folder field, before any page name is built
    // from it.
    if (!JavaHelpers.verifyFileExists(dir)) {
      base.issueError(this, dirEntry,
                      UIHelpers.stringSubstitute(strings.getString("MSG_DIRNOTFOUND"), "&1", dir));
      return false;
    }
    String htmlFile = getHtmlFile(dir);
    if (!JavaHelpers.verifyFileExists(htmlFile)) {
      // The error goes to the class field when a class is given, otherwise to the package field,
      // even when both are empty and only index.html was looked for.
      base.issueError(this, (clsEntry.getText().trim().length() > 0) ? clsEntry : pkgEntry,
                      UIHelpers.stringSubstitute(strings.getString("MSG_FILENOTFOUND"), "&1", htmlFile));
      return false;
    }
    // When the guide was started from the command line, the call waits and prints the command's
    // output.
    JavaHelpers.openWindowsFile(htmlFile, !base.isFromCmdLine());
    return true;
  }

  /**
   * The page of the class or package in either javadoc layout: with a
   * package-list (JDK 1.2 on) the pages are in package folders.
   */
  private String getHtmlFile(String dir) {
    String pkg = pkgEntry.getText().trim();
    String cls = clsEntry.getText().trim();
    // A package-list at the top of the folder marks the layout with package folders.
    boolean jdk12 = new File(dir, "package-list").exists();
    if (cls.length() > 0) {
      if (pkg.length() == 0)
        return new File(dir, cls + ".html").getPath();
      if (!jdk12)
        return new File(dir, pkg + "." + cls + ".html").getPath();
      // Folder layout, e.g. java.util and Vector give dir/java/util/Vector.html.
      return new File(new File(dir, pkg.replace('.', File.separatorChar)), cls + ".html").getPath();
    }
    if (pkg.length() > 0) {
      if (!jdk12)
        return new File(dir, "Package-" + pkg + ".html").getPath();
      return new File(new File(dir, pkg.replace('.', File.separatorChar)), "package-summary.html").getPath();
    }
    return new File(dir, "index.html").getPath();
  }

  public void givenFocus() {
    dirEntry.requestFocus();
  }

  public boolean okToEnableFinal() {
    // Only the folder is required; package and class may stay blank.
    return dirEntry.getText().trim().length() > 0;
  }
}
