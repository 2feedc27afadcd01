/*
 * Checks three tools end to end: Java2Evt compiling sources into an events file, JAVATree showing
 * a class as a tree, and a driver that builds a jar from a file list. The command-line tools run
 * in a child JVM through run, which reuses this JVM's java executable and class path. The tests
 * then match on everything the child printed and on the files it left in the test folder.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.ibm.as400ad.code400.guides.GuideTestHelpers;

public class JavaToolsTest
{
  /**
   * Folder that every file of these tests is written under. It is also the working directory of
   * each child JVM, so a relative name such as Good.java on a command line resolves here.
   */
  private File dir = new File("target/javatools-test").getAbsoluteFile();

  private File write(String name, String text) throws Exception {
    return GuideTestHelpers.write(new File(dir, name), text);
  }

  /** Runs a program of the project in its own JVM, in the test folder; its output. */
  static String run(File dir, String[] args) throws Exception {
    // Three slots come before the program arguments: the java executable, -cp and the class path.
    // For {"unnamed.Java2Evt", "Good.java"} the command has five entries.
    String[] cmd = new String[args.length + 3];
    cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    System.arraycopy(args, 0, cmd, 3, args.length);
    Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    InputStream in = p.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    // Output is drained before waitFor, because a child that writes more than the pipe buffer
    // holds would block and never exit. read returns -1 at end of stream, which ends the loop.
    for (int n = in.read(buf); n > 0; n = in.read(buf))
      out.write(buf, 0, n);
    p.waitFor();
    return out.toString();
  }

  @Test
  public void java2EvtWritesTheEventsFile() throws Exception {
    write("Good.java", "public class Good { }\n");
    write("Bad.java", "public class Bad {\n    int x = \"text\";\n    void m() { undefinedCall(); }\n}\n");
    write("Other.java", "public class Other {\n    String s = 5;\n}\n");
    // The list names Bad.java, then a blank line, then Other.java behind a project> prefix. Bad
    // has two errors and Other one.
    write("two.lst", "Bad.java\n\nproject>Other.java\n");
    File evt = new File(dir, "java2evt.evt");

    String out = run(dir, new String[] { "unnamed.Java2Evt", "Good.java" });
    assertTrue(out, out.indexOf("Compiled OK!") >= 0);
    assertFalse(evt.exists());
    waitForLog("CODEEDIT: MSG Compiled clean");

    out = run(dir, new String[] { "unnamed.Java2Evt", "@two.lst", "-nowarn" });
    // The echoed javac line shows that -nowarn was passed through and that the project> prefix was
    // dropped from the list entry.
    assertTrue(out, out.indexOf("javac -nowarn  Other.java") >= 0);
    String[] records = new String(Files.readAllBytes(evt.toPath())).split("\n");
    assertEquals("PROCESSOR 1 0 1", records[1]);
    // FILEID carries the length of the file's path just before the path itself.
    assertEquals("FILEID 1 1 1 " + new File(dir, "Bad.java").getPath().length() + " " + new File(dir, "Bad.java").getPath(), records[2]);
    assertEquals("ERROR 1 1 1 2 2 13 2 13 JAVAC E 0 60 error: incompatible types: String cannot be converted to int", records[3]);
    assertEquals("ERROR 1 1 1 3 3 16 3 16 JAVAC E 0 25 error: cannot find symbol", records[4]);
    assertTrue(records[5].startsWith("FILEID 1 2 1 "));
    assertTrue(records[6].startsWith("ERROR 1 2 1 2 2 16 2 16 JAVAC E 0 60 "));
    waitForLog("CODEEVNT: java2evt.evt (3 errors)");

    out = run(dir, new String[] { "unnamed.Java2Evt" });
    assertTrue(out, out.startsWith("Syntax: Java2Evt file-name <options>"));
  }

  @Test
  public void javaTreeFillsAGroupWhenExpanded() throws Exception {
    // The window is found among all windows rather than taken from main. Throwing until a showing
    // JAVATree appears tells waitFor to try again.
    JAVATree.main(new String[] { "java.util.Vector" });
    final JFrame[] frame = new JFrame[1];
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i] instanceof JAVATree && w[i].isShowing())
          frame[0] = (JFrame)w[i];
      if (frame[0] == null)
        throw new IllegalStateException("no tree");
    }});
    try {
      final JTree tree = (JTree)find(frame[0].getContentPane(), JTree.class, 0);
      final String[] leaves = new String[1];
      onEdt(new Runnable() { public void run() {
        TreeNode root = (TreeNode)tree.getModel().getRoot();
        assertEquals("java.util.Vector", root.toString());
        assertEquals("java.util.AbstractList", root.getChildAt(0).toString());
        for (int i = 0; i < root.getChildCount(); i++)
          if (root.getChildAt(i).toString().equals("Constructors")) {
            TreeNode ctors = root.getChildAt(i);
            // The Constructors group is filled on expansion, so its children are read only after
            // expandPath.
            tree.expandPath(new TreePath(new Object[] { root, ctors }));
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < ctors.getChildCount(); j++)
              sb.append(ctors.getChildAt(j)).append(';');
            leaves[0] = sb.toString();
          }
      }});
      assertTrue(leaves[0], leaves[0].indexOf("public java.util.Vector(int,int);") >= 0);
    } finally {
      // Disposing in finally keeps a failed assertion from leaving the window open for later
      // tests.
      frame[0].dispose();
    }
  }

  /**
   * If a child process blocks, the timeout fails the test instead of letting it hang.
   */
  @Test(timeout = 120000)
  public void jarUpArchivesRelativeNamesWithAManifest() throws Exception {
    File work = new File(dir, "work");
    write("work/one.txt", "one\n");
    write("work/sub/two.txt", "two\n");
    write("work/three.txt", "three\n");
    StringBuffer many = new StringBuffer();           // enough for jar to say more than a pipe holds
    for (int i = 0; i < 1500; i++)
      many.append(write("work/many/entry" + i + ".txt", "x").getPath()).append('\n');
    // The list holds absolute paths, one behind a project> prefix. The jar entries must still come
    // out relative to the work folder, as one.txt and sub/two.txt.
    write("files.lst", new File(work, "one.txt") + "\n" + new File(work, "sub/two.txt") + "\n"
                     + "project>" + new File(work, "three.txt") + "\n" + many);
    File manifest = write("my manifests/my.MF", "Manifest-Version: 1.0\nCreated-By: JarUpWindow test\n");
    File jar = new File(dir, "out folder/temp.jar");
    jar.delete();
    jar.getParentFile().mkdirs();
    // Arguments are the output folder, the list file, the working folder, and a manifest. The
    // folder names with spaces check that such paths survive the command line.
    String out = run(dir, new String[] { "unnamed.JarUpWindowDriver", jar.getParent(),
                                         new File(dir, "files.lst").getPath(), work.getPath(), manifest.getPath() });
    assertTrue(out, out.indexOf("Done JARing to '" + jar.getPath() + "'") >= 0);
    JarFile archive = new JarFile(jar);
    assertNotNull(archive.getEntry("one.txt"));
    assertNotNull(archive.getEntry("sub/two.txt"));
    assertNotNull(archive.getEntry("three.txt"));
    assertNotNull(archive.getEntry("many/entry1499.txt"));
    assertEquals("JarUpWindow test", archive.getManifest().getMainAttributes().getValue("Created-By"));
    archive.close();

    jar.delete();                                     // a working path that is not there
    out = run(dir, new String[] { "unnamed.JarUpWindowDriver", jar.getParent(),
                                  new File(dir, "files.lst").getPath(), new File(dir, "nowork").getPath(), manifest.getPath() });
    // When the working folder cannot be entered, the driver reports it and writes no jar.
    assertTrue(out, out.indexOf("Error changing directory to " + new File(dir, "nowork")) >= 0);
    assertFalse(jar.exists());
  }
}
