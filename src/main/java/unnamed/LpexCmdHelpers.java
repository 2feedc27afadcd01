package unnamed;

import java.io.File;

/** Helpers for Lpex commands
  */
public class LpexCmdHelpers extends LpexCommand {

////////////////////////////////////////////////////////////////////
//                 returns the CODE java directory                //
////////////////////////////////////////////////////////////////////
public static String getCODEjavaDir() {
    
    String javaDir = null;
    String drives[] = { "c:\\", "d:\\", "e:\\", "f:\\", "g:\\", "h:\\" };

    // get the installed dir from the global parm if defined
    javaDir = lpexGetParm("global.codeinstalldir");

    // The string "<null>" counts as unset, the same as a null parm.
    if( javaDir != null && !(javaDir.equals("<null>")) ) {
	javaDir += "\\java";
    }
    else {  // we have to search the available drives and paths
	javaDir = null;
	// Drives are tried in list order and the first one holding adtswin\java\sample.jar wins.
	for( int d = 0; d < drives.length && javaDir == null; d++) {
	    if( (new File(drives[d], "adtswin\\java\\sample.jar")).exists() ) {
		javaDir = drives[d] + "adtswin\\java";
	    }
	}
    }
	
    // The fallback is the bare drive "c:", without the "\java" suffix the other paths get.
    if (javaDir == null) javaDir = "c:";   // return default

    return javaDir;
}
////////////////////////////////////////////////////////////////////
//                    execute a compound command                  //
////////////////////////////////////////////////////////////////////
    static int lpexEditCommand(String compoundCommand) {
    // compoundCommand is a ';'-separated list; "top;next" becomes "MULT ;top;next;SSHOW".
    return lpexCommand("MULT ;"+compoundCommand+";SSHOW");
}
////////////////////////////////////////////////////////////////////
//                    write a message to msg line                 //
////////////////////////////////////////////////////////////////////
    static int lpexMessage(String message) {
    return lpexCommand("MSG "+message);
}
}
