package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

//===========
//
// JavaCODPage5
//
//===========
public class  JavaCODPage5 extends GuidePage
                           implements ItemListener, FocusListener {

/**
 * Encoding page plus a free-form "other" field; that field has no checkbox and is emitted whenever
 * it is not blank.
 */
private JCheckBox encodingCB;
private JTextField encodingEntry;

private JLabel otherPrompt;  // prompt for entry field
private JTextField otherEntry;

/**
 * Cleared by givenFocus after the first display, so later visits do not move focus.
 */
private boolean firstTimeHere = true;

private ResourceBundle jstrings;  // from the .properties file
private ResourceBundle jstrings2;  // from the .properties file

private String cmdString;  // command string, e.g. "javac -g"

private boolean jdk11flag = false; // JDK 1.1 being used

private JavaCOD base;

public JavaCODPage5(GuideBase dlg, ResourceBundle jstrings, ResourceBundle jstrings2)
{
  super(dlg);

  GuideFormPanel encodingPanel;
  GuideFormPanel otherPanel;

  this.jstrings = jstrings;
  this.jstrings2 = jstrings2;
  // dlg must be a JavaCOD, or the cast throws ClassCastException.
  this.base = (JavaCOD)dlg;

  // ==== instantiate components

  // -encoding
  encodingCB = new JCheckBox(jstrings2.getString("LABEL_ENCODING_CB"));
  encodingEntry = new JTextField(7);

  // ==== put them in containers

  // encoding panel to hold everything
  encodingPanel = new GuideFormPanel();
  encodingPanel.setBorder(BorderFactory.createTitledBorder(
                                jstrings2.getString("LABEL_ENCODING")));

  encodingPanel.addRow(encodingCB, encodingEntry);
  addComponent(encodingPanel, getNextRow(), 0, 1, 3, true);

  // - 'other' task group panel

  otherPanel = new GuideFormPanel();
  otherPanel.setBorder(BorderFactory.createTitledBorder(
                                jstrings2.getString("LABEL_OTHER")));
  otherPrompt = new JLabel(jstrings2.getString("LABEL_OTHER_PROMPT"));
  otherEntry = new JTextField(25);

  otherPanel.addRow(otherPrompt, otherEntry);

  addComponent(otherPanel, getNextRow(), 0, 1, 3, true);

  // extra filler to cause extra spacing
  addFillerLine();

  // ==== set mnemonics

  setMnemonic(encodingCB);
  setMnemonic(otherPrompt, otherEntry);

  // ==== enable components, add listeners
  enableEncodingEntry();

  encodingCB.addItemListener(this);

  encodingEntry.addFocusListener(this);

  otherEntry.addFocusListener(this);
}

//===================================================================
//       deselectAll - all top-level checkboxes off
//===================================================================
void deselectAll()
{
  encodingCB.setSelected(false);

  // The other field has no checkbox, so it is cleared instead.
  otherEntry.setText("");
}

//===================================================================
//       enableEncodingEntry - enabled/disable based on the
//              checkbox, and returns current status
//===================================================================
private boolean enableEncodingEntry()
{
  boolean enable = encodingCB.isSelected();
  encodingEntry.setEnabled(enable);
  // A disabled field takes the page background; an enabled one is white.
  encodingEntry.setBackground(enable ? Color.white : getBackground());
  return enable;			
}

//===================================================================
//       focusGained - 
//===================================================================
public void focusGained(FocusEvent e)
{
}

//===================================================================
//       focusLost - focus left a text field
//===================================================================
public void focusLost(FocusEvent e)
{
  // the text field text may have changed, so update the msg line
  base.updateMsgLine();
}

//===================================================================
//       genCode - create javac command string
//===================================================================
public void genCode (Vector cmdStringV)
{
  // Element 0 must be a String holding the command built so far; the result is written back into
  // element 0.
  StringBuffer cmdStringBuf = new StringBuffer ((String) cmdStringV.elementAt(0));

  // -encoding -->  e.g. -encoding "8859_1"
  if (encodingCB.isSelected()) {
    String encoding = encodingEntry.getText().trim();
    // A checked box with blank text adds nothing.
    if (encoding.length() > 0)
      cmdStringBuf.append(new StringBuffer(" -encoding \"").append(encoding).append("\" ").toString());
  }

  // other arguments
  String other = otherEntry.getText().trim();
  if (other.length() > 0)
     cmdStringBuf.append(new StringBuffer(" \"").append(other).append("\" ").toString());

  // put the overall command string back in the vector
  cmdStringV.setElementAt(cmdStringBuf.toString(), 0);
}

//===================================================================
//       givenFocus - given focus when page is displayed
//===================================================================
public void givenFocus()
{
  if (firstTimeHere)
  {
    encodingCB.requestFocus();
  }
  firstTimeHere = false;
}

//===================================================================
//       itemStateChanged - changed state of the checkbox
//===================================================================
public void itemStateChanged(ItemEvent e)
{
  Object source = e.getSource();
  if (source == encodingCB)
      enableEncodingEntry();

  // (in any case) update the msg line
  base.updateMsgLine();
}

//===================================================================
//       okToEnableFinal - reports if it's OK to enable the final button
//                         (here, anytime)
//===================================================================
public boolean okToEnableFinal() {
  return true; // anytime is ok
}

//===================================================================
//       restoreDefaults - restore default settings
//===================================================================
void restoreDefaults (Properties p) {
  // encoding checkbox
  base.restoreCheckBox(p, encodingCB, "ENCODINGCB");
  // text field
  String prop = p.getProperty("ENCODING");
  if (prop!= null)
      encodingEntry.setText(prop);

  // 'other parameters' field
  prop = p.getProperty("OTHER");
  if (prop!= null)
      otherEntry.setText(prop);
}

//===================================================================
//       saveAsDefaults - save the user entered values as the defaults
//===================================================================
void saveAsDefaults (Properties p) {
  // Keys must match those read in restoreDefaults.
  p.put("ENCODINGCB", new String(encodingCB.isSelected() ? "true" : "false"));
  p.put("ENCODING", encodingEntry.getText().trim());

  p.put("OTHER", otherEntry.getText().trim());
}

//===================================================================
//        setJDK11 - setting whether or not the JDK being used is 1.1
//===================================================================
public void setJDK11 (boolean flag)
{
  jdk11flag = flag;

  // disable components that don't apply to JDK 1.1
  if (jdk11flag) {
    // Unchecking fires itemStateChanged if the box was checked.
    encodingCB.setSelected(false);
  }

  encodingCB.setEnabled (!jdk11flag);
  // Enables the field again from the box state; for JDK 1.1 the box is off, so the field is
  // disabled.
  enableEncodingEntry();
}

//===================================================================
//        setUIfromCmdString - adjust UI components based on the
//             current command string; what follows the encoding
//             argument goes into the 'other' field
//===================================================================
void setUIfromCmdString (String p_cmdString)
{
  // A null input leaves the page unchanged.
  if (p_cmdString == null)
      return;

  String subString;
  int begin, end;
  String user_entry;  // user entered argument
  String rest = null;  // remaining arguments for the 'other' field

  // ========= -encoding "....."

  subString = "-encoding \"";
  // Matches only the option, one space, then a quote, as genCode writes it.
  begin = p_cmdString.indexOf(subString);
  encodingCB.setSelected (begin >= 0);

  // Only text after the closing quote reaches the other field; anything before -encoding is
  // dropped, and with no closing quote the other field is left unchanged.
  if (begin >= 0) { // if have "-encoding ...."
      // find ending double-quote
      end = p_cmdString.indexOf("\"", begin + subString.length());
      // The search starts after the opening quote, so end > 0 means a closing quote was found.
      if (end > 0) {
          // extract the encoding type
          user_entry = p_cmdString.substring(begin + subString.length(), end);
          // A quote as the last character gives an empty rest.
          if (end < p_cmdString.length())
              rest = p_cmdString.substring(end + 1);
      }
      else {
          // extract the encoding type
          user_entry = p_cmdString.substring(begin + subString.length());
      }

      // Stored untrimmed.
      encodingEntry.setText (user_entry);
  }
  else
      rest = p_cmdString;

  // ========= other arguments

  if (rest != null) {
    // e.g. ` "-O -nowarn" ` becomes `-O -nowarn`; the length check leaves a lone '"' as it is.
    rest = rest.trim();
    // If the remaining part is surrounded by double quotes, remove them
    if (rest.length() > 1 && rest.charAt(0) == '\"' &&
        rest.charAt(rest.length()-1) == '\"')
        rest = rest.substring(1, rest.length()-1);

    otherEntry.setText (rest);
  }
}

} // end JavaCODPage5
