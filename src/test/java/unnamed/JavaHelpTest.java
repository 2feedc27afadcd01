/*
 * These tests build small javadoc trees under target/javahelp-test and check the Java help
 * features against them. They cover the JavaHelp window, the index builder's main method and
 * dialog, and the JavaHelpSG guide. The index files in the install's java folder are Properties
 * files: JHlpDirs.dat, JHlpPkgs.dat, JHlpClss.dat and JHlpMtds.dat. They map folders, packages to
 * folders, classes to packages, and method names to Class.method signatures. Opening a help page
 * is checked through the "CMD: open" entry in the command log.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class JavaHelpTest
{
  private File root = new File("target/javahelp-test").getAbsoluteFile();
  private JFrame frame;

  /** A javadoc folder: package-list, package folders, classes with anchors. */
  private File newLayout() throws Exception {
    File docs = new File(root, "docs");
    write(new File(docs, "package-list"), "demo.util\ndemo.io\n");
    write(new File(docs, "demo/util/package-summary.html"), "<html>demo.util</html>\n");
    write(new File(docs, "demo/util/Stack.html"), "<HTML>\n<A NAME=\"push(java.lang.Object)\"><!-- --></A>\n"
                                                + "<A NAME=\"pop()\"><!-- --></A>\n</HTML>\n");
    write(new File(docs, "demo/io/Reader.html"), "<html>\n<a name=\"read(byte[], int, int)\"><!-- --></a>\n"
                                               + "<a name=\"read(char[])\"><!-- --></a>\n</html>\n");
    return docs;
  }

  /** A javadoc folder of the JDK 1.1 layout: all pages in one folder. */
  private File oldLayout() throws Exception {
    File docs = new File(root, "olddocs");
    write(new File(docs, "Package-demo.util.html"), "<html>demo.util</html>\n");
    write(new File(docs, "demo.util.Stack.html"), "<A NAME=\"peek(int)\"><!-- --></A>\n");
    return docs;
  }

  private static Properties index(File install, String name) throws Exception {
    Properties p = new Properties();
    FileInputStream in = new FileInputStream(new File(install, "java/" + name));
    p.load(in);
    in.close();
    return p;
  }

  private void open(final String install, final int prompts) throws Exception {
    onEdt(new Runnable() { public void run() { new JavaHelp(install, prompts); }});
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i].isShowing() && w[i] instanceof JFrame && "Java Documentation".equals(((JFrame)w[i]).getTitle()))
          frame = (JFrame)w[i];
      if (frame == null)
        throw new IllegalStateException("no window");
    }});
  }

  /**
   * The window's last text field, depth first, is treated as its message line.
   */
  private String message() {
    JTextField line = null;
    for (int i = 0; find(frame.getContentPane(), JTextField.class, i) != null; i++)
      line = (JTextField)find(frame.getContentPane(), JTextField.class, i);
    return line.getText();
  }

  /** Waits for the message line; then picks the item of combo n, as from its list. */
  private void pick(final String message, final int n, final String item) throws Exception {
    waitFor(new Runnable() { public void run() {
      if (!message().startsWith(message))
        throw new IllegalStateException(message());
      JComboBox combo = (JComboBox)find(frame.getContentPane(), JComboBox.class, n);
      ((JTextField)combo.getEditor().getEditorComponent()).setText(item);
      combo.setSelectedItem(item);
    }});
  }

  @After
  public void tearDown() {
    if (frame != null)
      frame.dispose();
  }

  @Test
  public void showsTheMethodOfAPickedClass() throws Exception {
    File docs = newLayout();
    File install = new File(root, "install");
    // ITEM0 names the javadoc folder the window starts from.
    write(new File(install, "java/JHlpDirs.dat"), "ITEM0=" + docs.getPath() + "\n");
    open(install.getPath(), JavaHelp.PROMPT_ALL);
    pick("2 packages found", 1, "demo.util");
    pick("1 classes found", 2, "Stack");
    pick("2 methods found", 3, "pop()");
    onEdt(new Runnable() { public void run() { button(frame.getContentPane(), "Show help").doClick(); }});
    waitForLog("CMD: open " + docs.getPath() + "/demo/util/Stack.html#pop()");
    // Opening the page also writes the index: the package maps to its folder, the class to its
    // package, and the method name to Class.method().
    assertEquals(new File(docs, "demo/util").getPath(), index(install, "JHlpPkgs.dat").getProperty("demo.util"));
    assertEquals("demo.util", index(install, "JHlpClss.dat").getProperty("Stack"));
    assertEquals("Stack.pop()", index(install, "JHlpMtds.dat").getProperty("pop"));
  }

  @Test
  public void directoryModeFindsOrRefusesTheFolder() throws Exception {
    File install = new File(root, "install-dir");
    write(new File(install, "java/JHlpDirs.dat"), "ITEM0=" + new File(root, "nothere").getPath() + "\n");
    open(install.getPath(), JavaHelp.PROMPT_DIR);
    waitFor(new Runnable() { public void run() {
      assertEquals("Directory " + new File(root, "nothere").getPath() + " not found", message());
    }});
    final String docs = newLayout().getPath();
    pick("", 0, docs);
    assertTrue(button(frame.getContentPane(), "Show help").isEnabled());
  }

  @Test
  public void indexOfBothLayoutsIsMerged() throws Exception {
    File install = new File(root, "install-index");
    // Old index files are removed so that results from earlier runs cannot satisfy the checks.
    String[] old = new File(install, "java").list();
    for (int i = 0; old != null && i < old.length; i++)
      new File(install, "java/" + old[i]).delete();
    File docs = newLayout();
    write(new File(docs, "package-list"), "demo.util\ndemo.io\ndemo.gone\n");   // a package without a folder
    File gone = new File(docs, "demo/io/Gone.html");                              // a class without its page
    // Deleting first lets createSymbolicLink succeed when the test runs again. The link points to
    // a page that does not exist.
    gone.delete();
    java.nio.file.Files.createSymbolicLink(gone.toPath(), new File(docs, "demo/io/Missing.html").toPath());
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      JavaHelpBuildIndex.main(new String[] {docs.getPath(), install.getPath()});
      JavaHelpBuildIndex.main(new String[] {new File(root, "nothere").getPath(), new File(root, "install-none").getPath()});
    } finally {
      System.setOut(out);
    }
    // The count is 4 methods, two each in Stack and Reader. The 3 classes are Stack, Reader and
    // Gone, so Gone is counted even though its page cannot be read.
    assertTrue(printed.toString(), printed.toString().indexOf("4 methods of 3 classes indexed from " + docs.getPath()) >= 0);
    assertTrue(printed.toString(), printed.toString().indexOf("No packages found in " + new File(root, "nothere")) >= 0);
    Properties classes = index(install, "JHlpClss.dat");
    assertEquals("demo.util", classes.getProperty("Stack"));
    assertEquals("demo.io", classes.getProperty("Reader"));
    assertEquals("Reader.read(byte[], int, int)", index(install, "JHlpMtds.dat").getProperty("read"));   // the first overload
    assertEquals(docs.getPath(), index(install, "JHlpDirs.dat").getProperty("ITEM0"));

    final File oldDocs = oldLayout();
    final String dir = install.getPath();
    // The dialog is created and started from a separate thread launched on the Swing thread, so
    // onEdt returns without waiting for the build. waitFor then polls the method index until peek
    // appears.
    onEdt(new Runnable() { public void run() {        // "Load all": the build in its dialog
      new Thread() { public void run() { new JavaHelpBuildIndexDialog(null, oldDocs.getPath(), dir).start(); }}.start();
    }});
    waitFor(new Runnable() { public void run() {
      try {
        assertEquals("Stack.peek(int)", index(new File(dir), "JHlpMtds.dat").getProperty("peek"));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }});
    // Indexing the old layout merges into the existing index: Reader from the first build stays,
    // while demo.util now points at the old folder.
    assertEquals("demo.io", index(install, "JHlpClss.dat").getProperty("Reader"));   // kept
    assertEquals(oldDocs.getPath(), index(install, "JHlpPkgs.dat").getProperty("demo.util"));
    // tearDown only disposes the help frame, so any build dialog is closed here.
    Window[] w = Window.getWindows();
    for (int i = 0; i < w.length; i++)
      if (w[i] instanceof JavaHelpBuildIndexDialog)
        w[i].dispose();
  }

  @Test
  public void javaHelpGuideOpensTheClassPage() throws Exception {
    File docs = newLayout();
    GuideDriver g = new GuideDriver();
    try {
      g.guide = new JavaHelpSG(false, null, g, "VRPG400", "UNNAMED");
      g.tab(1, 0);
      assertFalse("the javadoc folder is required", g.finalEnabled());
      g.type(0, new File(root, "nothere").getPath());
      // With a folder that does not exist, Final is not accepted, so finish returns null and the
      // message line names the folder.
      assertNull(g.finish());
      assertEquals("Folder " + new File(root, "nothere").getPath() + " not found", g.message());
      g.type(0, docs.getPath());
      g.type(1, "demo.util");
      g.type(2, "Stack");
      assertNotNull(g.finish());
      waitForLog("CMD: open " + docs.getPath() + "/demo/util/Stack.html");
    } finally {
      g.close();
    }
  }
}
