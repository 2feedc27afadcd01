/*
 * Shows a Swing window that prompts for a server name and an IFS file path, and on OK hands an
 * open or save command for that file to LpexCommand. The constructor stacks its rows in a
 * GridBagLayout through one shared constraints object and the nextRow counter, so the create
 * methods must run in the order called there. OK, Cancel and Browse all report to actionPerformed:
 * Browse builds an AS400 object and runs showFileDialog to fill the path field, while OK and
 * Cancel go through close. In command-line mode no command is sent and closing ends the JVM;
 * otherwise closing only disposes the window.
 */
package unnamed;

import com.ibm.as400.access.AS400;
import com.ibm.as400.vaccess.FileFilter;
import com.ibm.as400.vaccess.IFSFileDialog;
import com.ibm.as400ad.code400.TextFieldChanged;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//Dialog for getting IFS source.
public class IFSFilePrompt implements ActionListener, TextFieldChanged
{
   /**
    * Window holding every prompt component; outside command-line mode close disposes it.
    */
   protected JFrame frame;
   protected GridBagLayout layout = new GridBagLayout();
   /**
    * One constraints object is reused for every component: each add sets its fields before
    * setConstraints copies them, and fields not reset (fill, anchor, insets) carry over to later
    * rows.
    */
   protected GridBagConstraints gbc = new GridBagConstraints();
   /**
    * Each create method places its component on this row; both addComponent overloads then set it
    * to one past the row used.
    */
   protected int nextRow = 0;     // next empty row for layout

   protected JTextField  serverPrompt;
   protected JTextField  sourcePrompt;
   protected JComboBox   sourceList;
   protected JButton     browseButton;
   protected JCheckBox   browseModeOpt;  // view mode
   protected JButton     okButton;
   protected JButton     cancelButton;
   /**
    * Read-only line filled by displayMessage and emptied by clearMessage before each browse.
    */
   protected JTextField  msgLine;       // status/error messages

   /**
    * Values passed to the constructor; they prefill the text fields, and getServer and getSource
    * return them rather than later edits.
    */
   protected String serverName;         // server name
   protected String sourceName;         // source name
   protected String cmdString;

   /**
    * When true, OK sends no command and close exits the JVM instead of disposing the window.
    */
   protected boolean fromCmdLine = false;
   /**
    * Chooses the window title, whether the browse-mode checkbox exists, and which command OK
    * sends.
    */
   protected boolean openingFile = false;

   private ResourceBundle strings;

   // constants for properties file
   private Properties fileHistory;
   /**
    * Stays "c:\\" unless the constructor gets a non-empty base directory.
    */
   private String PROPS_FILE = "c:\\";   // directory for properties file
   private static final String PROPS_FILE_NAME  = "IFSFileL.dat";
   private static final String PROPS_FILE_HDR   = "IFS File History";

   // Create the prompt

   public IFSFilePrompt()  {
      // Opening prompt with no server, source or base directory, not in command-line mode.
      this(true, "", "", "");
     }

   public IFSFilePrompt(boolean opening,
                        String server,
                        String source,
                        String basedir) {
             // Delegates with command-line mode off.
             this(false, opening, server, source, basedir);
     }

   public IFSFilePrompt(boolean from_command_line,
                        boolean opening,
                        String server,
                        String source,
                        String basedir) {

    fromCmdLine = from_command_line;
    openingFile = opening;
    serverName = server;
    sourceName = source;

    // default properties file location
    if (basedir.length() != 0)  {
      // For example, a base directory of d:\app becomes d:\app\java\.
      PROPS_FILE = basedir + "\\java\\";
    }

    // Labels and messages come from the JStrings bundle for the default locale; each key looked up
    // later must exist there, or getString throws MissingResourceException.
    strings = ResourceBundle.getBundle("JStrings",Locale.getDefault()); 

    // Set up the prompt window

    if (opening) {
       frame = new JFrame(strings.getString("TITLE_OPENIFSFILE"));
       } // opening is true
    else {
       frame = new JFrame(strings.getString("TITLE_SAVEIFSFILE"));
      }  // opening is false

    frame.getContentPane().setLayout(layout);

    // Set up the GridBagLayout

    gbc.gridwidth  = 1;         // Set default gridwidth
    gbc.gridheight = 1;         // Set default gridheight
    // Horizontal fill and a south-west anchor hold for every row until createMessageLine switches
    // fill to BOTH, which is one reason the message line is created last.
    gbc.fill       = GridBagConstraints.HORIZONTAL;
    gbc.anchor     = GridBagConstraints.SOUTHWEST;
    gbc.insets     = new Insets(5,5,5,5);

    // Each call places its row at nextRow, so this order is the top-to-bottom order of the window;
    // the browse-mode checkbox exists only when opening, and actionPerformed reads it only in that
    // case.
    createServerPrompt();
    createSourcePrompt();
    if (opening) {
       createBrowseModeOpt();
       }
    createButtonsPanel();
    createMessageLine();

    // Add window close listener
    frame.addWindowListener
      (
        new WindowAdapter()
        {
          public void windowClosing(WindowEvent windowEvent)
          {
            // Closing the window acts like Cancel.
            close(false);
           }
       }
      );

    frame.setLocation(10,10);
    frame.pack();
    frame.show();

    // Focus is requested after the window is packed and shown, so typing starts in the server
    // field.
    serverPrompt.requestFocus();
    frame.toFront();
   }

   // Respond to button events

   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      String server = serverPrompt.getText();
      // Strips angle brackets from a server typed in command form, taking index 1 up to the last
      // '>': "<SYS1>" becomes "SYS1".
      if (server.indexOf('<') != -1 && (server.lastIndexOf('>') != -1 ))   {
         server = serverPrompt.getText().substring(1,serverPrompt.getText().lastIndexOf('>'));
         }
      if (source == cancelButton) {
         close(false);   // indicate forced close
      }
      else if (source == browseButton) {
         clearMessage();
         String ipHost = null;
         String guser = null;
         String gpass = null;
         String ghost = null;
         AS400 as400 = null;
         // Outside command-line mode, when the CODE USERINFO call for the server returns 0, the
         // user, password and host are read from three globals, which are then set to a blank so
         // the values do not stay behind.
         if (fromCmdLine == false) {
         if (LpexCommand.lpexCall("CODE USERINFO",server) == 0) {
	         guser = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOU");
	         gpass = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOP");
	         ghost = LpexCommand.lpexGetParm("GLOBAL.CODETEMPINFOH");
	         // clear globals
	         LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOU ", " ");
	         LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOP ", " ");
	         LpexCommand.lpexCall("SET GLOBAL.CODETEMPINFOH ", " ");
	         // A connection object is built only when host, user and password are all non-empty;
	         // otherwise as400 stays null and the no-connection message is shown.
	         if ((ghost.length() > 0) && (guser.length() > 0) && (gpass.length() > 0)) {
	            ipHost = ghost;
	            as400 = new AS400(ipHost,guser,gpass);
	         }
	      }
	      }
	      else {
	         // In command-line mode the object gets only the typed server name, with no user or
	         // password.
	         as400 = new AS400(server);
	      }

         if (as400 == null)   {
     	 	displayMessage(strings.getString("MSG_NOAS00CONNECT"));
         } else {
        	 String filename = this.showFileDialog(as400,strings.getString("PROMPT_FILENAME"),
        			 		strings.getString("BUTTON_OK"),
        			 		strings.getString("BUTTON_CANCEL"));
        	 	// An empty name means the dialog was cancelled or failed, so the path field keeps
        	 	// its text.
        	 	if (filename.length() > 0) {
	            	sourcePrompt.setText(filename);
                }
         }
      }
      else if (source == okButton)  {
           // The window is closed before the command is built; in command-line mode this call
           // exits the JVM, so the code after it runs only otherwise.
           close(true);   // indicate non-forced close
           if (fromCmdLine == false) {
          	 // build the command
          	 String cmdString = "<" + server + "/IFS>" + sourcePrompt.getText();
          	 // Opening sends the string with LX; saving sends it with CODE KIFS.
          	 if (openingFile) {
          		 if (browseModeOpt.isSelected()) {
          			 cmdString += " /V";
          		 }
          		LpexCommand.lpexCall("LX",cmdString);
          	}
          	else {
          		LpexCommand.lpexCall("CODE KIFS",cmdString);
          	}
       }
    }
   }
   // Add a component to the layout

   protected void addComponent(Component component,
                               int   row,
                               int   column,
                               int   height,
                               int   width,
                               boolean growWeight)   {
      // The component spans height rows and width columns from the given cell; growWeight gives it
      // weight 1 in both directions so it takes extra space on resize, and nextRow becomes row + 1
      // whatever the height.
      gbc.gridy      = row;
      gbc.gridx      = column;
      gbc.gridheight = height;
      gbc.gridwidth  = width;
      gbc.weightx    = growWeight ? 1 : 0;
      gbc.weighty    = growWeight ? 1 : 0;
      layout.setConstraints(component,gbc);
      nextRow = row + 1;
      frame.getContentPane().add(component);
   }

   protected void addComponent(Component component,
                               int   row,
                               int   column,
                               boolean growWeight) {
      // Same as the other overload, with a 1 by 1 cell.
      gbc.gridy      = row;
      gbc.gridx      = column;
      gbc.gridheight = 1;
      gbc.gridwidth  = 1;
      gbc.weightx    = growWeight ? 1 : 0;
      gbc.weighty    = growWeight ? 1 : 0;
      layout.setConstraints(component,gbc);
      nextRow = row + 1;
      frame.getContentPane().add(component);
   }

   // Clear the message in the message line

   protected void clearMessage()    {
      msgLine.setText("");
   }

   // Close the prompt

   public void close(boolean user)   {

	  // In command-line mode closing ends the whole program; otherwise only this window is
	  // released, and the argument does not change which happens.
	  if (fromCmdLine == true) {
            System.exit(0);
      }
      else {
         frame.dispose();
      }
   }

   // Create the browse mode options

   protected void createBrowseModeOpt()  {
     browseModeOpt = new JCheckBox(strings.getString("CHECKB_BROWSEMODE"));
     // Spans all three columns on its own row.
     addComponent(browseModeOpt,nextRow,0,1,3,false);
    }

   // Create the buttons panel

   protected void createButtonsPanel()   {
      // OK and Cancel sit side by side in a flow panel spanning the three columns; both report to
      // actionPerformed.
      Container p = new JPanel();
      p.setLayout(new FlowLayout());
      okButton = new JButton(strings.getString("BUTTON_OK"));
      cancelButton = new JButton(strings.getString("BUTTON_CANCEL"));
      p.add(okButton);
      p.add(cancelButton);
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      addComponent(p,nextRow,0,1,3,true);
    }

   // Create a panel for the message line

   protected void createMessageLine() {
      msgLine = new JTextField("");
      msgLine.setEditable(false);
      msgLine.setBackground(Color.cyan);
      // Sets the shared constraints directly rather than through addComponent, leaving fill as
      // BOTH and gridwidth as 3 for anything added later.
      gbc.gridx      = 0;
      gbc.gridy      = nextRow++;
      gbc.weightx    = 1.0;
      gbc.weighty    = 1.0;
      gbc.fill       = GridBagConstraints.BOTH;
      gbc.gridwidth  = 3;
      layout.setConstraints(msgLine,gbc);
      frame.getContentPane().add(msgLine);
    }

   // Create a prompt field and possible button

   protected void createPrompt(String    prompt,
                               JTextField promptField,
                               Choice     promptChoice,
                               JButton    promptButton) {

      // The label goes in column 0, the field in column 1 and any button in column 2 of the same
      // row; a given choice takes column 1 of the next row and the button moves down beside it.
      // With the source prompt on row 1, this puts the label at (1,0), the field at (1,1) and
      // Browse at (1,2).
      int row = nextRow;
      addComponent(new JLabel(prompt),row,0,1,1,false);
      addComponent(promptField,row,1,1,1,true);
      if (promptChoice != null)   {
         row = nextRow;
         addComponent(promptChoice,row,1,1,1,true);
         promptChoice.setBackground(Color.lightGray);
      }
      if (promptButton != null)  {
         addComponent(promptButton,row,2,1,1,true);
         promptButton.addActionListener(this);
      }
   }

   // Create the server prompt

   protected void createServerPrompt()  {
      // Ten columns wide, prefilled with the server passed in.
      serverPrompt = new JTextField(serverName,10);
      createPrompt(strings.getString("PROMPT_SERVER"),serverPrompt,null,null);
   }

   // Create the source prompt

   protected void createSourcePrompt()  {
      // No choice list is built; the source row holds only the field and the browse button.
      sourceList = null;
      sourcePrompt = new JTextField(sourceName,20);
      browseButton = new JButton(strings.getString("BUTTON_BROWSE"));
      createPrompt(strings.getString("PROMPT_FILENAME"),sourcePrompt,null,browseButton);
   }

   // Create a spacer between panels   - no longer used

   protected void createSpacer()  {
     addComponent(new JLabel(" "),nextRow,0,1,3,false);
   }

   // Write a message to the message line

   protected void displayMessage(String message)   {
      msgLine.setText(message);
   }

   // Get the server name

   public String getServer()  {
     // Returns the constructor's server value; text typed into the field is not copied back here.
     return serverName;
   }

   // Get the source name

   public String getSource() {
    // Returns the constructor's source value, not the field's current text.
    return sourceName;
   };

   // Test method

   public static void main(String[]args) {
     System.out.println("Welcome to class IFSFilePrompt");
     // Opens an open prompt in command-line mode, so OK sends nothing and closing exits.
     new IFSFilePrompt(true,true,"OS400","/home/mydir/myfile.cpp","");
   }

   // Interface method: field changed

   public void textFieldChanged(TextField a_field) {
   }


private String showFileDialog( AS400 system,
                                       String dialogTitle,
                                       String okText,
                                       String cancelText
                                       ) {

        String fname;
        fname="";
        try 
        {
            // The FILE service is opened before the dialog lists files and disconnected after the
            // dialog closes normally.
            system.connectService(AS400.FILE);

            // A fresh AWT Frame serves as the dialog's parent and is disposed once a choice is
            // made.
            Frame f = new Frame();
            // show File Dialog

            IFSFileDialog d = new IFSFileDialog( f, dialogTitle, system );   
            FileFilter[] filter = new FileFilter[1];
            // A single filter showing every file, made the active one by index 0.
            filter[0] = new FileFilter("*.*", "*.*"); 
            d.setFileFilter(filter,0);   

            d.setOkButtonText(okText);
            d.setCancelButtonText(cancelText);
            // Browsing starts at the IFS root.
            d.setDirectory("/");
            
            // Only OK yields a path; any other result leaves the empty string.
            if (d.showDialog() == IFSFileDialog.OK)
               fname = d.getAbsolutePath();
            f.dispose();
            system.disconnectService(AS400.FILE);

        }
        catch (Exception ex)
        {
            // Any failure while connecting or showing the dialog yields an empty name and puts the
            // exception text on the message line.
            fname="";
            this.displayMessage("Dialog operation failed"+ex);        	
        }

        return fname;
    }   

}
