/*
 * Builds one wizard page for an RPG D-specification entry, either a standalone field, a data
 * structure subfield or an externally described subfield, chosen by specType in the constructor,
 * and turns the user's choices into one source line. The constructor creates and lays out only the
 * controls that kind needs, so several component fields stay null for the other kinds; later
 * methods guard them with null checks or with sfFlag and extsfFlag. Checkbox clicks go through
 * actionPerformed, which applies the keyword exclusion rules and then enables or dims the entry
 * tied to the clicked box. typeSelected is called back by the type prompt and enables the keywords
 * that depend on the data type. finalPressed validates the choices and genCode appends the
 * finished D-spec text to the caller's Vector.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideRPGTypeListener;
import com.ibm.as400ad.code400.guides.GuideRPGTypePrompt;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RPGDSpecSGPages extends GuidePage 
                              implements RPGDSpecPage, ActionListener, GuideRPGTypeListener 
{
  /**
   * Stays disabled until dimSelected(true); each click opens the array keywords dialog, and the
   * label beside it shows that dialog's toString text.
   */
  private JButton     arrayKwdsButton; // "Select array keywords" button
  private JLabel      arrayKwds;       // array keywords label

  /**
   * Created on the first button click and kept afterwards, so earlier array settings survive later
   * openings; genCode uses its text only while arrayFlag is set.
   */
  private RPGDSpecSGArrayKwds arrayKwdsDlg; // array keywords dlg

  // components of the "other" category
  private JCheckBox   staticCB;      //  STATIC
  private JCheckBox   altseqCB;      //  ALTSEQ
  private JCheckBox   nooptCB;
  private JCheckBox   basedCB;
  private JCheckBox   exportCB;
  private JCheckBox   importCB;
  private JCheckBox   inzCB;
  private JCheckBox   inzUserCB;
  /**
   * Created only for standalone fields; while BASED is checked it is registered as a required text
   * field.
   */
  private JTextField  basedEntry;
  /**
   * One entry serves both IMPORT and EXPORT, and genCode puts the same trimmed text into whichever
   * keyword is checked.
   */
  private JTextField  importexportEntry;
  private JTextField  inzEntry;
  // subfield unique fields
  private JTextField  sfName;
  private JTextField  sfCmt;

  // components of subfield unique keywords
  private JCheckBox   dtaaraCB;
  private JCheckBox   extfldCB;
  private JCheckBox   overlayCB;
  private JCheckBox   overlayNextCB;
  private JCheckBox   packevenCB;
  /**
   * Editable combo, so the user may type a data area name as well as pick one of the listed
   * values.
   */
  private JComboBox   dtaaraEntry;
  private JTextField  extfldEntry;
  private JTextField  overlay1Entry;     // name of overlay field
  private JTextField  overlayNextEntry;  // name of overlay field
  /**
   * Offset into the overlaid field; genCode leaves it out of OVERLAY when it reads as 1 or empty.
   */
  private GuideSpinButton overlay2Entry; // offset from base

  //   components of the "Other Keywords" panel
  private Vector otherComponents = new Vector();

  private String[] extfmtValues = { "B - Binary",
                                    "I - Integer",
                                    "L - Numeric with +/- on left",
                                    "R - Numeric with +/- on right",
                                    "P - Packed decimal",
                                    "S - Zoned decimal",
                                    "U - Unsigned integer",
                                    "F - Floating decimal"      };

  GuideRPGTypePrompt typePanel;

  GuideFormPanel otherPanel = new GuideFormPanel();
  GuideFormPanel subfieldPanel = new GuideFormPanel();

  /**
   * One-element arrays let enableConditionedRequiredEntry keep the listener created on the first
   * registration and hand the same one back on later registrations and deregistrations, which a
   * plain field parameter could not do.
   */
  private GuideTextListener[] basedEntryListener = new GuideTextListener[1];
  private GuideTextListener[] importexportEntryListener = new GuideTextListener[1];
  private GuideTextListener[] overlayEntryListener = new GuideTextListener[1];
  private GuideTextListener[] overlayNextEntryListener = new GuideTextListener[1];
  private GuideTextListener[] extfldEntryListener = new GuideTextListener[1];

  /**
   * Set by dimSelected; genCode adds the array keywords only while it is true.
   */
  private boolean arrayFlag = false;
  /**
   * Stays blank until typeSelected runs; genCode and okToEnableFinal both test for the blank.
   */
  private char currType    = ' '; // not a valid RPG type...
  private RPGDSpecSG base;  // to get access to verifyFieldName
  private int specType;  // DS, SP, etc.
  private  boolean   sfFlag    = false;
  private  boolean   extsfFlag = false;
  private  boolean   varpg = false;

  private ResourceBundle rpgstrings;

  /**
   * Both flags false means a standalone field; only one of them can be true, since they compare
   * specType against two different page types.
   */
  public RPGDSpecSGPages(RPGDSpecSG base, int specType) {
    super(base);

    this.base = base;
    this.specType = specType;

    rpgstrings = base.getRPGStrings();
    varpg = base.isVARPG();

    sfFlag    = (specType  == DSPEC_TYPE_SUBFIELD_PAGE);
    extsfFlag = (specType  == DSPEC_TYPE_EXT_SUBFIELD_PAGE);

    // Subfields carry their own name and description prompts; for a standalone field genCode takes
    // the name from base.getFieldName instead.
    if (sfFlag || extsfFlag) {
      sfName = addLabeledPrompt(rpgstrings.getString("LABEL_SF_NAME"),20, true);
      sfCmt = addLabeledPrompt(rpgstrings.getString("LABEL_SF_DESC"),20, false);
    }

    typePanel = GuideRPGTypePrompt.addLabeledRPG4TypesDropdown(this, 
                                       rpgstrings.getString("LABEL_DATATYPE"),
                                       false);

    // Registering this page makes typeSelected run on each data type change, which drives
    // PACKEVEN, INZ(*USER) and ALTSEQ.
    typePanel.addTypeListener(this);

    JPanel kwdsPanel = new JPanel();
    kwdsPanel.setLayout(new BoxLayout(kwdsPanel, BoxLayout.X_AXIS));
    kwdsPanel.setBorder(BorderFactory.createTitledBorder
                        (
                          rpgstrings.getString("LABEL_ARRAY_KWDS")
                        )
                  );
    arrayKwdsButton = new JButton(rpgstrings.getString("BUTTON_ARRAY_KWDS"));
    setMnemonic(arrayKwdsButton);
    arrayKwdsButton.setEnabled(false);
    arrayKwdsButton.addActionListener(this);

    arrayKwds = new JLabel();
    arrayKwds.setEnabled(false);
    arrayKwds.setBackground(getBackground());
    arrayKwds.setAlignmentY(Component.TOP_ALIGNMENT);

    // make the two components line up at the top
    Dimension pdim = arrayKwdsButton.getPreferredSize();
    Dimension ldim = arrayKwds.getPreferredSize();
    ldim.height = pdim.height;
    arrayKwds.setMinimumSize(ldim);

    kwdsPanel.add(arrayKwdsButton);
    kwdsPanel.add(arrayKwds);

    addComponent(kwdsPanel, getNextRow(), 0, 1, 2, false);

    // other kwds stuff
    //
    otherPanel.setBorder(BorderFactory.createTitledBorder
                         (
                           rpgstrings.getString("LABEL_OTHER_KWDS")
                         )
                  );

    // Depending upon the spec type, we create and
    //  enable the appropriate fields


    // not for SF and SIP fields
    if (!sfFlag && !extsfFlag) {
      // These standalone-only keywords are never created for subfields, so for subfield pages
      // staticCB, nooptCB, basedCB, importCB, exportCB and their entries stay null.
      staticCB      = new JCheckBox("STATIC");
      staticCB.setToolTipText(rpgstrings.getString("TIP_STATIC"));
      nooptCB       = new JCheckBox("NOOPT");
      nooptCB.setToolTipText(rpgstrings.getString("TIP_NOOPT"));
      basedCB       = new JCheckBox("BASED");
      basedCB.setToolTipText(rpgstrings.getString("TIP_BASED"));
      basedEntry    = new JTextField(11);
      basedEntry.setToolTipText(rpgstrings.getString("TIP_BASED_ENTRY"));
      importCB       = new JCheckBox("IMPORT");
      importCB.setToolTipText(rpgstrings.getString("TIP_IMPORT"));
      exportCB       = new JCheckBox("EXPORT");
      exportCB.setToolTipText(rpgstrings.getString("TIP_EXPORT"));
      importexportEntry = new JTextField(11);
      importexportEntry.setToolTipText(rpgstrings.getString("TIP_IMPEXP_ENTRY"));
      otherComponents.addElement(staticCB);
      otherComponents.addElement(nooptCB);
      otherComponents.addElement(basedCB);
      // In VARPG mode the IMPORT and EXPORT controls are created but neither listed nor laid out,
      // so they get no listener and the user cannot select them.
      if (!varpg) {
        otherComponents.addElement(importCB);
        otherComponents.addElement(exportCB);
        otherComponents.addElement(importexportEntry);
        otherComponents.addElement(basedEntry);
      } else {
        otherComponents.addElement(basedEntry);
      }
    }

    // same regardless of field type
    altseqCB      = new JCheckBox("ALTSEQ(*NONE)");
    altseqCB.setToolTipText(rpgstrings.getString("TIP_ALTSEQ"));
 
    // inz components same regardless of field type
     
    inzUserCB     = new JCheckBox("INZ(*USER)");   // type A only
    inzUserCB.setToolTipText(rpgstrings.getString("TIP_INZ_USER"));
    inzCB         = new JCheckBox("INZ");            // others
    inzCB.setToolTipText(rpgstrings.getString("TIP_INZ"));
    inzEntry      = new JTextField(11);
    inzEntry.setToolTipText(rpgstrings.getString("TIP_INZ_ENTRY"));

    int ypos = 0;

    // For an extended subfield INZ(*USER) is left out of the list and out of the layout, so it
    // gets no listener and stays unselected.
    if (!sfFlag && !extsfFlag) {
      otherComponents.addElement(altseqCB);
      otherComponents.addElement(inzUserCB);
      otherComponents.addElement(inzCB);
      otherComponents.addElement(inzEntry);
    } else {
      otherComponents.addElement(altseqCB);
      if (!extsfFlag) {
        otherComponents.addElement(inzUserCB);
      }
      otherComponents.addElement(inzCB);
      otherComponents.addElement(inzEntry);
    }

    // checkboxes get listeners, entries are dimmed until their checkbox is selected
    for (int c = 0; c < otherComponents.size(); c++) {
      // Each checkbox gets a mnemonic and this page as its listener; every other component here is
      // an entry and starts dimmed until its checkbox is selected.
      JComponent jc = (JComponent) otherComponents.elementAt(c);
      if (jc instanceof JCheckBox) {
        setMnemonic((JCheckBox)jc);
        ((JCheckBox)jc).addActionListener(this);
      } else {
        jc.setEnabled(false);
        jc.setBackground(getBackground());      
      }
    }

    if (!sfFlag && !extsfFlag) {
      if (!extsfFlag) {
        // Standalone layout: STATIC with the INZ pair, then the IMPORT/EXPORT row unless in VARPG
        // mode, then ALTSEQ, NOOPT and BASED with its entry.
        otherPanel.addRow(staticCB, inzUserCB, inzCB, inzEntry);
      } else {
        otherPanel.addRow(staticCB, inzCB, inzEntry, 2);
      }

      if (!varpg) {
        otherPanel.addRow(exportCB, importCB, importexportEntry, 2);
      }
      otherPanel.addRow(altseqCB, nooptCB, basedCB, basedEntry);
    } else if (!extsfFlag) {
      otherPanel.addRow(altseqCB, inzUserCB, inzCB, inzEntry);
    } else {  // no INZ(*USER) for extended subfields
      otherPanel.addRow(altseqCB, inzCB, inzEntry, 2);
    }
                     
    addComponent(otherPanel, getNextRow(), 0, 1, 2, false);

    // RPG subfields add the DTAARA, OVERLAY and PACKEVEN keywords; extended subfields instead get
    // only EXTFLD in the branch below.
    if (sfFlag) {  // RPG subfield only
      subfieldPanel.setBorder(BorderFactory.createTitledBorder
                              (
                                rpgstrings.getString("LABEL_SF_KWDS")
                              )
                             );

      // subfield unique fields
      dtaaraCB         = new JCheckBox("DTAARA"); // RPG only
      overlayCB        = new JCheckBox("OVERLAY"); 
      overlayNextCB    = new JCheckBox("OVERLAY *NEXT"); 
      packevenCB       = new JCheckBox("PACKEVEN");
      // PACKEVEN has no action listener; typeSelected enables it only for type 'P', and genCode
      // just reads its state.
      packevenCB.setEnabled(false);  // enabled once a packed type is selected

      // add listeners for subfield fields
      dtaaraCB.addActionListener(this);
      overlayCB.addActionListener(this);
      overlayNextCB.addActionListener(this);

      // tool tip for each kwd
      dtaaraCB.setToolTipText(rpgstrings.getString("TIP_DTAARA"));
      overlayCB.setToolTipText(rpgstrings.getString("TIP_OVERLAY"));
      overlayNextCB.setToolTipText(rpgstrings.getString("TIP_OVERLAY_NEXT"));
      packevenCB.setToolTipText(rpgstrings.getString("TIP_PACKEVEN"));


      dtaaraEntry      = new JComboBox();   // RPG only
      // The blank first item makes genCode emit plain DTAARA without a parenthesized name.
      dtaaraEntry.addItem(" ");
      if (!varpg) {
        dtaaraEntry.addItem("*LDA");         // RPG only
        dtaaraEntry.addItem("*PDA");         // RPG only
      }
      dtaaraEntry.setEditable(true);
      dtaaraEntry.setEnabled(false);
      dtaaraEntry.setBackground(getBackground());

      dtaaraEntry.setToolTipText(rpgstrings.getString("TIP_DTAARA_ENTRY"));

      overlay1Entry    = new JTextField(11);
      overlay1Entry.setEnabled(false);
      overlay1Entry.setBackground(getBackground());

      overlay1Entry.setToolTipText(rpgstrings.getString("TIP_OVERLAY1"));

      // Offset spin button shares the OVERLAY row with the field name entry and is enabled only
      // while OVERLAY is checked.
      overlay2Entry    = new GuideSpinButton(); 
      overlay2Entry.setRange(1, 999, 3, 1);

      overlay2Entry.setToolTipText(rpgstrings.getString("TIP_OVERLAY2"));

      overlay2Entry.setEnabled(false);
      overlay2Entry.setBackground(getBackground());

      overlayNextEntry = new JTextField(11);
      overlayNextEntry.setEnabled(false);
      overlayNextEntry.setBackground(getBackground());

      overlayNextEntry.setToolTipText(rpgstrings.getString("TIP_OVERLAY1"));
      subfieldPanel.addRow(packevenCB, dtaaraCB, dtaaraEntry, 2);
      subfieldPanel.addRow(overlayCB, overlay1Entry, overlay2Entry, 2);
      subfieldPanel.addRow(overlayNextCB, overlayNextEntry, 3);

      addComponent(subfieldPanel, getNextRow(), 0, 1, 2, false);
    } else if (extsfFlag) { // extended subfield only
      subfieldPanel.setBorder(BorderFactory.createTitledBorder
                              (
                                rpgstrings.getString("LABEL_SF_EXT_KWDS")
                              )
                             );

      // Only 1 thing for extended subfields, the EXTFLD keyword
      extfldCB    = new JCheckBox("EXTFLD");
      // EXTFLD needs a field name, so checking it makes extfldEntry a required entry through
      // enableConditionedRequiredEntry.
      extfldCB.addActionListener(this);

      extfldCB.setToolTipText(rpgstrings.getString("TIP_EXTFLD"));

      extfldEntry = new JTextField(11);
      extfldEntry.setEnabled(false);
      extfldEntry.setBackground(getBackground());

      extfldEntry.setToolTipText(rpgstrings.getString("TIP_EXTFLD_ENTRY"));

      subfieldPanel.addRow(extfldCB, extfldEntry, 3);

      addComponent(subfieldPanel, getNextRow(), 0, 1, 2, false);
    }

    addFillerLine();
  }


  // respond to various button clicks
  public void actionPerformed(ActionEvent ae) {
    // Any checkbox click first re-applies the exclusion rules for the page kind (extended
    // subfields have none), then the second chain below updates only the entry tied to the clicked
    // box. A rule that disables another checked box unchecks it with doClick, which re-enters this
    // method for that box and dims its entry the same way.
    Object source = ae.getSource();
    
    if (source instanceof JCheckBox) {
      if (!sfFlag && !extsfFlag) {  // normal, non-subfield fields
        checkOtherKwdRules();
      } else if (!extsfFlag) {      // RPG subfields 
        checkSFKwdRules();
      }
      // the enabling of the text components is done in the sections below
    } else if (source == arrayKwdsButton) {
      // The dialog is created once and reused, so it keeps earlier selections between openings.
      if (arrayKwdsDlg == null) {
        arrayKwdsDlg = new RPGDSpecSGArrayKwds(base);
      }
      arrayKwdsDlg.show();
      // The label is refreshed from the dialog's text after show returns.
      arrayKwds.setText(arrayKwdsDlg.toString());
    }

    // import export equivalent to if both disabled then disable 
    // else...enable
    if (importCB != null && exportCB != null && 
                           (source == importCB || source == exportCB)) { 
      // turn it off and requestFocus
      enableConditionedEntry(importexportEntry,
                            (importCB.isSelected() || exportCB.isSelected()));
    } else if (basedCB != null && source == basedCB) {  
      // turn it off and requestFocus
      enableConditionedRequiredEntry(basedEntry, 
                                    basedEntryListener, 
                                    basedCB.isSelected());

    } else if (inzCB != null && source == inzCB) {   
      // turn it off and requestFocus
      enableConditionedEntry(inzEntry, inzCB.isSelected());
    } else if (sfFlag && source == dtaaraCB) {  
      // turn dtaara on among components - requestFocus when found
      enableConditionedEntry(dtaaraEntry, dtaaraCB.isSelected());
    } else if (sfFlag && source == overlayCB)  {  
        // turn overlay on among components - requestFocus when found
      boolean on = overlayCB.isSelected();
      // requires fld name entry
      enableConditionedRequiredEntry(overlay1Entry, 
                                     overlayEntryListener,
                                     on);
      // enable spin button for offset
      enableConditionedEntry(overlay2Entry, on); 
      // deSelect clicks OVERLAY *NEXT off through doClick, which re-enters this method and dims
      // and deregisters overlayNextEntry.
      if (on) {  // only one OVERLAY form at a time
        deSelect(overlayNextCB);
      }
    } else if (sfFlag && source == overlayNextCB)  {  
        // turn overlay on among components - requestFocus when found
      boolean on = overlayNextCB.isSelected();
      // requires fld name entry
      enableConditionedRequiredEntry(overlayNextEntry,
                                     overlayNextEntryListener, 
                                     on);
      if (on) {  // only one OVERLAY form at a time
        deSelect(overlayCB);
      }
    } else if (extsfFlag && source == extfldCB) {  
        // enable/disable on among components - requestFocus when found
      enableConditionedRequiredEntry(extfldEntry, 
                                     extfldEntryListener,
                                     extfldCB.isSelected());
    }
  }

  /**
   * Each standalone keyword checkbox is enabled only while none of the keywords it conflicts with
   * are checked, and disabling a box also unchecks it. All states are read once up front, so every
   * rule uses the selections as they were before this call. Example: checking BASED disables and
   * clears IMPORT, EXPORT, STATIC, INZ and INZ(*USER), since each of their conditions needs
   * !based.
   */
  private void checkOtherKwdRules() {

    boolean imported  = importCB.isSelected();
    boolean exported  = exportCB.isSelected();
    boolean based     = basedCB.isSelected();
    boolean static_   = staticCB.isSelected();
    boolean inz       = inzCB.isSelected();
    boolean inzuser    = inzUserCB.isSelected();

    // enableing import/export
    // export not allowed with import,static, based
    //   IMPORT(ExtName) EXPORT(ExtName)
    enable(importCB, (!exported && !based && !static_ && !inz && !inzuser));
    // EXPORT is blocked by IMPORT, BASED and STATIC, but not by either INZ form, unlike IMPORT.
    enable(exportCB, (!imported && !based && !static_));

    // enableing initialization
    // not permitted with BASED or IMPORT
    enable(inzCB,  (!based && !imported && !inzuser));
    enable(inzUserCB, (!based && !imported && !inz));

    // enableing static
    enable(staticCB, (!based && !imported && !exported));

    // BASED not permitted with IE, STATIC or INZ
    enable(basedCB, (!imported && !exported && !inz && !inzuser && !static_));
  }

  // INZ and INZ(*USER) exclude each other
  private void checkSFKwdRules() {
    // Used only for RPG subfields; extended subfields have no INZ(*USER) control that could
    // conflict.
    boolean inz       = inzCB.isSelected();
    boolean inzuser   = inzUserCB.isSelected();

    enable(inzCB,  (!inzuser));
    enable(inzUserCB, (!inz));

  }

  /**
   * doClick rather than setSelected, so actionPerformed runs for the box and dims and deregisters
   * its dependent entry.
   */
  private void deSelect(JCheckBox box) {
    if (box.isSelected()) {
      box.doClick();
    }
  }

  /**
   * Called with the array state; enabling shows any earlier dialog text again, while disabling
   * clears the label but keeps the dialog, so its settings return on re-enable.
   */
  public void dimSelected(boolean flag) {
    // select Array Kwds button and check flag
    arrayFlag = flag;

    arrayKwdsButton.setEnabled(flag);

    if (flag) {
      if (arrayKwdsDlg != null) {
        arrayKwds.setText(arrayKwdsDlg.toString());
      } else {
        arrayKwds.setText("");
      }
    } else {
      arrayKwds.setText("");
    }
  }

  // disable and unselect JCheckBox
  private void disable(JCheckBox box) {
    // Unchecks first, while the box is still enabled, so the click reaches the listener and its
    // entry gets dimmed.
    deSelect(box);
    box.setEnabled(false);
  }

  // enable but "un" disable the CB
  private void enable(JCheckBox box) {
    box.setEnabled(true);
  }

  /**
   * Routes a false flag through disable, so turning a keyword off always clears its selection too.
   */
  private void enable(JCheckBox box, boolean enableFlag) {
    if (!enableFlag) {
      disable(box);
    } else {
      enable(box);
    }
  }

  /**
   * Enabling moves focus into the entry; disabling resets the background but leaves the text in
   * place, which genCode ignores while the checkbox is clear.
   */
  private void enableConditionedEntry(JComponent comp, 
                                                  boolean enableFlag) {
    comp.setEnabled(enableFlag);  
    if (enableFlag) {
      comp.requestFocus();
    } else {
      comp.setBackground(getBackground());
    }
  }

  /**
   * On enable the field is registered with the guide as required; the first registration returns a
   * listener that is stored in gtla[0] and passed back on every later registration.
   * testRequiredTextField then re-checks the field at once so the guide reflects the empty or
   * filled entry. On disable the same stored listener is used to deregister it.
   */
  private void enableConditionedRequiredEntry(JTextField field, 
                                             GuideTextListener[] gtla, 
                                             boolean enableFlag) {
    if (enableFlag) {
      field.setEnabled(true);  
      field.requestFocus();
      if (gtla[0] == null) {
        gtla[0] = 
          GuideTextListener.registerRequiredTextField(guide, field);
      } else {
        GuideTextListener.registerRequiredTextField(guide, field, gtla[0]);
      }
      guide.testRequiredTextField(field);
    } else {
      field.setEnabled(false); 
      GuideTextListener.deRegisterRequiredTextField(guide, field, gtla[0]);
      field.setBackground(getBackground());
    }
  }

  /**
   * Checks run in order: field name, type panel, INZ(*USER) rules, then OVERLAY *NEXT in VARPG
   * mode; each check runs only while flag is still true, so at most one message is issued.
   */
  public boolean finalPressed()
  {
    boolean flag = base.verifyFieldName();
    if (flag) {
      flag = typePanel.finalPressed();
    }

    if (flag && inzUserCB.isSelected()) {
      if (varpg) {
        guide.issueInfoAreaMessage(rpgstrings.getString("MSG_ERROR_VARPG_INZ"));
        flag = false;
      } else if (currType != 'A') {
        guide.issueInfoAreaMessage(rpgstrings.getString("MSG_ERROR_INZUSER"));
        flag = false;
      }
    }
    // overlayNextCB exists only on RPG subfield pages, which is why sfFlag is tested before
    // reading it.
    if (flag && sfFlag && overlayNextCB.isSelected() && varpg) {
      guide.issueInfoAreaMessage(rpgstrings.getString("MSG_ERROR_VARPG_OVERLAY"));
      flag = false;
    }

    return flag;
  }

  public void genCode(Vector v)
  {
    String name = null;
    StringBuffer sb;
    if (!sfFlag && !extsfFlag) {
      // The standalone prefix carries the S definition type; subfield lines leave that area blank.
      sb = new StringBuffer("     D                 S           ");
    } else {
      sb = new StringBuffer("     D                             ");
    }

    if (!sfFlag && !extsfFlag) {
      name = base.getFieldName();
    } else {
      // A non-empty description becomes its own "D*" comment line added to the Vector ahead of the
      // spec line.
      String cmt = sfCmt.getText().trim();
      if (cmt.length() > 0) {
        RPGDSpecSG.addToVector(v, (new StringBuffer("     D* ").
                                    append(cmt).toString()));
      }
      name = sfName.getText().trim();
    }

    // The returned buffer is used from here on, since addNameToSpec may hand back a different one
    // than it was given.
    sb =  RPGDSpecSG.addNameToSpec(v, sb, name);
    if (extsfFlag) {  // externally described: E in column 22
      sb.setCharAt(21, 'E');
    }

    sb.append(typePanel.getLengthTypeDecimals());

    // With no type chosen the separating space is skipped, so keywords follow the name area
    // directly.
    if ((sfFlag || extsfFlag) && currType != ' ') {  // space divides type decimals and options
                                // for subfields
      sb.append(" ");
    }

    if (arrayFlag && arrayKwdsDlg != null) {
      sb.append(arrayKwdsDlg.toString());
    }

    // Null checks cover the controls that are not created for subfield pages.
    if (staticCB != null && staticCB.isSelected()) {
      sb.append(" STATIC");
    }

    if (altseqCB != null && altseqCB.isSelected()) {
      sb.append(" ALTSEQ(*NONE)");
    }

    if (nooptCB != null && nooptCB.isSelected()) {
      sb.append(" NOOPT");
    }

    // Example: IMPORT with entry text "EXTNAME" appends " IMPORT(EXTNAME)"; with empty text it
    // appends just " IMPORT".
    if (importCB != null && importCB.isSelected()) {
      String text = importexportEntry.getText().trim();
      if (text.length() == 0) {
        sb.append(" IMPORT");
      } else {
        sb.append((new StringBuffer(" IMPORT(")).append(text).append(")").
                  toString());
      }
    }
    if (exportCB != null && exportCB.isSelected()) {
      String text = importexportEntry.getText().trim();
      if (text.length() == 0) {
        sb.append(" EXPORT");
      } else {
        sb.append((new StringBuffer(" EXPORT(")).
                  append(text).append(")").toString());
      }
    }

    // BASED is always written with parentheses, even when the entry is empty, unlike IMPORT,
    // EXPORT and INZ.
    if (basedCB != null && basedCB.isSelected()) {
      String text = basedEntry.getText().trim();
      sb.append((new StringBuffer(" BASED(")).
                   append(text).append(")").toString());
    }

    // Example: INZ checked with entry "0" gives " INZ(0)", and with empty text a bare " INZ".
    if (inzCB != null && inzCB.isSelected()) {
      String text = inzEntry.getText().trim();
      if (text.length() == 0) {
        sb.append(" INZ");
      } else {
        sb.append((new StringBuffer(" INZ(")).append(text).
                  append(")").toString());
      }
    }
  
    if (inzUserCB != null && inzUserCB.isSelected()) {
      sb.append(" INZ(*USER)");
    }

    // The controls read here exist only on RPG subfield pages, so sfFlag replaces the null checks
    // used above.
    if (sfFlag) {
      if (dtaaraCB.isSelected()) {
        String dtaaraType = (String) dtaaraEntry.getSelectedItem();

        if (dtaaraType == null || (dtaaraType = dtaaraType.trim()).length() == 0) {
          sb.append(" DTAARA");
        } else {
          sb.append((new StringBuffer(" DTAARA(")).
                        append(dtaaraType).append(")").toString());
        }
      }

      if (overlayCB.isSelected()) {
        String fname = overlay1Entry.getText().trim();
        String offset = overlay2Entry.getText().trim();
        // Example: field "REC" with offset 5 gives " OVERLAY(REC:5)", while offset 1 or empty
        // gives " OVERLAY(REC)".
        if (offset.length() == 0 || offset.equals("1")) {
          sb.append((new StringBuffer(" OVERLAY(")).
                      append(fname).append(")").toString());
        } else {
          sb.append((new StringBuffer(" OVERLAY(")).
                     append(fname).append(":").append(offset).append(")").
                     toString());
        }
      }

      if (overlayNextCB.isSelected()) {
        String fname = overlayNextEntry.getText().trim();
        // Example: field "REC" gives " OVERLAY(REC:*NEXT)".
        sb.append((new StringBuffer(" OVERLAY(")).
                      append(fname).append(":*NEXT)").toString());
      }

      if (packevenCB.isSelected()) {
        sb.append(" PACKEVEN");
      }
    } else if (extsfFlag) {
      // Only the EXTFLD name is upper-cased, so an entry of "custno" becomes " EXTFLD(CUSTNO)".
      if (extfldCB.isSelected()) {
        sb.append((new StringBuffer(" EXTFLD(")).
                     append(extfldEntry.getText().toUpperCase().trim()).
                     append(")").toString());
      }
    }
    // The whole definition, keywords included, is added as one string.
    RPGDSpecSG.addToVector(v, sb.toString());
  }

  /**
   * This page adds no comment lines of its own; the subfield description is written by genCode.
   */
  public void genComments(Vector v)
  {
  }

  public void givenFocus()
  {
    // Subfields start at their own name prompt; a standalone field's name is entered elsewhere, so
    // focus goes to the data type.
    if (sfFlag || extsfFlag) {
      sfName.requestFocus();  // subfields start off at the name
    } else {
      typePanel.requestFocus();
    }
  }

  /**
   * No checks are made when leaving forward; validation happens in finalPressed.
   */
  public boolean nextPressed()
  {
    return true;
  }

  /**
   * An extended subfield with no type chosen skips the type panel check and may finish, since its
   * definition can come from the external description; every other case defers to typePanel.
   */
  public boolean okToEnableFinal() {
    boolean enableFlag = true;
    // other requirements and stuff can be tested here

    if (enableFlag && !(extsfFlag && currType == ' ')) {  // an E subfield needs no type
      enableFlag = typePanel.okToEnableFinal();
    }

    return enableFlag;
  }
  public boolean prevPressed()
  {
    return true;
  }

  // update user options that are conditional on data type selection
  public void typeSelected( char type )
  {
    // Enabling through enable also means a keyword that no longer fits the new type is unchecked,
    // not just dimmed.
    currType = type;

    if (sfFlag) {  // subfield-unique field
      // Example: choosing 'P' enables PACKEVEN; switching to 'A' afterwards disables and unchecks
      // it.
      enable(packevenCB, (currType == 'P'));
    }

    if (!extsfFlag) {      // not for extended subfields
       // INZ(*USER) is offered only for type 'A'; finalPressed rejects it for other types in case
       // it is still selected.
       enable(inzUserCB, (currType == 'A'));
    }
     
    if (!sfFlag && !extsfFlag) {  ///normal, non-subfield fields only
      // enable "Alternate Sequence" with type A only
      enable(altseqCB, (currType == 'A'));
    }
  }

}
