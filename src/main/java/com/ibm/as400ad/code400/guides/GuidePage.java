/*
 * Abstract base for the panels of a multi-step guide. It lays out child widgets on a GridBagLayout
 * through addComponent, which records the row after the last placed component in nextRow, so the
 * labeled-prompt helpers can append label and field pairs on successive rows. Keyboard mnemonics
 * come from getUniqueMnemonic, which remembers every character it hands out in this page's
 * mnemonics buffer so that no two widgets on the page share one. The navigation callbacks default
 * to allowing the move. showHelp launches the page's help file, or the guide's default one,
 * through an operating-system command. Messages come from the guide's resource bundle, fetched
 * once in the constructor.
 */
package com.ibm.as400ad.code400.guides;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

public abstract class GuidePage extends JPanel
                             implements GuidePageInterface, GuideConstants
   {

   private GridBagLayout layout          = new GridBagLayout();
   /**
    * One constraints object is reused for every component; GridBagLayout.setConstraints stores a
    * copy, so later edits to gbc do not disturb components already placed.
    */
   private GridBagConstraints gbc        = new GridBagConstraints();

   /**
    * Row index the next appended component should use; addComponent sets it to row + gridHeight of
    * the last placed component, so it follows the most recent call, not the highest row used.
    */
   private int nextRow                   = 0;

   /**
    * Characters, in lower case, already given out as mnemonics on this page; getUniqueMnemonic
    * reads and extends it.
    */
   private StringBuffer mnemonics        = new StringBuffer();

   private ResourceBundle strings;

   protected GuideBase guide;

   /**
    * Page-specific help file name; when null, showHelp falls back to the guide's default.
    */
   private String helpFile               = null;

   public static final boolean REQUIRED_TRUE = true;
   public static final boolean REQUIRED_FALSE = false;

   public static final boolean OPTIONAL_TRUE = true;
   public static final boolean OPTIONAL_FALSE = false;

   public static final boolean STRETCHABLE_TRUE = true;
   public static final boolean STRETCHABLE_FALSE = false;

   public GuidePage(GuideBase baseArg)
      {
      // Requests a double-buffered panel.
      super(true);
      guide = baseArg;
      setLayout(layout);
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      // Components fill their whole cell in both directions, sit at the lower left when the cell
      // has spare room, and get a 2-pixel margin on every side.
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.SOUTHWEST;
      gbc.insets = new Insets(2,2,2,2);
      setBorder(BorderFactory.createRaisedBevelBorder());

      // initialize message resources
      strings = baseArg.getStringsResource();
      }

   // Gives GuidePageClosure access to the message resources
   static ResourceBundle getStrings(GuidePage page)
      {
      return(page.strings);
      }

   public void addComponent(JComponent comp, int row, int col)
      {
      // Single-cell, non-stretching placement.
      addComponent(comp, row, col, 1, 1, false);
      }

   /**
    * Places comp at column col and row row, spanning gridWidth columns and gridHeight rows;
    * stretch sets both weights to 1 so the component takes spare space on both axes, otherwise
    * both are 0. For example, row 3 with gridHeight 2 leaves nextRow at 5.
    */
   public void addComponent(JComponent comp,
                            int row,
                            int col,
                            int gridHeight,
                            int gridWidth,
                            boolean stretch)
      {
      gbc.gridy = row;
      gbc.gridx = col;
      gbc.gridheight = gridHeight;
      gbc.gridwidth = gridWidth;

      int stretchInt = (stretch) ? 1:0;
      gbc.weightx = stretchInt;
      gbc.weighty = stretchInt;
      layout.setConstraints(comp, gbc);


      nextRow = row + gridHeight;
      add(comp);
      }

   public void addComponent(JComponent comp,
                            int row,
                            int col,
                            boolean stretch)
      {
      addComponent(comp, row, col, 1, 1, stretch);
      }

   public void addFillerLine()
      {
      // Blank label spanning both columns on the next row, used as vertical spacing; it advances
      // nextRow by one.
      addComponent(new JLabel(" "), nextRow, 0, 1, 2, false);
      }

   /**
    * Adds a label in column 0 and a horizontal slider in column 1 on the next free row. The slider
    * gets standard labels with increment 1 starting at value 0, major ticks every 10 and minor
    * ticks every 5, and snaps to ticks. The label's mnemonic moves focus to the slider.
    */
   public JSlider addLabeledNumericRangePrompt(String labelStr,
                                               int startVal, int endVal, int value)
      {
      // Row is captured first because each addComponent call advances nextRow, and both widgets
      // must share this row.
      int row = nextRow;

      JLabel label = new JLabel(labelStr + ": ");
      label.setDisplayedMnemonic(getUniqueMnemonic(labelStr));
      JSlider slider = new JSlider(JSlider.HORIZONTAL, startVal, endVal, value);
      label.setLabelFor(slider);
      Hashtable labels = slider.createStandardLabels(1,0);
      slider.setLabelTable(labels);
      slider.setPaintTicks(true);
      slider.setPaintLabels(true);
      slider.setMajorTickSpacing(10);
      slider.setMinorTickSpacing(5);
      slider.setSnapToTicks(true);

      addComponent(label, row, 0, 1, 1, false);
      addComponent(slider, row, 1, 1, 1, true);

      return (slider);
      }

   public JTextField addLabeledPrompt(String labelStr, int textFieldLength, boolean requiredField)
      {
      JLabel label = new JLabel(labelStr+": ");
      JTextField textField = new JTextField(textFieldLength);

      // Taken before the label is added, for the same reason as in the slider prompt: the text
      // field must land on the label's row.
      int row = nextRow;

      addComponent(label, row, 0, 1, 1, false);
      addComponent(textField, row, 1, 1, 1, false);

      label.setDisplayedMnemonic(getUniqueMnemonic(labelStr));
      label.setLabelFor(textField);
      if(requiredField)
         {
         // Required fields are handed, together with the guide, to GuideTextListener.
         GuideTextListener.registerRequiredTextField(guide, textField);
         }

      return(textField);
      }

   /**
    * Called when the final button is pressed.
    * <p>
    * Default implementation always return true
    * <p>
    */
   public boolean finalPressed()
      {
      return (true);
      }

   /**
    * The stringtree parameter should be expanded with the strings required
    * for the particular guide page.
    *
    * Default implementation does nothing
    */
   public void genCode(Vector stringtree)
      {
      }

   /**
    * Hook for subclasses to add comment strings to stringtree; does nothing here.
    */
   public void genComments(Vector stringtree)
      {
      }

   public GuideBase getGuideBase()
      {
      return(guide);
      }
   /**
    * Returns the next availble row number for addComponent()
    */
   public int getNextRow()
      {
      return(nextRow);
      }

   /**
    * Scans text left to right for the first character that, in lower case, is in the allowed set
    * and not yet in mnemonics. It records that character and returns it upper-cased. For "Name"
    * the 'n' is skipped, so 'A' is returned as long as 'a' is still free.
    */
   public char getUniqueMnemonic(String text)
      {
      // Get text length
      int textLength = text.length();
      // Return a space if text is empty
      char nullUniqueMnemonic = ' ';
      if (textLength == 0) {
         return(nullUniqueMnemonic);
         }

      // Lower case text
      String textLC = text.toLowerCase();
      // String of other possible mnemonics
      String otherMnemonics = "abdegijklmoqrstuvwxyz0123456789";

      // Vars to hold 'unique' mnemonic
      char uniqueMnemonic = nullUniqueMnemonic;
      boolean duplicateMnemonicFound;
      // The loop stops as soon as a mnemonic is found.
      for (int i=0; (i < textLength) && (uniqueMnemonic == nullUniqueMnemonic); i++)
         {
         char charLC = textLC.charAt(i);
         if (otherMnemonics.indexOf(charLC) >= 0)
            {
            duplicateMnemonicFound = false;
            if (charLC != ' ')
               {
               for (int j=0; j<mnemonics.length(); j++)
                  {
                  if (mnemonics.charAt(j) == charLC)
                     {
                     duplicateMnemonicFound = true;
                     }
                  }
               }

            // If it is in otherMnemonics, and there is no duplicateMnemonic, then this is the new one
            if ((duplicateMnemonicFound == false) && (charLC != ' '))
               {
               // Recording the character here is what keeps later calls on this page from reusing
               // it.
               mnemonics.append(charLC);
               // Taken from the original text, whose case may differ, and upper-cased on return.
               uniqueMnemonic = text.charAt(i);
               }
            }
         }

      // Fallback: if no character of text qualifies, the first unused character of the allowed set
      // itself is taken, so "Ch" yields 'A' while 'a' is free. The equals test stops the
      // recursion; once every allowed character is used, the result is a space.
      if ((uniqueMnemonic == nullUniqueMnemonic) && !text.equals(otherMnemonics))
         {
         uniqueMnemonic = getUniqueMnemonic(otherMnemonics);
         }
      return(Character.toUpperCase(uniqueMnemonic));
      }

   /**
    * Called when the page goes live.
    */
   public void givenFocus()
      {
      }

   /**
    * Called when the next button is pressed.
    * <p>
    * Default implementation always returns true
    */
   public boolean nextPressed()
      {
      return(true);
      }

   /**
    * Should evaluate to true when enough information is present
    * to safely enable the final button.
    * <p>
    * Default implementation always returns true
    *
    */
   public boolean okToEnableFinal()
      {
      return(true);
      }

   /**
    * Called when the prev button is pressed.
    * <p>
    * Default implementation always return true;
    */
   public boolean prevPressed()
      {
      return(true);
      }

   /**
    * Sets the name of the default help file
    */
   public void setHelpFile(String helpFileName)
      {
      helpFile = helpFileName;
      }

   /**
    * When the mnemonic is not in the caption, as after the fallback, the caption gets it appended
    * in brackets ("Ch" becomes "Ch(A)") so the key is still visible.
    */
   public void setMnemonic(JButton button)
      {
      String rawText = button.getText();
      char mnemonic = getUniqueMnemonic(rawText);
      String textUC = rawText.toUpperCase();
      // Compared against the upper-cased caption because the mnemonic is returned upper-cased.
      if (textUC.indexOf(mnemonic) < 0)
         {
         button.setText(rawText + "(" + String.valueOf(mnemonic) + ")");
         }

      button.setMnemonic(mnemonic);
      }

   /**
    * Same caption rule as the button overload.
    */
   public void setMnemonic(JCheckBox checkBox)
      {
      String rawText = checkBox.getText();
      char mnemonic = getUniqueMnemonic(rawText);
      String textUC = rawText.toUpperCase();
      if (textUC.indexOf(mnemonic) < 0)
         {
         checkBox.setText(rawText + "(" + String.valueOf(mnemonic) + ")");
         }

      checkBox.setMnemonic(mnemonic);
      }

   /**
    * Label overloads only display the mnemonic on the label and bind the label to the target, so
    * the key moves focus to that widget; the label text is never changed.
    */
   public void setMnemonic(JLabel label, GuideSpinButton button)
      {
      String rawText = label.getText();
      char mnemonic = getUniqueMnemonic(rawText);
      label.setDisplayedMnemonic(mnemonic);
      label.setLabelFor(button);
      }

   public void setMnemonic(JLabel label, JComboBox comboBox)
      {
      String rawText = label.getText();
      char mnemonic = getUniqueMnemonic(rawText);
      label.setDisplayedMnemonic(mnemonic);
      label.setLabelFor(comboBox);
      }

   public void setMnemonic(JLabel label, JTextField textField)
      {
      String rawText = label.getText();
      char mnemonic = getUniqueMnemonic(rawText);
      label.setDisplayedMnemonic(mnemonic);
      label.setLabelFor(textField);
      }

   /**
    * Same caption rule as the button overload.
    */
   public void setMnemonic(JRadioButton radioButton)
      {
      String rawText = radioButton.getText();
      char mnemonic = getUniqueMnemonic(rawText);
      String textUC = rawText.toUpperCase();
      if (textUC.indexOf(mnemonic) < 0)
         {
         radioButton.setText(rawText + "(" + String.valueOf(mnemonic) + ")");
         }

      radioButton.setMnemonic(mnemonic);
      }

   /**
    * Returns false when no help file is known or the command cannot be started; true only means
    * the process was launched. A page-level file takes precedence over the guide default.
    */
   boolean showHelp()
      {
      boolean runSuccessful = true;

      String helpfileToUse = helpFile;
      if (helpFile == null)
         {
         helpfileToUse = guide.getDefaultHelpFile();
         }

      if (helpfileToUse == null)
         {
         guide.issueInfoAreaMessage(strings.getString("MSG_NOHELPFILE"));
         runSuccessful = false;
         }
      else
         {
         guide.setInfoAreaText(strings.getString("MSG_HELPDISPLAY"));
         String command;
         // Only os.name values exactly equal to "Windows 95" or "Windows 98" get the START prefix;
         // any other system gets CMD /c.
         if (System.getProperty("os.name").equals("Windows 95") ||
             System.getProperty("os.name").equals("Windows 98"))
            {
            command = "START ";
            }
         else
            {
            command = "CMD /c ";
            }
         command += helpfileToUse;

         System.out.println(command);
         try
            {
            Runtime.getRuntime().exec(command);
            }
         catch(IOException ioe)
            {
            // The failure is both printed and shown in the guide's info area.
            String msg = "unexpected error running command '"+
                         command+"' : "+ioe.getMessage();
            System.out.println(msg);
            guide.issueInfoAreaMessage(msg);
            runSuccessful = false;
            }
         }

      return(runSuccessful);
      }

   }
