/*
 * Builds a list of the identifiers that appear in a document's lines, using each line's font map
 * to find identifier text. getIdentifiers walks every counted line and hands its text and font
 * string to identifiersInString. That method extracts runs marked 'I' or 'H' and strips quoted
 * literals and *IN indicators. updateIdentifiersList then splits the result into words and records
 * each with its line number. positionToIdentifier uses an identifier and a line string to move the
 * editor view.
 */
package unnamed;

import java.util.StringTokenizer;

public class RPGIdentifiers extends LpexCommand {

  /** 
   * Get a list of identifiers and the elements where they appear
   *
   *@param  first         String   
   *@return               RPGIndicatorList      
   */
  public static RPGIndicatorList getIdentifiers(String first) {
    int    element;
    int    num_elements;
    int    cursor_col;
    int    line_num;
    // An empty name, or an LX after which NAME differs from first, returns the empty list with the
    // cursor untouched.
    RPGIndicatorList identifiers = new RPGIndicatorList();

    if (first.length() > 0) {
      lpexCommand("LX " + first);
      // containing 'first'?
      if (lpexGetParm("NAME").equals(first)) {
        // get working position 
        element = lpexGetIntParm("ELEMENT");
        cursor_col = lpexGetIntParm("CURSORCOL");
        // start from first line 
        lpexCommand("TOP");
        num_elements = lpexGetIntParm("LINES");
        line_num = 0;
        // Only lines with SHOW off are counted and scanned, so line_num numbers real lines and the
        // loop ends once LINES of them have been seen.
        if (lpexGetParm("SHOW").equals("OFF")) { 
          line_num++;          
          String facts = identifiersInString(lpexGetText(), lpexGetFonts());
          if (facts.length() != 0) {
            updateIdentifiersList(identifiers, facts, line_num);        
          }
        }
        while (line_num < num_elements)
        {
          lpexNext();
          if (lpexGetParm("SHOW").equals("OFF")) { 
            line_num++;          
            String facts = identifiersInString(lpexGetText(), lpexGetFonts());
            if (facts.length() != 0) {
              updateIdentifiersList(identifiers, facts, line_num);        
            }
          }
        }
        // restore working position
        lpexCommand("FIND ELEMENT "+element);
        lpexCommand("SET CURSORCOL "+cursor_col);
        return identifiers;
      }
    }
    return identifiers;
  }

  /** 
   * Identify identifiers in a string
   *
   *@param  s         String
   *@param  fontmap   String
   *@return           String
   */
  public static String identifiersInString(String s, String fontmap) {
    // Runs of 'I' are collected before runs of 'H', so the returned words are grouped by kind
    // rather than by position. A run reading "'ABC'X" comes out as "X".
    String ret ="";

    char[] idents = {'I','H'};

    int len = s.length();

    int prev_loc = -1;
    int curr_loc = 0;              
    int next_loc = 0;
    int ind_loc  = 0;               
    int num      = 0;
    int end_ind  = 0;               
    int temp     = 0;
    String w = "";

    for (int i = 0; i < idents.length; i++) {
      curr_loc = fontmap.indexOf(idents[i]);
      while (curr_loc >= 0) {
        num = 1;
        // Each run ends at the first differing font character or at the end of the line.
        while (((curr_loc + num) < len) && (fontmap.charAt(curr_loc+num)==idents[i])) {
          num++;
        }
        if ((curr_loc + num) == len)
          w = s.substring((curr_loc)).trim().toUpperCase();
        else     
          w = s.substring(curr_loc, curr_loc+num).trim().toUpperCase();
             // Omit fields in quotes
        temp = 0;
        prev_loc = w.indexOf('\'', temp);
        // An unterminated quote drops everything from it onward; a closed pair is cut out and the
        // search resumes at the same spot.
        while ((prev_loc >= 0) && (temp < w.length())) {
          next_loc = -1;
          if ((prev_loc + 1) <= w.length()) {
            next_loc = w.indexOf('\'', prev_loc + 1); 
          }
          if (next_loc == -1) {
             if (prev_loc > 0) 
                w = w.substring(0,prev_loc);
             else
                w = "";
             temp = w.length() + 1; 
          }
          else {
             if (prev_loc > 0) 
                w = w.substring(0,prev_loc) + w.substring(next_loc+1);
             else
                w = w.substring(next_loc+1);
             temp = prev_loc;    
          }
          prev_loc = w.indexOf('\'', temp); 
        }
              
             // Omit *IN

        temp = 0;              
        ind_loc = w.indexOf("*IN", temp);
        while ((ind_loc >= 0) && (temp < w.length())) {
           // When a letter and at least one more character follow *IN, as in *INLR, five
           // characters go. Otherwise only *IN goes, so *IN01 leaves 01, which
           // updateIdentifiersList later skips because it starts with a digit.
           if (  (ind_loc+5 <= w.length())
               &&(Character.isLetter(w.charAt(ind_loc+3))) )
              end_ind = 5;
           else {
              end_ind = 3;
           }
           if (ind_loc > 0) {
              w = w.substring(0,ind_loc) +
                  w.substring(ind_loc+end_ind);
           } else {
              w = w.substring( ind_loc+end_ind);
           }
           temp = ind_loc;
           if (temp < w.length()) {
              ind_loc = w.indexOf("*IN", temp);
           }
        }
        if (w.length() > 0) {
            if (ret.length()==0) {
              ret = w;
            }
            else {
              ret += " " + w;
            }
        }
        // continue after the current run of identifier characters
        curr_loc = fontmap.indexOf(idents[i],curr_loc+num);
      }
    }
    return ret;
  }


  /**
   * Entry and notification do nothing and report success.
   */
  public static int lpexEntry(String cmd) {
    return 0;
  }

  public static int lpexNotify() {
    return 0;
  }

  public static void positionToIdentifier(String identifier, String element) {
    lpexCommand("LX " + identifier);
       // containing 'identifier'?
    if (lpexGetParm("NAME").equals(identifier)) {
      lpexCommand("GODOC FIND " + identifier);
      lpexCommand("FIND EMPHASIS LINE " + element);
      lpexCommand("SSHOW");
    }
  }

  /** 
   * Add identifiers to the identifiers list
   *
   *@param  identifiers   RPGIndicatorList   List of identifiers
   *@param  facts         String
   *@param  element       int
   */
  public static void updateIdentifiersList(RPGIndicatorList identifiers, String facts, int element)
  {
       // create a new word tokenizer
    StringTokenizer   line = new StringTokenizer(facts, " ,:;*/+-=<>()", false);
    // Splits on blanks and operator characters and keeps only tokens starting with a letter, other
    // than AND and OR; "A+B1 AND 9X" adds A and B1 for that line.
    String            element_str = Integer.toString(element);
    String            word;

    while (line.hasMoreTokens()) {
      word = line.nextToken().toUpperCase();
      if (Character.isLetter(word.charAt(0)))
        if (!word.equals("AND") && !word.equals("OR")) {
          identifiers.add(word, element_str);
        }
    }
    return;
  }

}
