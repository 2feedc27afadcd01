/*
 * Drives the RPG smart guides and the Java compile options window as a user would, then checks
 * what they put into the open document. guide finds a guide's window by title and wraps it in a
 * GuideDriver for typing, clicking and changing tabs. lines reads the document back by moving the
 * cursor one element at a time. setUp points the install folder into the test folder, where the
 * guides read and write their files.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static unnamed.LpexTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LpexGuidesTest
{
  private String open(String name, String text) throws Exception {
    String path = source(name, text);
    command("LX " + path);
    return path;
  }

  /** The guide window with the title, to drive. */
  private GuideDriver guide(final String title) throws Exception {
    final GuideDriver g = new GuideDriver();
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i].isShowing() && w[i] instanceof JFrame && ((JFrame)w[i]).getTitle().equals(title))
          g.frame = (JFrame)w[i];
      if (g.frame == null)
        throw new IllegalStateException("no " + title);
    }});
    g.tab(g.tabs().getTabCount(), 0);
    return g;
  }

  /** The lines of the current document, from element first to last. */
  private String lines(int first, int last) throws Exception {
    StringBuffer sb = new StringBuffer();
    for (int i = first; i <= last; i++) {
      command("FIND ELEMENT " + i);
      sb.append(parm("content").replaceAll(" +$", "")).append('\n');
    }
    return sb.toString();
  }

  @Before
  public void setUp() throws Exception {
    command("SET GLOBAL.CODEINSTALLDIR " + new File(dir, "install").getPath());
  }

  @After
  public void tearDown() throws Exception {
    quitAll();
  }

  @Test
  public void dSpecGuideInsertsAfterTheCursor() throws Exception {
    String path = open("dspec.rpgle", LpexCommandsTest.RPG);
    command("FIND ELEMENT 3");
    command("java LpexDSpecSG");
    GuideDriver g = guide("D-spec SmartGuide");
    g.type(0, "MAXCNT");
    g.click("Constant");
    g.type(2, "100");
    g.click("Final");
    command("LP_SAVE");
    String[] saved = new String(Files.readAllBytes(Paths.get(path))).split("\n");
    assertEquals("     D COUNT           S              5I 0", saved[2]);
    assertEquals("     D MAXCNT          C                   CONST(100)", saved[3]);
    assertEquals("     C   50              EXSR      CALCSR", saved[4]);
  }

  @Test
  public void procedureGuideInsertsPrototypeAndProcedure() throws Exception {
    open("proc.rpgle", "     H NOMAIN\n");
    command("java LpexRPGProcSG");
    GuideDriver g = guide("Subprocedure SmartGuide");
    g.type(0, "DOIT");
    g.click("Final");
    // In a NOMAIN source the prototype's comment block follows the H spec and the PR line is
    // element 5. The procedure's end spec is the last element, found through the elements count.
    assertEquals("     H NOMAIN\n"
               + "     D*--------------------------------------\n"
               + "     D* Prototype for procedure: DOIT\n", lines(1, 3));
    assertEquals("     D DOIT            PR\n", lines(5, 5));
    assertEquals("     P DOIT            E\n", lines(Integer.parseInt(parm("elements")), Integer.parseInt(parm("elements"))));
  }

  /** Picks java.lang.Math.abs(long) in the RPG-Java guide, with the placement. */
  private void javaGuide(final String where) throws Exception {
    command("java LpexRPGJavaSG");
    final GuideDriver g = guide("RPG-Java SmartGuide");
    g.type(0, "java.lang");
    g.type(1, "Math");
    final JTextField cls = (JTextField)g.combo(1).getEditor().getEditorComponent();
    // The Method tab is opened only after the class field has gained and then lost focus, as it
    // would when a user leaves the field.
    onEdt(new Runnable() { public void run() {
      cls.dispatchEvent(new FocusEvent(cls, FocusEvent.FOCUS_GAINED));
      cls.dispatchEvent(new FocusEvent(cls, FocusEvent.FOCUS_LOST));
    }});
    g.tab("Method");
    onEdt(new Runnable() { public void run() {
      // The row named abs whose column 3 is long is selected among Math's methods, which picks one
      // overload out of several.
      JTable t = (JTable)find(g.page(), JTable.class, 0);
      for (int r = 0; r < t.getRowCount(); r++)
        if (t.getValueAt(r, 0).equals("abs") && t.getValueAt(r, 3).equals("long"))
          t.setRowSelectionInterval(r, r);
    }});
    g.tab("Generate");
    g.click(where);
    g.click("Final");
  }

  @Test
  public void rpgJavaGuidePutsEachPartInItsPlace() throws Exception {
    open("java.rpgle", LpexCommandsTest.RPG);
    command("FIND ELEMENT 7");
    javaGuide("Each part in its place");
    String source = lines(1, Integer.parseInt(parm("elements")));
    // 20I 0 is the RPG type the guide gives to the long that abs returns.
    int field = source.indexOf("     D j_absRet        S             20I 0\n");
    int proto = source.indexOf("     D j_absMethod     PR            20I 0");
    int proc  = source.indexOf("     P  CallAbsMethod  B\n");
    // Each part lands by kind, not at the cursor. The field goes between the H spec and the first
    // D spec, the prototype after the last top-level D spec and before the C specs, and the
    // procedure after the last P end spec and before the compile-time data.
    assertTrue(source, field > source.indexOf("     H DFTACTGRP(*NO)") && field < source.indexOf("     D TOTAL "));
    assertTrue(source, proto > source.indexOf("     D COUNT ") && proto < source.indexOf("     C   50 "));
    assertTrue(source, proc > source.indexOf("     P GETRATE         E") && proc < source.indexOf("**CTDATA TAB"));
  }

  @Test
  public void rpgJavaGuideAtTheCurrentLineAndInANewFile() throws Exception {
    open("javacur.rpgle", LpexCommandsTest.RPG);
    command("FIND ELEMENT 1");
    javaGuide("At the current line");
    assertTrue(lines(2, 8), lines(2, 8).indexOf("     D j_absRet        S             20I 0\n") >= 0);

    // The current name is kept to show that In a new file opens a second document, with profile
    // RPGLE400.
    String name = parm("NAME");
    javaGuide("In a new file");
    assertFalse("a new document", parm("NAME").equals(name));
    assertEquals("RPGLE400", parm("PROFILE"));
    assertTrue(lines(1, 10), lines(1, 10).indexOf("     D j_absRet        S             20I 0\n") >= 0);
  }

  @Test
  public void rpgJavaGuideConstantsOpenTheJavaFile() throws Exception {
    open("const.rpgle", LpexCommandsTest.RPG);
    command("FIND ELEMENT 3");
    command("java LpexRPGJavaSG -constants");
    GuideDriver g = guide("RPG-Java SmartGuide");
    g.type(0, "java.lang");
    g.type(1, "Integer");
    final JTextField cls = (JTextField)g.combo(1).getEditor().getEditorComponent();
    onEdt(new Runnable() { public void run() {
      cls.dispatchEvent(new FocusEvent(cls, FocusEvent.FOCUS_GAINED));
      cls.dispatchEvent(new FocusEvent(cls, FocusEvent.FOCUS_LOST));
    }});
    g.tab("Constants");
    // Deleting the generated source first shows that Final writes it anew and then opens it as the
    // current document.
    new File(dir, "install/java/ConstantsInInteger.java").delete();
    g.click("Final");
    assertEquals(new File(dir, "install/java/ConstantsInInteger.java").getPath(), parm("NAME"));
    assertTrue(lines(1, 6), lines(1, 6).indexOf("public class ConstantsInInteger") >= 0);
  }

  @Test
  public void varpgProjectReplacesTheDocument() throws Exception {
    open("PROJ1.vpg", "");
    command("SET GLOBAL.AUTHORNAME Jane Doe");
    command("java LpexVARPGnvSG");
    GuideDriver g = guide("VisualAge RPG Project SmartGuide");
    // The guide fills the project name from the file name PROJ1.vpg and the author from
    // GLOBAL.AUTHORNAME. Changing the author in the guide writes it back to that setting.
    assertEquals("PROJ1", g.field(0).getText());
    assertEquals("Jane Doe", g.field(2).getText());
    g.type(2, "Jane Roe");
    g.click("Final");
    assertEquals("Jane Roe", parm("GLOBAL.AUTHORNAME"));
    // The empty document is filled with a project source: a comment header with the program ID, an
    // EXE H spec, and a procedure named after the project.
    String source = lines(1, Integer.parseInt(parm("elements")));
    assertTrue(source, source.startsWith("      *-------"));
    assertTrue(source, source.indexOf("      * Program ID . . : PROJ1\n") >= 0);
    assertTrue(source, source.indexOf("     H EXE\n") >= 0);
    assertTrue(source, source.indexOf("     P PROJ1           B\n") >= 0);
  }

  @Test
  public void guidesRefuseWhereTheyCannotRun() throws Exception {
    open("readonly.rpgle", LpexCommandsTest.RPG);
    command("SET READONLY ON");
    command("java LpexRPGProcSG");
    assertEquals("The document is read-only", lastMessage());
    open("other.txt", "text\n");
    command("java LpexDSpecSG");
    assertEquals("The document is not an RPG IV or VARPG source", lastMessage());
    open("short.rpgle", LpexCommandsTest.RPG);
    command("SET TEXTLIMIT 70");
    command("java LpexRPGJavaSG");
    assertEquals("The record length of the document is less than 80", lastMessage());
    open("notempty.vpg", "     H NOMAIN\n");
    command("java LpexVARPGnvSG");
    assertEquals("The guide can only run on an empty document or a new project template", lastMessage());
  }

  @Test
  public void parserPlacesFieldsPrototypesAndProcedures() throws Exception {
    open("parse.rpgle",
         "     H NOMAIN\n"
       + "     F* files\n"
       + "     D GETX            PR             5I 0\n"
       + "     D  PARM1                         5I 0\n"
       + "     D* data\n"
       + "     D TOTAL           S              9P 2\n"
       + "     P GETX            B\n"
       + "     D GETX            PI             5I 0\n"
       + "     D  LOCAL          S              5I 0\n"
       + "     C                   RETURN    LOCAL\n"
       + "     P GETX            E\n"
       + "**CTDATA TAB\n"
       + "DATA\n");
    // Each positioner leaves the cursor on the line the new specs go after: element 1 is the H
    // spec, 6 is the last D spec before P GETX, and 11 is the procedure's end spec just above the
    // compile-time data.
    RPGPositionFieldSpecs.position();
    assertEquals("fields before the first D spec", "1", parm("ELEMENT"));
    RPGPositionPrototypeSpecs.position();
    assertEquals("prototypes after the D specs, above the comments of P", "6", parm("ELEMENT"));
    RPGPositionProcedureSpecs.position();
    assertEquals("procedures before the compile-time data", "11", parm("ELEMENT"));
  }

  /** A folder holding util/Greeter.class, for a class path. */
  private static File library() throws Exception {
    File lib = new File(dir, "jcmp/lib");
    source("jcmp/lib/util/Greeter.java", "package util; public class Greeter { public static String hi() { return \"hi\"; } }");
    // The system compiler writes util/Greeter.class under lib. The null streams mean the compiler
    // uses the JVM's standard streams.
    javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", lib.getPath(), lib.getPath() + "/util/Greeter.java");
    return lib;
  }

  @Test
  public void compileOptionsAreRememberedAndCompileIntoTheTargetFolder() throws Exception {
    File lib = library(), out = new File(dir, "jcmp/out"), classFile = new File(out, "Hello.class");
    out.mkdirs();
    classFile.delete();
    // Greeter is found through lib, and RPGJavaSample through the test's own class path, which the
    // compile string reaches as %CLASSPATH%.
    open("jcmp/Hello.java", "public class Hello { String s = util.Greeter.hi(); long t = RPGJavaSample.twice(1); }\n");   // lib, and CLASSPATH
    new File(dir, "jcmp/install/java/JCompOpt.dat").delete();          // no options saved yet
    command("SET GLOBAL.CODEINSTALLDIR " + new File(dir, "jcmp/install").getPath());
    command("java LpexJCmp jcmp PROMPT");
    GuideDriver g = guide("Java Compile Options");
    // Debug information limited to line numbers and local variables becomes -g:lines,vars in the
    // compile string.
    g.click("Debug information");
    g.click("Only:");
    g.click("Line numbers");
    g.click("Local variables");
    g.show(4, 1);                                                    // Paths, once it has its focus
    g.click("Put the class files");
    g.type(0, out.getPath() + "/none");
    g.click("Final");
    // A target folder that does not exist is reported inside the guide, which stays open so the
    // path can be corrected.
    assertEquals("Directory " + out.getPath() + "/none not found", g.message());
    assertTrue(g.frame.isShowing());
    g.type(0, out.getPath());
    g.click("Use a class path");
    g.type(1, lib.getPath());
    g.click("Final");
    // The options are kept in docvar.compstring, with the class path ending in :%CLASSPATH%, and
    // the compile writes Hello.class into out.
    assertEquals("javac    -g:lines,vars  -d \"" + out.getPath() + "\"  -classpath \"" + lib.getPath() + ":%CLASSPATH%\"",
                 parm("docvar.compstring"));
    assertTrue(classFile.exists());

    classFile.delete();
    // Without PROMPT the remembered options are used directly, so the class file appears again.
    command("java LpexJCmp jcmp");
    assertTrue("compiled again with the remembered options", classFile.exists());
  }

  @Test
  public void compileErrorsGoToTheEventsFile() throws Exception {
    File evt = new File(dir, "jcmp/java2evt.evt");
    evt.delete();
    open("jcmp/Broken.java", "public class Broken {\n  int x = \"text\";\n}\n");
    command("java LpexJCmp jcmp");
    assertTrue(new String(Files.readAllBytes(evt.toPath())).indexOf("ERROR 1 1 1 2 2 ") >= 0);
    waitForLog("CODEEVNT: java2evt.evt (1 errors)");
  }

  @Test
  public void compileStringParsesBackIntoTheGuide() throws Exception {
    open("jcmp/Parsed.java", "public class Parsed { }\n");
    command("SET DOCVAR.COMPSTRING javac    -g:none -nowarn  -d \"/x\"  -classpath \"/a:/b:%CLASSPATH%\""
          + "  -sourcepath \"/s\"  -encoding \"UTF-8\" -Xlint -O");
    command("java LpexJCmp jcmp PROMPT");
    GuideDriver g = guide("Java Compile Options");
    // The string is parsed into the guide and rebuilt in the guide's own order: -g:none, -O,
    // -nowarn, -d, -classpath, -sourcepath, -encoding. -Xlint is not one of its options, so it is
    // quoted at the end.
    assertEquals("javac    -g:none  -O  -nowarn  -d \"/x\"  -classpath \"/a:/b:%CLASSPATH%\"  -sourcepath \"/s\""
               + "  -encoding \"UTF-8\"  \"-Xlint\" ", g.message());
    g.tab("Paths");
    // The class path field lists the entries separated by semicolons, with %CLASSPATH% left out.
    assertEquals("/a;/b", g.field(1).getText());
    g.click("Cancel");

    command("SET DOCVAR.COMPSTRING javac    -Xlint  -classpath \"/a:%CLASSPATH%\" -depend");
    command("java LpexJCmp jcmp PROMPT");
    g = guide("Java Compile Options");
    // The -depend option comes back as -Xdepend, placed before the class path.
    assertEquals("javac    -Xdepend  -classpath \"/a:%CLASSPATH%\"  \"-Xlint\" ", g.message());
    g.click("Cancel");
  }
}
