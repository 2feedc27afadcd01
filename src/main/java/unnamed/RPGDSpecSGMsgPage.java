/*
 * Builds one page of the definition guide for one of three message kinds, picked by the type
 * passed in: a user-styled message with text and an optional title, a predefined message chosen by
 * number, or a hard-coded text literal. The constructor adds only the prompts that kind needs, and
 * finalPressed checks the entries. genCode then appends to the caller's vector the definition
 * lines, the response-code definition, the DSPLY calculation and, when a response is entered, an
 * IF/ELSE/ENDIF test of it. The field name in the generated lines comes from the guide, not from
 * this page.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**************************************************************************
* Class: RPGDSpecSGMsgPage                                                *
*                                                                         *
*     VARPG message: the definitions and the DSPLY calculation that      *
*     show a user-styled, predefined or hard-coded message, and the      *
*     test of its response.                                               *
***************************************************************************/

public class RPGDSpecSGMsgPage extends GuidePage
      implements RPGDSpecPage {

  private RPGDSpecSG base = null;
  private int specType = 0;
  private ResourceBundle rpgstrings;
  /**
   * Only one of textEntry and numberEntry is created, so reads go through getRequiredEntry;
   * titleEntry stays null except on the user-styled page.
   */
  private JTextField textEntry = null;      // user-styled, hard-coded
  private JTextField titleEntry = null;     // user-styled
  private JTextField numberEntry = null;    // predefined
  private JTextField responseEntry;


  public RPGDSpecSGMsgPage(RPGDSpecSG base, int type) {
    super(base);

    this.base = base;
    specType = type;
    rpgstrings = base.getRPGStrings();

    if (specType == DSPEC_TYPE_MESSAGE_DEFINED_PAGE) {
      // The predefined kind gets a four-character number prompt instead of the 30-character text
      // prompt.
      numberEntry = addLabeledPrompt(rpgstrings.getString("LABEL_MSG_NUMBER"),
                                     4, true);
      numberEntry.setToolTipText(rpgstrings.getString("TIP_MSG_NUMBER"));
    } else {
      textEntry = addLabeledPrompt(rpgstrings.getString("LABEL_MSG_TEXT"),
                                   30, true);
      textEntry.setToolTipText(rpgstrings.getString("TIP_MSG_TEXT"));
    }
    if (specType == DSPEC_TYPE_MESSAGE_USER_PAGE) {
      titleEntry = addLabeledPrompt(rpgstrings.getString("LABEL_MSG_TITLE"),
                                    30, false);
      titleEntry.setToolTipText(rpgstrings.getString("TIP_MSG_TITLE"));
    }
    responseEntry = addLabeledPrompt(rpgstrings.getString("LABEL_MSG_RESPONSE"),
                                     9, false);
    responseEntry.setToolTipText(rpgstrings.getString("TIP_MSG_RESPONSE"));
    addFillerLine();
  }

  /***************************************************************************
   * Put a name or literal in factor 1 (columns 12-25) of a C-spec
   *
   ****************************************************************************/

  private static String factor1(String cspec, String value) {
    // Padding and then truncating gives exactly 14 characters, so the value fills factor 1 and
    // blanks what was there; for MSG1 the slice becomes MSG1 followed by ten blanks. Longer values
    // would be cut, which finalPressed prevents by refusing a factor 1 over 14 characters.
    StringBuffer work = new StringBuffer(value + "              ");
    work.setLength(14);
    // Zero-based indexes 11 to 24 are columns 12 to 25.
    return new StringBuffer(cspec).replace(11, 25, work.toString()).toString();
  }

  private String getRequiredEntry() {
    // Whichever of the two prompts was created holds the entry that must be filled.
    JTextField entry = (numberEntry != null) ? numberEntry : textEntry;
    return entry.getText().trim();
  }

  public boolean finalPressed() {
    String errMsg = null;
    if (specType == DSPEC_TYPE_MESSAGE_DEFINED_PAGE) {
      int number = -1;
      try {
        // Text that is not a whole number leaves -1, so it fails the range check below just as 0
        // or 10000 would.
        number = Integer.parseInt(getRequiredEntry());
      } catch (NumberFormatException exc) {
      }
      if (number < 1 || number > 9999) {
        errMsg = rpgstrings.getString("MSG_ERROR_MSGNBR");
      }
    }
    if (errMsg == null) {
      // In a hard-coded literal, apostrophes are doubled and the whole is quoted, so It's becomes
      // 'It''s', seven characters. That quoted form, or the field name for the other kinds, must
      // fit the 14 columns of factor 1.
      String factor1 = (specType == DSPEC_TYPE_MESSAGE_HARDCODED_PAGE)
                          ? "'" + UIHelpers.stringSubstitute(getRequiredEntry(), "'", "''") + "'" : base.getFieldName();
      if (factor1.length() > 14) {
        errMsg = rpgstrings.getString("MSG_ERROR_FACTOR1");
      }
    }
    // An error goes to the info area, and the false result keeps the guide from finishing.
    if (errMsg != null) {
      base.issueInfoAreaMessage(errMsg);
    }
    return (errMsg == null);
  }

  public void genCode(Vector v) {
    String name = base.getFieldName();
    StringBuffer sb;

    // The definitions: the message, or the field of its number...
    if (specType == DSPEC_TYPE_MESSAGE_USER_PAGE) {
      // The user-styled kind defines the message itself under the field name, with its text and,
      // when given, a title, each quoted with apostrophes doubled.
      sb = RPGDSpecSG.addNameToCSpec(v, new StringBuffer(LINE_DSPEC_MSG), name);
      sb.append("MSGTEXT('").append(UIHelpers.stringSubstitute(getRequiredEntry(), "'", "''")).append("')");
      String title = titleEntry.getText().trim();
      if (title.length() > 0) {
        sb.append(" MSGTITLE('").append(UIHelpers.stringSubstitute(title, "'", "''")).append("')");
      }
      RPGDSpecSG.addToVector(v, sb.toString());
    } else if (specType == DSPEC_TYPE_MESSAGE_DEFINED_PAGE) {
      sb = RPGDSpecSG.addNameToCSpec(v, new StringBuffer(LINE_DSPEC_MFLD), name);
      RPGDSpecSG.addToVector(v, sb.toString());
    }
    // ... and the response code
    RPGDSpecSG.addToVector(v, LINE_DSPEC_MRC);

    // The calculation that shows the message
    if (specType == DSPEC_TYPE_MESSAGE_USER_PAGE) {
      RPGDSpecSG.addToVector(v, factor1(LINE_CSPEC_MSG4, name));
    } else if (specType == DSPEC_TYPE_MESSAGE_DEFINED_PAGE) {
      // The predefined kind first assigns the entered number to the named field, then shows the
      // message through it, like the user-styled kind.
      RPGDSpecSG.addToVector(v, LINE_CSPEC_MSG5 + name + " = " + getRequiredEntry());
      RPGDSpecSG.addToVector(v, factor1(LINE_CSPEC_MSG4, name));
    } else {
      // The hard-coded kind puts the quoted literal straight into factor 1 of the show
      // calculation.
      RPGDSpecSG.addToVector(v, factor1(LINE_CSPEC_MSG1, "'" + UIHelpers.stringSubstitute(getRequiredEntry(), "'", "''") + "'"));
    }

    // The test of the response
    String response = responseEntry.getText().trim();
    if (response.length() > 0) {
      // The three lines of the response test are added only when a response is entered, and they
      // go into the vector directly rather than through addToVector.
      v.addElement(LINE_CSPEC_MSGRC + response);
      v.addElement(LINE_CSPEC_ELSE);
      v.addElement(LINE_CSPEC_ENDIF);
    }
  }

  public boolean okToEnableFinal() {
    // Final is offered once the number or text is filled in; the title and the response are
    // optional.
    return (getRequiredEntry().length() > 0);
  }
}
