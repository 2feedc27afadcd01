package unnamed;

import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideSpinButton;
import com.ibm.as400ad.code400.guides.GuideSpinEvent;
import com.ibm.as400ad.code400.guides.GuideSpinListener;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Page for a data structure definition. The subfield count spinner adds or removes subfield tab
 * pages, and subclasses override the hooks below to change the spec line and extra keywords.
 */
public class RPGDSpecSGDSPage extends GuidePage implements
		RPGDSpecPage, GuideSpinListener {

	private RPGDSpecDSKeywords kwds;
	protected RPGDSpecSG base = null;
	protected int specType = 0;

	int subfieldCount = 0;
	int value = 0;// used for spin button changes

	// cleared by RPGDSpecSGDSPageClosure when processing ends
	boolean okayToGo = false;

	private GuideSpinButton datastructNbrSubFields;
	protected ResourceBundle rpgstrings;

	/**
	 * Constructs an instance of RPGDSpecSGDSPage.
	 * 
	 * @param target
	 *            the target dialog or window for this panel.
	 */
	public RPGDSpecSGDSPage(RPGDSpecSG target, int specType) {
		super(target);

		base = target;
		this.specType = specType;
		rpgstrings = base.getRPGStrings();

		// init runs before kwds and the spinner exist, so overrides must not touch them. Subclass
		// fields set in init must have no initializers, or the initializers would overwrite them
		// after this constructor returns.
		init();

		kwds = new RPGDSpecDSKeywords(target, this, specType);
		addComponent(kwds, getNextRow(), 0, 1, 2, false);

		addFillerLine();

		datastructNbrSubFields = new GuideSpinButton();
		datastructNbrSubFields.setRange(0, 50, 2, 0);
		datastructNbrSubFields.setEntryEnabled(false);
		int row = getNextRow();
		JLabel lbl1 = new JLabel(rpgstrings.getString("LABEL_NBRSFS"));
		setMnemonic(lbl1, datastructNbrSubFields);
		addComponent(lbl1, row, 0, 1, 1, false);
		addComponent(datastructNbrSubFields, row, 1, 1, 1, false);
		datastructNbrSubFields.setFireEventsOnThread(true); // set before registering listener
		datastructNbrSubFields.addSpinListener(this);
		
	}

	/**
	 * Method called upon receiving a spinButtonChanged event.
	 * 
	 * @param event
	 *            The GuideSpinEvent to process.
	 */
	public void spinButtonChanged(GuideSpinEvent event) {
		if (event.getSource() == datastructNbrSubFields) { // number of
			// subfields

			value = event.getSpinValue();
			
			base.setInfoAreaText(rpgstrings.getString("MSG_PROCESSING"));
			 
			adjustSubFieldPages(value);
			// Next is allowed only when at least one subfield page exists.
			base.enableNext(value > 0);
			//reset the information area message
			base.clearInfoAreaText();
			base.repaint();
			
		}
	}

	/**
	 * Only the last pages of base are removed, so subfield pages must be the trailing pages.
	 * Example: going from 2 to 5 adds tabs 3, 4 and 5; going from 5 to 2 removes the last page
	 * three times.
	 */
	private final void adjustSubFieldPages(final int newCnt) {

		// get the difference between the new and old cnt
		
		int delta = newCnt - subfieldCount;

		RPGDSpecSGPages newPage = null;
		if (delta > 0) {

			for (int i = 0; i < delta; i++) {
				newPage = new RPGDSpecSGPages(base, getSubPageType());
				base.addNewPage(newPage, rpgstrings
						.getString("TAB_SUBFIELD")
						+ (subfieldCount + i + 1));
			}
		}

		else if (delta < 0) {
			int start = subfieldCount;
			for (int i = start; i > newCnt; i--) {
				base.dltLastPage();
			}
		}

		// save new value
		subfieldCount = newCnt;
	}

	protected String getSpec() {
		// overridden in other classes that extend this class
		return LINE_DSPEC_DS;
	}

	protected int getSubPageType() {
		return DSPEC_TYPE_SUBFIELD_PAGE;
	}

	protected String getChildKeywords() {
		return ""; // overridden 
	}

	protected void init() {
		// overridden
	}

	/**
	 * Order on the line: spec, name, subclass keywords (such as EXTNAME), then the keyword panel's
	 * keywords.
	 */
	public void genCode(Vector genOut) {

		StringBuffer Spec = new StringBuffer(getSpec());
		Spec = RPGDSpecSG.addNameToSpec(genOut, Spec, base.getFieldName());
		Spec.append(getChildKeywords());
		Spec.append(kwds.getKeywords());
		RPGDSpecSG.addToVector(genOut, Spec.toString());
	}

	public void genComments(Vector genOut) {
	}

	public boolean nextPressed() {
		return true;
	}

	public boolean prevPressed() {
		return true;
	}

	protected boolean childOkToEnableFinal() {
		return true;
	}

	protected boolean childVerify() {
		return true;
	}

	public boolean okToEnableFinal() {
		boolean enableit = true;
		if (enableit)
			enableit = kwds.isOKToEnableFinal();
		if (enableit)
			enableit = childOkToEnableFinal();

		return enableit;
	}

	/**
	 * Checks stop at the first failure, so only one error message is raised at a time.
	 */
	public boolean finalPressed() {
		boolean ok = base.verifyFieldName();
		if (ok)
			ok = kwds.verify();
		if (ok)
			ok = childVerify();
		return ok;
	}

	public void givenFocus() {
		// overridden in subclasses
	}
}
