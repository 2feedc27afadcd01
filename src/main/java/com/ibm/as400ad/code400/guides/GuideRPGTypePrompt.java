/*
 * Builds a panel that prompts for an RPG IV data type and turns the choice into D-spec text. The
 * combo box selection sets currType, which decides the entries enableEntries turns on, the lengths
 * lengthAllowed accepts and the padding getLengthTypeDecimals writes. Type and dimension changes
 * are passed to registered GuideRPGTypeListener objects. Type, dimension and length changes ask
 * the guide to re-evaluate its Final button. okToEnableFinal is the quick check, finalPressed
 * checks the values and reports the first bad one, and getLengthTypeDecimals builds the text.
 */
package com.ibm.as400ad.code400.guides;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * RPG IV data type prompt.  The user picks a data type and gives its
 * length, decimals, array dimension and, for dates and times, the
 * format.  The result is the text of D-spec columns 36 onward.
 */
public class GuideRPGTypePrompt extends JPanel
                                implements ActionListener, DocumentListener
   {
   // Type codes, the bundle key of each name, and what each needs...
   private static final String TYPES     = "ABCDFGINPSTUZ*";
   /**
    * Membership is tested with indexOf(currType). A blank currType is in none of these strings, so
    * nothing is enabled before a type is picked.
    */
   private static final String LENGTH    = "ABCFGIPSU";    // length required
   private static final String DECIMALS  = "BPS";          // decimals allowed
   private static final String ZERO_DECS = "IU";           // decimals always 0
   /**
    * Upper bound for decimals and for the length of 'P' and 'S' types.
    */
   private static final int    MAX_DEC   = 30;

   private GuidePage      page;
   private ResourceBundle strings;
   private JComboBox      typeChoice;
   private JTextField     lengthEntry;
   private JTextField     decimalsEntry;
   private JCheckBox      dimCB;
   private JTextField     dimEntry;
   private GuideRPGDatFmt datFmt;
   private GuideRPGTimFmt timFmt;
   /**
    * Told of type and dimension changes in the order they were added; a listener added twice is
    * called twice.
    */
   private Vector         listeners = new Vector();
   /**
    * Blank until a type is picked; the blank first combo item maps back to ' '.
    */
   private char           currType  = ' ';

   public GuideRPGTypePrompt(GuidePage page)
      {
      this.page = page;
      strings = page.getGuideBase().getStringsResource();
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      typeChoice = new JComboBox();
      typeChoice.addItem(" ");
      for (int i=0; i < TYPES.length(); i++)
         typeChoice.addItem(TYPES.charAt(i) + " - " + strings.getString("TYPE_" + typeKey(TYPES.charAt(i))));
      typeChoice.setEditable(false);
      lengthEntry   = new JTextField(5);
      decimalsEntry = new JTextField(2);
      dimCB         = new JCheckBox(strings.getString("LABEL_TYPE_DIM"));
      dimEntry      = new JTextField(5);
      datFmt        = new GuideRPGDatFmt();
      timFmt        = new GuideRPGTimFmt();

      JPanel line1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
      line1.add(typeChoice);
      line1.add(new JLabel(strings.getString("LABEL_TYPE_LENGTH")));
      line1.add(lengthEntry);
      line1.add(new JLabel(strings.getString("LABEL_TYPE_DECIMALS")));
      line1.add(decimalsEntry);
      JPanel line2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
      line2.add(dimCB);
      line2.add(dimEntry);
      line2.add(datFmt);
      line2.add(timFmt);
      add(line1);
      add(line2);

      typeChoice.addActionListener(this);
      dimCB.addActionListener(this);
      // Only the length is watched, because okToEnableFinal depends on whether the length is blank
      // and not on decimals or dimension.
      lengthEntry.getDocument().addDocumentListener(this);
      // Runs with currType still blank, so length and decimals start disabled and both format
      // panels start hidden.
      enableEntries();
      }

   // =====================================================================
   // Add label and prompt on the page's next row...
   // =====================================================================
   public static GuideRPGTypePrompt addLabeledRPG4TypesDropdown(GuidePage page,
                                                               String labelStr,
                                                               boolean stretch)
      {
      JLabel label = new JLabel(labelStr+": ");
      GuideRPGTypePrompt prompt = new GuideRPGTypePrompt(page);
      int row = page.getNextRow();
      page.addComponent(label, row, 0, 1, 1, false);
      page.addComponent(prompt, row, 1, 1, 1, stretch);
      label.setDisplayedMnemonic(page.getUniqueMnemonic(labelStr));
      // The label's mnemonic moves focus to the combo box, not to the panel.
      label.setLabelFor(prompt.typeChoice);
      return(prompt);
      }

   public void addTypeListener(GuideRPGTypeListener listener)
      {
      listeners.addElement(listener);
      }

   public void actionPerformed(ActionEvent evt)
      {
      if (evt.getSource() == typeChoice)
         {
         int index = typeChoice.getSelectedIndex();
         // Example: index 0 is the blank item and gives ' '; index 3 gives TYPES.charAt(2), 'C'.
         currType = (index > 0) ? TYPES.charAt(index-1) : ' ';
         enableEntries();
         // Listeners run after enableEntries, so they see the new enabled state of the entries.
         for (int i=0; i < listeners.size(); i++)
            ((GuideRPGTypeListener)listeners.elementAt(i)).typeSelected(currType);
         }
      else
         {
         // dimCB is the only other source registered with this listener.
         dimEntry.setEnabled(dimCB.isSelected());
         for (int i=0; i < listeners.size(); i++)
            ((GuideRPGTypeListener)listeners.elementAt(i)).dimSelected(dimCB.isSelected());
         }
      // Runs after either kind of change, so the guide can turn Final on or off.
      page.getGuideBase().enableDisableFinal();
      }

   private void enableEntries()
      {
      lengthEntry.setEnabled(LENGTH.indexOf(currType) >= 0);
      decimalsEntry.setEnabled(DECIMALS.indexOf(currType) >= 0);
      dimEntry.setEnabled(dimCB.isSelected());
      datFmt.setVisible(currType == 'D');
      timFmt.setVisible(currType == 'T');
      // Showing or hiding the format panels changes the layout, so the panel is revalidated.
      revalidate();
      }

   // =====================================================================
   // Check the entries; a bad one gets a message...
   // =====================================================================
   public boolean finalPressed()
      {
      GuideBase guide = page.getGuideBase();
      // Stays 0 when the length entry is off; every type in DECIMALS is also in LENGTH, so the
      // decimals bound below uses the entered length.
      int length = 0;
      if (lengthEntry.isEnabled())
         {
         // Text that is not a number becomes -1, which lengthAllowed rejects for every type.
         length = number(lengthEntry);
         if (!lengthAllowed(length))
            {
            guide.issueInfoAreaMessage(strings.getString("MSG_TYPE_LENGTH"));
            lengthEntry.requestFocus();
            return(false);
            }
         }
      // Blank decimals pass here; getLengthTypeDecimals writes 0 for them.
      if (decimalsEntry.isEnabled() && decimalsEntry.getText().trim().length() > 0)
         {
         int decimals = number(decimalsEntry);
         // Example: 'P' with length 7 passes decimals 2 but fails decimals 8, because 8 > 7.
         if (decimals < 0 || decimals > length || decimals > MAX_DEC)
            {
            guide.issueInfoAreaMessage(strings.getString("MSG_TYPE_DECIMALS"));
            decimalsEntry.requestFocus();
            return(false);
            }
         }
      if (dimCB.isSelected())
         {
         int dim = number(dimEntry);
         // Checks stop at the first failure, so the message and focus point at that entry; a
         // non-number gives -1 and fails.
         if (dim < 1 || dim > 32767)
            {
            guide.issueInfoAreaMessage(strings.getString("MSG_TYPE_DIM"));
            dimEntry.requestFocus();
            return(false);
            }
         }
      return(true);
      }

   // =====================================================================
   // Text for columns 36 on: length (36-39), type (40), decimals (41-42),
   // then the keywords from column 44...
   // =====================================================================
   public String getLengthTypeDecimals()
      {
      StringBuffer sb = new StringBuffer();
      // A disabled entry gives blanks even if it still holds text from an earlier type.
      String length = lengthEntry.isEnabled() ? lengthEntry.getText().trim() : "";
      String decimals = decimalsEntry.isEnabled() ? decimalsEntry.getText().trim() : "";
      // 'I' and 'U' always get "0"; 'P' with blank decimals gets "0"; 'A' with blank decimals
      // stays blank.
      if (ZERO_DECS.indexOf(currType) >= 0 || (decimals.length() == 0 && DECIMALS.indexOf(currType) >= 0))
         decimals = "0";
      // Example: 'P', length "7" and decimals "2" give "   7P 2", and with dimension 10 the result
      // is "   7P 2 DIM(10)".
      sb.append(rightAlign(length, 4));
      sb.append(currType);
      sb.append(rightAlign(decimals, 2));
      if (dimCB.isSelected())
         sb.append(" DIM(" + dimEntry.getText().trim() + ")");
      String format = "";
      if (currType == 'D')
         format = datFmt.getFormat();
      else if (currType == 'T')
         format = timFmt.getFormat();
      if (format.length() > 0)
         sb.append(" " + format);
      return(sb.toString());
      }

   private boolean lengthAllowed(int length)
      {
      // Example: 'I' with length 4 fails, and with 5 it passes; 'F' accepts only 4 or 8.
      switch (currType)
         {
         case 'B': return(length >= 1 && length <= 9);
         case 'P':
         case 'S': return(length >= 1 && length <= MAX_DEC);
         case 'F': return(length == 4 || length == 8);
         case 'I':
         case 'U': return(length == 3 || length == 5 || length == 10 || length == 20);
         // Reached by the other length types, 'A', 'C' and 'G'.
         default : return(length >= 1 && length <= 9999);
         }
      }

   private static int number(JTextField field)
      {
      try
         {
         // Blank or non-digit text returns -1, which is outside every range these callers accept.
         return(Integer.parseInt(field.getText().trim()));
         }
      catch (NumberFormatException exc)
         {
         return(-1);
         }
      }

   /**
    * A type is needed, and a length where the type has one.
    */
   public boolean okToEnableFinal()
      {
      if (currType == ' ')
         return(false);
      // Only checks presence; whether the values are in range is left to finalPressed.
      return(!lengthEntry.isEnabled() || lengthEntry.getText().trim().length() > 0);
      }

   public void requestFocus()
      {
      typeChoice.requestFocus();
      }

   private static String rightAlign(String text, int width)
      {
      StringBuffer sb = new StringBuffer();
      // Pads on the left to the width; text already at or past the width is neither padded nor
      // cut.
      for (int i=text.length(); i < width; i++)
         sb.append(' ');
      return(sb.append(text).toString());
      }

   private static String typeKey(char type)
      {
      // '*' maps to the key suffix PTR; every other code uses its own letter.
      return((type == '*') ? "PTR" : String.valueOf(type));
      }

   // =====================================================================
   // Length entry changes: Final may now be on or off...
   // =====================================================================
   public void insertUpdate(DocumentEvent evt)
      {
      // Typing in or deleting from the length entry can change okToEnableFinal's result.
      page.getGuideBase().enableDisableFinal();
      }

   public void removeUpdate(DocumentEvent evt)
      {
      page.getGuideBase().enableDisableFinal();
      }

   public void changedUpdate(DocumentEvent evt)
      {
      }
   }
