package codestub;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the LPEX editor of CODE/400, which these machines lack: a
 * small editor without a screen. The C in stubs/native (libl4java) hands
 * each native method of unnamed.LpexCommand to the method of the same name
 * here.
 *
 * It keeps documents of elements (text, 12-digit prefix of sequence number
 * and date, show flag, class string, font string, pending state), the
 * current document and element, the cursor, document and global variables,
 * named marks, the block, the include list and the messages (printed). On
 * RPG documents it classifies each line as the editor's RPG parser does
 * (classes SUBROUTINE and PROCEDURE, fonts of indicators and identifiers),
 * and it runs the parser command set with "SET parser" on changed lines:
 * an RPG or VARPG document starts with its RPG parser, ILEPAR or VPGPAR.
 *
 * Start: java codestub.LpexEditor FILE... opens the files and runs the
 * editor commands typed on standard input, one a line ("java Class parms"
 * runs an LPEX command class, unqualified names in package unnamed;
 * "query parm" prints a parameter). At the end of the input it waits for
 * the windows the commands opened, then tells the commands that the editor
 * ends.
 */
public class LpexEditor
{
  // =====================================================================
  // The model: elements and documents
  // =====================================================================
  static class Element
  {
    String  text;
    String  prefix;
    boolean show;
    String  classes = "";
    String  fonts = "";
    String  pending = "";
  }

  static class Document
  {
    int        docnum;
    String     name;
    String     profile;
    String     doctype;
    boolean    readonly;
    boolean    browse;
    boolean    prefixed;             // the file holds sequence numbers and dates
    Vector     elements = new Vector();
    int        current;              // 1-based; 0 = no element
    int        cursorCol = 1, cursorRow = 1, cursorPos = 1, focusRow = 1;
    int        textLimit = 80;
    Properties docvars = new Properties();
    Hashtable  marks = new Hashtable();
    Element    block;
    String     include = "";
    String     parser = "";
    boolean    autoparse = true;
    boolean    syntaxCheck = true;
    Vector     notified = new Vector();   // {command class, notify flags}

    Element element() {
      return (current > 0) ? (Element)elements.elementAt(current - 1) : null;
    }
  }

  private static Vector     documents = new Vector();
  private static Document   doc = null;
  private static int        lastDocnum = 0;
  private static Properties globals = new Properties();
  private static Vector     messages = new Vector();
  private static int        depth = 0;                 // nesting of commands
  private static boolean    parsing = false;
  private static String     today = new SimpleDateFormat("yyMMdd").format(new Date());

  // =====================================================================
  // The natives of unnamed.LpexCommand
  // =====================================================================
  public static synchronized int lpexCall(String command, String parms) {
    return lpexCommand(command.trim() + " " + parms);
  }

  public static synchronized int lpexCommand(String command) {
    depth++;
    int rc;
    try {
      rc = run(command);
    } catch (Throwable t) {
      message("command failed: " + command + ": " + t);
      rc = -1;
    } finally {
      depth--;
    }
    if (depth == 0)
      parsePending();
    return rc;
  }

  public static synchronized String lpexGetParm(String parm) {
    return parameter(parm);
  }

  public static synchronized int lpexGetIntParm(String parm) {
    try {
      return Integer.parseInt(parameter(parm).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static synchronized int lpexSetIntParm(String parm, int value) {
    return setParameter(parm, Integer.toString(value));
  }

  public static synchronized String lpexGetText() {
    Element e = (doc == null) ? null : doc.element();
    return (e == null) ? "" : e.text;
  }

  public static synchronized int lpexSetText(String text) {
    Element e = (doc == null) ? null : doc.element();
    if (e == null)
      return -1;
    change(e, text, "CHANGE");
    return 0;
  }

  public static synchronized String lpexGetFonts() {
    Element e = (doc == null) ? null : doc.element();
    return (e == null) ? "" : e.fonts;
  }

  public static synchronized int lpexSetFonts(String fonts) {
    Element e = (doc == null) ? null : doc.element();
    if (e == null)
      return -1;
    e.fonts = fonts;
    return 0;
  }

  public static synchronized int lpexNext() {
    return move(1);
  }

  public static synchronized int lpexPrev() {
    return move(-1);
  }

  public static synchronized String lpexProfile() {
    return (doc == null) ? "" : doc.profile;
  }

  public static synchronized int lpexGetClass() {
    return 0;
  }

  public static synchronized int lpexSetClass(int option) {
    return 0;
  }

  public static synchronized int lpexGetElementState() {
    Element e = (doc == null) ? null : doc.element();
    return (e != null && e.show) ? 0x40000000 : 0;
  }

  public static synchronized String lpexGetModes() {
    return "";
  }

  public static synchronized void lpexDialogUp(boolean up) {
  }

  // =====================================================================
  // Messages
  // =====================================================================
  static void message(String text) {
    messages.addElement(text);
    System.out.println("MSG: " + text);
  }

  /** The messages shown so far (for whoever drives the editor). */
  public static synchronized Vector getMessages() {
    return (Vector)messages.clone();
  }

  // =====================================================================
  // Documents
  // =====================================================================
  private static String extension(String name) {
    int dot = name.lastIndexOf('.');
    return (dot < 0 || dot < name.lastIndexOf(File.separatorChar)) ? "" : name.substring(dot + 1).toLowerCase();
  }

  /** The profile (document language) and type of a document, from its extension. */
  private static void setType(Document d, String ext) {
    if (ext.equals("rpgle") || ext.equals("sqlrpgle") || ext.equals("irp")) {
      d.profile = "RPGLE400";
      d.doctype = "IRP";
      d.parser = "ILEPAR";
    } else if (ext.equals("rpg")) {
      d.profile = "RPG400";
      d.doctype = "RPG";
      d.parser = "ILEPAR";
    } else if (ext.equals("vpg") || ext.equals("vrpg")) {
      d.profile = "VRPG400";
      d.doctype = "VPG";
      d.parser = "VPGPAR";
    } else if (ext.equals("cbl") || ext.equals("cblle")) {
      d.profile = ext.equals("cbl") ? "CBL400" : "CBLLE400";
      d.doctype = ext.equals("cbl") ? "CBL" : "ICB";
    } else if (ext.equals("java")) {
      d.profile = "JAVA400";
      d.doctype = "JAVA";
    } else {
      d.profile = "TEXT";
      d.doctype = ext.toUpperCase();
    }
  }

  private static Document find(String name) {
    for (int i = 0; i < documents.size(); i++)
      if (((Document)documents.elementAt(i)).name.equals(name))
        return (Document)documents.elementAt(i);
    return null;
  }

  private static Document find(int docnum) {
    for (int i = 0; i < documents.size(); i++)
      if (((Document)documents.elementAt(i)).docnum == docnum)
        return (Document)documents.elementAt(i);
    return null;
  }

  /** Opens a file (or a new document if it is not there); the new document is current. */
  static Document open(String name, String type) throws IOException {
    Document d = new Document();
    d.docnum = ++lastDocnum;
    d.name = name;
    setType(d, (type != null) ? type.toLowerCase() : extension(name));
    File file = new File(name);
    if (file.isFile()) {
      Vector lines = new Vector();
      BufferedReader in = new BufferedReader(new FileReader(file));
      boolean prefixed = true;
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        lines.addElement(line);
        prefixed = prefixed && line.length() >= 12 && line.substring(0, 12).matches("[0-9]{12}");
      }
      in.close();
      d.prefixed = prefixed && lines.size() > 0;
      String date = new SimpleDateFormat("yyMMdd").format(new Date(file.lastModified()));
      for (int i = 0; i < lines.size(); i++) {
        Element e = new Element();
        String line = (String)lines.elementAt(i);
        e.prefix = d.prefixed ? line.substring(0, 12) : sequence((i + 1) * 100) + date;
        e.text = d.prefixed ? line.substring(12) : line;
        classify(d, e);
        d.elements.addElement(e);
      }
      d.readonly = !file.canWrite();
    }
    d.current = d.elements.isEmpty() ? 0 : 1;
    documents.addElement(d);
    doc = d;
    return d;
  }

  private static String sequence(int n) {
    String s = "000000" + n;
    return s.substring(s.length() - 6);
  }

  /** Closes the current document, telling the commands that asked to be told. */
  static void quit() {
    Document d = doc;
    notifyClose(d);
    documents.removeElement(d);
    doc = documents.isEmpty() ? null : (Document)documents.lastElement();
  }

  private static void notifyClose(Document d) {
    for (int i = 0; i < d.notified.size(); i++) {
      Object[] entry = (Object[])d.notified.elementAt(i);
      int flags = ((Integer)entry[1]).intValue();
      try {
        doc = d;
        if ((flags & 1) != 0)
          ((Class)entry[0]).getMethod("lpexDocExit", new Class[] { int.class })
                           .invoke(null, new Object[] { Integer.valueOf(d.docnum) });
        if ((flags & 2) != 0)
          ((Class)entry[0]).getMethod("lpexExit", new Class[] { String.class })
                           .invoke(null, new Object[] { d.name });
      } catch (Throwable t) {
        message("exit of " + ((Class)entry[0]).getName() + " failed: " + t);
      }
    }
  }

  static int save(Document d) throws IOException {
    if (d.readonly || d.browse) {
      message("Document is read only");
      return -1;
    }
    PrintWriter out = new PrintWriter(new FileWriter(d.name));
    for (int i = 0; i < d.elements.size(); i++) {
      Element e = (Element)d.elements.elementAt(i);
      if (!e.show)
        out.println(d.prefixed ? e.prefix + e.text : e.text);
    }
    out.close();
    return out.checkError() ? -1 : 0;
  }

  // =====================================================================
  // Elements: moving, changing, inserting, deleting
  // =====================================================================
  private static int move(int by) {
    if (doc == null || doc.current + by < 1 || doc.current + by > doc.elements.size())
      return 1;
    doc.current += by;
    return 0;
  }

  private static void change(Element e, String text, String pending) {
    e.text = text;
    e.prefix = e.prefix.substring(0, 6) + today;
    if (!parsing)
      e.pending = (e.pending.equals("INSERT") || e.pending.equals("BOTH")) ? "BOTH" : pending;
    classify(doc, e);
  }

  static void insert(String text) {
    Element e = new Element();
    int max = 0;
    for (int i = 0; i < doc.elements.size(); i++)
      max = Math.max(max, Integer.parseInt(((Element)doc.elements.elementAt(i)).prefix.substring(0, 6)));
    e.prefix = sequence(max + 1) + today;
    e.text = text;
    e.pending = "BOTH";
    classify(doc, e);
    doc.elements.insertElementAt(e, doc.current);
    doc.current++;
  }

  static void delete(int count) {
    for (int i = 0; i < count && doc.current > 0; i++) {
      Element e = doc.element();
      doc.elements.removeElementAt(doc.current - 1);
      java.util.Enumeration names = doc.marks.keys();
      while (names.hasMoreElements()) {
        Object name = names.nextElement();
        if (doc.marks.get(name) == e)
          doc.marks.remove(name);
      }
      if (doc.block == e)
        doc.block = null;
      if (doc.current > doc.elements.size())
        doc.current = doc.elements.size();
    }
  }

  /** Runs the parser command on each pending element of the current document. */
  private static void parsePending() {
    if (doc == null || parsing)
      return;
    Document d = doc;
    int current = d.current;
    for (int i = 0; i < d.elements.size(); i++) {
      Element e = (Element)d.elements.elementAt(i);
      if (e.pending.length() == 0)
        continue;
      if (d.autoparse && d.parser.length() > 0 && !e.show) {
        parsing = true;
        d.current = i + 1;
        try {
          lpexCommand(d.parser);
        } finally {
          parsing = false;
        }
      }
      e.pending = "";
    }
    if (doc == d)
      d.current = Math.min(current, d.elements.size());
  }

  // =====================================================================
  // The RPG parser: classes and fonts of a fixed-form line
  // =====================================================================
  private static String field(String text, int from, int to) {
    if (text.length() < from)
      return "";
    return text.substring(from - 1, Math.min(to, text.length())).trim().toUpperCase();
  }

  static void classify(Document d, Element e) {
    String t = e.text;
    char[] fonts = new char[t.length()];
    for (int i = 0; i < fonts.length; i++)
      fonts[i] = '_';
    if (d == null || !d.profile.startsWith("RPG") && !d.profile.equals("VRPG400")) {
      e.classes = "TEXTLINE ";
      e.fonts = new String(fonts);
      return;
    }
    boolean rpg4 = !d.profile.equals("RPG400");
    char spec = (t.length() > 5) ? Character.toUpperCase(t.charAt(5)) : ' ';
    boolean comment = (t.length() > 6 && t.charAt(6) == '*') || t.startsWith("**");
    StringBuffer classes = new StringBuffer(comment ? "RPGCOMMENT " : "RPGCODE ");
    if (!comment && spec == 'C') {
      String opcode = rpg4 ? field(t, 26, 35) : field(t, 28, 32);
      if (opcode.equals("BEGSR"))
        classes.append("SUBROUTINE ");
      if (opcode.equals("BEGACT"))
        classes.append("ACTSUBS ");
      int[] conditioning = rpg4 ? new int[] { 10 } : new int[] { 10, 13, 16 };
      int[] resulting = rpg4 ? new int[] { 71, 73, 75 } : new int[] { 54, 56, 58 };
      mark(fonts, conditioning, 'D');
      mark(fonts, resulting, 'E');
      if (rpg4) {
        identifiers(t, fonts, 12, 25);
        identifiers(t, fonts, 36, t.length());       // factor 2 / extended factor 2 and result
      } else {
        identifiers(t, fonts, 18, 27);
        identifiers(t, fonts, 33, 53);
      }
    } else if (!comment && (spec == 'P' || spec == 'D')) {
      if (spec == 'P' && field(t, 24, 24).equals("B"))
        classes.append("PROCEDURE ");
      identifiers(t, fonts, 7, 21);
    }
    e.classes = classes.toString();
    e.fonts = new String(fonts);
  }

  private static void mark(char[] fonts, int[] columns, char font) {
    for (int i = 0; i < columns.length; i++)
      for (int c = columns[i] - 1; c <= columns[i] && c < fonts.length; c++)
        fonts[c] = font;
  }

  /** Font 'I' on the names (words that start with a letter, outside literals, not *ON). */
  private static void identifiers(String t, char[] fonts, int from, int to) {
    boolean quoted = false;
    for (int i = from - 1; i < Math.min(to, t.length()); i++) {
      char c = t.charAt(i);
      if (c == '\'')
        quoted = !quoted;
      if (quoted || !Character.isLetter(c) || (i > from - 1 && (t.charAt(i - 1) == '*' || isNameChar(t.charAt(i - 1)))))
        continue;
      for (int j = i; j < Math.min(to, t.length()) && isNameChar(t.charAt(j)); j++)
        fonts[j] = 'I';
    }
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == '_' || c == '#' || c == '$' || c == '@';
  }

  // =====================================================================
  // Parameters
  // =====================================================================
  static String parameter(String parm) {
    String p = parm.trim().toLowerCase();
    if (p.startsWith("global."))
      return globals.getProperty(p, "");
    if (p.startsWith("synonym."))
      return globals.getProperty(p, "");
    if (doc == null)
      return p.equals("docnum") ? "0" : "";
    Element e = doc.element();
    if (p.startsWith("docvar."))
      return doc.docvars.getProperty(p, "");
    if (p.equals("name"))           return doc.name;
    if (p.equals("profile"))        return doc.profile;
    if (p.equals("doctype"))        return doc.doctype;
    if (p.equals("docnum"))         return Integer.toString(doc.docnum);
    if (p.equals("element"))        return Integer.toString(doc.current);
    if (p.equals("elements"))       return Integer.toString(doc.elements.size());
    if (p.equals("lines"))          return Integer.toString(lines(doc));
    if (p.equals("textlimit"))      return Integer.toString(doc.textLimit);
    if (p.equals("cursorcol"))      return Integer.toString(doc.cursorCol);
    if (p.equals("cursorrow"))      return Integer.toString(doc.cursorRow);
    if (p.equals("cursorpos"))      return Integer.toString(doc.cursorPos);
    if (p.equals("readonly"))       return doc.readonly ? "ON" : "OFF";
    if (p.equals("browse"))         return doc.browse ? "ON" : "OFF";
    if (p.equals("parser"))         return doc.parser;
    if (p.equals("autoparse"))      return doc.autoparse ? "ON" : "OFF";
    if (p.equals("include"))        return doc.include;
    if (e == null)
      return p.equals("show") ? "OFF" : p.equals("length") ? "0" : "";
    if (p.equals("content"))        return e.text;
    if (p.equals("length"))         return Integer.toString(e.text.length());
    if (p.equals("show"))           return e.show ? "ON" : "OFF";
    if (p.equals("class"))          return e.classes;
    if (p.equals("prefix"))         return e.prefix;
    if (p.equals("pending"))        return e.pending;
    if (p.equals("fonts"))          return e.fonts;
    return "";
  }

  private static int lines(Document d) {
    int n = 0;
    for (int i = 0; i < d.elements.size(); i++)
      if (!((Element)d.elements.elementAt(i)).show)
        n++;
    return n;
  }

  static int setParameter(String parm, String value) {
    String p = parm.trim().toLowerCase();
    value = value.trim();
    if (p.startsWith("global.") || p.startsWith("synonym.")) {
      globals.setProperty(p, value);
      return 0;
    }
    if (p.equals("window"))
      return 0;
    if (doc == null)
      return -1;
    if (p.startsWith("docvar."))            doc.docvars.setProperty(p, value);
    else if (p.equals("parser"))            doc.parser = value;
    else if (p.equals("autoparse"))         doc.autoparse = value.equalsIgnoreCase("on");
    else if (p.equals("include"))           doc.include = value;
    else if (p.equals("class") && doc.element() != null)
      doc.element().classes = (value.length() > 0) ? value + " " : "";
    else if (p.equals("cursorcol"))         doc.cursorCol = Integer.parseInt(value);
    else if (p.equals("cursorrow"))         doc.cursorRow = Integer.parseInt(value);
    else if (p.equals("cursorpos"))         doc.cursorPos = Integer.parseInt(value);
    else if (p.equals("focus.row"))         doc.focusRow = Integer.parseInt(value);
    else if (p.equals("textlimit"))         doc.textLimit = Integer.parseInt(value);
    else if (p.equals("readonly"))          doc.readonly = value.equalsIgnoreCase("on");
    else if (p.equals("split"))             return 0;
    else {
      message("Unknown parameter " + parm);
      return -1;
    }
    return 0;
  }

  // =====================================================================
  // Commands
  // =====================================================================
  private static int run(String command) throws Exception {
    String cmd = command.trim();
    if (cmd.length() == 0)
      return 0;
    int blank = cmd.indexOf(' ');
    String word = ((blank < 0) ? cmd : cmd.substring(0, blank)).toUpperCase();
    String rest = (blank < 0) ? "" : cmd.substring(blank + 1);        // as typed, for texts
    String args = rest.trim();
    String[] a = words(args);

    if (word.equals("MULT")) {
      if (args.length() == 0)
        return 0;
      StringTokenizer st = new StringTokenizer(args.substring(1), args.substring(0, 1));
      int rc = 0;
      while (st.hasMoreTokens())
        rc = lpexCommand(st.nextToken());
      return rc;
    }
    if (word.equals("MSG"))       { message(rest); return 0; }
    if (word.equals("ALARM"))     { System.out.println("ALARM"); return 0; }
    if (word.equals("SSHOW") || word.equals("FOCUS") || word.equals("LP_RINGSPLIT"))
      return 0;
    if (word.equals("JAVA"))      return javaCommand(args);
    if (word.equals("QUERY"))     { System.out.println(args + " = " + parameter(args)); return 0; }
    if (word.equals("SET"))       return set(a, args);
    if (word.equals("GODOC"))     return godoc(a);
    if (word.equals("LX"))        return lx(a);
    if (word.equals("CODE"))      return code(a);
    if (word.equals("ILEPAR") || word.equals("VPGPAR")) {     // the RPG parsers
      if (doc != null && args.equalsIgnoreCase("CHECKSYNTAXTOGGLE"))
        doc.syntaxCheck = !doc.syntaxCheck;
      else if (doc != null && doc.element() != null)
        classify(doc, doc.element());
      return 0;
    }
    if (doc == null) {
      message("No document for command " + cmd);
      return -1;
    }
    if (word.equals("TOP"))       { doc.current = doc.elements.isEmpty() ? 0 : 1; return 0; }
    if (word.equals("BOTTOM"))    { doc.current = doc.elements.size(); return 0; }
    if (word.equals("NEXT") || word.equals("PREV")) {
      int by = word.equals("NEXT") ? 1 : -1;
      if (a.length > 1 && a[0].equalsIgnoreCase("CLASS")) {
        for (int i = doc.current + by; i >= 1 && i <= doc.elements.size(); i += by)
          if (((Element)doc.elements.elementAt(i - 1)).classes.indexOf(a[1]) >= 0) {
            doc.current = i;
            return 0;
          }
        return 1;
      }
      return move(by);
    }
    if (word.equals("FIND"))      return findCommand(a);
    if (word.equals("INSERT"))    { insert(rest); return 0; }
    if (word.equals("REPLACE")) {
      if (doc.element() == null)
        return -1;
      change(doc.element(), rest, "CHANGE");
      return 0;
    }
    if (word.equals("DELETE"))    { delete((a.length > 0) ? Integer.parseInt(a[0]) : 1); return 0; }
    if (word.equals("MARK"))      return markCommand(a);
    if (word.equals("BLOCK")) {
      doc.block = (a.length > 0 && a[0].equalsIgnoreCase("MARK")) ? doc.element() : null;
      return 0;
    }
    if (word.equals("MACRO"))     return a.length > 0 && a[0].equalsIgnoreCase("runcmd") ? runcmd(a, args) : macro(a);
    if (word.equals("EMSG"))      return 0;                    // no embedded messages: errors go to CODEEVNT
    if (word.equals("TRIGGER"))   { parsePending(); return 0; }
    if (word.equals("QUIT"))      { quit(); return 0; }
    if (word.equals("LP_SAVE"))   return save(doc);
    if (word.equals("LXLPEX") && a.length > 2 && a[0].equalsIgnoreCase("SET") && a[1].equalsIgnoreCase("NAME")) {
      doc.name = args.substring(args.toUpperCase().indexOf("NAME") + 4).trim();
      return 0;
    }
    message("Unknown command: " + cmd);
    return -1;
  }

  private static String[] words(String s) {
    StringTokenizer st = new StringTokenizer(s);
    String[] w = new String[st.countTokens()];
    for (int i = 0; i < w.length; i++)
      w[i] = st.nextToken();
    return w;
  }

  private static int set(String[] a, String args) {
    if (a.length == 0)
      return -1;
    return setParameter(a[0], args.substring(a[0].length()));
  }

  private static int godoc(String[] a) {
    int i = (a.length > 0 && a[0].equalsIgnoreCase("NOACT")) ? 1 : 0;
    if (a.length < i + 2)
      return -1;
    Document d = a[i].equalsIgnoreCase("DOCNUM") ? find(Integer.parseInt(a[i + 1]))
                                                 : find(absolute(a[i + 1]));
    if (d == null)
      return -1;
    doc = d;
    return 0;
  }

  private static String absolute(String name) {
    return new File(name).getAbsolutePath();
  }

  /** LX [/NFL] [/V] [/ST type] [name]: 2 = loaded, 0 = already open. */
  private static int lx(String[] a) throws IOException {
    boolean browse = false;
    String type = null;
    String name = null;
    for (int i = 0; i < a.length; i++) {
      if (a[i].equalsIgnoreCase("/NFL"))
        continue;
      else if (a[i].equalsIgnoreCase("/V"))
        browse = true;
      else if (a[i].equalsIgnoreCase("/ST") && i + 1 < a.length)
        type = a[++i];
      else
        name = (name == null) ? a[i] : name + " " + a[i];
    }
    if (name == null)
      name = "UNTITLED" + (lastDocnum + 1) + "." + ((type != null) ? type.toLowerCase() : "txt");
    int ifs = name.indexOf("/IFS>");
    if (name.startsWith("<") && ifs > 0) {                // <SYSTEM/IFS>/path: the host's IFS command
      Document open = find(name);
      if (open != null) {
        doc = open;
        return 0;
      }
      return javaCommand("LpexIFSFileCommand " + (browse ? "BROWSE " : "EDIT ") + name.substring(1, ifs) + " " + name.substring(ifs + 5));
    }
    Document d = find(absolute(name));
    if (d != null) {
      doc = d;
      return 0;
    }
    d = open(absolute(name), type);
    d.browse = browse;
    return 2;
  }

  /**
   * The CODE host's commands: CODE USERINFO server puts the sign-on of the
   * server (from CODE's settings, see EvfConsNative) in GLOBAL.CODETEMPINFOU,
   * P and H, 1 if there is none; CODE KIFS <SYSTEM/IFS>/path saves the
   * document there.
   */
  private static int code(String[] a) {
    if (a.length == 2 && a[0].equalsIgnoreCase("USERINFO")) {
      String host = EvfConsNative.ccGetLongServerName(a[1]);
      String user = EvfConsNative.ccGetSignonUID(a[1]);
      String password = EvfConsNative.ccGetSignonPassword(a[1]);
      if (host == null || user == null || password == null)
        return 1;
      globals.setProperty("global.codetempinfou", user);
      globals.setProperty("global.codetempinfop", password);
      globals.setProperty("global.codetempinfoh", host);
      return 0;
    }
    int ifs = (a.length == 2) ? a[1].indexOf("/IFS>") : -1;
    if (ifs > 0 && a[0].equalsIgnoreCase("KIFS"))
      return javaCommand("LpexIFSFileCommand SAVEAS " + a[1].substring(1, ifs) + " " + a[1].substring(ifs + 5));
    message("Unknown command: CODE " + a[0]);
    return -1;
  }

  private static int findCommand(String[] a) {
    if (a.length >= 2 && a[0].equalsIgnoreCase("ELEMENT")) {
      int n = Integer.parseInt(a[1]);
      if (n < 1 || n > doc.elements.size())
        return 1;
      doc.current = n;
      return 0;
    }
    if (a.length >= 3 && a[0].equalsIgnoreCase("EMPHASIS") && a[1].equalsIgnoreCase("LINE")) {
      int line = Integer.parseInt(a[2]);
      for (int i = 0, n = 0; i < doc.elements.size(); i++)
        if (!((Element)doc.elements.elementAt(i)).show && ++n == line) {
          doc.current = i + 1;
          return 0;
        }
      return 1;
    }
    message("FIND " + a.length + ": not supported");
    return -1;
  }

  private static int markCommand(String[] a) {
    if (a.length < 2)
      return -1;
    if (a[0].equalsIgnoreCase("SET")) {
      if (doc.element() == null)
        return -1;
      doc.marks.put(a[1], doc.element());
    } else if (a[0].equalsIgnoreCase("CLEAR")) {
      doc.marks.remove(a[1]);
    } else if (a[0].equalsIgnoreCase("FIND")) {
      int i = doc.elements.indexOf(doc.marks.get(a[1]));
      if (i < 0)
        return 1;
      doc.current = i + 1;
    }
    return 0;
  }

  /** MACRO subzoom SHOW|HIDE: class SUBZOOM on the routine at the current element. */
  private static int macro(String[] a) {
    if (a.length < 2 || !a[0].equalsIgnoreCase("subzoom")) {
      message("Macro " + ((a.length > 0) ? a[0] : "") + " not found");
      return -1;
    }
    if (a[1].equalsIgnoreCase("SHOW")) {
      for (int i = doc.current; i >= 1 && i <= doc.elements.size(); i++) {
        Element e = (Element)doc.elements.elementAt(i - 1);
        if (e.classes.indexOf("SUBZOOM ") < 0)
          e.classes += "SUBZOOM ";
        String t = e.text;
        if (i > doc.current && (field(t, 26, 35).equals("ENDSR") || field(t, 6, 6).equals("P") && field(t, 24, 24).equals("E")))
          break;
      }
      if (doc.include.indexOf("SUBZOOM") < 0)
        doc.include = (doc.include + " SUBZOOM").trim();
    } else {
      for (int i = 0; i < doc.elements.size(); i++) {
        Element e = (Element)doc.elements.elementAt(i);
        int at = e.classes.indexOf("SUBZOOM ");
        if (at >= 0)
          e.classes = e.classes.substring(0, at) + e.classes.substring(at + 8);
      }
    }
    return 0;
  }

  /**
   * MACRO runcmd caller command: runs the command with a shell in the
   * document's folder, the editor's class path (absolute) as CLASSPATH,
   * each %NAME% of that environment put in as the Windows command shell
   * does, and prints its output as the command shell shows it.
   */
  private static int runcmd(String[] a, String args) throws Exception {
    if (a.length < 3)
      return -1;
    String command = args.substring(args.indexOf(a[1], a[0].length()) + a[1].length()).trim();
    ProcessBuilder pb = new ProcessBuilder(new String[0]);
    pb.directory(new File(doc.name).getAbsoluteFile().getParentFile());
    StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
    String classpath = "";
    while (st.hasMoreTokens())
      classpath += new File(st.nextToken()).getAbsolutePath() + File.pathSeparator;
    pb.environment().put("CLASSPATH", classpath);
    Matcher name = Pattern.compile("%([^%]+)%").matcher(command);
    StringBuffer expanded = new StringBuffer();
    while (name.find()) {
      String value = (String)pb.environment().get(name.group(1));
      name.appendReplacement(expanded, Matcher.quoteReplacement((value != null) ? value : name.group()));
    }
    name.appendTail(expanded);
    pb.command(new String[] { "sh", "-c", expanded.toString() });
    pb.redirectErrorStream(true);
    Process p = pb.start();
    BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
    for (String line = out.readLine(); line != null; line = out.readLine())
      System.out.println(line);
    return p.waitFor();
  }

  // =====================================================================
  // java <Class> <parms>: an LPEX command class
  // =====================================================================
  private static int javaCommand(String args) {
    String[] a = words(args);
    if (a.length == 0)
      return -1;
    String parms = args.substring(a[0].length()).trim();
    Class cls;
    try {
      cls = Class.forName(a[0]);
    } catch (ClassNotFoundException e) {
      try {
        cls = Class.forName("unnamed." + a[0]);
      } catch (ClassNotFoundException e2) {
        message("Class " + a[0] + " not found");
        return -1;
      }
    }
    try {
      Method entry = cls.getMethod("lpexEntry", new Class[] { String.class });
      int rc = ((Integer)entry.invoke(null, new Object[] { parms })).intValue();
      int flags = ((Integer)cls.getMethod("lpexNotify", new Class[0]).invoke(null, new Object[0])).intValue();
      if (flags != 0 && doc != null) {
        boolean known = false;
        for (int i = 0; i < doc.notified.size(); i++)
          known = known || ((Object[])doc.notified.elementAt(i))[0] == cls;
        if (!known)
          doc.notified.addElement(new Object[] { cls, Integer.valueOf(flags) });
      }
      return rc;
    } catch (Throwable t) {
      Throwable cause = (t.getCause() != null) ? t.getCause() : t;
      cause.printStackTrace();
      message("java " + a[0] + " failed: " + cause);
      return -1;
    }
  }

  // =====================================================================
  // The start: open the files, run the commands typed, one a line
  // =====================================================================
  public static void main(String[] args) throws Exception {
    for (int i = 0; i < args.length; i++)
      synchronized (LpexEditor.class) {
        open(absolute(args[i]), null);
      }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      final String command = line;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          int rc = lpexCommand(command);
          if (rc != 0)
            System.out.println("rc " + rc);
        }
      });
    }
    // the end of the input: wait for the windows, then close the documents
    for (boolean open = true; open; Thread.sleep(500)) {
      open = false;
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
        open = open || windows[i].isShowing();
    }
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        synchronized (LpexEditor.class) {
          while (doc != null)
            quit();
        }
      }
    });
    System.exit(0);
  }
}
