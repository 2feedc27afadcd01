/*
 * Filename filter for File.list with three modes, checked in this order: directories only, .html
 * names carrying an optional required prefix, and .html names lacking that prefix. One instance
 * can be switched between modes, as searchSubDirs does.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class JavaHelpFileFilter implements FilenameFilter {
  private String  nameBeginning;
  private boolean nameBeginningNegate = false;
  private boolean nameOnlyDirs       = false;

  public boolean accept(File dir, String name) {
    if (nameOnlyDirs) {
      File file = new File(dir, name);
      return file.isDirectory();
    }
    if (nameBeginning == null) {
      return name.endsWith(".html");
    }
    if (!nameBeginningNegate) {
      return name.startsWith(nameBeginning) && name.endsWith(".html");
    }
    return !name.startsWith(nameBeginning) && name.endsWith(".html");
  }

  public String getNameBeginning() {
    return nameBeginning;
  }

  /**
   * Also clears negation, so a previously negated filter goes back to requiring the prefix.
   */
  public void setNameBeginning(String begin) {
    nameBeginning = begin;
    nameBeginningNegate = false;
  }

  public void setNameBeginning(String begin, boolean negate) {
    nameBeginning = begin;
    nameBeginningNegate = negate;
  }

  public void setOnlyDirs(boolean onlyDirs) {
    nameOnlyDirs = onlyDirs;
  }
}
