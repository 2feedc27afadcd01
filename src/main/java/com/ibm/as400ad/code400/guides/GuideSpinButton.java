/*
 * Provides a numeric entry field with arrow buttons that holds an int value clamped to a minimum
 * and maximum. Every path that changes the value goes through setValue: the arrows, the Up and
 * Down keys, Enter, focus loss and setRange. setValue clamps the value and shows it. For user
 * changes it also fires a GuideSpinEvent, and only when the clamped value differs from the old
 * one. Listeners are called at once or queued on the event thread, as setFireEventsOnThread
 * chooses.
 */
package com.ibm.as400ad.code400.guides;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Guide spin button.  A numeric entry field with up and down arrows
 * that keeps its value within a range and tells its listeners of
 * each change of the value.
 */
public class GuideSpinButton extends JPanel
                             implements ActionListener
   {
   private JTextField entry;
   private JButton    upButton;
   private JButton    downButton;

   /**
    * The range starts as 0..0, so every value clamps to 0 until setRange is called.
    */
   private int     minimum      = 0;
   private int     maximum      = 0;
   private int     value        = 0;
   private boolean fireOnThread = false;
   private Vector  listeners    = new Vector();

   public GuideSpinButton()
      {
      super(new BorderLayout());
      entry = new JTextField(2);
      entry.setHorizontalAlignment(JTextField.RIGHT);
      entry.setText("0");
      upButton = new BasicArrowButton(SwingConstants.NORTH);
      downButton = new BasicArrowButton(SwingConstants.SOUTH);
      JPanel arrows = new JPanel(new GridLayout(2,1));
      arrows.add(upButton);
      arrows.add(downButton);
      add(entry, BorderLayout.CENTER);
      add(arrows, BorderLayout.EAST);

      upButton.addActionListener(this);
      downButton.addActionListener(this);
      entry.addActionListener(this);
      // Leaving the field commits typed text, so value and display agree afterwards.
      entry.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            commitEntry();
            }
         });
      entry.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_UP)
               setValue(value+1, true);
            else if (evt.getKeyCode() == KeyEvent.VK_DOWN)
               setValue(value-1, true);
            }
         });
      }

   public void actionPerformed(ActionEvent evt)
      {
      if (evt.getSource() == upButton)
         setValue(value+1, true);
      else if (evt.getSource() == downButton)
         setValue(value-1, true);
      else
         commitEntry();
      }

   public void addSpinListener(GuideSpinListener listener)
      {
      listeners.addElement(listener);
      }

   /**
    * Takes a typed value; a value that is not a number is dropped.
    */
   private void commitEntry()
      {
      try
         {
         // A typed value outside the range is clamped; with range 1..12, typing 40 shows 12.
         setValue(Integer.parseInt(entry.getText().trim()), true);
         }
      catch (NumberFormatException exc)
         {
         // Text that is not a number is replaced by the current value, and no event is fired.
         entry.setText(Integer.toString(value));
         }
      }

   private void fireSpinEvent()
      {
      // The event holds the value at this moment, so a queued notice reports this value even if
      // the value changes again before it runs.
      final GuideSpinEvent event = new GuideSpinEvent(this, value);
      Runnable notify = new Runnable() {
         public void run() {
            for (int i=0; i < listeners.size(); i++)
               ((GuideSpinListener)listeners.elementAt(i)).spinButtonChanged(event);
            }
         };
      if (fireOnThread)
         SwingUtilities.invokeLater(notify);
      else
         notify.run();
      }

   public String getText()
      {
      // Commits typed text first, so getText can fire an event; getValue does not commit.
      commitEntry();
      return(Integer.toString(value));
      }

   public int getValue()
      {
      return(value);
      }

   public void requestFocus()
      {
      entry.requestFocus();
      }

   public void setBackground(Color color)
      {
      super.setBackground(color);
      // Guards against calls made before the constructor has created entry.
      if (entry != null)
         entry.setBackground(color);
      }

   public void setEnabled(boolean enabled)
      {
      super.setEnabled(enabled);
      entry.setEnabled(enabled);
      upButton.setEnabled(enabled);
      downButton.setEnabled(enabled);
      }

   /**
    * Whether the user may type the value, or only use the arrows.
    */
   public void setEntryEnabled(boolean enabled)
      {
      entry.setEditable(enabled);
      }

   /**
    * Whether listeners are told later on the event thread rather than
    * within the arrow press.
    */
   public void setFireEventsOnThread(boolean onThread)
      {
      fireOnThread = onThread;
      }

   public void setRange(int min, int max, int digits, int initial)
      {
      minimum = min;
      maximum = max;
      entry.setColumns(digits);
      // fire is false, so setting a range never notifies listeners even when the value is clamped.
      setValue(initial, false);
      }

   public void setToolTipText(String text)
      {
      super.setToolTipText(text);
      entry.setToolTipText(text);
      }

   private void setValue(int newValue, boolean fire)
      {
      if (newValue < minimum)
         newValue = minimum;
      if (newValue > maximum)
         newValue = maximum;
      // Compared after clamping, so pressing up at the maximum fires nothing.
      boolean changed = (newValue != value);
      value = newValue;
      // The text is rewritten even when unchanged, so rejected or out-of-range typed text is
      // replaced.
      entry.setText(Integer.toString(value));
      if (changed && fire)
         fireSpinEvent();
      }
   }
