package com.ibm.as400ad.code400;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
* 
 * This class shows a panel for prompting for a file name as a pair of
 * path and file name values.<br>
**/
public class JFileNamePromptPanel
extends JPanel
implements ActionListener

{

/***********************************************************************
** Instance variables
***********************************************************************/

/**
* dialog box prompt label
**/

  private JLabel promptJLabel;
  private JLabel pathJLabel;
  private JLabel fileJLabel;
  private JTextArea pathEntry;
  private JTextField fileEntry;
  private JTextArea infoArea;
  private JButton pathBrowseButton;
  private JButton fileBrowseButton;
  private GridBagLayout gbl;
  private GridBagConstraints gbc;
  private JFrame parentWindow;
  private boolean mustExist = true;
  private String fileSuffix;
  private boolean fileSuffixEvenForNew = false;
  private File fileObject;

/***********************************************************************
** Instance constants
***********************************************************************/

/**
* Default window title
**/
  private static final String TITLE_DEFAULT = "File Name Prompt";
/**
* Prompt text
**/
  private static final String TEXT_PROMPT = "Enter qualified file name:";
  private static final String TEXT_PATH = "  Path:";
  private static final String TEXT_FILE = "  File name:";
/**
* Button texts
**/
  private static final String TEXT_BUTTON_OK = "OK";
  private static final String TEXT_BUTTON_BROWSE = "Browse...";
  private static final String TEXT_BUTTON_CLOSE = "Close";
/**
* Error messages
**/
  private static final String MSG_NO_VALUE_PATH =
    "Directory (path) value required";
  private static final String MSG_NO_VALUE_FILE =
    "File name value required";
  private static final String MSG_NOEXIST_PATH =
    "Path '&1' not found";
  private static final String MSG_NOEXIST_FILE =
    "File '&1' not found";
  private static final String MSG_NOT_DIR =
    "'&1' exists but is not a directory";
  private static final String MSG_NOT_FILE =
    "'&1' exists but is not a file";
  private static final String MSG_EXIST_FILE =
    "File '&1' already exists. Replace it?";
  private static final String MSG_WRONG_SUFFIX =
    "File name '&1' does not end with '&2'";

/***********************************************************************
** Constructs a panel for file name prompting.
**
**
** Implementation notes:
**
**   For layout purposes this window uses a grid bag layout with the
**   following grid "coordinates":
**     0,0 : prompt text (across 3 columns)
**     0,1 : path label
**     1,1 : path entry value
**     2,1 : path entry Browse button
**     0,2 : file name label
**     1,2 : file name entry value
**     2,2 : file name entry Browse button
**
***********************************************************************/

public JFileNamePromptPanel( JFrame p, String promptText, String path, String fileName)
{
  //
  // Setup default values
  //
  if (fileName == null)
  {
    // A null file name falls back to "temp" and a null path to the working directory from the
    // user.dir property. These values only seed the entry fields.
    fileName = "temp";
  }

  if (path == null)
  {
    // getFile returns fileObject, so until verifyFile replaces it, getFile returns these defaults.
    fileObject = new File(System.getProperty("user.dir"),
      fileName);
  }
  else
  {
    fileObject = new File(path, fileName);
  }
  //
  // Save parent window reference
  //
  parentWindow = p;

  gbl = new GridBagLayout();
  // One constraints object is reused for every component. setConstraints copies its current
  // values, so each field set below also applies to every later component until it is changed
  // again. The order of the assignments matters.
  gbc = new GridBagConstraints();

  this.setLayout(gbl);

  //
  // Setup common layout constraints
  //
  gbc.fill = GridBagConstraints.BOTH;
  gbc.anchor = GridBagConstraints.SOUTHWEST;
  gbc.weighty = 0.0;
  gbc.weightx = 0.0;
  gbc.ipadx = 3;
  gbc.ipady = 3;
  gbc.insets = new Insets(5, 5, 5, 5);

  //
  // Setup and add prompt label
  //
  if (promptText == null)
  {
    promptJLabel = new JLabel(TEXT_PROMPT);
  }
  else
  {
    promptJLabel = new JLabel (promptText);
  }
  // The prompt spans all three columns. The width goes back to 1 before the path row.
  gbc.gridwidth = 3;
  gbc.gridx = 0;
  gbc.gridy = 0;
  gbl.setConstraints(promptJLabel, gbc);
  this.add(promptJLabel);

  //
  // Setup and add the path label and entry value
  //
  gbc.gridwidth = 1;
  pathJLabel = new JLabel(TEXT_PATH);
  gbc.gridx = 0;
  gbc.gridy = 1;
  gbl.setConstraints(pathJLabel, gbc);
  this.add(pathJLabel);
  //
  pathEntry = new JTextArea (fileObject.getParent(),
    1, 1);
  //
  UIHelpers.setFieldColorsOK(pathEntry);
  gbc.gridx = 1;
  gbc.gridy = 1;
  // Only the entry column gets horizontal weight, so extra width goes to the path and file fields,
  // not to the labels or buttons.
  gbc.weightx = 1.0;
  //
  JScrollPane jSP = new JScrollPane(pathEntry,
    JScrollPane.VERTICAL_SCROLLBAR_NEVER ,
    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
  gbl.setConstraints(jSP, gbc);
  this.add(jSP);

  //
  // Setup and add the path Browse button
  //
  pathBrowseButton = new JButton(TEXT_BUTTON_BROWSE);
  pathBrowseButton.addActionListener(this);
  gbc.gridx = 2;
  gbc.gridy = 1;
  // Reset so the Browse button, and the file label on the next row, stay at their preferred
  // widths.
  gbc.weightx = 0.0F;
  gbl.setConstraints(pathBrowseButton, gbc);
  this.add(pathBrowseButton);

  //
  // Setup and add the file name label and entry value
  //
  fileJLabel = new JLabel(TEXT_FILE);
  gbc.gridx = 0;
  gbc.gridy = 2;
  gbl.setConstraints(fileJLabel, gbc);
  this.add(fileJLabel);
  //
  fileEntry = new JTextField(25);
  fileEntry.setText(fileObject.getName());
  //
  UIHelpers.setFieldColorsOK(fileEntry);
  gbc.gridx = 1;
  gbc.gridy = 2;
  gbc.weightx = 1.0;
  gbl.setConstraints(fileEntry, gbc);
  this.add(fileEntry);
  fileEntry.requestFocus();

  //
  // Setup and add the file name Browse button
  //
  fileBrowseButton = new JButton(TEXT_BUTTON_BROWSE);
  fileBrowseButton.addActionListener(this);
  gbc.gridx = 2;
  gbc.gridy = 2;
  gbc.weightx = 0.0F;
  // Only the last row gets vertical weight. This is the last component added, so no later
  // component inherits the value.
  gbc.weighty = 1.0F;
  gbl.setConstraints(fileBrowseButton, gbc);
  this.add(fileBrowseButton);

} // JFileNamePromptPanel


/***********************************************************************
** Implements the ActionListener listener interface. Called when button
** is pressed.
**
** @param event The button event
***********************************************************************/

public void actionPerformed(ActionEvent event)
{

  String s;
  AbstractButton button = null;
  JTextComponent field = null;
  JFileChooser jfc;
  // The path text is read once. It is the required value for the file Browse and the chooser's
  // start directory.
  s = pathEntry.getText().trim();
  //
  // Clear any existing error colors
  //
  UIHelpers.setFieldColorsOK(pathEntry);
  // setCaretPosition rejects a position past the document length. The minimum keeps it valid, and
  // an empty field gets 0.
  pathEntry.setCaretPosition(Math.min(1, pathEntry.getDocument().getLength()));

  UIHelpers.setFieldColorsOK(fileEntry);
  fileEntry.setCaretPosition(Math.min(1, fileEntry.getDocument().getLength()));

  //
  // Figure out which button and text field is being referenced
  //
  Object eventSource = event.getSource();
  // Any source other than the path button is treated as the file Browse button.
  if (eventSource == pathBrowseButton)
  {
    button = pathBrowseButton;
    field = pathEntry;
  }
  else
  {
    button = fileBrowseButton;
    field = fileEntry;
    //
    // Path is required to set file
    //
    if (s.length() == 0)
    {
      // A file cannot be chosen without a directory. This returns before the button is disabled,
      // so nothing needs re-enabling.
      UIHelpers.displayError(infoArea, pathEntry,
        MSG_NO_VALUE_PATH);
      return;
    }
  }

  //
  // Disable the button and show the command's executing
  //
  button.setEnabled(false);
  if (infoArea != null)
  {
    infoArea.setText("Processing Browse button...");
  }
  //
  // Get previous path
  //
  String prevPath = s;
  // Only the path Browse can reach here with an empty path, because the file Browse returned
  // above.
  if (prevPath.length() == 0)
  {
    prevPath = "c:\\";
  }

  //
  // Create a file chooser instance
  //
  jfc = new JFileChooser(prevPath);
  jfc.setApproveButtonText("Select");
  jfc.setApproveButtonToolTipText(
    "Press this to return selected name to entry field");

  //
  // Setup for directory- or file-only selections
  //
  if (eventSource == pathBrowseButton)
  {
    //
    // Display directories only
    //
    jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }
  else
  {
    //
    // Display files only according to specified suffix.
    //
    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // fileSuffix is null unless setRequiredSuffix was called. When set, it is upper case.
    jfc.setFileFilter(new JFileChooserFilter(
      fileSuffix, JFileChooserFilter.MASK_SUFFIX, "Jar Files (*.jar)"));
  }

  //
  // Prompt for the selection
  //
  int rc = jfc.showOpenDialog(parentWindow);

  //
  // Reset display and re-enable button
  //
  if (infoArea != null)
  {
    infoArea.setText(" ");
  }
  // showOpenDialog is modal, so the button is re-enabled only after the chooser closes.
  button.setEnabled(true);

  //
  // If selected, get the input and set the text area
  //
  if (rc == JFileChooser.APPROVE_OPTION)
  {
    File f = jfc.getSelectedFile();

    if (f != null)
    {
      //
      // Set the entry field appropriately
      //
      if (eventSource == pathBrowseButton)
      {
        pathEntry.setText(f.getPath());
      }
      else
      {
        // A chosen file fills both fields: its parent directory and its bare name.
        pathEntry.setText(f.getParent());
        fileEntry.setText(f.getName());
      }
      //
      // Force focus to input field after requester closes
      //
      field.requestFocus();
    }
  }
} // actionPerformed


/***********************************************************************
** Returns the selected entry values as a File object
**
** @return    The file reference
***********************************************************************/

public File getFile()
{
  // This reflects the entry fields as of the last verifyFile call that got past the empty-name
  // check, even if later checks in that call failed.
  return fileObject;
}


/***********************************************************************
** Returns the Swing TextField holding the file name for the browse
** File Chooser.
**
** @return The file name (as a JTextField).
***********************************************************************/

public JTextField getFileEntry()
{
  return fileEntry;
}


/***********************************************************************
** Returns the Swing TextArea holding the path value for the browse
** File Chooser
**
** @return The path name (as a JTextArea).
***********************************************************************/

public JTextArea getPathEntry()
{
  return pathEntry;
}


/***********************************************************************
** Sets the dialog's "must exist" to true. This is the default.
***********************************************************************/

public void setFileMustExist()
{
  mustExist = true;
}


/***********************************************************************
** Sets the dialog's "must exist" to NOT true. This defaults to true,
** so supplying this is only needed when file NOT exist is needed to be
** allowed.
***********************************************************************/

public void setFileMustNotExist()
{
  mustExist = false;
}


/***********************************************************************
** Sets a JTextArea for informational and error messages
**
** @param ta The message area
***********************************************************************/

public void setInfoArea(JTextArea ta)
{
  infoArea = ta;
}


/***********************************************************************
** Sets a required file type as a string suffix with an optional
** requirement for the suffix even if the file doesn't exist.
**
** @param suffix The file suffix
**
** @param evenForNew If true, the suffix is required even if the file
**        does not exist. If false (the default), the suffix is required
**        only if the file exists.
***********************************************************************/

public void setRequiredSuffix(String suffix, boolean evenForNew)
{
  // suffix must not be null. It is stored upper case and compared with the upper-cased name, so
  // matching ignores case: with "jar", "Tool.JAR" passes.
  fileSuffix = suffix.toUpperCase();
  fileSuffixEvenForNew = evenForNew;
}


/***********************************************************************
** Verifies the path values of the prompt window to make sure they
** refer to an existing file or directory. If a file is selected (rather
** than just a path), this also include a check for existence and
** optionally propmts whether to replace if the file is present.
**
** @return    True if the values are verified
***********************************************************************/

public boolean verify()
{
  //
  // clear out any previous error related text
  //
  UIHelpers.setFieldColorsOK(pathEntry);
  UIHelpers.setFieldColorsOK(fileEntry);
  //
  boolean b = verifyPath();
  // The file check runs only when the path passed, so at most one field is marked in error per
  // call.
  if (b)
  {
    b = verifyFile();
  }
  //
  return(b);
} // verify


/***********************************************************************
** For internal use. Verifies a file name.
**
** @return    True if the values are verified
***********************************************************************/

protected boolean verifyFile()
{


  boolean proceedWithAction = true;
  //
  // Verify value in entry field for file must exist where that is a
  // requirement
  //
  String s = fileEntry.getText();
  s = s.trim();
  if (s.length() == 0)
  {
    UIHelpers.displayError(infoArea, fileEntry,
      MSG_NO_VALUE_FILE);
    return false;
  }
  else
  {
    //
    // Get the current file object
    //
    fileObject = new File(pathEntry.getText().trim(), s);
    //
    // Make sure it's a file where that is required
    //
    try
    {
      //
      // Determine whether file exists
      //
      boolean exists = fileObject.exists();
      //
      // See if it's required to exist
      //
      if (mustExist)
      {
        if (!exists)
        {
          //
          // File does not exist where that is required
          //
          UIHelpers.displayError(infoArea, fileEntry,
            MSG_NOEXIST_FILE, s);
          return false;
        }
        //
        // The file must exist. Is it a directory?
        //
        if (!fileObject.isFile())
        {
          //
          // It is a directory where a file is required
          //
          UIHelpers.displayError(infoArea, fileEntry,
            MSG_NOT_FILE, s);
          return false;
        }
      } // mustExist
      //
      // Check the suffix if the file exists or if it is required
      // even for new files
      //
      if (exists || fileSuffixEvenForNew)
      {
        if (fileSuffix != null)
        {
          //
          // See if a suffix is required
          //
          if (!s.toUpperCase().endsWith(fileSuffix))
          {
            UIHelpers.displayError(infoArea, fileEntry,
              MSG_WRONG_SUFFIX, s, fileSuffix);
            return false;
          }
        }
      }
      //
      // If file exists, see if it should be overwritten
      //
      if (!mustExist)
      {
        if (exists)
        {
          String msg =
            UIHelpers.stringSubstitute(MSG_EXIST_FILE,
            "&1", s);
          UIMessage msgWindow = new UIMessage(parentWindow);
          int rc = msgWindow.showYesNo(msg);
          //
          // Abort if it should not be replaced
          //
          if (rc == UIMessage.MSG_NO)
          {
            //
            // Set focus to main window to offset behavior of Java
            // frame's often coming up in the background
            //
            parentWindow.requestFocus();
            //
            // Set focus to file name field
            //
            fileEntry.requestFocus();
            return false;
          }
        } // file exists
      } // file overwrite check
    } // try
    catch (Exception exc)
    {
      // Any exception from the file checks fails verification. The message goes only to standard
      // output, not to the info area or a dialog.
      System.out.println("Unexpected error doing error checking");
      proceedWithAction = false;
    } // catch
  } // entry value

  return(proceedWithAction);

} // verifyFile


/***********************************************************************
** For internal use. Verifies a path value.
**
** @return    True if the values are verified
***********************************************************************/

protected boolean verifyPath()
{


  String  s;
  boolean proceedWithAction = true;

  s  = pathEntry.getText().trim();

  //
  // Make sure a value has been supplied
  //
  if (s.length() == 0)
  {
    UIHelpers.displayError(infoArea, pathEntry,
      MSG_NO_VALUE_PATH);
    return false;
  }
  else
  {
    //
    // Get the current file object
    //
    File f  = new File(s);
    //
    // Make sure it's a directory
    //
    try
    {
      // A relative path is checked against the working directory.
      if (!f.exists())
      {
        //
        // It does not exist
        //
        UIHelpers.displayError(infoArea, pathEntry,
          MSG_NOEXIST_PATH, s);
        return false;
      }
      else if (!f.isDirectory())
      {
        //
        // It exists but not a directory
        //
        UIHelpers.displayError(infoArea, pathEntry,
          MSG_NOT_DIR, s);
        return false;
      }
    } // try
    catch (Exception exc)
    {
      ;
    } // catch
  } // entry value

  return(proceedWithAction);

} // verifyPath

} // JFileNamePromptPanel
