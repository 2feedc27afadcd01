package com.ibm.as400ad.code400.guides;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Guide Message Line.  This class provides the message line
 * GUI component used within Guides.  It provides for consistent
 * GUI layout among all of the Guide dialog classes.
 */
public class GuideMsgLine extends JLabel
{
  public GuideMsgLine() {
    super();
    setBackground(Color.lightGray.darker());
    // A JLabel paints no background unless it is opaque.
    setOpaque(true);
    setForeground(Color.red);
    // Starts with a single space so the empty line keeps its height.
    clearText();
    setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.blue));
  }

  public GuideMsgLine(Font useFont) {
    this();
    try {
      setFont(useFont);
    } catch (Exception exc) {
      // A font failure only prints a warning, and the default font stays.
      System.out.println("Warning: font not set");
    }
  }

  public void clearText() {
    super.setText(" ");
  }

  public void setText(String text) {
    super.setText(text);
  }
}
