/*
 * Compares editor documents and disk files line by line, returning true only when every compared
 * line matches and both sides run out at the same point. compareDiskFiles reads two disk files,
 * while the other two comparisons load documents through LpexFileObject, which holds only their
 * non-show lines. Each comparison overwrites the shared static lastError, so callers read it right
 * after the call, as lpexEntry does to report either the error or the result.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
  * Example of comparing a disk file to an open Lpex file
*/
public class LpexCompareFiles extends LpexCommand {


/**
 * Set when a file cannot be opened or a document is not found; null after a comparison that ran to
 * the end, whatever its result.
 */
public static String lastError = null;


public static boolean compareDiskFiles(String file1, String file2) {
    boolean equal = true;
    File theFile1, theFile2;
    BufferedReader reader1, reader2;
    String line1 = null, line2 = null;

    theFile1 = new File(file1);
    theFile2 = new File(file2);
    lastError = null;
    reader1 = reader2 = null;

    try {
        reader1 = new BufferedReader(new InputStreamReader(new FileInputStream(theFile1)));
        reader2 = new BufferedReader(new InputStreamReader(new FileInputStream(theFile2)));
    } catch (Exception e) {
        // reader1 is still null only if the first open threw, which picks the name of the file
        // that failed; an already opened first reader is closed before returning.
        lastError = "File open for " + ((reader1 == null) ? theFile1 : theFile2).getName() + " failed: " + e.getMessage();
        try {
            if (reader1 != null) reader1.close();
        } catch (Exception e1) { };
        return false;
    }
    boolean io1 = false, io2 = false;
    // A null line or a read exception marks that file as ended, and the loop stops when either
    // file ends or a pair differs.
    while (!io1 && !io2 && equal) {
        try {
            line1 = reader1.readLine();
        } catch (Exception e) { io1 = true; }
        try {
            line2 = reader2.readLine();
        } catch (Exception e) { io2 = true; }
        if (line1 != null && line2 != null) {
            if (!line1.equals(line2)) {
                equal = false;
            }
        } else {
            if (line1 == null) {
                io1 = true;
            }
            if (line2 == null) {
                io2 = true;
            }
        }
    }
    
    // Don't RC true unless both files have 'ended' at the same time
    if (equal) {
        // Example: file1 with 3 lines against file2 with the same 3 lines plus a fourth ends with
        // io1 true and io2 false, so the result is false.
        if (io1 != io2) {
            equal = false;
        }
    }
    
    try {
        reader1.close();
        reader2.close();
    } catch (Exception e) { };

    return equal;
}


public static boolean compareLpexFileToDiskFile(String lpexName, String diskFileName) {
    return compareLpexFileToDiskFile(lpexName, diskFileName, 1);
}


public static boolean compareLpexFileToDiskFile(String lpexName, String diskFileName, int startLine) {
    boolean equal = true;
    LpexFileObject lpexFile;
    File myFile;
    BufferedReader theFile;
    String line = null, checkLine = null;
    int lineCount;

    // Load the lines of the Lpex file
    lpexFile = new LpexFileObject(lpexName);
    lastError = lpexFile.getLastError();
    if (lastError != null) {
        return false;
    }

    // Open the diskFile
    theFile = null;
    myFile = new File(diskFileName);
    try {
        theFile = new BufferedReader(new InputStreamReader(new FileInputStream(myFile)));
    } catch (Exception e) {
        lastError = "File open for " + diskFileName + " failed: " + e.getMessage();
        return false;
    }

    // Advance the Lpex file to the start line we are comparing from
    lineCount = 0;
    line = lpexFile.getFirstLine();
    if (line != null) { lineCount++; }
    // Counting from 1: with startLine 3, lineCount goes 1, 2, 3 and line holds the third non-show
    // line; a startLine of 1 or less compares from the first line.
    while (lineCount < startLine && line != null) {
        line = lpexFile.getNextLine();
        lineCount++;
    }
    checkLine = null;
    try {
        checkLine = theFile.readLine();
    } catch (Exception e) { };

    // Read lines until EOF on one of the files
    while (line != null && checkLine != null && equal) {
        // Both lines are trimmed, so leading or trailing blanks never make a difference.
        line = line.trim();
        checkLine = checkLine.trim();
        if (!line.equals(checkLine)) {
            equal = false;
        }
        
        // Advance for next iteration
        try {
            checkLine = theFile.readLine();
        } catch (Exception e) { };
        line = lpexFile.getNextLine();
        if (line != null) { lineCount++; }        
    }

    // If line is the empty string, then we presumably read past the end of the file
    // so set line to null.
    if (equal && line != null && line.length() == 0 && checkLine == null) {
        // An empty last document line left when the disk file has ended counts as the end of the
        // document, so a document ending in one blank line still matches.
        if (lineCount == lpexFile.getNumberLines()) {
            line = null;
        }
    }

    if (equal) {
        // After the loop at least one side is null, so this reference test passes only when both
        // are null, meaning both ended together.
        if (line != checkLine) {
            equal = false;
        }
    }

    try {
        theFile.close();
    } catch (Exception e) { };

    return equal;
}


public static boolean compareLpexFiles(String lpex1, String lpex2) {
    boolean equal = true;
    LpexFileObject lpexFile1, lpexFile2;

    lpexFile1 = new LpexFileObject(lpex1);
    lastError = lpexFile1.getLastError();
    if (lastError != null) {
        return false;
    }
    lpexFile2 = new LpexFileObject(lpex2);
    lastError = lpexFile2.getLastError();
    
    int count1 = lpexFile1.getNumberLines();
    int count2 = lpexFile2.getNumberLines();

    // Different counts of non-show lines decide the result without reading any lines.
    if (lastError != null || count1 != count2) {
        return false;
    }

    String line1 = lpexFile1.getFirstLine();
    String line2 = lpexFile2.getFirstLine();
    while (equal && line1 != null && line2 != null) {
        if (!line1.equals(line2)) {
            equal = false;
        }
        line1 = lpexFile1.getNextLine();
        line2 = lpexFile2.getNextLine();
    }

    if (equal) {
        if (line1 != line2) {
            equal = false;
        }
    }
    return equal;
}


public static int lpexEntry(String file) {
    boolean result;
    
    String filename;

    filename = lpexGetParm("name");
    lpexCommand("MSG Comparing " + filename + " in Lpex to version on disk");
    // The document name is also used as the disk file name, so the document is compared with the
    // disk file it names.
    result = compareLpexFileToDiskFile(filename, filename);
    
    if (lastError != null) {
        lpexCommand("MSG ERROR: " + lastError);
    } else {
        if (result) {
            lpexCommand("MSG There are equal!");
        } else {
            lpexCommand("MSG There are NOT equal!");
        }
    }

    return 0;
}


public static int lpexExit(String file) { return 0; }
public static int lpexNotify() { return LPEX_NOTIFY_EXIT; }
}
