/*
 * Builds a JavaDoc lookup index as four properties files in the install directory's java folder:
 * the doc directory, package to folder, class to package, and short method name to class and
 * signature. buildIndex drives the whole run. It reads the package names, then each package's
 * class pages, then each page's method anchors. The load helpers handle two layouts: the flat one,
 * with Package-*.html and pkg.Class.html in one folder, and the package-list one, with a folder
 * per package. Class and method entries saved by an earlier run are merged in before saving.
 * Messages go to an optional text field, and to standard output when logging is on.
 */
package unnamed;

import com.ibm.as400ad.code400.InFile;
import com.ibm.as400ad.code400.UIHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class JavaHelpBuildIndex {

  /**
   * Cache for findJDKdir; stays null until a JDK docs folder is found, so a failed search is
   * repeated on the next call.
   */
  private static String              jdkDir         = null;
  private static final char          dirSep         = File.separatorChar;
  /**
   * Only main turns this on, so command-line runs echo every status message to standard output.
   */
  private static boolean             logMessages    = false;
  /**
   * Message templates with &1, &2 and &3 placeholders, filled in by UIHelpers.stringSubstitute.
   */
  private static ResourceBundle      strings        = ResourceBundle.getBundle(
                                                        "JStrings",
                                                        Locale.getDefault());
  /**
   * Each file name is resolved inside javaDir, and each header is the comment line
   * Properties.store writes at the top of its file.
   */
  private static final String        PROPS_DIR_NAME = "JHlpDirs.dat";
  private static final String        PROPS_DIR_HDR  = "Java Help Directories: ITEM#=dir";
  private static final String        PROPS_PKG_NAME = "JHlpPkgs.dat";
  private static final String        PROPS_PKG_HDR  = "Java Help Packages: package=dir";
  private static final String        PROPS_CLS_NAME = "JHlpClss.dat";
  private static final String        PROPS_CLS_HDR  = "Java Help Classes: class=package";
  private static final String        PROPS_MTD_NAME = "JHlpMtds.dat";
  private static final String        PROPS_MTD_HDR  = "Java Help Methods: method-name=class.method-signature";

  public static void buildIndex(String docDir, String installDir,
                                JProgressBar progressBar, JTextField msgLine) {
    // The trailing separator lets later messages build full paths as javaDir + file name.
    String javaDir = installDir + dirSep + "java" + dirSep;
    new File(javaDir).mkdirs();
    String loadingMsg = strings.getString("MSG_LOADING");
    String loadingClassMsg = strings.getString("MSG_LOADINGCLASS");

    displayMessage(msgLine, loadingMsg);
    resetProgressBar(progressBar, 0, 1);

    // Because this is true, fresh is passed as false, so the package save merges with the existing
    // file, and the previous class and method files are loaded below.
    boolean loadPrevious = true;

    // The presence of package-list selects the layout, and this flag is passed as the
    // javadocHasChanged argument of every load helper.
    boolean hasPackageList = (new File(docDir + dirSep + "package-list"))
        .exists();

    Properties dirs = new Properties();
    // One entry, ITEM0, and the file is rewritten on each run.
    dirs.put("ITEM0", docDir);
    File file = new File(javaDir, PROPS_DIR_NAME);
    try {
      FileOutputStream out = new FileOutputStream(file);
      dirs.store(out, PROPS_DIR_HDR);
      out.close();
    }
    catch (Exception e) {
      displayErrorMessage(e.getMessage());
      // A failure here stops the run before any package is read, and the message goes only to
      // standard output.
      return;
    }

    // Load the package names
    String[] saPkgs = JavaHelpBuildIndex.loadPackagesStatic(docDir,
        hasPackageList);
    // Empty when the folder is missing, when it has no Package- pages, or when package-list cannot
    // be read.
    if (saPkgs.length == 0) {
      displayMessage(msgLine, UIHelpers.stringSubstitute(strings
          .getString("MSG_NOPKGFILES"), "&1", docDir));
      return;
    }
    displayMessage(msgLine, UIHelpers.stringSubstitute(strings.getString("MSG_SAVINGPKGS"), "&1", javaDir + PROPS_PKG_NAME));
    String err = null;
    // The flat layout maps every package to docDir itself; the folder layout maps each package to
    // its own subfolder.
    if (!hasPackageList) {
      err = saveChoices(saPkgs, !loadPrevious, javaDir,
          PROPS_PKG_NAME, PROPS_PKG_HDR, docDir);
    }
    else {
      err = savePackages(saPkgs, !loadPrevious, javaDir,
          PROPS_PKG_NAME, PROPS_PKG_HDR, docDir);
    }
    if (err != null) {
      displayMessage(msgLine, UIHelpers.stringSubstitute(
          UIHelpers.stringSubstitute(strings.getString("MSG_ERRORWRITING"), "&1",
              javaDir + PROPS_PKG_NAME), "&2", err));
      return;
    }

    int iClasses = 0;
    int iMethods = 0;
    int iPkgs = saPkgs.length;
    if (iPkgs > 0) {
      // The bar runs from 1 to the package count and is set to iPkg + 1 after each package, so
      // with 3 packages it reads 1, 2, then 3.
      resetProgressBar(progressBar, 1, iPkgs);
    }
    Properties classes = new Properties();
    Properties methods = new Properties();
    // Loading first keeps classes and methods from packages missing in this run; a missing or
    // unreadable file just leaves the table empty.
    if (loadPrevious) {
      displayMessage(msgLine, "Loading previous class information from " + javaDir + PROPS_CLS_NAME);
      file = new File(javaDir, PROPS_CLS_NAME);
      try {
        FileInputStream in = new FileInputStream(file);
        classes.load(in);
        in.close();
      }
      catch (Exception e) {}

      displayMessage("Loading previous method information from " + javaDir + PROPS_MTD_NAME);
      file = new File(javaDir, PROPS_MTD_NAME);
      try {
        FileInputStream in = new FileInputStream(file);
        methods.load(in);
        in.close();
      }
      catch (Exception e) {}

    }
    String sPkg;
    for (int iPkg = 0; iPkg < iPkgs; iPkg++) {
      sPkg = saPkgs[iPkg];
      displayMessage(msgLine, UIHelpers.stringSubstitute(strings.getString("MSG_LOADINGPKG"), "&1", sPkg));
      String[] saClasses = loadClassesStatic(docDir, sPkg, hasPackageList);
      iClasses += saClasses.length;
      String sClass;
      for (int iClass = 0; iClass < saClasses.length; iClass++) {
        sClass = saClasses[iClass];
        displayMessage(msgLine, UIHelpers.stringSubstitute(
            UIHelpers.stringSubstitute(loadingClassMsg, "&1", sPkg), "&2", sClass));
        // The class name alone is the key, so a later package with the same class name replaces
        // the earlier one. Packages are sorted, so the alphabetically last package wins.
        classes.put(sClass, sPkg);
        String[] saMethods = loadMethodsStatic(docDir, sClass, sPkg, hasPackageList);
        iMethods += saMethods.length;
        for (int iMtd = 0; iMtd < saMethods.length; iMtd++) {
          // saveMethod keeps an existing key, so an entry from the previous file, or from the
          // first class scanned, wins.
          saveMethod(methods, sClass, saMethods[iMtd]);
        }
      }
      updateProgressBar(progressBar, iPkg + 1);
    }
    // Only classes found in this run count, so a run that finds none ends without saving, even
    // when previous data was loaded.
    if (iClasses == 0) {
      displayMessage(msgLine, UIHelpers.stringSubstitute(strings
          .getString("MSG_NOCLASSFILES"), "&1", docDir));
      return;
    }
    displayMessage(msgLine, "Saving updated class information to " + javaDir + PROPS_CLS_NAME);
    file = new File(javaDir, PROPS_CLS_NAME);
    try {
      FileOutputStream out = new FileOutputStream(file);
      classes.store(out, PROPS_CLS_HDR);
      out.close();
    }
    catch (java.io.IOException e) {
      displayMessage(msgLine, UIHelpers.stringSubstitute(
          UIHelpers.stringSubstitute(strings.getString("MSG_ERRORWRITING"), "&1", file
              .getAbsolutePath()), "&2", e.getMessage()));
      return;
    }
    displayMessage(msgLine, "Saving updated method information to " + javaDir + PROPS_MTD_NAME);
    file = new File(javaDir, PROPS_MTD_NAME);
    try {
      FileOutputStream out = new FileOutputStream(file);
      methods.store(out, PROPS_MTD_HDR);
      out.close();
    }
    catch (java.io.IOException e) {
      displayMessage(msgLine, UIHelpers.stringSubstitute(
          UIHelpers.stringSubstitute(strings.getString("MSG_ERRORWRITING"), "&1", file
              .getAbsolutePath()), "&2", e.getMessage()));
      return;
    }
    String msg = strings.getString("MSG_FOUNDALL");
    // The counts include methods that saveMethod did not store because their short name was
    // already taken.
    msg = UIHelpers.stringSubstitute(msg, "&1", Integer.toString(iMethods));
    msg = UIHelpers.stringSubstitute(msg, "&2", Integer.toString(iClasses));
    msg = UIHelpers.stringSubstitute(msg, "&3", docDir);
    displayMessage(msgLine, msg);

  } // end of buildIndex()

  /**
   * Always writes to standard output, whether or not logging is on.
   */
  static void displayErrorMessage(String s) {
    System.out.println(s);
    System.out.flush();
  }

  /**
   * Moving the caret to 0 shows the start of a message that is longer than the field.
   */
  static void displayErrorMessage(JTextField msgLine, String s) {
    if (msgLine != null) {
      msgLine.setText(s);
      msgLine.setCaretPosition(0);
    }
    displayErrorMessage(s);
  }

  /**
   * Silent unless logMessages is set.
   */
  static void displayMessage(String s) {
    if (logMessages) {
      System.out.println(s);
      System.out.flush();
    }
  }

  static void displayMessage(JTextField msgLine, String s) {
    if (msgLine != null) {
      msgLine.setText(s);
      msgLine.setCaretPosition(0);
    }
    displayMessage(s);
  }

  /**
   * Looks for <root>jdk<java.version>/docs/api/index.html on each file-system root except the
   * first one listed, and returns its folder. It returns null when no root has it.
   */
  public static String findJDKdir() {
    if (jdkDir != null) {
      return jdkDir;
    }

    // Build the standard starting portion, the portion past the drive
    // name and directory JDK is installed in.
    String sPart2 = dirSep
        + "jdk" + System.getProperty("java.version", "1.2.2");
    boolean bFound = false;
    File[] aRoots = File.listRoots();
    // The loop stops at the first match, so a later root is never checked once one is found.
    for (int i = 1; !bFound && i < aRoots.length; i++) { // Look for JDK on
      // the file system roots, skipping the first one
      File file = new File(aRoots[i].getAbsolutePath() + sPart2
          + dirSep + "docs" + dirSep + "api", "index.html");
      if (file.exists()) { // Did we find JDK?
        bFound = true;
        jdkDir = file.getParent();
      }
    } // end of for ( int i = 1

    return jdkDir;

  } // end of findJDKdir()

  /**
   * Returns the sorted simple class names in a package, taken from the names of its HTML pages. An
   * empty array means the folder is missing or has no matching pages.
   */
  static String[] loadClassesStatic(String docDir, String pkg,
                                    boolean javadocHasChanged) {

    String[] array = null;
    int prefixLength = 0;
    int length = 0;
    if (!javadocHasChanged) {
      File dir = new File(docDir);
      JavaHelpFileFilter ff = new JavaHelpFileFilter();
      // Flat layout: pages are named like java.util.Vector.html, so the filter keeps names that
      // start with the package name followed by a dot.
      ff.setNameBeginning(pkg + ".");
      prefixLength = ff.getNameBeginning().length();
      array = dir.list(ff);
      if (array == null) array = new String[0];   // no such folder
      length = array.length;
    }
    else {
      // Folder layout: java.util maps to docDir/java/util, and every .html page in it except the
      // package-* pages is taken as a class.
      File dir = new File(docDir + dirSep + pkg.replace('.', dirSep));
      JavaHelpFileFilter ff = new JavaHelpFileFilter();
      ff.setNameBeginning("package-", true); // Negate it.
      array = dir.list(ff);
      if (array == null) array = new String[0];   // no such folder
      length = array.length;
    }

    for (int i = 0; i < length; i++) {
      String sClass = array[i];
      // Drop .html
      if (sClass.lastIndexOf('.') > 0) {
        sClass = sClass.substring(0, sClass.lastIndexOf('.'));
      }
      if (!javadocHasChanged) {
        sClass = sClass.substring(prefixLength);
      }
      array[i] = sClass;
    }

    if (length > 1) {
      Arrays.sort(array);
    }

    return array;

  } // end of JavaHelpBuildIndex.loadClassesStatic()

  /**
   * Returns the sorted method anchors, such as toString(), found in one class page. The page path
   * is built for either layout, and an empty array means the page is missing or could not be read.
   */
  static String[] loadMethodsStatic(String docDir, String cls,
                                    String pkg, boolean javadocHasChanged) {
    String filename;

    if (!javadocHasChanged) {
      filename = docDir + dirSep + pkg + "." + cls + ".html"; // JavaDoc root dir
    }
    else {
      filename = docDir + dirSep + pkg.replace('.', dirSep) + dirSep + cls + ".html";
    }
    if (!JavaHelpers.verifyFileExists(filename)) {
      displayErrorMessage(UIHelpers.stringSubstitute(strings.getString("MSG_FILENOTFOUND"), "&1", filename));
      return new String[0];
    }

    File file = new File(filename);
    Vector v = new Vector();
    int entries = 0;
    try {
      BufferedReader r = new BufferedReader(new InputStreamReader(
          new FileInputStream(file)));
      boolean done = false;
      while (!done) {
        String record = r.readLine();
        if (record == null) {
          done = true;
        }
        else { // We have a record to process
          // Only the two letter-cases shown are matched, and only the first anchor on a line is
          // examined.
          int pos = record.indexOf("<a name=");
          if (pos < 0) {
            pos = record.indexOf("<A NAME=");
          }
          if (pos >= 0) { // Found an anchor
            // Skipping 9 characters passes over <a name= and its opening quote.
            String sLastPart = record.substring(pos + 9);
            // Only anchors ending in )"> are kept, which selects method anchors. Example: <a
            // name="toString()"> gives sLastPart toString()">, pos 9, and the stored entry is
            // toString().
            pos = sLastPart.indexOf(")\">");
            if (pos > 0) {
              v.addElement(sLastPart.substring(0, pos + 1));
              entries++;
            }
          }
        }
      }
      r.close();
    }
    catch (IOException e) {
      displayErrorMessage(UIHelpers.stringSubstitute(UIHelpers.stringSubstitute(strings
          .getString("MSG_ERRORREADING"), "&1", file.getAbsolutePath()),
          "&2", e.getMessage()));
      return new String[0];
    }
    String[] array = new String[v.size()];
    for (int i = 0; i < array.length; i++) {
      array[i] = (String) v.elementAt(i);
    }
    Arrays.sort(array);
    return array;

  } // end of JavaHelpBuildIndex.loadMethodsStatic()

  /**
   * Returns the sorted package names found in docDir, or an empty array when none are found.
   */
  static String[] loadPackagesStatic(String docDir,
                                     boolean javadocHasChanged) {
    String[] array = new String[0];
    int length = 0;

    if (!javadocHasChanged) {
      File dir = new File(docDir);
      JavaHelpFileFilter ff = new JavaHelpFileFilter();
      ff.setNameBeginning("Package-");
      array = dir.list(ff);
      if (array == null) array = new String[0];   // no such folder
      length = array.length;
      for (int i = 0; i < length; i++) {
        String sPkg = array[i];
        // Drop .html
        int pos = sPkg.lastIndexOf('.');
        if (pos > 0) {
          sPkg = sPkg.substring(0, pos);
        }
        // Example: Package-java.util.html becomes Package-java.util and then java.util, because
        // the 8-character prefix is dropped.
        array[i] = sPkg.substring(8); // Drop initial "Package-"
      } // end of for int i = 0; i<length ...
    }
    else { // Read the package names from the package-list file
      try {
        // InFile and its skip-lines setting belong to the Code/400 library; each line read is
        // taken as one package name.
        InFile listFile = new InFile(docDir + dirSep + "package-list");
        Vector v = new Vector();

        listFile.setSkipLines(true);
        String sPkg = listFile.readLine();
        // The value read just before EOF is reached is not stored.
        while (!listFile.isEOF()) {
          ++length;
          v.addElement(sPkg);
          sPkg = listFile.readLine();
        }
        listFile.close();
        if (length > 0) {
          array = new String[length];
          for (int i = 0; i < v.size(); i++) {
            array[i] = (String) v.elementAt(i);
          }
        }
        else { // package-list file may not have any records!
          // An empty package-list falls back to walking the folders and treating each folder that
          // holds HTML pages as a package.
          v = new Vector();
          searchSubDirs(v, docDir, docDir);
          length = v.size();
          if (length > 0) {
            array = new String[length];
            for (int i = 0; i < length; i++) {
              array[i] = (String) v.elementAt(i);
            }
          }
        }
      }
      catch (IOException e) {
      }
    }

    if (length > 1) {
      Arrays.sort(array);
    }

    return array;

  } // end of JavaHelpBuildIndex.loadPackagesStatic()

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Paths default to the built-in examples when arguments are missing; null bar and field leave
    // only the console output.
    logMessages = true;
    buildIndex(args.length > 0 ? args[0] : "d:\\jdk1.2.2\\docs\\api",
               args.length > 1 ? args[1] : "d:\\adtswin", null, null);

  } // end of main()

  static void resetProgressBar(JProgressBar bar, int min, int max) {
    if (bar != null) {
      bar.setMinimum(min);
      bar.setMaximum(max);
      bar.setValue(min);
      bar.repaint();
    }

  } // resetProgressBar()

  /**
   * Writes each item as a key mapped to replaceValue, merging with the existing file unless fresh
   * is true. Returns the write error's message, or null on success.
   */
  public static String saveChoices(String[] sa, boolean fresh,
                                   String saveDir, String saveFile,
                                   String saveHeader, String replaceValue) {
    // Save the package choices
    Properties choices = new Properties();
    String errMsg = null;
    File file = new File(saveDir, saveFile);
    if (!fresh) { // fresh == false means add the choices to the previous saved items
      try {
        // throws IOException
        choices.load(new FileInputStream(file));

      }
      catch (Exception e) {} // Don't care if old file not found or fails!
    }
    for (int i = 0; i < sa.length; i++) {
      String sItem = sa[i];
      // Example: add(int) is stored under the key add; an item starting with '(' is kept whole
      // because pos is 0.
      int pos = sItem.indexOf('(');
      if (pos > 0) // chop off the parameter list
      {
        sItem = sItem.substring(0, pos);
      }
      choices.put(sItem, replaceValue);
    }

    try {
      choices.store(new FileOutputStream(file), saveHeader);
    }
    catch (java.io.IOException e) {
      errMsg = e.getMessage();
    }

    return errMsg;

  } // end of JavaHelpBuildIndex.saveChoices()

  /**
   * Keys are method names without parameters, so overloads share one key and only the first one
   * seen is stored. Example: class Vector with method add(int) is stored as add=Vector.add(int).
   */
  public static void saveMethod(Properties methods, String cls,
                                String sMtd) {
    String sKey = sMtd; // Shorten any parameter list to
    int pos = sKey.indexOf('(');
    if (pos > 0) { // chop off the parameter list
      sKey = sKey.substring(0, pos);
    }
    if (methods.getProperty(sKey) == null) { // Not found
      methods.put(sKey, cls + "." + sMtd);
    }
  } // end of JavaHelpBuildIndex.saveMethod()

  /**
   * Maps each package to its folder under docDir, merging with the existing file unless fresh is
   * true. Returns the write error's message, or null.
   */
  public static String savePackages(String[] sa, boolean fresh,
                                    String indexDir, String propsFile,
                                    String propsHdr, String docDir) {
    Properties choices = new Properties();
    String errMsg = null;
    File file = null;

    file = new File(indexDir, propsFile);
    if (!fresh) { // fresh == false means add the choices to the previous
      // saved items

      try {
        // throws IOException
        choices.load(new FileInputStream(file));

      }
      catch (Exception e) {} // Don't care if old file not found or fails!
    }
    for (int i = 0; i < sa.length; i++) {
      String sItem = sa[i];
      int pos = sItem.lastIndexOf('.');
      // Example: java.util maps to docDir/java/util.
      choices.put(sItem, docDir + dirSep + sItem.replace('.', dirSep));
    }

    try {
      choices.store(new FileOutputStream(file), propsHdr);
    }
    catch (java.io.IOException e) {
      errMsg = e.getMessage();
    }

    return errMsg;

  } // end of JavaHelpBuildIndex.savePackages()

  /**
   * Recursively adds to results the dotted relative path of every folder under targetDirectory
   * that holds .html pages. For example, targetDirectory/java/util is added as java.util.
   */
  static void searchSubDirs(Vector results, String targetDirectory,
                            String sCurrent) {
    File dir = new File(sCurrent);

    JavaHelpFileFilter ff = new JavaHelpFileFilter();
    String[] array = dir.list(ff);
    // The root folder itself is never added, since it has no package name.
    if (array.length > 0 &&
        !targetDirectory.equals(sCurrent)) { // Has html files and not root
      String temp = sCurrent.substring(targetDirectory.length() + 1)
          .replace(dirSep, '.');
      results.add(temp);
    }
    // One filter is reused: switched to directories for the subfolder listing, then back before
    // the recursive calls list HTML pages again.
    ff.setOnlyDirs(true);
    array = dir.list(ff);
    int len = array.length;
    ff.setOnlyDirs(false);
    for (int i = 0; i < len; i++) {
      // Index, extra-file and usage folders are not packages, so they are not searched.
      if (array[i].equals("index-files") ||
          array[i].equals("doc-files") ||
          array[i].equals("class-use")) {} else {
        searchSubDirs(results, targetDirectory,
                      sCurrent + dirSep + array[i]);
      }
    }

  } // end of JavaHelpBuildIndex.searchSubDirs()

  /**
   * Does nothing when no bar is given, as in command-line runs.
   */
  static void updateProgressBar(JProgressBar bar, int val) {
    if (bar != null) {
      bar.setValue(val);
    }
  } // updateProgressBar()

}
