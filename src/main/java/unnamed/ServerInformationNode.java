package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Settings page for one server. In CODE-server mode the title is the CODE server name and there is
 * no server name or password. Otherwise the title is the server name. A title of " " marks the
 * page for a new server.
 */
public class ServerInformationNode extends PreferenceNode {
   private ResourceBundle SINodeStrings
      = ResourceBundle.getBundle("SINodeStrings", Locale.getDefault());
   private ListDataListener listListener;
   private boolean strcodeServer = false;
   private CommunicationConsole owner;
   private String servername;
   private String codename;
   private String userid;
   private String password;
   private JTextField as400Name;
   private JTextField code400Name;
   private JTextField userID;
   private JPasswordField passwd;
   private JPasswordField passwdconfirm;
   private JButton change;
   private JButton delete;
   private JButton shutdown;
   private JButton checkPTFs;
   private evfCons api;
   private JLabel as400NameLabel;
   private JLabel passwdLabel;
   private JLabel passwdconfirmLabel;
   JPanel page;
   JPanel ptfList;
   private TableSorter sorter;
   JProgressBar progress;
   private boolean buildingPTFList = false;
   private boolean getCname = false;
   private String[] serverlist = null;


   public ServerInformationNode(String text, evfCons api, CommunicationConsole owner, boolean cl) {
      this.owner = owner;
      this.api = api;
      this.strcodeServer = cl;

      // Initialize the CODE Server Names / Server names
      if( strcodeServer ) {
         strcodeServer = true;
         codename = text;
         servername = "";
         password = "";
         userid = this.api.ccGetUserID(codename);
      } else {
         servername = text;
         codename   = this.api.ccGetCODEServerName( servername );
         password   = this.api.ccGetUserPassword(servername);
         userid     = this.api.ccGetUserID(servername);
         // if no password, assign it to an empty string
         if( password == null )
           password = "";
      }

      // codename is read without a null check, so ccGetCODEServerName must not return null. A
      // known CODE server name is kept rather than regenerated.
      if( codename.length() > 0 )
         getCname = true;

      if( userid == null )
        userid = "";

      setTitle(text);

      setDescription(SINodeStrings.getString("DESCRIPTION"));
   }


   public Component buildClient() {
      page = new JPanel( new BorderLayout(5,5) );
      page.add( createServerInfo(), BorderLayout.NORTH);
      createNULLPTFList();
      page.add( ptfList, BorderLayout.CENTER );
      return page;
   }

   /**
    * getCname false means the CODE server name may still be regenerated from the server name. The
    * field is uppercased before comparing, while codename is compared as stored. In CODE-server
    * mode, getCname is never cleared.
    */
   private void checkCname() {
      // verify that the code400Server name is different than given, if so, generate a new one
      if( !code400Name.getText().toUpperCase().equals(codename) && strcodeServer==false )
          getCname = false;
      else if( codename.trim().length() > 0 )
          getCname = true;

   }

   private JPanel createEastPanel() {
      Container east = new JPanel( new GridLayout( 5, 1 ) );

      // make the needed buttons
      change = new JButton( SINodeStrings.getString("CHANGE") );
      change.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             saveChange();
         }
      });

      delete = new JButton( SINodeStrings.getString("DELETE") );
      delete.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // verify that we have a name in the box (not the new server's page)
            if( servername.length() > 0 && !servername.equals(" ") ) {
               // delete this server
               api.ccDeleteServer( servername );
               // remove the displayed data
               delete();
               // set the owner to refresh
               owner.refresh();
            }
         }
      });

      shutdown = new JButton( SINodeStrings.getString("SHUTDOWN") );
      shutdown.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           if( api != null ) {
              // send a shutdown message to the code400 server
              api.ccShutdownServer( code400Name.getText().toUpperCase() );

              // refresh the buttons
              refreshButtons();
              // A CODE-server page is taken out of the tree once its server is shut down.
              if( strcodeServer )
                  delete();
           }
         }
      });

      progress = new JProgressBar();

      checkPTFs = new JButton( SINodeStrings.getString("CHECKPTFS") );
      checkPTFs.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // disable the buttons
            disableAllButtons();

            // remove the existing ptf
            if( ptfList != null )
                page.remove( ptfList );

            page.updateUI();

            if( api != null && progress != null ) {
                // A height of 1 keeps the bar from stretching the grid cell.
                progress.setMaximumSize( new Dimension( progress.getMaximumSize().width, 1) );
                progress.setOrientation( JProgressBar.HORIZONTAL );
                progress.setStringPainted(true);
                progress.setMinimum( 0 );
                progress.setValue( 0 );
                progress.setBorderPainted( true );
                // A listener is added on each check; it removes itself once the bar is full. The
                // page is changed inside invokeLater, because the worker sets the value.
                progress.addChangeListener( new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        final ChangeListener listener = this;
                        // the worker's progress: the page changes on the Swing thread
                        SwingUtilities.invokeLater( new Runnable() { public void run() {
                        // The listener acts only when the bar is full. With minimum 0 and maximum
                        // 100, value 99 gives 0.99 and nothing happens; value 100 gives 1.0, and
                        // the freshly built ptfList is put back on the page.
                        if( progress.getPercentComplete()  == 1.0 ) {
                            progress.removeChangeListener( listener );   // one listener for each check
                            progress.setVisible( false );
                            page.add( ptfList, BorderLayout.CENTER );
                            refreshButtons();
                        }
                        page.updateUI();
                        }});
                    }
                });

                // give the progress bar to evfCons
                api.setProgressBar( progress );
                // turn it on
                progress.setVisible( true );
                progress.grabFocus();
            }

            // fill the ptf list

            SwingWorker ptfListThread = new SwingWorker() {
                public Object construct() {
                    return createPTFList();
                }
            };
            // call the create ptf's
            ptfListThread.start();
         }
      });

      // add the buttons to the panel
      east.add( change );
      east.add( delete );
      east.add( shutdown );
      east.add( checkPTFs );

      // add the progress bar to the panel
      east.add( progress );

      progress.setVisible(false);

      JPanel eastpanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
      eastpanel.add( east );

      return eastpanel;
   }

   private JPanel createFieldas400Name() {
      JPanel panel = new JPanel( new GridLayout( 2,1) );
      // create the label and the field box
      as400NameLabel = new JLabel( SINodeStrings.getString("AS400NAME") );

      // ServerNameDocument drops spaces from anything typed or pasted.
      as400Name = new JTextField( new ServerNameDocument(), "", 0);
      as400Name.getDocument().addDocumentListener( new DocumentListener() {
         public void changedUpdate(DocumentEvent e) {
           // generate CODE server name here if null
           if( api != null ) {
              if( as400Name.getText() != null ) {
                  // set the code server name if it is not already set
                  if( !getCname ) {
                      // A name is generated only while the user has not chosen one: the stored
                      // codename is empty, or the field still shows it. Setting code400Name here
                      // runs checkCname, which keeps getCname false as long as the field differs
                      // from codename.
                      if( codename.length() == 0 || codename.equals( code400Name.getText() ) ) {
                         code400Name.setText( api.ccGenCODEServerName( as400Name.getText() ) );
                      }
                  }
              }
           }
           // make the color white
           as400Name.setBackground( Color.white );
           refreshButtons();
         }

         public void insertUpdate(DocumentEvent e) {
           // generate CODE server name here if null
           if( api != null ) {
              if( as400Name.getText() != null ) {
                  // set the code server name if it is not already set
                  if( !getCname ) {
                      if( codename.length() == 0 || codename.equals( code400Name.getText() ) ) {
                         code400Name.setText( api.ccGenCODEServerName( as400Name.getText() ) );
                      }
                  }
              }
           }
           // make the color white
           as400Name.setBackground( Color.white );
           refreshButtons();
         }

         public void removeUpdate(DocumentEvent e) {
           // generate CODE server name here if null
           if( api != null ) {
              if( as400Name.getText() != null ) {
                  // set the code server name if it is not already set
                  if( !getCname ) {
                      if( codename.length() == 0 || codename.equals( code400Name.getText() ) ) {
                         code400Name.setText( api.ccGenCODEServerName( as400Name.getText() ) );
                      }
                  }
              }
           }
           // make the color white
           as400Name.setBackground( Color.white );
           refreshButtons();
         }
      });
      panel.add( as400NameLabel );
      panel.add( as400Name );
      return panel;
   }

   private JPanel createFieldcode400Server() {
      JPanel panel = new JPanel( new GridLayout(2,1) );

      // create the label and server field
      JLabel label = new JLabel( SINodeStrings.getString("CODESERVERNAME") );
      // The CODE server name holds at most 8 characters. An insert that would pass 8 is dropped
      // whole, not cut: with 6 characters present, pasting "ABC" (9 in all) inserts nothing. A
      // generated name longer than 8 leaves the field empty, because setText removes the old text
      // before inserting.
      code400Name = new JTextField( new PlainDocument(){
         public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {
            if( str != null && getLength() + str.length() <= 8 )
               super.insertString( offs, str, a );
            return;
         }
      }
      , "", 8);
      code400Name.setColumns( 8 );
      code400Name.getDocument().addDocumentListener( new DocumentListener() {
         public void changedUpdate(DocumentEvent e) {
            // set the color to white
            code400Name.setBackground( Color.white );
            // the code server name given is not generated
            checkCname();

            refreshButtons();
         }

         public void insertUpdate(DocumentEvent e) {
            // set the color to white
            code400Name.setBackground( Color.white );
            // the code server name given is not generated
            checkCname();

            refreshButtons();
         }

         public void removeUpdate(DocumentEvent e) {
            // set the color to white
            code400Name.setBackground( Color.white );
            // the code server name given is not generated
            checkCname();

            refreshButtons();
         }
      });


      panel.add( label );
      panel.add( code400Name );
      return panel;
   }

   private Box createFieldpasswd() {
      Box panel = Box.createVerticalBox();
      // create the label and server field
      passwdLabel = new JLabel( SINodeStrings.getString("PASSWD") );
      passwd = new JPasswordField(  );
      passwd.getDocument().addDocumentListener( new DocumentListener() {
         public void changedUpdate(DocumentEvent e) {
            refreshButtons();
         }

         public void insertUpdate(DocumentEvent e) {
            refreshButtons();
         }

         public void removeUpdate(DocumentEvent e) {
            refreshButtons();
         }
      });

      panel.add( passwdLabel );
      panel.add( passwd );

      // create the label and confirmation box
      passwdconfirmLabel = new JLabel( SINodeStrings.getString("PASSWDCONFIRM") );
      passwdconfirm = new JPasswordField(  );
      passwdconfirm.getDocument().addDocumentListener( new DocumentListener() {
         public void changedUpdate(DocumentEvent e) {
            refreshButtons();
         }

         public void insertUpdate(DocumentEvent e) {
            refreshButtons();
         }

         public void removeUpdate(DocumentEvent e) {
            refreshButtons();
         }
      });
      panel.add( passwdconfirmLabel );
      panel.add( passwdconfirm );

      return panel;
   }

   private JPanel createFielduserID() {
      JPanel panel = new JPanel( new GridLayout(2,1) );

      // create the label field
      JLabel label = new JLabel( SINodeStrings.getString("USERID") );
      userID = new JTextField(  );
      userID.setColumns( 10 );
      userID.getDocument().addDocumentListener( new DocumentListener() {
         public void changedUpdate(DocumentEvent e) {
            refreshButtons();
         }

         public void insertUpdate(DocumentEvent e) {
            refreshButtons();
         }

         public void removeUpdate(DocumentEvent e) {
            refreshButtons();
         }
      });
      panel.add( label );
      panel.add( userID );

      return panel;
   }

   /* this panel is used before the ptf list is completed */
   private JPanel createNULLPTFList() {
      // Also used at startup, before any progress listener exists. Moving the bar to max-1 and
      // then max lets a running check's listener fire once the panel is complete.
      if( progress != null )
        progress.setValue( progress.getMaximum() - 1 );

      buildingPTFList = true;
      ptfList = new JPanel( new BorderLayout() );
      JLabel ptfLabel = new JLabel("PTF List");
      // A single empty row, with a Boolean in the first column, gives the table its column types
      // before any list is loaded.
      Object[][] ptfarray = { { new Boolean(false), "", "", "" } };
      PTFTableModel model = new PTFTableModel( ptfarray );

      JTable table = new JTable(  model );
      // give different sizes
      table.getColumnModel().getColumn( 0 ).setPreferredWidth( 1 );
      // Column 0 holds the Boolean flag and is kept very narrow.
      table.getColumnModel().getColumn( 0 ).setMaxWidth( 2 );
      table.getColumnModel().getColumn( 0 ).setResizable( false );
      table.getColumnModel().getColumn( 1 ).setPreferredWidth( 10 );
      table.getColumnModel().getColumn( 2 ).setPreferredWidth( 10 );
      table.getColumnModel().getColumn( 3 ).setPreferredWidth( 20 );

      JScrollPane scroller = new JScrollPane( table );
      // add the labels
      ptfList.add( ptfLabel );
      // add the ptf list
      ptfList.add( scroller );

      if( progress != null )
        progress.setValue( progress.getMaximum() );

      buildingPTFList = false;

      return ptfList;

   }

   /**
    * Runs from the worker started by Check PTFs. ptfList is reassigned first but filled before the
    * progress reaches its maximum. So when the listener re-adds ptfList at 1.0, it gets the
    * finished panel. A null list from ccGetPTFList falls back to the one-row placeholder.
    */
   final JPanel createPTFList() {
      buildingPTFList = true;

      ptfList = new JPanel( new BorderLayout() );
      JLabel ptfLabel = new JLabel("PTF List");
      Object[][] ptfarray = null;

      ptfarray = api.ccGetPTFList( code400Name.getText().toUpperCase() );

      if( progress != null )
        progress.setValue( progress.getMaximum() - 1 );

      // check to make sure its not empty
      if( ptfarray == null ) {
        return createNULLPTFList();
      } else {
          PTFTableModel model = new PTFTableModel( ptfarray );
          sorter = new TableSorter( model );
          JTable table = new JTable(  sorter );
          // give different sizes
          table.getColumnModel().getColumn( 0 ).setPreferredWidth( 1 );
          table.getColumnModel().getColumn( 0 ).setMaxWidth( 2 );
          table.getColumnModel().getColumn( 0 ).setResizable( false );
          table.getColumnModel().getColumn( 1 ).setPreferredWidth( 10 );
          table.getColumnModel().getColumn( 2 ).setPreferredWidth( 10 );
          table.getColumnModel().getColumn( 3 ).setPreferredWidth( 20 );

          JScrollPane scroller = new JScrollPane( table );
          table.setSelectionForeground( Color.black );
          table.setSelectionBackground( Color.yellow );

          table.setCellSelectionEnabled( false );
          table.setColumnSelectionAllowed( false );

          sorter.setTable( table );

          table.getSelectionModel().addListSelectionListener( new ListSelectionListener(){
             public void valueChanged(ListSelectionEvent e) {
              sorter.reselectItems();
             }
          });
          sorter.addMouseListenerToHeaderInTable( table );

          // add the labels
          ptfList.add( ptfLabel );
          // add the ptf list
          ptfList.add( scroller );

          if( progress != null )
            progress.setValue( progress.getMaximum() );
      }

      buildingPTFList = false;
      return ptfList;
   }

   private JPanel createServerInfo() {
      // create the panel for the gridlayout
      JPanel panel = new JPanel( new BorderLayout() );
      panel.setBorder( new TitledBorder( SINodeStrings.getString("SERVER_INFO") ) );
      // add the top panel
      panel.add( createFieldas400Name(), BorderLayout.NORTH );
      // add the west panel
      panel.add( createWestPanel(), BorderLayout.WEST );
      // add the east panel
      panel.add( createEastPanel(), BorderLayout.EAST );
      return panel;
   }

   private JPanel createWestPanel() {
      JPanel panel = new JPanel( new BorderLayout() );

      panel.add( createFieldcode400Server(), BorderLayout.NORTH  );

      panel.add( createFielduserID(), BorderLayout.CENTER );

      // create the panel for the password fields
      panel.add( createFieldpasswd(), BorderLayout.SOUTH );

      return panel;
   }

   /**
    * The node itself is the event source, and the indices are -1, so the listener has to identify
    * the node by source. Without a listener nothing happens.
    */
   private void delete() {
      // delete the data fields and pass this unused node to the tree
      if( listListener != null )
          listListener.intervalRemoved( new ListDataEvent( this, ListDataEvent.INTERVAL_REMOVED, -1, -1 ) );
   }

   private void disableAllButtons() {
      // disable all of the buttons
      checkPTFs.setEnabled( false );

      delete.setEnabled( false );
      change.setEnabled( false );
      shutdown.setEnabled( false );
   }

   /**
    * The help viewer runs as a separate process; failure to start it is only logged.
    */
   public void displayHelp() {
      String line = "codehelp 500 commcon.idm";
      Runtime r = Runtime.getRuntime();
      try {
        r.exec( line );
      } catch( IOException e) {
        api.ccLogError("ServerSettingsNode:displayHelp:"+e);
      }
   }

   /**
    * o must be an evfCons, or the cast throws. serverlist feeds the duplicate-name check in
    * refreshButtons. Every field is shown first, then hidden again for a page without a server
    * name that ccIsSTRCODEServer reports as 1.
    */
   public void displaySettings(Object o) {
      api = (evfCons)o;
      // get the list of server names so that duplicates may be avoided
      serverlist = api.ccGetServerList();

      userid = api.ccGetUserID(codename);

      if( userid == null )
        userid = "";

      refresh();

      as400Name.setVisible( true );
      as400NameLabel.setVisible( true );
      code400Name.setEnabled( true );
      passwd.setVisible( true );
      passwdconfirm.setVisible( true );
      passwdLabel.setVisible( true );
      passwdconfirmLabel.setVisible( true );
      userID.setEnabled( true );

      // if it is a code server, disable the fields above
      if( servername.length() <= 0 || servername.equals(" ") )
          if( codename != null )
              if( api.ccIsSTRCODEServer( codename ) == 1 ) {
                  as400Name.setVisible( false );
                  as400NameLabel.setVisible( false );
                  code400Name.setEnabled( false );
                  passwd.setVisible( false );
                  passwdconfirm.setVisible( false );
                  passwdLabel.setVisible( false );
                  passwdconfirmLabel.setVisible( false );
                  userID.setEnabled( false );
              }
   }

   public String getCODEServerName() {
      return codename;
   }

   /**
    * Three cases. A normal page reloads from api. The new-server page, titled " ", is blanked.
    * Otherwise, when api is null or the fields are not built, the current values are kept. Both
    * password fields get the same value, so the confirmation matches.
    */
   public void refresh() {
     if( api != null && as400Name != null && getTitle().equals(" ") == false ) {
         // set the titles
         if( strcodeServer ) {
            strcodeServer = true;
            codename = getTitle();
            servername = "";
            password = "";
            userid = api.ccGetUserID(codename);
         } else {
            servername = getTitle();
            codename   = api.ccGetCODEServerName( servername );
            password   = api.ccGetUserPassword(servername);
            userid     = api.ccGetUserID(servername);
            // if no password, assign it to an empty string
            if( password == null )
              password = "";
         }

         if( codename.length() > 0 )
            getCname = true;

         if( userid == null )
            userid = "";
     } else if( getTitle().equals(" ") ) {
         servername = " ";
         codename = "";
         userid = "";
         password = "";
     }

     // The server name is set before the CODE server name on purpose. Setting as400Name fires its
     // listener, which can fill code400Name with a generated name; setting code400Name next makes
     // the stored name win.
     if( as400Name != null ) {
        as400Name.setText( servername );
        code400Name.setText( codename );
        userID.setText( userid );

        passwd.setText( password );
        passwdconfirm.setText( password );

        refreshButtons();

        as400Name.grabFocus();
     }
   }

   /**
    * Does nothing until the fields are built. Change is enabled only when all of these hold:
    * normal (not CODE-server) mode, a server name is entered, a user ID is given unless both
    * password fields are empty, some value differs from the stored one, no duplicate is found, and
    * the server is not active. Names and the password are compared ignoring case, and the user ID
    * after trimming. So changing only the case of the password does not enable Change.
    */
   final void refreshButtons() {
      if( as400Name == null )
        return;
      boolean allowedToChange = false;
      boolean duplicate = false;

      // the default CODE servers cannot be deleted, nor the new server's page
      if( strcodeServer || getTitle().equals(" ") ) {
          delete.setEnabled( false );
      } else {
        if( api.GetServerActive( codename ) )
           delete.setEnabled( false );
        else
           delete.setEnabled( true );
      }

      // check all of the fields to ensure security
      if( strcodeServer == false ) {
          // if the name field is completed
          if( as400Name.getText().length() > 0 ) {
             // need a user ID unless both password fields are empty
             if( userID.getText().length() > 0 ||
                 (  new String( passwd.getPassword() ).length() == 0 &&
                    new String( passwdconfirm.getPassword() ).length() == 0 ) ) {
                 // make sure that there are changes
                 if( !as400Name.getText().toUpperCase().equals( servername.toUpperCase() ) ||
                     !code400Name.getText().toUpperCase().equals( codename.toUpperCase() ) ||
                     !userID.getText().trim().toUpperCase().equals( userid.toUpperCase() ) ||
                     !password.toUpperCase().equals( new String(passwd.getPassword()).toUpperCase() ) ) {
                     // allow the changes to happen, and check for possible
                     // inconsistencies
                     allowedToChange = true;
                     // now check the CODE Server order list, and the serverlist for duplicate entries
                     String[] list = api.ccGetCODEServerOrderList();
                     // check to make sure list exists, if so - verify that the
                     // name doesn't already exist
                     if( list != null && list.length > 0 ) {
                        // A CODE server name is checked for duplicates only when the user chose it
                        // and it differs from the stored one.
                        if( !getCname ) {
                              // check to ensure that the names don't equal another
                              // verify that the codeStartServer name doesn't already exist
                              if( !code400Name.getText().toUpperCase().equals( codename ) ) {
                                  // check to see if that name doesn't exist yet
                                  boolean test = false;
                                  for( int i = 0 ; i < list.length && test==false ; i++ ) {
                                     if( code400Name.getText().toUpperCase().equals( list[i] ) )
                                       test = true;
                                  }
                                  // if the name exists already, change its color
                                  if( test ) {
                                      duplicate = true;
                                      code400Name.setBackground( Color.yellow );
                                      // then beep to get their attention
                                      Toolkit.getDefaultToolkit().beep();
                                  }
                              }
                        }
                     }

                     // check the server list for a duplicate name
                     if( serverlist != null && serverlist.length > 0 ) {
                         // Keeping the stored name unchanged is never a duplicate.
                         if( !as400Name.getText().toUpperCase().equals( servername ) ) {
                              // check to see if that name doesn't exist yet
                              boolean test = false;
                              for( int i = 0 ; i < serverlist.length && test==false ; i++ ) {
                                 if( as400Name.getText().toUpperCase().equals( serverlist[i] ) )
                                   if( ! as400Name.getText().toUpperCase().equals( servername ) )
                                     test = true;
                              }
                              // if the name exists already, change its color
                              if( test ) {
                                  duplicate = true;
                                  as400Name.setBackground( Color.yellow );
                                  // then beep to get their attention
                                  Toolkit.getDefaultToolkit().beep();
                              }
                         }
                     }

                     // make sure that the server is not active, don't change
                     // anything if it is
                     // let the button go to active, unless the server is
                     change.setEnabled( !api.GetServerActive( codename ) );

                 }
             }
          }
      }

      // When a duplicate is found, allowedToChange is already true, so the yellow background
      // survives this reset; duplicate then disables the buttons below.
      if( allowedToChange == false ) {
          change.setEnabled( false );
          // set the background color to a good color again
          as400Name.setBackground( Color.white );
          code400Name.setBackground( Color.white );
      }

      // the shutdown button is only enabled while the server is running
      if( api.GetServerActive( codename ) ) {
           shutdown.setEnabled( true );
      } else {
         shutdown.setEnabled( false );
      }

      // check the check ptf's button
      if( change.isEnabled() == false && code400Name.getText().length() != 0 )
          checkPTFs.setEnabled( true );
      else
          checkPTFs.setEnabled( false );

      if( duplicate )
          // disable all buttons
          disableAllButtons();

   }


   /**
    * The local servername and codename shadow the fields and are uppercased. A confirmation
    * mismatch beeps and saves nothing.
    */
   private void saveChange() {
       // grab the server name
       String servername = as400Name.getText().toUpperCase();

       if( api != null ) {
           // grab the rest of the info
           String codename = code400Name.getText().toUpperCase();
           userid = userID.getText().trim();
           password = new String( passwd.getPassword() );

           // check for correct password
           if( !new String( passwdconfirm.getPassword() ).equals( password ) ) {
               Toolkit.getDefaultToolkit().beep();
               passwd.grabFocus();
               return;
           }

           // make sure that the servername is different
           if( !servername.equals( this.servername.toUpperCase() ) ) {
               this.servername = servername;
               // delete the existing data, creating a new one

               if( listListener != null ) {
                  // remove this item from the list
                  // check if the name is not blank

                  if( getTitle().length() > 0 )
                     api.ccDeleteServer( getTitle() );

                  listListener.intervalRemoved( new ListDataEvent( this, ListDataEvent.INTERVAL_REMOVED, -1, -1 ) );

                  setTitle( this.servername );
                  // add the server name to the ini with no data
                  api.ccAddServer( servername );
                  // make sure the codename is set correctly
                  this.codename = codename;
                  // set the CODE server name
                  api.ccSetCODEServerName( servername , codename );
                  // set the user IDs
                  api.ccSetUserIDPWD( servername, userid, password );

                  // From now on the CODE server name counts as chosen, so typing a server name no
                  // longer regenerates it.
                  getCname = true;

                  // initiate an addition
                  listListener.intervalAdded( new ListDataEvent( this, ListDataEvent.INTERVAL_ADDED, -1, -1 ) );
               }

           } else {
               // grab the CODE name and compare to what we've got already
               if( !codename.equals( this.codename ) && strcodeServer==false ) {
                   this.codename = codename;
                   api.ccSetCODEServerName( servername, codename );
                   if( listListener != null )
                       listListener.contentsChanged( new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, -1, -1 ) );

               }
               // the CODE server name is no longer generated
               getCname = true;
               api.ccSetUserIDPWD( servername, userid, password );
           }
       }

        // The stored values now equal the fields, so Change turns off and Check PTFs can turn on.
        refreshButtons();
   }

   public void setListDataListener( ListDataListener l ) {
      listListener = l;
   }

}
