/*
 * Drives a multi-page guide where the user picks a Java class and then either a method (with its
 * constructor and parameters) or, in constants mode, a set of constants, and generates source
 * lines for the choice. Selections flow back through setClassObject, setMethodObject and
 * setCtorObject. These store them in the shared RPGJavaSGstate, push derived names to the options
 * page and add or remove the constructor and parameter tabs to match. finalPressed then asks every
 * notebook page, in tab order, for prototype, field, procedure and method-call lines, gathered
 * into four vectors. The static helpers lay those lines into fixed columns and split overlong
 * ones.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;
import com.ibm.as400ad.code400.guides.GuidePageInterface;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

public class RPGJavaSG extends com.ibm.as400ad.code400.guides.GuideBase
		implements RPGJavaPage {

	public static final int GENWHERE_DIST = 0;
	public static final int GENWHERE_CURR = 1;
	public static final int GENWHERE_NEW = 2;

	private RPGJavaSGPage1 pageClass;
	private RPGJavaSGPage2 pageMethod;
	private RPGJavaSGPage3 pageCtor;
	private RPGJavaSGPage4 pageOptions;
	private RPGJavaSGPage5 pageCtorParms;
	private RPGJavaSGPage6 pageMethodParms;

	private RPGJavaSGConstantsPage pageConstants;
	private boolean genConstantsMode = false;

	private RPGJavaSGstate stateObj;

	/**
	 * Must start true to match the constructor, which never adds the constructor tab;
	 * setMethodIsStatic compares against it to decide whether tabs change.
	 */
	private boolean isStatic = true;	// no constructor page until an instance method is chosen
	/**
	 * Constructor and method whose tab layout was last applied, kept apart from the values in
	 * stateObj; compared by reference so parameter tabs are only added or removed when the
	 * selection actually changes.
	 */
	private Constructor ctorObj = null;
	private Method methodObj = null;
	private String generatedJavaClassName = null;

	/**
	 * Output of the latest finalPressed call; each call replaces all four vectors, so the getters
	 * return null before the first generation.
	 */
	private Vector protoSource;
	private Vector fieldSource;
	private Vector procSource;
	private Vector methodCallSource;

	private ResourceBundle rpgstrings;

	// *********************************************************************
	public RPGJavaSG(boolean fromCmdLine, String typeOfGuide,
			com.ibm.as400ad.code400.guides.GuideListener listener,
			String language, String selected, boolean constantsMode) {
		super(fromCmdLine, typeOfGuide, listener, language, selected);

		genConstantsMode = constantsMode;
		rpgstrings = ResourceBundle.getBundle("RPGJavaStrings", Locale
				.getDefault());
		// When no guide type is given (main passes null), the frame title comes from the bundle.
		if (typeOfGuide == null) {
			getFrame().setTitle(rpgstrings.getString("TITLE_SG_RPGJAVA"));
		}

		stateObj = new RPGJavaSGstate();

		pageClass = new RPGJavaSGPage1(this);
		// Normal mode creates every page but shows only class, method and options; constructor and
		// parameter tabs are inserted later. Constants mode creates the options page without
		// adding it, so setClassObject can still call getOptionsPage.
		if (!genConstantsMode) {
			pageMethod = new RPGJavaSGPage2(this);
			pageCtor = new RPGJavaSGPage3(this);
			pageOptions = new RPGJavaSGPage4(this);
			pageCtorParms = new RPGJavaSGPage5(this);
			pageMethodParms = new RPGJavaSGPage6(this);
			addPage(pageClass, rpgstrings.getString("TAB_CLASS"));
			addPage(pageMethod, rpgstrings.getString("TAB_METHOD"));
			addPage(pageOptions, rpgstrings.getString("TAB_GENOPTIONS"));
		} else {
			pageOptions = new RPGJavaSGPage4(this);
			pageConstants = new RPGJavaSGConstantsPage(this);
			addPage(pageClass, rpgstrings.getString("TAB_CLASS"));
			addPage(pageConstants, rpgstrings.getString("TAB_CONSTANTS"));
		}
	}

	// *********************************************************************
	// Generate a comment line of dashes into the source vector.
	// *********************************************************************
	public static void addCommentLineToVector(Vector sourceVector,
			char commentType, int srcColumns) {
		StringBuffer comment = new StringBuffer(srcColumns);
		comment.append(new StringBuffer("     ").append(commentType).append(
				'*').toString());
		// The prefix is five blanks, the comment type and '*', 7 characters, and dashes run up to
		// srcColumns; with srcColumns 80 that is 7 plus 73 dashes, exactly 80.
		for (int i = 7; i < srcColumns; i++) {
			comment.append('-');
		}
		sourceVector.addElement(comment.toString());
	}

	// *********************************************************************
	// Insert a name into a source spec. If the name is longer than 15
	// characters, '...' is appended, the resulting line is added to the
	// source vector and the original line is returned; otherwise the name
	// is inserted into the line passed as the parameter.
	// *********************************************************************
	public static StringBuffer addNameToSpec(Vector sourceVector,
			StringBuffer sourceLine, String objName) {
		// Copy of the untouched line, returned for long names; in that case the caller's buffer
		// itself is overwritten with the name line.
		StringBuffer oldLine = new StringBuffer(sourceLine.toString());

		int len = objName.length();
		// Names start at index 7, but a name of exactly 15 characters starts at index 6, ending at
		// index 20 instead of 21. For example 'ABC' fills indexes 7 to 9.
		int col = len == 15 ? 6 : 7;

		// A long name gets a line of its own: the line is cut to col + len, dropping anything
		// after the name. A 20-character name gives len 23 and a 30-character line, with name and
		// '...' at indexes 7 to 29.
		if (len > 15) {
			// If the name is greater than 15 characters,
			// append '...' to it
			objName = new StringBuffer(objName).append("...").toString();
			len += 3;
			sourceLine.setLength(col + len);
		} else {
			// Short names only lengthen the line when needed, keeping any text already beyond the
			// name.
			sourceLine.setLength(Math.max(sourceLine.length(), col + len));
		}

		int i = 0;
		while (i < len) {
			sourceLine.setCharAt(col + i, objName.charAt(i++));
		}

		// The long-name line is emitted here and the original copy returned, so the caller keeps
		// filling the spec on a following line.
		if (len > 15) {
			sourceVector.addElement(sourceLine.toString());
			sourceLine = oldLine;
		}

		return sourceLine;
	}

	// *********************************************************************
	// Add a line of source - will break it up into 80-character segments
	// if necessary (split at last blank prior to column 80).
	// *********************************************************************
	public static void addToVector(Vector sourceVector, String srcLine) {
		String nextLine = "";
		// Prefixing '.' before trim shields leading blanks, so only trailing whitespace is
		// removed; '     C   X  ' becomes '     C   X'.
		srcLine = new StringBuffer(".").append(srcLine).toString();
		srcLine = srcLine.trim();
		srcLine = srcLine.substring(1);

		boolean breakNeeded = false;
		if (srcLine.length() > 80) {
			breakNeeded = true;

			// The continuation line keeps the character in column 6.
			boolean trimBlank = true;
			// Continuation lines repeat the original column-6 character after five blanks,
			// followed by a run of blanks before the continued text.
			char chColumn6 = srcLine.charAt(5); // col 6
			String strBlanks = new StringBuffer("     ").append(chColumn6)
					.append("                                     ")
					.toString();

			// position to the last blank prior to column 80.
			int lastBlank = srcLine.lastIndexOf(' ', 79);

			// A blank before index 43 is not used as a break; the last '(' within the first 80
			// characters is tried instead, and that '(' stays on the first line rather than being
			// dropped like a blank.
			if (lastBlank < 43) {
				lastBlank = srcLine.lastIndexOf('(', 79);
				trimBlank = false;
			}

			// With no usable break the line is cut hard after 77 characters. Quotes in the
			// continuation are counted from index 43; an odd count ends the first line with '+'
			// (78 characters), an even one with '...' (80 characters).
			if (lastBlank < 43) {
				nextLine = new StringBuffer(strBlanks).append(
						srcLine.substring(77)).toString();

				// Do we have an even number of quotes?
				int numQuotes = 0;
				for (int i = 43; i < nextLine.length(); i++) {
					if (nextLine.charAt(i) == '\'') {
						numQuotes++;
					}
				}

				boolean oddQuotes = false;
				if (numQuotes % 2 == 1) {
					oddQuotes = true;
				}

				if (oddQuotes == false) {
					srcLine = new StringBuffer(srcLine.substring(0, 77))
							.append("...").toString();
				} else {
					srcLine = new StringBuffer(srcLine.substring(0, 77))
							.append("+").toString();
				}
			} else {
				// Breaking at a blank at index b drops the blank: a 100-character line with its
				// last blank at 60 keeps indexes 0 to 59 and continues with the 39 characters
				// after it. For '(' lastBlank is bumped so the parenthesis stays on the first
				// line.
				nextLine = new StringBuffer(strBlanks).append(
						srcLine.substring(lastBlank + 1)).toString();
				if (!trimBlank) {
					lastBlank++;
				}
				srcLine = srcLine.substring(0, lastBlank);
			}
		}

		sourceVector.addElement(srcLine);

		if (breakNeeded) {
			// A continuation still over 80 characters goes through the same splitting again.
			if (nextLine.length() > 80) {
				addToVector(sourceVector, nextLine);
			} else {
				sourceVector.addElement(nextLine);
			}
		}
	}

	// *********************************************************************
	// Clear the message in the info area.
	// *********************************************************************
	public void clearErrors() {
		clearInfoAreaText();
	}

	// *********************************************************************
	// *
	// * Got to this point - therefore, all is good. Generate code.
	// *
	// *********************************************************************
	public boolean finalPressed() {

		// All four vectors are rebuilt on every call, so output from an earlier Finish is
		// discarded.
		protoSource = new Vector();
		fieldSource = new Vector();
		procSource = new Vector();
		methodCallSource = new Vector();

		// Every tab component must implement RPGJavaPage, or the casts below fail; each pass
		// visits pages in current tab order, so contributions land in that order within each
		// vector.
		int numPages = noteBook.getTabCount();

		// Get prototype code.
		if (fromCmdLine) {
			System.out.println();
		}
		for (int i = 0; i < numPages; i++) {
			((RPGJavaPage) noteBook.getComponentAt(i))
					.genProtoCode(protoSource);
		}

		// Get field code.
		for (int i = 0; i < numPages; i++) {
			((RPGJavaPage) noteBook.getComponentAt(i)).genFieldCode(fieldSource);
		}

		// Get procedure code.
		for (int i = 0; i < numPages; i++) {
			((RPGJavaPage) noteBook.getComponentAt(i)).genProcCode(procSource);
		}

		// Get method call code.
		for (int i = 0; i < numPages; i++) {
			((RPGJavaPage) noteBook.getComponentAt(i))
					.genMethodCallCode(methodCallSource);
		}

		// Console output order differs from collection order: fields first, then prototypes,
		// procedures and method calls.
		if (fromCmdLine) {
			for (int i = 0; i < fieldSource.size(); i++) {
				System.out.println((String) fieldSource.elementAt(i));
			}

			for (int i = 0; i < protoSource.size(); i++) {
				System.out.println((String) protoSource.elementAt(i));
			}

			for (int i = 0; i < procSource.size(); i++) {
				System.out.println((String) procSource.elementAt(i));
			}

			for (int i = 0; i < methodCallSource.size(); i++) {
				System.out.println((String) methodCallSource.elementAt(i));
			}
		}

		// save comboboxes for future use
		pageClass.saveHistory();
		return true;
	}

	/**
	 * Required by RPGJavaPage; the guide itself contributes no source.
	 */
	public void genFieldCode(Vector sourceVector) {
	}

	public void genMethodCallCode(Vector sourceVector) {
	}

	public void genProcCode(Vector sourceVector) {
	}

	public void genProtoCode(Vector sourceVector) {
	}

	public String getClassName() {
		return stateObj.getClassRootName();
	}

	public Class getClassObject() {
		return stateObj.getClassObj();
	}

	public RPGJavaSGPage1 getClassPage() {
		return pageClass;
	}

	public RPGJavaSGConstantsPage getConstantsPage() {
		return pageConstants;
	}

	public String getCtorName() {
		return stateObj.getCtorRootName();
	}

	public Constructor getCtorObj() {
		return stateObj.getCtorObj();
	}

	public RPGJavaSGPage3 getCtorPage() {
		return pageCtor;
	}

	public RPGJavaSGPage5 getCtorParmsPage() {
		return pageCtorParms;
	}

	public Vector getFieldCode() {
		return fieldSource;
	}

	/**
	 * Constants mode has no options tab, so it returns 0, the value of GENWHERE_DIST.
	 */
	public int getGenerateOption() {
		if (!genConstantsMode) {
			return getOptionsPage().getGenerateOption();
		} else {
			return 0;
		}
	}

	public String getJavaClassName() {
		return generatedJavaClassName;
	}

	public Vector getMethodCallCode() {
		return methodCallSource;
	}

	public String getMethodName() {
		return stateObj.getMethodName();
	}

	public Method getMethodObj() {
		return stateObj.getMethodObj();
	}

	public RPGJavaSGPage2 getMethodPage() {
		return pageMethod;
	}

	public RPGJavaSGPage6 getMethodParmsPage() {
		return pageMethodParms;
	}

	public String getMethodRPGInfo() {
		return stateObj.getMethodRPGInfo();
	}

	public String getMethodReturnType() {
		return stateObj.getMethodReturnType();
	}

	public boolean getMethodReturnsObject() {
		return stateObj.doesMethodReturnObject();
	}

	public boolean getMethodReturnsSomething() {
		return stateObj.doesMethodReturnSomething();
	}

	public RPGJavaSGPage4 getOptionsPage() {
		return pageOptions;
	}

	public String getPackageDirectory() {
		return stateObj.getPackageDir();
	}

	public String getPackageName() {
		return stateObj.getPackageName();
	}

	public Vector getProcCode() {
		return procSource;
	}

	public Vector getProtoCode() {
		return protoSource;
	}

	public ResourceBundle getRPGStrings() {
		return rpgstrings;
	}

	public RPGJavaSGstate getStateObj() {
		return stateObj;
	}

	public boolean isFromCmdLine() {
		return fromCmdLine;
	}

	public boolean isGenConstantsMode() {
		return genConstantsMode;
	}

	public boolean isMethodStatic() {
		return stateObj.isMethodStatic();
	}

	public boolean isVARPG() {
		// True only for the language code 'VRPG400'.
		return this.getLanguage().equals("VRPG400") ? true : false;
	}

	/**
	 * Only text fields and combo boxes are painted red; verifyName(JTextField) paints a field
	 * white again once it passes. The notebook switches tabs only when the page is one of its
	 * current tabs, then focus moves to the component.
	 */
	public void issueError(RPGJavaPage page, Component c, String errMsg) {
		int pageNum = noteBook.indexOfComponent((Component) page);
		issueInfoAreaMessage(errMsg);
		if (c instanceof JTextField || c instanceof JComboBox) {
			c.setBackground(Color.red);
			c.repaint();
		}
		if (pageNum >= 0) {
			noteBook.setSelectedIndex(pageNum);
		}
		c.requestFocus();
	}

	/**
	 * A first argument of '-constants' starts constants mode; the command-line flag makes
	 * finalPressed print the generated lines to standard output.
	 */
	static public void main(String args[]) {
		boolean genConstants = false;
		if (args.length > 0 && args[0].equals("-constants")) {
			genConstants = true;
		}
		RPGJavaSG rpgjsg = new RPGJavaSG(true, null, null, "RPGLE400",
				"UNNAMED", genConstants);
		rpgjsg.setInstallDir(System.getProperty("user.dir"));
	}

	/**
	 * Stores the class, then reloads what depends on it: method and constructor names in normal
	 * mode, constants in constants mode. In both modes the options page field name is refreshed
	 * from the class root name.
	 */
	public void setClassObject(Class classObj) {
		stateObj.setClassObj(classObj);
		if (!genConstantsMode) {
			getMethodPage().loadMethodNames();
			getCtorPage().loadCtorNames();
		} else {
			getConstantsPage().loadConstants();
		}

		getOptionsPage().setObjRPGFieldName(stateObj.getClassRootName());
	}

	/**
	 * Same as the one-argument form, with the package name also handed to the state object.
	 */
	public void setClassObject(Class classObj, String packageName) {
		stateObj.setClassObj(classObj, packageName);
		if (!genConstantsMode) {
			getMethodPage().loadMethodNames();
			getCtorPage().loadCtorNames();
		} else {
			getConstantsPage().loadConstants();
		}

		getOptionsPage().setObjRPGFieldName(stateObj.getClassRootName());
	}

	public void setCtorObject(Constructor ctorObj) {
		// Make sure that we set the info first or else it might
		// be out of sync with this method call.
		stateObj.setCtorObj(ctorObj);
		String ctorName = stateObj.getCtorRootName();

		getOptionsPage().setObjRPGCtorName(ctorName);

		// Parameters are reloaded on every call, but the tab only changes when the constructor
		// differs from the last one applied: none means removal, otherwise it is inserted anchored
		// on the method-parameters tab when shown, else on the options tab.
		int nParms = getCtorParmsPage().loadParameters(ctorName);
		if (ctorObj != this.ctorObj) {
			if (nParms == 0) {
				removePage(pageCtorParms);
			} else if (noteBook.indexOfComponent(pageCtorParms) < 0) {
				insertPage((noteBook.indexOfComponent(pageMethodParms) < 0)
						? (GuidePageInterface) pageOptions : pageMethodParms, pageCtorParms, rpgstrings
						.getString("TAB_CTORPARMS"));
			}
			this.ctorObj = ctorObj;
		}
	}

	public void setInstallDir(String installDir) {
		super.setInstallDir(installDir);
	}

	public void setJavaClassName(String newClasspath) {
		generatedJavaClassName = newClasspath;
	}

	/**
	 * Arguments are ignored; the guide always opens at 300, 50.
	 */
	protected void setLocation(int x, int y) {
		super.setLocation(300, 50);
	}

	/**
	 * Acts only when the static flag flips. Going to an instance method inserts the constructor
	 * tab anchored on the method tab and applies the constructor chosen there, which may add its
	 * parameter tab; going static removes both constructor tabs.
	 */
	private void setMethodIsStatic(boolean status) {
		if (status != isStatic) {
			if (!status) {
				insertPage(pageMethod, pageCtor, rpgstrings
						.getString("TAB_CTOR"));
				setCtorObject(getCtorPage().getCtorObj());
			} else {
				removePage(pageCtor);
				removePage(pageCtorParms);
				ctorObj = null;	// its pages are gone: the constructor brings them back
			}
			isStatic = status;
		}
	}

	public void setMethodObject(Method methodObj) {
		stateObj.setMethodObj(methodObj);
		String methodName = stateObj.getMethodName();

		getOptionsPage().setRPGMethodName(methodName);
		getOptionsPage().setMethodReturnsSomething(
				stateObj.doesMethodReturnSomething());
		getOptionsPage().setRPGReturnName(methodName);

		// This local shadows the field, which only setMethodIsStatic updates. The static switch
		// runs before the method-parameter tab is handled, so constructor tabs are settled first.
		boolean isStatic = stateObj.isMethodStatic();
		getOptionsPage().setStatic(isStatic);
		setMethodIsStatic(isStatic);

		int nParms = getMethodParmsPage().loadParameters(methodName);
		// As with constructors, the tab changes only for a different method: zero parameters
		// remove it, otherwise it is inserted anchored on the options tab.
		if (methodObj != this.methodObj) {
			if (nParms == 0) {
				removePage(pageMethodParms);
			} else if (noteBook.indexOfComponent(pageMethodParms) < 0) {
				insertPage(pageOptions, pageMethodParms, rpgstrings
						.getString("TAB_METHODPARMS"));
			}
			this.methodObj = methodObj;
		}
	}

	/**
	 * Arguments are ignored; the size is fixed at 560 by 425.
	 */
	protected void setSize(int x, int y) {
		super.setSize(560, 425);
	}

	/**
	 * An editable combo is checked through its editor, which must be a JTextField, under the full
	 * text rules; a non-editable one only needs a non-empty selection.
	 */
	public boolean verifyName(RPGJavaPage page, JComboBox cb) {
		if (cb.isEditable()) {
			return verifyName(page, (JTextField) cb.getEditor()
					.getEditorComponent());
		} else {
			String objName = (String) cb.getSelectedItem();
			if (objName == null || objName.length() == 0) {
				issueError(page, cb, rpgstrings.getString("MSG_NO_NAME"));
				return false;
			}
		}

		return true;
	}

	public boolean verifyName(RPGJavaPage page, JList lb) {
		// -1 means nothing is selected; any selected item passes.
		int selIndex = lb.getSelectedIndex();
		if (selIndex == -1) {
			issueError(page, lb, rpgstrings.getString("MSG_NO_NAME"));
			return false;
		}
		return true;
	}

	public boolean verifyName(RPGJavaPage page, javax.swing.JTable lb) {
		// -1 means no row is selected; any selected row passes.
		int selIndex = lb.getSelectedRow();
		if (selIndex == -1) {
			issueError(page, lb, rpgstrings.getString("MSG_NO_NAME"));
			return false;
		}
		return true;
	}

	/**
	 * Checks the trimmed text in order and reports only the first failure: empty, containing a
	 * blank, or starting with a digit. ' 1abc ' trims to '1abc' and fails the digit rule; 'my
	 * name' fails the blank rule.
	 */
	public boolean verifyName(RPGJavaPage page, JTextField tf) {
		String objName = tf.getText().trim();
		String errMsg = null;

		int len = objName.length();
		int bpos = objName.indexOf(' ');

		if (len == 0) {
			errMsg = rpgstrings.getString("MSG_NO_NAME");
		} else if (bpos >= 0) {
			errMsg = rpgstrings.getString("MSG_BLANK_IN_NAME");
		} else if (Character.isDigit(objName.charAt(0))) {
			errMsg = rpgstrings.getString("MSG_NAME_START");
		}

		if (errMsg == null) {
			clearInfoAreaText();
			tf.setBackground(Color.white);
		} else {
			issueError(page, tf, errMsg);
		}

		return (errMsg == null) ? true : false;
	}
}
