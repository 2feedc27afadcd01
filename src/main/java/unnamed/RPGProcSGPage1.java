package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuidePageInterface;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideSpinEvent;
import com.ibm.as400ad.code400.guides.GuideSpinListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * First page of the RPG subprocedure source generator.
 * Prompts for the procedure name, external name, export, purpose, return
 * value and number of parameters, and manages the return and parameter pages.
 * Generates:
 * - Prototype header comments and PR specification.
 * - Procedure header comments.
 * - Procedure Begin Specification and PI Specification.
 * - Return statement and end procedure specification.
 */
public class RPGProcSGPage1 extends GuidePage implements GuideSpinListener,
                                                         ActionListener,
                                                         RPGProcPage,
                                                         Runnable
{
  /**
   * Holds the return page, when present, at index 0, followed by the parameter pages in tab order.
   */
  private Vector parmPages = new Vector();
  private RPGProcSGPage2 returnPage    = null;
  private RPGProcSG base            = null;
  /**
   * New parameter pages are inserted after this page; it is this page itself when no others exist.
   */
  private GuidePageInterface lastParmPage = this;

  private static final String PCMTHDR = "     P*--------------------------------------";

  private static final String DCMTHDR = "     D*--------------------------------------";

  private static final String BLANKLINE = "     ";

  private StringBuffer pLine;

  private JTextField procName,
                     extName,
                     procCmt;

  private JCheckBox exportCB,
                    returnCB;

  private GuideSpinButton   procNbrParms;

  private ResourceBundle rpgstrings;

  /**
   * Set by the listeners and read later inside the invokeLater runnable.
   */
  private int action,
              value = 0;

  private static final int ACTION_ADD_RETURN_PAGE = 1,
                           ACTION_ADD_PARM_PAGES  = 2;

  /**
   * RPGProcSGPage1 constructor. Create a new RPG Sourcegen page.
   */
  public RPGProcSGPage1(RPGProcSG base)
  {
    super(base);

    this.base = base;

    rpgstrings = base.getRPGStrings();

    procName = addLabeledPrompt(rpgstrings.getString("LABEL_PROCNAME"),20,true);

    extName  = addLabeledPrompt(rpgstrings.getString("LABEL_EXTPROC"), 20,false);

    exportCB = new JCheckBox(rpgstrings.getString("LABEL_EXPORT"));
    setMnemonic(exportCB);
    addComponent(exportCB,getNextRow(),0,1,2,false);

    procCmt = addLabeledPrompt(rpgstrings.getString("LABEL_PURPOSE"),20,false);

    // returnCB and procNbrParms.
    addFillerLine();

    returnCB = new JCheckBox(rpgstrings.getString("LABEL_RETURN"));
    setMnemonic(returnCB);
    addComponent(returnCB,getNextRow(),0,1,2,false);
    returnCB.addActionListener(this);

    addFillerLine();

    // Numeric field for RPG parm count...
    procNbrParms = new GuideSpinButton();
    procNbrParms.setRange(0,15,2,0);
    procNbrParms.setEntryEnabled(false);

    int nextRow = getNextRow();

    JLabel lbl = new JLabel(rpgstrings.getString("LABEL_PARMS"));
    setMnemonic(lbl,procNbrParms);

    addComponent(lbl          ,nextRow,0,1,1,false);
    addComponent(procNbrParms,nextRow,1,1,1,false);

    procNbrParms.setFireEventsOnThread(true);
    procNbrParms.addSpinListener(this);

    procName.requestFocus();
  }

  public void actionPerformed(ActionEvent event)
  {
    // The checkbox stays disabled until the runnable re-enables it, so no second toggle can be
    // acted on before this one is applied.
    if ( event.getSource() == returnCB )
    {
      action = ACTION_ADD_RETURN_PAGE;
      base.setInfoAreaText(rpgstrings.getString("MSG_PROCESSING"));
      returnCB.setEnabled(false);
      // run() then hands the page change to the event thread through invokeLater.
      new Thread(this).start();
    }
  }

  /**
   * Add or remove the number of parm pages specified by the passed int.
   *
   */
  private final void adjustParmPages(int newValue)
  {
    // newValue counts the return page too, so tabNo subtracts it to give parameter numbers for the
    // tab labels.
    int oldValue = parmPages.size(),
        tabNo    = oldValue;

    if ( returnCB.isSelected() ) tabNo--;

    // Are we adding or removing parm pages?
    int delta = newValue - oldValue;

    if ( delta > 0 )
    {
      // We are adding...
      for ( int i=0; i<delta; i++ )
      {
        RPGProcSGParms parms = new RPGProcSGParms((RPGProcSG)guide);
        parmPages.addElement(parms);
        // Each new page goes after lastParmPage, which then advances, keeping tab order equal to
        // vector order.
        base.insertPage(lastParmPage,parms,rpgstrings.getString("TAB_PARM") + (tabNo+1));
        lastParmPage = parms;
      }
    }
    else if ( delta < 0 )
    {
      // We are removing...
      for ( int i=oldValue; i>newValue; i-- )
      {
        base.removePage((GuidePage)parmPages.elementAt(i-1));
        parmPages.removeElementAt(i-1);
      }

      // lastParmPage must not point at a removed page.
      if ( parmPages.size() > 0 )
      {
        lastParmPage = (GuidePage)parmPages.elementAt(parmPages.size() - 1);
      }
      else
      {
        lastParmPage = this;
      }
    }

    reDraw();
  }

  public boolean finalPressed()
  {
    // Verify that we will be creating a valid subprocedure name
    int i = 1;
    // Final proceeds only when the procedure name passes verifyName.
    return base.verifyName(this,procName);
  }

  /**
   * genProcedureCode, Generates the procedure code block.
   * This block consists of the B spec and the Procedure PI spec.
   */
  public boolean genProcedureCode(Vector lines)
  {
    // pLine is kept as a field because genProcedureCodeEnd turns it into the E spec.
    pLine = new StringBuffer(LINE_PROCBEGIN);

    // Write the Procedure B Spec.
    // Procedure StartSpec.
    String procedureName = procName.getText().trim();

    // Check for long name.
    pLine = RPGProcSG.addNameToSpec(lines,pLine,procedureName);

    // Appended at the end of the 43-character template, into the keyword area.
    if ( exportCB.isSelected() ) pLine.append("EXPORT");

    // The B line is stored first; pLine is then cut back to 43 characters, so EXPORT does not
    // reappear on the E spec.
    lines.addElement(pLine.toString());

    // Write the Procedure PI Spec.
    pLine.setLength(43);
    StringBuffer pi = new StringBuffer(LINE_INTERFACE);
    // For a name over 15 characters, the named PI line has already been added here, and pi becomes
    // the bare template.
    pi = RPGProcSG.addNameToSpec(lines,pi,procedureName);

    if ( returnCB.isSelected() ) pi = returnPage.genProcedureCodeInfo(lines,pi);

    lines.addElement(pi.toString());

    return true;
  }

  /**
   * genProcedureCodeEnd, Generates the procedure body and 'E' Spec.
   * The return statement is generated here.
   */
  public boolean genProcedureCodeEnd(Vector lines)
  {
    // The return page may append the returned value to this RETURN line.
    StringBuffer pi = new StringBuffer(LINE_RETURN);

    lines.addElement(new String (" "));

    if ( returnCB.isSelected() ) pi = returnPage.genProcedureCodeEndInfo(lines,pi);

    lines.addElement(new String ("     C* Your calculation code goes here "));
    lines.addElement(new String (" "));

    lines.addElement(pi.toString());

    // Add an E to the procedure begin line.
    pLine.setCharAt(23,'E');
    // Index 23 held the B. For a name over 15 characters, pLine is the unnamed template, so the E
    // line carries no name.
    lines.addElement(pLine.toString());

    return true;
  }

  /**
   * genProcedureHeaderComments,
   * Generates the procedure comments that are included above the procedure
   * code block.
   * <code>
   *
     P*--------------------------------------
     P* Procedure name: RPGtoC
     P* Purpose:
   * <code>
   */
  public boolean genProcedureHeaderComments(Vector lines)
  {
    lines.addElement(PCMTHDR);
    lines.addElement("     P* Procedure name: " + procName.getText());
    lines.addElement("     P* Purpose:        " + procCmt.getText());

    return true;
  }

  public boolean genProcedureHeaderCommentsEnd(Vector lines)
  {
    lines.addElement(PCMTHDR);
    return true;
  }

  /**
   * genProtoTypeCode,
   * Generates the PR D-spec line, with an EXTPROC keyword if an external
   * procedure name was given.
   */
  public boolean genProtoTypeCode(Vector lines)
  {
    //The Procedure Name would be written here.
    StringBuffer pr = new StringBuffer(LINE_PROTOTYPE);

    // A long name is written on its own line, and pr continues as an unnamed line.
    pr = RPGProcSG.addNameToSpec(lines,pr,procName.getText().trim());

    if ( returnCB.isSelected() ) pr = returnPage.genProtoTypeCodeInfo(lines,pr);

    String ep = extName.getText().trim();

    if ( ep.length() != 0 )
    {
      ep = "EXTPROC(" + ep + ")";

      // We have an external procedure name.
      // Need to find last non blank character in pr.
      int end;
      int i;

      // Scans back from the end, stopping at index 42 or at the last non-blank character in the
      // keyword area, which starts at index 43.
      for ( i=pr.length()-1;
            pr.charAt(i) == ' ' && i >= 43;
            i-- );

      // Example: with keywords ending at index 60, the line is cut to 62 characters so that one
      // blank precedes EXTPROC.
      if ( i == 42 )
      {
        // there is no keyword...just set the pre-EXTPROC, pre-keyword delim.
        end = 43;
      }
      else
      {
        // There are keywords specified, leave a blank before EXTPROC.
        end = i+2;
      }

      // Truncate the line at the last character.
      pr.setLength(end);

      pr.append(ep);
    }

    lines.addElement(pr.toString());

    return true;
  }

  /**
   * genProtoTypeHeaderComments,
   *  Generate the comments needed to identify the prototype section of code
   * <code>
   *
     D*--------------------------------------
     D* Prototype for procedure: RPGtoC
     D*--------------------------------------
   * <code>
   */
  public boolean genProtoTypeHeaderComments(Vector lines)
  {
    lines.addElement(DCMTHDR);

    lines.addElement("     D* Prototype for procedure: " + procName.getText().trim());

    lines.addElement(DCMTHDR);

    return true;
  }

  public void givenFocus()
  {
    procName.requestFocus();
  }

  public boolean nextPressed()
  {
    return true;
  }

  /**
   * If procedure name is empty don't enable Final.
   */
  public boolean okToEnableFinal()
  {
    // Only emptiness is checked here; verifyName applies the full checks when Final is pressed.
    boolean isReady = true;

    String name = procName.getText().trim();

    if ( name.length() == 0 )
    {
      isReady = false;
    }

    return isReady;
  }

  public boolean prevPressed()
  {
      return true;
  }

  /**
   * Call to force a repaint on this page, since the underlying
   * tabbed pane does not always get that paint request.
   */
  private final void reDraw()
  {
    base.repaint();
  }

  public void run()
  {
    try
    {
      // The short sleep lets pending repaints run before the pages change.
      Thread.sleep(1); // Give up the cpu, enabling repaintManager.
    }
    catch (InterruptedException ex) {}

    // Page inserts and removals, and re-enabling the checkbox, always happen on the event thread.
    SwingUtilities.invokeLater(new Runnable()
                               {
                                 public void run()
                                 {
                                   if ( action == ACTION_ADD_RETURN_PAGE )
                                   {
                                     // Add or remove the return page.
                                     RPGProcSGPage2 page = null;

                                     if ( returnCB.isSelected() )
                                     {
                                       // Inserted right after this page and at index 0, so the
                                       // parameter pages follow it.
                                       page = new RPGProcSGPage2(base);
                                       // Insert as page 0.
                                       parmPages.insertElementAt(page,0);
                                       base.insertPage(RPGProcSGPage1.this,page,rpgstrings.getString("TAB_RETURN"));

                                       returnPage = page;
                                     }
                                     else
                                     {
                                       // Index 0 is the return page whenever the checkbox had been
                                       // selected.
                                       base.removePage((GuidePage)parmPages.elementAt(0));
                                       parmPages.removeElementAt(0);

                                       returnPage = null;
                                     }

                                     // lastParmPage must again name the last page in the list.
                                     if ( parmPages.size() > 0 )
                                     {
                                       lastParmPage = (GuidePage)parmPages.elementAt(parmPages.size() - 1);
                                     }
                                     else
                                     {
                                       lastParmPage = RPGProcSGPage1.this;
                                     }
                                   }
                                   else if ( action == ACTION_ADD_PARM_PAGES )
                                   {
                                     // If we had the return page we will
                                     // need one page more than "value".
                                     int pages = value;
                                     if ( returnCB.isSelected() ) pages++;

                                     adjustParmPages(pages);
                                     // Next is enabled only when at least one page follows this
                                     // one.
                                     base.enableNext(pages > 0);
                                   }

                                   base.clearInfoAreaText();
                                   returnCB.setEnabled(true);
                                   reDraw();
                                 }
                               } );

  }

  public void spinButtonChanged(GuideSpinEvent ev)
  {
    if ( ev.getSource() == procNbrParms )
    {
      returnCB.setEnabled(false);

      value = procNbrParms.getValue();
      action = ACTION_ADD_PARM_PAGES;

      base.setInfoAreaText(rpgstrings.getString("MSG_PROCESSING"));

      // Called directly rather than on a new thread. The sleep runs on the caller's thread, and
      // the page changes still go through invokeLater.
      run();
    }
  }

  public boolean wasNoPassSpecifiedPreviously(RPGProcSGParms parms)
  {
    boolean noPass = false;

    // -1 (not found) and 0 (first entry) both give false.
    int pos = parmPages.indexOf(parms);

    if (pos > 0)
    {
      Object prevParmPage = parmPages.elementAt(pos-1);
      // The previous entry may be the return page, which has no NOPASS setting.
      if (prevParmPage instanceof RPGProcSGParms)
      {
        noPass = ((RPGProcSGParms)prevParmPage).isNoPassSelected();
      }
    }

    return noPass;
  }
}
