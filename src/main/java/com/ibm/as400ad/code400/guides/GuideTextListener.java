package com.ibm.as400ad.code400.guides;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Guide required text field listener.  A required field is tested
 * by the guide on every change: while it is blank it is yellow and
 * the Final button is off.
 */
public class GuideTextListener implements DocumentListener
{
  private GuideBase  guide;       // Guide owning the field.
  private JTextField field;       // The required field.

  // =====================================================================
  // Constructor method.
  // =====================================================================
  public GuideTextListener(GuideBase guide, JTextField field) {
    this.guide = guide;
    this.field = field;
  }

  // =====================================================================
  // Register a field as required; returns the listener to keep...
  // =====================================================================
  public static GuideTextListener registerRequiredTextField(GuideBase guide, JTextField field) {
    GuideTextListener listener = new GuideTextListener(guide, field);
    registerRequiredTextField(guide, field, listener);
    // Keep this listener: registering again or deregistering needs the same object.
    return listener;
  }

  // =====================================================================
  // Register a field again with a kept listener...
  // =====================================================================
  public static void registerRequiredTextField(GuideBase guide, JTextField field,
                                               GuideTextListener listener) {
    // Removed first so registering twice with one listener leaves a single listener, not two tests
    // per change.
    field.getDocument().removeDocumentListener(listener);
    field.getDocument().addDocumentListener(listener);
    // Tests the field now, so its color and Final are right before any typing.
    guide.testRequiredTextField(field);
  }

  // =====================================================================
  // The field is no longer required...
  // =====================================================================
  public static void deRegisterRequiredTextField(GuideBase guide, JTextField field,
                                                 GuideTextListener listener) {
    // A null listener only resets the color and Final.
    if (listener != null)
      field.getDocument().removeDocumentListener(listener);
    // White again, since the field, no longer tested, may have been left yellow.
    field.setBackground(Color.white);
    guide.enableDisableFinal();
  }

  // =====================================================================
  // Document changes: test the field...
  // =====================================================================
  public void insertUpdate(DocumentEvent evt) {
    guide.testRequiredTextField(field);
  }

  public void removeUpdate(DocumentEvent evt) {
    guide.testRequiredTextField(field);
  }

  /**
   * Attribute changes leave the text as it is.
   */
  public void changedUpdate(DocumentEvent evt) {
  }
}
