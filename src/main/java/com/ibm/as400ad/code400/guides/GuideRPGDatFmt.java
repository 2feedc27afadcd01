/*
 * Date-format variant of the format and separator selector, supplying the DATFMT prompt and the
 * per-format data tables. All tables are parallel arrays indexed by position in the format combo.
 * They are static, so every instance shares them and each construction refills the localized
 * entries.
 */
package com.ibm.as400ad.code400.guides;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class GuideRPGDatFmt extends GuideRPGDatTimBase
   {
   /**
    * Index 0 is replaced with the localized "none" text in createFormatChoice.
    */
   static private String sDatFmts[] = { "none", "*MDY", "*YMD",
                                        "*DMY", "*JUL", "*ISO",
                                        "*USA", "*EUR", "*JIS" };

   static private String sSeparators[][] = new String[9][];
   /**
    * Separator used in the sample when the separator choice is left at "none"; index i belongs to
    * format i.
    */
   static private char cDefaultSeparators[] = { '-', '/', '/',
                                                '/', '/', '-',
                                                '/', '.', '-' };
   /**
    * SimpleDateFormat patterns with '.' marking separator positions; for example, *MDY (index 1)
    * with no separator chosen becomes MM/dd/yy through its default '/'.
    */
   static private String sSamples[] = { "yyyy.MM.dd", "MM.dd.yy", "yy.MM.dd",
                                        "dd.MM.yy", "yy.DDD", "yyyy.MM.dd",
                                        "MM.dd.yyyy", "dd.MM.yyyy", "yyyy.MM.dd" };
   /**
    * Displayed field length: 10 for four-digit-year patterns, 8 for two-digit years, 6 for *JUL's
    * yy.DDD.
    */
   static private int iLengths[] = {  10, 8, 8, 8, 6, 10, 10, 10, 10 };

   /**
    * Called from the base constructor, so only static arrays and the inherited strings are ready
    * at that point.
    */
   protected void createFormatChoice()
      {
      sDatFmts[0] = strings.getString("DT_NONE");

      formatChoice = new JComboBox(sDatFmts);
      formatChoice.setMaximumRowCount(sDatFmts.length);
      formatChoice.setSelectedIndex(0);
      }

   protected void createFormatPrompt()
      {
      formatPrompt = new JLabel("DATFMT: ");
      }

   protected void createSeparatorChoice()
      {
      sSeparators[0] = new String[1];
      sSeparators[1] = new String[6];
      sSeparators[2] = new String[6];
      sSeparators[3] = new String[6];
      sSeparators[4] = new String[6];
      sSeparators[5] = new String[2];
      sSeparators[6] = new String[2];
      sSeparators[7] = new String[2];
      sSeparators[8] = new String[2];

      sSeparators[0][0] = strings.getString("DT_NONE");
      // Formats 1 to 4 (*MDY, *YMD, *DMY, *JUL) offer six separators; formats 5 to 8 offer "none"
      // plus one fixed separator.
      for(int index=1; index<5; index++)
         {
         sSeparators[index][0] = strings.getString("DT_NONE");
         sSeparators[index][1] = strings.getString("DT_SLASH");
         sSeparators[index][2] = strings.getString("DT_DASH");
         sSeparators[index][3] = strings.getString("DT_COMMA");
         sSeparators[index][4] = strings.getString("DT_PERIOD");
         sSeparators[index][5] = strings.getString("DT_AMPERSAND");
         }
      sSeparators[5][0] = strings.getString("DT_NONE");
      sSeparators[5][1] = strings.getString("DT_DASH");
      sSeparators[6][0] = strings.getString("DT_NONE");
      sSeparators[6][1] = strings.getString("DT_SLASH");
      sSeparators[7][0] = strings.getString("DT_NONE");
      sSeparators[7][1] = strings.getString("DT_PERIOD");
      sSeparators[8][0] = strings.getString("DT_NONE");
      sSeparators[8][1] = strings.getString("DT_DASH");


      // Starts with format 0's single entry, matching the initial format selection; formatSelected
      // swaps in the right list later. The row count allows up to 9 visible entries.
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
