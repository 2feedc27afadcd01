/*
 * Time-format variant of the selector, supplying the TIMFMT prompt and per-format tables indexed
 * by position in the format combo. The tables are static and shared by all instances. The create
 * methods, called from the base constructor, fill in their localized entries.
 */
package com.ibm.as400ad.code400.guides;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class GuideRPGTimFmt extends GuideRPGDatTimBase
   {
   /**
    * Entry 0 is overwritten with the localized "none" text.
    */
   static private String sTimFmts[] = { "none", "*HMS", "*ISO",
                                        "*USA", "*EUR", "*JIS" };


   static private String sSeparators[][] = new String[6][];
   /**
    * Separator substituted for '.' in the sample when "none" is selected; index 0 keeps the dots
    * unchanged.
    */
   static private char cDefaultSeparators[] = { '.', ':', '.',
                                                ':', '.', ':', };
   /**
    * Every pattern is 24-hour except *USA (index 3), which uses a 12-hour clock with an AM/PM
    * marker, for example 02:30 PM.
    */
   static private String sSamples[] = { "HH.mm.ss", "HH.mm.ss", "HH.mm.ss",
                                        "hh.mm aa", "HH.mm.ss", "HH.mm.ss" };
   /**
    * Every time format shows a length of 8.
    */
   static private int iLengths[] = {  8, 8, 8, 8, 8, 8 };

   protected void createFormatChoice()
      {
      sTimFmts[0] = strings.getString("DT_NONE");

      formatChoice = new JComboBox(sTimFmts);
      formatChoice.setMaximumRowCount(sTimFmts.length);
      formatChoice.setSelectedIndex(0);
      }

   protected void createFormatPrompt()
      {
      formatPrompt = new JLabel("TIMFMT: ");
      }

   protected void createSeparatorChoice()
      {
      sSeparators[0] = new String[1];
      // Only *HMS (index 1) offers a choice of separators; the other formats have "none" plus one
      // fixed separator.
      sSeparators[1] = new String[5];
      sSeparators[2] = new String[2];
      sSeparators[3] = new String[2];
      sSeparators[4] = new String[2];
      sSeparators[5] = new String[2];

      sSeparators[0][0] = strings.getString("DT_NONE");
      sSeparators[1][0] = strings.getString("DT_NONE");
      sSeparators[1][1] = strings.getString("DT_COLON");
      sSeparators[1][2] = strings.getString("DT_COMMA");
      sSeparators[1][3] = strings.getString("DT_PERIOD");
      sSeparators[1][4] = strings.getString("DT_AMPERSAND");
      sSeparators[2][0] = strings.getString("DT_NONE");
      sSeparators[2][1] = strings.getString("DT_PERIOD");
      sSeparators[3][0] = strings.getString("DT_NONE");
      sSeparators[3][1] = strings.getString("DT_COLON");
      sSeparators[4][0] = strings.getString("DT_NONE");
      sSeparators[4][1] = strings.getString("DT_PERIOD");
      sSeparators[5][0] = strings.getString("DT_NONE");
      sSeparators[5][1] = strings.getString("DT_COLON");

      // Begins with format 0's single entry; formatSelected loads the list matching the chosen
      // format.
      separatorChoice = new JComboBox(sSeparators[0]);
      separatorChoice.setMaximumRowCount(sSeparators.length);
      separatorChoice.setSelectedIndex(0);

      }

   protected void createSeparatorPrompt()
      {
      separatorPrompt = new JLabel(strings.getString("LABEL_SEPARATOR"));
      }

   protected char[] getDefaultSeparatorsArray()
      {
      return(cDefaultSeparators);
      }

   protected int[] getLengthsArray()
      {
      return(iLengths);
      }

   protected String[] getSamplesArray()
      {
      return(sSamples);
      }

   protected String[][] getSeparatorsArray()
      {
      return(sSeparators);
      }
   }
