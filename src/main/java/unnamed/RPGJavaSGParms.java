/*
 * Wizard page that collects one procedure parameter for generated RPG source: a data type from a
 * type prompt, VALUE or CONST passing, OPTIONS keywords, a name and a description. The check box
 * listener and the type callbacks keep the option boxes consistent, enabling or clearing them as
 * the type, the array flag and the passing mode change. genProcedureCode and genProtoTypeCode both
 * emit the same D-spec through genParmDspec. When the text would pass column 80, that method moves
 * the last keyword onto a continuation line. genProcedureHeaderComments writes a P* line with the
 * name and description.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideRPGTypeListener;
import com.ibm.as400ad.code400.guides.GuideRPGTypePrompt;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RPGJavaSGParms extends GuidePage
   implements RPGJavaPage, ActionListener, GuideRPGTypeListener
{
   private JTextField     parmName;
   private JTextField     parmCmt;
   private JCheckBox      constCB;
   private JCheckBox      valueCB;
   private JCheckBox      nopassCB;
   private JCheckBox      omitCB;
   private JCheckBox      varsizeCB;
   private JCheckBox      stringCB;
   private JCheckBox      rightAdjCB;
   GuideRPGTypePrompt     typePanel;
   /**
    * Set by dimSelected; an array parameter allows *VARSIZE.
    */
   private boolean        arrayFlag = false;
   /**
    * The type letter last reported to typeSelected. It is blank until then, which keeps every
    * type-dependent option off.
    */
   private char           currType = ' ';
   private RPGJavaSG base;
   private ResourceBundle rpgstrings;


   public RPGJavaSGParms(RPGJavaSG base)
   {
      super(base);
      this.base = base;
      rpgstrings = base.getRPGStrings();

      // The page registers for type changes so that typeSelected can re-check the options.
      typePanel = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this,
  		                                      rpgstrings.getString("LABEL_DATATYPE"),
                                              false);
      typePanel.addTypeListener(this);

      JPanel panelc = new JPanel(new GridLayout(1,2));
      panelc.setBorder(BorderFactory.createTitledBorder(
                          rpgstrings.getString("LABEL_PARM_PASS_OPTIONS")));

      constCB = new JCheckBox(rpgstrings.getString("LABEL_CONST"));
      valueCB = new JCheckBox(rpgstrings.getString("LABEL_VALUE"));

      setMnemonic(constCB);
      setMnemonic(valueCB);
      constCB.addActionListener(this);
      valueCB.addActionListener(this);

      panelc.add(valueCB);
      panelc.add(constCB);
      addComponent(panelc, getNextRow(), 0, 1, 2, false);

      GuideFormPanel optionp = new GuideFormPanel();
      optionp.setBorder(BorderFactory.createTitledBorder(
                           rpgstrings.getString("LABEL_PARM_OPTIONS")));

      nopassCB = new JCheckBox(rpgstrings.getString("LABEL_OPTION_NOPASS"));
      omitCB = new JCheckBox(rpgstrings.getString("LABEL_OPTION_OMIT"));
      varsizeCB = new JCheckBox(rpgstrings.getString("LABEL_OPTION_VARSIZE"));
      // These three start disabled; the allow methods enable them once the type and passing mode
      // permit.
      varsizeCB.setEnabled(false);
      stringCB = new JCheckBox(rpgstrings.getString("LABEL_OPTION_STRING"));
      stringCB.setEnabled(false);
      rightAdjCB = new JCheckBox(rpgstrings.getString("LABEL_OPTION_RIGHTADJ"));
      rightAdjCB.setEnabled(false);

      setMnemonic(nopassCB);
      setMnemonic(omitCB);
      setMnemonic(varsizeCB);
      setMnemonic(stringCB);
      setMnemonic(rightAdjCB);

      optionp.addRow(nopassCB, omitCB);
      optionp.addRow(varsizeCB, stringCB);
      optionp.addRow(rightAdjCB, 2);
      addComponent(optionp, getNextRow(), 0, 1, 2, false);

      parmName = addLabeledPrompt(
                    rpgstrings.getString("LABEL_PARM_NAME"),
                    20, true);
      parmCmt = addLabeledPrompt(rpgstrings.getString("LABEL_PARM_DESC"),
                                 20, false);
   }


   /**
    * VALUE and CONST exclude each other, and VALUE also clears and disables *OMIT. Each change
    * re-runs the allow checks, because *STRING and *RIGHTADJ need one of the two and VALUE rules
    * out *VARSIZE.
    */
   public void actionPerformed(ActionEvent ae)
   {
      Object src = ae.getSource();

      if (src == constCB)
      {
         if (constCB.isSelected())
            deSelect(valueCB);
         allowStringOption();
         allowRightAdjOption();
      }

      if (src == valueCB)
      {
         if (valueCB.isSelected())
         {
            deSelect(constCB);
            deSelect(omitCB);
         }
         omitCB.setEnabled(!valueCB.isSelected());
         allowVarSize();
         allowStringOption();
         allowRightAdjOption();
      }
   }


   /**
    * *RIGHTADJ is allowed only for the A or G types passed by VALUE or CONST; otherwise the box is
    * cleared and disabled.
    */
   private boolean allowRightAdjOption()
   {
      boolean b = false;

      if (((valueCB.isSelected()) || (constCB.isSelected())) &&
          ((currType == 'A') ||
           (currType == 'G')))
         b = true;

      if (!b)
         deSelect(rightAdjCB);
      rightAdjCB.setEnabled(b);

      return b;
   }


   /**
    * *STRING is allowed only when the type is '*' and the parameter is passed by VALUE or CONST.
    */
   private boolean allowStringOption()
   {
      boolean b = false;

      if (((valueCB.isSelected()) || (constCB.isSelected())) &&
          (currType == '*'))
         b = true;

      if (!b)
         deSelect(stringCB);
      stringCB.setEnabled(b);

      return b;
   }


   /**
    * *VARSIZE is allowed for arrays or the A and G types, but never with VALUE. E.g. an A type
    * passed by CONST enables it, and switching to VALUE clears it.
    */
   private boolean allowVarSize()
   {
      boolean b = false;

      if ((arrayFlag) || (currType == 'A')
          || (currType == 'G'))
         b = true;
      if (valueCB.isSelected())
         b = false;

      if (!b)
         deSelect(varsizeCB);
      varsizeCB.setEnabled(b);

      return b;
   }


   /**
    * Clears the box through doClick, so its action listeners fire as for a user click; for VALUE
    * and CONST this re-enters actionPerformed. A box that is already clear is left alone.
    */
   private void deSelect(JCheckBox box)
   {
      if (box.isSelected())
         box.doClick();
   }


   /**
    * Records the array flag; only *VARSIZE and *STRING are re-checked here.
    */
   public void dimSelected(boolean b)
   {
      arrayFlag = b;
      allowVarSize();
      allowStringOption();
   }


   /**
    * The name is verified first, and the type prompt is checked only if the name passes.
    */
   public boolean finalPressed()
   {
      boolean rc = true;

      rc = base.verifyName(this, parmName);

      if (rc)
         rc = typePanel.finalPressed();

      return rc;
   }


   public void genFieldCode(Vector v)
   {
   }


   public void genMethodCallCode(Vector v)
   {
   }


   /**
    * Builds one D-spec: addNameToSpec places the name in a blank template, then the
    * length-type-decimals text, passing keyword and OPTIONS are written from index 35.
    */
   private void genParmDspec(Vector v)
   {
      StringBuffer sb
         = RPGJavaSG.addNameToSpec(v,
             new StringBuffer("     D                                                                         "),
             parmName.getText().trim());
      String RHStg = typePanel.getLengthTypeDecimals();

      if (valueCB.isSelected())
         RHStg = RHStg.concat(" VALUE");
      else if (constCB.isSelected())
         RHStg = RHStg.concat(" CONST");

      if (    (nopassCB.isSelected())   || (omitCB.isSelected())
           || (varsizeCB.isSelected())  || (stringCB.isSelected())
           || (rightAdjCB.isSelected())
         )
      {
         // Keywords are joined by colons, e.g. NOPASS and OMIT give OPTIONS(*NOPASS:*OMIT).
         String options   = new String(" OPTIONS(");
         int    numOptions = 0;

         if (nopassCB.isSelected())
         {
            ++numOptions;
            options = options.concat("*NOPASS");
         }
         if (omitCB.isSelected())
         {
            ++numOptions;
            if (numOptions > 1)
               options = options.concat(":*OMIT");
            else
               options = options.concat("*OMIT");
         }
         if (varsizeCB.isSelected())
         {
            ++numOptions;
            if (numOptions > 1)
               options = options.concat(":*VARSIZE");
            else
               options = options.concat("*VARSIZE");
         }
         if (stringCB.isSelected())
         {
            ++numOptions;
            if (numOptions > 1)
               options = options.concat(": *STRING");
            else
               options = options.concat("*STRING");
         }
         if (rightAdjCB.isSelected())
         {
            ++numOptions;
            if (numOptions > 1)
               options = options.concat(": *RIGHTADJ");
            else
               options = options.concat("*RIGHTADJ");
         }
         RHStg = RHStg.concat(options);
         RHStg = RHStg.concat(")");
      }

      int     cont = 0;
      int     len = RHStg.length();
      int     ltr = 0;
      // The index where the right-hand text starts; together they must fit within 80 characters.
      int     below = 35;
      String  below_spaces = "     D                                     ";

      // Too long for one spec line: move the last keyword to a continuation line
      if (len + below > 80)
      {
         // E.g. a 50-character right-hand text gives 85 > 80, so the text after its last blank
         // moves to a second D line.
         cont = 1;
         int idx = RHStg.lastIndexOf(" ");

         below_spaces = below_spaces.concat(RHStg.substring(idx + 1));
         RHStg = RHStg.substring(0, idx);
         len = RHStg.length();
      }

      // Copies the text over the template's blanks one character at a time.
      while (ltr < len)
         sb.setCharAt(below + ltr, RHStg.charAt(ltr++));

      v.addElement(sb.toString());

      if (cont != 0)
         v.addElement(below_spaces);
   }


   public void genProcCode(Vector v)
   {
   }


   /**
    * The procedure interface and the prototype share the same D-spec.
    */
   public boolean genProcedureCode(Vector v)
   {
      genParmDspec(v);
      return true;
   }


   public boolean genProcedureHeaderComments(Vector v)
   {
      // The description is written untrimmed, unlike the name.
      v.addElement("     P* Parameter:      "
                   + parmName.getText().trim() + " => " +
                   parmCmt.getText());

      return true;
   }


   public void genProtoCode(Vector v)
   {
   }


   public boolean genProtoTypeCode(Vector v)
   {
      genParmDspec(v);
      return true;
   }


   public boolean genProtoTypeHeaderComments(Vector v)
   {
      return true;
   }


   public void givenFocus()
   {
      typePanel.requestFocus();
   }


   public boolean isNoPassSelected()
   {
      return nopassCB.isSelected();
   }


   public boolean nextPressed()
   {
      return true;
   }


   /**
    * Final is allowed only when the name is not blank and the type prompt also agrees.
    */
   public boolean okToEnableFinal()
   {
      boolean b = true;

      if (parmName.getText().trim().length() == 0)
         b = false;

      if (b)
         b = typePanel.okToEnableFinal();

      return b;
   }


   public boolean prevPressed()
   {
      return true;
   }


   /**
    * Stores the letter and re-checks all three type-dependent options.
    */
   public void typeSelected(char type)
   {
      currType = type;
      allowVarSize();
      allowStringOption();
      allowRightAdjOption();
   }
}
