package com.ibm.as400ad.code400;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;

/**
  A FileNamePromptPanel is a data entry component for a full file name.
  <p>A file name has a directory (path) component and a file name
  component. Each has its own text entry field and its own
  <em>Browse</em> button:</p>
 <pre>
 ------------------------------------------
 Enter qualified file name:
  Path:      [    c:\temp          ] Browse...
  File name: [ xxxxx.properties    ] Browse...
 ------------------------------------------
  </pre>
  
 <p>The <em>Browse</em> button for the path field opens a load dialog
 and takes its directory. The <em>Browse</em> button for the file name
 field opens a save dialog filtered by the required suffix, if one is set.</p>
 
 <p>The <em>verify</em> method checks the user's selection of a directory
 path and a file name. A <em>TextArea</em> can be set into the panel using
 the <em>setInfoArea</em> method to receive error messages.</p>
  
 @see UIMessage
*/
public class FileNamePromptPanel
extends Panel
implements ActionListener, FilenameFilter
 {

 private Label promptLabel;
 private Label pathLabel;
 private Label fileLabel;
 private TextArea pathEntry;
 private TextField fileEntry;

 private TextArea infoArea;
 private Button pathBrowseButton;
 private Button fileBrowseButton;
 private GridBagLayout gbl;
 private GridBagConstraints gbc;

 private Frame parentWindow;
 private boolean mustExist= true;
 private String fileSuffix= null;
 private File fileObject;
 private boolean fileSuffixEvenForNew= false;
 	

 private final static String TITLE_DEFAULT= "File Name Prompt";

 private final static String TEXT_PROMPT=
    "Enter qualified file name:";
 private final static String TEXT_PATH=
    "  Path:";
 private final static String TEXT_FILE=
    "  File name:";
 private final static String TEXT_BUTTON_OK=
    "OK";
 private final static String TEXT_BUTTON_BROWSE=
    "Browse...";
 private final static String TEXT_BUTTON_CLOSE=
    "Close";

 private final static String MSG_NO_VALUE_PATH=
   "Directory (path) value required";
 private final static String MSG_NO_VALUE_FILE=
   "File name value required";
 private final static String MSG_NOEXIST_PATH=
   "Path '&1' not found";
 private final static String MSG_NOEXIST_FILE=
   "File '&1' not found";
 private final static String MSG_NOT_DIR=
   "'&1' exists but is not a directory";
 private final static String MSG_NOT_FILE=
   "'&1' exists but is not a file";
 private final static String MSG_EXIST_FILE=
   "File '&1' already exists. Replace it?";
 private final static String MSG_WRONG_SUFFIX=
   "File name '&1' does not end with '&2'";
 
 
/**
 * Null defaultFile becomes "temp" and null dirName becomes the user.dir property, so the fields
 * always start filled. For example, dirName "c:\temp" and a null defaultFile give path "c:\temp"
 * and file name "temp".
 */
public FileNamePromptPanel(
 Frame parentWindow, String promptString,
 String dirName, String defaultFile) {
  if (defaultFile == null) defaultFile= "temp";
  
  if (dirName == null) {
    this.fileObject= new File(System.getProperty("user.dir"), defaultFile);   
  } else {
    this.fileObject= new File(dirName, defaultFile);
  }
  
  this.parentWindow= parentWindow;
  this.gbl= new GridBagLayout();
  this.gbc= new GridBagConstraints();
  this.setLayout(gbl);
  // The one gbc instance is reused for every component, so each setting carries over to later
  // components until it is changed again.
  gbc.fill= GridBagConstraints.HORIZONTAL;
  gbc.ipadx= 3;
  gbc.ipady= 3;
  gbc.insets= new Insets(5, 5, 5, 5);

  // Row 1 - prompt for action
  
  if (promptString == null) {
    this.promptLabel= new Label(TEXT_PROMPT);
  } else {
    this.promptLabel= new Label(promptString);
  }
  gbc.gridwidth= 3;
  gbc.gridx= 0; gbc.gridy= 0;
  gbl.setConstraints(this.promptLabel, gbc);
  this.add(this.promptLabel);

  // Row 2 - directory (path)
  
  gbc.gridwidth= 1;
  // The prompt spans all three columns; width goes back to 1 for the label, entry and button
  // columns.
  this.pathLabel= new Label(TEXT_PATH);
  gbc.gridx= 0; gbc.gridy= 1;
  gbl.setConstraints(this.pathLabel, gbc);
  this.add(this.pathLabel);

  // A one-row TextArea with only a horizontal scrollbar, so a long path scrolls instead of
  // wrapping. It starts with the parent directory of the default File.
  this.pathEntry= new TextArea(this.fileObject.getParent(), 1, 1, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
  UIHelpers.setFieldColorsOK(this.pathEntry);
  gbc.gridx= 1; gbc.gridy= 1;
  gbc.weightx= 1.00;
  gbl.setConstraints(this.pathEntry, gbc);
  this.add(this.pathEntry);

  this.pathBrowseButton= new Button(TEXT_BUTTON_BROWSE);
  this.pathBrowseButton.addActionListener(this);
  gbc.gridx= 2; gbc.gridy= 1;
  // Weight goes back to 0 so that only the entry column (weight 1) takes extra width.
  gbc.weightx= 0.00;
  gbl.setConstraints(this.pathBrowseButton, gbc);
  this.add(this.pathBrowseButton);

  // Row 3 - file name

  this.fileLabel= new Label(TEXT_FILE);
  gbc.gridx= 0; gbc.gridy= 2;
  gbl.setConstraints(this.fileLabel, gbc);
  this.add(this.fileLabel);

  this.fileEntry= new TextField(25);
  this.fileEntry.setText(this.fileObject.getName());
  UIHelpers.setFieldColorsOK(this.fileEntry);
  gbc.gridx= 1; gbc.gridy= 2;
  gbc.weightx= 1.00;
  gbl.setConstraints(this.fileEntry, gbc); 
  this.add(this.fileEntry);
  this.fileEntry.requestFocus();

  this.fileBrowseButton= new Button(TEXT_BUTTON_BROWSE);
  this.fileBrowseButton.addActionListener(this);
  gbc.gridx= 2; gbc.gridy= 2;
  gbc.weightx= 0.00;
  gbl.setConstraints(this.fileBrowseButton, gbc);
  this.add(this.fileBrowseButton);
  
  } // constructor
 
  
  /**
   * The name is upper-cased and setRequiredSuffix stores the suffix upper-cased, so the match
   * ignores case. With no suffix set, every name is accepted.
   */
  public boolean accept(File f, String name) {
   String nameUC= name.toUpperCase();
   System.out.println("in accept: "+fileSuffix);
   if (this.fileSuffix != null) {
     return nameUC.endsWith(this.fileSuffix);
   } else {
     return true;
   }
  }
  
  
  /**
   * Handles both Browse buttons. Field colours and the info area are reset first. An empty path
   * stops here with an error, before any dialog opens.
   */
  public void actionPerformed(ActionEvent e) {
   String selectedDirectory;
   
   selectedDirectory= this.pathEntry.getText().trim();
   UIHelpers.setFieldColorsOK(this.pathEntry);
   this.pathEntry.setCaretPosition(1);
   UIHelpers.setFieldColorsOK(this.fileEntry);
   this.fileEntry.setCaretPosition(1);
   if (this.infoArea != null) this.infoArea.setText(" ");

   // A directory is required before browsing

   if (selectedDirectory.length() == 0) {
     UIHelpers.displayError(this.infoArea,
       this.pathEntry, MSG_NO_VALUE_PATH);
     return;
   }

   // Determine whether user want to browse for a directory, or for a file
   
   Object eventFire= e.getSource();
   if (eventFire == this.pathBrowseButton) {
     // A LOAD dialog, of which only the chosen directory is kept. A cancelled dialog returns null
     // and leaves the path field unchanged.
     FileDialog fd= new FileDialog(this.parentWindow,
       "Select Directory", FileDialog.LOAD);
     fd.setDirectory(selectedDirectory);
     fd.show();
     if (fd.getDirectory() != null) this.pathEntry.setText(fd.getDirectory());
     this.pathEntry.requestFocus();

   } else if (eventFire == this.fileBrowseButton) {
     // A SAVE dialog, so the user can choose a file name that does not exist yet. A null or empty
     // result leaves that field unchanged.
     FileDialog fd= new FileDialog(this.parentWindow,
       "Select File", FileDialog.SAVE);
     fd.setDirectory(selectedDirectory);
     fd.setFilenameFilter(this);
     fd.show();
     String selectedPath= fd.getDirectory();
     String selectedFile= fd.getFile();
     if ((selectedPath != null) && (selectedPath.length() > 0)) {
       this.pathEntry.setText(selectedPath);
     }
     if ((selectedFile != null) && (selectedFile.length() > 0)) {
       this.fileEntry.setText(selectedFile);
     }
     this.fileEntry.requestFocus();
   }
   
  } // actionPerformed

  
  /**
   * Returns the File built by the last verifyFile call that got past the empty-name check. Before
   * that call, it is the constructor's default.
   */
  public File getFile() {
   return this.fileObject;
  }
  
  
  public TextField getFileEntry() {
    return this.fileEntry;
  }

  
  public TextArea getPathEntry() {
    return this.pathEntry;
  }
  
  
  public void setFileMustExist() { this.mustExist= true; }
  
  public void setFileMustNotExist() { this.mustExist= false; }
  
  
  public void setInfoArea(TextArea ta) {
   this.infoArea= ta;
  }
  
  
  /**
   * sfx must not be null. With required true, the suffix check also applies to files that do not
   * exist yet. Otherwise only existing files are checked.
   */
  public void setRequiredSuffix(String sfx, boolean required) {
   this.fileSuffix= sfx.toUpperCase();
   this.fileSuffixEvenForNew= required;
  }
 

  /**
   * Checks the path first, because verifyFile builds its File from the path text. Returns true
   * only when both checks pass.
   */
  public boolean verify() {
    boolean success;
    
    // Check that both path and file are nominally present/OK
    // so that File can be constructed
    
    UIHelpers.setFieldColorsOK(this.pathEntry);
    UIHelpers.setFieldColorsOK(this.fileEntry);
   
    success= this.verifyPath();
    if (success) success = this.verifyFile();
 
    return success;
  } // verify
   
  
  // Does file pass reality/existence check?
  
  protected boolean verifyFile() {
    String fileName;
    boolean fileExists;
    boolean success= true;
    
    // empty string
    
    fileName= this.fileEntry.getText().trim();
    if (fileName.length() == 0) {
      UIHelpers.displayError(this.infoArea,
        this.fileEntry, FileNamePromptPanel.MSG_NO_VALUE_FILE);
      return false;
    }
    
    // construct File object. verifyPath will verify 1st component.
    
    this.fileObject= new File(this.pathEntry.getText().trim(), fileName);
    try {
      fileExists= this.fileObject.exists();
      
      // check existence and/or type match

      if (this.mustExist && !fileExists) {
        UIHelpers.displayError(this.infoArea,
          this.fileEntry, FileNamePromptPanel.MSG_NOEXIST_FILE, fileName);
        return false;
      } else if (this.mustExist && !this.fileObject.isFile()) {
        UIHelpers.displayError(this.infoArea,
          this.fileEntry, FileNamePromptPanel.MSG_NOT_FILE, fileName);
        return false;
      }
      
      // Type mismatch
      
      if ((fileExists || this.fileSuffixEvenForNew) && (fileSuffix != null)) {
        if (!fileName.toUpperCase().endsWith(this.fileSuffix)) {
          UIHelpers.displayError(this.infoArea,
            this.fileEntry, FileNamePromptPanel.MSG_WRONG_SUFFIX,
              fileName, this.fileSuffix);
          return false;
        }
      }
      
      // file must not exist: ask before replacing it
      
      if (!this.mustExist && fileExists)  {
        String msgToSend= UIHelpers.stringSubstitute(MSG_EXIST_FILE, "&1", fileName);
        UIMessage msgWindow= new UIMessage(this.parentWindow);
        int selectedAnswer= msgWindow.showYesNo(msgToSend);
        if (selectedAnswer == UIMessage.MSG_NO) {
          this.parentWindow.requestFocus();
          this.fileEntry.requestFocus();
          return false;
        }
      }
      
    } catch (Exception e) {
      System.out.println("Unexpected error doing error checking");
      success= false;
    }

    return success;
  } // verifyFile
  
 
  
  // Does path pass reality/existence check?
  
  protected boolean verifyPath() {
    String path;
    boolean success= true;
    
    // An empty path is rejected. Otherwise it must exist and be a directory. An exception thrown
    // while checking is caught and the path passes.
    path= this.pathEntry.getText().trim();
    if (path.length() == 0) {
      UIHelpers.displayError(this.infoArea,
        this.pathEntry, FileNamePromptPanel.MSG_NO_VALUE_PATH);
      return false;
    }
    
    File f= new File(path);
    try {
      if (!f.exists()) {
        UIHelpers.displayError(this.infoArea,
          this.pathEntry, FileNamePromptPanel.MSG_NOEXIST_PATH, path);
        return false;
      } else if (!f.isDirectory()) {
        UIHelpers.displayError(this.infoArea,
          this.pathEntry, FileNamePromptPanel.MSG_NOT_DIR, path);
        return false;
      }       
    } catch (Exception e) {
    }
    
    return success;
  } // verifyPath
  
  

} // class
