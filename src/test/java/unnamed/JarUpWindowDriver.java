package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Test helper, run in its own JVM: starts JarUpWindow as its main does and
 * does what its user does: sets the working path and the manifest, then OK
 * (which ends the program; else it prints the message and fails).
 * Arguments: jar path, collection file, working path, manifest file.
 */
public class JarUpWindowDriver
{
  public static void main(final String[] args) throws Exception {
    try {
      drive(args);
    } finally {                       // OK ends the program; anything else is a failure
      // Reached after a normal return as well as on an exception; only the exit done by OK skips
      // it, and exit(1) drops any exception.
      System.out.println("JarUpWindow did not end");
      System.exit(1);
    }
  }

  private static void drive(final String[] args) throws Exception {
    // Only the jar path and collection file go to main; the other two are typed into the window.
    JarUpWindow.main(new String[] { args[0], args[1] });
    final JFrame[] frame = new JFrame[1];
    waitFor(new Runnable() { public void run() {
      Window[] w = Window.getWindows();
      for (int i = 0; i < w.length; i++)
        if (w[i] instanceof JFrame && w[i].isShowing())
          frame[0] = (JFrame)w[i];
      if (frame[0] == null)
        throw new IllegalStateException("no window");
    }});
    onEdt(new Runnable() { public void run() {
      button(frame[0].getContentPane(), "Working path").doClick();
      ((JTextField)find(frame[0].getContentPane(), JTextField.class, 1)).setText(args[2]);
      button(frame[0].getContentPane(), "Include manifest").doClick();
      ((JTextField)find(frame[0].getContentPane(), JTextField.class, 2)).setText(args[3]);
    }});
    onEdt(new Runnable() { public void run() {
      AbstractButton ok = button(frame[0].getContentPane(), "OK");
      ok.doClick();
      // Runs only when OK did not end the program; the text areas hold the message the parent test
      // reads.
      for (int i = 0; find(frame[0].getContentPane(), JTextArea.class, i) != null; i++)
        System.out.println(((JTextArea)find(frame[0].getContentPane(), JTextArea.class, i)).getText());
    }});
  }
}
