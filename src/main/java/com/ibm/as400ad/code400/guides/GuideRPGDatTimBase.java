/*
 * Two-row selector panel for an RPG date or time keyword. The first row holds the format and
 * separator combos; the second shows a formatted sample date and the field length. Subclasses
 * build the prompts and combos and supply four parallel tables indexed by format position; the
 * constructor calls those factory methods, then caches the tables. Choosing a format rebuilds the
 * separator list from that format's row and refreshes the sample. Choosing a separator only
 * refreshes the sample. getFormat turns the selection into keyword text.
 */
package com.ibm.as400ad.code400.guides;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

abstract class GuideRPGDatTimBase extends JPanel
                                  implements ActionListener
   {
   protected JLabel formatPrompt;
   protected JComboBox formatChoice;
   protected JLabel separatorPrompt;
   protected JComboBox separatorChoice;
   protected JLabel samplePrompt;
   protected JLabel sampleEntry;
   protected JLabel lengthPrompt;
   protected JLabel lengthEntry;

   private Box       line1Panel;
   private JPanel    line2Panel;

   private String separatorsArray[][];
   private char   defaultSeparatorsArray[];
   private String samplesArray[];
   private int    lengthsArray[];

   /**
    * Captured once at construction, so every sample shows that instant rather than the time of
    * selection.
    */
   private Date date;

   protected ResourceBundle strings;

   GuideRPGDatTimBase()
      {
      // Loaded before the create calls below, since subclass implementations read it.
      strings = ResourceBundle.getBundle("com.ibm.as400ad.code400.guides.GuideStrings", Locale.getDefault());

      date = new Date();

      line1Panel = new Box(BoxLayout.X_AXIS);
      line2Panel = new JPanel(new GridLayout(1,4));

      // Two stacked rows, line1Panel above line2Panel.
      setLayout(new GridLayout(2,1));

      // These abstract factories run while the subclass is still being constructed; each must
      // assign its field, because the lines below use formatChoice and separatorChoice directly.
      createFormatPrompt();
      createFormatChoice();
      formatChoice.setEditable(false);
      createSeparatorPrompt();
      createSeparatorChoice();
      separatorChoice.setEditable(false);

      samplePrompt = new JLabel(strings.getString("LABEL_SAMPLE"));
      sampleEntry = new JLabel("            ");

      lengthPrompt = new JLabel(strings.getString("LABEL_LENGTH"));
      lengthEntry = new JLabel("  ");

      line1Panel.add(formatPrompt);
      line1Panel.add(formatChoice);
      line1Panel.add(separatorPrompt);
      line1Panel.add(separatorChoice);

      line2Panel.add(samplePrompt);
      line2Panel.add(sampleEntry);
      line2Panel.add(lengthPrompt);
      line2Panel.add(lengthEntry);

      add(line1Panel);
      add(line2Panel);

      // Tables are cached before any action listener is attached, so updateSample never sees them
      // unset.
      separatorsArray = getSeparatorsArray();
      defaultSeparatorsArray = getDefaultSeparatorsArray();
      samplesArray = getSamplesArray();
      lengthsArray = getLengthsArray();

      formatChoice.addActionListener(this);
      separatorChoice.addActionListener(this);

      // Fixed 213x44 size; getMinimumSize and getMaximumSize return the preferred size as well, so
      // layouts keep it at that size.
      this.setPreferredSize(new Dimension(213, 44));
      }

   public void actionPerformed(ActionEvent aev)
      {
      Object object = aev.getSource();

      if (object == formatChoice)
         {
         formatSelected();
         }
      else if (object == separatorChoice)
         {
         separatorSelected();
         }

      }

   protected abstract void createFormatChoice();

   protected abstract void createFormatPrompt();

   protected abstract void createSeparatorChoice();

   protected abstract void createSeparatorPrompt();


   /**
    * Reloads the separator combo with the entries for the chosen format and selects its first
    * ("none") entry. Removing and adding items can itself fire separator events, which is why
    * updateSample tolerates a -1 index.
    */
   protected void formatSelected()
      {
      int iFormat = formatChoice.getSelectedIndex();

      if (separatorChoice != null)
         {
         separatorChoice.removeAllItems();
         for(int i=0; i<separatorsArray[iFormat].length; i++)
            {
            separatorChoice.addItem(separatorsArray[iFormat][i]);
            }
         separatorChoice.setSelectedIndex(0);
         }

      updateSample();
      }

   protected abstract char[] getDefaultSeparatorsArray();

   /**
    * Returns "" when format index 0 ("none") is chosen. Otherwise it returns the prompt text up to
    * its colon, followed in parentheses by the format name and, when a separator other than "none"
    * is chosen, that entry's first character. For example, prompt "DATFMT: ", *MDY and a separator
    * entry starting with '/' give "DATFMT(*MDY/)"; with "none" the result is "DATFMT(*MDY)".
    */
   public String getFormat()
      {
      int iFormat = formatChoice.getSelectedIndex();
      // -1 means nothing is selected and is treated as "none".
      if (iFormat < 0)
         {
         iFormat = 0;
         }

      String sFormat;
      if (iFormat > 0)
         {
         String sChoice = (String)formatChoice.getItemAt(iFormat);
         String sPrompt = formatPrompt.getText();
         sFormat = sPrompt.substring(0, sPrompt.indexOf(':')) + "(" + sChoice.trim();

         int iSeparator = separatorChoice.getSelectedIndex();
         if (iSeparator < 0)
            {
            iSeparator = 0;
            }
         if (iSeparator > 0)
            {
            sChoice = (String)separatorChoice.getItemAt(iSeparator);
            sFormat += sChoice.substring(0,1) + ")";
            }
         else
            {
            sFormat += ")";
            }
         }
      else
         {
         sFormat = "";
         }
      return(sFormat);
      }

   public JComboBox getFormatChoice()
      {
      return(formatChoice);
      }

   public JLabel getFormatPrompt()
      {
      return(formatPrompt);
      }

   protected abstract int[] getLengthsArray();

   public Dimension getMaximumSize()
      {
      return(getPreferredSize());
      }

   public Dimension getMinimumSize()
      {
      return(getPreferredSize());
      }

   protected abstract String[] getSamplesArray();

   public JComboBox getSeparatorChoice()
      {
      return(separatorChoice);
      }

   public JLabel getSeparatorPrompt()
      {
      return(separatorPrompt);
      }

   protected abstract String[][] getSeparatorsArray();





   protected void separatorSelected()
      {
      updateSample();
      }

   /**
    * Propagates the flag to all eight child widgets so the whole group greys out together.
    */
   public void setEnabled(boolean enabled)
      {
      formatPrompt.setEnabled(enabled);
      formatChoice.setEnabled(enabled);
      separatorPrompt.setEnabled(enabled);
      separatorChoice.setEnabled(enabled);
      samplePrompt.setEnabled(enabled);
      sampleEntry.setEnabled(enabled);
      lengthPrompt.setEnabled(enabled);
      lengthEntry.setEnabled(enabled);
      }

   /**
    * Builds a SimpleDateFormat pattern by replacing each '.' in the format's sample. The
    * replacement is the format's default separator when "none" is chosen, a blank when the entry
    * starts with '&', and otherwise the entry's first character. For example, *USA time "hh.mm aa"
    * with "none" becomes "hh:mm aa", showing something like 02:30 PM, with length 8.
    */
   protected void updateSample()
      {
      int iFormat = formatChoice.getSelectedIndex();
      int iSeparator = separatorChoice.getSelectedIndex();

      // Clamped because the combos may report -1 while their items are being rebuilt.
      if (iFormat < 0)
         {
         iFormat = 0;
         }
      if (iSeparator < 0)
         {
         iSeparator = 0;
         }

      String sSample = samplesArray[iFormat];
      String sSeparator = separatorsArray[iFormat][iSeparator];
      String sPattern;

      if (iSeparator == 0)
         {
         sPattern = sSample.replace('.', defaultSeparatorsArray[iFormat]);
         }
      else
         {
         if (sSeparator.charAt(0) == '&')
            {
            sPattern = sSample.replace('.', ' ');
            }
         else
            {
            sPattern = sSample.replace('.', sSeparator.charAt(0));
            }
         }
      SimpleDateFormat sdf = new SimpleDateFormat(sPattern);
      sampleEntry.setText(sdf.format(date));
      lengthEntry.setText(Integer.toString(lengthsArray[iFormat]));
      }
}
