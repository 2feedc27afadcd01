/*
 * Runs the new-program SmartGuide for VRPG400 documents and replaces the whole document with the
 * comments and code it generates. lpexEntry accepts a writable document with a text limit of at
 * least 80 only when it is blank or matches prgtem.vpg in the install's macros folder, checked
 * through isEmpty and LpexCompareFiles; only then is an instance built and kept in me. The
 * constructor passes the stored author name to VARPGnvSG, and finishing writes the guide's user
 * name back to global.authorname before rewriting the text.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LpexVARPGnvSG extends LpexCommand implements GuideListener {
  private VARPGnvSG sg;
  private String docname;
  private String docnum;
  private static LpexVARPGnvSG me = null;
  private static String profile = null;
  private java.util.ResourceBundle rpgstrings;

  public LpexVARPGnvSG(String profile, ResourceBundle rpgstrings) {
    super();
    this.rpgstrings = rpgstrings;
    docname = LpexCommand.lpexGetParm("NAME");
    docnum = LpexCommand.lpexGetParm("DOCNUM");
    try {
      // The placeholder "your name here" and an empty name both become null, so the guide receives
      // no author rather than that text.
      String authorname = LpexCommand.lpexGetParm("global.authorname");
      if (authorname != null
        && (authorname.equals("your name here") || authorname.length() == 0))
        authorname = null;
      sg = new VARPGnvSG(false, null, this, profile, docname, authorname);
      sg.setInstallDir(LpexCommand.lpexGetParm("global.codeinstalldir"));
    } catch (java.lang.NoClassDefFoundError noswing) {
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",
        noswing.getMessage()));
      lpexMessage(rpgstrings.getString("MSG_ERROR_NOSWING"));
    } catch (java.lang.Throwable unexp) {
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",
        unexp.getMessage()));
    }
  }

  public void closeSG() {
    if (sg != null)
      sg.dispose();
    sg = null;
  }

  /**
   * Shows the localized cancel message before disposing the guide.
   */
  public void guideCancelled() {
    lpexMessage(rpgstrings.getString("MSG_CANCELLED"));
    closeSG();
  }

  public void guideFinalPressed() {
    Vector comments;
    Vector code;
    String currentdocname = null;
    LpexCommand.lpexGetParm("DOCNUM");
    // Return to the recorded document and check its name; on a mismatch nothing is deleted or
    // inserted.
    lpexEditCommand("GODOC DOCNUM " + docnum);
    currentdocname = LpexCommand.lpexGetParm("NAME");
    if (currentdocname.equals(docname)) {
      // Done!!! Just have to insert what we got from the SG
      lpexMessage(rpgstrings.getString("MSG_GENERATED"));
      String username = sg.getUserName();
      // Stores the name entered in the guide as the global author, so the next run's constructor
      // receives it.
      LpexCommand.lpexCommand("SET global.authorname " + username);
      comments = sg.getComments();
      code = sg.getCode();
      // turn off autoparse and syntax checking
      LpexCommand.lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");
      // Goes to the top and deletes as many lines as the document holds, clearing it before the
      // comments and then the code are inserted.
      int elements = LpexCommand.lpexGetIntParm("elements");
      LpexCommand.lpexCommand("top");
      LpexCommand.lpexCommand("delete " + elements);
      for (int n = 0; n < comments.size(); n++)
        LpexCommand.lpexCommand("INSERT " + (String) comments.elementAt(n));
      for (int n = 0; n < code.size(); n++)
        LpexCommand.lpexCommand("INSERT " + (String) code.elementAt(n));
      // restore syntax checking and do an SSHOW
      LpexCommand.lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");
    } else {
      lpexEditCommand("GODOC DOCNUM " + docnum);
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1",
        docname));
    }
    closeSG();
  }

  /**
   * Walks the elements from the top and stops at the first whose trimmed content is not empty,
   * then returns the cursor to the element it started on. With 3 blank elements the counter goes
   * 1, 2, 3: next element is called twice and three lines are read before finishing.
   */
  public static boolean isEmpty() {
    boolean empty = true;
    String theContent = null;
    int startpoint = LpexCommand.lpexGetIntParm("element");
    int numlines = LpexCommand.lpexGetIntParm("elements");
    int currentline = 1;
    LpexCommand.lpexCommand("top");
    boolean finished = false;
    while (!finished && empty) {
      theContent = LpexCommand.lpexGetParm("content");
      if (theContent != null && theContent.trim().length() > 0)
        empty = false;
      if (currentline++ < numlines)
        LpexCommand.lpexCommand("next element");
      else
        finished = true;
    }
    LpexCommand.lpexCommand("find element " + startpoint);
    return empty;
  }

  static int lpexEditCommand(String command) {
    return LpexCommand.lpexCommand("MULT ;" + command + "; SSHOW");
  }

  // Lpex entry point - driver
  public static int lpexEntry(String entry) {
    ResourceBundle rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());
    boolean proceed = false;

    try {
      String editmode = LpexCommand.lpexGetParm("READONLY");
      profile = LpexCommand.lpexGetParm("PROFILE");
      int rlen = LpexCommand.lpexGetIntParm("TEXTLIMIT");

      if (editmode.equals("ON"))
        lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY"));
      else if (profile.equals("VRPG400")) {
        if (rlen < 80)
          lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN"));
        else {
          // all well here so far... check for template code
          String codeInstallDir = LpexCommand.lpexGetParm("global.codeinstalldir");
          String macrosdir = codeInstallDir + java.io.File.separator + "macros";
          String tempFile = macrosdir + java.io.File.separator + "prgtem.vpg";
          String docName = LpexCommand.lpexGetParm("name");
          boolean cando = true;
          // A non-blank document is allowed only when it matches the template file; a blank one
          // skips the comparison.
          if (!isEmpty())
            cando = LpexCompareFiles.compareLpexFileToDiskFile(docName, tempFile, 2);
          if (cando) {
            lpexMessage(rpgstrings.getString("MSG_PROMPTING"));
            proceed = true;
          } else
            lpexMessage(rpgstrings.getString("MSG_ERROR_CANTRUNHERE"));
        }
      } else
        lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG"));

      // The instance is created only when every check has passed.
      if (proceed)
        me = new LpexVARPGnvSG(profile, rpgstrings);
    } catch (Exception error) { // catches whatever this thing throws
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",
        error.getMessage()));
    }
    return 0;
  }

  public static int lpexExit(String userdata) {
    if (me != null)
      me.closeSG();

    return 0;
  }

  static int lpexMessage(String message) {
    return LpexCommand.lpexCommand("MULT " + ";ALARM; MSG " + message);
  }

  public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT;
  }

}
