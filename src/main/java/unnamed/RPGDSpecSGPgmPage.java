/*
 * Guide page that lets the user pick a name prefix, then writes the fixed-form RPG definition
 * lines of a program status data structure into a list of source lines. The constructor builds the
 * prompt from the owning RPGDSpecSG's resource strings. genCode later reads that prompt, formats
 * each subfield name through buildName, and passes each line through addSpec so it fits the
 * owner's line limit. The owner also supplies the structure name, the name check run when Final is
 * pressed, and the VARPG setting that decides whether the last three subfields become live lines
 * or comments.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**************************************************************************
* Class: RPGDSpecSGPgmPage                                                *
*                                                                         *
*     Program to put a graphically built DS spec into the RPG code.       *
***************************************************************************/

public class RPGDSpecSGPgmPage extends GuidePage
      implements RPGDSpecPage {

  /**
   * Text field holding the subfield name prefix; it starts as "P_" and is read again, trimmed,
   * every time genCode runs.
   */
  private JTextField prefixEntry;
  private JLabel text;
  /**
   * Owning guide; it supplies the resource strings, the line limit, the structure name, the name
   * check and the VARPG flag.
   */
  private RPGDSpecSG base = null;
  /**
   * Spec type passed in by the caller; it is only stored here.
   */
  private int specType = 0;
  private ResourceBundle rpgstrings;


  public RPGDSpecSGPgmPage(RPGDSpecSG base, int type) {
    super(base);

    this.base = base;
    specType = type;
    // The bundle must be fetched before the label and prompt below, since both read their text
    // from it.
    rpgstrings = base.getRPGStrings();

    text = new JLabel(rpgstrings.getString("LABEL_PSDS_TEXT"));

    prefixEntry = addLabeledPrompt(rpgstrings.getString("LABEL_SF_PREFIX"),
                                   20, false);
    prefixEntry.setText("P_");
    prefixEntry.setToolTipText(rpgstrings.getString("TIP_SF_PREFIX"));

    addFillerLine();
    addComponent(text, getNextRow(), 0, 1, 2, false);
  }

  /***************************************************************************
   * Add a spec, chopping it if it exceeds the max width
   *
   ****************************************************************************/

  private void addSpec(Vector list, String item) {

    // Lines longer than the owner's limit are cut at that length, so with a limit of 80 only the
    // first 80 characters are kept and any trailing comment text past that is lost; shorter lines
    // are added unchanged.
    if (item.length() > base.getLineLimit()) {
      item = item.substring(0, base.getLineLimit());
    }
    list.addElement(item);
  }

  /***************************************************************************
   * Put the structure fields with prefixes in
   *
   ****************************************************************************/

  private static String buildName(String prefix, String fieldName) {

    // Pads prefix plus field name with blanks, then fixes the length at 14 so the name always
    // fills the same columns. With "P_" and "PROC_NAME   " the result is exactly 14 characters.
    // With an empty prefix it is the field name plus two blanks. With "PSDS_" the trailing blanks
    // are cut and "PSDS_PROC_NAME" remains, and any longer prefix loses the end of the field name.
    StringBuffer work = new StringBuffer(prefix + fieldName +
        "                   ");
    work.setLength(14);

    return work.toString();
  }

  /**
   * Finishing is allowed only when the owner accepts the structure name.
   */
  public boolean finalPressed() {
    return base.verifyFieldName();
  }

  public void genCode(Vector list) {

    // The header line naming the structure comes first; the owner's helpers insert the name before
    // the subfields follow.
    RPGDSpecSG.addToVector(list,
          RPGDSpecSG.addNameToSpec(list,
             new StringBuffer("     D                SDS                  "),
             base.getFieldName()).toString());

    // Trimmed so blanks typed around the prefix do not shift the names; an empty prefix leaves the
    // bare field names.
    String prefix = prefixEntry.getText().trim();

    // Each subfield line is "     D " plus the 14-character name plus either a keyword such as
    // *PROC or a start and end position pair, then descriptive text after the asterisk. Pairs
    // followed by "S 0" are zoned numeric with no decimals.
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PROC_NAME   ") +
        "    *PROC                                                  * " +
        "Procedure name").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PGM_STATUS  ") +
        "    *STATUS                                                * " +
        "Status code").toString());
    // Positions 16 to 20 give a five-digit numeric field; the width of every positional field is
    // end minus start plus one.
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PRV_STATUS  ") +
        "         16     20S 0                                      * " +
        "Previous status").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"LINE_NUM    ") +
        "         21     28                                         * " +
        "Src list line num").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"ROUTINE     ") +
        "    *ROUTINE                                               * " +
        "Routine name").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PARMS       ") +
        "    *PARMS                                                 * " +
        "Num passed parms").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"EXCP_TYPE   ") +
        "         40     42                                         * " +
        "Exception type").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"EXCP_NUM    ") +
        "         43     46                                         * " +
        "Exception number").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PGM_LIB     ") +
        "         81     90                                         * " +
        "Program library").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"EXCP_DATA   ") +
        "         91    170                                         * " +
        "Exception data").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"EXCP_ID     ") +
        "        171    174                                         * " +
        "Exception Id").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"DATE        ") +
        "        191    198                                         * " +
        "Date (*DATE fmt)").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"YEAR        ") +
        "        199    200S 0                                      * " +
        "Year (*YEAR fmt)").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"LAST_FILE   ") +
        "        201    208                                         * " +
        "Last file used").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"FILE_INFO   ") +
        "        209    243                                         * " +
        "File error info").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"JOB_NAME    ") +
        "        244    253                                         * " +
        "Job name").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"USER        ") +
        "        254    263                                         * " +
        "User name").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"JOB_NUM     ") +
        "        264    269S 0                                      * " +
        "Job number").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"JOB_DATE    ") +
        "        270    275S 0                                      * " +
        "Date (UDATE fmt)").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"RUN_DATE    ") +
        "        276    281S 0                                      * " +
        "Run date (UDATE)").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"RUN_TIME    ") +
        "        282    287S 0                                      * " +
        "Run time (UDATE)").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"CRT_DATE    ") +
        "        288    293                                         * " +
        "Create date").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"CRT_TIME    ") +
        "        294    299                                         * " +
        "Create time").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"CPL_LEVEL   ") +
        "        300    303                                         * " +
        "Compiler level").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"SRC_FILE    ") +
        "        304    313                                         * " +
        "Source file").toString());
    addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"SRC_LIB     ") +
        "        314    323                                         * " +
        "Source file lib").toString());

    // For VARPG the last three subfields are still written, but with an asterisk in column seven,
    // which turns each into a comment line; otherwise they are real definitions.
    if (!base.isVARPG()) {
      addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"SRC_MBR     ") +
        "        324    333                                         * " +
        "Source file mbr").toString());
      addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PROC_PGM    ") +
        "        334    343                                         * " +
        "Pgm Proc is in").toString());
      addSpec(list, new StringBuffer("     D " +
        buildName(prefix,"PROC_MOD    ") +
        "        344    353                                         * " +
        "Mod Proc is in").toString());
    } else {
      addSpec(list, new StringBuffer("     D*" +
        buildName(prefix,"SRC_MBR     ") +
        "        324    333                                         * " +
        "Source file mbr").toString());
      addSpec(list, new StringBuffer("     D*" +
        buildName(prefix,"PROC_PGM    ") +
        "        334    343                                         * " +
        "Pgm Proc is in").toString());
      addSpec(list, new StringBuffer("     D*" +
        buildName(prefix,"PROC_MOD    ") +
        "        344    353                                         * " +
        "Mod Proc is in").toString());
    }

    // A single-blank line separates the structure from whatever the list receives next.
    list.addElement(" ");
  }

  /**
   * Adds nothing to the list.
   */
  public void genComments(Vector list) {
  }

  public void givenFocus() {
  }

  /**
   * Moving forward or back from this page is never blocked, and the Final button may always be
   * enabled.
   */
  public boolean nextPressed() {
    return true;
  }

  public boolean okToEnableFinal() {
    return true;
  }

  public boolean prevPressed() {
    return true;
  }
}
