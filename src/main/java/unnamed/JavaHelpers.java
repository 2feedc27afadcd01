package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Helpers shared by the Java tools: open a file (a javadoc page) with
 * the program Windows gives it, through the command interpreter as the
 * guides' Help does, and check that a file exists.
 */
public class JavaHelpers
{
  /**
   * Opens a file with its program ("CMD /c file").
   *
   * @param fileName     The file to open.
   * @param inBackground True to go on at once (a window program); false to
   *                     wait and show what the command said (command line).
   */
  public static void openWindowsFile(String fileName, boolean inBackground) {
    // CMD /c with a file name starts the program Windows associates with that file.
    String command[] = { "CMD", "/c", fileName };
    try {
      Process proc = Runtime.getRuntime().exec(command);
      // The command reads no input, so its input stream is closed at once.
      proc.getOutputStream().close();
      if (!inBackground) {
        BufferedReader out = new BufferedReader(new InputStreamReader(proc.getInputStream()));
        // The output is read to its end before waitFor, so a full pipe cannot keep the command
        // from finishing.
        for (String line = out.readLine(); line != null; line = out.readLine())
          System.out.println(line);
        proc.waitFor();
        out.close();
        proc.getErrorStream().close();
      }
    } catch (Exception exc) {
      // Failures are only printed; the caller cannot tell that nothing was opened.
      System.out.println("unexpected error running command 'CMD /c " + fileName + "' : " + exc.getMessage());
    }
  }

  /**
   * Opens an HTML file at a named anchor.
   */
  public static void openHtmlToAnchor(String dir, String fileName, String anchor, boolean inBackground) {
    String file = new File(dir, fileName).getPath();
    // A blank or null anchor opens the page at its top; otherwise e.g. dir\a.html#m.
    if (anchor != null && anchor.length() > 0)
      file += "#" + anchor;
    openWindowsFile(file, inBackground);
  }

  /**
   * Returns true if the file or directory exists.
   */
  public static boolean verifyFileExists(String fileName) {
    // Null gives false rather than an exception, and a directory counts as existing.
    return (fileName != null) && new File(fileName).exists();
  }
}
