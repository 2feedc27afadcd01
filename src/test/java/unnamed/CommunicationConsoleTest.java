/*
 * These tests exercise the Communication Console window and the evfCons settings API against
 * folders under target. setUp points the evfcons.dir and as400.dir properties at those folders.
 * Tests open the window through its main method, pick pages from its list, fill fields by
 * depth-first index and click buttons by label. They then read the results back through fresh
 * evfCons objects and the files the settings are written to. The absence of a backup folder after
 * OK is taken to mean the changes were committed.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.ibm.ivb.jface.parts.PreferenceNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CommunicationConsoleTest
{
  private File settings = new File("target/console-test/evfcons").getAbsoluteFile();
  private File systems = new File("target/console-test/as400").getAbsoluteFile();
  private JFrame frame;

  /**
   * Deletes children before their folder, because File.delete fails on a non-empty folder. The
   * folder passed in is kept, and listFiles returns null for a plain file or a missing folder,
   * which ends the recursion.
   */
  private static void clear(File dir) {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      clear(files[i]);
      files[i].delete();
    }
  }

  /**
   * Starts every test from an empty tree holding only the settings folder and a SYSA folder under
   * the systems folder. The properties are set before any window or evfCons object is made.
   */
  @Before
  public void setUp() throws Exception {
    clear(settings.getParentFile());
    settings.mkdirs();
    new File(systems, "SYSA").mkdirs();
    System.setProperty("evfcons.dir", settings.getPath());
    System.setProperty("as400.dir", systems.getPath());
  }

  @After
  public void tearDown() {
    if (frame != null)
      frame.dispose();
  }

  /**
   * If several showing frames carry the title, the last one in Window.getWindows wins.
   */
  private void open() throws Exception {
    onEdt(new Runnable() { public void run() { CommunicationConsole.main(new String[0]); }});
    Window[] w = Window.getWindows();
    for (int i = 0; i < w.length; i++)
      if (w[i].isShowing() && w[i] instanceof JFrame && ((JFrame)w[i]).getTitle().equals("Communication Console"))
        frame = (JFrame)w[i];
  }

  private Container content() {
    return frame.getContentPane();
  }

  /** Shows the page whose title is shown in the list. */
  private void page(final String title) throws Exception {
    onEdt(new Runnable() { public void run() {
      JList pages = (JList)find(content(), JList.class, 0);
      for (int i = 0; i < pages.getModel().getSize(); i++)
        if (pages.getCellRenderer().getListCellRendererComponent(pages, pages.getModel().getElementAt(i), i, false, false)
              .toString().indexOf("text=" + title + ",") >= 0)
          pages.setSelectedIndex(i);
    }});
  }

  /**
   * The index counts text fields depth first across the whole content pane, so what a given number
   * means depends on the page shown.
   */
  private void type(final int field, final String text) throws Exception {
    onEdt(new Runnable() { public void run() {
      ((JTextField)find(content(), JTextField.class, field)).setText(text);
    }});
  }

  private void click(final String text) throws Exception {
    onEdt(new Runnable() { public void run() { button(content(), text).doClick(); }});
    // Lets work queued by the click with invokeLater finish before the test reads results.
    settle();
  }

  /** On the new server's page: host, CODE name, user, password; Change. */
  private void addServer(String host, String code, String user, String password) throws Exception {
    page("(new server)");
    type(0, host);
    type(1, code);
    type(2, user);
    type(3, password);
    type(4, password);
    click("Change");
  }

  @Test
  public void serversAndLocalSettingsAreKept() throws Exception {
    open();
    addServer("sysa", "CODEA", "ALICE", "secret");
    addServer("sysb.example.com", "CODEB", "BOB", "pw");
    addServer("sysx", "CODEX", "", "");
    page("SYSX");
    click("Delete");
    page("CODE servers");
    onEdt(new Runnable() { public void run() {
      ((JList)find(content(), MovableList.class, 0)).setSelectedIndex(1);   // CODEB
    }});
    click("Move up");
    page("Local settings");
    type(1, "500");
    click("OK");
    // OK must write the CCSID and the new server order into native.properties.
    String pushed = new String(Files.readAllBytes(new File(settings, "native.properties").toPath()));
    assertTrue("OK hands the settings to the native layer: " + pushed,
               pushed.indexOf("ccsid=500") >= 0 && pushed.indexOf("order=CODEB,CODEA") >= 0);

    evfCons api = new evfCons();
    // Host names come back in upper case, so "sysb.example.com" is listed as SYSB.EXAMPLE.COM.
    // SYSX is gone because it was deleted.
    assertArrayEquals(new String[] { "SYSA", "SYSB.EXAMPLE.COM" }, api.ccGetServerList());
    assertArrayEquals(new String[] { "CODEB", "CODEA" }, api.ccGetCODEServerOrderList());
    assertEquals("CODEA", api.ccGetCODEServerName("SYSA"));
    assertEquals("BOB", api.ccGetUserID("SYSB.EXAMPLE.COM"));
    assertEquals("secret", api.ccGetUserPassword("SYSA"));
    assertEquals(500, api.ccGetDefaultCCSID());
    String xml = new String(Files.readAllBytes(new File(settings, "CODEServer.xml").toPath()));
    assertTrue(xml, xml.indexOf("<ServerList><Server>CODEB</Server><Server>CODEA</Server></ServerList>") >= 0);
    assertTrue(new String(Files.readAllBytes(new File(settings, "Local.xml").toPath())).indexOf(">500<") >= 0);
    assertFalse("OK commits", new File(settings, "backup").exists());
  }

  @Test
  public void newServerPageAndCcsidField() throws Exception {
    open();
    page("(new server)");
    assertFalse(button(content(), "Delete").isEnabled());
    click("Delete");                                   // even if pressed: nothing to delete
    addServer("sysa", "CODEA", "ALICE", "secret");
    assertArrayEquals(new String[] { "SYSA" }, new evfCons().ccGetServerList());
    page("Local settings");
    // The CCSID field keeps at most five characters, so "1234567" becomes "12345".
    type(1, "1234567");
    assertEquals("12345", ((JTextField)find(content(), JTextField.class, 1)).getText());
    type(1, "");                                       // emptied, and OK while it has the focus
    click("OK");
    assertFalse("OK commits", new File(settings, "backup").exists());
    assertEquals("the CCSID it had", 37, new evfCons().ccGetDefaultCCSID());
  }


  @Test
  public void renameDuplicateAndCancel() throws Exception {
    open();
    addServer("sysa", "CODEA", "ALICE", "secret");
    page("(new server)");
    type(0, "sysb");
    type(1, "CODEA");
    // A CODE name already used by SYSA marks the field yellow and keeps Change off.
    assertEquals(Color.yellow, ((JTextField)find(content(), JTextField.class, 1)).getBackground());
    assertFalse(button(content(), "Change").isEnabled());
    page("SYSA");
    type(0, "sysc");
    click("Change");
    // Change is stored at once: a new evfCons already sees the rename before Cancel restores the
    // settings from when the window opened.
    evfCons api = new evfCons();
    assertArrayEquals(new String[] { "SYSC" }, api.ccGetServerList());
    assertEquals("CODEA", api.ccGetCODEServerName("SYSC"));
    click("Cancel");                                   // reverts to the settings at the start
    assertEquals(0, new evfCons().ccGetServerList().length);
  }

  @Test
  public void ptfCheckShowsWhichAreInstalled() throws Exception {
    // The expected rows show how PTF status is read. Status 2 for SF62397 is installed, status 0
    // for SF51525 is not, and a PTF with no entry here counts as not installed.
    write(new File(systems, "SYSA.properties"), "vrm=430\nptf.SF62397=2\nptf.SF51525=0\n");
    open();
    addServer("sysa", "CODEA", "ALICE", "secret");
    click("Check PTFs");
    final JTable[] table = new JTable[1];
    // Check PTFs fills the table later, so the test polls until all three rows are present.
    waitFor(new Runnable() { public void run() {
      table[0] = (JTable)find(content(), JTable.class, 0);
      if (table[0].getRowCount() != 3)
        throw new IllegalStateException("rows " + table[0].getRowCount());
    }});
    assertEquals("SF62397", table[0].getValueAt(0, 1));
    assertEquals("5769PW1", table[0].getValueAt(0, 2));
    assertEquals("SA88940", table[0].getValueAt(0, 3));
    assertEquals(Boolean.TRUE, table[0].getValueAt(0, 0));
    assertEquals(Boolean.FALSE, table[0].getValueAt(1, 0));          // loaded status 0
    assertEquals(Boolean.FALSE, table[0].getValueAt(2, 0));          // not on the system
  }

  @Test
  public void deleteKeepsOtherLibrarySettingsAndShutdownStopsAServer() throws Exception {
    evfCons api = new evfCons();
    api.ccAddServer("SYSZ");
    api.ccSetCODEServerName("SYSZ", "CODEY");
    api.ccSetDefaultServer("CODEY");
    api.ccSetBumpSTRCODEServers(false);
    api.ccSetCODEServerName("SYSZ", "CODEZ");                   // the default follows the rename
    assertEquals("<CODEZ>", new evfCons().ccGetDefaultServer());
    assertEquals(evfCons.ADERC_OK, api.ccDeleteServer("SYSZ")); // the last one: the settings stay readable
    assertFalse(new evfCons().ccGetBumpSTRCODEServers());

    api.ccAddServer("SYSA");
    api.ccSetCODEServerName("SYSA", "CODEA");
    api.ccAddServer("SYSB");
    api.ccSetCODEServerName("SYSB", "CODEB");
    api.ccSetCurrentLibrary("CODEA", "LIBA");
    api.ccSetCurrentLibrary("CODEB", "LIBB");
    assertEquals(evfCons.ADERC_OK, api.ccDeleteServer("SYSA"));
    assertEquals("LIBB", new evfCons().ccGetCurrentLibrary("CODEB"));
    assertArrayEquals(new String[] { "CODEB" }, new evfCons().ccGetCODEServerOrderList());

    // The current file is read first and the line appended, so the settings just written through
    // the API are kept. Adding active=CODEB makes that server appear to be running.
    write(new File(settings, "native.properties"),
          new String(Files.readAllBytes(new File(settings, "native.properties").toPath())) + "active=CODEB\n");
    open();
    page("SYSB");
    click("Shut down");
    assertFalse(api.GetServerActive("CODEB"));
    assertTrue("a server that is not running can be deleted", button(content(), "Delete").isEnabled());

    write(new File(settings, "native.properties"),             // a STRCODE server: shut down, its page goes
          new String(Files.readAllBytes(new File(settings, "native.properties").toPath())) + "strcode.CODEC=SYSC\nactive=CODEC\n");
    // The window is reopened so that it rereads the file with the added CODEC line.
    frame.dispose();
    open();
    page("CODEC");
    click("Shut down");
    // After a STRCODE server is shut down, its page disappears, the list falls back to "CODE
    // servers" and no Shut down button is left.
    Object selected = ((JList)find(content(), JList.class, 0)).getSelectedValue();
    assertEquals("CODE servers", (selected != null) ? ((PreferenceNode)selected).getTitle() : null);
    assertNull(button(content(), "Shut down"));
  }
}
