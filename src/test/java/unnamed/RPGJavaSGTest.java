/*
 * Drives the RPGJavaSG guide, which generates field definitions, prototypes and a calling
 * procedure for a chosen Java method or constant, through a GuideDriver. start builds the guide
 * and opens the Class tab. pick types the package and class, then sends focus events so the guide
 * treats the class field as left. method selects a row on the Method tab. finish presses Final and
 * joins the field, prototype and procedure code, minus comment lines and trailing blanks. The set
 * of tabs shown depends on the method selected and on whether a constructor has been chosen, and
 * several tests assert these titles. Swing work runs on the event thread through onEdt, and settle
 * waits for the follow-up events.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

public class RPGJavaSGTest
{
  /**
   * One driver per test; tearDown closes it.
   */
  private GuideDriver g = new GuideDriver();

  private void start(boolean constants) throws Exception {
    // With constants true, the guide offers the Constants tab used by
    // constantsOfAClassOnTheClassPathCompile; every test then starts on the Class tab.
    g.guide = new RPGJavaSG(false, null, g, "RPGLE400", "UNNAMED", constants);
    g.tab("Class");
  }

  /** Types the package and class and leaves the class field. */
  private void pick(String pkg, String cls) throws Exception {
    g.type(0, pkg);
    g.type(1, cls);
    // The class combo is editable, and its editor is this text field; typing alone leaves it
    // focused, so a gained-then-lost focus pair is dispatched to act as if the user moved on,
    // which is when an unknown class gets reported.
    final JTextField clsField = (JTextField)g.combo(1).getEditor().getEditorComponent();
    onEdt(new Runnable() { public void run() {
      clsField.dispatchEvent(new FocusEvent(clsField, FocusEvent.FOCUS_GAINED));
      clsField.dispatchEvent(new FocusEvent(clsField, FocusEvent.FOCUS_LOST));
    }});
  }

  /** Selects the method row with the name and parameter types. */
  private void method(final String name, final String parms) throws Exception {
    g.tab("Method");
    onEdt(new Runnable() { public void run() {
      // Rows match on column 0, the method name, and column 3, the parameter types as
      // comma-separated text ("Object, int", or empty for none), since overloads share a name;
      // selecting the row changes the tabs, and settle lets that finish before callers read them.
      JTable t = (JTable)find(g.page(), JTable.class, 0);
      for (int r = 0; r < t.getRowCount(); r++)
        if (name.equals(t.getValueAt(r, 0)) && parms.equals(t.getValueAt(r, 3))) {
          t.setRowSelectionInterval(r, r);
          return;
        }
      throw new IllegalStateException("no method " + name);
    }});
    settle();
  }

  /** Presses Final; the field, prototype and procedure lines without comments. */
  private String finish() throws Exception {
    g.click("Final");
    if (!g.finalPressed)
      return null;
    RPGJavaSG sg = (RPGJavaSG)g.guide;
    StringBuffer sb = new StringBuffer();
    GuideDriver.append(sb, sg.getFieldCode());
    GuideDriver.append(sb, sg.getProtoCode());
    GuideDriver.append(sb, sg.getProcCode());
    // The first replace drops whole comment lines, those with * right after D, P or C in column 6;
    // the second strips trailing blanks per line; the third collapses the blank lines left behind,
    // so expected text holds code lines only.
    return sb.toString().replaceAll("(?m)^     [DPC]\\*.*\n", "").replaceAll("(?m) +$", "").replaceAll("\n+", "\n");
  }

  @After
  public void tearDown() { g.close(); }

  @Test
  public void instanceMethodWithConstructor() throws Exception {
    // elementAt is an instance method, so a Constructor tab appears, with a Constructor parameters
    // tab until the no-argument constructor is chosen. The procedure creates the object only while
    // j_VectorObj is *NULL, then passes it first to the method prototype. The int parameter maps
    // to 10I 0.
    start(false);
    pick("java.util", "Vector");
    method("elementAt", "int");
    assertEquals("Class,Method,Constructor,Generate,Method parameters,Constructor parameters", g.tabTitles());
    g.tab("Constructor");
    onEdt(new Runnable() { public void run() {
      JList ctors = (JList)find(g.page(), JList.class, 0);
      // Entries are matched by their ending, so whatever precedes Vector() in an entry's text does
      // not matter.
      for (int i = 0; i < ctors.getModel().getSize(); i++)
        if (ctors.getModel().getElementAt(i).toString().endsWith("Vector()"))
          ctors.setSelectedIndex(i);
    }});
    assertEquals("Class,Method,Constructor,Generate,Method parameters", g.tabTitles());
    assertEquals("     D j_VectorObj     S               O   CLASS(*JAVA: 'java.util.Vector' )\n"
               + "     D j_elementAtRet  S               O   CLASS(*JAVA : 'java.lang.Object' )\n"
               + "     D  j_elementAtParm1...\n"
               + "     D                 S             10I 0 INZ\n"
               + "     D j_VectorCtor    PR              O   EXTPROC(*JAVA : 'java.util.Vector' :\n"
               + "     D                                     *CONSTRUCTOR)\n"
               + "     D                                     CLASS(*JAVA : 'java.util.Vector' )\n"
               + "     D j_elementAtMethod...\n"
               + "     D                 PR              O   EXTPROC(*JAVA : 'java.util.Vector' :\n"
               + "     D                                     'elementAt')\n"
               + "     D                                     CLASS(*JAVA : 'java.lang.Object' )\n"
               + "     D   parm1                       10I 0 VALUE\n"
               + "     D  CallElementAtMethod...\n"
               + "     D                 PR\n"
               + "     P  CallElementAtMethod...\n"
               + "     P                 B\n"
               + "     D  CallElementAtMethod...\n"
               + "     D                 PI\n"
               + "     C                   IF        j_VectorObj = *NULL\n"
               + "     C                   EVAL      j_VectorObj = j_VectorCtor\n"
               + "     C                   ENDIF\n"
               + "     C                   EVAL      j_elementAtRet =\n"
               + "     C                                     j_elementAtMethod(j_VectorObj :\n"
               + "     C                                     j_elementAtParm1)\n"
               + "     P  CallElementAtMethod...\n"
               + "     P                 E\n", finish());
  }

  @Test
  public void constructorParametersAfterAMethodWithout() throws Exception {
    // size has no parameters, so once Vector(int, int) is chosen, Constructor parameters is the
    // only parameter tab; the Integer part shows that the Constructor tab leaves and returns as a
    // static or an instance method is selected.
    start(false);
    pick("java.util", "Vector");
    method("size", "");
    g.tab("Constructor");
    onEdt(new Runnable() { public void run() {
      JList ctors = (JList)find(g.page(), JList.class, 0);
      // setSelectedValue replaces the single selection, so only the second call's Vector(int, int)
      // stays selected.
      ctors.setSelectedValue("Vector()", false);
      ctors.setSelectedValue("Vector(int, int)", false);
    }});
    assertEquals("Class,Method,Constructor,Generate,Constructor parameters", g.tabTitles());

    g.tab("Class");
    pick("java.lang", "Integer");
    method("intValue", "");
    g.tab("Constructor");
    onEdt(new Runnable() { public void run() {
      ((JList)find(g.page(), JList.class, 0)).setSelectedValue("Integer(int)", false);
    }});
    method("parseInt", "String");                   // a static method has no constructor ...
    assertEquals("Class,Method,Generate,Method parameters", g.tabTitles());
    method("intValue", "");                         // ... and an instance method has it again
    assertEquals("Class,Method,Constructor,Generate,Constructor parameters", g.tabTitles());
  }

  @Test
  public void prototypeKeepsAParameterNotGenerated() throws Exception {
    // With Gen off for parameter 1, its work field is not generated, but the prototype still
    // declares parm1 as an Object; the length edited to 20 for parameter 2 shows as 20I 0.
    start(false);
    pick("java.util", "Vector");
    method("insertElementAt", "Object, int");
    g.tab("Method parameters");
    assertEquals("Parameters of method insertElementAt of class java.util.Vector", g.field(0).getText());
    onEdt(new Runnable() { public void run() {
      JTable parms = (JTable)find(g.page(), JTable.class, 0);
      parms.setValueAt(Boolean.FALSE, 0, 1);       // Gen off
      parms.editCellAt(1, 4);                       // the length, in the table's own editor
      ((JTextField)parms.getEditorComponent()).setText("20");
      // stopCellEditing commits the typed text to the table model; without it the value stays in
      // the editor and the generated length would not change.
      parms.getCellEditor().stopCellEditing();
    }});
    String source = finish();
    assertTrue(source, source.indexOf("     D   parm1                         O   CLASS(*JAVA : 'java.lang.Object' )\n"
                                    + "     D   parm2                       20I 0 VALUE\n") >= 0);
    // The folded j_insertElementAtParm1 name followed by an S definition would be the work field
    // of parameter 1, so its absence proves that parameter was skipped.
    assertTrue(source, source.indexOf("j_insertElementAtParm1...\n     D                 S") < 0);
  }

  @Test
  public void staticMethodOfTheDefaultPackageReturningLong() throws Exception {
    // EXTPROC names RPGJavaSample with no package; a static method gets STATIC, takes no object
    // argument and has no Constructor tab, and long maps to 20I 0 for the return, the work field
    // and the parameter.
    start(false);
    pick("unnamed", "RPGJavaSample");
    method("twice", "long");
    assertEquals("Class,Method,Generate,Method parameters", g.tabTitles());
    assertEquals("     D j_twiceRet      S             20I 0\n"
               + "     D  j_twiceParm1   S             20I 0 INZ\n"
               + "     D j_twiceMethod   PR            20I 0 EXTPROC(*JAVA : 'RPGJavaSample' :\n"
               + "     D                                     'twice')\n"
               + "     D                                     STATIC\n"
               + "     D   parm1                       20I 0 VALUE\n"
               + "     D  CallTwiceMethod...\n"
               + "     D                 PR\n"
               + "     P  CallTwiceMethod...\n"
               + "     P                 B\n"
               + "     D  CallTwiceMethod...\n"
               + "     D                 PI\n"
               + "     C                   EVAL      j_twiceRet = j_twiceMethod(j_twiceParm1)\n"
               + "     P  CallTwiceMethod...\n"
               + "     P                 E\n", finish());
  }

  @Test
  public void noParametersAndAnotherClass() throws Exception {
    start(false);
    pick("java.util", "Vector");
    method("size", "");
    // A method with no parameters gets no Method parameters tab at all.
    assertEquals(-1, g.tabs().indexOfTab("Method parameters"));
    String page = new File("pom.xml").getAbsolutePath();        // any file that exists
    int javadoc = 0;
    // The javadoc field is found by its tooltip, so the test does not rely on where it sits among
    // the fields.
    while (!"The javadoc page of the class".equals(g.field(javadoc).getToolTipText()))
      javadoc++;
    g.type(javadoc, page);
    g.click("Javadoc");
    // The Javadoc button is checked through the log line recording the open command for the typed
    // path.
    waitForLog("CMD: open " + page);
    g.tab("Class");
    // Picking a second class refills the method tables, so hashCode's call passes j_ObjectObj, not
    // the earlier Vector object.
    pick("java.lang", "Object");                   // the tables are filled again
    method("hashCode", "");
    String source = finish();
    assertTrue(source, source.indexOf("     C                   EVAL      j_hashCodeRet = j_hashCodeMethod(j_ObjectObj)\n") >= 0);
  }

  @Test
  public void unknownClassAndBadNamesAreRefused() throws Exception {
    // An unknown class is reported when the class field is left; a generated name starting with a
    // digit is refused only at Final, where finish returns null.
    start(false);
    pick("java.util", "NoSuchClass");
    assertEquals("Error: the class was not found", g.message());
    pick("java.util", "Vector");
    method("size", "");
    g.tab("Generate");
    g.type(0, "1BAD");
    assertNull(finish());
    assertEquals("Error: the name starts with a digit", g.message());
  }

  @Test
  public void constantsOfAClassOnTheClassPathCompile() throws Exception {
    // The class and source files are deleted first, so the later existence check can only pass if
    // this run's Final produced the class file under the install folder set below.
    File dir = new File("target/rpgjava-test");
    File classFile = new File(dir, "java/ConstantsInRPGJavaSample.class");
    classFile.delete();
    new File(dir, "java/ConstantsInRPGJavaSample.java").delete();
    start(true);
    g.guide.setInstallDir(dir.getPath());
    pick("unnamed", "RPGJavaSample");
    g.tab("Constants");
    onEdt(new Runnable() { public void run() {
      JTable constants = (JTable)find(g.page(), JTable.class, 0);
      constants.editCellAt(0, 5);                   // the length, in the table's own editor
      ((JTextField)constants.getEditorComponent()).setText("20");
      constants.getCellEditor().stopCellEditing();
    }});
    String source = finish();
    assertTrue(source, source.indexOf("     D                 S             20I 0\n") >= 0);
    // The constant TIMES is read through the getter prototype j_getTIMESConst into
    // J_RPGJavaSample_TIMES.
    assertTrue(source, source.indexOf("     C                   EVAL      J_RPGJavaSample_TIMES = j_getTIMESConst\n") >= 0);
    // The class file may appear only after finish returns, so this polls up to 200 times at 100
    // ms, about 20 seconds.
    for (int i = 0; i < 200 && !classFile.exists(); i++)
      Thread.sleep(100);
    assertTrue("javac compiled the constants class", classFile.exists());
  }

  @Test
  public void classFromAJarOfTheClassPathNamedWithoutAFolder() throws Exception {
    // Packs the compiled RPGJavaSample at the root of a jar in the working folder and appends the
    // jar's bare name to java.class.path. The class is then picked from the class path tree
    // dialog, and its package directory comes back as ".". The finally block restores the property
    // and deletes the jar, so later tests see the original class path.
    File jar = new File("cptree.jar");               // in the current folder, as "-cp cptree.jar" names it
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new JarEntry("RPGJavaSample.class"));
    out.write(Files.readAllBytes(new File("target/test-classes/RPGJavaSample.class").toPath()));
    out.close();
    String classPath = System.getProperty("java.class.path");
    System.setProperty("java.class.path", classPath + File.pathSeparator + jar.getName());
    try {
      start(false);
      // invokeLater keeps the test thread free to find and drive the dialog while the button's
      // click is still blocked inside it.
      SwingUtilities.invokeLater(new Runnable() { public void run() {
        button(g.page(), "Class path").doClick();      // modal: returns when closed
      }});
      final JDialog dialog = (JDialog)LpexTestHelpers.window(RPGJavaSGcpTreeDialog.class);
      onEdt(new Runnable() { public void run() {
        JTree tree = (JTree)find(dialog.getContentPane(), JTree.class, 0);
        TreeNode root = (TreeNode)tree.getModel().getRoot();
        // The jar was appended last to java.class.path, so it should be the root's last child; its
        // first child is the one class the jar holds.
        TreeNode node = root.getChildAt(root.getChildCount() - 1);
        assertEquals("cptree.jar", node.toString());
        tree.expandPath(new TreePath(new Object[] { root, node }));
        tree.setSelectionPath(new TreePath(new Object[] { root, node, node.getChildAt(0) }));
      }});
      onEdt(new Runnable() { public void run() { button(dialog.getContentPane(), "Select").doClick(); }});
      settle();
      assertEquals("RPGJavaSample", g.field(1).getText());
      assertEquals(".", ((RPGJavaSGPage1)g.page()).getPackageDirectory());
    } finally {
      System.setProperty("java.class.path", classPath);
      jar.delete();
    }
  }

  @Test
  public void classFromTheJdkDialog() throws Exception {
    // This opens the JDK classes dialog in the same non-blocking way; the class is chosen in a
    // second event-thread task, after the package selection has been handled, and OK then fills
    // the package and class fields.
    start(false);
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      button(g.page(), "JDK classes").doClick();        // modal: returns when closed
    }});
    final JDialog[] dialog = new JDialog[1];
    // Same lookup as LpexTestHelpers.window, written inline and cast to JDialog.
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i] instanceof RPGJavaSGJDKPkgDialog && w[i].isShowing())
          dialog[0] = (JDialog)w[i];
      if (dialog[0] == null)
        throw new IllegalStateException("no dialog");
    }});
    onEdt(new Runnable() { public void run() {
      ((JList)find(dialog[0].getContentPane(), JList.class, 0)).setSelectedValue("java.util", true);
    }});
    onEdt(new Runnable() { public void run() {
      ((JList)find(dialog[0].getContentPane(), JList.class, 1)).setSelectedValue("Hashtable", true);
      button(dialog[0].getContentPane(), "OK").doClick();
    }});
    settle();
    assertEquals("java.util", g.field(0).getText());
    assertEquals("Hashtable", g.field(1).getText());
  }
}
