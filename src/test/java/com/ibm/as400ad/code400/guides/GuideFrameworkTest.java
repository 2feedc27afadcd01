/*
 * These tests drive the guide framework through its Swing components, as a user would. Each test
 * builds a GuideBase with this class as its listener, and pages are added on the Swing thread.
 * Typing, selecting and clicking then go through onEdt, before the tests check button states,
 * colours, generated text or the command log. The only thing the listener reports is whether Final
 * was pressed, and tearDown disposes whatever guide the shared field still holds.
 */
package com.ibm.as400ad.code400.guides;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Test;

import com.ibm.as400ad.code400.UIMessage;

public class GuideFrameworkTest implements GuideListener
{
  private GuideBase guide;
  private boolean   finalPressed;

  public void guideFinalPressed() { finalPressed = true; }
  public void guideCancelled()    { }

  /**
   * A one-page guide with a name prompt of length 10, which the tests expect to be required, and
   * an optional RPG IV type dropdown. When that dropdown exists, okToEnableFinal leaves Final off
   * until the dropdown allows it too.
   */
  static class TestPage extends GuidePage {
    JTextField name;
    GuideRPGTypePrompt type;
    TestPage(GuideBase base, boolean withType) {
      super(base);
      name = addLabeledPrompt("Name", 10, true);
      if (withType)
        type = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this, "Type", false);
    }
    public boolean okToEnableFinal() {
      return type == null || type.okToEnableFinal();
    }
  }

  /**
   * The guide is created on the test thread, but the page is built and added inside invokeAndWait.
   * The one-element array carries the page out of the anonymous Runnable, which can only see final
   * locals.
   */
  private TestPage newGuide(final boolean withType) throws Exception {
    guide = new GuideBase(false, "Test", this, GuideConstants.LANG_ILE_RPG, "Unnamed");
    final TestPage[] page = new TestPage[1];
    onEdt(new Runnable() { public void run() {
      page[0] = new TestPage(guide, withType);
      guide.addPage(page[0], "Page");
    }});
    return page[0];
  }

  private AbstractButton finalButton() {
    return button(guide.getFrame().getContentPane(), "Final");
  }

  @After
  public void tearDown() {
    if (guide != null)
      guide.dispose();
  }

  @Test
  public void emptyGuideFinalGivesNoSource() throws Exception {
    // A null title must fall back to "SmartGuide". A guide with no pages must still report Final
    // to its listener while producing no code or comment lines.
    guide = new GuideBase(false, null, this, GuideConstants.LANG_ILE_RPG, "Unnamed");
    assertEquals("SmartGuide", guide.getFrame().getTitle());
    onEdt(new Runnable() { public void run() { finalButton().doClick(); }});
    assertTrue(finalPressed);
    assertEquals(0, guide.getCode().size());
    assertEquals(0, guide.getComments().size());
  }

  @Test
  public void requiredFieldBlankKeepsFinalOff() throws Exception {
    final TestPage page = newGuide(false);
    assertFalse(finalButton().isEnabled());
    // The required prompt is yellow while empty and white once it has text. Final follows the same
    // state and turns off again when the text is cleared.
    assertEquals(Color.yellow, page.name.getBackground());
    onEdt(new Runnable() { public void run() { page.name.setText("ABC"); }});
    assertTrue(finalButton().isEnabled());
    assertEquals(Color.white, page.name.getBackground());
    onEdt(new Runnable() { public void run() { page.name.setText(""); }});
    assertFalse(finalButton().isEnabled());
  }

  @Test
  public void typePromptGivesPackedColumnsAndDateFormat() throws Exception {
    final TestPage page = newGuide(true);
    // Indices count depth first within the type prompt, so the first three text fields are length,
    // decimals and dimension, in that order.
    final JComboBox types = (JComboBox)find(page.type, JComboBox.class, 0);
    final JTextField length = (JTextField)find(page.type, JTextField.class, 0);
    final JTextField decimals = (JTextField)find(page.type, JTextField.class, 1);
    final JTextField dim = (JTextField)find(page.type, JTextField.class, 2);
    onEdt(new Runnable() { public void run() {
      page.name.setText("FLD");
      types.setSelectedItem("P - Packed");
    }});
    assertFalse("a packed field needs its length", finalButton().isEnabled());
    onEdt(new Runnable() { public void run() {
      length.setText("7");
      decimals.setText("2");
      ((JCheckBox)find(page.type, JCheckBox.class, 0)).doClick();
      dim.setText("12");
    }});
    assertTrue(finalButton().isEnabled());
    //            cols 36-39 length, 40 type, 41-42 decimals, 44 keywords
    assertEquals("   7P 2 DIM(12)", page.type.getLengthTypeDecimals());
    assertTrue(page.type.finalPressed());

    // Nine decimals in a seven-digit packed field must make finalPressed fail, even though the
    // same prompt accepted two decimals just before.
    onEdt(new Runnable() { public void run() { decimals.setText("9"); }});
    assertFalse("more decimals than digits", page.type.finalPressed());

    onEdt(new Runnable() { public void run() {
      ((JCheckBox)find(page.type, JCheckBox.class, 0)).doClick();
      types.setSelectedItem("D - Date");
      ((JComboBox)find(page.type, JComboBox.class, 1)).setSelectedItem("*MDY");
      ((JComboBox)find(page.type, JComboBox.class, 2)).setSelectedIndex(1);
    }});
    // With DIM off and a date type, the line is four blanks for the length, D, two blanks for
    // decimals and one more blank. DATFMT follows, with the separator chosen at index 1 of the
    // third combo, here a slash.
    assertEquals("    D   DATFMT(*MDY/)", page.type.getLengthTypeDecimals());

    // an *ISO time sample in the afternoon shows the 24-hour clock
    TimeZone zone = TimeZone.getDefault();
    SimpleDateFormat utc = new SimpleDateFormat("H");
    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    // The offset puts local time at 15 o'clock. If the UTC hour is 9, (15 - 9 + 24) % 24 = 6, so
    // the zone is six hours ahead. At UTC hour 20 it gives 19, and 20 + 19 wraps to 15.
    TimeZone.setDefault(new SimpleTimeZone((15 - Integer.parseInt(utc.format(new Date())) + 24) % 24 * 3600000, "Afternoon"));
    try {
      onEdt(new Runnable() { public void run() {
        types.setSelectedItem("T - Time");
        ((JComboBox)find(page.type, JComboBox.class, 3)).setSelectedItem("*ISO");
      }});
      // The fourth label of the time-format panel holds the sample time. With *ISO it must start
      // with hour 15 and a period, not a 12-hour value.
      Container timFmt = (Container)find(page.type, GuideRPGTimFmt.class, 0);
      String sample = ((JLabel)find(timFmt, JLabel.class, 3)).getText();
      assertTrue(sample, sample.startsWith("15."));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void pageWithEveryMnemonicTakenGivesABlank() throws Exception {
    TestPage page = newGuide(false);
    char last = 'x';
    // Each call asks the page for another mnemonic for the same label. By the fortieth call the
    // test expects them to be used up and a blank returned.
    for (int i = 0; i < 40; i++)
      last = page.getUniqueMnemonic("Fee");
    assertEquals(' ', last);
  }

  /** Answers the message box that shows next with Yes, or closes it with its "X". */
  private static void answer(final boolean yes, final StringBuffer titles) {
    // Runs on its own thread so the test thread can already be waiting inside showYesNo when the
    // box appears. waitFor retries the search on the Swing thread, and any exception, including a
    // timeout, just ends the thread.
    new Thread() { public void run() {
      try {
        waitFor(new Runnable() { public void run() {
          Window[] w = Window.getWindows();
          for (int i = 0; i < w.length; i++)
            if (w[i] instanceof Dialog && w[i].isShowing()) {
              titles.append(((Dialog)w[i]).getTitle()).append(';');
              if (yes) {
                Button b = (Button)find(w[i], Button.class, 0);
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
              } else
                w[i].dispatchEvent(new WindowEvent(w[i], WindowEvent.WINDOW_CLOSING));
              return;
            }
          throw new IllegalStateException("no message box");
        }});
      } catch (Exception e) { }
    }}.start();
  }

  @Test
  public void yesNoMessageForgetsTheLastAnswerAndKeepsItsTitle() throws Exception {
    UIMessage msg = new UIMessage((Frame)null);
    StringBuffer titles = new StringBuffer();
    answer(true, titles);
    assertEquals(UIMessage.MSG_YES, msg.showYesNo("Replace?"));
    msg.setTitle("Confirm");
    answer(false, titles);
    // Closing with the X must give MSG_OK rather than repeat the earlier MSG_YES. The titles show
    // that the first box used the default "Error Message" and the second the title set in between.
    assertEquals(UIMessage.MSG_OK, msg.showYesNo("Replace?"));
    assertEquals("Error Message;Confirm;", titles.toString());
  }

  @Test
  public void spinButtonKeepsRangeAndTellsListener() throws Exception {
    final GuideSpinButton spin = new GuideSpinButton();
    final Vector values = new Vector();
    // Two up clicks leave the value at 2 but record only one event, so a click at the top of the
    // range changes nothing and reports nothing.
    spin.setRange(0, 2, 1, 1);
    spin.addSpinListener(new GuideSpinListener() {
      public void spinButtonChanged(GuideSpinEvent evt) {
        assertSame(spin, evt.getSource());
        values.addElement(Integer.valueOf(evt.getSpinValue()));
      }
    });
    onEdt(new Runnable() { public void run() {
      AbstractButton up = (AbstractButton)find(spin, BasicArrowButton.class, 0);
      up.doClick();
      up.doClick();
    }});
    assertEquals(2, spin.getValue());
    assertEquals("[2]", values.toString());
    onEdt(new Runnable() { public void run() {
      JTextField entry = (JTextField)find(spin, JTextField.class, 0);
      // Entering a value below the range clamps it to the low end, 0, and that change is reported
      // as well.
      entry.setText("-5");
      entry.postActionEvent();
    }});
    assertEquals("0", spin.getText());
    assertEquals("[2, 0]", values.toString());
  }

  @Test
  public void helpHandsThePageFileToCmd() throws Exception {
    final TestPage page = newGuide(false);
    // A name made unique with nanoTime keeps a log entry from an earlier run from satisfying
    // waitForLog.
    final String file = new File("target", "Page" + System.nanoTime() + ".htm").getAbsolutePath();
    onEdt(new Runnable() { public void run() {
      page.setHelpFile(file);
      guide.enableHelp();
      button(guide.getFrame().getContentPane(), "Help").doClick();
    }});
    waitForLog("CMD: open " + file);
  }
}
