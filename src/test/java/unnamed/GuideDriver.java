package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;

import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;
import com.ibm.as400ad.code400.guides.GuideMsgLine;
import com.ibm.as400ad.code400.guides.GuideSpinButton;

/**
 * Drives a guide as its user does: types into fields, clicks buttons
 * and tabs, presses Final.
 */
public class GuideDriver implements GuideListener
{
  /**
   * Set by the test; frame is used only while guide is null.
   */
  public GuideBase guide;
  public JFrame    frame;            // a guide opened by an editor command
  public boolean   finalPressed;

  public void guideFinalPressed() { finalPressed = true; }
  public void guideCancelled()    { }

  /** The guide's window. */
  public JFrame frame() {
    return (guide != null) ? guide.getFrame() : frame;
  }

  public JTabbedPane tabs() {
    return (JTabbedPane)find(frame().getContentPane(), JTabbedPane.class, 0);
  }

  public Container page() {
    return (Container)tabs().getSelectedComponent();
  }

  /** Waits until the guide has the number of tabs, then shows tab n. */
  public void tab(final int count, final int n) throws Exception {
    // Retried until the count matches, so a guide still adding tabs is not shown too early.
    waitFor(new Runnable() { public void run() {
      if (tabs().getTabCount() != count)
        throw new IllegalStateException("tabs " + tabs().getTabCount());
      tabs().setSelectedIndex(n);
    }});
  }

  /** Waits until the guide has the tab with the title, then shows it. */
  public void tab(final String title) throws Exception {
    waitFor(new Runnable() { public void run() {
      tabs().setSelectedIndex(tabs().indexOfTab(title));
    }});
  }

  /** The titles of the tabs, one string. */
  public String tabTitles() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < tabs().getTabCount(); i++)
      sb.append(i == 0 ? "" : ",").append(tabs().getTitleAt(i));
    return sb.toString();
  }

  /** Shows tab n and waits until the guide has given the page its focus. */
  public void show(int count, int n) throws Exception {
    tab(count, n);
    // The fixed pause comes before settle, so Swing work queued while the focus moves is drained
    // too.
    Thread.sleep(500);
    settle();
  }

  public JTextField field(int n) {
    return (JTextField)find(page(), JTextField.class, n);
  }

  public JComboBox combo(int n) {
    return (JComboBox)find(page(), JComboBox.class, n);
  }

  public void type(final int n, final String text) throws Exception {
    onEdt(new Runnable() { public void run() { field(n).setText(text); }});
  }

  public void select(final int n, final String item) throws Exception {
    onEdt(new Runnable() { public void run() { combo(n).setSelectedItem(item); }});
  }

  /** Clicks the button (on the current page, else anywhere in the guide). */
  public void click(final String text) throws Exception {
    // The current page is searched first, so its button wins over one with the same text
    // elsewhere.
    onEdt(new Runnable() { public void run() {
      AbstractButton b = button(page(), text);
      if (b == null)
        b = button(frame().getContentPane(), text);
      // Without any such button this throws, and onEdt fails with InvocationTargetException.
      b.doClick();
    }});
    settle();
  }

  /** Clicks the up arrow of the page's n-th spin button. */
  public void spinUp(final int n, int times) throws Exception {
    for (int i = 0; i < times; i++) {
      onEdt(new Runnable() { public void run() {
        GuideSpinButton spin = (GuideSpinButton)find(page(), GuideSpinButton.class, n);
        ((AbstractButton)find(spin, BasicArrowButton.class, 0)).doClick();
      }});
      // Settling after each click lets each spin change be handled before the next.
      settle();
    }
  }

  public boolean finalEnabled() {
    return button(frame().getContentPane(), "Final").isEnabled();
  }

  public String message() {
    return ((JLabel)find(frame().getContentPane(), GuideMsgLine.class, 0)).getText();
  }

  /** Presses Final; returns the comments and the code, a line each. */
  public String finish() throws Exception {
    click("Final");
    // Null when Final did not reach guideFinalPressed, e.g. a page refused it.
    if (!finalPressed)
      return null;
    StringBuffer sb = new StringBuffer();
    // Comments come before code in the returned text.
    append(sb, guide.getComments());
    append(sb, guide.getCode());
    return sb.toString();
  }

  public static void append(StringBuffer sb, Vector lines) {
    // A null vector adds nothing.
    for (int i = 0; lines != null && i < lines.size(); i++)
      sb.append(lines.elementAt(i)).append('\n');
  }

  public void close() {
    if (frame() != null)
      frame().dispose();
  }
}
