package unnamed;

import java.util.Vector;

/** Holds the lines of an open Lpex file that are not show lines,
  * used to compare a Lpex open file with an on disk file for the
  * file compare task.
  */
public class LpexFileObject extends LpexCommand {

	private Vector lines;
	private int lineIndex;
	public String lastError = null;

	public LpexFileObject(String file) {
	
		lines = new Vector();
		lineIndex = 0;
		lastError = null;
		int lineCount;
		
		// Save original location
		int docnum = lpexGetIntParm("docnum");
		int element = lpexGetIntParm("element");
		
		// Find the file using the noact command
		int rc = lpexCommand("godoc noact find " + file);
		// A negative rc means the file was not found; lines then stay empty and lastError is set.
		if (rc >= 0) {
			// Collect every element that is not a show line
			lpexCommand("top");
			lineCount = lpexGetIntParm("elements");
			String line = null;
			String show = null;
			
			// Walks every element from the top, keeping the content of each one that is not a show
			// line.
			for (int i=1; i <= lineCount; i++) {
				line = lpexGetParm("content");
				show = lpexGetParm("show");
				if (!show.equals("ON")) {
					lines.addElement(line);
				}
				lpexCommand("next element");
			}
		} else {
           lastError = "File " + file + " not found. rc = " + rc;
        }

		// Clean up from the GODOC find
		lpexCommand("godoc noact docnum " + docnum);
		lpexCommand("find element " + element);
	}

	/**
	 * Resets the cursor; returns null for a file with no lines.
	 */
	public String getFirstLine() {
		lineIndex = 0;
		if (lines.size() == 0) {
			return null;
		}
		return (String)lines.elementAt(lineIndex++);
	}

	public String getLastError() { return lastError; }

	/**
	 * Returns null after the last line; getFirstLine restarts the walk.
	 */
	public String getNextLine() {
		if (lineIndex < lines.size()) {
			return (String)lines.elementAt(lineIndex++);
		} else {
			return null;
		}
	}

	public int getNumberLines() { return lines.size(); }

    /**
     * Lists the current document's stored lines as messages.
     */
    public static int lpexEntry(String file) { 
            lpexCommand("MULT ; ALARM; MSG Starting");
            LpexFileObject lpexFile = new LpexFileObject(lpexGetParm("name"));
            String lastError = lpexFile.getLastError();
            
            if (lastError == null) {
                lpexCommand("MSG number of lines = " + lpexFile.getNumberLines());
                lpexCommand("MSG lines:");
                String line = lpexFile.getFirstLine();
                while (line != null) {
                    lpexCommand("MSG '" + line + "'");
                    line = lpexFile.getNextLine();
                }
            } else {
                lpexCommand("MSG Error: " + lastError);
            }
            lpexCommand("MULT ; ALARM; MSG Done");
            return 0; 
    }
	public static int lpexExit(String file) { return 0; }
    public static int lpexNotify() { return LPEX_NOTIFY_EXIT; }
}
