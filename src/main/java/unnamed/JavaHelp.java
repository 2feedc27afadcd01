/*
 * Shows a Swing dialog that walks the user from an API documentation directory to a package, a
 * class and a method, and opens the matching HTML page through JavaHelpers. Each prompt is a
 * non-editable combo box whose editor text field holds the current value, and the prompting bits
 * given at construction decide which prompts exist. Changing a value runs textFieldChanged, which
 * clears the lower prompts and reloads the next list through JavaHelpBuildIndex, so the directory
 * feeds packages, packages feed classes and classes feed methods. Start-up runs on a worker thread
 * through run, which restores the saved directories before the directory box gets its listener.
 * The jdk12 flag, set from whether the directory holds a package-list file, chooses between flat
 * and nested page paths, and verified choices are saved as properties files under the install
 * directory's java subdirectory.
 */
package unnamed;

import com.ibm.as400ad.code400.JCombo;
import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.UIMessage;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Serves as the action listener for every button and combo box it creates, and as the Runnable for
 * the worker threads started by the constructor and actionPerformed, so instance state is touched
 * from both the event thread and those threads.
 */
public class JavaHelp implements ActionListener, Runnable
{
    /**
     * Holds the instance created by main for command-line use.
     */
    private static JavaHelp me;
    private static String   jdkDir = null;
    /**
     * Every documentation and index path is built with this separator, so paths follow the host
     * platform.
     */
    private final static char dirSep = File.separatorChar;

    private JFrame     frame;

    /**
     * Each text field below is the editor component of the combo box after it, and it stays null
     * when its prompt bit was not requested; null checks on these fields are how the methods tell
     * which prompts exist.
     */
    private JTextField methodField; 
    private JComboBox  methodList; 
    private JTextField classField;
    private JComboBox  classList;
    private JTextField pkgField;
    private JComboBox  pkgList;
    private JTextField dirField;
    private JComboBox  dirList;
    private JButton    dirBrowseButton;
    private JButton    loadAllButton;
    private JButton    okButton;
    private JButton    cancelButton;
    private JButton    showPkg;
    private JButton    showCls;
    private JButton    showMtd;
    private JProgressBar progressBar;
    private JTextField msgLine;
    /**
     * The layout and constraints object are shared by every create method, and nextRow is the next
     * free grid row; each create method advances it, so creation order fixes the vertical order of
     * the rows.
     */
    private GridBagLayout 	 layout = new GridBagLayout();
    private GridBagConstraints gbc = new GridBagConstraints();
    private int				 nextRow = 0;
    /**
     * Set by main after construction; it makes close exit the VM and is passed negated to the
     * JavaHelpers open calls.
     */
    boolean				     fromCmdLine = false;
    /**
     * Bitwise OR of the PROMPT_ constants; it is compared with exact sums, not single bits, to
     * decide which page OK opens.
     */
    private int				 prompting;
    private LpexListener    caller;
    private String			 CODEInstallDir;
    private String			 initMsg;

    private Font 			 monoFont;        
    private Font 			 buttonFont;        
    private Font			 msgFont;        

    /**
     * Requests for run, kept in runRequest; the constructor's thread sees run_INITIALIZE, and run
     * sets runRequest to 100 when it finishes.
     */
    private int				 run_INITIALIZE = 2;
    private int				 run_LOADALL    = 4;
    private int				 run_LOADDIRS   = 8;
    private int				 run_LOADPKGS   = 16;
    private int				 run_LOADCLASSES= 32;
    private int				 run_LOADMETHODS= 64;
    private int				 runRequest = run_INITIALIZE;

    /**
     * When true, displayMessage also prints each message to standard output; displayStatusMessage
     * never prints.
     */
    public boolean logMessages = false;
    /**
     * Running total of the methods indexed by loadClasses in index mode.
     */
    private int    methodCount = 0;

    /**
     * Starts from the running JVM's version, but loadPackages and the OK path overwrite it with
     * whether the documentation directory holds a package-list file. True selects nested pages
     * such as java/util/List.html, and false selects flat ones such as java.util.List.html.
     */
    private boolean jdk12 = !System.getProperty("java.version").startsWith("1.1");
    
    // Externalized strings from properties file.
    private ResourceBundle strings;
    private String showString;
    private String dirString;
    private String pkgString;
    private String clsString;
    private String mtdString;
    private String qrydirStatusString;  
    private String loadingStatusString; 
    private String foundPkgsString;     
    private String loadingClsString;	
    private String foundClssString;     
    private String foundMtdsString;     
    /**
     * These tooltip texts are static but are filled from the bundle by each constructor, so every
     * new instance overwrites them for all instances.
     */
    private static String TIP_BROWSE_DIRS;  
    private static String TIP_HELPB_PKG;    
    private static String TIP_HELPB_CLS;    
    private static String TIP_HELPB_MTD;    
    private static String TIP_HELPB_SHOW_PKG;
    private static String TIP_HELPB_SHOW_CLS;
    private static String TIP_HELPB_SHOW_MTD;
    private static String TIP_LOADALL;      
    private static String TIP_CANCEL;   

    private Properties   dirHistory;
    /**
     * The constructor replaces this with installDir plus the java subdirectory; every .dat index
     * file is read and written there.
     */
    private String	     PROPS_DIR = "c:\\";
    /**
     * Each file name pairs with a header that Properties.store writes as a comment line; the
     * header text names the key=value form kept in that file.
     */
    private static final String PROPS_DIR_NAME = "JHlpDirs.dat";
    private static final String PROPS_DIR_HDR = "Java Help Directories: ITEM#=dir";
    private static final String PROPS_PKG_NAME = "JHlpPkgs.dat";
    private static final String PROPS_PKG_HDR = "Java Help Packages: package=dir";
    private static final String PROPS_CLS_NAME = "JHlpClss.dat";
    private static final String PROPS_CLS_HDR = "Java Help Classes: class=package";
    private static final String PROPS_MTD_NAME = "JHlpMtds.dat";
    private static final String PROPS_MTD_HDR = "Java Help Methods: method-name=class.method-signature";

    // prompting bits
    public static final int PROMPT_DIR     = 2;
    /**
     * Each prompt is one bit, so flags can be ORed. PROMPT_ALL is 4+2+16+8 = 30, and exact tests
     * such as prompting == (PROMPT_DIR | PROMPT_PACKAGE), which is 18, pick the deepest prompt
     * shown.
     */
    public static final int PROMPT_CLASS   = 4;
    public static final int PROMPT_METHOD  = 8;
    public static final int PROMPT_PACKAGE = 16;
    public static final int PROMPT_ALL     = (PROMPT_CLASS+PROMPT_DIR+
                                              PROMPT_PACKAGE+PROMPT_METHOD);

    /**
     * JavaHelp
     * 
     * Parms ...
     *   installDir - base directory; its java subdirectory holds the index files
     */
    public JavaHelp(String installDir)				
    { 
	    // Shows every prompt with no caller, so OK and Cancel end in close, which disposes the
	    // frame or exits.
	    this(installDir, null, PROMPT_ALL, null);
    }
    /**
     * Shows only the prompts in promptFlags, with no caller.
     */
    public JavaHelp(String installDir, int promptFlags)				
    { 
	    this(installDir, null, promptFlags, null);
    }
    /**
     * Shows every prompt and reports OK and Cancel to caller instead of disposing the frame.
     */
    public JavaHelp(String installDir, LpexListener caller)				
    { 
	    this(installDir, caller, PROMPT_ALL, null);
    }
    /**
     * Builds and shows the frame, then starts a worker thread whose run performs the start-up
     * load, so the frame is visible before directories and packages are filled. A non-null initMsg
     * is shown now and again after that load, because loading replaces the message line.
     */
    public JavaHelp(final String installDir, LpexListener caller, int prompting,
							        String initMsg) 				
    { 
	    this.prompting = prompting;
	    this.caller    = caller;
	    this.initMsg   = initMsg;
	    this.CODEInstallDir = installDir;

	    monoFont  = new Font("Arial Narrow",Font.PLAIN, 10);
	    // The index folder is created up front so later saves of the .dat files have somewhere to
	    // write; mkdirs leaves an existing folder alone.
	    PROPS_DIR = installDir + dirSep + "java" + dirSep;
	    new File(PROPS_DIR).mkdirs();

	    // Externalized strings ...
	    strings   = ResourceBundle.getBundle("JStrings", Locale.getDefault());
	    // ResourceBundle.getString throws MissingResourceException for an absent key, so every key
	    // read here must exist in the JStrings bundle for the frame to be built.
	    showString= strings.getString("BUTTON_SHOW");
	    dirString = strings.getString("TERM_DIRECTORY");
	    pkgString = strings.getString("TERM_PACKAGE");
	    clsString = strings.getString("TERM_CLASS");
	    mtdString = strings.getString("TERM_METHOD"); 
	    qrydirStatusString= strings.getString("MSG_QUERYINGDIR"); 
	    loadingStatusString= strings.getString("MSG_LOADING"); 
	    foundPkgsString= strings.getString("MSG_FOUNDPKGS"); 
	    foundClssString= strings.getString("MSG_FOUNDCLASSES"); 
	    foundMtdsString= strings.getString("MSG_FOUNDMETHODS");
	    loadingClsString= strings.getString("MSG_LOADINGCLASS");
		TIP_BROWSE_DIRS=strings.getString("MSG_BROWSE_DIRS");
		TIP_HELPB_PKG=strings.getString("MSG_HELPB_PKG");
		TIP_HELPB_CLS=strings.getString("MSG_HELPB_CLS");
		TIP_HELPB_MTD=strings.getString("MSG_HELPB_MTD");
		TIP_HELPB_SHOW_PKG=strings.getString("MSG_HELPB_SHOW_PKG");
		TIP_HELPB_SHOW_CLS=strings.getString("MSG_HELPB_SHOW_CLS");
		TIP_HELPB_SHOW_MTD=strings.getString("MSG_HELPB_SHOW_MTD");	    
		TIP_LOADALL=strings.getString("MSG_LOADALL");	    
		TIP_CANCEL=strings.getString("MSG_CANCEL");	    


        frame = new JFrame(strings.getString("TITLE_DOC"));
	    frame.getContentPane().setLayout( layout );

	    // These are the defaults for the first prompt row; each create method then changes gridx,
	    // gridy, weights and fill as it places its components.
	    gbc.gridwidth = 1;
	    gbc.gridheight =1;
	    gbc.fill       =GridBagConstraints.HORIZONTAL;
	    gbc.anchor     =GridBagConstraints.SOUTHWEST;
        gbc.weighty = 0;

	    gbc.insets = new Insets(5,5,5,5);  

	    // Prompts are created top to bottom in directory, package, class, method order. A missing
	    // bit leaves that prompt's fields null, and the methods below skip the work for null
	    // fields.
	    if ((prompting & PROMPT_DIR) > 0) createDirectoryPrompt();
	    if ((prompting & PROMPT_PACKAGE) > 0) createPackagePrompt();
	    if ((prompting & PROMPT_CLASS) > 0) createClassPrompt();
	    if ((prompting & PROMPT_METHOD) > 0) createMethodPrompt();

	    // The button panel, progress bar and message line always follow the prompts, and each
	    // takes one full-width row.
	    createButtonPanel();
	    createProgressBar();
	    createMessageLine();

	    // msgLine exists only after createMessageLine, so this is the earliest point at which the
	    // initial message can be shown.
	    if (initMsg != null) displayMessage( initMsg );
	    
	    // Start-up sequence ...
	    //   1. Load combo boxes with dirs from dat file; should be the last one used.
	    //	 2. Display first one (with listener inactive)
	    //	 3. Enable Load-all
	    //	 4. Invoke textFieldChanged (via thread).  This will load the package list.

        JavaHelpClosure l = new JavaHelpClosure(this);

        frame.addWindowListener(l);
	    frame.pack();
	    frame.setLocation(300, 50 );
	    frame.setVisible(true);
        frame.requestFocus();
        dirBrowseButton.requestFocus();
        // The worker runs with runRequest still at run_INITIALIZE, which makes run restore the
        // directory list and load the packages.
        new Thread(this).start();

    }

    /**
     * Clears the prompts below the one that changed. Methods are cleared for any source except the
     * method field itself, classes only for a directory or package change, and packages only for a
     * directory change. Each cleared prompt loses its text and list, and its show button is
     * disabled. For example, a package change empties the class and method boxes but keeps the
     * directory and package lists.
     */
    private void clearDependents(JTextField comp) {
        if (comp != methodField && methodField != null) {
            methodField.setText("");
            showMtd.setEnabled(false);
            if (methodList.getItemCount() > 0) methodList.removeAllItems();
        }
        // The two ifs nest without braces, so the class block runs only when comp is the directory
        // or package field and the class prompt exists.
        if (comp == dirField || comp == pkgField)
        if (classField != null) {
            classField.setText("");
            showCls.setEnabled(false);
            if (classList.getItemCount() > 0) classList.removeAllItems();
        }
        if (comp == dirField) 
        if (pkgField != null) {
            pkgField.setText("");
            showPkg.setEnabled(false);
            if (pkgList.getItemCount() > 0) pkgList.removeAllItems();
        }
    }

    private void clearMessage() {
        msgLine.setText("");
    }

    /**
     * Process various button events, ENTER key, and comboBox events.
     */
    public void actionPerformed(ActionEvent e) {

        // Combo selections reload the list below the selected prompt, and browse and load-all act
        // on the directory. OK or a show button verifies each existing prompt in order, saves its
        // list and opens one page.
        Object src = e.getSource();
        boolean justShow = false;
        
        // With a nonzero runRequest the reload runs here on the event thread; with zero, a new
        // thread runs run with the matching request.
        if (src == methodList) {
            
            if (runRequest != 0) {
                textFieldChanged( methodField ); 
            } else {
                runRequest = run_LOADMETHODS;
                new Thread(this).start();
            }
            
        } else
        if (src == classList) {
            
            // The processing notice is shown first, and the reload then replaces it with a found
            // message or an error.
            displayStatusMessage(strings.getString("MSG_PROCESSING"));
            if (runRequest != 0) {
                textFieldChanged( classField ); 
            } else {
                runRequest = run_LOADCLASSES;
                new Thread(this).start();
            }
            
        } else
        if ((src == pkgList)) {
            
            displayStatusMessage(strings.getString("MSG_PROCESSING"));
            if (runRequest != 0) {
                textFieldChanged(pkgField);
            } else {
                runRequest = run_LOADPKGS;
                new Thread(this).start();
            }
            
        } else
        if (src == dirList) {
            
            displayStatusMessage(strings.getString("MSG_PROCESSING"));
            if (runRequest != 0) {
                textFieldChanged(dirField);
            } else {
                runRequest = run_LOADDIRS;
                new Thread(this).start();
            }
            
        } else
        if (src == dirBrowseButton)  // pull up a file chooser
        {
            // The button is disabled while the modal chooser is open and enabled again once it
            // returns, whatever the user chose.
            dirBrowseButton.setEnabled( false );
            displayStatusMessage( strings.getString("MSG_PROCESSING") );
            // The chooser starts at the current directory text, or at c:\\ when that text is
            // blank.
            String dirPath = dirField.getText().trim();
            if (dirPath.length() == 0)
                dirPath = "c:\\";

            JFileChooser chooser = new JFileChooser(dirPath);
            chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );

            // Show it.
            int returnVal = chooser.showOpenDialog(frame);
            clearMessage();

            dirBrowseButton.setEnabled( true );
            if(returnVal == JFileChooser.APPROVE_OPTION) 
            {
                // null return would mean something very wrong!
                File file = chooser.getSelectedFile();
                if (file != null) {

                    String p = file.getPath();
                    // A path already in the list is selected rather than added twice, and a new
                    // one is appended and selected; either way the package list is then reloaded
                    // for it.
                    int found = JCombo.searchComboBox(dirList, p, false);
                    if (found == -1) {
                        dirList.addItem(p);
                        dirList.setSelectedIndex( dirList.getItemCount()-1 );
                    } else {
                        dirList.setSelectedIndex( found );
                    }
                    textFieldChanged(dirField);

                }
            }
        } else
        if (src == loadAllButton) {

            // Indexing everything is confirmed with a yes/no dialog before anything else happens.
            UIMessage um = new UIMessage(frame);
            um.setTitle(strings.getString("TITLE_CONFIRM"));

            if (um.showYesNo(strings.getString("MSG_LOADWARNING"))==UIMessage.MSG_YES) {
                String docDir= dirField.getText().trim();
                // The directory itself is passed as the path to check, so a missing directory is
                // reported before any indexing starts, and a valid one is added to the directory
                // list if it is absent.
                String msg	 = verifyField(docDir, dirList, docDir, dirString);
                if (msg != null) {
                    displayMessage(msg);
                    dirField.requestFocus();
                    return;
                }
                // Start up a function dialog which will manage the process
                displayMessage(loadingStatusString );
                (new JavaHelpBuildIndexDialog(frame,docDir,CODEInstallDir)).start();
                clearMessage();
            }
        } else
        if (src == showPkg || src == showCls || src == showMtd) {
            // Show buttons share the OK path below but return once their page is opened, which
            // leaves the frame open.
            justShow = true;
        }
        if (src == okButton || justShow) {
        
            // jdk12 is recomputed here from the directory on screen rather than from the one
            // loaded last.
            jdk12 = false;
            String dirPath = null;
            String pkgName = null;
            String clsName = null;
            String mtdName = null;

            if (dirField != null) {
                dirPath = dirField.getText().trim();
                // The directory is checked twice. It must be non-blank and exist, and it counts as
                // the nested layout only if it also holds package-list. Any error from the second
                // check only affects that flag.
                String msg = verifyField(dirPath, dirList, dirPath, dirString);
                String htmlFile = dirPath + dirSep + "package-list";
                if ((msg == null) && 
                     (verifyField(dirPath,dirList,htmlFile,dirString))==null) 
                {
                    jdk12 = true;
                }
                    
                // Save the directory list if it is clean
                if (msg == null)
                    msg= JCombo.saveChoices(dirList,
                                       PROPS_DIR,
                                       PROPS_DIR_NAME,
                                       PROPS_DIR_HDR);
                // A failure from the check or from saving is shown, focus goes back to the
                // directory box, and the whole OK action stops.
                if (msg != null) {
                    displayMessage(msg);
                    dirField.requestFocus();
                    return;
                }
                
                // With only the directory prompt, OK just hands the frame back to the caller.
                if ((prompting == PROMPT_DIR) && (caller != null)) {
                    caller.frameOKPressed(frame);
                }
            }
            // Worked paths for package java.util in directory D: the flat layout checks
            // D/Package-java.util.html, and the nested layout changes dirPath to D/java/util and
            // checks D/java/util/package-summary.html.
            if (pkgField != null) {
                pkgName = pkgField.getText().trim();
                String htmlFile = dirPath;
                if (!jdk12)
                    htmlFile += dirSep + "Package-" + pkgName + ".html";
                else {
                    // Reassigning dirPath makes the later class page D/java/util/List.html instead
                    // of D/List.html, because the class and method blocks build on dirPath.
                    dirPath = dirPath + dirSep + pkgName.replace( '.', dirSep ); 
                    htmlFile = dirPath + dirSep + "package-summary.html";
                } 
                // After verification the whole package list is saved. The flat layout goes through
                // JCombo with dirPath, and the nested one goes through savePackages with the
                // directory text rather than the reassigned dirPath.
                String msg = verifyField(pkgName, pkgList, htmlFile, pkgString);

                // Save the package list: method population requires a later
                // call directly.
                if (msg == null)
                if (!jdk12)
                     msg = JCombo.saveChoices(pkgList, false,
                               PROPS_DIR, PROPS_PKG_NAME, PROPS_PKG_HDR, dirPath);
                else msg = savePackages(pkgList, false,
                               PROPS_DIR, PROPS_PKG_NAME, PROPS_PKG_HDR, dirField.getText().trim());

                if (msg != null) {
                    displayMessage(msg);
                    pkgField.requestFocus();
                    return;
                }

                // Launch java help docs
                
                if (src == showPkg ||
                    (prompting == (PROMPT_DIR | PROMPT_PACKAGE)) ||
                    ((prompting == PROMPT_ALL) && classField.getText().
                          trim().length()==0)) {

                    // Reached for showPkg, when package is the deepest prompt, or under all
                    // prompts with a blank class box. After the page opens, a show button returns
                    // here, while OK notifies the caller or closes.
                    JavaHelpers.openWindowsFile(htmlFile, !fromCmdLine);
                                                    
                    if (justShow) return;
                    if (caller != null) caller.frameOKPressed(frame);
                    else close();

                }
            }
            // showPkg skips this block. Page names are D/java.util.List.html for the flat layout
            // and D/java/util/List.html for the nested one, since dirPath already ends in the
            // package folder.
            if (classField != null) if (src==okButton||src==showCls||src==showMtd) {
                clsName = classField.getText().trim();

                String htmlFile = dirPath;
                if (!jdk12) 
                    htmlFile += dirSep + pkgName + "." + clsName + ".html";
                else    
                    htmlFile += dirSep + clsName + ".html";

                // Verify and save
                String msg = verifyField(clsName, classList, htmlFile, clsString);
                // Only a verified class saves the class list, with pkgName passed as the extra
                // argument.
                if (msg == null)
                    msg = JCombo.saveChoices(classList, false,
                               PROPS_DIR, PROPS_CLS_NAME, PROPS_CLS_HDR, pkgName);
                if (msg != null) {
                    displayMessage(msg);
                    classField.requestFocus();
                    return;
                }

                // The class page opens for showCls, when class is the deepest prompt, or under all
                // prompts with a blank method box; showMtd falls through to the method block
                // instead.
                if (src==showCls || (prompting==(PROMPT_DIR | PROMPT_PACKAGE
                                         | PROMPT_CLASS)) ||
                    ((prompting == PROMPT_ALL) && methodField.getText().
                          trim().length()==0)) {

                    JavaHelpers.openWindowsFile(htmlFile, !fromCmdLine);

                    if (justShow) return;
                    if (caller != null) caller.frameOKPressed(frame);
                    else close();
                }
            }
            if (methodField !=null) if (src == okButton || src == showMtd) {
                
                mtdName = methodField.getText().trim();

                String htmlFile = dirPath;
                if (!jdk12)
                    htmlFile += dirSep + pkgName + "." + clsName + ".html";
                else
                    htmlFile += dirSep + clsName + ".html"; 

                // The class page is checked again here, because the method is opened as a name
                // inside that page.
                String msg = verifyField(mtdName, methodList, htmlFile, mtdString);
                // saveMethods merges the whole method list into the existing methods file under
                // clsName.
                if (msg == null)
                    msg = saveMethods(methodList, false,
                               PROPS_DIR, PROPS_MTD_NAME, PROPS_MTD_HDR, clsName);

                if (msg != null) {
                    displayMessage(msg);
                    methodField.requestFocus();
                    return;
                }

                if (src == showMtd || (prompting == PROMPT_ALL))
                {
                    // openHtmlToAnchor receives the folder and the page name separately, plus the
                    // method name as the anchor argument.
                    if (!jdk12)
                    JavaHelpers.openHtmlToAnchor(dirPath, 
                               pkgName + "." + clsName + ".html",
                               mtdName, !fromCmdLine);
                    else
                    JavaHelpers.openHtmlToAnchor(dirPath, 
                               clsName + ".html",
                               mtdName, !fromCmdLine);

                    if (justShow) return;
                    if (caller != null) caller.frameOKPressed(frame);
                    else close();
                }
            }
        } else if (src == cancelButton) {
            close();
        }
    }

    /**
     * From the command line the VM exits. With no caller the frame is disposed, and with a caller
     * the frame is left to it and reported through frameCancelled. OK also calls close after
     * opening a page when there is no caller.
     */
    public void close() {

        if (fromCmdLine) System.exit(0);
        else
        if (caller == null) frame.dispose();

        // And finally, inform the calling function
        if (caller != null) caller.frameCancelled(frame);
    }

    private void createButtonPanel() {

        okButton     = new JButton(strings.getString("BUTTON_SHOWHELP"));
        cancelButton = new JButton(strings.getString("BUTTON_CANCEL"));

        // The OK tooltip names the page it opens for the exact prompt sets tested here; any other
        // set gets no tooltip.
        if (prompting == PROMPT_ALL) okButton.setToolTipText(TIP_HELPB_SHOW_MTD);
        else if (prompting == (PROMPT_DIR+PROMPT_PACKAGE+PROMPT_CLASS))
	        okButton.setToolTipText(TIP_HELPB_SHOW_CLS);
	    else if (prompting == (PROMPT_DIR+PROMPT_PACKAGE))
	        okButton.setToolTipText(TIP_HELPB_SHOW_PKG);

	    cancelButton.setToolTipText(TIP_CANCEL);

	    okButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());

	    // enabled in textFieldChanged(), depending on the package field
	    okButton.setEnabled( false );

	    okButton.addActionListener(this);
	    cancelButton.addActionListener(this);

	    Container btnPanel = new JPanel();
	    btnPanel.setLayout(new GridLayout(1,2));
	    btnPanel.add(okButton);
	    btnPanel.add(cancelButton); 

	    // Full-width row: gridwidth 3 spans the label, combo and button columns that the prompts
	    // use.
	    gbc.gridx	   = 0;
	    gbc.gridy	   = nextRow++;
	    gbc.weightx	   = 1.0;
	    gbc.weighty	   = 1.0;
	    gbc.fill   	   = GridBagConstraints.BOTH;
	    gbc.gridwidth  = 3;
	    layout.setConstraints(btnPanel, gbc);
	    frame.getContentPane().add(btnPanel);

    }

    /**
     * Builds the class prompt. The combo is editable only long enough to fetch its editor text
     * field and is then made non-editable, so values come from the list while the kept text field
     * is still used to read and set the current value.
     */
    private void createClassPrompt() {

	    classList = new JComboBox();
	    classList.setEditable(true);
	    classField = (JTextField) classList.getEditor().getEditorComponent(); 
	    classList.setEditable(false);

	    showCls = new JButton (showString);
	    showCls.setEnabled( false );
	    showCls.setToolTipText(TIP_HELPB_CLS);

	    createPrompt( strings.getString("PROMPT_CLASS"), 
	    			classField, classList, showCls);

    }

    /**
     * The directory prompt adds browse and load-all buttons. Load-all appears only when every
     * prompt is shown, and it stays disabled until textFieldChanged sees a directory. Its listener
     * is added here, while createPrompt adds the browse button's listener.
     */
    private void createDirectoryPrompt() {

	    dirList = new JComboBox();
	    dirList.setEditable(true);
	    dirField = (JTextField) dirList.getEditor().getEditorComponent(); 
	    dirList.setEditable(false);
	    dirBrowseButton = new JButton(strings.getString("BUTTON_BROWSE"));
	    dirBrowseButton.setToolTipText(TIP_BROWSE_DIRS);

	    loadAllButton = new JButton(strings.getString("BUTTON_LOADALL"));
	    loadAllButton.setToolTipText(TIP_LOADALL);
		loadAllButton.setBorder(BorderFactory.createRaisedBevelBorder());
		loadAllButton.setEnabled(false);

	    loadAllButton.addActionListener(this);
	    if (prompting == PROMPT_ALL) 
	        createPrompt( strings.getString("PROMPT_DIRECTORY"), 
	    			dirField, dirList, dirBrowseButton,loadAllButton);
	    else
	        createPrompt( strings.getString("PROMPT_DIRECTORY"), 
	    			dirField, dirList, dirBrowseButton);
    }

    /**
     * Read-only line for all messages, placed in the row after the progress bar.
     */
    private void createMessageLine() {

        msgLine = new JTextField("");
        msgLine.setBorder(BorderFactory.createLoweredBevelBorder());
        msgLine.setEditable(false);
        msgLine.setBackground( Color.cyan );
	    gbc.gridx	   = 0;
	    gbc.gridy	   = nextRow++;
	    gbc.weightx	   = 1.0;
	    gbc.weighty	   = 1.0;
	    gbc.fill   	   = GridBagConstraints.BOTH;
	    gbc.gridwidth  = 3;
	    layout.setConstraints(msgLine, gbc);
	    frame.getContentPane().add(msgLine);
    
    }

    /**
     * Method prompt; its show button stays disabled until textFieldChanged sees a method.
     */
    private void createMethodPrompt() {

	    methodList = new JComboBox();
	    methodList.setEditable(true);
	    methodField = (JTextField) methodList.getEditor().getEditorComponent(); 
	    methodList.setEditable(false);
	    showMtd = new JButton (showString);
	    showMtd.setEnabled( false );
	    showMtd.setToolTipText(TIP_HELPB_MTD);

	    createPrompt( strings.getString("PROMPT_METHOD"), 
	    			methodField, methodList, showMtd);
    
    }

    /**
     * Package prompt, placed between the directory and class prompts by the order of creation in
     * the constructor.
     */
    private void createPackagePrompt() {

	    pkgList = new JComboBox();
	    pkgList.setEditable(true);
	    pkgField = (JTextField) pkgList.getEditor().getEditorComponent(); 
	    pkgList.setEditable(false);
	    showPkg = new JButton (showString);
	    showPkg.setEnabled( false );
	    showPkg.setToolTipText(TIP_HELPB_PKG);

	    createPrompt( strings.getString("PROMPT_PACKAGE"), 
	    			pkgField, pkgList, showPkg);
    
    }

    /**
     * Full-width row between the button panel and the message line.
     */
    private void createProgressBar() {

        progressBar = new JProgressBar();
	    gbc.gridx	   = 0;
	    gbc.gridy	   = nextRow++;
	    gbc.weightx	   = 1.0;
	    gbc.weighty	   = 1.0;
	    gbc.fill   	   = GridBagConstraints.BOTH;
	    gbc.gridwidth  = 3;
	    layout.setConstraints(progressBar, gbc);
	    frame.getContentPane().add(progressBar);
    }

    /**
     * Prompt without a second button.
     */
    private void createPrompt( String title, JTextField field,
    					JComboBox  combo, JButton button)
    {
        createPrompt(title, field, combo, button, null);
    }

    /**
     * Lays out one prompt over two grid rows. Row r holds the label in column 0, the combo in
     * column 1 and the button in column 2; row r+1 holds an empty filler label and, if given,
     * button2 in column 2, and nextRow ends at r+2. weighty is reset at the start and gridwidth at
     * the end, so each prompt starts from the same constraints. Every combo except the directory
     * box gets this listener now; run adds the directory box's listener after start-up.
     */
    private void createPrompt( String title, JTextField field,
    					JComboBox  combo, JButton button, JButton button2)
    {
	    if (monoFont != null) {
	        combo.setFont(monoFont);
	    }

        gbc.weighty = 0;

        // 1. label
	    
	    gbc.gridy  = nextRow;
	    gbc.gridx  = 0;
	    gbc.weightx=0;
	    JLabel label = new JLabel(title);
	    layout.setConstraints(label, gbc);
	    frame.getContentPane().add(label);

        
	    // 2. comboBox/textField	    
		Dimension d = combo.getMinimumSize();
		// Fixing the minimum, maximum and preferred width at 300 keeps all combo boxes the same
		// width whatever they contain.
		d.width=300;
		combo.setMinimumSize(d);
		combo.setMaximumSize(d);
		combo.setPreferredSize(d);

	    gbc.gridx  = 1;
	    gbc.weightx=1;
	    layout.setConstraints(combo, gbc);
	    frame.getContentPane().add(combo);

	    // 3. button(s)
	    if (button != null) {
	        button.setBorder(BorderFactory.createRaisedBevelBorder());
	        button.addActionListener(this);
            // The row counter advances here, but the button still sits on row r because gbc.gridy
            // was set before the increment.
            nextRow++;
            gbc.gridx  = 2;
            gbc.weightx=1;
            gbc.fill    = GridBagConstraints.BOTH;
            layout.setConstraints(button, gbc);
            frame.getContentPane().add(button);
	        gbc.fill   = GridBagConstraints.HORIZONTAL;
	    } else {
	        nextRow++;
	    }
	    // Worked widths: with a button and no button2, gridx is 2, so the filler spans 3 columns;
	    // with button2 it spans 2, so button2 fits in column 2; with no button at all, gridx is 1
	    // and the filler spans 2.
	    JLabel label2 = new JLabel("");
	    if (button2 == null)
	             gbc.gridwidth = gbc.gridx + 1;
	    else     gbc.gridwidth = gbc.gridx;
	    gbc.gridy  = nextRow++;

        gbc.gridx  = 0;
        gbc.weightx=1;
        gbc.weighty=1;
        layout.setConstraints(label2, gbc);
        frame.getContentPane().add(label2);
	    gbc.gridwidth = 1;
	    if (button2 != null) {
	        gbc.gridx  = 2;
	        gbc.weightx=0;
	        gbc.weighty=0;
            layout.setConstraints(button2, gbc);
            frame.getContentPane().add(button2);
	    }

	    // 4. listener; the directory box gets its listener after start-up
	    if (!(combo == dirList))
            combo.addActionListener(this);

    }

    /**
     * Shows s from its first character and, when logMessages is set, also prints it to standard
     * output.
     */
    private void displayMessage (String s) {

        msgLine.setText(s);
        msgLine.setCaretPosition(0);
	    if (logMessages) System.out.println(s);

    }

    /**
     * Simply display status, do not print to stdout or log
     */
    private void displayStatusMessage( String msg ) {
        msgLine.setText( msg );
        msgLine.setCaretPosition( 0 );
    }

    //
    // Accessors for the current field values
    //
    public String getClassName() {
        // Each accessor returns the trimmed text of its field; the matching prompt must exist,
        // since its field is null otherwise.
        return classField.getText().trim();
    }
    public String getDirectoryName() {
        return dirField.getText().trim();
    }
    public String getMethodName() {
        return methodField.getText().trim();
    }
    public String getPackageName() {
        return pkgField.getText().trim();
    }

    //
    // Auxiliary functions for class loading ...
    //

    //------------------------------------------------------------------------
    // loadClasses
    //
    //   With no package name, fills the class list for the package field;
    //	 otherwise indexes the classes and methods of the given package.
    //------------------------------------------------------------------------
    private int loadClasses(String pkgName, Properties clsData, Properties mtdData)
    {
        // Two modes, chosen by pkgName. When it is null, the directory must exist and the package
        // field be non-blank; the class box is emptied and refilled, and a message shows the
        // count, package and directory. When it is non-null, no list changes: each class is mapped
        // to its package in clsData, and its methods are indexed into mtdData. Returns the class
        // count, or -1 when a check fails.
        int    found  = 0;
        int    ii		  = 0;    
        String datadir= dirField.getText().trim();
        String pkg;
        
        if ((pkgName == null) && !JavaHelpers.verifyFileExists(datadir)) {
            displayMessage(UIHelpers.stringSubstitute( 
                  strings.getString("MSG_DIRNOTFOUND"),
                  "&1",datadir));
            return -1;
        }

    	if (pkgName == null) {

	        pkg = pkgField.getText().trim();
	        if (pkg.length() == 0) {
	            displayMessage(
	              UIHelpers.stringSubstitute(
	                strings.getString("MSG_ENTRYBLANK"),
	                "&1",pkgString ));
	            return -1;
	        }
            displayMessage( qrydirStatusString );

	        // Clear the class list before reloading it
	        if (classList.getItemCount() > 0) 
	            classList.removeAllItems();
	        // Blanking the class text and running textFieldChanged also empties the method box,
	        // and with blank text nothing is loaded.
	        classField.setText("");
	        textFieldChanged(classField);

	    } else {
	        pkg = pkgName;
	    }

	    //------------------------------------------------------------------------
	    // Find out what classes the package has
	    //------------------------------------------------------------------------
        String clsNames[] = JavaHelpBuildIndex.loadClassesStatic(datadir, pkg, jdk12);
        // jdk12 here is whatever the last directory load or OK check set it to.
        found = clsNames.length;

	    for (ii=0; ii < found; ii++) 
	    {
	        String className = clsNames[ii];
	        if (pkgName == null) classList.addItem( className );
	        else { // rich mode: display class, update indicies
	            displayMessage(UIHelpers.stringSubstitute(
	                  UIHelpers.stringSubstitute(
	                     loadingClsString,
	                     "&1",pkg),
	                     "&2",className) );
	            clsData.put(className, pkg);
	            // Index mode only: loadMethods writes the class's methods into mtdData, and its
	            // return value is added to methodCount.
	            methodCount += loadMethods(className, pkg, mtdData);
	        }
	    }

	    // provide user feedback when the load is invoked from the buttons
	    if (pkgName == null)
	    displayMessage(UIHelpers.stringSubstitute(
	              UIHelpers.stringSubstitute(
	                UIHelpers.stringSubstitute(
	                   foundClssString,
	                   "&1",Integer.toString(found)),
	                   "&2",pkg),
	                   "&3",datadir) );

        return found;
    }

    //------------------------------------------------------------------------
    // loadMethods
    //
    //   With no class name, fills the method list for the class field;
    //   otherwise indexes the methods of the given class.
    //------------------------------------------------------------------------
    private int loadMethods(String className, String pkgName, Properties mtdData)
    {
        // Does for one class what loadClasses does for a package. With className null, the
        // directory, package and class must all be given; the method box is emptied and refilled,
        // and a count message is shown. Otherwise each method is written into mtdData under cls.
        // In both modes the class page must exist, and a missing page returns -1, which is
        // reported only in list mode.
        int    ii	  = 0;
        int    found  = 0;
	    String datadir= dirField.getText().trim();
        String mtdNames[];
        String pkg;
        String cls;

    	if (className == null) {

            //************************************************************************
            // Only if the class field is accessed directly
            //************************************************************************
            if (!JavaHelpers.verifyFileExists(datadir)) {
                displayMessage(UIHelpers.stringSubstitute( 
                      strings.getString("MSG_DIRNOTFOUND"),
                      "&1",datadir));
                	return -1;
            }

            pkg	= pkgField.getText().trim();
	        if (pkg.length() == 0) {
	            displayMessage( 
	              UIHelpers.stringSubstitute(   
	                     strings.getString("MSG_ENTRYBLANK"),
	                     "&1",pkgString ) );
	            return -1;
	        }

            cls	= classField.getText().trim();
	        if (cls.length() == 0) {
	            displayMessage( 
	              UIHelpers.stringSubstitute(
	                 strings.getString("MSG_ENTRYBLANK"),
	                 "&1", clsString ) );
	            return -1;
	        }

	        // before we start manipulating the text field, clear the method list
	        if (methodList.getItemCount() > 0)
	            methodList.removeAllItems();
	        methodField.setText("");
	        textFieldChanged(methodField);

	    } else {
	        pkg = pkgName;
	        cls = className;
	    }

	    // Worked path for package java.util, class List and directory D: flat
	    // D/java.util.List.html, or nested D/java/util/List.html, with the dots turned into the
	    // platform separator.
	    String mtdFilePath = datadir;  
        if (!jdk12)
            mtdFilePath += dirSep + pkg + "." + cls + ".html";
        else
            mtdFilePath += dirSep + pkg.replace('.', dirSep) + dirSep + cls + ".html";

	    if (!JavaHelpers.verifyFileExists(mtdFilePath)) {
            if (className== null) 
	            displayMessage(
	              UIHelpers.stringSubstitute(
	                   strings.getString("MSG_FILENOTFOUND"),
	                   "&1",mtdFilePath) );
	        return -1;
        }
        
	    //------------------------------------------------------------------------
	    // Okay, classHtml file exists, so let's find out what it contains
	    //------------------------------------------------------------------------
        mtdNames = JavaHelpBuildIndex.loadMethodsStatic(datadir, cls, pkg, jdk12); 

	    found = mtdNames.length;
	    for (ii=0; ii < mtdNames.length; ii++) 
	    {
            if (className == null)
                methodList.addItem( mtdNames[ii] );
            else 
            	JavaHelpBuildIndex.saveMethod( mtdData, cls, mtdNames[ii] );
	    }

	    // provide user feedback when the load is invoked from the buttons
	    if (className == null) 
	        displayMessage(UIHelpers.stringSubstitute(
                              UIHelpers.stringSubstitute(
	                             foundMtdsString,
	                             "&1",Integer.toString(found)),
	                             "&2",mtdFilePath) );

        return found;
    }

    /**
     * Reloads the package box for the directory text. Returns -1 when the directory is missing,
     * otherwise the number of packages found. With no package prompt it returns that count without
     * touching any list. The jdk12 value set here fixes the page layout that later class and
     * method loads use.
     */
    private int loadPackages() {
        int errCode = 0;
        String dataDir = dirField.getText().trim();
        if (!JavaHelpers.verifyFileExists(dataDir)) {
            errCode=-1;
            String msg= strings.getString("MSG_DIRNOTFOUND");
            displayMessage(
              UIHelpers.stringSubstitute(msg,"&1",dataDir));
            return errCode;
	    }

        displayMessage( qrydirStatusString );

	    // A package-list file marks the newer documentation layout
        String htmlFile = dataDir + dirSep + "package-list";
	    File f = new File( htmlFile );
	    jdk12 = f.exists();

        String pkgNames[] = JavaHelpBuildIndex.loadPackagesStatic(dataDir, jdk12);
        
        int found = pkgNames.length;
        // Clear prior entries: note that method list depends on classList and
        // textFieldChanged() test for pkgField.getText().trim().length() > 0
        if (pkgList == null) return found;   // directory prompt only
        if (pkgList.getItemCount() > 0)
            pkgList.removeAllItems();
        // The package text is blanked and textFieldChanged runs before the list is filled, which
        // clears the class and method boxes, disables OK and loads no classes.
        pkgField.setText("");
       	textFieldChanged(pkgField);
        for (int ii=0; ii < pkgNames.length; ii++) {
            pkgList.addItem( pkgNames[ii]); 
        }
	    displayMessage(UIHelpers.stringSubstitute(
	                      UIHelpers.stringSubstitute(
	                         foundPkgsString,
	                         "&1",Integer.toString(found)),
	                         "&2",dataDir) );

        return found;
    }

    /**
     * Main for command line usage: an optional argument selects the prompts
     * (dir, package, class) or gives the install directory.
     */
    public static void main(String args[]) {

        // Example: the argument package gives 16+2 = 18, the directory and package prompts. Any
        // other single argument is taken as the install directory, and with no argument every
        // prompt is shown under the working directory.
        String installDir = System.getProperty("user.dir");

        int prompts = PROMPT_ALL;
        if (args.length == 1) {
            if (args[0].equals("dir")) prompts = PROMPT_DIR;
            else 
            if (args[0].equals("package")) prompts = PROMPT_DIR | PROMPT_PACKAGE;
            else
            if (args[0].equals("class")) prompts = PROMPT_DIR | PROMPT_PACKAGE | 
                                                   PROMPT_CLASS;
            else installDir = args[0];
        }
        me = new JavaHelp(installDir, prompts);  

        // Set after the constructor returns, by which time the frame is shown and the start-up
        // thread has been started.
        me.fromCmdLine = true;

        if (args.length > 0 &&
            args[0].equals("log")) {
            me.logMessages = true;
        }
    }

    /**
     * Performs the request in runRequest and then sets it to 100. run_INITIALIZE restores the
     * saved directories, adds a found JDK docs folder or a c: path built from java.version when
     * the list is empty, selects the first entry and loads its packages. The directory box gets
     * its listener only after this, so the start-up selection does not go through actionPerformed.
     */
    public void run () {
        if (runRequest == run_INITIALIZE) {
	        
	        // Restore the directories last used
	        JCombo.loadChoices(dirList, this.PROPS_DIR, PROPS_DIR_NAME);

	        // Add a starting value to the box if necessary
	        if (dirList.getItemCount() == 0) {

                String jdkDir = JavaHelpBuildIndex.findJDKdir();
                
	            if (jdkDir == null) {
	                jdkDir = "c:" + dirSep + System.getProperty("java.version") 
	                         + dirSep + "docs" + dirSep + "api";
	            }
	            dirList.addItem(jdkDir);
	        }

	        // Automatically pick the first one on the list
	        dirList.setSelectedIndex(0);
	        // The field text is copied from the selection so that textFieldChanged reads this
	        // directory.
	        dirField.setText((String)dirList.getSelectedItem());
	        textFieldChanged(dirField);

	        // Put message after load
	        if (this.initMsg != null) {
	            // Shown again because the package load has replaced the message line.
	            displayMessage(initMsg);
	        }
	        // Now it's okay to be active
            dirList.addActionListener(this);
        } else
        if (runRequest == run_LOADDIRS) {
            textFieldChanged(dirField);
        } else
        if (runRequest == run_LOADPKGS) {
            textFieldChanged(pkgField);
        } else 
        if (runRequest == run_LOADCLASSES) {
            textFieldChanged(classField);
        } else 
        if (runRequest == run_LOADMETHODS) {
            textFieldChanged(methodField);
        }
        runRequest = 100;
    }
    private void runLoadPkgs() {
    }

    //
    // Deal with the indicies files (property files)
    //
    public static String saveMethods(JComboBox list, boolean freshCreate, 
	                          String path, String fileName, String hdr, 
	                          String className) 
    {
        // Merges the items of list into the methods file under className and writes the file back.
        // Unless freshCreate is set, the existing file is read first, and a read failure such as a
        // missing file leaves the properties empty. Returns null on success, or the IOException
        // message from writing.
        String msg  = null;
        Properties p = new Properties();
        File f = new File(path, fileName);
        if (!freshCreate) {
            try {
                FileInputStream in = new FileInputStream(f);
                p.load ( in );
                in.close();
            } catch (Exception e) {
            }
        }
        int ii=0;
        int itemCt = list.getItemCount();
        for (ii=0; ii < itemCt; ii++) {
            String name = (String) list.getItemAt(ii);
            JavaHelpBuildIndex.saveMethod(p, className, name);    
        }
        try 
        {
            FileOutputStream out = new FileOutputStream(f);
            p.store(out, hdr);
            out.close();
        } catch (IOException e) {
            msg = e.getMessage();
            System.out.println("exception saving methods dat file: '"+msg+"'");
        }
        return msg;
    }
    /**
     * Package storage
     */
    public static String savePackages(JComboBox list, boolean freshCreate, 
                                      String path, String fileName, String hdr, 
                                      String pkgDir) {
        // Copies the combo items, in list order, into an array and returns whatever the
        // JavaHelpBuildIndex save returns.
        String [] pkgList = new String[list.getItemCount()];
        for (int ii=0; ii < pkgList.length; ii++) {
            pkgList[ii] = (String) list.getItemAt(ii);
        }
        return JavaHelpBuildIndex.savePackages(pkgList, freshCreate, path, 
                                               fileName, hdr, pkgDir);
    }

    /**
     * Handles every value change. It first enables or disables buttons and clears the lower
     * prompts for the changed field, then loads the next list down. Blank text counts as an error,
     * so nothing is loaded and OK or load-all is disabled for that field. A zero count gets its
     * own not-found message, while -1 results have already shown theirs.
     */
    public void textFieldChanged( JTextField src ) {

	    String textVal;
	    boolean userError = false;

	    textVal = src.getText().trim();
	    userError = textVal.length() == 0;

	    //********************************************************************
	    // Manage the dependencies ...
	    //********************************************************************
        if (src == dirField) 
        {
            clearDependents( dirField );
            loadAllButton.setEnabled(!userError);
            // Without a package prompt, a non-blank directory alone enables OK.
            if (pkgField == null) okButton.setEnabled(!userError);
        } 
        else 
        if (src == pkgField) 
        {
            clearDependents( pkgField );
            // OK follows the package text. showPkg is only switched on here, and clearDependents
            // disables only the lower show buttons.
            okButton.setEnabled(!userError);
            if (!userError) showPkg.setEnabled( true );
        } 
        else 
        if (src == classField) 
        {
            clearDependents( classField );
            if (!userError) showCls.setEnabled( true );
        } 
        else 
        if (src == methodField)
        {
            // A method change clears nothing and loads nothing; it only enables showMtd.
            if (!userError) showMtd.setEnabled( true);
        }

        //********************************************************************
	    // Load the subordinate nodes
	    //   Basically, the directory change causes the package list to be reloaded,
	    //   the package change causes the class list to be reloaded, and
	    //   the class list change causes the method list to be reloaded.
	    //********************************************************************

        if (src == dirField) // load packages based on the value
        {
            int cnt = 0;
            if ((!userError)) {
                // loadPackages returns -1 after showing its own message for a missing directory,
                // so only a count of 0 adds the no-packages message.
                cnt = loadPackages();
                 if (cnt == 0)
                    displayMessage( 
	                 UIHelpers.stringSubstitute(
	                   strings.getString("MSG_NOPKGFILES"),
	                   "&1",dirField.getText()) );
            }
        } 
        else 
        if (src == pkgField) 
        { // 1st time around, load classes directly
            if ((!userError) && classField != null) {
                int    cnt = loadClasses(null, null, null );
                 if (cnt == 0)
                    displayMessage( 
	                 UIHelpers.stringSubstitute(
	                   strings.getString("MSG_NOCLASSFILES"),
	                   "&1",pkgField.getText()) );

            }
        } 
        else 
        if (src == classField) {

            int cnt = 0;
            if ((!userError) && methodField != null) {
                cnt = loadMethods(null, null, null);
	            if (cnt == 0)
                displayMessage( 
	                UIHelpers.stringSubstitute(
	                    strings.getString("MSG_NOMETHODS"),
	                    "&1",classField.getText()) );
            }
        }

    }

    /**
     * Returns null when value passes, otherwise a message to show. A blank value gives the
     * entry-blank message naming msgTerm, and failing that, a non-null fullPath that does not
     * exist gives file-not-found. Only a passing value is added to list, and only when
     * searchComboBox does not find it there.
     */
    private String verifyField( String value, JComboBox list, 
    							String fullPath, String msgTerm )
    {
        String retVal = null;    // everything ok
        if (value.length() == 0)
		    retVal = UIHelpers.stringSubstitute(strings.getString("MSG_ENTRYBLANK"),
								    "&1",msgTerm);
	    else
	    if ((fullPath != null) && !JavaHelpers.verifyFileExists( fullPath ))
            retVal = UIHelpers.stringSubstitute(strings.getString("MSG_FILENOTFOUND"),
                          "&1",fullPath );
        else
            // Add if unique, i.e., not in the list
            if (JCombo.searchComboBox(list, value, true) == -1) list.addItem( value );

        return retVal;
    }
}
