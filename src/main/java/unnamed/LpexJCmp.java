/*
 * Compiles the current Lpex document as Java, either at once with a saved or generated command
 * string, or after showing a JavaCOD guide whose final button supplies the string. The constructor
 * reads the document's name, number and variables and picks one of these paths. The guide reports
 * back through guideFinalPressed or guideCancelled. lpexEntry keeps the instance in a static field
 * so that lpexExit can close a guide still left open.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;

public class LpexJCmp extends LpexCommand implements GuideListener {
  
  /**
   * Set only when the prompt path runs; closeSG disposes it and sets it back to null.
   */
  private JavaCOD javaCOD = null;
  private ResourceBundle rpgstrings;
  
  private String docname;
  private String docnum;
  private String installDir;
  /**
   * Text before the first blank of the entry parameters, passed on to the runcmd macro in
   * doCompile.
   */
  String parm1 = null;
  /**
   * Text after the first blank; it stays "" when the parameters hold no blank.
   */
  String parm2 = "";

  // save current instance for reference in lpexExit()
  private static LpexJCmp me = null;
  
	/**
	 * Extracts the parameters, then shows the compile prompt or compiles.
	 */
  public LpexJCmp(String parmsIn, ResourceBundle rpgstringsIn) {
    this.rpgstrings = rpgstringsIn;
    this.docname = lpexGetParm("NAME");
    this.docnum = lpexGetParm("DOCNUM");
    this.installDir = lpexGetParm("global.CODEInstallDir");
    String profile = lpexGetParm("PROFILE");
    
    // Extract the caller and the user-specified options.
    String parmsPad = parmsIn.trim();

    // Example: "X PROMPT" gives parm1 "X" and parm2 "PROMPT", while "X" alone leaves parm2 "". The
    // string is trimmed, so a blank can't sit at index 0.
    int blankInd = parmsPad.indexOf(' ');
    if (blankInd > 0 ) {
      parm1 = parmsPad.substring(0,blankInd);
      parm2 = parmsPad.substring(blankInd + 1);
    } else {
      parm1 = parmsPad;
    }

    String compString = lpexGetParm("docvar.compstring");
    // An empty saved string counts as unset, so the compile path below builds one with
    // getCmdStringForFile.
    if (compString != null && compString.length() == 0) {
      compString = null;
    } 

    String cmdLine = lpexGetParm("docvar.cmdline");
    if (cmdLine != null && cmdLine.length() == 0) {
      cmdLine = null;
    } 

    // The test is case-sensitive and covers the whole rest of the string, so "X PROMPT Y" compiles
    // at once.
    if (parm2.equals("PROMPT")) // user wants to see the prompt

			try {
        this.javaCOD = new JavaCOD(false, null, this, profile, installDir, docname, compString,cmdLine);
        this.javaCOD.enableHelp(installDir + "\\java\\javaCOD.htm");
    
      } catch (NoClassDefFoundError err) {
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", err.getMessage()));
        lpexMessage(rpgstrings.getString("MSG_ERROR_NOSWING"));

      } catch (Throwable thr) { // catch other errors
        lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1", thr.getMessage()));        
      }
      
    else {
      if (compString == null) {
        // No compile string was saved
        compString = JavaCOD.getCmdStringForFile(installDir,docname,cmdLine);
      }
      doCompile(compString);
    }
  }

  public void closeSG() {
    if (this.javaCOD != null) {
      this.javaCOD.dispose();
    }
    this.javaCOD = null;

  }
  
  private void doCompile(String compString) {
    
    String parms = "";
    // Arguments are whatever follows the first 8 characters. A 12-character string yields its last
    // 4, and 8 or fewer yield none.
    if ( compString.length() > 8) {
      parms = compString.substring(8);
    } else {
      parms = "";
    }

    File f = new File(docname);
    String path = f.getParent();
    String rundrv = path.substring(0,2);
    String runpath = path.substring(2); // drop drive specifier
    // From here on docname holds only the file name, which is what goes to Java2Evt.
    docname = f.getName();

    lpexCommand("mult ;emsg delete;sshow");
    lpexCommand("set global.cmdshelldocnum ");
    lpexCommand("msg compiling...");
    lpexCommand("macro runcmd " + parm1 + " java unnamed.Java2Evt " + docname + " " + parms);
    
  }

  public void guideCancelled() {
    closeSG();
  }

  public void guideFinalPressed() {
    
    String currentdocnum = lpexGetParm("DOCNUM");
    // Returns to the document that opened the guide before its name is read, since another
    // document may have become current meanwhile.
    lpexEditCommand("GODOC DOCNUM " + docnum);
    
    // Check if same document is still current
    String currentdocname = lpexGetParm("NAME");
    if (currentdocname.equals(docname)) {
      
      // The first element of the guide's code is the compile string. Saving it in
      // docvar.compstring lets the constructor reuse it on a later compile without the prompt.
      String compString = (String) javaCOD.getCode().elementAt(0);
      
      // Set the command string in case we re-compile
      lpexCommand("set docvar.compstring " + compString);
      
      closeSG();
      doCompile(compString);
      
    } else {
      closeSG();
      lpexEditCommand("GODOC DOCNUM " + docnum);
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1", docname));
    }
    
  }
  
  static int lpexEditCommand(String command) {
    return lpexCommand("MULT ;" + command + "; SSHOW");
  }

  /*
   * Always returns 0; errors are reported in the Lpex message area.
   */

  public static int lpexEntry(String parms) {
    ResourceBundle rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());
    
    try {
      me = new LpexJCmp(parms, rpgstrings);
    } 
    
    /*
     * catch unexpected errors
     */
    catch (Exception e) {
      // Errors while writing the trace are ignored, so the message below is still shown.
      File tempFile = new File("c:\\temp.out");
      
      try {
        PrintWriter writer = new PrintWriter(new FileOutputStream(tempFile));
        e.printStackTrace(writer);
        writer.close();
      } catch (Exception f) { // drop errors
      }
      
      lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",e.getMessage()));
    } 
    
    return 0;
  }

  public static int lpexExit(String parms) {
    // Set by lpexEntry; clearing it means a second call does nothing.
    if (me != null) {
      me.closeSG(); // close any open guide dialog
      me = null;
    }
    return 0;
  }
  
  static int lpexMessage(String msg) { 
    // Sounds the alarm, then shows the message, as one MULT command.
    return lpexCommand("MULT ;ALARM; MSG " + msg);
  }

  public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT;
  }
}
