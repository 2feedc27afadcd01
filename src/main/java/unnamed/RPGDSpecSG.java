package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Overall class to implement the function control panel for the D-spec
 * guide.
 */
public class RPGDSpecSG extends GuideBase {
	private RPGDSpecSGPage1 page1;
	/**
	 * Field initializers run after super(...) returns, so this bundle is still null while the
	 * GuideBase constructor runs.
	 */
	private ResourceBundle rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());

	/**
	 * Constructor.
	 */
	public RPGDSpecSG(boolean standAlone, String lfName, GuideListener sgListener, String language, String fileName) {
		super(standAlone, lfName, sgListener, language, fileName);
		if (lfName == null) {
			getFrame().setTitle(rpgstrings.getString("TITLE_SG_DSPEC"));
		}
		page1 = new RPGDSpecSGPage1(this);
		addPage(page1, rpgstrings.getString("TAB_START"));
	}  // RPGDSpecSG()

	/**
	 * Writes the name into a C-spec line from index 7 (index 6 for exactly 15 characters).
	 * cspecLine must already reach past the last written index, since setCharAt does not grow it.
	 * A 20-character name becomes 23 characters at indices 7-29; that line is added to specVector
	 * and the unchanged copy is returned.
	 */
	public static StringBuffer addNameToCSpec(Vector specVector, StringBuffer cspecLine, String fieldName) {
		StringBuffer savCSpecLine = new StringBuffer(cspecLine.toString());
		int    fieldNameLth = fieldName.length();
		int    colOffset    = ((fieldNameLth == 15) ? 6 : 7);
		if (fieldNameLth > 15) {
			fieldName  = fieldName + "...";
			fieldNameLth += 3;
		}
		int i = 0;
		while (i < fieldNameLth) {
			cspecLine.setCharAt(colOffset + i, fieldName.charAt(i++));
		}
		if (fieldNameLth > 15) {
			specVector.addElement(cspecLine.toString());
			cspecLine = savCSpecLine;
		}
		return(cspecLine);
	}

	/**
	 * Method to add a name to a spec line, starting at position 7
	 * (position 8 unless the name is exactly 15 characters long).
	 * Names longer than 15 characters get "..." appended; the resulting
	 * line is added to the vector and the original line is returned.
	 *
	 * @param specVector  The vector receiving continuation lines
	 * @param dspecLine   The line being created
	 * @param fieldName   The name to add
	 *
	 * @return            The line to continue building.
	 */
	public static StringBuffer addNameToSpec(Vector specVector, StringBuffer dspecLine, String fieldName) {
		StringBuffer savDSpecLine = new StringBuffer(dspecLine.toString());
		int    fieldNameLth = fieldName.length();
		int    colOffset    = ((fieldNameLth == 15) ? 6 : 7);
		if (fieldNameLth > 15) {
			fieldName  = fieldName + "...";
			fieldNameLth += 3;
		}
		// replace grows the buffer when the line ends before the name does, unlike setCharAt in
		// addNameToCSpec.
		dspecLine.replace(colOffset, colOffset + fieldNameLth, fieldName);
		if (fieldNameLth > 15) {
			specVector.addElement(dspecLine.toString());
			dspecLine = savDSpecLine;
		}
		return(dspecLine);
	}

	void addNewPage(RPGDSpecPage page, String tabPageTitle) {
		page1.addNewPage(page, tabPageTitle);
	}

	/**
	 * A method to add a line to a vector, splitting lines longer than
	 * 80 characters at a blank into D-spec continuation lines.
	 *
	 * @param specVector  The vector to add the string to
	 * @param line        The line to add
	 */
	public static void addToVector(Vector specVector, String line) {
		addToVector(specVector, line, false);
	}

	/**
	 * Whether a quoted literal is open at an index of a line.
	 *
	 * @param line  The line
	 * @param end   The index
	 * @param open  Whether a literal is open at the start of the line
	 */
	private static boolean inLiteral(String line, int end, boolean open) {
		for (int i = line.indexOf('\''); i >= 0 && i < end; i = line.indexOf('\'', i + 1)) {
			open = !open;
		}
		return open;
	}

	private static void addToVector(Vector specVector, String line, boolean literalOpen) {
	// The leading '.' shields the indentation from trim, so only trailing blanks are removed: "
	// D x  " becomes "   D x".
	String theLine = new StringBuffer(".").append(line).toString().trim().substring(1);
	int theLineLth = theLine.length();
	boolean tooLong = false;
	String newLine = null;
		// if over 80-chars, perform splitting operation
		if (theLineLth > 80) {
			tooLong = true;
			// These 43 characters put every continuation's text at column 44.
			String firstPart = new String("     D                                     ");
			// find the most-recent blank space prior to 80-chars
			int blankIndex = theLine.lastIndexOf(' ', 79);
			if (blankIndex >= firstPart.length() && inLiteral(theLine, blankIndex, literalOpen)) {
				// the blank is inside a literal: continue the literal at column 44 with '-'
				int cut = Math.min(blankIndex + 1, 79);
				newLine  = firstPart + theLine.substring(cut);
				theLine  = theLine.substring(0, cut) + "-";
			} else if (blankIndex < firstPart.length() && firstPart.length() + theLineLth - blankIndex > 81) {
				// no blank in the keywords: continue at column 80 with '-'
				newLine  = firstPart + theLine.substring(79);
				theLine  = theLine.substring(0, 79) + "-";
			} else {
			newLine  = firstPart + theLine.substring(blankIndex + 1);
			theLine  = theLine.substring(0, blankIndex);
			}
			// Carry the literal state into the next piece; each quote toggles it, so a doubled
			// quote leaves it unchanged.
			literalOpen = inLiteral(theLine, theLine.length(), literalOpen);
		}
		// add line (if under 80-chars, entire string is added)
		specVector.addElement(theLine);
		// recurse if necessary
		if (tooLong) {
			// Each pass consumes at least one character past column 43, so the recursion ends.
			if (newLine.length() > 80) {
				addToVector(specVector, newLine, literalOpen);
			} else {
				specVector.addElement(newLine);
			}
		}
	}

	/**
	 * Method to remove the last page.
	 */
	void dltLastPage() {
		page1.dltLastPage();
	}

	/**
	 * Method returning the name entry field.
	 *
	 * @return  The JTextField of dataspec name.
	 */
	public JTextField getFieldEntry() {
		return(page1.getFieldEntry());
	}

	/**
	 * Method returning the name of the data spec.
	 *
	 * @return  The full name of the data spec.
	 */
	public String getFieldName() {
		return(page1.getFieldName());
	}

	public ResourceBundle getRPGStrings() {
		return(rpgstrings);
	}

	public boolean isVARPG() {
		return(this.getLanguage().equals("VRPG400") ? true : false);
	}

	/**
	 * The main.
	 */
	public static void main(String[] args) {
		String lang  = null;
		if (args.length > 0) { lang = "VRPG400"; } else { lang = "RPGLE400"; }
		RPGDSpecSG guide = new RPGDSpecSG(true, null, null, lang, "UNNAMED");
		guide.enableHelp("D:\\adtswin\\oldjava\\guides\\DSpecSG.htm");
	}  // main()

	/**
	 * This Method ensures correct location of the frame is used
	 *
	 * @param x  First coordinate.
	 * @param y  Second coordinate.
	 */
	protected void setLocation(int x, int y) {
		super.setLocation(250, 50);
	}  // setLocation(int, int)

	/**
	 * This Method ensures correct size of the frame is used
	 *
	 * @param width   The requested width to use.
	 * @param height  The requested height to use.
	 */
	protected void setSize(int width, int height) {
		super.setSize(516, 640);
	}  // setSize(int, int)

	/**
	 * Method to make sure that specName is valid
	 *
	 * @return  A boolean value representing whether the name is valid.
	 */
	public boolean verifyFieldName() {
		return(verifyName(page1, getFieldEntry()));
	}  // verifyFieldName()

	/**
	 * Method to check the name in the given field, flagging it and
	 * showing its page when invalid.
	 */
	public boolean verifyName(RPGDSpecPage page, JTextField field) {
		String  nameText  = null;
		String  errMsg    = null;

		nameText = field.getText().trim();
		int nameLth   = nameText.length();
		int blankPos  = nameText.indexOf(' ');
		// The empty check comes first so charAt(0) below always has a character.
		if (nameLth == 0) {
			errMsg = rpgstrings.getString("MSG_NO_NAME");
		} else if (blankPos >= 0) {
			errMsg = rpgstrings.getString("MSG_BLANK_IN_NAME");
		} else if (Character.isDigit(nameText.charAt(0))) {
			errMsg = rpgstrings.getString("MSG_NAME_START");
		}
		if (errMsg == null) {
			// Success also clears whatever message the info area showed.
			this.clearInfoAreaText();
			field.setBackground(Color.white);
		} else {
			// The cast requires page to be a Component; indexOfComponent gives -1 when it is not a
			// tab, and the selected tab is then left as is.
			int pageNbr = this.noteBook.indexOfComponent((Component) page);
			this.issueInfoAreaMessage(errMsg);
			field.setBackground(Color.red);
			field.repaint();
			if (pageNbr >= 0) {
				this.noteBook.setSelectedIndex(pageNbr);
			}
			field.requestFocus();
		}
		return(errMsg == null);
	}

}  // RPGDSpecSG()
