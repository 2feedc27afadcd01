/*
 * Data-structure page for an externally described structure: it adds file-name and record-format
 * prompts, creates external-subfield pages and starts its spec from LINE_DSPEC_EXT. The file name
 * defaults to the upper-cased field name, Final stays off while it is blank, and verification
 * rejects names longer than ten characters. EXTNAME is generated only when a format is given or
 * the file name differs from the field name.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextField;

public class RPGDSpecSGExtPage extends RPGDSpecSGDSPage {

	private JTextField extFileName;
	private JTextField extFormatName;

	/**
	 * Constructs an RPGDspecSGExtPage instance.
	 * 
	 * @param target
	 *            the target dialog or window for this panel.
	 */
	public RPGDSpecSGExtPage(RPGDSpecSG target, int specType) {
		super(target, specType);
	}

	protected int getSubPageType() {
		return DSPEC_TYPE_EXT_SUBFIELD_PAGE;
	}

	protected String getSpec() {
		return LINE_DSPEC_EXT;
	}

	/**
	 * Runs from the superclass constructor, so these prompts sit above the keyword panel; the two
	 * fields must keep no initializers, or those would overwrite them after this returns.
	 */
	protected void init() {
		extFileName = addLabeledPrompt(rpgstrings
				.getString("LABEL_EXTFILE_NAME"), 20, true);
		extFileName.setText(base.getFieldName().toUpperCase());

		extFileName.setToolTipText(rpgstrings.getString("TIP_EXTFILE"));

		extFormatName = addLabeledPrompt(rpgstrings
				.getString("LABEL_RCDFMT_NAME"), 20, false);
		extFormatName.setToolTipText(rpgstrings.getString("TIP_EXTFMT_NAME"));

		addFillerLine();
	}

	public void givenFocus() {
		if (extFileName.getText().trim().length() == 0)
			extFileName.setText(base.getFieldName().toUpperCase());
		extFileName.requestFocus();
	}

	protected boolean childVerify() {
		boolean ok = true;
		extFileName.setBackground(Color.white);
		extFormatName.setBackground(Color.white);

		// Only one over-long name is flagged: the format name is checked only when the file name
		// passes.
		if (extFileName.getText().trim().length() > 10) {
			base.issueInfoAreaMessage(rpgstrings
					.getString("MSG_ERROR_NAMETOOLONG"));
			extFileName.requestFocus();
			extFileName.setBackground(Color.red);
			ok = false;
		} else {
			if (extFormatName.getText().trim().length() > 10) {
				base.issueInfoAreaMessage(rpgstrings
						.getString("MSG_ERROR_NAMETOOLONG"));
				extFormatName.requestFocus();
				extFormatName.setBackground(Color.red);
				ok = false;
			}
		}

		return ok;
	}

	protected boolean childOkToEnableFinal() {
		boolean enableit = true;
		if (extFileName.getText().trim().length() == 0)
			enableit = false;
		return enableit;
	}

	/**
	 * Unquoted names are upper-cased in place. With field cust and file cust, no format gives
	 * nothing; format fmt1 gives "EXTNAME(CUST:FMT1) ".
	 */
	protected String getChildKeywords() {
		boolean fmtEntered = false;
		String fileName = extFileName.getText().trim();
		if (fileName.charAt(0) != '"') {
			fileName = fileName.toUpperCase();
			extFileName.setText(fileName);
		}

		String fmtName = extFormatName.getText().trim();

		if (fmtName.length() > 0 && fmtName.charAt(0) != '"') {
			fmtName = fmtName.toUpperCase();
			extFormatName.setText(fmtName);
		}

		fmtEntered = (fmtName.length() == 0 ? false : true);

		StringBuffer keywords = new StringBuffer();
		if (fmtEntered || !fileName.equalsIgnoreCase(base.getFieldName())) {
			keywords.append(new StringBuffer("EXTNAME(").append(fileName)
					.toString());
			if (fmtEntered) {
				keywords.append(new StringBuffer(":").append(fmtName)
						.toString());
			}

			keywords.append(") ");
		}

		return keywords.toString();
	}
}
