package unnamed;

import com.ibm.as400ad.code400.FrameListener;
import com.ibm.as400ad.code400.InFile;
import com.ibm.as400ad.code400.JFileChooserFilter;
import com.ibm.as400ad.code400.JFileNamePromptPanel;
import com.ibm.as400ad.code400.UIHelpers;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *   JarUpWindow.java
 *
 *   Represents a File load window of all the files which needs to be added to a JAR file.
 *
 **/
public class JarUpWindow implements ActionListener, ItemListener,
                                    ListSelectionListener {
    private  JFrame 			window;
    private JFileNamePromptPanel 	filePrompt;
    private  JTextArea 	infoArea;		// information area
  
  private JButton browseButton;
  private JButton browsePathButton;
  private JButton okButton;
  private JButton closeButton;
  private JButton deleteButton;
  private JButton readmeButton;

  private JCheckBox workingPathCheckBox;
  private JCheckBox manifestCheckBox;

  private JTextField workingPath;
  private JTextField manifestFile;

  private JList fileList;
  private DefaultListModel fileListModel;

  private String collectionFileName; // we receive the collection file name as a parameter.
  private String originalPath; // original directory path (user.dir value)
  private String prevRelativePath;
  private InFile infile; // contains all of the file names for the JList

  private GridBagLayout       gbl;             // main GridBagLayout (top-level aobject)
  private GridBagConstraints  gbc;             // filled before a gbl.setConstraints method call

  private final static String TITLE_DEFAULT	= "File Name Prompt";
  private final static String TITLE_BROWSE	= "Select Manifest File";
  private final static String TEXT_CHECKBOX_PATH	= "Working path";
  private final static String TEXT_CHECKBOX_MANIFEST	= "Include manifest file";
  private final static String TEXT_BUTTON_OK	= "OK";
  private final static String TEXT_BUTTON_CLOSE	= "Close";
  private final static String TEXT_BUTTON_DELETE	= "Remove From JList";
  private final static String TEXT_BUTTON_BROWSE	= "Browse...";
  private final static String TEXT_BUTTON_README	= "ReadMe...";

  private final static String MSG_ERROR_OPENING_FILE	 	= "Error opening file &1: '&2'";
  private final static String MSG_ERROR_UNEXPECTED          	= "Unexpected error - '&1'";
  private final static String MSG_ERROR_EMPTYLIST	 	        = "JList is empty!!";
  private final static String MSG_ERROR_NOMANIFILE              = "Manifest file name required";
  private final static String MSG_ERROR_WRONGSUFFIX             = "Manifest file name must end with .MF";
  private final static String MSG_FILE_COUNT		                = "&1 files to be Java Archived";
  private final static String MSG_FILE_REMOVED		        = "File '&1' removed from list";


    /**
     * Constructor for JarUpWindow: create graphical elements
     * We pass the collection file name as a parameter
     */

    public JarUpWindow(String defaultPath, String sourceFile)
    {
      collectionFileName = sourceFile; // this is the file name which we will use to read in all the names for the JList

      // file name/path which we got from the user.dir system property
      originalPath = System.getProperty("user.dir");

      // Now, we will build the actual window.
      window = new JFrame( );
      window.setTitle( TITLE_DEFAULT );
      window.setSize( 500, 450 );
      window.setLocation( 200, 20 );
      window.setBackground( Color.lightGray );
      window.setForeground( Color.black );

      FrameListener frameListener = new FrameListener( window );

      // now create the layout manager for the window's content pane
      gbl = new GridBagLayout( );
      gbc = new GridBagConstraints( );
      window.getContentPane( ).setLayout( gbl );
      
      // set up common settings for all component constraints
      gbc.fill          = GridBagConstraints.HORIZONTAL;
      gbc.anchor        = GridBagConstraints.SOUTHWEST;
      gbc.ipadx         = 3;                         // set fixed padding
      gbc.ipady         = 3;
      gbc.insets        = new Insets( 5, 5, 5, 5 ); // top left bottom right

      // create the file name prompt panel
      filePrompt = new JFileNamePromptPanel( window, null, defaultPath, "temp.jar" );
      filePrompt.setFileMustNotExist( );
      filePrompt.setRequiredSuffix(".jar", true );
  
     //              positioning is finished for filePrompt
      gbc.gridwidth = 3;
      gbc.gridx     = 0;
      gbc.gridy     = 0;
      gbl.setConstraints( filePrompt, gbc );
      window.getContentPane( ).add( filePrompt );
  
      //              create and configure the options panel
      //              contains two check-boxes and associated 'textfields'
      //              working_directory path and manifest filename
      Container optionsPanel = new Panel( );
      GridBagLayout optionsGBL = new GridBagLayout( );
      GridBagConstraints optionsGBC = new GridBagConstraints( );
  
      // set up common settings for all component gbc's
      optionsGBC.fill          = GridBagConstraints.HORIZONTAL;
      optionsGBC.anchor        = GridBagConstraints.SOUTHWEST;
      optionsGBC.ipadx         = 3;                         // set fixed padding
      optionsGBC.ipady         = 3;
      optionsGBC.gridwidth     = 1;
      optionsGBC.insets        = new Insets( 3, 3, 3, 3 ); // top left bottom right
  
      // add the contents of the container
      optionsPanel.setLayout( optionsGBL );

      // add the working path check box
      workingPathCheckBox = new JCheckBox( TEXT_CHECKBOX_PATH, false  );
      workingPathCheckBox.addItemListener( this );
      optionsGBC.gridx     = 0;
      optionsGBC.gridy     = 0;
      optionsGBL.setConstraints( workingPathCheckBox, optionsGBC );
      optionsPanel.add( workingPathCheckBox );

      // add the working path text field
      workingPath =  new JTextField( 15 );
      workingPath.setText(originalPath);
      optionsGBC.gridx       = 1;
      optionsGBC.gridy       = 0;
      optionsGBL.setConstraints( workingPath, optionsGBC );
      optionsPanel.add( workingPath );
      workingPath.setEnabled( false );

      //add the browsePath button for picking a different working path
      browsePathButton = new JButton( TEXT_BUTTON_BROWSE );
      optionsGBC.gridx    = 2;
      optionsGBC.gridy    = 0;
      optionsGBL.setConstraints( browsePathButton, optionsGBC );
      optionsPanel.add( browsePathButton );
      browsePathButton.setEnabled(false);
      browsePathButton.addActionListener(this);

      // now add the include manifest checkbox
      manifestCheckBox = new JCheckBox( TEXT_CHECKBOX_MANIFEST, false  );
      optionsGBC.gridx     = 0;
      optionsGBC.gridy     = 1;
      optionsGBL.setConstraints( manifestCheckBox, optionsGBC );
      optionsPanel.add( manifestCheckBox );
      manifestCheckBox.addItemListener( this );
      
      // add the manifest file text label, no default assigned
      manifestFile =  new JTextField( 15 );
      optionsGBC.gridx       = 1;
      optionsGBC.gridy     = 1;
      optionsGBL.setConstraints( manifestFile, optionsGBC );
      optionsPanel.add(manifestFile );
      manifestFile.setEnabled( false );

      // add the browse button for picking a manifest file
      browseButton = new JButton( TEXT_BUTTON_BROWSE );
      optionsGBC.gridx    = 2;
      optionsGBC.gridy    = 1;
      optionsGBL.setConstraints( browseButton, optionsGBC );
      optionsPanel.add( browseButton );
      browseButton.setEnabled(false);
      browseButton.addActionListener(this);
     
       //              positioning is finished for the options panel
      gbc.gridwidth = 3;
      gbc.gridx     = 0;
      gbc.gridy     = 2;
      gbc.weightx   = 1.0;
      gbl.setConstraints( optionsPanel, gbc );
      // setConstraints keeps its own copy of gbc. Resetting weightx here leaves the options panel
      // stretching and the components added later unstretched.
      gbc.weightx   = 0.0;
      window.getContentPane( ).add(optionsPanel );
      
      //create list
      fileListModel = new DefaultListModel();
      fileList = new JList(fileListModel);
      fileList.setVisibleRowCount( 8 ); // make it a bit taller than usual
      //add a listener
      fileList.addListSelectionListener( this );
      JScrollPane			fileListPane = new JScrollPane( fileList,
                                                          JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                                          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS  );
      //              positioning is finished for filelist
      gbc.gridwidth = 3;
      gbc.gridx     = 0;
      gbc.gridy     = 3;
      gbc.weightx   = 1.0;
      gbc.weighty   = 1.0;
      // Only the list gets extra height and fills both ways, so resizing the window grows the list
      // and keeps the other rows at preferred height.
      gbc.fill      = GridBagConstraints.BOTH;
      gbl.setConstraints(fileListPane, gbc );
      gbc.weightx   = 0.0;
      gbc.weighty   = 0.0;
      gbc.fill      = GridBagConstraints.HORIZONTAL;
      window.getContentPane().add(fileListPane );
      
      Container				buttonPanel = new  Panel( );
      buttonPanel.setLayout( new  FlowLayout( ) );
      
      okButton = new  JButton( TEXT_BUTTON_OK );
      buttonPanel.add( okButton );
      okButton.addActionListener( this );

      deleteButton = new  JButton( TEXT_BUTTON_DELETE );
      buttonPanel.add( deleteButton );
      deleteButton.setEnabled(false);
      deleteButton.addActionListener( this );

      closeButton = new  JButton( TEXT_BUTTON_CLOSE );
      buttonPanel.add( closeButton );
      closeButton.addActionListener( frameListener );

      gbc.gridwidth = 3;
      gbc.gridx     = 0;
      gbc.gridy     = 4;
      gbl.setConstraints( buttonPanel, gbc );
      window.getContentPane( ).add( buttonPanel );
    
      //           now the information area
      infoArea = new  JTextArea( " ", 1, 1 );
      infoArea.setEditable( false );
      infoArea.setBackground( Color.cyan );
      infoArea.setForeground( Color.black );
      infoArea.setBorder( BorderFactory.createLoweredBevelBorder( ) );
  
      Font f = new Font( "Serif", Font.BOLD, 12 );
      if ( f != null )
      {
        infoArea.setFont( f );
      }

      // share the information area with the file prompt panel so that
      // both display their errors in the same place
      filePrompt.setInfoArea(infoArea);

      JScrollPane infoAreaPane = new JScrollPane( infoArea,
                                                  JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
      // positioning is finished for infoArea
      gbc.gridwidth = 3;
      gbc.gridx     = 0;
      gbc.gridy     = 5;
      gbl.setConstraints( infoAreaPane, gbc );
      window.getContentPane( ).add( infoAreaPane );
 
      window.addWindowListener( frameListener );

      // get the window to calculate its preferred layout and size
      // and arrange itself that way
      window.pack( );
      window.show( );
        
      // populateJList uses the list and the OK and delete buttons, so it must run after they
      // exist. null keeps full paths because the working path box starts unchecked.
      populateJList(null);
    }

  /*
   * Inherited methods for ActionListener interface
   */

public void actionPerformed(ActionEvent e)
{
    File f = null;
    String finalDir;

    //first empty out the text area at the bottom of frame
    infoArea.setText(" ");

    Object source =  e.getSource( );

    // now, take action based on the button being pressed
    if ( source ==  okButton )
    {
      // get full path from working path text field
      finalDir = workingPath.getText().trim();

      // if the working path is in use and has changed, reload the JList
     if (workingPathCheckBox.isSelected())
        {
            // prevRelativePath holds the path as last passed to populateJList, before it was
            // lowercased. The list reloads only when the trimmed field text differs from it.
            // Browsing a working path already reloads and records it, so OK does not load it
            // twice.
            if (((prevRelativePath == null) || (!finalDir.equals(prevRelativePath))))
    	      populateJList(finalDir);
    	}

    //ensure that the JList is not empty
    int numberOfEntries = fileListModel.getSize();

    // The size is read after any reload above, so an empty list is caught before the JAR file name
    // is verified.
    if (numberOfEntries == 0)
        {
            UIHelpers.displayError( infoArea, null, MSG_ERROR_EMPTYLIST );
        }
    else
        {
        // verify that the final file holding the .java count is verified. We
        // do this to ensure that the Java file name (as well as any default working path) are correct
        if (! ( filePrompt.verify( ) ) )
            return; // nope, not ready yet...
    
        // get reference to the file name we received from the text field;;
        f =  filePrompt.getFile( );

        //create the switches that will be used in the JAR command line command
        String switches = "cvf ";

        // now go ahead and check conditions of the instance
        // from here on, we will use the jar.exe program to do the job for us
        try {
            // first go ahead and check if we need to change the working path
            if (! finalDir.equals(originalPath))
    	    {
                // try to change the directory that java.exe is running under
                if (! changeCurrPath(finalDir))
                    {
        	        infoArea.setText( "Error changing directory to " + finalDir);
        	        workingPath.requestFocus();
                    return;
                    }               
    	    }

            // get the name of the final JAR file
            String jarDir = f.getCanonicalPath();

            // do we need to create a manifest file as well?
            if (manifestCheckBox.isSelected()){
                String manifestFileName = this.manifestFile.getText().trim();

                // The empty name is tested before the suffix. The suffix test ignores case, so
                // a.mf and A.MF both pass.
                if (manifestFileName.length( ) == 0 )
                {
                    UIHelpers.displayError( infoArea, this.manifestFile, MSG_ERROR_NOMANIFILE );
                    window.requestFocus( );
                    return;
                }
                else if (! (manifestFileName.toUpperCase().endsWith(".MF"))) // manifest file must end with .MF
		{
                    UIHelpers.displayError( infoArea, this.manifestFile, MSG_ERROR_WRONGSUFFIX, manifestFileName);
                    window.requestFocus( );
                    return;
		}
                else // everything okay with manifest file name
                {
                    // set the 'm' switch; a name with a blank goes in double quotes
                    if (manifestFileName.indexOf(' ') > 0)
                        manifestFileName = '"' + manifestFileName + '"';
                    // The order of the m and f letters fixes the order of their arguments, so the
                    // manifest name must come right before the JAR name, e.g. jar cmvf my.mf
                    // out.jar a.class.
                    switches =  "cmvf " + manifestFileName + " ";
                }
            }

            // now send everything into a string
            String command = "jar " + switches + ((jarDir.indexOf(' ') > 0) ? '"' + jarDir + '"' : jarDir);

            // now, iterate through JList, grab each entry and add it to command string
            for (int i = 0; i < numberOfEntries; i++)
    	    {
                //now, get individual string from list
                 String jarEntry = ((String)fileListModel.getElementAt(i)).trim();

                 // do we have an embedded blank in the jarEntry string? If so, surround it with double quotes
                int inblank = jarEntry.indexOf(' ');
                // After trim a blank cannot sit at index 0, so > 0 finds every inner blank. The
                // quotes are consumed by Java2Evt.splitCmd, which turns "My Docs\a.txt" into one
                // argument without them.
                if (inblank > 0) // have found one
                    {
                        jarEntry =  '"' + jarEntry + '"';
                    }
                //now add it to string
                command = command + " " + jarEntry;
    	    }

             infoArea.setText("JARing to '" + jarDir + "'...");

             // run the command, as specified by the string
             Java2Evt.runCmd(command, null);
    	     // This runs once runCmd returns. The window then closes and the JVM exits with status
    	     // 0 whatever jar printed.
    	     System.out.println("Done JARing to '" + jarDir + "'");

             // do what we need to dispose of things at this point
             window.dispose( ); System.exit(0);

         }
        catch ( Exception ex )
        {
            // Anything from the directory change onward lands here. user.dir keeps whatever
            // directory changeCurrPath already set.
            UIHelpers.displayError( infoArea, null, MSG_ERROR_UNEXPECTED, ex.getMessage( ) );
            ex.printStackTrace( );
            window.requestFocus( );
        }

      } // end of else JList processing
    }
  else if ( source ==  deleteButton )
    {
       //first, check if we have anything
      int selectedIndex = fileList.getSelectedIndex();

      // getSelectedIndex gives -1 when nothing is selected, and then nothing is removed.
      if (selectedIndex >= 0)
        {
            //need to get the text and clear the entry
            String listItem = (String)fileList.getSelectedValue();
            // The item text was taken before the removal so the status message can still name it.
            fileListModel.removeElementAt(selectedIndex);
            // print a status message
            UIHelpers.displayError( infoArea, null, MSG_FILE_REMOVED, listItem);
        }
    }
  else if (( source ==  browseButton) || (source == browsePathButton ))
    {
      String strPath = null;
      JTextField currField;
      if ( source ==  browseButton  )
        currField = manifestFile;
      else
        currField = workingPath;

      // build the JFileChooser object
      ( ( JButton )source ).setEnabled( false );
      // The pressed button stays disabled while the modal chooser is open and is re-enabled
      // whatever the dialog returns.
      infoArea.setText( "Processing Browse button..." );
      // see if we have a default starting point
      strPath = currField.getText( ).trim( );

      // if the resulting String is 0, default to c:\
      if (strPath.length( ) == 0 )
        strPath =  "c:\\";

      // first, build the file dialog box
      JFileChooser chooser = new JFileChooser( strPath  );

      chooser.setApproveButtonText( "Select" );
      chooser.setApproveButtonToolTipText( "Press this to return selected name to entry field" );
      if ( source ==  browsePathButton  )
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      else
        {
          chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
          chooser.setFileFilter( new JFileChooserFilter( ".mf", JFileChooserFilter.MASK_SUFFIX, "Manifest Files (*.mf)" ) );
        }
    
      // now display the dialog and wait for its approval
      int rc = chooser.showOpenDialog( window );
  
      infoArea.setText( " " );
  
      ( ( JButton )source).setEnabled( true );
      if ( rc ==  JFileChooser.APPROVE_OPTION )
        {
        f =  chooser.getSelectedFile( );
        if ( f !=  null )
          {
            // at this point, we have a File object
            // copy it to the text field
            currField.setText( f.getPath( ) );
            if ( source ==  browsePathButton  )
              {
                // Picking a working path reloads the list at once with that path stripped.
                String tmpPath = workingPath.getText().trim();
                populateJList(tmpPath);
              }
              currField.requestFocus( );
          }
        }
    } // end of else clause for browsing
} // end major else clauses

// end of processing for actionPerformed method

//private methods

/** 
 * Method for changing the base directory from which java.exe is running (this is good for running jar.exe)
 *
 */
private boolean changeCurrPath(String strNewPath)
{
    String userDir = System.getProperty("user.dir");

    // try to change the directory that java.exe is running under
    Properties props = System.getProperties();
    // Changing user.dir matters because Java2Evt.runCmd starts every command in the directory this
    // property names. So the jar command, and the relative entries on its command line, resolve
    // against the new path.
    props.put("user.dir", strNewPath);
    System.setProperties(props); // try and use the setProperties to change directory path

    String currPath = System.getProperty("user.dir");
    // Success needs two things: the property must read back exactly as given, and the path must be
    // an existing directory. A mistyped path fails here.
    boolean result = currPath.equals(strNewPath) && new File(strNewPath).isDirectory();

    if  (result)
        System.out.println("directory changed to: " + currPath );
    else
    {
        System.out.println("error: cd " + currPath + " failed. ");      
        // System.setProperties installed props itself, so this put writes straight back into the
        // live system properties and restores the previous directory.
        props.put("user.dir", userDir); // stay where we were
    }

    return result;
    } // end of changeCurrPath


    // listener methods for checkboxes

public void itemStateChanged(ItemEvent e)
{
    //first empty out the text area at the bottom of frame
    infoArea.setText(" ");

    String tmpPath;

    Object source =  e.getSource( );
    if ( source ==  workingPathCheckBox)
    {
        // Checking the box reloads with the path stripped and unchecking it reloads with full
        // paths, so the list always matches the box.
        boolean optionState = workingPathCheckBox.isSelected();
        workingPath.setEnabled( optionState );
        browsePathButton.setEnabled(optionState);
        if ( optionState )
    	{
            // grab path text from text field and post it to JList
            tmpPath = workingPath.getText().trim();
            populateJList(tmpPath);
            workingPath.requestFocus();
    	}
        else {
            // on de-select of the working path checkbox, we will populate JList
            // without stripping any working path
            populateJList(null);
        }
    }
    else if ( source ==  manifestCheckBox)
    {
        boolean optionState = manifestCheckBox.isSelected();
        manifestFile.setEnabled( optionState );
        browseButton.setEnabled(optionState);
        if ( optionState )
	    {
            manifestFile.requestFocus();
	}
    }
}
// end of Listener methods

//methods for populating the file JList
public boolean populateJList(String strPath)
{
    boolean result = true;
    String filePath;
    // The list, OK and delete are disabled during the reload. Delete stays off until a new
    // selection, while the list and OK return only when the load succeeds.
    fileList.setEnabled(false);
    okButton.setEnabled(false);
    deleteButton.setEnabled(false);
     
    // kill all of the elements in the Jlist
    int size = fileListModel.getSize();

    if (size > 0)
        {
            fileListModel.removeAllElements();
        }
    
    // now load up the file list based on the current collection file name;
    // the InFile's getLineNumber value gives the file count afterwards
    try
    {
        infile = new InFile (collectionFileName);
        }
    catch(Exception e)
    {
	infoArea.setBackground( Color.red );
	infoArea.setBackground( Color.white );
        UIHelpers.displayError( infoArea, null, MSG_ERROR_OPENING_FILE, collectionFileName, e.getMessage( ) );
        // On an open failure the list stays empty and disabled. The working path box is never
        // re-enabled in this class, and OK comes back only with a later successful load.
        workingPathCheckBox.setEnabled(false);
	okButton.setEnabled(false);
        return false;
      }

    // set the value of previous relative path variable
    prevRelativePath = strPath;

    // do we need to strip off the working path? If so, make sure it ends with a separator
    if (strPath != null && strPath.length() > 0)
    {
        // Only this local copy is lowercased and given a trailing separator; prevRelativePath
        // keeps the path as passed. Where the separator is \, C:\Work becomes c:\work\.
        strPath = strPath.toLowerCase();
        if (!(strPath.charAt(strPath.length()-1) == File.separatorChar))
	    { // add it on
	        strPath = strPath + File.separatorChar;
            }
    }
  
   // get first line and begin processing
   filePath = infile.readLine();

   // Read-ahead loop: each line is read at the end of the previous pass and is added only if
   // isEOF() is still false after that read.
   while (!infile.isEOF())
     {
        // first, remove everything up to the first '>'
        int gtIndex = filePath.indexOf('>');
        // Text is dropped only when '>' is past index 0, the same rule as in
        // Java2Evt.compileJavaFile. So x>src\A.java becomes src\A.java, while a line starting with
        // '>' keeps it.
        if (gtIndex > 0 )
        {
            filePath = filePath.substring(gtIndex+1);               
        }
    
        // do we need to strip off the working path?
        if (strPath != null)
	    {
                // enter the string into the JList, taking care of stripping off
                // the default workingpath values
                String tmpPath = filePath.toLowerCase();
                // The match ignores case, but the stored entry keeps its own case. With prefix
                // c:\work\, C:\Work\src\A.java becomes src\A.java. Entries outside the prefix stay
                // whole, and an empty prefix matches every line and changes nothing.
                if (tmpPath.startsWith(strPath))
                {
                    String relativePath = filePath.substring(strPath.length());
                    filePath = relativePath;
                    }
            }
        //now add it to the JList
        fileListModel.addElement(filePath);
        filePath = infile.readLine();
     }
   // close the infile
   infile.close();
  
   // print a status message
   String fileCount = new Integer(infile.getLineNumber()).toString();
    try {
    // A failure while showing the count is only printed; the list and OK are still enabled below.
    UIHelpers.displayError( infoArea, null, MSG_FILE_COUNT, fileCount);
                }
    catch(Exception ef)
                {
                        System.out.println("Error here! " + ef.getMessage());
            }
   fileList.setEnabled(true);
   okButton.setEnabled(true);
   return result;
    }
// end of methods for populating JList


// methods for dealing with List selection changes

    /**
      * Called when the user moves the selection in the file list.
      *
      * @param e Describes the event.
      */

    public void valueChanged( ListSelectionEvent e )
    {
        //first empty out the text area at the bottom of frame
        infoArea.setText(" ");

        Object source =  e.getSource( );
        if ( source ==  fileList )
	  {
	    //get selection for fileList
	    int index = fileList.getSelectedIndex();
	    // -1 means no selection, which disables delete.
	    boolean indexSelected = (index >= 0);

            // if an entry has been selected, enable the 'delete' button
            deleteButton.setEnabled(indexSelected);
	  }
    }
// end of list selection changes

    /**
      * Starts the window: the default path of the JAR file and the
      * collection file that lists the files to archive.
      */
    public static void main(String[] args)
    {
        // args[0] is the default path for the JAR name prompt and args[1] the collection file.
        // Fewer than two arguments throw ArrayIndexOutOfBoundsException here.
        new JarUpWindow(args[0], args[1]);
    }

} // end of class JarUpWindow
