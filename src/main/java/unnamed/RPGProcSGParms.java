/*
 * Builds one wizard page per procedure parameter: a type prompt, passing options (VALUE or CONST),
 * RPG OPTIONS keywords, a name and a description. Checkbox clicks and the type prompt's type and
 * dimension callbacks all lead into the allow methods, which enable, disable and clear dependent
 * options from the shared state currType, arrayFlag and the VALUE/CONST selection. During
 * generation, genParmDspec turns the current selections into a D-spec line, plus a continuation
 * line when too long, for both procedure and prototype. genProcedureHeaderComments adds a "name =>
 * description" comment.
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

 public class RPGProcSGParms
         extends GuidePage
         implements RPGProcPage, ActionListener, GuideRPGTypeListener
 {
         private  JTextField parmName;
         private  JTextField parmCmt;
         private JCheckBox constCB;
         private JCheckBox valueCB;
         private JCheckBox nopassCB;
         private JCheckBox omitCB;
         private JCheckBox varsizeCB;
         private JCheckBox stringCB;
         private JCheckBox rightAdjCB;
         GuideRPGTypePrompt  typePanel;

         /**
          * True while the type prompt reports dimensioning selected; set only by dimSelected and
          * read only by allowVarSize.
          */
         private boolean  arrayFlag = false;
         /**
          * Type code from the last typeSelected callback; the initial blank matches none of the
          * checks, so type-dependent options start off.
          */
         private char currType = ' ';
         private RPGProcSG base;
       private ResourceBundle rpgstrings;

         public RPGProcSGParms(RPGProcSG base)
         {
             super(base);
             this.base = base;

           // Obtain RPG string table entries.
           rpgstrings= base.getRPGStrings();

             typePanel = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this,
                 rpgstrings.getString( "LABEL_DATATYPE"), false);
             // Registering as listener makes typeSelected and dimSelected run whenever the type
             // prompt changes, keeping the option boxes in step.
             typePanel.addTypeListener(this);

             JPanel comp = new JPanel(new GridLayout(1,2));
             comp.setBorder( BorderFactory.createTitledBorder(
                 rpgstrings.getString("LABEL_PARM_PASS_OPTIONS")) );
             constCB = new JCheckBox( rpgstrings.getString("LABEL_CONST"));
             valueCB = new JCheckBox( rpgstrings.getString("LABEL_VALUE"));

           setMnemonic( constCB );
           setMnemonic( valueCB );

             // Only these two boxes are wired to actionPerformed, so the enabling rules are
             // recomputed on VALUE/CONST clicks, not on clicks of the OPTIONS boxes.
             constCB.addActionListener(this);
             valueCB.addActionListener(this);

             comp.add(valueCB);
             comp.add(constCB);
             addComponent(comp, getNextRow(), 0, 1, 2, false);

             GuideFormPanel gfp = new GuideFormPanel();
             gfp.setBorder( BorderFactory.createTitledBorder(
                 rpgstrings.getString("LABEL_PARM_OPTIONS")) );
             nopassCB = new JCheckBox( rpgstrings.getString("LABEL_OPTION_NOPASS"));
             omitCB = new JCheckBox( rpgstrings.getString("LABEL_OPTION_OMIT"));
             varsizeCB = new JCheckBox( rpgstrings.getString("LABEL_OPTION_VARSIZE"));
             // VARSIZE, STRING and RIGHTADJ start disabled and are enabled only through
             // allowVarSize, allowStringOption and allowRightAdjOption.
             varsizeCB.setEnabled(false);

             stringCB = new JCheckBox( rpgstrings.getString("LABEL_OPTION_STRING"));
             stringCB.setEnabled(false);
             rightAdjCB = new JCheckBox( rpgstrings.getString("LABEL_OPTION_RIGHTADJ"));
             rightAdjCB.setEnabled(false);

             setMnemonic( nopassCB );
             setMnemonic( omitCB );
             setMnemonic( varsizeCB );
             setMnemonic( stringCB );
             setMnemonic( rightAdjCB );

             gfp.addRow(nopassCB, omitCB);
             gfp.addRow(varsizeCB, stringCB);
             gfp.addRow(rightAdjCB, 2);
             addComponent(gfp, getNextRow(), 0, 1, 2, false);


             parmName = addLabeledPrompt(
                 rpgstrings.getString("LABEL_PARM_NAME"), 20, true);
             parmCmt = addLabeledPrompt(
                 rpgstrings.getString("LABEL_PARM_DESC"), 20, false);

         }

//==========================================================================
     public void actionPerformed( ActionEvent e )
     {
         Object source = e.getSource();

         // CONST and VALUE are mutually exclusive: choosing one clears the other through deSelect,
         // whose doClick runs this method again for the cleared box before the current call
         // continues.
         if( source == constCB )
         {
             if( constCB.isSelected() )
             {
                 deSelect( valueCB );
             }

           allowStringOption();
           allowRightAdjOption();
         }

         if( source == valueCB )
         {
             if( valueCB.isSelected() )
             {
                 deSelect( constCB );
                 // VALUE also clears and disables OMIT; turning VALUE off enables OMIT again but
                 // does not restore an earlier selection.
                 deSelect( omitCB );
             }

             omitCB.setEnabled( !valueCB.isSelected() );
           allowVarSize();
           allowStringOption();
           allowRightAdjOption();
         }


     }
//==========================================================================
  private boolean allowRightAdjOption()
  {
    // Example: type 'A' with CONST selected enables RIGHTADJ; switching to any other type code or
    // unchecking CONST disables it and clears its check, so it cannot reach the OPTIONS keyword.
    boolean rightadjOK = false;

    // Check if the right adjust option can be used.
    if((valueCB.isSelected() || constCB.isSelected()) &&
            (currType == 'A' || currType == 'G' ))
    {
      rightadjOK = true;
    }

    if(rightadjOK== false)
    {
      deSelect(rightAdjCB);
    }

    rightAdjCB.setEnabled(rightadjOK);
    return rightadjOK;
  }
//==========================================================================
  private boolean allowStringOption()
  {
    // STRING needs type '*' plus VALUE or CONST; otherwise it is cleared and disabled.
    boolean  stringOK = false;

    // Check if the string option can be used.
    if((valueCB.isSelected() || constCB.isSelected()) &&
            currType == '*')
    {
      stringOK = true;
    }

    if(stringOK== false)
    {
      deSelect(stringCB);
    }

    stringCB.setEnabled(stringOK);
    return stringOK;
  }
//==========================================================================
  private boolean allowVarSize()
  {
    boolean  varsizeOK = false;

    // Check if the variable size option can be used.
    if(arrayFlag == true || currType== 'A' || currType == 'G' )
    {
      varsizeOK = true;
    }

    // Not allowed while the value option is selected.
    if(valueCB.isSelected())
    {
      varsizeOK = false;
    }

      if(varsizeOK== false)
      {
        deSelect(varsizeCB);
      }

    varsizeCB.setEnabled(varsizeOK);
    return varsizeOK;
   }
//==========================================================================
  private void deSelect(JCheckBox cb )
  {
           // Clicking only when selected guarantees the box ends unselected; an unconditional
           // doClick would switch an unselected box on.
           if( cb.isSelected() )
           {
             // doClick clears the selection and also notifies the
             // action listeners.
             cb.doClick();

           }
    }
//==========================================================================
     public void dimSelected( boolean selected )
     {
       // The dimension affects VARSIZE and STRING, so both are re-evaluated; RIGHTADJ does not
       // depend on arrayFlag.
       arrayFlag = selected;
       allowVarSize();
       allowStringOption();
     }
//==========================================================================
     public boolean finalPressed()
     {
         boolean ok = true;

         // Verify the parameter name.
         if(base.verifyName(this, parmName) == true)
         {

           ok= typePanel.finalPressed();
         }
         else
         {
           ok = false;
         }

         return ok;
     }
//==========================================================================
     private void genParmDspec( Vector spec )
     {
         StringBuffer sb =  new StringBuffer(
              "     D                                                                         ");

         // The buffer returned by addNameToSpec replaces sb, so the later overlay goes into
         // whatever it returns.
         sb = RPGProcSG.addNameToSpec(spec, sb, parmName.getText().trim());

         boolean extra = false;
         String data = typePanel.getLengthTypeDecimals();


         // VALUE is tested before CONST, so at most one of the two keywords is added.
         if(valueCB.isSelected())
         {
             data += " VALUE";
         }
         else if(constCB.isSelected())
         {
           data += " CONST";
         }

         if(nopassCB.isSelected() || omitCB.isSelected() ||
            varsizeCB.isSelected() || stringCB.isSelected()||
            rightAdjCB.isSelected())
         {
           data+= " OPTIONS(";
           // nextOptions counts keywords already written; the post-increment test puts a separator
           // before every keyword after the first, so NOPASS and VARSIZE give "
           // OPTIONS(*NOPASS:*VARSIZE)".
           int nextOptions = 0;

           if(nopassCB.isSelected())
           {
             data+= "*NOPASS";
             ++nextOptions;
           }
           if(omitCB.isSelected())
           {
             if(nextOptions++ > 0)
             {
               data+= ":*OMIT";
             }
             else
             {
               data+= "*OMIT";
             }
           }
           if(varsizeCB.isSelected())
           {
             if(nextOptions++ > 0)
             {
               data+= ":*VARSIZE";
             }
             else
             {
               data+= "*VARSIZE";
             }
           }

           if(stringCB.isSelected())
           {
             if(nextOptions++ > 0)
             {
               data+= ": *STRING";
             }
             else
             {
               data+= "*STRING";
             }
           }

           if(rightAdjCB.isSelected())
           {
             if(nextOptions++ > 0)
             {
               data+= ": *RIGHTADJ";
             }
             else
             {
               data+= "*RIGHTADJ";
             }
           }

           data+= ")";
         }

         // check if the length of the data is too long
         int nblen = data.length();
         int i = 0;

         String extraLine = new String(
             "     D                                     ");

         // Text starting at index 35 may run only to index 79; 50 characters gives 85 > 80, so
         // everything after the last space moves to a continuation line and only the part before
         // it is overlaid.
         if(nblen + 35 > 80)
         {
           extra = true;
           int k = data.lastIndexOf(" ");
           extraLine += data.substring(k+1);
           data = data.substring(0,k);
           nblen= data.length();
         }

         while (i < nblen)
         {
           sb.setCharAt(35 + i, data.charAt(i++));
         }

         // The main line is added before the continuation line so the two stay in order in spec.
         spec.addElement(sb.toString());

         if(extra== true)
         {
           spec.addElement(extraLine);
         }


     }

//==========================================================================
     public boolean genProcedureCode(Vector spec)
     {
         // Procedure and prototype get the same parameter line, so both come from genParmDspec.
         genParmDspec( spec );
         return true;
     }
//==========================================================================
     public boolean genProcedureHeaderComments(Vector spec)
     {
         // Emits "name => description" even when the description is empty; the name is trimmed,
         // the description is not.
         StringBuffer sb = new StringBuffer(
         "     P* Parameter:      ");
         sb.append(parmName.getText().trim());
         sb.append(" => ");
         sb.append(parmCmt.getText());
         spec.addElement( sb.toString() );
         return true;
     }
//==========================================================================
     public boolean genProtoTypeCode(Vector spec)
     {
         genParmDspec( spec );
         return true;
     }
//==========================================================================
     public boolean genProtoTypeHeaderComments(Vector spec)
     {
         return true;
     }
//==========================================================================
     public void givenFocus()
     {
       // Force the no pass option if an earlier parameter specified it.
       boolean noPassBefore = base.wasNoPassSpecifiedPreviously(this);

       nopassCB.setSelected( noPassBefore || (nopassCB.isEnabled() && nopassCB.isSelected()) );
       nopassCB.setEnabled(true);

       if(noPassBefore == true)
       {
         nopassCB.setEnabled(false);

       }

       typePanel.requestFocus();
     }
//==========================================================================
     // Returns true if the no pass option is selected on this panel.
     public boolean isNoPassSelected()
     {
         return nopassCB.isSelected();
     }
//==========================================================================
     public boolean nextPressed()
     {
         return true;
     }
//==========================================================================
     public boolean okToEnableFinal() {
         boolean ok = true;
         // Final stays disabled while the name is blank or whitespace; the type prompt is asked
         // only after the name passes.
         if (parmName.getText().trim().length() == 0)
         {
             ok = false;
         }

         if (ok == true)
         {
         ok = typePanel.okToEnableFinal();
         }

         return ok;
     }
//==========================================================================
     public boolean prevPressed()
     {
         return true;
     }
//==========================================================================
     public void typeSelected( char type)
     {
       // Set the specified type.
       currType = type;

       // A new type can change all three type-dependent options, so each is recomputed.
       allowVarSize();
       allowStringOption();
       allowRightAdjOption();

     }
 }
