/*
 * Starts the procedure SmartGuide from LPEX and inserts the prototype and procedure lines it
 * returns into the calling document. lpexEntry accepts only a writable RPGLE400 or VRPG400
 * document with a text limit of at least 80, and keeps the new instance in the static me. The
 * constructor records the document name and number and builds RPGProcSG with this object as
 * listener. Finishing returns to that document and inserts the lines; cancelling and lpexExit only
 * dispose the guide.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LpexRPGProcSG extends LpexCommand implements GuideListener {
  private RPGProcSG sg;
  private String docname;
  private String docnum;
  private static LpexRPGProcSG me = null;
  private java.util.ResourceBundle rpgstrings;

  public LpexRPGProcSG(String profile, ResourceBundle rpgstrings) {
    super();
    this.rpgstrings = rpgstrings;
    docname = LpexCommand.lpexGetParm("NAME");
    docnum = LpexCommand.lpexGetParm("DOCNUM");
    try {
      // On any failure sg stays null; a NoClassDefFoundError adds a second message about Swing.
      sg = new RPGProcSG(false, null, this, profile, docname);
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

  public void guideCancelled() {
    closeSG();
  }

  public void guideFinalPressed() {
    Vector protoLines;
    Vector procLines;
    String currentdocname = null;
    LpexCommand.lpexGetParm("DOCNUM");
    // Go back to the recorded document and compare its current name, so code is not inserted when
    // that number now names a different file.
    lpexEditCommand("GODOC DOCNUM " + docnum);
    currentdocname = LpexCommand.lpexGetParm("NAME");
    if (currentdocname.equals(docname)) {
      // Done!!! Just have to insert what we got from the SG
      protoLines = sg.getProtoLines();
      procLines = sg.getProcLines();
      // The profile is read again here rather than stored, to choose between the ILEPAR and VPGPAR
      // syntax toggles.
      String profile = LpexCommand.lpexGetParm("PROFILE");
      // turn off autoparse and syntax checking
      if (profile.equals("RPGLE400"))
        LpexCommand.lpexCommand("MULT ; set autoparse off; ILEPAR CHECKSYNTAXTOGGLE");
      else
        LpexCommand.lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");
      // All prototype lines are inserted before any procedure line, one INSERT command per line.
      for (int n = 0; n < protoLines.size(); n++)
        LpexCommand.lpexCommand("INSERT " + (String) protoLines.elementAt(n));
      for (int n = 0; n < procLines.size(); n++)
        LpexCommand.lpexCommand("INSERT " + (String) procLines.elementAt(n));
      // restore syntax checking and do an SSHOW
      if (profile.equals("RPGLE400"))
        LpexCommand.lpexCommand("MULT ;set autoparse on; ILEPAR CHECKSYNTAXTOGGLE; SSHOW");
      else
        LpexCommand.lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");
    } else {
      lpexEditCommand("GODOC DOCNUM " + docnum);
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1",
        docname));
    }
    // Reached on both branches, so the guide is disposed after every finish.
    closeSG();
  }
  
  static int lpexEditCommand(String command) {
    return LpexCommand.lpexCommand("MULT ;" + command + "; SSHOW");
  }

  // Lpex entry point - driver
  public static int lpexEntry(String entry) {
    ResourceBundle rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());
    String profile = null;

    try {
      String editmode = LpexCommand.lpexGetParm("READONLY");
      profile = LpexCommand.lpexGetParm("PROFILE");
      int rlen = LpexCommand.lpexGetIntParm("TEXTLIMIT");

      if (editmode.equals("ON"))
        lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY"));
      else if (profile.equals("RPGLE400") || profile.equals("VRPG400")) {
        // Documents whose TEXTLIMIT is below 80 are refused with the record-length message.
        if (rlen < 80)
         lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN"));
        else
          // all well here
          me = new LpexRPGProcSG(profile, rpgstrings);
      } else
        lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG"));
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
    // The MSG text follows ALARM in the same MULT command.
    return LpexCommand.lpexCommand("MULT " + ";ALARM;MSG " + message);
  }

  public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT;
  }

}
