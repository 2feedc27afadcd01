/*
 * Opens an RPGDSpecSG guide from the editor and writes what it produces into the document it was
 * started from. lpexEntry checks that the document is writable, has the RPGLE400 or VRPG400
 * profile and a text limit of at least 80, then builds an instance kept in the static me. The
 * guide reports back through the GuideListener callbacks: guideFinalPressed inserts its comment
 * and code lines, guideCancelled discards them, and lpexExit closes any guide still open.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
  * Manage the lifecycle of the RPGDSpecSG Swing Guide
  *
  */
public class LpexDSpecSG extends LpexCommand implements GuideListener {

private RPGDSpecSG sg;
private String docname;
private String docnum;
/**
 * Holds the instance created by the last successful lpexEntry so lpexExit can close its guide.
 */
private static LpexDSpecSG me = null;
private ResourceBundle rpgstrings;

public LpexDSpecSG(String profile, int lineLimit, ResourceBundle rpgstrings) {
    this.rpgstrings = rpgstrings;
    // Name and number of the starting document are captured now, so the results can go back into
    // it even if another document is current when the guide finishes.
    docname = lpexGetParm("NAME");
    docnum = lpexGetParm("DOCNUM");
    try {
        sg = new RPGDSpecSG(false, null, this, profile, docname);
        sg.setInstallDir(lpexGetParm("global.codeinstalldir"));
        sg.setLineLimit(lineLimit);
        sg.enableHelp(lpexGetParm("global.codeinstalldir") + "\\java\\DSpecSG.htm");
    } catch (NoClassDefFoundError e) {
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
        lpexMessage(rpgstrings.getString("MSG_ERROR_NOSWING"));
    } catch (Throwable e) {
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
    }
}


public void closeSG() {
    // Close the SG
    if (sg != null) {
        sg.dispose();
    }
    sg = null;
}


/** User cancelled the swing guide */
public void guideCancelled() {
    closeSG();
}


/** User normally completed the Swing Guide */
public void guideFinalPressed() {
    
    Vector      lines;
    String      profile;

    // Reset to the old document
    lpexGetParm("DOCNUM");
    // Switching back by document number and then checking the name keeps the lines from being
    // inserted into a different file.
    lpexEditCommand("GODOC DOCNUM " + docnum);

    // Make sure we are back at the right file
    if (lpexGetParm("NAME").equals(docname)) {
	    lines = sg.getComments();
        Vector codeLines = sg.getCode();
        profile = lpexGetParm("PROFILE");
        if (profile.equals("RPGLE400")) {
            // Automatic parsing and syntax checking are switched off while the lines are inserted
            // one command at a time, and switched back on afterwards.
            lpexCommand("MULT ; set autoparse off; ILEPAR CHECKSYNTAXTOGGLE");
        } else {
            lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");
        }
        // Put the comments and the code into the file
        for (int i=0; i < lines.size(); i++) {
            lpexCommand("INSERT " + (String)lines.elementAt(i));
        }
        for (int i=0; i < codeLines.size(); i++) {
            lpexCommand("INSERT " + (String)codeLines.elementAt(i));
        }
        if (profile.equals("RPGLE400")) {
            lpexCommand("MULT ;set autoparse on; ILEPAR CHECKSYNTAXTOGGLE; SSHOW");
        } else {
            lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");
        }

    } else {
        // Get back to the original document anyway
        lpexEditCommand("GODOC DOCNUM " + docnum);
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1", docname));
    }
    closeSG();
}
    
    

/////////////////////////////////////////////////////
//  execute a command                              //
/////////////////////////////////////////////////////
    static int lpexEditCommand(String commandString) {
    return lpexCommand("MULT ;"+commandString+"; SSHOW");
}

public static int lpexEntry(String file) {
    String readonly;
    String profile;
    int    limit;
    
    ResourceBundle rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());
    try {
        readonly = lpexGetParm("READONLY");

        profile = lpexGetParm("PROFILE");
        limit = lpexGetIntParm("TEXTLIMIT");

        // Example: a read-only document, a profile other than the two RPG ones, or a TEXTLIMIT of
        // 72 each end with a message and no guide is created.
        if (readonly.equals("ON")) {
            lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY"));
        } else if (!profile.equals("RPGLE400") && !profile.equals("VRPG400")) {
            lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG"));
        } else if (limit < 80) {
            lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN"));
        } else {
            me = new LpexDSpecSG(profile, limit, rpgstrings);
        }
    } catch (Exception e) {
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", e.getMessage()));
    }

    return 0;
}


public static int lpexExit(String file) { 
    if (me != null) {
        me.closeSG();
    }
    me = null;
    
    return 0; 
}


static int lpexMessage(String text) {
    // Unlike the helper in LpexCmdHelpers, this adds ALARM to the message command.
    return lpexCommand("MULT ;ALARM;MSG "+text);
}


/* Receive notifications of events so we can close the swing guide if the file
   is closed while it is still open */
public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT;
}

}
