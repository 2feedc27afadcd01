/*
 * Builds a wizard page with three titled sections (target directory, class path and source path),
 * each a check box that enables an editable combo box, its prompt and a Browse button. genCode
 * appends -d, -classpath and -sourcepath options for the checked, non-empty sections to the first
 * element of a command vector. setUIfromCmdString does the reverse: it pulls those options out of
 * a command string, sets the boxes and fields, and returns what is left. Field text and check
 * states persist through Properties in saveAsDefaults and restoreDefaults, while the drop-down
 * lists load from and save to .dat files under the guide's PROPS_DIR. Next, previous and final all
 * validate the checked sections through the JavaCOD guide, and check box changes, focus loss and
 * browse results refresh its message line.
 */
package unnamed;

import com.ibm.as400ad.code400.JCombo;
import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The page is its own listener for all nine controls: item events from the three check boxes,
 * action events from the three Browse buttons and focus events from the three combo editor fields.
 */
public class JavaCODPage3 extends GuidePage
		implements
			ItemListener,
			FocusListener,
			ActionListener
{

	// Object references.
	private JCheckBox dirPathCB, classPathCB, srcPathCB; //cb = check box
	private JLabel dirPrompt, classPrompt, srcPrompt;
	private JComboBox dirList, classPathList, srcPathList;
	private JTextField dirField, clsField, srcField; // editor fields of the combo boxes
	private JButton dirBrowseButton, classBrowseButton, srcBrowseButton;
	/**
	 * Cleared by givenFocus, so the page moves focus to the first check box only on its first
	 * visit.
	 */
	private boolean firstTimeHere = true;
	private ResourceBundle jstrings, jstrings2;
	private String cmdString;
	private boolean jdk11flag = false;
	private JavaCOD base; // references to the base file that contains common classes
	/**
	 * Resource terms passed to the guide's verify methods in updateDropDowns; the source path
	 * check reuses dirpathTerm.
	 */
	private String classpathTerm = null;
	private String dirpathTerm = null;

	public JavaCODPage3(GuideBase guide, ResourceBundle jstrings, ResourceBundle jstrings2)
	{
		super(guide);
		this.jstrings = jstrings;
		this.jstrings2 = jstrings2;

		// The guide must be a JavaCOD; any other GuideBase makes this cast throw
		// ClassCastException.
		base = (JavaCOD) guide;

		classpathTerm = jstrings.getString("TERM_CLSPTHDIRECTORY");
		dirpathTerm = jstrings.getString("TERM_DIRECTORY");

		addFillerLine();

		dirPathCB = new JCheckBox(jstrings.getString("CHECKB_COD_DIR"));
		dirList = new JComboBox();
		dirList.setEditable(true);
		dirBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));

		GuideFormPanel formPnlDir = new GuideFormPanel();
		formPnlDir.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_TARGETDIR")));

		formPnlDir.addRow(dirPathCB, 3);
		dirPrompt = new JLabel(jstrings.getString("PROMPT_TGTDIR"));
		formPnlDir.addRow(dirPrompt, dirList, dirBrowseButton);

		addComponent(formPnlDir, getNextRow(), 0, 1, 3, true);

		// Load all the possibilities.
		JavaCOD.loadChoices(dirList, base.PROPS_DIR, "JCompDir.dat");

		classPathCB = new JCheckBox(jstrings.getString("CHECKB_COD_CLSPTH"));
		classPathList = new JComboBox();
		classPathList.setEditable(true);

		classBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));

		GuideFormPanel formPnlClassPath = new GuideFormPanel();
		formPnlClassPath.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_CLASSPATH")));

		formPnlClassPath.addRow(classPathCB, 3);
		classPrompt = new JLabel(jstrings.getString("PROMPT_CLSPTH"));
		formPnlClassPath.addRow(classPrompt, classPathList, classBrowseButton);

		addComponent(formPnlClassPath, getNextRow(), 0, 1, 3, true);

		// Load all the possibilities for the Class Path.
		JavaCOD.loadChoices(classPathList, base.PROPS_DIR, "JCompCls.dat");

		srcPathCB = new JCheckBox(jstrings2.getString("LABEL_SRCPATH"));
		srcPathList = new JComboBox();
		srcPathList.setEditable(true);

		srcBrowseButton = new JButton(jstrings.getString("BUTTON_BROWSE"));

		GuideFormPanel formPnlSrcPath = new GuideFormPanel();
		formPnlSrcPath.setBorder(BorderFactory.createTitledBorder(jstrings2.getString("LABEL_SOURCEPATH")));

		formPnlSrcPath.addRow(srcPathCB, 3);
		srcPrompt = new JLabel(jstrings2.getString("LABEL_SRCPATH_PROMPT"));
		formPnlSrcPath.addRow(srcPrompt, srcPathList, srcBrowseButton);

		addComponent(formPnlSrcPath, getNextRow(), 0, 1, 3, true);

		// Load all the possibilities for the Source Path.
		JavaCOD.loadChoices(srcPathList, base.PROPS_DIR, "JCompSrc.dat");

		// Set all the Mnemonics.
		// border titles can't have mnemonics so no 'setMnemonic(BorderLayout)'
		setMnemonic(dirPathCB);
		setMnemonic(dirBrowseButton);
		setMnemonic(dirPrompt, dirList);

		setMnemonic(classPathCB);
		setMnemonic(classBrowseButton);
		setMnemonic(classPrompt, classPathList);

		setMnemonic(srcPathCB);
		setMnemonic(srcBrowseButton);
		setMnemonic(srcPrompt, srcPathList);
		// The default editor of an editable JComboBox is a JTextField. The page reads, writes and
		// persists these fields rather than the selected items, so typed text that is not in a
		// list still counts.
		dirField = (JTextField) dirList.getEditor().getEditorComponent();

		clsField = (JTextField) classPathList.getEditor().getEditorComponent();

		srcField = (JTextField) srcPathList.getEditor().getEditorComponent();

		dirField.setColumns(20);
		clsField.setColumns(20);
		srcField.setColumns(20);

		// All three combos get dirList's minimum height with a width of 250 as both their minimum
		// and maximum size, which keeps the three rows the same width.
		Dimension d = dirList.getMinimumSize();
		d.width = 250;
		dirList.setMaximumSize(d);
		classPathList.setMaximumSize(d);
		srcPathList.setMaximumSize(d);
		dirList.setMinimumSize(d);
		classPathList.setMinimumSize(d);
		srcPathList.setMinimumSize(d);

		// Add listeners.
		dirPathCB.addItemListener(this);
		classPathCB.addItemListener(this);
		srcPathCB.addItemListener(this);
		dirBrowseButton.addActionListener(this);
		classBrowseButton.addActionListener(this);
		srcBrowseButton.addActionListener(this);
		// Focus listeners sit on the editor fields, not the combos, so leaving a typed path
		// refreshes the message line.
		dirField.addFocusListener(this);
		clsField.addFocusListener(this);
		srcField.addFocusListener(this);

		// Disabled the correct boxes.
		enableDirPanelComponents();
		enableClassPathPanelComponents();
		enableSrcPathPanelComponents();
	}

	/**
	 * Handles only the three Browse buttons. It opens a chooser near the current field value and
	 * writes the chosen path back to that same section's field.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object thisOne = event.getSource();

		if (thisOne == dirBrowseButton || thisOne == classBrowseButton || thisOne == srcBrowseButton)
		{
			JFileChooser jfc;
			String path;
			JComboBox whichList;
			String defaultDir = null;
			String nothing;

			nothing = null;

			// Start point used when the field is empty.
			String dirHint = "c:\\";
			if (thisOne == dirBrowseButton)
			{
				whichList = dirList;
				defaultDir = dirField.getText().trim();
			}
			else if (thisOne == classBrowseButton)
			{
				whichList = classPathList;
				defaultDir = clsField.getText().trim();
			}
			else
			{
				whichList = srcPathList;
				defaultDir = srcField.getText().trim();
			}

			// Start the chooser at the last entry of a ';' separated list.
			if (defaultDir != null && defaultDir.length() > 0)
			{
				// Example: field text "lib\\a.jar;src" gives lastIndexOf 9 and a hint of "src";
				// text with no ';' is used whole.
				int i = defaultDir.lastIndexOf(';');
				if (i >= 0)
					dirHint = defaultDir.substring(i + 1);
				else
					dirHint = defaultDir;
			}

			jfc = new JFileChooser(dirHint);

			// The target directory takes one folder. Class and source paths accept files or
			// folders, filtered by JavaCODPathFilter.
			if (thisOne == dirBrowseButton) // select dirs only, for the dir button
				jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			else
			{
				JavaCODPathFilter ff = new JavaCODPathFilter();
				jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				jfc.setFileFilter(ff);
			}
			// Modal dialog parented on the guide's frame; cancel or close leaves the field
			// unchanged.
			int retVal = jfc.showOpenDialog(guide.getFrame());

			if (retVal == JFileChooser.APPROVE_OPTION)
			{
				File pathObj = jfc.getSelectedFile();

				if (pathObj != null)
				{
					path = pathObj.getPath();
					// The append flag is true for class and source paths, so repeated browsing
					// builds a list, while the target directory is replaced outright.
					appendDirToTextField(whichList, path,
								(thisOne != dirBrowseButton));
					base.updateMsgLine();
				}
			}
		}
	}

	// Set or append (';' separated) a path in the combo box's text field.
	private void appendDirToTextField(JComboBox whichList, String path, boolean appendflag)
	{
		JTextField field = (JTextField) whichList.getEditor()
					.getEditorComponent();

		// Example: field "a.jar" plus path "b" gives "a.jar;b"; an empty or blank field gives just
		// "b". The UI always uses ';', and genCode converts it for the class path.
		if (appendflag == false)
		{
			field.setText(path);
		}
		else
		{
			String value = field.getText().trim();

			if (value.length() > 0)
				path = new StringBuffer(value).append(';')
							.append(path)
							.toString();
			field.setText(path);
		}
	}

	/**
	 * Each box that changes state fires itemStateChanged, which disables its section and refreshes
	 * the message line.
	 */
	void deselectAll()
	{
		dirPathCB.setSelected(false);
		classPathCB.setSelected(false);
		srcPathCB.setSelected(false);
	}

	// ==============================================================
	// -- Panel enabling

	/**
	* Enable or disable the panel's components according to its check box.
	**/
	private boolean enableClassPathPanelComponents()
	{
		// A checked section gets a white editor field; an unchecked one takes the page background
		// so the field looks inactive.
		boolean enable = classPathCB.isSelected(); // on - enable others
		classPrompt.setEnabled(enable);
		classPathList.setEnabled(enable);
		classBrowseButton.setEnabled(enable);

		if (enable)
			clsField.setBackground(Color.white);
		else
			clsField.setBackground(this.getBackground());

		return enable;
	}

	private boolean enableDirPanelComponents()
	{
		boolean enable = dirPathCB.isSelected(); // on - enable others
		dirPrompt.setEnabled(enable);
		dirList.setEnabled(enable);
		dirBrowseButton.setEnabled(enable);

		if (enable)
			dirField.setBackground(Color.white);
		else
			dirField.setBackground(this.getBackground());

		return enable;
	}

	private boolean enableSrcPathPanelComponents()
	{
		boolean enable = srcPathCB.isSelected(); // on - enable others
		srcPrompt.setEnabled(enable);
		srcPathList.setEnabled(enable);
		srcBrowseButton.setEnabled(enable);

		if (enable)
			srcField.setBackground(Color.white);
		else
			srcField.setBackground(this.getBackground());

		return enable;
	}

	// ==============================================================
	// -- navigation (next/prev/final)

	public boolean finalPressed()
	{
		return updateDropDowns();
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * Focus leaving an editor field is the point where typed text is rechecked in the message
	 * line.
	 */
	public void focusLost(FocusEvent e)
	{
		// Ensure the message line is correct.
		base.updateMsgLine();
	}

	// ==============================================================
	// Create the command string.

	// Add the compiler directives, if any.
	public void genCode(Vector cmdStrings)
	{

		StringBuffer temp = new StringBuffer((String) cmdStrings.elementAt(0)); // get base string

		// The casts assume each editor item is a String.
		String tgtDir = (String) dirList.getEditor().getItem();
		String clsDir = (String) classPathList.getEditor().getItem();
		String srcDir = (String) srcPathList.getEditor().getItem();

		if (dirPathCB.isSelected())
		{
			if (!tgtDir.equals("*SRCDIR") && tgtDir.length() > 0)
				temp.append(new StringBuffer(" -d \"").append(tgtDir)
							.append("\" ")
							.toString());
		}

		if (classPathCB.isSelected())
		{
			if (clsDir.length() > 0)
				temp.append(new StringBuffer(" -classpath \"").append(clsDir.replace(';', File.pathSeparatorChar))
							.append(File.pathSeparator + "%CLASSPATH%\" ")
							.toString());
		}

		if (srcPathCB.isSelected())
		{
			if (srcDir.length() > 0)
				temp.append(new StringBuffer(" -sourcepath \"").append(srcDir)
							.append("\" ")
							.toString());
		}

		// The result replaces element 0 in place, so the caller's vector carries these options
		// onward.
		cmdStrings.setElementAt(temp.toString(), 0);
	}

	// ==============================================================

	public void givenFocus()
	{
		// Pass focus to the first interactive control.
		if (firstTimeHere)
			dirPathCB.requestFocus();
		firstTimeHere = false;
	}

	/**
	 * Each check box toggles only its own section. Every item event ends by refreshing the message
	 * line.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object thisOne = e.getSource();

		// ==============================================================
		// Check for checkbox's being changed.
		if (thisOne == dirPathCB)
		{
			enableDirPanelComponents();
		}

		// classPathCB line
		else if (thisOne == classPathCB)
		{
			enableClassPathPanelComponents();
		}

		// srcPathCB line
		else if (thisOne == srcPathCB)
		{
			enableSrcPathPanelComponents();
		}

		// Refresh the message line.
		base.updateMsgLine();

	} // end itemStateChanged

	public boolean nextPressed()
	{
		return updateDropDowns();
	}

	// ==============================================================

	public boolean okToEnableFinal()
	{
		// All three sections are optional, so this page never blocks Final.
		return true; // No required fields.
	}

	public boolean prevPressed()
	{
		return updateDropDowns();
	}

	/**
	 * Keys match saveAsDefaults. A missing path key leaves that field's text as it is.
	 */
	void restoreDefaults(Properties props)
	{
		base.restoreCheckBox(props, dirPathCB, "TGTDIRCB");
		base.restoreCheckBox(props, classPathCB, "CLSDIRCB");
		base.restoreCheckBox(props, srcPathCB, "SRCDIRCB");
		String dir = props.getProperty("TGTDIRPATH");

		if (dir != null)
			dirField.setText(dir);
		dir = props.getProperty("CLSDIRPATH");

		if (dir != null)
			clsField.setText(dir);
		dir = props.getProperty("SRCDIRPATH");

		if (dir != null)
			srcField.setText(dir);
	}

	/**
	 * Check states are stored as "true"/"false" strings, and path text is trimmed and stored even
	 * for unchecked sections, so the text comes back when a section is checked again.
	 */
	void saveAsDefaults(Properties props)
	{
		props.put("TGTDIRCB", new String(dirPathCB.isSelected() ? "true" : "false"));
		props.put("TGTDIRPATH", dirField.getText().trim());

		props.put("CLSDIRCB", new String(classPathCB.isSelected() ? "true" : "false"));
		props.put("CLSDIRPATH", clsField.getText().trim());

		props.put("SRCDIRCB", new String(srcPathCB.isSelected() ? "true" : "false"));
		props.put("SRCDIRPATH", srcField.getText().trim());
	}

	// Save the drop down lists.
	boolean saveChoices()
	{
		boolean result;

		result = JavaCOD.saveChoices(dirList, base.PROPS_DIR, "JCompDir.dat",
					"Java Compile Directories: ITEM#=dir");

		// Save the next list only while the previous save returned false.
		if (result == false)
			result = JavaCOD.saveChoices(classPathList, base.PROPS_DIR,
						"JCompCls.dat",
						"Java Compile ClassPaths: ITEM#=dir");

		if (result == false)
			result = JavaCOD.saveChoices(srcPathList, base.PROPS_DIR,
						"JCompSrc.dat",
						"Java Source ClassPaths: ITEM#=dir");

		return result;
	}

	/**
	 * Checking the box first fires itemStateChanged, which enables the section before the text is
	 * set.
	 */
	void setDirPath(String dir)
	{
		if (dirPathCB.isSelected() == false)
			dirPathCB.setSelected(true);

		dirField.setText(dir);
	}

	// Enable (or disable) the source dir options if we are using JDK1.1.
	public void setJDK11(boolean onoff)
	{
		jdk11flag = onoff;

		if (onoff == true && srcPathCB.isEnabled())
			srcPathCB.setSelected(false);
		srcPathCB.setEnabled(!onoff);

		srcPrompt.setEnabled(!onoff);
		srcPathList.setEnabled(!onoff);
		srcBrowseButton.setEnabled(!onoff);
	}

	/**
	 * Given a command string, extract the contents for the JCheckBox's and any fields
	 * residing on this page.
	**/
	String setUIfromCmdString(String cmdString)
	{
		if (cmdString == null)
			return null;

		String token;
		int i, j;
		boolean selected;

		token = "-d \"";
		// Both prefix forms, '-d "' and '"-d ', are four characters, so i + token.length() lands
		// on the path in either case.
		i = cmdString.indexOf(token);
		if (i < 0)
			i = cmdString.indexOf("\"-d ");
		selected = (i >= 0);
		dirPathCB.setSelected(selected);

		if (selected)
		{
			// Example: 'javac -d "out" X.java' gives i = 6 and j = 13, so str is "out" and the
			// string becomes 'javac  X.java'. Without a closing quote the rest of the string is
			// taken.
			j = cmdString.indexOf('\"', i + token.length());

			String str;

			// This detects the optional trailing quote.
			if (j > 0)
			{
				str = cmdString.substring(i + token.length(), j);
				cmdString = new StringBuffer(cmdString.substring(0, i)).append(cmdString.substring(j + 1))
							.toString();
			}
			else
			{
				str = cmdString.substring(i + token.length());
				cmdString = cmdString.substring(0, i);
			}
			dirField.setText(str.trim());
		}

		// check for both forms of this prefix for next token
		token = "-classpath \"";
		i = cmdString.indexOf(token);
		if (i < 0)
			i = cmdString.indexOf("\"-classpath ");
		selected = (i >= 0);
		classPathCB.setSelected(selected);

		if (selected)
		{
			// The end marker is the one genCode writes after the class path entries.
			token = new StringBuffer(File.pathSeparator).append("%CLASSPATH%")
						.toString();
			j = cmdString.indexOf(token, i + 12);

			// 12 is the length of either prefix form.
			if (j > i)
			{
				String str = cmdString.substring(i + 12, j);
				// Skipping j + 13 drops the separator (1), "%CLASSPATH%" (11) and the closing
				// quote (1). If no marker is found, the box stays checked but the field and string
				// are unchanged.
				cmdString = cmdString.substring(0, i) + cmdString.substring(j + 13);
				// Converts the platform separator back to the ';' that the field and
				// appendDirToTextField use.
				clsField.setText(str.trim().replace(File.pathSeparatorChar, ';'));
			}
		}

		// Only the quoted form is recognized here. Its prefix is 13 characters, which the offsets
		// below rely on.
		token = "-sourcepath \"";
		i = cmdString.indexOf(token);
		selected = (i >= 0);
		srcPathCB.setSelected(selected);

		if (selected)
		{
			String str;

			j = cmdString.indexOf('\"', i + 13);

			if (j > 0)
			{
				str = cmdString.substring(i + 13, j);
				cmdString = new StringBuffer(cmdString.substring(0, i)).append(
							cmdString.substring(j + 1)).toString();
			}
			else // assume no trailing quote
			{
				str = cmdString.substring(i + 13);
				cmdString = cmdString.substring(0, i);
			}
			srcField.setText(str.trim());
		}

		cmdString = cmdString.trim();
		return cmdString;
	}

	/**
	 * Add the text field's value to the given combo box if it isn't
	 * already in the drop down.
	**/
	private void updateDropDown(JComboBox whichList, JTextField field)
	{
		String value = field.getText().trim();
		boolean search;

		if (value.length() > 0)
		{
			search = (JCombo.searchComboBox(whichList, value, false) == -1);

			if (search)
				whichList.addItem(value);
		}
	}

	/**
	 * Verify the fields of each selected section.
	**/
	private boolean updateDropDowns()
	{
		boolean valid = true;

		// Check all the sections for being filled out if the user wants to use them.
		if (dirPathCB.isSelected())
		{
			valid = base.verifyDirField(dirField, dirList, dirpathTerm);
		}

		if (valid == true && classPathCB.isSelected())
		{
			valid = base.verifyMultiDirField(clsField, classPathList, classpathTerm);
		}

		if (valid == true && srcPathCB.isSelected())
		{
			valid = base.verifyMultiDirField(srcField, srcPathList, dirpathTerm);
		}
		return valid;
	}
}
