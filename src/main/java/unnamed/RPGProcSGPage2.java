/*
 * Builds a wizard page that prompts for an RPG procedure's return type and a description, then
 * writes that choice into generated source. Header comments get a "Returns:" line, while
 * genProcedureCodeInfo and genProtoTypeCodeInfo stamp the type text into a caller-supplied spec
 * line at index 35. genProcedureCodeEndInfo declares a standalone retField with that type and
 * appends its name to the caller's buffer. Final-button checks are left to the type prompt, and
 * the navigation hooks always accept.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideRPGTypePrompt;
import com.ibm.as400ad.code400.guides.GuideSpinButton;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**************************************************************************
 * File Name: RPGProcSGPage2.java
 *
 * Description:  RPGProcSGPage2 handles the prompting of the RPG Procedure
 * return value type.
 *************************************************************************/

 public class RPGProcSGPage2
     extends GuidePage
     implements RPGProcPage
 {
     /**
      * Free-text description of the return value, used only in the procedure header comment.
      */
     JTextField retCmt;
     RPGProcSG base= null;
     GuideRPGTypePrompt typePanel;
     private GuideSpinButton procNbrParms;
   private ResourceBundle rpgstrings;
     public RPGProcSGPage2(RPGProcSG base) {
         super(base);
         this.base = base;

       // Obtain RPG string table entries.
       rpgstrings= base.getRPGStrings();

         // The type prompt is the sole source of the getLengthTypeDecimals text used by every gen
         // method below.
         typePanel = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this,
         rpgstrings.getString("LABEL_RETURN_TYPE"), false);

         addFillerLine();

         retCmt = addLabeledPrompt(rpgstrings.getString("LABEL_RETURN_DESC"),
         20, false);

         addFillerLine();
     }

//===========================================================================
     public boolean finalPressed()
     {
         return typePanel.finalPressed();
      }
//===========================================================================
     public boolean genProcedureCode(Vector spec) {
         return true;
     }
//===========================================================================
     public StringBuffer genProcedureCodeEndInfo(Vector spec, StringBuffer ls)
     {
         // Template for a standalone field named retField; the type text overwrites characters in
         // place, so the template must be at least 35 plus that text's length long or setCharAt
         // throws.
         StringBuffer sb = new StringBuffer(
             "     D retField        S                                                       ");

         String data = typePanel.getLengthTypeDecimals();
         int i = 0;
         while (i < data.length())
         {
           // Copying starts at index 35, so a three-character text fills indexes 35, 36 and 37.
           sb.setCharAt(35 + i, data.charAt(i++));
         }

         // Adds three lines in order: a comment, the retField declaration and a blank separator.
         spec.addElement(new String("     D* Local fields"));
         spec.addElement(sb.toString());
         spec.addElement(new String(" "));

         // The field name goes into the caller's buffer, and that same buffer is returned.
         ls.append("retField");
         return ls;
     }
//===========================================================================
     public StringBuffer genProcedureCodeInfo(Vector spec, StringBuffer ls)
     {
         int i = 0;
         String data = typePanel.getLengthTypeDecimals();
         while (i < data.length())
         {
           // Overwrites the caller's line in place without touching spec; the line must be long
           // enough to hold the text from index 35.
           ls.setCharAt(35 + i, data.charAt(i++));
         }
         return ls;
     }
//===========================================================================
     public boolean genProcedureHeaderComments(Vector spec)
     {
       // A description of only blanks counts as empty, but a non-blank one is appended untrimmed.
       if (retCmt.getText().trim().length() > 0)
       {
         StringBuffer sb = new StringBuffer(
           "     P* Returns:        ");
         sb.append(retCmt.getText());
         spec.addElement(sb.toString());
       }
       else
       {
         // An empty description still produces the label, so the header always has a Returns
         // entry.
         spec.addElement(
           new String("     P* Returns:        "));
       }
       return true;
     }
//===========================================================================
     public boolean genProcedureHeaderCommentsEnd(Vector spec)
     {
         return true;
     }
//===========================================================================
     public boolean genProtoTypeCode(Vector spec) {
         return true;
     }
//===========================================================================
     public StringBuffer genProtoTypeCodeInfo(Vector spec, StringBuffer ls)
     {
         int i = 0;
         String data = typePanel.getLengthTypeDecimals();
         while (i < data.length())
         {
           ls.setCharAt(35 + i, data.charAt(i++));
         }
         return ls;
     }
//===========================================================================
     public boolean genProtoTypeHeaderComments(Vector spec) {
         return true;
     }
//===========================================================================
     public void givenFocus() {
         typePanel.requestFocus();
     }
//===========================================================================
     public boolean nextPressed() {
         return true;
     }
//===========================================================================
     public boolean okToEnableFinal() {

         // The page adds no rules of its own here; enabling Final depends only on the type prompt.
         return typePanel.okToEnableFinal();

     }

//===========================================================================
     public boolean prevPressed() {
         return true;
     }
 }
