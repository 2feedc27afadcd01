package com.ibm.as400ad.code400.guides;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Helpers for driving guides in tests: find a component the way a user
 * sees it, run on the Swing thread, read the stand-ins' log.
 */
public class GuideTestHelpers
{
  /** The n-th component (0-based, depth first) of a class in a container. */
  public static Component find(Container c, Class type, int n) {
    // One counter in an array, so every recursive call counts down the same n.
    int[] count = { n };
    return find(c, type, count);
  }

  private static Component find(Container c, Class type, int[] count) {
    Component[] kids = c.getComponents();
    for (int i = 0; i < kids.length; i++) {
      // A match is counted before its own children, depth first; a counted match that is a
      // container is still searched.
      if (type.isInstance(kids[i]) && count[0]-- == 0)
        return kids[i];
      if (kids[i] instanceof Container) {
        Component found = find((Container)kids[i], type, count);
        if (found != null)
          return found;
      }
    }
    // Null when fewer than n + 1 components of the class exist.
    return null;
  }

  /** The button with the text, else the first whose text starts with it. */
  public static AbstractButton button(Container c, String text) {
    AbstractButton first = null;
    // Ends when find runs past the last button; an exact match wins over an earlier prefix match.
    for (int i = 0; ; i++) {
      AbstractButton b = (AbstractButton)find(c, AbstractButton.class, i);
      if (b == null || text.equals(b.getText()))
        return (b == null) ? first : b;
      if (first == null && b.getText() != null && b.getText().startsWith(text))
        first = b;
    }
  }

  /** Writes a file (and its folders); returns it. */
  public static File write(File file, String text) throws Exception {
    file.getParentFile().mkdirs();
    FileWriter w = new FileWriter(file);
    w.write(text);
    w.close();
    return file;
  }

  public static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Waits for pending Swing work, including invokeLater chains. */
  public static void settle() throws Exception {
    // Three round trips: work queued with invokeLater during one pass runs in the next, so chains
    // up to that depth finish.
    for (int i = 0; i < 3; i++)
      onEdt(new Runnable() { public void run() {} });
  }

  /** Waits until the stand-ins' log holds the text; returns the log. */
  public static String waitForLog(String text) throws Exception {
    // CODE_STUB_LOG must be set; unset, the File constructor throws NullPointerException.
    File log = new File(System.getenv("CODE_STUB_LOG"));
    // 100 tries of 100 ms, about ten seconds.
    for (int i = 0; i < 100; i++) {
      if (log.exists()) {
        String s = new String(Files.readAllBytes(log.toPath()));
        if (s.indexOf(text) >= 0)
          return s;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("not in the stand-ins' log: " + text);
  }

  /** Waits until the condition's run() no longer throws (checked on the Swing thread). */
  public static void waitFor(Runnable condition) throws Exception {
    // The condition's exception comes back wrapped in InvocationTargetException; after 101 tries,
    // 50 ms apart, its cause is rethrown.
    for (int i = 0; ; i++) {
      try {
        onEdt(condition);
        return;
      } catch (java.lang.reflect.InvocationTargetException e) {
        if (i == 100)
          throw (Exception)new Exception("timed out").initCause(e.getCause());
      }
      Thread.sleep(50);
    }
  }
}
