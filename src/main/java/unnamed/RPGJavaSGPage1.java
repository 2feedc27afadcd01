package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideFormPanel;
import com.ibm.as400ad.code400.guides.GuidePage;
import com.ibm.as400ad.code400.guides.GuideTextListener;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class RPGJavaSGPage1 extends GuidePage implements ActionListener, ItemListener, RPGJavaPage,
 FocusListener {

	private RPGJavaSG base = null;	
	private StringBuffer pLine;
	private File pkgHistoryFile, classHistoryFile;
	private Properties pkgHistory = new Properties();	
	private Properties classHistory = new Properties();	
	/**
	 * These flags are cleared on focus gain and set on focus loss, so a class lookup runs once per
	 * visit to a field.
	 */
	private boolean processedClassFocus = false;
	private boolean processedPackageFocus = false;
	/**
	 * When set, the next item event is dropped and the flag is cleared.
	 */
	private boolean ignoreEvents = false;
	private boolean testing = true;
	private String packageDirectory = null;

	private static final String HISTORY_FILE_PKG = "rpgjpkgs.dat";
	private static final String HISTORY_FILE_CLASS = "rpgjclss.dat";
	/**
	 * Both history files live in the user's home directory.
	 */
	private static final String HISTORY_PATH = System.getProperty("user.home");
	/**
	 * Class history values have the form package + "$$$" + directory, which itemStateChanged
	 * splits apart.
	 */
	private static final String PKGDIRSEP = "$$$";
	/**
	 * Spaces in the package directory are replaced by this character before the directory is
	 * stored.
	 */
	private static final char BLANK_REPLACEMENT = '^';

	private JComboBox packageList, classList;	
	private JTextField pkgEditor, clsEditor;	
	private JButton jdkSelectButton;	
	private JButton clearPkgHistoryButton, clearClassHistoryButton;
	private JButton classSelectCPButton;

	private ResourceBundle rpgstrings;	
    
	/**
	 * Constructor for RPGJavaSGPage1 class.
	 * @param guide is the RPGJavaSG object that is managing this page.
	 */
    public RPGJavaSGPage1(RPGJavaSG guide)
    {
		super(guide);
		base = guide;
		rpgstrings = base.getRPGStrings();

		// Build package name combo-box.
	 	packageList = new JComboBox<>();
        packageList.setEditable(true);
        packageList.setMaximumRowCount(12);
        packageList.addItemListener(this);
        packageList.setFont(new Font("Courier New", Font.PLAIN, 12));
        // The default combo-box editor component is a JTextField. Every name getter and setter
        // reads or writes this field.
        pkgEditor = (JTextField)packageList.getEditor().getEditorComponent();
        pkgEditor.setColumns(46);
        pkgEditor.addFocusListener(this);
        GuideTextListener.registerRequiredTextField(guide, pkgEditor);
        // Restoring must come before the enable test below, which checks whether pkgHistory is
        // empty.
        restorePackageHistory();
        jdkSelectButton = new JButton(rpgstrings.getString("BUTTON_JDKSELECT"));
        jdkSelectButton.addActionListener(this);
        clearPkgHistoryButton = new JButton(rpgstrings.getString("BUTTON_CLEARHISTORY"));
        clearPkgHistoryButton.addActionListener(this);
        if (pkgHistory.isEmpty()) clearPkgHistoryButton.setEnabled(false);

        // Build class name combo-box.
        classList = new JComboBox<>();
        classList.setEditable(true);
        classList.setMaximumRowCount(12);
        classList.addItemListener(this);
        classList.setFont(new Font("Courier New", Font.PLAIN, 12));
        clsEditor = (JTextField)classList.getEditor().getEditorComponent();
        clsEditor.setColumns(40);
        clsEditor.addFocusListener(this);
        GuideTextListener.registerRequiredTextField(guide, clsEditor);
        restoreClassHistory();
        clearClassHistoryButton = new JButton(rpgstrings.getString("BUTTON_CLEARHISTORY"));
        clearClassHistoryButton.addActionListener(this);
        classSelectCPButton = new JButton(rpgstrings.getString("BUTTON_SELECT_CLASSPATH"));
        classSelectCPButton.addActionListener(this);
        if (classHistory.isEmpty()) clearClassHistoryButton.setEnabled(false);

        JLabel labelc;

        // Build package combo-box panel.
        JLabel labelp = new JLabel(rpgstrings.getString("LABEL_PKGNAME"));
        labelc = new JLabel(rpgstrings.getString("LABEL_CLASSNAME"));
        GuideFormPanel fPkg = new GuideFormPanel();
        fPkg.setBorder(BorderFactory.createTitledBorder(
        	rpgstrings.getString("LABEL_PKGBORDER")));        
        fPkg.addRow(labelp, packageList, 3);
        fPkg.addRow(new JLabel(" "), clearPkgHistoryButton, jdkSelectButton);
        addComponent(fPkg, getNextRow(), 0, 1, 2, true);

        // Build class combo-box panel.
        GuideFormPanel panel = new GuideFormPanel();
        panel.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_CLASSBORDER")));
        panel.addRow(labelc, classList, 3);
        panel.addRow(new JLabel(" "), clearClassHistoryButton, classSelectCPButton);
        addComponent(panel, getNextRow(), 0, 1, 2, true);
        addFillerLine();

        // Set mnemonics.
        setMnemonic(labelp, packageList); setMnemonic(labelc, classList);
        setMnemonic(jdkSelectButton); 
        setMnemonic(clearPkgHistoryButton);
        setMnemonic(clearClassHistoryButton);
        setMnemonic(classSelectCPButton);
        
        // Set tool tips.
        packageList.setToolTipText(rpgstrings.getString("TIP_PACKAGE"));
        classList.setToolTipText(rpgstrings.getString("TIP_CLASS"));
        jdkSelectButton.setToolTipText(rpgstrings.getString("TIP_JDKSELECT"));
        clearPkgHistoryButton.setToolTipText(rpgstrings.getString("TIP_CLEAR_HISTORY"));
        clearClassHistoryButton.setToolTipText(rpgstrings.getString("TIP_CLEAR_HISTORY"));
        classSelectCPButton.setToolTipText(rpgstrings.getString("TIP_SELECT_CLASSPATH"));

        // Default the page entry fields.
        setPackageName("");
        setClassName("");
        // Adding the first item to an empty combo box selects it. These calls clear that selection
        // so the fields start empty.
        packageList.setSelectedIndex(-1);
        classList.setSelectedIndex(-1);
        packageList.requestFocus();
    }

    /**
     * Gives classes outside this page access to the managing guide.
     * @param page is the page whose guide is returned.
     * @return the RPGJavaSG object that is managing the page.
     */
    static RPGJavaSG getGuide(RPGJavaSGPage1 page)
    {
    	return page.base;
    }


    /**
     * The actionPerformed method in this class
     * is called when an action occurs.
     * @param e is an ActionEvent which characterizes the action.
     */
    public void actionPerformed(ActionEvent e)
    {
    	Object src = e.getSource();
    	// Any earlier message is cleared before each button is handled.
    	base.clearErrors();
    	if (src == jdkSelectButton) {
			RPGJavaSGJDKPkgDialog dialog = new RPGJavaSGJDKPkgDialog(base);
			dialog.setVisible(true);
			if (dialog.wasOKPressed()) {
				setPackageName(dialog.getPackageName());
				setClassName(dialog.getClassName());
			}
			packageList.requestFocus();
    	} else if (src == clearPkgHistoryButton) {
			packageList.removeAllItems();
			// "unnamed" is the permanent first entry. It is never stored in the history, so it is
			// added back here.
			packageList.addItem("unnamed");
			pkgHistory.clear();
			// Deleting the file keeps the cleared history from being reloaded on the next start.
			pkgHistoryFile.delete();
			clearPkgHistoryButton.setEnabled(false);
		} else if (src == clearClassHistoryButton) {
			classList.removeAllItems();
			classHistory.clear();
			classHistoryFile.delete();
			clearClassHistoryButton.setEnabled(false);
    	} else if (src == classSelectCPButton) {
    		RPGJavaSGcpTreeDialog dialog = new RPGJavaSGcpTreeDialog(base, 0);
			dialog.setVisible(true);
			if (dialog.wasOKPressed()) {
				String cls = dialog.getSelectedItem();
				// The selected item must contain ".class". For example "java/util/Vector.class"
				// gives class Vector in package java.util. With no '/', the package is "unnamed".
				cls = cls.substring(0, cls.indexOf(".class"));
				int i = cls.lastIndexOf('/');
				if (i >= 0) {
					setClassName(cls.substring(i + 1));
					setPackageName(cls.substring(0, i).replace('/', '.'));
				} else {
					setClassName(cls);
					setPackageName("unnamed");
				}
				setPackageDirectory(dialog.getPackageDirectory());
				classList.requestFocus();
    		}
        } 
    }

    /**
     * Add the component to the panel.
     * @param jc is the Component being added.
     * @param row is the row in the panel to add the component.
     * @param col is the column in the panel to add the component.
     * @param nrows is the number of rows that the component spans.
     * @param ncols is the number of columns that the component spans.
     * @param newLine is true if this component is on a new line.
     */
    public void addComponent(JComponent jc, int row, int col, int nrows, int ncols, boolean newLine)
    {
        super.addComponent(jc, row, col, nrows, ncols, newLine);
        if (newLine) {
            // Assumes the page uses a GridBagLayout. BOTH fill lets the bordered panels stretch to
            // the page width.
            GridBagLayout gridbag = (GridBagLayout)getLayout();
            GridBagConstraints gbc = gridbag.getConstraints(jc);
            gbc.fill = GridBagConstraints.BOTH;
            gridbag.setConstraints(jc, gbc);
        }
    }
        
    /**
     * The final button has been pressed. Register the panel.
     * @return true if the Panel has been registered or false if not.
     */
    public boolean finalPressed()
    {
    	int i = 1;
		boolean ok = true;
		if (ok) ok = base.verifyName(this, packageList);
		if (ok) ok = base.verifyName(this, classList);
		if (ok) {
			// Final is refused unless the class can actually be loaded. Passing true shows the
			// not-found message.
			if (getClassObject(true) == null) ok = false;
		}
    	return ok;
    }

    /**
     * Called when a component has gained the keyboard focus.
     * @param e is the FocusEvent.
     */
    public void focusGained(FocusEvent e) 
    {
    	Object src = e.getSource();
    	if (src == pkgEditor) processedPackageFocus = false;
    	else if (src == clsEditor) processedClassFocus = false;
    }

    /**
    * When a component loses the keyboard focus the bean information for that class is loaded.
     * @param e is the FocusEvent.
     */
    public void focusLost(FocusEvent e) 
    {
    	Object src = e.getSource();
     	if (src == pkgEditor) {
    		processedPackageFocus = true;
			// Leaving the package field reloads the class only when a class name has already been
			// entered.
			if (getClassName().length() > 0) base.setClassObject(getClassObject(true), getPackageDirectory());
    	} else if (src == clsEditor) {
    		// Loads the class at most once per focus visit to the class field.
    		if (!processedClassFocus) {
    			processedClassFocus = true;
    			base.setClassObject(getClassObject(true), getPackageDirectory());
    		}
		}
    }

    /**
     * Not used.
     * @param codeVector is not used here.
     */
    public void genFieldCode(Vector codeVector)
    {
    }

    /**
     * Not used.
     * @param methodVector is not used here.
     */
    public void genMethodCallCode(Vector methodVector)
    {
    }

    /**
     * Not used.
     * @param procVector is not used here.
     */
    public void genProcCode(Vector procVector)
    {
    }

    /**
     * Not used.
     * @param protoVector is not used here.
     */
    public void genProtoCode(Vector protoVector)
    {
    }

    /**
     * Generates the prototype code for the import of the Java class.
     * @param codeVector is the vector containing the prototype lines.
     * @param pLine is the name of the protoype line that is generated. Typically this is
     * the name of the Java object.
     */
    public void generateProtoCode(Vector codeVector, String pLine)
    {
    	String comment1 = "     D*------------------------------------------------------------------------";
    	codeVector.addElement(comment1);
    	String comment2 = "     D* Declaration for Java object of class " + getClassName() + " in package " + getPackageName();
    	codeVector.addElement(comment2);
    	codeVector.addElement(comment1);
        StringBuffer sb = new StringBuffer("     D                 S               O                                       ");
        String pkg = getPackageName();
        String name = getClassName();
        String className = null;
		sb = RPGJavaSG.addNameToSpec(codeVector, sb, pLine);
		// With no package, only the name line is emitted, without the CLASS keyword or the
		// trailing blank line.
		if ((pkg == null) || (pkg.length() == 0)) return;
        if (pkg.equals("unnamed")) { 
        	className = "CLASS(*JAVA: '" + name + "' )";
        } else {
        	className = "CLASS(*JAVA: '" + pkg + "." + name + "' )";
        }
		int i;
		// Walks back over trailing blanks but never below index 43.
		for (i = sb.length() - 1; ((sb.charAt(i) == ' ') && (i >= 43)); i--) {}
		// The keyword starts at index 43 (column 44, where the RPG D-spec keyword area begins), or
		// else one blank after the last non-blank character.
		if (i == 42) i = 43; else i = i + 2;
		sb.setLength(i);
		sb.append(className);
		RPGJavaSG.addToVector(codeVector, sb.toString());
		codeVector.addElement("     ");
    }


    /**
     * Get the class name.
     * @return the class name that has been selected or entered.
     */
    public String getClassName()
    {
		// Surrounding blanks are ignored, so a name made only of blanks counts as empty.
		return ((JTextField)classList.getEditor().getEditorComponent()).getText().trim();
    }
    
    /**
     * Get the class object that is associated with the selected or entered class. Null is returned
     * if none could be found in the class path.
     * @param showError is true if an error message indicating Class not found is shown and false
     * if it is not shown.
     * @return The class object that is associated with the selected or entered class. Null is
     * returned if none could be found.
     */
    public Class getClassObject(boolean showError)
    {
    	Class obj = null;
		String pkg = getPackageName();
		String cls = getClassName();
		try {
			// "unnamed" marks the default package, so the bare class name is loaded.
			if (pkg.equals("unnamed")) obj = Class.forName(cls);
			else obj = Class.forName(pkg + "." + cls);
		} catch (Exception e) {}
		// The not-found message is shown only when both names are filled in. Otherwise, with
		// showError set, earlier errors are cleared.
		if ((obj == null) && (showError) && (pkg != null) && (cls != null) 
			&& (pkg.length() > 0) && (cls.length() > 0)) {
    		String s = rpgstrings.getString("MSG_CLASS_NOTFOUND");
    		base.issueInfoAreaMessage(s);
    	} else if (showError) base.clearErrors();
		return obj;
    }

    /**
     * Return the directory that contains the root of the package where the class was located
     * when the product was saved last. An empty string is returned if there is no directory.
     * @return The directory that contains the root of the package where the class was located
     * when the product was saved last. An empty string is returned if there is no directory.
     */
    public String getPackageDirectory()
    {
    	// Never returns null, so callers can test length directly.
    	if (packageDirectory == null) return new String();
    	else return packageDirectory;
    }

    /**
     * Get the package name.
     * @return the package that has been selected or entered.
     */
    public String getPackageName()
    {
    	return ((JTextField)packageList.getEditor().getEditorComponent()).getText().trim();
    }
        
    /**
     * The itemStateChanged method in this class is called when the selection in the package
     * or class combo-box has changed.
     * @param e is an ItemEvent which characterizes the action.
     */
    public void itemStateChanged(ItemEvent e)
    {
    	// Selecting an entry fires DESELECTED for the old item and SELECTED for the new one, and
    	// only the latter is handled.
    	if (ignoreEvents || (e.getStateChange() == ItemEvent.DESELECTED)) {
    		ignoreEvents = false;
    		return;
    	}
    	JComboBox list = (JComboBox)e.getItemSelectable();
    	String entry;
    	String dir;
    	if (list == packageList) {
    		entry = (String)packageList.getSelectedItem();
    		if (entry != null) {
    	    	dir = (String)pkgHistory.getProperty(entry);
    	    	// A directory stored for "unnamed" is not applied.
    	    	if ((dir != null) && (!entry.equals("unnamed"))) setPackageDirectory(dir);
    		}
    	} else if (list == classList) {
    		entry = (String)classList.getSelectedItem();
    		if (entry != null) {
		    	dir = (String)classHistory.getProperty(entry);
		    	if (dir != null) {
		    		// The value must contain PKGDIRSEP, and saveHistory always writes it that way.
		    		int i = dir.indexOf(PKGDIRSEP);
		    		setPackageName(dir.substring(0, i));
		    		setPackageDirectory(dir.substring(i + PKGDIRSEP.length()));
		    	}
    		}
    	}
    }

    /**
     * The method in this class is called when the next button has been pressed. Return
     * true if we have moved to the next page or false if not.
     * @return true if we have moved to the next page or false if not.
     */
    public boolean nextPressed()
    {
    	return true;
    }
    
    /**
     * Determines if the final button is enabled or not.
     * @return true if the final button is enabled or false if not.
     */
    public boolean okToEnableFinal()
    {
		boolean ok = true;
		// Final is enabled only when both the package and the class name are non-empty.
		if (getPackageName().length() == 0) ok = false;
		else {
			if (getClassName().length() == 0) ok = false;
		}
		return ok;
    }
    
    /**
     * The method in this class is called when the previous button has been pressed.
     * Return true if we have moved to the previous page or false if not.
     * @return true if we have moved to the previous page or false if not.
     */
    public boolean prevPressed()
    {
    	return true;
    }

    /**
     * Restore the class history from the properties file. Class names are the keys
     * for the entries in the file.
     * @return true if the history was found and successfully restored or false if not.
     */
    private boolean restoreClassHistory()
    {
    	boolean result = false;
    	classHistoryFile = new File(HISTORY_PATH, HISTORY_FILE_CLASS);
    	if (classHistoryFile.exists()) {
    		try {
    			FileInputStream in = new FileInputStream(classHistoryFile);
    			classHistory.load(in);
    			in.close();
    			Enumeration classNames = classHistory.propertyNames();
    			while (classNames.hasMoreElements()) {
    				// Names come back in the Properties table's order, not sorted.
    				classList.addItem((String)classNames.nextElement());
    			}
    			result = true;
    		} catch (Exception e) {}
    	}
    	return result;
    }

    /**
     * Restore the package history from the properties file. Package names are the keys
     * for the entries in the file. All entries have a non-blank package directory name.
     * @return true if the history was found and successfully restored or false if not.
     */
    private boolean restorePackageHistory()
    {
    	boolean result = false;
    	// "unnamed" is always the first entry, even when no history file exists.
    	packageList.addItem("unnamed");
    	pkgHistoryFile = new File(HISTORY_PATH, HISTORY_FILE_PKG);
    	if (pkgHistoryFile.exists()) {
    		try {
    			FileInputStream in = new FileInputStream(pkgHistoryFile);
    			pkgHistory.load(in);
    			in.close();
    			Enumeration packageNames = pkgHistory.propertyNames();
    			while (packageNames.hasMoreElements()) {
    				packageList.addItem((String)packageNames.nextElement());
    			}
    			result = true;
    		} catch (Exception e) {}
    	}
    	return result;
    }

    /**
     * Saves the history (best guesses of recent package and class names to be used).
     */
    public void saveHistory()
    {
    	String pkg = getPackageName();
    	String pkgDirectory = getPackageDirectory();
    	if (pkgDirectory.length() > 0) pkgDirectory = pkgDirectory.replace(' ', BLANK_REPLACEMENT);
    	else pkgDirectory = "c:";
    	// The default package is never written to the package history.
    	if (!pkg.equals("unnamed")) {
			pkgHistory.put(pkg, pkgDirectory);
			try {
				FileOutputStream out = new FileOutputStream(pkgHistoryFile);
				pkgHistory.store(out, rpgstrings.getString("TEXT_PKG_HISTORY"));
				out.close();
			} catch (Exception fe) {
				System.out.println(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_SAVINGPKG"),
					"&1", fe.getMessage()));
			}
    	}
    	String cls = getClassName();
    	// Keyed by class name alone, so the same class name in two packages keeps only the last
    	// one saved.
    	classHistory.put(cls, pkg + PKGDIRSEP + pkgDirectory);
		try {
			FileOutputStream out = new FileOutputStream(classHistoryFile);
			classHistory.store(out, rpgstrings.getString("TEXT_CLASS_HISTORY"));
			out.close();
		} catch (Exception fe) {
			System.out.println(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_SAVINGCLS"),
				"&1", fe.getMessage()));
		}
    }
            
    /**
     * Set the class name in the combo-box.
     * @param className is the class name.
     */
    public void setClassName(String className)
    {
        ((JTextField)classList.getEditor().getEditorComponent()).setText(className);
    }

    /**
     * Set the directory that contains the root of the package that was selected.
     */
    public void setPackageDirectory(String packageDirectory)
    {
    	this.packageDirectory = packageDirectory;
    	// Null is accepted, but a stack trace is printed to locate the caller. getPackageDirectory
    	// then returns an empty string.
    	if (this.packageDirectory == null) {
    		Throwable e = new Exception();
    		e.fillInStackTrace();
    		e.printStackTrace();
    	}
    }

    /**
     * Set the package name in the combo-box.
     * @param packageName is the package name.
     */
    public void setPackageName(String packageName)
    {
        ((JTextField)packageList.getEditor().getEditorComponent()).setText(packageName);
    }
        
}
