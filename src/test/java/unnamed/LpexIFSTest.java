/*
 * Edits files on a system's IFS through LpexIFSFileCommand, with the system's files kept in a
 * local folder tree. as400.dir points at the folder holding SYSA's files, and evfcons.dir points
 * at the settings that list SYSA with its user and scrambled password. Opening a file leaves a
 * local copy under the install folder's Tmp, which setUp empties first so the tests can count the
 * copies.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static unnamed.LpexTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import codestub.EvfConsNative;

/**
 * IFS files from the editor: a stand-in system SYSA whose IFS is a folder,
 * signed on through CODE's settings.
 */
public class LpexIFSTest
{
  private File base = new File(dir, "ifs").getAbsoluteFile();
  /**
   * SYSA's /home/dev, the folder its files are read from and written to.
   */
  private File ifs = new File(base, "as400/SYSA/home/dev");
  private File tmp = new File(base, "install/Tmp");

  private String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()));
  }

  @Before
  public void setUp() throws Exception {
    ifs.mkdirs();
    tmp.mkdirs();
    // Copies left by an earlier run are removed, so tmp holds only this test's copies.
    File[] old = tmp.listFiles();
    for (int i = 0; i < old.length; i++)
      old[i].delete();
    source("ifs/as400/SYSA/home/dev/hello.txt", "first line\nsecond line\n");
    source("ifs/code400/native.properties",
           "servers=SYSA\nuserid.SYSA=DEV\npassword.SYSA=" + EvfConsNative.scramble("secret") + "\n");
    System.setProperty("as400.dir", new File(base, "as400").getPath());
    System.setProperty("evfcons.dir", new File(base, "code400").getPath());
    command("SET GLOBAL.CODEINSTALLDIR " + new File(base, "install").getPath());
  }

  @After
  public void tearDown() throws Exception {
    quitAll();
  }

  @Test
  public void editSaveAndSaveAsWriteTheSystemsFiles() throws Exception {
    command("java LpexIFSFileCommand EDIT SYSA /home/dev/hello.txt");
    // The document is named <SYSA/IFS> followed by the IFS path.
    assertEquals("<SYSA/IFS>/home/dev/hello.txt", parm("NAME"));
    command("FIND ELEMENT 2");
    command("REPLACE second line, changed");
    command("java LpexIFSFileCommand SAVE");
    assertEquals("first line\nsecond line, changed\n", read(new File(ifs, "hello.txt")));
    command("java LpexIFSFileCommand SAVEAS SYSA /home/dev/copy.txt");
    assertEquals("<SYSA/IFS>/home/dev/copy.txt", parm("NAME"));
    assertEquals("first line\nsecond line, changed\n", read(new File(ifs, "copy.txt")));
    // After SAVEAS there is still only one local copy, and QUIT removes it.
    assertEquals(1, tmp.list().length);
    command("QUIT");
    assertEquals("the local copy is deleted", 0, tmp.list().length);
  }

  @Test
  public void browseIsReadOnlyAndAnUnknownSystemIsRefused() throws Exception {
    command("java LpexIFSFileCommand BROWSE SYSA /home/dev/hello.txt");
    assertEquals("ON", parm("BROWSE"));
    // In browse mode the change and the SAVE leave the system's file as it was.
    command("REPLACE changed");
    command("java LpexIFSFileCommand SAVE");
    assertEquals("first line\nsecond line\n", read(new File(ifs, "hello.txt")));
    command("java LpexIFSFileCommand EDIT NOSYS /home/dev/hello.txt");
    assertEquals("Error with IFS file java.io.IOException: CPF9801: system NOSYS not found", lastMessage());
    // Without a Tmp folder the open fails, and the browsed document stays current.
    command("SET GLOBAL.CODEINSTALLDIR " + new File(base, "noinstall").getPath());   // no Tmp folder
    command("java LpexIFSFileCommand EDIT SYSA /home/dev/hello.txt");
    assertTrue(lastMessage().startsWith("Error opening file "));
    assertEquals("the browsed document stays", "ON", parm("BROWSE"));
  }

  /**
   * Clicks a prompt button on the event thread, then calls settle before the caller checks the
   * result.
   */
  private void click(final JFrame prompt, final String text) throws Exception {
    onEdt(new Runnable() { public void run() { button(prompt.getContentPane(), text).doClick(); }});
    settle();
  }

  /** Presses the prompt's Browse (its dialog is modal) and picks the file. */
  private void browse(final JFrame prompt, String path) throws Exception {
    // Browse is posted with invokeLater rather than run through onEdt: its modal dialog keeps
    // doClick from returning until the dialog closes. The dialog is then found from the test
    // thread.
    javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() {
      button(prompt.getContentPane(), "Browse...").doClick();
    }});
    final JFileChooser[] chooser = new JFileChooser[1];
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i].isShowing() && find((java.awt.Container)w[i], JFileChooser.class, 0) != null)
          chooser[0] = (JFileChooser)find((java.awt.Container)w[i], JFileChooser.class, 0);
      if (chooser[0] == null)
        throw new IllegalStateException("no IFS file dialog");
    }});
    // The path is taken relative to the SYSA folder, so home/dev/hello.txt names the IFS file
    // /home/dev/hello.txt.
    final File file = new File(ifs.getParentFile().getParentFile(), path);
    onEdt(new Runnable() { public void run() {
      chooser[0].setSelectedFile(file);
      chooser[0].approveSelection();
    }});
    settle();
  }

  @Test
  public void promptsBrowseTheSystemToOpenAndSave() throws Exception {
    command("java LpexIFSFileCommand OPENPROMPT SYSA");
    JFrame prompt = (JFrame)window(JFrame.class);
    assertEquals("Open IFS File", prompt.getTitle());
    browse(prompt, "home/dev/hello.txt");
    // The second text field holds the picked file as an IFS path, with a leading slash.
    assertEquals("/home/dev/hello.txt", ((JTextField)find(prompt.getContentPane(), JTextField.class, 1)).getText());
    click(prompt, "Open in browse mode");
    click(prompt, "OK");
    assertEquals("<SYSA/IFS>/home/dev/hello.txt", parm("NAME"));
    assertEquals("ON", parm("BROWSE"));

    // A local document is saved to the system: the IFS path typed into the prompt decides where
    // its text is written.
    command("LX " + source("ifs/notes.txt", "local text\n"));
    command("java LpexIFSFileCommand SAVEPROMPT SYSA");
    prompt = (JFrame)window(JFrame.class);
    assertEquals("Save IFS File", prompt.getTitle());
    final JTextField file = (JTextField)find(prompt.getContentPane(), JTextField.class, 1);
    onEdt(new Runnable() { public void run() { file.setText("/home/dev/notes.txt"); }});
    click(prompt, "OK");
    assertEquals("local text\n", read(new File(ifs, "notes.txt")));
  }
}
