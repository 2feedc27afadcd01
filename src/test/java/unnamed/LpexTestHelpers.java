package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import codestub.LpexEditor;

/**
 * Drives the LPEX editor stand-in as its user does: commands typed one a
 * line (run on the Swing thread, as the editor's start runs them),
 * parameters queried, the windows of the commands used.
 */
public class LpexTestHelpers
{
  /**
   * Absolute, so every path returned by source names the same file wherever it is later resolved.
   */
  static File dir = new File("target/lpex-test").getAbsoluteFile();

  /** Writes a source file; returns its path. */
  static String source(String name, String text) throws Exception {
    return write(new File(dir, name), text).getPath();
  }

  static int command(final String cmd) throws Exception {
    // A one-element array lets the anonymous Runnable hand the return code back, because a local
    // int cannot be assigned from inside it.
    final int[] rc = new int[1];
    onEdt(new Runnable() { public void run() { rc[0] = LpexCommand.lpexCommand(cmd); }});
    settle();
    return rc[0];
  }

  static String parm(String name) {
    return LpexCommand.lpexGetParm(name);
  }

  /** Closes every document (the commands are told) and forgets the messages shown. */
  static void quitAll() throws Exception {
    // DOCNUM is read again after each QUIT, so this closes however many documents are open; with
    // none open it sends no command.
    while (LpexCommand.lpexGetIntParm("DOCNUM") != 0)
      command("QUIT");
  }

  /** The last message shown. */
  static String lastMessage() {
    Vector m = LpexEditor.getMessages();
    // Returns an empty string, not null, when no message has been shown yet.
    return m.isEmpty() ? "" : (String)m.lastElement();
  }

  /** The showing window of the class. */
  static Window window(final Class type) throws Exception {
    final Window[] found = new Window[1];
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      // Every window is scanned, so when several of the class are showing, the last one in
      // Window.getWindows order is returned.
      for (int i = 0; i < w.length; i++)
        if (type.isInstance(w[i]) && w[i].isShowing())
          found[0] = w[i];
      if (found[0] == null)
        throw new IllegalStateException("no " + type.getName());
    }});
    return found[0];
  }

  /** The n-th AWT text field of a window. */
  static TextField textField(Container c, int n) {
    return (TextField)find(c, TextField.class, n);
  }

  /** Presses an AWT button (or fires a list's action) as a click does. */
  static void press(final Component c, final String item) throws Exception {
    onEdt(new Runnable() { public void run() {
      // Anything that is not a Button is cast to java.awt.List, so c must be one of the two or the
      // cast throws.
      ActionListener[] l = (c instanceof Button) ? ((Button)c).getActionListeners()
                                                 : ((java.awt.List)c).getActionListeners();
      // Every listener gets the same event, with item as its action command.
      for (int i = 0; i < l.length; i++)
        l[i].actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, item));
    }});
    settle();
  }

  /** The AWT button with the label. */
  static Button awtButton(Container c, String label) {
    // There is no upper bound: the loop ends only when the label matches or find returns null, so
    // an absent label yields null.
    for (int i = 0; ; i++) {
      Button b = (Button)find(c, Button.class, i);
      if (b == null || b.getLabel().equals(label))
        return b;
    }
  }
}
