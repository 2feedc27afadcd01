/*
 * Builds a titled Swing panel of checkboxes and entry fields for the keywords of a data structure
 * on a D-spec, choosing which controls to show from the page's dsType code and the guide's VARPG
 * setting. Every control is created whatever the page type, but only some are added, so a hidden
 * checkbox stays unselected and adds nothing to the keyword string. Selecting BASED, DTAARA,
 * IMPORT, EXPORT, OCCURS or PREFIX enables its entry through itemStateChanged; BASED and PREFIX
 * also register their entry with the guide as a required field while checked. The owner calls
 * isOKToEnableFinal, verify and finalPressed to validate, then getKeywords to get the
 * space-separated keyword text.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The panel is the item listener for its own checkboxes, so one handler can tell each checkbox
 * apart by comparing the event source with the fields.
 */
public class RPGDSpecDSKeywords extends JPanel implements ItemListener {
	private RPGDSpecSG         guide;
	private GuidePage           page;
	private JCheckBox           alignCB, altseqCB, staticCB, inzCB, inzExtDftCB;
	private JCheckBox           basedCB, dtaaraCB, importCB, exportCB, occursCB, prefixCB;
	private JComboBox<String>            dtaaraEntry;
	private JTextField          basedEntry, importEntry, exportEntry, prefixEntry;
	private GuideSpinButton     occursEntry, prefixEntryNbr;
	/**
	 * Set once from the guide in the constructor; under VARPG the *LDA and *PDA choices and the
	 * IMPORT and EXPORT rows are left out, and finalPressed rejects INZ(*EXTDFT).
	 */
	private boolean             varpg       = false;
	/**
	 * Used both as the checkbox label and as the emitted keyword, so what the user ticks is
	 * exactly what getKeywords writes.
	 */
	private static final String INZ_EXTDFT  = "INZ(*EXTDFT)";
	private ResourceBundle      rpgstrings;

	/**
	 * dsType is one of the RPGDSpecPage page codes and is compared with == and != only. The guide
	 * must be non-null and is read first, because every label and tooltip comes from its resource
	 * bundle.
	 */
	public RPGDSpecDSKeywords(RPGDSpecSG guide, GuidePage page, int dsType) {
		rpgstrings = guide.getRPGStrings();
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The dsType field is declared with the listener fields further down.
		this.dsType  = dsType;
		this.guide   = guide;
		this.page    = page;
		varpg        = guide.isVARPG();

		Container     boxAlign = Box.createHorizontalBox();

		this.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_DS_KWDS")));

		alignCB     = new JCheckBox("ALIGN");
		alignCB.setToolTipText(rpgstrings.getString("TIP_ALIGN"));
		page.setMnemonic(alignCB);

		altseqCB    = new JCheckBox("ALTSEQ(*NONE)");
		page.setMnemonic(altseqCB);
		altseqCB.setToolTipText(rpgstrings.getString("TIP_ALTSEQ"));

		staticCB    = new JCheckBox("STATIC");
		page.setMnemonic(staticCB);
		staticCB.setToolTipText(rpgstrings.getString("TIP_STATIC"));

		inzCB       = new JCheckBox("INZ");
		inzExtDftCB = new JCheckBox(INZ_EXTDFT);
		page.setMnemonic(inzCB);
		page.setMnemonic(inzExtDftCB);
		inzCB.setToolTipText(rpgstrings.getString("TIP_INZ_SF"));
		inzExtDftCB.setToolTipText(rpgstrings.getString("TIP_INZ_EXTDFT"));

		// group 1
		if ((dsType == RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) || (dsType == RPGDSpecPage.DSPEC_TYPE_DATASTRUCT_PAGES)) {
			// Group 1 layout: ALIGN shows only on the external and data-structure pages,
			// INZ(*EXTDFT) only on the external page, and ALTSEQ, INZ and STATIC on every page
			// except the program-status one. For a program-status page this leaves the row empty,
			// but it is still added below.
			boxAlign.add(alignCB);
		}
		if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
			boxAlign.add(altseqCB);
		}
		if (dsType == RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) {
			boxAlign.add(inzExtDftCB);
		}
		if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
			boxAlign.add(inzCB);
		}
		if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
			boxAlign.add(staticCB);
		}
		add(boxAlign);

		// Group 2 is laid out as rows that pair each checkbox with its entry.
		GuideFormPanel  pnl = new GuideFormPanel();

		// group 2
		basedCB = new JCheckBox("BASED");
		page.setMnemonic(basedCB);
		basedCB.setToolTipText(rpgstrings.getString("TIP_BASED"));
		// Each entry starts disabled and is only enabled by itemStateChanged when its checkbox is
		// ticked.
		basedEntry    = new JTextField(20);
		basedEntry.setAlignmentY(Component.TOP_ALIGNMENT);
		basedEntry.setEnabled(false);
		basedCB.addItemListener(this);
		// The program-status page gets none of the group 2 rows; the PREFIX row further down is
		// shown only on the external page.
		if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
			pnl.addRow(basedCB, basedEntry);
		}

		dtaaraCB   = new JCheckBox("DTAARA");
		dtaaraCB.addItemListener(this);
		page.setMnemonic(dtaaraCB);
		dtaaraCB.setToolTipText(rpgstrings.getString("TIP_DTAARA"));
		dtaaraEntry = new JComboBox<String>();
		// The blank first item is the initial selection, which getKeywords trims to empty and
		// writes as a bare DTAARA.
		dtaaraEntry.addItem(" ");
		if (!varpg) {
			dtaaraEntry.addItem("*LDA");
			dtaaraEntry.addItem("*PDA");
		}
		dtaaraEntry.setAlignmentY(Component.TOP_ALIGNMENT);
		// Editable, so a data area name can be typed as well as picked; under VARPG typing is the
		// only way to give a name.
		dtaaraEntry.setEditable(true);
		dtaaraEntry.setEnabled(false);
		dtaaraEntry.setToolTipText(rpgstrings.getString("TIP_DTAARA_ENTRY"));
		if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
			pnl.addRow(dtaaraCB, dtaaraEntry);
		}

		importCB = new JCheckBox("IMPORT");
		// Under VARPG the IMPORT checkbox is still created but gets no listener and no row, so it
		// stays unselected and getKeywords and verify always see it as false.
		if (!varpg) {
			importCB.addItemListener(this);
			page.setMnemonic(importCB);
			importCB.setToolTipText(rpgstrings.getString("TIP_IMPORT"));
		}
		importEntry = new JTextField(20);
		if (!varpg) {
			importEntry.setAlignmentY(Component.TOP_ALIGNMENT);
			importEntry.setEnabled(false);
			importEntry.setToolTipText(rpgstrings.getString("TIP_IMPEXP_ENTRY"));
			importCB.addItemListener(this);
		}
		// The IMPORT row needs both a non-VARPG language and a page other than program status.
		if (!varpg && (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE)) {
			pnl.addRow(importCB, importEntry);
		}

		exportCB   = new JCheckBox("EXPORT");
		if (!varpg) {
			exportCB.addItemListener(this);
			page.setMnemonic(exportCB);
			exportCB.setToolTipText(rpgstrings.getString("TIP_EXPORT"));
		}
		exportEntry = new JTextField(20);
		if (!varpg) {
			exportEntry.setAlignmentY(Component.TOP_ALIGNMENT);
			exportEntry.setEnabled(false);
			exportEntry.setToolTipText(rpgstrings.getString("TIP_IMPEXP_ENTRY"));
			exportCB.addItemListener(this);
			if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
				pnl.addRow(exportCB, exportEntry);
			}
		}

		occursCB    = new JCheckBox("OCCURS");
		occursCB.addItemListener(this);
		page.setMnemonic(occursCB);
		occursCB.setToolTipText(rpgstrings.getString("TIP_OCCURS"));
		occursEntry = new GuideSpinButton();
		occursEntry.setRange(2, 32767, 5, 2);
		occursEntry.setAlignmentY(Component.TOP_ALIGNMENT);
		occursEntry.setEnabled(false);
		occursEntry.setToolTipText(rpgstrings.getString("TIP_OCCURS_ENTRY"));
		occursCB.addItemListener(this);
		if (dsType != RPGDSpecPage.DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE) {
			pnl.addRow(occursCB, occursEntry);
		}

		prefixCB    = new JCheckBox("PREFIX");
		prefixCB.addItemListener(this);
		page.setMnemonic(prefixCB);
		prefixCB.setToolTipText(rpgstrings.getString("TIP_PREFIX"));
		// Five columns wide, smaller than the name entries.
		prefixEntry = new JTextField(5);
		prefixEntry.setAlignmentY(Component.TOP_ALIGNMENT);
		prefixEntry.setEnabled(false);
		prefixEntry.setToolTipText(rpgstrings.getString("TIP_PREFIX_ENTRY"));
		prefixCB.addItemListener(this);
		prefixEntryNbr = new GuideSpinButton();
		// getKeywords treats an empty value or "0" here as no position.
		prefixEntryNbr.setRange(0, 9, 1, 0);
		prefixEntryNbr.setAlignmentY(Component.TOP_ALIGNMENT);
		prefixEntryNbr.setEnabled(false);
		prefixEntryNbr.setToolTipText(rpgstrings.getString("TIP_PREFIX_ENTRYNBR"));
		if (dsType == RPGDSpecPage.DSPEC_TYPE_EXTERNAL_PAGE) {
			pnl.addRow(prefixCB, prefixEntry, prefixEntryNbr);
		}
		// The form panel sits below the group 1 row because the panel's BoxLayout runs along the Y
		// axis.
		add(pnl);
	}  // RPGDSpecDSKeywords()

	/**
	 * The only rule checked is that INZ(*EXTDFT) is not allowed for VARPG; the message goes to the
	 * guide's info area and false is returned. Otherwise the result is true.
	 */
	public boolean finalPressed() {
		boolean valid = true;
		if (valid && inzExtDftCB.isSelected()) {
			if (varpg) {
				String msg = rpgstrings.getString("MSG_ERROR_VARPG_INZ");
				guide.issueInfoAreaMessage(msg);
				valid = false;
			}
		}
		return(valid);
	}   // finalPressed()

	/**
	 * Appends the selected keywords in a fixed order (ALIGN, ALTSEQ, INZ, INZ(*EXTDFT), STATIC,
	 * BASED, DTAARA, IMPORT, EXPORT, OCCURS, PREFIX), each followed by one space. The result is
	 * empty when nothing is ticked; otherwise it ends with a space. For example, STATIC with
	 * OCCURS set to 10 gives "STATIC OCCURS(10) ".
	 */
	public String getKeywords() {
		String kwds = new String();

		if (alignCB.isSelected()) {
			kwds = kwds + "ALIGN ";
		}
		if (altseqCB.isSelected()) {
			kwds = kwds + "ALTSEQ(*NONE) ";
		}
		if (inzCB.isSelected()) {
			kwds = kwds + "INZ ";
		}
		if (inzExtDftCB.isSelected()) {
			kwds = kwds + INZ_EXTDFT + " ";
		}
		if (staticCB.isSelected()) {
			kwds = kwds + "STATIC ";
		}
		if (basedCB.isSelected()) {
			// The name is trimmed; isOKToEnableFinal keeps it from being empty.
			kwds = kwds + "BASED(" + basedEntry.getText().trim() + ") ";
		}
		if (dtaaraCB.isSelected()) {
			// An editable combo box can return null or the typed text. A blank or missing name
			// gives "DTAARA ", and "*LDA" gives "DTAARA(*LDA) ".
			String dtaaraName  = (String) dtaaraEntry.getSelectedItem();
			if (dtaaraName != null) {
				dtaaraName = dtaaraName.trim();
			}
			if ((dtaaraName == null) || (dtaaraName.length() == 0)) {
				kwds  = kwds + "DTAARA ";
			} else {
				kwds  = kwds + "DTAARA(" + dtaaraName + ") ";
			}
		}
		if (importCB.isSelected()) {
			String importName  = importEntry.getText().trim();
			// An empty name gives a bare "IMPORT "; a name such as ABC gives "IMPORT(ABC) ".
			// EXPORT below follows the same rule.
			if (importName.length() == 0) {
				kwds  = kwds + "IMPORT ";
			} else {
				kwds  = kwds + "IMPORT(" + importName + ") ";
			}
		}
		if (exportCB.isSelected()) {
			String exportName  = exportEntry.getText().trim();
			if (exportName.length() == 0) {
				kwds  = kwds + "EXPORT ";
			} else {
				kwds  = kwds + "EXPORT(" + exportName + ") ";
			}
		}
		if (occursCB.isSelected()) {
			// The spin button text is used as it stands, without trimming.
			String nbrEntries  = occursEntry.getText();
			kwds  = kwds + "OCCURS(" + nbrEntries + ") ";
		}
		if (prefixCB.isSelected()) {
			String prefix  = prefixEntry.getText();
			kwds  = kwds + "PREFIX(" + prefix;
			String posn    = prefixEntryNbr.getText();
			// The position follows a colon only when it is non-empty and not "0". For example,
			// prefix X_ with 2 gives "PREFIX(X_:2) ", and with 0 gives "PREFIX(X_) ".
			if ((posn.length() > 0) && (!posn.equals("0"))) {
				kwds  = kwds + ":" + posn;
			}
			kwds  = kwds + ") ";
		}
		return(kwds);
	}   // getKeywords()

	/**
	 * Returns false when BASED or PREFIX is ticked but its entry is blank after trimming. No
	 * message is issued here.
	 */
	public boolean isOKToEnableFinal() {
		boolean ok = true;
		if (basedCB.isSelected() && (basedEntry.getText().trim().length() == 0)) {
			ok = false;
		} else if (prefixCB.isSelected() && (prefixEntry.getText().trim().length() == 0)) {
			ok = false;
		}
		return(ok);
	}  // isOKToEnableFinal()

	/**
	 * Each checkbox enables or disables its own entry and moves focus to it when ticked. BASED and
	 * PREFIX also register their entry as a required text field while ticked and deregister it
	 * when cleared, so the required check follows the checkbox.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object  source = e.getSource();
		if (source == basedCB) {
			boolean selected = basedCB.isSelected();
			basedEntry.setEnabled(selected);
			if (selected) {
				basedEntry.requestFocus();
				// The listener from the first registration is cached, so later registrations and
				// deregistrations all use the same object.
				if (basedEntryListener == null) {
					basedEntryListener = GuideTextListener.registerRequiredTextField(guide, basedEntry);
				} else {
					GuideTextListener.registerRequiredTextField(guide, basedEntry, basedEntryListener);
				}
				// Testing at once lets the guide react to an entry that is still empty before the
				// user types anything.
				guide.testRequiredTextField(basedEntry);
				paintAll(this.getGraphics());
			} else {
				GuideTextListener.deRegisterRequiredTextField(guide, basedEntry, basedEntryListener);
			}
		} else if (source == dtaaraCB) {
			boolean selected = dtaaraCB.isSelected();
			dtaaraEntry.setEnabled(selected);
			if (selected) {
				dtaaraEntry.requestFocus();
			}
		} else if (source == importCB) {
			boolean selected = importCB.isSelected();
			importEntry.setEnabled(selected);
			if (selected) {
				importEntry.requestFocus();
			}
		} else if (source == exportCB) {
			boolean selected = exportCB.isSelected();
			exportEntry.setEnabled(selected);
			if (selected) {
				exportEntry.requestFocus();
			}
		} else if (source == occursCB) {
			boolean selected = occursCB.isSelected();
			occursEntry.setEnabled(selected);
			if (selected) {
				occursEntry.requestFocus();
			}
		} else if (source == prefixCB) {
			boolean selected = prefixCB.isSelected();
			prefixEntry.setEnabled(selected);
			// The position spinner follows the PREFIX checkbox together with the prefix text.
			prefixEntryNbr.setEnabled(selected);
			if (selected) {
				prefixEntry.requestFocus();
				if (prefixEntryListener == null) {
					prefixEntryListener = GuideTextListener.registerRequiredTextField(guide, prefixEntry);
				} else {
					GuideTextListener.registerRequiredTextField(guide, prefixEntry, prefixEntryListener);
				}
				guide.testRequiredTextField(prefixEntry);
				paintAll(this.getGraphics());
			} else {
				GuideTextListener.deRegisterRequiredTextField(guide, prefixEntry, prefixEntryListener);
			}
		}
	}

	/**
	 * These stay null until their checkbox is first ticked, and are then reused for the life of
	 * the panel.
	 */
	private GuideTextListener basedEntryListener = null;
	private GuideTextListener prefixEntryListener = null;
	private int               dsType;

	/**
	 * Checks conflicting pairs in a fixed order and reports only the first one, through
	 * MSG_ERROR_3772 with &1 and &2 replaced: STATIC with BASED, DTAARA, IMPORT or EXPORT, then
	 * DTAARA with IMPORT, then IMPORT with EXPORT. Next, either INZ with IMPORT or BASED gives
	 * MSG_ERROR_RNF3331. Only when none of these apply is the BASED name checked. For example,
	 * STATIC, BASED and IMPORT together report just STATIC with BASED.
	 */
	public boolean verify() {
		boolean valid = true;
		boolean basedIsSelected  = basedCB.isSelected();
		boolean staticIsSelected = staticCB.isSelected();
		boolean importIsSelected = importCB.isSelected();
		boolean exportIsSelected = exportCB.isSelected();
		boolean dtaaraIsSelected = dtaaraCB.isSelected();
		boolean inzIsSelected    = inzCB.isSelected();
		boolean inzEXTDFTIsSelected = inzExtDftCB.isSelected();
		if (staticIsSelected && basedIsSelected) {
			String errMsg = rpgstrings.getString("MSG_ERROR_3772");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&1", "STATIC");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&2", "BASED");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if (staticIsSelected && dtaaraIsSelected) {
			String errMsg = rpgstrings.getString("MSG_ERROR_3772");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&1", "STATIC");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&2", "DTAARA");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if (staticIsSelected && importIsSelected) {
			String errMsg = rpgstrings.getString("MSG_ERROR_3772");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&1", "STATIC");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&2", "IMPORT");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if (staticIsSelected && exportIsSelected) {
			String errMsg = rpgstrings.getString("MSG_ERROR_3772");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&1", "STATIC");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&2", "EXPORT");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if (importIsSelected && dtaaraIsSelected) {
			String errMsg = rpgstrings.getString("MSG_ERROR_3772");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&1", "DTAARA");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&2", "IMPORT");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if (importIsSelected && exportIsSelected) {
			String errMsg = rpgstrings.getString("MSG_ERROR_3772");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&1", "EXPORT");
			errMsg = UIHelpers.stringSubstitute(errMsg, "&2", "IMPORT");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if ((inzIsSelected || inzEXTDFTIsSelected) && (importIsSelected || basedIsSelected)) {
			String errMsg = rpgstrings.getString("MSG_ERROR_RNF3331");
			guide.issueInfoAreaMessage(errMsg);
			valid = false;
		} else if (basedIsSelected) {
			// verifyName colours the field, shows the message and switches to this page when the
			// name is empty, contains a blank or starts with a digit. The page passed to the
			// constructor must also implement RPGDSpecPage for this cast.
			valid = guide.verifyName((RPGDSpecPage) this.page, this.basedEntry);
		}
		return(valid);
	}   // verify()
}
