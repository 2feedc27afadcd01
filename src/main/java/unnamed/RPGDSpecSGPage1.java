package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuidePageInterface;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Page 1 of the RPG D-spec Source Generation Wizard.
 *
 * <p>This class displays the first page of the Data Structure Generation Wizard
 *
 */

public class RPGDSpecSGPage1 extends GuidePage
     implements ActionListener, RPGDSpecPage, Runnable
{

  // Forward object reference(s)
   private RPGDSpecSG           base         = null;     // Handle to top of wizard

   /**
    * Follow-on pages in wizard order; adjustPages keeps this list and the wizard's pages in step.
    */
   private Vector               dsPages      = new Vector();
   /**
    * Tail of the follow-on page chain; starts as this page so the first added page is inserted
    * right after page 1.
    */
   private GuidePageInterface   lastPage     = this;

   /**
    * Five blanks put the D in column 6 and the asterisk in column 7, marking a comment line in
    * fixed-form RPG.
    */
   private static final String  DCMTHDR      = "     D* ";
   private static final String  BLANKLINE    = "     ";

   private StringBuffer  dLine;     // Wizard's D line.

   private JTextField           fieldName;        // Field name for parameter.

   private JRadioButton         externalRB;
   private JRadioButton         standaloneRB;
   private JRadioButton         constantRB;
   private JRadioButton         datastructRB;
   private JRadioButton         pgmstatusdatastructRB;
   private JRadioButton         dataareadatastructRB;
   private JRadioButton         infdsdatastructRB;
   private JRadioButton         userTypeMsgRB;
   private JRadioButton         definedTypeMsgRB;
   private JRadioButton         hardcodedTypeMsgRB;
   private JRadioButton         prototypeRB;

   private ButtonGroup          rbGroup;

   private JTextField           fieldCmt;       // Purpose field

   private JTextField           constantEntry;  // Constant's value
   private GuideTextListener    constantEntryListener = null;

   private int                  action                = 0;

   private ResourceBundle       rpgstrings;

   /**
    * Constructor for RPGDSpecSGPage1.
    * @param base the SG wizard this page is part of.
    */
   public RPGDSpecSGPage1(RPGDSpecSG base) {
      super(base);

      this.base = base;

      rpgstrings = base.getRPGStrings();

      // Variable (field) name:
      fieldName = addLabeledPrompt(rpgstrings.getString("LABEL_FIELDNAME"),
                                   20,
                                   true);

      // Purpose:
      fieldCmt = addLabeledPrompt(rpgstrings.getString("LABEL_PURPOSE"),
                                  20,
                                  false);

      addFillerLine();

      // Standalone definitions:
      JPanel p1 = new JPanel();
      p1.setLayout(new BoxLayout(p1, BoxLayout.X_AXIS));
      p1.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_STANDALONE")));

      standaloneRB = new JRadioButton(rpgstrings.getString("LABEL_FIELD"));
      standaloneRB.setToolTipText(rpgstrings.getString("TIP_FIELD"));
      setMnemonic(standaloneRB);

      constantRB   = new JRadioButton(rpgstrings.getString("LABEL_CONSTANT"));
      constantRB.setToolTipText(rpgstrings.getString("TIP_CONSTANT"));
      setMnemonic(constantRB);

      // Add an entry area for the constant value. (Only enabled/activated
      // when 'Constant' is selected.)
      constantEntry = new JTextField(11);
      constantEntry.setAlignmentY(Component.TOP_ALIGNMENT);
      // Disabled with the panel's background so the entry looks inactive until Constant is
      // selected.
      constantEntry.setEnabled(false);
      constantEntry.setBackground(getBackground());
      constantEntry.setToolTipText(rpgstrings.getString("TIP_CONSTANT_ENTRY"));

      p1.add(standaloneRB);
      p1.add(constantRB);
      p1.add(constantEntry);
      addComponent(p1,
                   getNextRow(),
                   0,
                   1,
                   2,
                   false);  // Force radio buttons to left side.

      // Data structures:
      JPanel p2 = new JPanel();
      p2.setLayout(new BoxLayout(p2, BoxLayout.X_AXIS));
      p2.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_DATASTRUCTURES")));

      datastructRB = new JRadioButton(rpgstrings.getString("LABEL_SIMPLE"));
      datastructRB.setToolTipText(rpgstrings.getString("TIP_SIMPLE"));
      setMnemonic(datastructRB);

      externalRB   = new JRadioButton(rpgstrings.getString("LABEL_EXTERNAL"));
      externalRB.setToolTipText(rpgstrings.getString("TIP_EXTERNAL"));
      setMnemonic(externalRB);

      dataareadatastructRB  = new JRadioButton(rpgstrings.getString("LABEL_DATAAREA"));
      dataareadatastructRB.setToolTipText(rpgstrings.getString("TIP_DATAAREA"));
      setMnemonic(dataareadatastructRB);

      pgmstatusdatastructRB = new JRadioButton(rpgstrings.getString("LABEL_PSDS"));
      pgmstatusdatastructRB.setToolTipText(rpgstrings.getString("TIP_PSDS"));
      setMnemonic(pgmstatusdatastructRB);

      infdsdatastructRB = new JRadioButton(rpgstrings.getString("LABEL_INFDS"));
      infdsdatastructRB.setToolTipText(rpgstrings.getString("TIP_INFDS"));
      setMnemonic(infdsdatastructRB);

      p2.add(datastructRB);
      p2.add(externalRB);
      p2.add(dataareadatastructRB);
      p2.add(pgmstatusdatastructRB);
      p2.add(infdsdatastructRB);
      addComponent(p2,
                   getNextRow(),
                   0,
                   1,
                   2,
                   false);  // Force radio buttons to left side.

      prototypeRB = new JRadioButton(rpgstrings.getString("LABEL_PROTOTYPES"));

      // The message buttons are always created because actionPerformed and run call them
      // unconditionally; they are shown, listened to and grouped only for VARPG.
      userTypeMsgRB = new JRadioButton(rpgstrings.getString("LABEL_MSG_STYLE"));
      definedTypeMsgRB = new JRadioButton(rpgstrings.getString("LABEL_MSG_PREDEF"));
      hardcodedTypeMsgRB = new JRadioButton(rpgstrings.getString("LABEL_MSG_HARD"));

      // Message buttons are only shown for VARPG.
      if (base.isVARPG())
      {
        userTypeMsgRB.setToolTipText(rpgstrings.getString("TIP_MSG_STYLE"));
        definedTypeMsgRB.setToolTipText(rpgstrings.getString("TIP_MSG_PREDEF"));
        hardcodedTypeMsgRB.setToolTipText(rpgstrings.getString("TIP_MSG_HARD"));

        JPanel p3 = new JPanel();
        p3.setLayout(new BoxLayout(p3, BoxLayout.X_AXIS));
        p3.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_MESSAGES")));
        setMnemonic(userTypeMsgRB);
        setMnemonic(definedTypeMsgRB);
        setMnemonic(hardcodedTypeMsgRB);
        p3.add(userTypeMsgRB);
        p3.add(definedTypeMsgRB);
        p3.add(hardcodedTypeMsgRB);
        addComponent(p3,
                     getNextRow(),
                     0,
                     1,
                     2,
                     false);  // Force radio buttons to left side.
      }

      externalRB.addActionListener(this);

      standaloneRB.addActionListener(this);
      constantRB.addActionListener(this);

      // Add listeners to drive display of next page.
      if (base.isVARPG())
      {
        userTypeMsgRB.addActionListener(this);
        definedTypeMsgRB.addActionListener(this);
        hardcodedTypeMsgRB.addActionListener(this);
      }

      datastructRB.addActionListener(this);

      pgmstatusdatastructRB.addActionListener(this);
      dataareadatastructRB.addActionListener(this);
      infdsdatastructRB.addActionListener(this);

      prototypeRB.addActionListener(this);

      // Add all to button group.
      rbGroup = new ButtonGroup();
      // One group across all panels keeps exactly one definition type selected.
      rbGroup.add(externalRB);
      rbGroup.add(standaloneRB);
      rbGroup.add(constantRB);
      if (base.isVARPG()) {
        rbGroup.add(userTypeMsgRB);
        rbGroup.add(definedTypeMsgRB);
        rbGroup.add(hardcodedTypeMsgRB);
      }
      rbGroup.add(datastructRB);
      rbGroup.add(pgmstatusdatastructRB);
      rbGroup.add(dataareadatastructRB);
      rbGroup.add(infdsdatastructRB);
      rbGroup.add(prototypeRB);

      addFillerLine();

      // Give initial focus to 'fieldName'
      fieldName.requestFocus();
   }


  /**
    * A definition type radio button was selected.
    */
   public void actionPerformed(ActionEvent event) {

      Object source = event.getSource();

      // Was 'constant' selected?  If so,
      // activate the entry area and close off any follow-on pages.
      if (source == constantRB) {
        if (constantRB.isSelected()) {
          constantEntry.setEnabled(true);
          constantEntry.requestFocus();
          // The listener is created on the first Constant selection and reused on later ones.
          if (constantEntryListener == null)
            constantEntryListener = GuideTextListener.registerRequiredTextField(guide, constantEntry);
          else
            GuideTextListener.registerRequiredTextField(guide, constantEntry, constantEntryListener);
          guide.testRequiredTextField(constantEntry);
          RPGDSpecPage curPage = null;
          // A constant needs no follow-on page, so all existing ones are dropped.
          adjustPages(0, curPage, null);
          paintAll(getGraphics());
        }
        // Runs even when the event leaves Constant deselected, so Finish is re-evaluated either
        // way.
        base.enableDisableFinal();
        return;
      }

      // Disable field entry if not 'constant'.
      if (constantEntry.isEnabled()) {
        constantEntry.setEnabled(false);
        // Deregistering stops the empty constant field from counting as a required field once
        // another type is chosen.
        GuideTextListener.deRegisterRequiredTextField(guide, constantEntry, constantEntryListener);
        constantEntry.setBackground(getBackground());
        paintAll(getGraphics());
      }

      // Display 'Processing' message while ... processing.
      base.setInfoAreaText(rpgstrings.getString("MSG_PROCESSING"));

      // Disable radio buttons while processing.
      externalRB.setEnabled(false);
      standaloneRB.setEnabled(false);
      constantRB.setEnabled(false);
      // The message buttons always exist, even when they are not shown, so disabling and
      // re-enabling them is harmless outside VARPG.
      userTypeMsgRB.setEnabled(false);
      definedTypeMsgRB.setEnabled(false);
      hardcodedTypeMsgRB.setEnabled(false);
      datastructRB.setEnabled(false);
      pgmstatusdatastructRB.setEnabled(false);
      dataareadatastructRB.setEnabled(false);
      infdsdatastructRB.setEnabled(false);
      prototypeRB.setEnabled(false);

      if (source == externalRB) {
        action = DSPEC_TYPE_EXTERNAL_PAGE;
      } else if (source == standaloneRB) {
        action = DSPEC_TYPE_STANDALONE_PAGE;
      }  else if (source == userTypeMsgRB) {
        action = DSPEC_TYPE_MESSAGE_USER_PAGE;
      } else if (source == definedTypeMsgRB) {
        action = DSPEC_TYPE_MESSAGE_DEFINED_PAGE;
      } else if (source == hardcodedTypeMsgRB) {
        action = DSPEC_TYPE_MESSAGE_HARDCODED_PAGE;
      } else if (source == datastructRB) {
        action = DSPEC_TYPE_DATASTRUCT_PAGES;
      } else if (source == dataareadatastructRB) {
        action = DSPEC_TYPE_DATAAREA_PAGE;
      } else if (source == pgmstatusdatastructRB) {
        action = DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE;
      } else if (source == infdsdatastructRB) {
        action = DSPEC_TYPE_INFDS_PAGE;
      }  else if (source == prototypeRB) {
        action = DSPEC_TYPE_PROTOTYPE_PAGE;
      }

      // Runs before the worker thread rebuilds the pages, so it reflects this page's state, not
      // the new follow-on page.
      base.enableDisableFinal();

      // Start new thread.
      Thread thread = new Thread(this);
      thread.start();
   }

   void addNewPage(RPGDSpecPage page, String title) {
     // Appends a single page after the current last page.
     adjustPages(dsPages.size() + 1, page, title);
   }

   private final void adjustPages(int desiredCount, RPGDSpecPage curPage, String title)
   {
      int curCount = dsPages.size();

      int pagesToAdd = desiredCount - curCount;

      // If current page array not big enough, add more.
      if (pagesToAdd > 0) {

        // Add count
        for (int curIndex = 0; curIndex < pagesToAdd; ++curIndex) {
          // Add page to Vector list
          dsPages.addElement(curPage);

          // Add page and link from last page to new page.
          base.insertPage(lastPage, (GuidePage) curPage, title);

          // The page just inserted becomes the anchor for the next insertion.
          lastPage = (GuidePage) curPage;
        }

      // If current page array bigger than is needed, delete excess.
      } else if (pagesToAdd < 0) {

        // Remove count
        // Go backwards through the list, otherwise wreaks havoc
        for (int curIndex = curCount; curIndex > desiredCount; --curIndex) {

          // Remove the page from the wizard and from the list.
          base.removePage((GuidePage) dsPages.elementAt(curIndex-1));
          dsPages.removeElementAt(curIndex-1);
        }

        // lastPage must name the current tail so the next insertPage chains after it; with no
        // follow-on pages left, new pages attach directly after this page.
        if (dsPages.size() > 0) {
          // If at least one page remaining, then
          // 'lastPage' is the new last page.
          lastPage = (GuidePage)dsPages.elementAt(dsPages.size() - 1);
        } else {
          // If all pages are removed, focus on self.
          lastPage = this;
        }
      }
   }

   void dltLastPage() {
       // Removes only the most recently added page and relinks lastPage to the page before it, or
       // to this page.
       adjustPages(dsPages.size() - 1, null, null);
   }

   /**
    * Method finalPressed.
    * @return true   for this page.
    * @return false  If the field name is the same as an existing variable.
    * @see GuidePageInterface
    * @see RPGDSpecPage#finalPressed()
    */
   public boolean finalPressed() {
      // Finish proceeds only if the base wizard accepts the field name.
      return base.verifyName(this, fieldName);
   }

   /**
    * Method genCode.
    * @see RPGDSpecPage#genCode(Vector)
    */
   public void genCode(Vector source) {

        // Only the Constant type produces a definition line from this page; other types leave code
        // generation to their follow-on page.
        if (constantRB.isSelected()) {

          // Create D line with field name, followed by CONST(value).
          StringBuffer line = RPGDSpecSG.addNameToSpec(source, new StringBuffer(LINE_DSPEC_C), getFieldName());
          String conVal = constantEntry.getText().trim();
          // The value is trimmed and wrapped, so an entry of " 100 " becomes CONST(100).
          conVal = new StringBuffer("CONST(").append(conVal).append(")").toString();
          line.append(conVal);
          RPGDSpecSG.addToVector(source, line.toString());
        }
   }

   /**
    * Method genComments.  Generate comments:
    * Purpose from page 1.
    * Any page specific comments
    * @see RPGDSpecPage#genComments(Vector)
    */
   public void genComments(Vector source) {

        // A non-blank purpose always wins; the default text is written only for a program status
        // data structure, and nothing is written otherwise.
        if (fieldCmt.getText().trim().length() > 0)
          source.addElement(DCMTHDR + fieldCmt.getText().trim());
        else if (pgmstatusdatastructRB.isSelected())
          source.addElement("     D* Program status data structure");
   }

   /**
    * Method getFieldEntry.
    * @return the text field for the field name
    */
   public JTextField getFieldEntry() {
       return fieldName;
   }

   /**
    * Method getFieldName.
    * @return the name the user typed in.
    */
   public String getFieldName() {
       // Leading and trailing blanks are dropped before the name is used in generated code.
       return fieldName.getText().trim();
   }

   /**
    * Method givenFocus.
    * @see GuidePage#givenFocus()
    */
   public void givenFocus() {
      fieldName.requestFocus();
   }

   /**
    * Method nextPressed.
    * @return true in all cases
    * @see GuidePageInterface#nextPressed()
    */
   public boolean nextPressed() {
      return true;
   }

   /**
    * Method okToEnableFinal.
    * @see RPGDSpecPage#okToEnableFinal()
    */
   public boolean okToEnableFinal() {
     boolean retVal = true;

     // The variable (field) name cannot be blank.
     if (fieldName.getText().trim().length() == 0)
       retVal = false;
     // One type must be selected.
     else if (rbGroup.getSelection() == null)
       retVal = false;

     return retVal;
   }

   /**
    * Method prevPressed.
    * @return true in all cases
    * @see GuidePageInterface#prevPressed()
    */
   public boolean prevPressed() {
      return true;
   }

   private final void reDraw() {
     // Force whole wizard to repaint.
     base.repaint();
   }

  /**
    * Method run.
    * @see Runnable#run()
    */
   public void run()
   {
       try
       {
          // Give the action handler a chance to finish before I rip
          // out the rug underneath it.
          Thread.sleep(1);
       }
       catch (InterruptedException e)
       {
       }


       // Page removal, insertion and re-enabling the buttons all touch Swing components, so they
       // are queued onto the event dispatch thread rather than run on this worker thread.
       SwingUtilities.invokeLater( new Runnable()
       {
          public void run()
          {
            // Start by closing off any previous page(s).
            RPGDSpecPage curPage = null;
            // Every selection first drops all follow-on pages, so at most one type-specific page
            // follows this one when a branch below adds it.
            adjustPages(0, curPage, null);

            // Now, go to the page corresponding to the selected radio button.
            if (action == DSPEC_TYPE_EXTERNAL_PAGE) {
               curPage = new RPGDSpecSGExtPage(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_EXTERNAL"));

            } else if (action == DSPEC_TYPE_STANDALONE_PAGE) {
               curPage = new RPGDSpecSGPages(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_STANDALONE"));

            } else if (action == DSPEC_TYPE_MESSAGE_USER_PAGE ||
                       action == DSPEC_TYPE_MESSAGE_DEFINED_PAGE ||
                       action == DSPEC_TYPE_MESSAGE_HARDCODED_PAGE)
            {
               curPage = new RPGDSpecSGMsgPage(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_MESSAGE"));

            } else if (action == DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
               curPage = new RPGDSpecSGPgmPage(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_PSDS"));

            } else if (action == DSPEC_TYPE_DATAAREA_PAGE) {
               curPage = new RPGDSpecSGDtaPage(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_DATAAREA"));

            } else if (action == DSPEC_TYPE_DATASTRUCT_PAGES) {
               curPage = new RPGDSpecSGDSPage(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_DATASTRUCT"));

            } else if (action == DSPEC_TYPE_INFDS_PAGE) {
               curPage = new RPGDSpecSGInfdsPage(base, action);
               adjustPages(1,
                           curPage,
                           rpgstrings.getString("TAB_INFDS"));
            }

            // Clear the 'Processing' message.
            base.clearInfoAreaText();

            // Re-enable radio buttons after processing.
            externalRB.setEnabled(true);
            standaloneRB.setEnabled(true);
            constantRB.setEnabled(true);
            userTypeMsgRB.setEnabled(true);
            definedTypeMsgRB.setEnabled(true);
            hardcodedTypeMsgRB.setEnabled(true);
            datastructRB.setEnabled(true);
            pgmstatusdatastructRB.setEnabled(true);
            dataareadatastructRB.setEnabled(true);
            infdsdatastructRB.setEnabled(true);
            prototypeRB.setEnabled(true);

            reDraw();
          }
       });
   }
}
