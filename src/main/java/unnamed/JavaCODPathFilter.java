/*
 * Limits a Swing file chooser to directories and to files whose names end in .jar or .zip,
 * ignoring case; JavaCODPage4 installs it when browsing for boot class path entries, with the
 * chooser in files-and-directories mode.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * JFileChooser filter accepting directories and JAR/ZIP files.
 */

public class JavaCODPathFilter extends FileFilter {

  //===================================================================
  //                        accept - accept directories and *.zip
  //                                 and *.jar files
  //===================================================================
  public boolean accept(File f) {

    boolean bAccept = false;

    // Directories always pass, so the user can still navigate into them.
    if (f.isDirectory()) {
      bAccept = true;
    }
    else {  // Not a directory
      // Lowercasing first makes a name such as LIB.JAR match too.
      String extension = f.getName().toLowerCase();
      if (extension.endsWith(".jar") || extension.endsWith(".zip"))
          bAccept = true;
    }

    return (bAccept);
  }

  //===================================================================
  //                        getDescription
  //===================================================================
  public String getDescription() {
    return "Directories, JAR and ZIP files";
  }
}
