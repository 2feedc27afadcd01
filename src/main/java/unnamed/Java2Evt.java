/*
 * Compiles one Java source, or each name listed in a collection file, by running javac as an
 * external process, then turns the captured compiler output into an event file of file and error
 * records. The constructor chooses between single-file and collection mode. compileJavaFiles then
 * reads the collection file to its end and closes it, so it can be called only once. Each javac
 * run appends its nonblank output to a shared vector, which processResults parses afterwards.
 * runCmd and splitCmd are static and are also used by the JAR window.
 */
package unnamed;

import com.ibm.as400ad.code400.InFile;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Java2Evt.java
 *
 * Compiles Java files with javac and writes the errors found to an event file.
 */
public class Java2Evt {
    /**
     * Keeps the argument as given, including any leading '@'. It is compiled directly only in
     * single-file mode.
     */
    private String fileName;
    private String javaCmd;
    private final String eventFileName = "java2evt.evt";
    /**
     * Holds every nonblank output line of all javac runs in one compileJavaFiles call, in order,
     * for processResults to parse.
     */
    private Vector lines;
    private boolean collectionName;
    private InFile infile;

    public Java2Evt ( String fn)
            throws IOException
    {
        fileName = fn;
        // A leading '@' marks a collection file: the rest of the name is opened at once, so a
        // failure to open it surfaces from the constructor before any compiling.
        if (fn.charAt(0) == '@') {
            fn = fn.substring(1);
            collectionName = true;
            infile = new InFile(fn);
        }
        else //not using collection name
            collectionName = false;
    }

    private boolean compileJavaFile(String fn)
    {
        // Only text after a '>' at index 1 or later is kept, so "x>Foo.java" compiles "Foo.java";
        // a '>' at index 0 is left in place.
        int gtIndex = fn.indexOf('>');
        if (gtIndex > 0 )
        {
            fn = fn.substring(gtIndex+1);               
        }
        System.out.println(javaCmd+fn);
        // The result tells only whether the process could start, not whether javac found errors;
        // errors are judged later from the captured output.
        return runCmd(javaCmd+fn,lines);
    }

    public boolean compileJavaFiles(String options)
    {
        boolean rc = true;
        // javaCmd ends with a blank so the file name can be appended directly; the doubled blank
        // caused by main's trailing space does no harm, because splitCmd drops empty words.
        if (options != null)
            javaCmd = "javac " + options + " ";
        else
            javaCmd = "javac ";

        runCmd("CODEEDIT /C MSG Compiling...",null);
        lines = new Vector();
        if (collectionName)
        {
            String fn = infile.readLine();
            // The first line is read before the loop and each next one at its end, so the EOF test
            // always follows a read; blank lines are skipped, and a failed start ends the loop.
            while (rc && ! infile.isEOF()) {
                fn = fn.trim();
                if (fn.length() > 0)
                    rc = compileJavaFile(fn);
                if (rc)
                    fn = infile.readLine();
            }
            infile.close();
        }
        else
            rc = compileJavaFile(fileName);
        // processResults returns true when it wrote at least one error, which selects the branch
        // that loads the event file; otherwise earlier errors are cleared.
        if (rc) // successful compile?
            if (processResults()) {
                System.out.println("Errors found in compile.");
                runCmd("CODEEDIT /C MSG Errors found in compile",null);
                runCmd("CODEEDIT /C ALARM",null);
                runCmd("CODEEVNT java2evt.evt",null);
            }
            else {
                System.out.println("Compiled OK!");
                runCmd("CODEEDIT /C LIST CLEARERR", null);
                runCmd("CODEEDIT /C MSG Compiled clean", null);
            }
        return rc;
    }

    /**
     * Entry point: compiles the given file or collection file with the given javac options.
     *
     * @param args an array of <code>String</code> values
     */
    public static void main(String[] args)
    {
        if (args.length < 1) {
            System.out.println("Syntax: Java2Evt file-name <options>");
            System.out.println("Where : file-name is one of xxx.java or @xxx");
            System.out.println("  and : @xxx denote a collection file containing multiple .java file name");
            System.out.println("Where : <options> are any valid javac options, like -g for debug");
            System.exit(1);
        }
        try {
            String options = null;
            // Options are joined with a blank after each, so "-g" and "-deprecation" become "-g
            // -deprecation ".
            if (args.length > 1) {
                options = "";
                for (int i = 1; i < args.length; i++)
                    options +=  args[i] + " ";
            }
            Java2Evt jc = new Java2Evt(args[0]);
            jc.compileJavaFiles(options);
        }
        catch ( IOException e )
        {
            System.out.println( "Error opening file " + args[0] );
            System.exit(1);
        }
    }

    private boolean processResults()
    {
        boolean errFound = false;
        PrintWriter evt;
        // The event file lives in the current user.dir and is recreated on every run, so records
        // from an earlier compile never mix with new ones.
        File eventFile = new File(System.getProperty("user.dir"), eventFileName);
        if (eventFile.exists())
            eventFile.delete();
        try {
            evt = new PrintWriter(new FileOutputStream(eventFile));
        }
        catch ( IOException e )
        {
            System.out.println( "Error opening file " + eventFile.getAbsolutePath() );
            return false;
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        evt.println("TIMESTAMP 1 " + dateFormat.format(new Date()));
        evt.println("PROCESSOR 1 0 1");
        Vector fileList = new Vector();
        String s;
        // Matches the first line of a javac diagnostic; for "Foo.java:12: error: x" it yields
        // "Foo", 12 and the remaining text.
        MessageFormat headerFormat = new MessageFormat(
           "{0}.java:{1,number,integer}: {2}");
        int fileId;
        for (int ln = 0; ln < lines.size(); ln++) {
            s = (String) lines.elementAt(ln);
            try {
                Object[] messageArguments = headerFormat.parse(s);
                // now the next 2 lines contain pertenent information
                ln++; ln++;
                // The caret line is used because it lies two lines below the header, past the
                // echoed source line; if the output ends sooner, the header is reported and
                // skipped.
                if (ln >= lines.size() || messageArguments.length < 2) {
                    System.out.println( "Unexpected error parsing output line '" + s + "'");
                    continue;
                }
                // The message is cut again from the raw line: in "Foo.java:12: error: x" the colon
                // after ".java:" is at index 11, so the text from index 13, "error: x", is kept.
                messageArguments[2] =
                   s.substring(s.indexOf( ':',s.indexOf(".java:")+6)+2).trim();
                errFound = true;
                s = (String) lines.elementAt(ln);
                // Converts the caret's zero-based position into a one-based column; with no caret
                // the column is 0.
                int errCol = s.indexOf('^')+1;
                // fileList holds each distinct base name once, and FILEID numbers are its index
                // plus one, so the first file is 1; a FILEID record is written only the first time
                // a file appears.
                fileId = fileList.indexOf(messageArguments[0]);
                if ( fileId < 0) {
                    fileList.addElement(messageArguments[0]);
                    fileId = fileList.size();
                    String fn = (String)messageArguments[0]+".java";
                    messageArguments[0] = fn;
                    s = fn; // .java file might be in a different directory
                    // Tries the canonical path so that files in other directories are recorded in
                    // full; if that fails, the relative name stays.
                    try {
                        s = new File((String)messageArguments[0]).getCanonicalPath();
                    }
                    catch ( Exception e ) {
                        // not a major issue
                    }
                    evt.println("FILEID 1 " + fileId +
                                " 1 " + s.length() + " " + s );
                }
                else
                    fileId++;
                String errMsg = (String)messageArguments[2];
                // Strings are written with their length in front, and the line number and the
                // column each serve as both start and end of the error span.
                evt.println("ERROR 1 " + fileId + " 1 " +
                            messageArguments[1] + " " + messageArguments[1] + " " +
                            errCol + " " + messageArguments[1] + " " + errCol +
                            " JAVAC E 0 " +
                            errMsg.length() + " " + errMsg
                            );
            }
            catch ( ParseException pe ) {
                StringTokenizer st = new StringTokenizer(s);
                if (st.countTokens() != 2)
                    // lines with exactly two tokens are skipped silently
                    System.out.println( "output line ignored: " + s );
            }
        }
        evt.flush();
        evt.close();
        if (! errFound) // healthy compile, no errors found
            eventFile.delete();
        return errFound;
    }

    public static boolean runCmd(String command, Vector lines)
    {
        String line;
        Process process;
        try {
            // The working directory is read from user.dir on every call, so a caller that changes
            // that property changes where the command runs. Standard error is merged with standard
            // output so that javac's diagnostics are captured.
            process = new ProcessBuilder(splitCmd(command)).directory(new File(System.getProperty("user.dir")))
                          .redirectErrorStream(true).start();

            // Read the output, the errors among it.

            DataInputStream in =
                new DataInputStream(process.getInputStream());
    
            BufferedReader outIn =
                new BufferedReader (new InputStreamReader (in));
            try {
                // Output is read to its end before waitFor, so the process cannot block on a full
                // pipe; a read error ends the reading silently.
                while ( (line = outIn.readLine()) != null) {
                    System.out.println(line);
                    if (lines != null && line.trim().length() > 0)
                        lines.addElement(line);
                }
            } catch (java.io.IOException ioe)
            {
            }
        }
        catch (java.io.IOException ioe) {
            System.out.println("unexpected error running command: " + command );
            return false;
        }
        try {
            process.waitFor();
        }
        catch (java.lang.InterruptedException ie) {
        }
        try {
            process.getInputStream().close();
            process.getOutputStream().close();
        }
        catch (java.io.IOException ioe) {
        }
        // Reached whatever the exit code is; false is returned only when the process cannot be
        // started.
        return true;
    }

    /**
     * The arguments of a command: the words between blanks, where a part in
     * double quotes keeps its blanks.
     */
    static String[] splitCmd(String command)
    {
        Vector args = new Vector();
        StringBuffer arg = null;
        boolean quoted = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            // A run of blanks closes at most one word, so doubled blanks give no empty arguments;
            // for example, jar cvf "a b.jar" x gives jar, cvf, a b.jar and x.
            if (Character.isWhitespace(c) && !quoted) {
                if (arg != null)
                    args.addElement(arg.toString());
                arg = null;
            }
            else {
                if (arg == null)
                    arg = new StringBuffer();
                // Quote marks switch the mode and are dropped. An unmatched quote keeps the rest
                // of the line as one word, and "" on its own yields an empty word.
                if (c == '"')
                    quoted = !quoted;
                else
                    arg.append(c);
            }
        }
        if (arg != null)
            args.addElement(arg.toString());
        String[] array = new String[args.size()];
        args.copyInto(array);
        return array;
    }

} // Java2Evt
