package com.ibm.as400ad.code400.guides;

import com.ibm.as400ad.code400.UIHelpers;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Guide base dialog frame.  This class provides the framework for Guide
 * dialogs.  It provides all of the common functionality for a guide,
 * allowing derived classes to focus only on the details of each page.
 */
public class GuideBase implements GuideConstants,
                                  ActionListener,
                                  ChangeListener,
                                  Runnable
{
  // =====================================================================
  // Private data variables...
  // =====================================================================
  protected boolean           fromCmdLine   = false;  // Run from command-line ?
  protected JTabbedPane       noteBook;       // Tabbed panel for pages.
  /**
   * Count of pages in the notebook. addPage, insertPage and the remove methods keep it in step
   * with the tab count, and Next uses it as its upper bound.
   */
  private   int               maxIndex      = 0;      // Max number of pages.
  /**
   * Set only by close(). It stays false after a cancel or after the window is closed.
   */
  private   boolean           finalKeyPressed = false; // Final key pressed?
  private   GuideListener     caller;		            // Calling listener.
  private   JFrame            frame;				          // Dialog window.
  private   JPanel            buttons;			        // Push buttons.
  private   JButton           prevButton;			      // Previous button.
  private   JButton           nextButton;			      // Next button.
  private   JButton           finalButton;			    // Final button.
  private   JButton           cancelButton;			  // Cancel button.
  private   JButton           helpButton;			    // Help button.
  private   GuideMsgLine      infoArea;			        // Message area.
  private   static final int  WIDTH  = 400;			    // Width of guide.
  private   static final int  HEIGHT = 300;			    // Height of guide.
  private   static final int  XPOS   = 250;			    // X-position.
  private   static final int  YPOS   = 150;			    // Y-position.
  /**
   * Set on each tab change and when Help is pressed. The focus task in run() reads it.
   */
  private   GuidePage         currPage = null;      // Currently selected page.
  private   String            doc_lang = LANG_ILE_RPG; // Document language.
  private   String            doc_name = "";        // Default file name.
  private   File              installDir = null;    // Installation directory.
  /**
   * Default 2499, returned by getLineLimit as the last relative line number.
   */
  private   int               lineLimit = 2499;     // Source line limit.
  /**
   * Both vectors stay null until finalPressed runs, so getComments and getCode return null before
   * the first Final press.
   */
  private   Vector            cmtSource = null;     // Source comments.
  private   Vector            codeSource = null;    // Source code.
  private   boolean           helpEnabled = false;  // Help is enabled?
  private   String            helpDefaultFile = null; // Help file.
  private   java.util.ResourceBundle strings;       // String resources.

  // =====================================================================
  // Constructor method.
  // =====================================================================
  /**
   * GuideBase constructor.
   *
   * @param fromCmdLine  true if the guide is being called from a command-line
   *                     program (i.e. System.exit() should be called at the
   *                     end to terminate); otherwise, false.
   * @param title        Guide window title.  (If null, use default title from resources.)
   * @param caller       Listener interested in knowing of guide completion.
   * @param doclanguage  Document language.
   * @param docname      Initial file name to use.
   */
  public GuideBase(boolean fromCmdLine, String title, GuideListener caller,
                   String doclanguage, String docname)
  {
    // Set class data fields...
    this.fromCmdLine  = fromCmdLine;
    this.caller       = caller;
    this.doc_lang     = doclanguage;
    this.doc_name     = docname;

    // Get string resources, and set title, if applicable...
    strings = ResourceBundle.getBundle("com.ibm.as400ad.code400.guides.GuideStrings", Locale.getDefault());
    if (title == null)
       title = strings.getString("TITLE_SG");

    // Initialize frame...
    infoArea = new GuideMsgLine();
    frame = new JFrame(title);
    // Order matters here: the button labels come from the string bundle and the enable methods use
    // the frame's root pane, so both must exist before this call.
    createButtonsPanel();
    // Closing the window counts as a cancel, the same as pressing Cancel.
    frame.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent evt) {
         close(false);
       }
    });
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(infoArea, BorderLayout.NORTH);
    // This loading message stays until the first page is added, when addPage clears it.
    setInfoAreaText(strings.getString("MSG_LOADING"));

    // Initialize note book...
    noteBook = new JTabbedPane();
    // The listener is registered before any page is added. Adding the first tab selects it, and
    // that selection reaches stateChanged.
    noteBook.addChangeListener(this);

    // Add remaining components...
    frame.getContentPane().add(noteBook, BorderLayout.CENTER);
    frame.getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(WIDTH, HEIGHT);
    setLocation(XPOS, YPOS);
    frame.show();
    // Starts the focus thread. currPage is usually still null at this point, and in that case
    // run() does nothing.
    new Thread(this).start();
  }

  // =====================================================================
  // Handle button presses...
  // =====================================================================
  /**
   * Method called when one of the guide's buttons is pressed.
   *
   * @param evt    The action event.
   */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    if (source == cancelButton)
      close(false);
    else if (source == prevButton) {
      int pageNum = noteBook.getSelectedIndex();
      // The page's prevPressed is always called, even on the first page. The guide moves back only
      // if it returns true and a page exists before this one.
      if (((GuidePageInterface)noteBook.getSelectedComponent()).prevPressed() && pageNum > 0)
        noteBook.setSelectedIndex(pageNum-1);
    }
    else if (source == nextButton) {
      // Index of the page after the current one. The guide moves only if the page accepts the
      // press and this index is below the page count.
      int pageNum = noteBook.getSelectedIndex()+1;
      if (((GuidePageInterface)noteBook.getSelectedComponent()).nextPressed() && pageNum < maxIndex)
        noteBook.setSelectedIndex(pageNum);
    }
    else if (source == finalButton) {
      // Let each page accept the final press before generating...
      boolean okay = true;
      // Every page must accept Final, in tab order. The loop stops at the first page that refuses,
      // and later pages are not asked.
      for (int i=0; i < noteBook.getTabCount() && okay; i++)
        okay = ((GuidePage)noteBook.getComponentAt(i)).finalPressed();
      // finalPressed generates the source. close(true) runs only if it also returns true, so an
      // override can keep the guide open.
      if (okay && finalPressed())
        close(true);
    }
    else if (source == helpButton) {
      // Help goes to the selected page, which also becomes currPage.
      currPage = (GuidePage)noteBook.getSelectedComponent();
      currPage.showHelp();
    }
  }

  // =====================================================================
  // Public method that can be overriden by derived class
  // to add any needed comments "above" the individual pages...
  // =====================================================================
  /**
   * Add initial comments.  The guide calls this method at <u>run time</u>
   * to allow derived classes to code up their own generation code.
   *
   * @param cmtSource    Vector of <code>String</code> items; each item
   *                     represents one line in the program's source.
   */
  public void addInitialComments(Vector cmtSource) {
  }

  // =====================================================================
  // Public method that can be overriden by derived class
  // to add any needed code "above" the individual pages...
  // =====================================================================
  /**
   * Add initial code.  The guide calls this method at <u>run time</u>
   * to allow derived classes to code up their own generation code.
   *
   * @param codeSource   Vector of <code>String</code> items; each item represents
   *                     one line in the program's source.
   */
  public void addInitialCode(Vector codeSource) {
  }

  // =====================================================================
  // Public method that can be overriden by derived class
  // to add any needed comments "below" the individual pages...
  // =====================================================================
  /**
   * Add final comments.  The guide calls this method at <u>run time</u>
   * to allow derived classes to code up their own generation code.
   *
   * @param cmtSource    Vector of <code>String</code> items; each item
   *                     represents one line in the program's source.
   */
  public void addFinalComments(Vector cmtSource) {
  }

  // =====================================================================
  // Public method that can be overriden by derived class
  // to add any needed code "below" the individual pages...
  // =====================================================================
  /**
   * Add final code.  The guide calls this method at <u>run time</u>
   * to allow derived classes to code up their own generation code.
   *
   * @param codeSource   Vector of <code>String</code> items; each item represents
   *                     one line in the program's source.
   */
  public void addFinalCode(Vector codeSource) {
  }

  // =====================================================================
  // Method to add a page to the end of the notebook.
  // =====================================================================
  /**
   * Adds a pre-constructed page to the end of the notebook.
   *
   * @param page        The pre-constructed page.
   * @param title       The notebook tab title.
   */
  public void addPage(GuidePageInterface page, String title) {
    // maxIndex still holds the count before this page. Adding the second page enables Next, and
    // adding the first clears the loading message.
    if (maxIndex == 1)
      enableNext(true);
    else if (maxIndex == 0)
      clearInfoAreaText();
    // The count is raised before addTab because adding the first tab selects it and fires
    // stateChanged, which must already see the new count. With one page, 0 < 1-1 is false, so Next
    // stays disabled.
    maxIndex++;
    noteBook.addTab(title, null, (Component)page);
    // A page that refuses Final disables it. A page that accepts never re-enables it here.
    if (!(page.okToEnableFinal()))
       enableFinal(false);
  }

  // =====================================================================
  // Method to clear the "message line".
  // =====================================================================
  /**
   * Clears the information line at the top of the notebook.
   */
  public void clearInfoAreaText() {
    // A single space rather than empty text keeps the label's height.
    infoArea.setText(" ");
  }

  // =====================================================================
  // Method to close the guide.  If running in standalone mode,
  // System.exit() will be called; otherwise, the frame is disposed of.
  // =====================================================================
  /**
   * Closes the guide dialog.  If called from a command line program, then
   * System.exit() will be called; otherwise, this method disposes of the
   * guide dialog.
   *
   * @param keypressed   Whether or not the "final" key had been pressed.
   */
  public void close(boolean keypressed) {
    // Recorded before exit or dispose so that wasFinalPressed reports how the guide ended.
    finalKeyPressed = keypressed;
    // In command-line mode the process ends here and the listener is never told.
    if (fromCmdLine)
       System.exit(0);
    else {
       frame.dispose();
       // The listener is told only after the frame is disposed. With no listener, nobody is
       // notified.
       if (caller != null && keypressed)
          caller.guideFinalPressed();
       else if (caller != null)
          caller.guideCancelled();
    }
  }

  // =====================================================================
  // Create the Previous/Next/Final/Cancel/Help Buttons Panel...
  // =====================================================================
  public JPanel createButtonsPanel() {
    // Establish panel of buttons...
    buttons = new JPanel();
    buttons.setLayout(new FlowLayout());

    // Create the buttons...
    prevButton   = new JButton(strings.getString("BUTTON_PREVIOUS"));
    nextButton   = new JButton(strings.getString("BUTTON_NEXT"));
    finalButton  = new JButton(strings.getString("BUTTON_FINAL"));
    cancelButton = new JButton(strings.getString("BUTTON_CANCEL"));
    helpButton   = new JButton(strings.getString("BUTTON_HELP"));

    // Set keyboard mnemonics if not provided in strings...
    String displayedMsg = prevButton.getText();
    // If the label lacks the mnemonic letter (case ignored), the letter is appended in parentheses
    // so the key is visible. For example, a label "Back" becomes "Back(P)". The mnemonic is set
    // either way, and the other buttons follow the same rule.
    if (displayedMsg.toUpperCase().indexOf('P') < 0) {
       displayedMsg += "(P)";
       prevButton.setText(displayedMsg);
    }
    prevButton.setMnemonic('P');

    displayedMsg = nextButton.getText();
    if (displayedMsg.toUpperCase().indexOf('N') < 0) {
       displayedMsg += "(N)";
       nextButton.setText(displayedMsg);
    }
    nextButton.setMnemonic('N');

    displayedMsg = finalButton.getText();
    if (displayedMsg.toUpperCase().indexOf('F') < 0) {
       displayedMsg += "(F)";
       finalButton.setText(displayedMsg);
    }
    finalButton.setMnemonic('F');

    displayedMsg = cancelButton.getText();
    if (displayedMsg.toUpperCase().indexOf('C') < 0) {
       displayedMsg += "(C)";
       cancelButton.setText(displayedMsg);
    }
    cancelButton.setMnemonic('C');

    displayedMsg = helpButton.getText();
    if (displayedMsg.toUpperCase().indexOf('H') < 0) {
       displayedMsg += "(H)";
       helpButton.setText(displayedMsg);
    }
    helpButton.setMnemonic('H');

    // Add buttons to the panel...
    buttons.add(new JLabel(""));
    buttons.add(prevButton);
    buttons.add(nextButton);
    buttons.add(finalButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    helpButton.setVisible(false);    // Hidden until enableHelp() is called...

    // Add listeners...
    nextButton.addActionListener(this);
    prevButton.addActionListener(this);
    finalButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    // Disable next and previous buttons for startup...
    enablePrev(false);
    // Final is still enabled at this point, so it becomes the default button.
    enableNext(false);
    return buttons;
  }

  // =====================================================================
  // Method to dispose of the guide frame...
  // =====================================================================
  /**
   * Disposes of the guide's frame.
   */
  public void dispose() {
    frame.dispose();
  }

  // =====================================================================
  // Method to enable/disable final button
  // depending on whether all pages say so...
  // =====================================================================
  /**
   * Enables/disables the final button based on whether all pages say so.
   *
   * @return True if all pages say it's ok to enable the final button;
   *         otherwise, false.
   */
  public boolean enableDisableFinal() {
    // Check each tab...
    boolean okay = true;
    // Stops at the first page that refuses. With no pages, Final is enabled.
    for (int i=0; i < noteBook.getTabCount() && okay ; i++)
      okay = ((GuidePageInterface)noteBook.getComponentAt(i)).okToEnableFinal();

    // Enable/disable final...
    enableFinal(okay);
    return okay;
  }

  // =====================================================================
  // Method to enable the final button...
  // =====================================================================
  /**
   * Enables/disables final button.
   *
   */
  public void enableFinal(boolean enabled) {
    finalButton.setEnabled(enabled);
    JRootPane root = frame.getRootPane();
    // The default button is the one the Enter key triggers. When Final is disabled, Next is
    // preferred if enabled, otherwise Previous.
    if (enabled)
      root.setDefaultButton(finalButton);
    else if (nextButton.isEnabled())
      root.setDefaultButton(nextButton);
    else
      root.setDefaultButton(prevButton);
  }

  // =====================================================================
  // Method to enable (show) the Help button.
  // =====================================================================
  /**
   * Enables (shows) the Help button on demand.
   *
   */
  public void enableHelp() {
    helpEnabled = true;
    helpButton.setVisible(true);
    repaint();
  }

  // =====================================================================
  // Method to enable (show) the Help button.
  // =====================================================================
  /**
   * Enables (shows) the Help button on demand.
   *
   */
  public void enableHelp(String defaultFile) {
    helpDefaultFile = defaultFile;
    enableHelp();
  }

  // =====================================================================
  // Method to enable/disable next button.
  // =====================================================================
  /**
   * Enables/disables the Next button.
   *
   */
  public void enableNext(boolean enabled) {
    nextButton.setEnabled(enabled);
    JRootPane root = frame.getRootPane();
    // Mirror of enableFinal: when Next is disabled, Final becomes the default if enabled,
    // otherwise Previous.
    if (enabled)
      root.setDefaultButton(nextButton);
    else if (finalButton.isEnabled())
      root.setDefaultButton(finalButton);
    else
      root.setDefaultButton(prevButton);
  }

  // =====================================================================
  // Method to enable/disable previous button.
  // =====================================================================
  /**
   * Enables/disables the Previous button.
   *
   */
  public void enablePrev(boolean enabled) {
    prevButton.setEnabled(enabled);
  }

  // =====================================================================
  // Method called to generate final text and close the dialog.
  // =====================================================================
  /**
   * Called when Final button is pressed.
   *
   * @return True to indicate that the guide is to be closed;
   *         otherwise, false.
   */
  public boolean finalPressed() {
    //---------------------------------------------------------------------
    // Create vectors to store page-specific comments and code...
    //---------------------------------------------------------------------
    int n = noteBook.getTabCount();
    // Fresh vectors are made on every call, so a second Final press rebuilds everything and
    // replaces what getComments and getCode returned before.
    cmtSource = new Vector();
    // Output order is subclass initial lines, then each page in tab order, then subclass final
    // lines. Comments and code are built the same way.
    codeSource = new Vector();

    //---------------------------------------------------------------------
    // Generate comment source...
    //---------------------------------------------------------------------
       // Allow subclass to add initial comments...
       addInitialComments(cmtSource);

       // Add comments for each page...
       for (int i=0; i < n; i++)
         ((GuidePage)noteBook.getComponentAt(i)).genComments(cmtSource);

       // Allow subclass to add final comments...
       addFinalComments(cmtSource);

    //---------------------------------------------------------------------
    // Generate code source...
    //---------------------------------------------------------------------
       // Allow subclass to add initial code...
       addInitialCode(codeSource);

       // Add code for each page...
       for (int i=0; i < n; i++)
         ((GuidePage)noteBook.getComponentAt(i)).genCode(codeSource);

       // Allow subclass to add final code...
       addFinalCode(codeSource);

    //---------------------------------------------------------------------
    // When run from the command line, print the generated source...
    //---------------------------------------------------------------------
    if (fromCmdLine) {
        // All comment lines print before any code lines.
        for (int i=0; i < cmtSource.size(); i++)
          System.out.println(cmtSource.elementAt(i));
        for (int i=0; i < codeSource.size(); i++)
          System.out.println(codeSource.elementAt(i));
    }
    // This base version always allows closing. An override that returns false keeps the guide
    // open.
    return true;
  }

  // =====================================================================
  // Method to retrieve generated code source.
  // =====================================================================
  /**
   * Get generated source code.
   *
   * @return A <code>java.util.Vector</code> object with each element
   *         representing a single line of source code.
   */
  public Vector getCode() {
    return codeSource;
  }

  // =====================================================================
  // Method to retrieve generated comment source.
  // =====================================================================
  /**
   * Get generated comments.
   *
   * @return A <code>java.util.Vector</code> object with each element
   *         representing a single comment.
   */
  public Vector getComments() {
    return cmtSource;
  }

  // =====================================================================
  // Method to get default help file, as set by prior enableHelp() call.
  // =====================================================================
  /**
   * Get default help file to use, as set by enableHelp() call.
   *
   * @return The default help file to use.
   */
  public String getDefaultHelpFile() {
    return helpDefaultFile;
  }

  // =====================================================================
  // Method to get default file name to use...
  // =====================================================================
  /**
   * Get the default file name to use.
   *
   * @return Default file name.
   */
  public String getFileName() {
    return doc_name;
  }

  // =====================================================================
  // Method to return reference to the current frame...
  // =====================================================================
  /**
   * Get current frame reference.
   *
   * @return Frame displayed.
   */
  public JFrame getFrame() {
    return frame;
  }

  // =====================================================================
  // Method to get installation directory currently in use.
  // =====================================================================
  /**
   * Get current installation directory.
   *
   * @return Installation directory currently in use.
   */
  public File getInstallDir() {
    return installDir;
  }

  // =====================================================================
  // Method to return language identifier...
  // =====================================================================
  /**
   * Get document language.
   *
   * @return Document language identifier; one of the LANG_xxx constants.
   */
  public String getLanguage() {
    return doc_lang;
  }

  // =====================================================================
  // Method to get integer value of source line limit...
  // =====================================================================
  /**
   * Get source line limit as an integer value denoting last relative
   * line number value.
   *
   * @return Last line number.
   */
  public int getLineLimit() {
    return lineLimit;
  }

  // =====================================================================
  // Method to return reference to current info line object...
  // =====================================================================
  /**
   * Get reference to guide's informational line.
   *
   * @return Reference to guide's informational area where messages appear.
   */
  public GuideMsgLine getMsgLine() {
    return infoArea;
  }

  // =====================================================================
  // Method to return strings resource bundle...
  // =====================================================================
  /**
   * Get reference to string resource bundle.
   *
   * @return Reference to java.util.ResourceBundle object.
   */
  public java.util.ResourceBundle getStringsResource() {
    return strings;
  }

  // =====================================================================
  // Method to insert a page after another page in the notebook.
  // =====================================================================
  /**
   * Inserts a pre-constructed page after another page.
   *
   * @param after       The page to insert the new page after.
   * @param page        The new page to be inserted in the notebook.
   * @param title       The notebook tab title.
   */
  public void insertPage(GuidePageInterface after, GuidePageInterface page, String title) {
    // If the anchor page is not in the notebook, nothing is inserted and no error is raised.
    int pageIndex = noteBook.indexOfComponent((Component)after);
    if (pageIndex >= 0) {
      if (maxIndex == 1)
        enableNext(true);
      else if (maxIndex == 0)
        clearInfoAreaText();
      maxIndex++;
      // Same counting rule as addPage: the count is raised before the tab goes in. The new tab
      // goes directly after the anchor.
      noteBook.insertTab(title, null, (Component)page, null, pageIndex+1);
      if (!(page.okToEnableFinal()))
         enableFinal(false);
    }
  }

  // =====================================================================
  // Method to check if help is enabled as of yet.
  // =====================================================================
  /**
   * Get whether or not Help was enabled via any prior enableHelp() call.
   *
   * @return True if help has been explicitly enabled via the
   *         enableHelp() method call.
   */
  public boolean isHelpEnabled() {
    return helpEnabled;
  }

  // =====================================================================
  // Method to issue an information line message...
  // =====================================================================
  /**
   * Set the information line's text to the specified value
   * and then "beep".
   *
   * @param newMsg   New text for information line.
   */
  public void issueInfoAreaMessage(String newMsg) {
    setInfoAreaText(newMsg);
    // The beep is what sets these messages apart from setInfoAreaText.
    Toolkit.getDefaultToolkit().beep();
  }

  // =====================================================================
  // Method to issue an information line message...
  // =====================================================================
  /**
   * Set the information line's text to the specified value
   * and then "beep".
   *
   * @param key      Resource file key for string.
   * @param parm1    String substitution variable &1.
   */
  void issueInfoAreaMessage(String key, String parm1) {
     issueInfoAreaMessage(UIHelpers.stringSubstitute(strings.getString(key), "&1", parm1));
  }

  // =====================================================================
  // Method to issue an information line message...
  // =====================================================================
  /**
   * Set the information line's text to the specified value
   * and then "beep".
   *
   * @param key      Resource file key for string.
   * @param parm1    String substitution variable &1.
   * @param parm2    String substitution variable &2.
   */
  void issueInfoAreaMessage(String key, String parm1, String parm2) {
     // Substitutions run in order &1, &2, &3, each on the result of the previous one.
     issueInfoAreaMessage(UIHelpers.stringSubstitute(
                                           UIHelpers.stringSubstitute(
                                                           strings.getString(key), "&1", parm1),
                                                                                   "&2", parm2));
  }

  // =====================================================================
  // Method to issue an information line message...
  // =====================================================================
  /**
   * Set the information line's text to the specified value
   * and then "beep".
   *
   * @param key      Resource file key for string.
   * @param parm1    String substitution variable &1.
   * @param parm2    String substitution variable &2.
   * @param parm3    String substitution variable &3.
   */
  void issueInfoAreaMessage(String key, String parm1, String parm2, String parm3) {
     issueInfoAreaMessage(UIHelpers.stringSubstitute(
                                           UIHelpers.stringSubstitute(
                                           UIHelpers.stringSubstitute(
                                                           strings.getString(key), "&1", parm1),
                                                                                   "&2", parm2),
                                                                                   "&3", parm3));
  }

  // =====================================================================
  // main method when run as a standalone program...
  // =====================================================================
  public static void main(String[] args) {
    // Standalone mode with no listener and no pages, so the loading message stays and close() ends
    // the process.
    new GuideBase(true, null, null, LANG_ILE_RPG, "Unnamed");
  }

  // =====================================================================
  // Method to remove the last page.
  // =====================================================================
  /**
   * Removes the last page.  No error occurs if no pages are in the guide.
   */
  public void removeLastPage() {
    int pageIndex = noteBook.getTabCount()-1;
    if (pageIndex >= 0) {
      noteBook.removeTabAt(pageIndex);
      maxIndex--;
      // With one page or none left there is nowhere to go forward.
      if (maxIndex <= 1)
        enableNext(false);
      // Removing a page that refused Final may let Final be enabled again.
      enableDisableFinal();
    }
  }

  // =====================================================================
  // Method to remove a specified page.
  // =====================================================================
  /**
   * Removes the specified page from the guide.
   *
   * @param page        The page to be removed from the guide.
   */
  public void removePage(GuidePageInterface page) {
    // For a page not in the notebook, nothing is removed and no error is raised.
    int pageIndex = noteBook.indexOfComponent((Component)page);
    if (pageIndex >= 0) {
      noteBook.removeTabAt(pageIndex);
      maxIndex--;
      if (maxIndex <= 1)
        enableNext(false);
      enableDisableFinal();
    }
  }

  // =====================================================================
  // Re-draw the dialog...
  // =====================================================================
  public void repaint() {
    frame.repaint();
  }

  // =====================================================================
  // Run method for thread.
  // =====================================================================
  /**
   * Thread start method.
   */
  public void run() {
    // Runs off the event thread. The short sleep lets the frame or the newly selected tab paint
    // before focus moves.
    try {
      // Pause to allow screen to update...
      Thread.sleep(400);
    } catch (InterruptedException exc) {}

    Runnable updateAComponent = new Runnable() {
       public void run() {
         // currPage is read when the task runs, not when the thread started, so several quick tab
         // changes all focus the latest page.
         if (currPage != null)
           currPage.givenFocus();
       }
    };

    // The focus change is posted to the event thread, where Swing components are to be touched.
    SwingUtilities.invokeLater(updateAComponent);
  }

  // =====================================================================
  // Method to set default file name to use...
  // =====================================================================
  /**
   * Set the default file name to use.  This is the name provided to
   * the program upon startup, or some default value.
   *
   */
  public void setFileName(String docname) {
    doc_name = docname;
  }

  // =====================================================================
  // Method to set informational message text...
  // =====================================================================
  /**
   * Set the information line's text to the specified value.
   *
   * @param newMsg   New text for information line.
   */
  public void setInfoAreaText(String newMsg) {
    infoArea.setText(newMsg);
  }

  // =====================================================================
  // Method to set informational message text...
  // =====================================================================
  /**
   * Set the information line's text to the specified value.
   *
   * @param key      Resource file key for string.
   * @param parm1    String substitution variable &1.
   */
  void setInfoAreaText(String key, String parm1) {
     setInfoAreaText(UIHelpers.stringSubstitute(strings.getString(key), "&1", parm1));
  }

  // =====================================================================
  // Method to set informational message text...
  // =====================================================================
  /**
   * Set the information line's text to the specified value.
   *
   * @param key      Resource file key for string.
   * @param parm1    String substitution variable &1.
   * @param parm2    String substitution variable &2.
   */
  void setInfoAreaText(String key, String parm1, String parm2) {
     setInfoAreaText(UIHelpers.stringSubstitute(
                                    UIHelpers.stringSubstitute(strings.getString(key),
                                                 "&1", parm1), "&2", parm2));
  }

  // =====================================================================
  // Method to set informational message text...
  // =====================================================================
  /**
   * Set the information line's text to the specified value.
   *
   * @param key      Resource file key for string.
   * @param parm1    String substitution variable &1.
   * @param parm2    String substitution variable &2.
   * @param parm3    String substitution variable &3.
   */
  void setInfoAreaText(String key, String parm1, String parm2, String parm3) {
     setInfoAreaText(UIHelpers.stringSubstitute(
                                    UIHelpers.stringSubstitute(
                                       UIHelpers.stringSubstitute(
                                                  strings.getString(key),
                                                 "&1", parm1), "&2", parm2), "&3", parm3));
  }

  // =====================================================================
  // Method to set installation directory to use.
  // =====================================================================
  /**
   * Set the installation directory.
   *
   * @param instdir  Installation directory.
   */
  public void setInstallDir(String instdir) {
    // A null path throws NullPointerException from the File constructor.
    installDir = new File(instdir);
  }

  // =====================================================================
  // Method to set document language identifier...
  // =====================================================================
  /**
   * Set document language.
   */
  public void setLanguage(String doclang) {
    doc_lang = doclang;
  }

  // =====================================================================
  // Method to set line limit.
  // =====================================================================
  /**
   * Set the source line limit.
   *
   * @param limit  New line limit value.
   */
  public void setLineLimit(int limit) {
    lineLimit = limit;
  }

  // =====================================================================
  // Set the dialog position...
  // =====================================================================
  protected void setLocation(int x, int y) {
    frame.setLocation(x, y);
  }

  // =====================================================================
  // Set the dialog size...
  // =====================================================================
  protected void setSize(int width, int height) {
    frame.setSize(width, height);
  }

  // =====================================================================
  // Handle state changes for the notebook object...
  // =====================================================================
  /**
   * Method called by Java rtl when the notebook's state changes.
   *
   * @param evt    The change event.
   */
  public void stateChanged(ChangeEvent evt) {
     // Enable/disable next/previous buttons depending on page...
     int pageNum = noteBook.getSelectedIndex();
     // Previous is available on any page but the first, and Next on any but the last. Example with
     // 3 pages: on index 2, 2 < 2 is false, so Next is disabled. After the last tab is removed the
     // index is -1, so both are disabled and currPage becomes null.
     enablePrev(pageNum > 0);
     enableNext(pageNum < (maxIndex-1));

     // Remember the current page and start the update thread...
     currPage = (GuidePage)noteBook.getSelectedComponent();
     // A new thread starts on every tab change, and each one only posts a focus request.
     new Thread(this).start();
  }

  // =====================================================================
  // Method to test required fields for non-null contents...
  // =====================================================================
  /**
   * Method called to test whether a required field is non-blank.
   * This method enables the buttons as appropriate.
   *
   * @param field          JComboBox to be tested.
   */
  public void testRequiredComboField(JComboBox field) {
    // No selection counts as blank. A selected item must be a String, or the cast throws
    // ClassCastException.
    String value = (field.getSelectedItem() == null) ? "" : ((String)field.getSelectedItem()).trim();
    // A blank value disables Final at once. A filled field re-checks every page only while Final
    // is off, since another page may still refuse it.
    if (value.length() == 0)
       enableFinal(false);
    else if (!finalButton.isEnabled())
       enableDisableFinal();

    // Yellow marks a blank required field, and white restores it.
    if (value.length() == 0)
       field.setBackground(Color.yellow);
    else
       field.setBackground(Color.white);
  }

  // =====================================================================
  // Method to test required fields for non-null contents...
  // =====================================================================
  /**
   * Method called to test whether a required field is non-blank.
   * This method enables the buttons as appropriate.
   *
   * @param field          JTextField to be tested.
   */
  public void testRequiredTextField(JTextField field) {
    // The text is trimmed, so whitespace-only input counts as blank.
    String value = field.getText().trim();
    if (value.length() == 0)
       enableFinal(false);
    else if (!finalButton.isEnabled())
       enableDisableFinal();

    if (value.length() == 0)
       field.setBackground(Color.yellow);
    else
       field.setBackground(Color.white);
  }

  // =====================================================================
  // Method to return indication of whether final key was pressed...
  // =====================================================================
  /**
   * Returns whether or not the Final button had been pressed to close
   * the guide.
   */
  public boolean wasFinalPressed() {
    return finalKeyPressed;
  }
}
