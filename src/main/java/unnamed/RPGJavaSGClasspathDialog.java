/*
 * Shows a modal list of classpath entries, filtered to jar files, directories or both, and lets
 * the user pick one or browse for another. The constructor builds the list from java.class.path,
 * headed by the runtime jar when jars are shown. The Other button appends a chosen file or
 * directory and selects it. Select, Cancel and closing the window set okPressed and dispose the
 * dialog, and wasOKPressed and getSelectedItem report the outcome afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class RPGJavaSGClasspathDialog extends JDialog implements ActionListener,
		WindowListener {

	private RPGJavaSG base = null;
	/**
	 * True only after Select; Cancel and closing the window set it false.
	 */
	private boolean okPressed = false;

	/**
	 * Backs the list directly; entries added by Other are appended here and the list is reloaded
	 * from it.
	 */
	private Vector entries = null;
	private ResourceBundle rpgstrings;

	private JTextField infoLine;
	private JList classpathList;
	private JButton otherButton;
	private JButton selectButton;
	private JButton closeButton;

	public static final int SHOW_ALL = 0;
	public static final int SHOW_JAR_FILES = 1;
	public static final int SHOW_DIRS = 2;
	/**
	 * One of SHOW_ALL, SHOW_JAR_FILES or SHOW_DIRS; any other value adds no entries and no label
	 * text, and Other then browses for jar files.
	 */
	private int showType = SHOW_ALL;

	public RPGJavaSGClasspathDialog(RPGJavaSG base, int showType) {

		super(base.getFrame(), true); // super(Frame, modal = true)
		this.base = base;
		this.showType = showType;
		this.rpgstrings = base.getRPGStrings();

		// Set the dialog title.
		setTitle(rpgstrings.getString("TITLE_SG_CLASSPATH"));

		// Define the component layout.
		getContentPane().setLayout(new BorderLayout());

		// Split the classpath into its entries
		String cp = System.getProperty("java.class.path", ".");
		// Entries are split on the platform path separator, ';' when the property is missing.
		String sepChar = System.getProperty("path.separator", ";");
		StringTokenizer st = new StringTokenizer(cp, sepChar);
		entries = new Vector();

		// Insert the 'rt.jar' or 'jvm.jar' as the first entry.
		if (showType == SHOW_JAR_FILES || showType == SHOW_ALL) {
			String javaHome = System.getProperty("java.home");
			if (javaHome != null) {
				String cpName = null;
				// A java.home containing 'jre' in any case points at rt.jar, otherwise jvm.jar,
				// joined with backslashes; it is listed first, and only if that file exists.
				if (javaHome.toLowerCase().indexOf("jre") >= 0) {
					cpName = new StringBuffer(javaHome).append("\\lib\\rt.jar")
							.toString();
				} else {
					cpName = new StringBuffer(javaHome).append("\\lib\\jvm.jar")
							.toString();
				}

				File file = new File(cpName);
				if (file.exists()) {
					entries.addElement(cpName);
				}
			}
		}

		String defPath = null;
		boolean showFiles = true;
		boolean showDirs = true;

		// Add the classpath entries matching the show type to our list.
		while (st.hasMoreTokens()) {
			boolean addIt = false;

			String setting = st.nextToken();
			// Anything not ending in '.jar', ignoring case, counts as a directory, so a .zip
			// entry, for example, shows under SHOW_DIRS.
			boolean isJarFile = (setting.toLowerCase().endsWith(".jar"));

			if ((showType == SHOW_JAR_FILES || showType == SHOW_ALL)
					&& isJarFile) {
				addIt = true;
			}

			if ((showType == SHOW_DIRS || showType == SHOW_ALL) && !isJarFile) {
				addIt = true;
				// A '.' entry is shown as the current working directory, so the list and the
				// selected value hold an absolute path.
				if (setting.equals(".")) {
					setting = System.getProperty("user.dir");
				}
			}

			if (addIt) {
				entries.addElement(setting);
			}
		}

		// Information about the dialog
		infoLine = new JTextField(30);
		infoLine.setEditable(false);
		infoLine.setBorder(BorderFactory.createLoweredBevelBorder());

		// Set the label indicating the contents.
		if (showType == SHOW_ALL) {
			infoLine.setText(rpgstrings.getString("LABEL_ALL_CLASSPATH"));
		} else if (showType == SHOW_JAR_FILES) {
			infoLine.setText(rpgstrings.getString("LABEL_JARFILES"));
		} else if (showType == SHOW_DIRS) {
			infoLine.setText(rpgstrings.getString("LABEL_DIRECTORIES"));
		}

		// A Scrolled List of classpath possibilities
		classpathList = new JList(entries);
		classpathList.setFont(new Font("Courier new", Font.PLAIN, 12));
		classpathList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		classpathList.setVisibleRowCount(12);
		// The first entry starts selected, so Select works without a click.
		classpathList.setSelectedIndex(0);

		// Create the button panel
		JPanel fastSelect = new JPanel(new GridLayout(2, 1));
		JPanel bPanel = new JPanel(new GridLayout(1, 2));

		// A "Select" and "Cancel" button
		selectButton = new JButton(rpgstrings.getString("BUTTON_SELECT"));
		closeButton = new JButton(rpgstrings.getString("BUTTON_CANCEL"));

		// Add the buttons to the button panel.
		bPanel.add(selectButton);
		bPanel.add(closeButton);

		// Add the "other" button and the button panel to the fast select panel.
		otherButton = new JButton(rpgstrings.getString("BUTTON_OTHER"));
		fastSelect.add(otherButton);
		fastSelect.add(bPanel);

		// Add the buttons to each action listener.
		otherButton.addActionListener(this);
		selectButton.addActionListener(this);
		closeButton.addActionListener(this);

		// Add in the window listener.
		addWindowListener(this);

		// Add a scroll pane to the list.
		JScrollPane sp = new JScrollPane(classpathList);

		// Add everything into the dialog.
		getContentPane().add(infoLine, BorderLayout.NORTH);
		getContentPane().add(sp, BorderLayout.CENTER);
		getContentPane().add(fastSelect, BorderLayout.SOUTH);

		// Set the tool tips for components here...
		classpathList.setToolTipText(rpgstrings.getString("TIP_CLASSPATH_LIST"));
		otherButton.setToolTipText(rpgstrings.getString("TIP_OTHER_BUTTON"));
		selectButton
				.setToolTipText(rpgstrings.getString("TIP_SELECT_BUTTON"));
		closeButton.setToolTipText(rpgstrings.getString("TIP_CANCEL_BUTTON"));

		setLocation(300, 50);
		pack();
	}

	public void actionPerformed(ActionEvent ae) {

		java.lang.Object obj = ae.getSource();

		if (obj == otherButton) {
			JTextField tf = null;
			JFileChooser fileChooser = new JFileChooser();
			RPGJavaSGFileFilter rpgJavaFileFilter;

			// Directory mode browses directories only; SHOW_ALL and SHOW_JAR_FILES both browse for
			// jar files, so the all-entries view cannot add a directory here.
			if (showType == SHOW_DIRS) {
				rpgJavaFileFilter = new RPGJavaSGFileFilter(".", rpgstrings
						.getString("LABEL_DIRFILTER"));
				fileChooser.setDialogTitle(rpgstrings
						.getString("TITLE_SG_SELECT_DIR"));
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			} else {
				rpgJavaFileFilter = new RPGJavaSGFileFilter(".jar", rpgstrings
						.getString("LABEL_JARFILTER"));
				fileChooser.setDialogTitle(rpgstrings
						.getString("TITLE_SG_SELECT_JAR"));
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			}

			fileChooser.setFileFilter(rpgJavaFileFilter);
			fileChooser.setCurrentDirectory(new File(System
					.getProperty("user.dir")));
			int ok = fileChooser.showOpenDialog(this);

			if (ok == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				String fName = file.getAbsolutePath();

				// The absolute path is appended with no duplicate check, the list reloaded, and
				// the new last row selected and scrolled into view, so Select returns it.
				entries.addElement(fName);
				classpathList.setListData(entries);
				int indx = classpathList.getModel().getSize() - 1;
				classpathList.setSelectedIndex(indx);
				classpathList.ensureIndexIsVisible(indx);
			}
		} else if (obj == selectButton) {
			// Select records success before closing; Cancel records failure.
			okPressed = true;
			dispose();
		} else if (obj == closeButton) {
			okPressed = false;
			dispose();
		}
	}

	/**
	 * Same result as getSelectedItem: the selected entry, or null when nothing is selected.
	 */
	public String getSelectedDirectory() {

		return (String) classpathList.getSelectedValue();
	}

	public String getSelectedItem() {

		return (String) classpathList.getSelectedValue();
	}

	public boolean wasOKPressed() {

		return okPressed;
	}

	public void windowActivated(java.awt.event.WindowEvent windowEvent) {
	}

	public void windowClosed(java.awt.event.WindowEvent windowEvent) {
	}

	/**
	 * Closing from the title bar counts as Cancel.
	 */
	public void windowClosing(java.awt.event.WindowEvent windowEvent) {

		okPressed = false;
		dispose();
	}

	public void windowDeactivated(java.awt.event.WindowEvent windowEvent) {
	}

	public void windowDeiconified(java.awt.event.WindowEvent windowEvent) {
	}

	public void windowIconified(java.awt.event.WindowEvent windowEvent) {
	}

	public void windowOpened(java.awt.event.WindowEvent windowEvent) {
	}
}
