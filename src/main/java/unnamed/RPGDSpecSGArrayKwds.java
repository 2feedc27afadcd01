package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Modal dialog for the array/table keywords. Checkbox rules keep incompatible keywords from being
 * selected together, and toString renders whatever is selected.
 */
public class RPGDSpecSGArrayKwds extends JDialog implements ActionListener {

	private JButton okButton;
	private JButton cancelButton;

	private JCheckBox altCB;
	private JCheckBox ascendCB;
	private JCheckBox descendCB;
	private JCheckBox ctdataCB;
	private JCheckBox perrcdCB;
	private JCheckBox fromfileCB;
	private JCheckBox tofileCB;
	private JCheckBox extfmtCB;
	private JTextField altEntry;
	private JTextField fromtoEntry;
	private GuideSpinButton perrcdEntry = new GuideSpinButton();
	private JComboBox extfmtEntry;

	/**
	 * The order here matters: checkboxes get their mnemonics in this order, so earlier boxes get
	 * first pick of letters. initStates disables every non-checkbox entry listed here.
	 */
	private JComponent[] arrayComponents = new JComponent[12];
	private String extfmtValues[] = new String[8];
	GuideFormPanel arrayPanel = new GuideFormPanel();

	// Required fields registry
	private GuideTextListener altEntryListener = null;
	private GuideTextListener fromtoEntryListener = null;

	private RPGDSpecSG base;
	private StringBuffer mnemonics = new StringBuffer();
	private boolean cancelled = false;
	private ResourceBundle rpgstrings;

	/**
	 * Constructs the Array (array/table header) keyword entry panel.
	 * 
	 * @param p
	 *            the parent RPGDSpecSG window associated with this keyword
	 *            entry panel.
	 */
	public RPGDSpecSGArrayKwds(RPGDSpecSG p) {
		super(p.getFrame(), true);
		base = p;
		rpgstrings = base.getRPGStrings();

		this.getContentPane().setLayout(
				new javax.swing.BoxLayout(this.getContentPane(),
						javax.swing.BoxLayout.Y_AXIS));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				dispose();
			}
		});

		okButton = new JButton(rpgstrings.getString("BUTTON_OK"));
		cancelButton = new JButton(rpgstrings.getString("BUTTON_CANCEL"));
		setTitle(rpgstrings.getString("TITLE_SG_ARRAY_KWDS"));

		altCB = new JCheckBox("ALT");
		altCB.setToolTipText(rpgstrings.getString("TIP_ALT"));
		altEntry = new JTextField(11);
		altEntry.setToolTipText(rpgstrings.getString("TIP_ALT_ENTRY"));
		ascendCB = new JCheckBox("ASCEND");
		ascendCB.setToolTipText(rpgstrings.getString("TIP_ASCEND"));
		descendCB = new JCheckBox("DESCEND");
		descendCB.setToolTipText(rpgstrings.getString("TIP_DESCEND"));
		ctdataCB = new JCheckBox("CTDATA");
		ctdataCB.setToolTipText(rpgstrings.getString("TIP_CTDATA"));
		perrcdCB = new JCheckBox("PERRCD");
		perrcdCB.setToolTipText(rpgstrings.getString("TIP_PERRCD"));
		perrcdEntry.setRange(1, 999, 3, 1);
		perrcdEntry
				.setToolTipText(rpgstrings.getString("TIP_PERRCD_ENTRY"));
		fromfileCB = new JCheckBox("FROMFILE");
		fromfileCB.setToolTipText(rpgstrings.getString("TIP_FROMFILE"));
		tofileCB = new JCheckBox("TOFILE");
		tofileCB.setToolTipText(rpgstrings.getString("TIP_TOFILE"));
		fromtoEntry = new JTextField(11);
		fromtoEntry.setToolTipText(rpgstrings.getString("TIP_FROMTO"));
		extfmtCB = new JCheckBox("EXTFMT");
		extfmtCB.setToolTipText(rpgstrings.getString("TIP_EXTFMT"));
		// toString emits only the first character of the selected entry, so each of these strings
		// must begin with its format code letter.
		extfmtValues[0] = rpgstrings.getString("RPGARRAYKWD_B");
		extfmtValues[1] = rpgstrings.getString("RPGARRAYKWD_I");
		extfmtValues[2] = rpgstrings.getString("RPGARRAYKWD_L");
		extfmtValues[3] = rpgstrings.getString("RPGARRAYKWD_R");
		extfmtValues[4] = rpgstrings.getString("RPGARRAYKWD_P");
		extfmtValues[5] = rpgstrings.getString("RPGARRAYKWD_S");
		extfmtValues[6] = rpgstrings.getString("RPGARRAYKWD_U");
		extfmtValues[7] = rpgstrings.getString("RPGARRAYKWD_F");
		extfmtEntry = new JComboBox(extfmtValues);
		extfmtEntry.setEditable(false);
		extfmtEntry
				.setToolTipText(rpgstrings.getString("TIP_EXTFMT_ENTRY"));

		// Put the components on the panel
		arrayComponents[0] = altCB;
		arrayComponents[1] = altEntry;
		arrayComponents[2] = ascendCB;
		arrayComponents[3] = descendCB;
		arrayComponents[4] = ctdataCB;
		arrayComponents[5] = perrcdCB;
		arrayComponents[6] = perrcdEntry;
		arrayComponents[7] = fromfileCB;
		arrayComponents[8] = tofileCB;
		arrayComponents[9] = fromtoEntry;
		arrayComponents[10] = extfmtCB;
		arrayComponents[11] = extfmtEntry;

		// Set certain widgets (checkboxes mainly) access keys and
		// add listener
		for (int i = 0; i < arrayComponents.length; i++) {
			if (arrayComponents[i] instanceof JCheckBox) {
				setMnemonic((JCheckBox) arrayComponents[i]);
				((JCheckBox) arrayComponents[i]).addActionListener(this);
			}
		}

		// Layout the components
		arrayPanel.addRow(altCB, altEntry);
		arrayPanel.addRow(ascendCB, descendCB);
		arrayPanel
				.addRow(ctdataCB, perrcdCB, perrcdEntry);
		arrayPanel
				.addRow(fromfileCB, tofileCB, fromtoEntry);
		arrayPanel.addRow(extfmtCB, extfmtEntry);

		// Initialize states
		initStates();

		this.getContentPane().add(arrayPanel);
		// The OK button gets its mnemonic after all checkboxes, so it can only take a letter they
		// left unused.
		setMnemonic(okButton);
		okButton.addActionListener(this);
		this.getContentPane().add(okButton);

		// Pack
		pack();

	}

	/**
	 * Method called upon checking/unchecking a check box.
	 * 
	 * @param event
	 *            The ActionEvent caught by this method.
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource(); // who called me?

		// checkArrayKwdRules can deselect other boxes through doClick. Each doClick re-enters this
		// method for that box, which disables its entry field too.
		if (source instanceof JCheckBox)
			// Check for mutually exclusive rules
			checkArrayKwdRules();

		else if (source == okButton)
			dispose();

		// This chain runs after the rules check, not instead of it, so the clicked box's own entry
		// is updated against the adjusted state.
		if (source == altCB) { // ALT
			if (altCB.isSelected()) {
				altEntry.setEnabled(true);
				altEntry.requestFocus();
				// The listener is created once and reused on later re-registrations. A box can
				// only be unchecked after it was checked, so deregistration always has a non-null
				// listener.
				if (altEntryListener == null) // This is the first registry
					altEntryListener = GuideTextListener
							.registerRequiredTextField(base, altEntry);
				// This widget has already been registered
				else
					GuideTextListener.registerRequiredTextField(
							base, altEntry, altEntryListener);
				base.testRequiredTextField(altEntry);
				this.paintAll(this.getGraphics());
			} else {
				altEntry.setEnabled(false);
				GuideTextListener.deRegisterRequiredTextField(base,
						altEntry, altEntryListener);
				// Gives the disabled field the dialog's background instead of whatever colour the
				// required-field check left on it.
				altEntry.setBackground(this.getBackground());
				this.paintAll(this.getGraphics());
			}
		} else if (source == perrcdCB) { // PERRCD
			enableConditionedEntry(perrcdEntry, perrcdCB.isSelected());

		} else if (source == fromfileCB || source == tofileCB) {
			// FROMFILE and TOFILE share one entry field. It stays enabled and required while
			// either box is checked, and toString writes the same text into both keywords.
			if (fromfileCB.isSelected() || tofileCB.isSelected()) {
				fromtoEntry.setEnabled(true);
				fromtoEntry.requestFocus();
				if (fromtoEntryListener == null) // This is the first registry
					fromtoEntryListener = GuideTextListener
							.registerRequiredTextField(base, fromtoEntry);
				// This widget has already been registered
				else
					GuideTextListener.registerRequiredTextField(
							base, fromtoEntry, fromtoEntryListener);
				base.testRequiredTextField(fromtoEntry);
				this.paintAll(this.getGraphics());
			} else {
				fromtoEntry.setEnabled(false);
				GuideTextListener.deRegisterRequiredTextField(base,
						fromtoEntry, fromtoEntryListener);
				fromtoEntry.setBackground(this.getBackground());
				this.paintAll(this.getGraphics());
			}
		} else if (source == extfmtCB) {
			enableConditionedEntry(extfmtEntry, extfmtCB.isSelected());
		}
	}

	/**
	 * Verify the checkbox rules for the Array Keyword panel.
	 */
	private void checkArrayKwdRules() {
		// Legend:
		// altCB-(ALT) ascendCB-(ASCEND) descendCB-(DESCEND) ctdataCB-(CTDATA)
		// perrcdCB-(PERRCD) perrcdEntry-(PERRCD entry)
		// fromfileCB-(FROMFILE) tofileCB-(TOFILE)
		// fromtoEntry-(FROMFILE/TOFILE entry) extfmtCB-(EXTFMT)
		// extfmtEntry-(EXTFMT entry)
		boolean fromfileCBisSelected = fromfileCB.isSelected();
		boolean tofileCBisSelected = tofileCB.isSelected();
		boolean perrcdCBisSelected = perrcdCB.isSelected();
		boolean ctdataCBisSelected = ctdataCB.isSelected();
		boolean altCBisSelected = altCB.isSelected();
		boolean extfmtCBisSelected = extfmtCB.isSelected();
		boolean ascendCBisSelected = ascendCB.isSelected();
		boolean descendCBisSelected = descendCB.isSelected();

		// ASCEND and DESCEND exclude each other.
		enable(ascendCB, !descendCBisSelected);
		enable(descendCB, !ascendCBisSelected);

		// ALT excludes FROMFILE, TOFILE, PERRCD and CTDATA. PERRCD and EXTFMT need at least one of
		// FROMFILE, TOFILE or CTDATA.
		enable(altCB,
				!(fromfileCBisSelected || tofileCBisSelected
						|| perrcdCBisSelected || ctdataCBisSelected));
		enable(fromfileCB, !(ctdataCBisSelected || altCBisSelected));
		enable(tofileCB, !(ctdataCBisSelected || altCBisSelected));
		enable(ctdataCB,
				!(fromfileCBisSelected || tofileCBisSelected || altCBisSelected));
		enable(perrcdCB, (fromfileCBisSelected || tofileCBisSelected
				|| ctdataCBisSelected)
				&& !altCBisSelected);
		enable(extfmtCB, (fromfileCBisSelected || tofileCBisSelected || ctdataCBisSelected));
	}

	private void deSelect(JCheckBox b) {
		// deselect the check box "b" if it is currently selected.

		if (b.isSelected()) {
			// doClick is used rather than setSelected so that an action event fires and the box's
			// linked entry field is disabled with it.
			b.doClick();
		}
	}

	private void disable(JCheckBox b) {
		// disable the check box "b" by first deselecting it.
		deSelect(b);
		b.setEnabled(false);
	}

	private void enable(JCheckBox b) {
		// enable the check box "b".
		b.setEnabled(true);
	}

	/**
	 * false deselects the box before disabling it, so a disabled box is never left selected.
	 */
	private void enable(JCheckBox b, boolean shouldenable) {
		// if the parameter is "false" (don't enable) then make sure
		// that the check box "b" is unselected (deselect) and disabled.
		// if the parameter is "true" (do enable) then simply enable.

		if (!shouldenable)
			disable(b);
		else
			enable(b);
	}

	/**
	 * This method enables the text entry or combo box guiding components of the
	 * Array Keyword panel and sets the background colors of the widget
	 * accordingly.
	 * 
	 * @param c
	 *            The widget controlled
	 * @param enable
	 *            True or false - enable or disable the component
	 */
	private void enableConditionedEntry(JComponent c, boolean enable) {
		// Disabled entries get the dialog background; enabled ones take focus so the value can be
		// typed at once.
		c.setEnabled(enable);
		if (enable)
			c.requestFocus();
		else
			c.setBackground(this.getBackground());
	}

	/**
	 * Generates a unique mnemonic character for use as a keyboard access key
	 * when calling setMnemonic on buttons and checkboxes. This assures that no
	 * widget on the panel will have the same access key.
	 * 
	 * @param strToCheck
	 *            The text to pick the mnemonic from.
	 * @return The unique character for the mnemonic.
	 */
	private char getUniqueMnemonic(String strToCheck) {
		// Picks the first character of the text that is in validKeys and not yet taken. It records
		// the lowercase form and returns it uppercased. Example: "ALT" gets A; then "ASCEND" gets
		// S, since a is taken. Empty text returns a space.
		int strLength = strToCheck.length();
		char unique = ' ';
		if (strLength == 0)
			return unique; // no dice.
		String text = strToCheck, temp = strToCheck.toLowerCase();
		char ch = temp.charAt(0);
		int j = 0;
		boolean alreadyUsed = false;
		String validKeys = "abdegijklmoqrstuvwxyz0123456789";
		// Stops at the first usable character.
		for (int i = 0; i < strLength && unique == ' '; i++) {
			ch = temp.charAt(i);
			if (validKeys.indexOf(ch) >= 0) {
				j = 0;
				alreadyUsed = false;
				if (ch != ' ') {
					while (j < mnemonics.length()) {
						if (mnemonics.charAt(j) == ch)
							alreadyUsed = true;
						j++;
					}
				}

				if (!alreadyUsed && ch != ' ') { // save it
					mnemonics.append(ch);
					unique = text.charAt(i);
				}
			}
		}

		// When no character of the text is free, the first unused valid key is taken instead, so
		// the mnemonic may not appear in the label.
		if (unique == ' ') { // didn't find so take the first unused valid key
			unique = getUniqueMnemonic(validKeys);
		}

		return Character.toUpperCase(unique);
	} // close getUniqueMnemonic

	/**
	 * Sets the component states
	 * */
	public void initStates() {
		// Every entry field starts disabled until its checkbox is checked. PERRCD and EXTFMT start
		// disabled because they need FROMFILE, TOFILE or CTDATA first.
		int count = 0;
		for (count = 0; count < arrayComponents.length; count++) {
			if (!(arrayComponents[count] instanceof JCheckBox)) {
				arrayComponents[count].setEnabled(false);
				arrayComponents[count].setBackground(this.getBackground());
			}
		}

		// Rule out certain checkbox states
		enable(perrcdCB, false);
		enable(extfmtCB, false);
	}

	/**
	 * Sets the mnemonic on a JButton
	 * */
	public void setMnemonic(JButton source) {
		source.setMnemonic(getUniqueMnemonic(source.getText()));
	}

	/**
	 * Sets the mnemonic on a JCheckBox
	 * */
	public void setMnemonic(JCheckBox source) {
		source.setMnemonic(getUniqueMnemonic(source.getText()));
	}

	/**
	 * Method invoked when you want to extract the selection parameters and the
	 * values entered in the text fields.
	 * */
	public String toString() {

		// Keywords come out in this fixed order, each with a leading space. Example: " ASCEND
		// CTDATA PERRCD(3)". An empty string means nothing is selected.
		StringBuffer keys = new StringBuffer();
		if (altCB.isSelected())
			keys.append(new StringBuffer(" ALT(").append(
					altEntry.getText().trim()).append(")").toString());

		if (ascendCB.isSelected())
			keys.append(" ASCEND");

		if (descendCB.isSelected())
			keys.append(" DESCEND");

		if (ctdataCB.isSelected())
			keys.append(" CTDATA");

		if (perrcdCB.isSelected())
			keys.append(new StringBuffer(" PERRCD(").append(
					perrcdEntry.getText()).append(")").toString());

		if (fromfileCB.isSelected())
			keys.append(new StringBuffer(" FROMFILE(").append(
					fromtoEntry.getText().trim()).append(")").toString());

		if (tofileCB.isSelected())
			keys.append(new StringBuffer(" TOFILE(").append(
					fromtoEntry.getText().trim()).append(")").toString());

		if (extfmtCB.isSelected()) {
			// getSelectedIndex returns -1 when nothing is selected.
			int extIndex = extfmtEntry.getSelectedIndex();
			if (extIndex >= 0)
				keys.append(new StringBuffer(" EXTFMT(").append(
						extfmtValues[extIndex].charAt(0)).append(")")
						.toString());
			else
				//no value selected.  send back the default.
				keys.append(" EXTFMT(S)"); 
		}

		return (keys.toString());
	}

}
