package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuidePage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* This is the fifth page of the wizard for generating Java Bean sample code.
*/
public class RPGJavaSGPage5 extends GuidePage
  implements ActionListener, ListSelectionListener, RPGJavaPage, MouseListener
{

   private RPGJavaSG    base         = null;
   private StringBuffer pLine        = null;
   private Constructor  ctorObj      = null;
   private int          nbrParms     = 0;

   // table, info and status components
   private RPGJavaSGParmTableModel parmListModel;
   private JTable                  parmList;
   private JTextField              infoLine;
   private JTextField              statusLine;
   private JScrollPane             jsp;

   // elements for right-click popup menu
   private JPopupMenu popup;
   private JMenuItem  editMI;

   // resource strings
   private ResourceBundle rpgstrings;




/**
 * Instantiates new page, sets up GUI elements.
 * @param b    Base wizard frame.
 */
   public RPGJavaSGPage5( RPGJavaSG b )
   {
      super( b );
      base = b;

      rpgstrings = base.getRPGStrings();

      // set up info line at top of JPanel
      infoLine = new JTextField( 30 );
      infoLine.setEditable( false );
      infoLine.setBorder( BorderFactory.createLoweredBevelBorder() );
      infoLine.setText( rpgstrings.getString( "LABEL_PARAMETERS_0" ) );

      // status line goes at bottom of JPanel
      statusLine = new JTextField( 30 );
      statusLine.setEditable( false );
      statusLine.setBorder( BorderFactory.createLoweredBevelBorder() );
      statusLine.setFont( new Font( "Courier New", Font.PLAIN, 10 ) );

      // set up list of method parameters
      parmListModel = new RPGJavaSGParmTableModel( rpgstrings );
      parmList = new JTable( parmListModel );
      parmList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
      parmList.setPreferredScrollableViewportSize( new Dimension(530, 150) );
      // Each selection change refreshes the status line and the Done button through valueChanged.
      parmList.getSelectionModel().addListSelectionListener( this );
      // Auto-resize is off so the widths set on the next line are kept. The horizontal scroll bar
      // then appears when the columns are wider than the viewport.
      parmList.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
      parmListModel.setColumnSizes( parmList, parmList.getColumnModel() );

      jsp = new JScrollPane( parmList,
                             ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                             ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );

      // Content panel with BorderLayout: info line on top, the scrolling
      // table in the middle, status line at the bottom.
      JPanel cp = new JPanel( new BorderLayout() );
      cp.add( infoLine, BorderLayout.NORTH );
      cp.add( jsp, BorderLayout.CENTER );
      cp.add( statusLine, BorderLayout.SOUTH );

      // Width 1 and height 2 grid cells. Passing fill as true routes through the override below,
      // which makes the panel stretch both ways.
      addComponent( cp, getNextRow(), 0, 1, 2, true );
      addFillerLine();

      // build right-click menu - user can "edit" existing parms, nothing else
      popup = new JPopupMenu();
      editMI = new JMenuItem( rpgstrings.getString( "POPUP_EDIT" ) );
      editMI.addActionListener( this );
      popup.add( editMI );

      parmList.addMouseListener( this );
      parmList.setToolTipText( rpgstrings.getString( "TIP_PARAMETERS" ) );

      // give focus to the table
      parmList.requestFocus();
   }




/**
* Only action listener is on right-click popup menu.
*/
   public void actionPerformed( ActionEvent e )
   {
      if (e.getSource() == editMI) 
      {
         int row = getSelectedIndex();

         // The Java type is passed to the dialog but never copied back. Only the RPG name, type,
         // length and decimals can be changed.
         String javaType = parmListModel.getType( row );
         String rpgName  = parmListModel.getRPGName( row );
         String rpgType  = parmListModel.getRPGType( row );
         String rpgLen   = parmListModel.getRPGLength( row );
         String rpgDec   = parmListModel.getRPGDecimals( row );

         RPGJavaSGParmDialog dialog = 
           new RPGJavaSGParmDialog( base, false, null, 
                                    javaType, rpgName, rpgType, rpgLen, rpgDec );
         dialog.setVisible( true );
         // Edited values reach the model only when the dialog reports OK. A cancel leaves the row
         // unchanged.
         if (dialog.wasOKPressed() == true)
         {
            // copy edited fields back to model, force table to repaint
            parmListModel.setRPGName( row, dialog.getRPGName() );
            parmListModel.setRPGType( row, dialog.getRPGType() );
            parmListModel.setRPGLength( row, dialog.getRPGLength() );
            parmListModel.setRPGDecimals( row, dialog.getRPGDecimals() );
            // The change event makes the table redraw the edited cells.
            parmListModel.fireTableDataChanged();
         }
         // The frame repaints whether the dialog was accepted or cancelled.
         base.repaint();
      }
   }




/**
* this calls the superclass addComponent to do the adds but then it
* gets the layout of the panel and, for objects added with fill set,
* sets fill=Both.
*/
   public void addComponent( JComponent   c,
                             int          row,
                             int          column,
                             int          width,
                             int          height,
                             boolean      fill )
   {
      super.addComponent( c, row, column, width, height, fill );
      if (fill == true)
      {
         // The cast requires this page's layout to be a GridBagLayout. getConstraints returns a
         // copy, so the change has to be stored back with setConstraints to take effect.
         GridBagLayout gblLayout = (GridBagLayout) this.getLayout();
          // get a reference to the constraints object for a control
         GridBagConstraints gbcConstraints = gblLayout.getConstraints( c );
         gbcConstraints.fill = GridBagConstraints.BOTH;
         // update layout info for the control
         gblLayout.setConstraints( c, gbcConstraints );
      }
   }




/**
* Use pop-up menu for list box.
*/
   private void checkForPopup( MouseEvent e )
   {
      Component cmp = e.getComponent();
      if (e.isPopupTrigger() == true)
      {
         if (cmp == parmList)
         {
            int row = parmList.rowAtPoint( e.getPoint() );
            // The row under the pointer is selected first, so Edit acts on the row that was
            // right-clicked.
            parmList.setRowSelectionInterval( row, row );
            popup.show( cmp, e.getX(), e.getY() );
         }
      }
   }




/**
* Verify the RPG names in the grid when user hits Done.
*/
   public boolean finalPressed()
   {
      int newRow = 1;
      // Whether the wizard may finish depends on the name check over the grid.
      return base.verifyName( this, parmList );
   }




/**
* <code>okToEnableFinal</code> is implemented for this page.
*
* @return boolean  Returns <code>true</code> always.
*/
   public boolean okToEnableFinal()
   {
      return (true); 
   }
   
   
   
   
/**
* Unused method left in place because it needs to be declared in order
* to implement the <code>RPGJavaPage</code> interface.
*
* @param  lines Should be Vector of String, not used.
*/
   public void genFieldCode( Vector lines ) 
   { }




/**
* Unused method left in place because it needs to be declared in order
* to implement the <code>RPGJavaPage</code> interface.
*
* @param lines Should be Vector of String, not used.  */
   public void genMethodCallCode( Vector lines )
   { }




/**
* Unused method left in place because it needs to be declared in order
* to implement the <code>RPGJavaPage</code> interface.
*
* @param lines Should be Vector of String, not used.  */
   public void genProcCode( Vector lines )
   { }




/**
* Unused method left in place because it needs to be declared in order
* to implement the <code>RPGJavaPage</code> interface.
*
* @param lines Should be Vector of String, not used.  */
   public void genProtoCode( Vector lines )
   { }
   
   
   
   
/**
* Generates RPG IV code statements to invoke constructor for a Java Bean object.  
* The object is only instantiated when its reference is <code>*NULL</code>.  
*
* @param lines        Vector which holds lines of code to be returned.
* @param objectName   Name of the object reference field.
* @param ctorCall     Name of the constructor prototype to call.  
*/
   public void generateJavaCtorCall( Vector lines, 
                                     String objectName,
                                     String ctorCall )
   {
      StringBuffer sb = new StringBuffer("");

      sb.append( "     C* Instantiate object of Java class " );
      sb.append( base.getClassName() );
      String _line = sb.toString();

      // inserts a 'C*' line of correct length into the Vector        
      RPGJavaSG.addCommentLineToVector( lines, 'C', _line.length() );
      lines.addElement( _line );
      RPGJavaSG.addCommentLineToVector( lines, 'C', _line.length() );

      // init code style for call to constructor
      sb = new StringBuffer("     C                   IF        ");
      // The EVAL is wrapped in IF ... = *NULL and the ENDIF below, so the constructor runs only
      // while the reference is still unset.
      sb.append( objectName );
      sb.append( " = *NULL" );
      RPGJavaSG.addToVector( lines, sb.toString() );
      sb = new StringBuffer("     C                   EVAL      ");
      sb.append( objectName );
      sb.append( " = " );

      sb.append( ctorCall );
      
      // add list of parameters
      int max = parmListModel.getRowCount();
      if (max > 0)
      {
         sb.append( '(' );
         for (int i = 0; i < max; i++)
         {
            sb.append( parmListModel.getRPGName( i ) );
            // The separator goes only between names, so there is none at the end. Three rows give
            // "(a : b : c)". With zero rows no parentheses are written at all.
            if ((i+1) < max)
            {
               sb.append( " : " );
            }
         }
         sb.append( ')' );
      }
      RPGJavaSG.addToVector( lines, sb.toString() );
      lines.addElement( "     C                   ENDIF" );
   }
   
   
   
   
/**
* Generate prototype parm entries (continued lines on a parameter 
* list D-spec) for the parms to this constructor.
* <br>No return code - inserts lines into Vector.
*
* @param lines  Vector in which to insert code.
*/
   public void generateJavaCtorParameterPrototypes( Vector lines )
   {
      StringBuffer max6 = new StringBuffer("     D                                     ");
      StringBuffer sb = null;
      int numParms = parmListModel.getRowCount();
      String baseName = "  parm";

      for (int i=0; i < numParms; i++)
      {
         // every parameter: the prototype matches the Java constructor
         {
            sb = new StringBuffer("     D* Parameter prototype declaration for Java type: ");
            sb.append( parmListModel.getType( i ) );
            lines.addElement( sb.toString() );
   
            // Prototype parameters are numbered from 1, so the first row becomes "parm1". The
            // names come from the row index, not from the RPG names in the table.
            sb = RPGJavaSG.addNameToSpec( lines, max6, baseName+Integer.toString( i+1 ) );
            char rpgType = parmListModel.getRPGTypeAsChar( i );

            sb = RPGJavaSGPage6.genRPGLenTypeDecsInfo( sb,
                       parmListModel.getRPGLengthPrintable(i), rpgType,
                       parmListModel.getRPGDecimalsPrintable(i) );
        
            // Integer and float parameters are passed by VALUE. Object parameters get CLASS(*JAVA
            // : '<java type>'). Every other type may get VARYING.
            if ((rpgType == 'I') || (rpgType == 'F'))
            {
               sb.append( "VALUE" );
            }
            else if (rpgType == 'O')
            {
               sb.append( "CLASS(*JAVA : '" );
               sb.append( parmListModel.getType(i)+"' )" );
            }
            else //  anything that has string data (character, string, text)
            {
               try
               {
                  // character fields longer than 1 are flagged as "varying"
                  if ( ((rpgType == 'C') || (rpgType == 'A')) &&
                       (Integer.parseInt(parmListModel.getRPGLength(i)) > 1) )
                  {
                     sb.append( "VARYING" );
                  }
               }
               catch (NumberFormatException e)
               {
                  // length is not numeric, no keyword added
               }
            }
            RPGJavaSG.addToVector( lines, sb.toString() );
         }
         // fresh prefix for the next "continuation" line
         max6 = new StringBuffer("     D                                     ");
      }
      // blank line ends the prototype block
      lines.addElement( "     " );
   }




/**
* Generate D-spec field declarations for the parameters of the
* constructor.
* <br>No return code - inserts lines into Vector.
*
* @param lines  Vector in which to insert code.
*/
   public void generateRPGParameterDeclarations( Vector lines )
   {
      // The S column marks each line as a stand-alone field. This differs from the blank prefix
      // used for prototype parameter lines.
      StringBuffer max6 = new StringBuffer("     D                 S                   ");
      StringBuffer sb = null;
      int numParms = parmListModel.getRowCount();

      // if at least one parameter, add explanatory comment line

      if (numParms > 0)
      {
         String line = "     D* Parameter field declarations for Java constructor: ";
         String byLine = new StringBuffer("     D*      in class ").
         append( base.getClassName() ).append( " in package " ).
         append( base.getPackageName() ).toString();
         // The box is sized to the longer of the two heading lines so that it covers both.
         RPGJavaSG.addCommentLineToVector( lines, 'D',
                       Math.max( line.length(), byLine.length() ) );
         lines.addElement( line );
         lines.addElement( byLine );
         RPGJavaSG.addCommentLineToVector( lines, 'D',
                       Math.max( line.length(), byLine.length() ) );
      }

      // cycle through parameters, add one S-spec for each
      
      for (int i=0; i < numParms; i++)
      {
         // Only rows flagged by getGenParm get a field declaration, but the prototype above lists
         // every row. The heading is still written whenever the table has any rows.
         if (parmListModel.getGenParm(i) == true)
         {
            sb = new StringBuffer("     D* Parameter field declaration for Java type: ");
            sb.append( parmListModel.getType( i ) );
            lines.addElement( sb.toString() );
   
            // The leading space is added before the name goes into the spec.
            sb = RPGJavaSG.addNameToSpec( lines, max6, " "+
                                         parmListModel.getRPGName( i ) );
   
            char rpgType = parmListModel.getRPGTypeAsChar( i );

            sb = RPGJavaSGPage6.genRPGLenTypeDecsInfo( sb,
                       parmListModel.getRPGLengthPrintable(i),
                       rpgType,
                       parmListModel.getRPGDecimalsPrintable(i) );
        
            if (rpgType == 'O')
            {
               sb.append( "CLASS(*JAVA : '" );
               sb.append( parmListModel.getType(i)+"' )" );
            }
            else if ( (rpgType == 'C') || (rpgType == 'A') )
            {
               try
               {
                  // character fields longer than 1 are declared as varying
                  if (Integer.parseInt(parmListModel.getRPGLength(i)) > 1)
                  {
                     sb.append( "VARYING" );
                  }
                  else
                  {
                     sb.append( "INZ" );
                  }
               }
               catch (NumberFormatException e)
               {
                  // length is not numeric, fall back to INZ
                  sb.append( "INZ" );
               }
            }
            else
            {
               sb.append( "INZ" );
            }
   
            lines.addElement( sb.toString() );
         }
         // fresh prefix for the next declaration line
         max6 = new StringBuffer("     D                 S                   ");
      }
      // add blank line so output doesn't run together
      lines.addElement( "     " );
   }




/**
* Returns index of selected row in the list (parameters listed here).
*
* @return int Index of selected item in list, first entry is 0.
*/
   private int getSelectedIndex()
   {
      return (parmList.getSelectedRow());
   }




/**
* Fetches parameter list, displays it for user to edit.
*
* @param  simpleRPGParmName Base name to use for RPG parameter fields.
*
* @return Integer.  Current number of parms for constructor.
*/
   public int loadParameters( String simpleRPGParmName )
   {
      Constructor refTest = base.getCtorObj();

      // The table is rebuilt only when the wizard's constructor differs by reference from the one
      // last loaded. Coming back to this page with the same constructor keeps the user's edits and
      // the current status line.
      if (ctorObj != refTest)
      {
         ctorObj = refTest;
         // The status line is cleared here because its text describes a row of the previous
         // constructor's table.
         statusLine.setText( "" );
         // use rootname of field to create base name method parms
         setRPGParmName( simpleRPGParmName );
         // generate entries needed for constructor, display on screen
         nbrParms = parmListModel.populate( ctorObj );
         // initial selection is first row in table
         if ( nbrParms > 0 ) parmList.setRowSelectionInterval( 0, 0 );
         String s = null;
   
         // set up label line to show class whose constructor is called,
         // using substitution code from the resource bundle.
         s = rpgstrings.getString( "LABEL_CTOR_PARAMETERS" );
         // The class name replaces the "&1" marker in the resource string, so translated text can
         // put the name wherever its grammar needs it.
         s = UIHelpers.stringSubstitute( s, "&1", base.getClassName() );
         infoLine.setText( s );
      }
      return (nbrParms);
   }




/**
* Runs a method to decide whether user right-clicked to bring up popup menu
*/
   public void mouseClicked( MouseEvent e )
   {
      // The popup check runs from clicked, pressed and released because platforms report the popup
      // trigger on different mouse events.
      checkForPopup( e );
   }
   




/**
* Empty method.  Required since MouseListener interface requires that this
* page implement all methods defined in this API.
*/
   public void mouseEntered(MouseEvent e)
   { }
   

   
   
/**
* Empty method.  Required since MouseListener interface requires that this
* page implement all methods defined in this API.
*/
   public void mouseExited(MouseEvent e)
   { }
   




/**
* Used as part of test to decide whether user right-clicked to bring up menu.
*/
   public void mousePressed( MouseEvent e )
   {
      checkForPopup( e );
   }
   




/**
* Used as part of test to decide whether user right-clicked to bring up menu.
*/
   public void mouseReleased( MouseEvent e )
   {
      checkForPopup( e );
   }




/**
* Next button is legal at all times.
* 
* @return Always True.
*/
   public boolean nextPressed()
   {
      return (true); 
   }
   




/**
* The <code>Prev</code> button is enabled.
*
* @return boolean Returns <code>true</code> always.
*/
   public boolean prevPressed()
   {
      return( true );
   }





/**
* Set up RPG field name for parameter to constructor.  Uses naming 
* scheme <code>j_</code><i>baseName</i><code>Parm</code>
*
* @param  baseName  Name of base object.
*/
   public void setRPGParmName( String baseName )
   {
      // Naming example: base name "cust" gives "j_custParm".
      parmListModel.setRPGName( 
            new StringBuffer("j_").append(baseName).append("Parm").toString());
   }




/**
* Enables or disables <code>Done</code> button every time the selection
* changes on the grid.  Also updates status line under grid.
*/
   public void valueChanged( ListSelectionEvent e )
   {
      base.enableDisableFinal();
      // this changes the related text on the status line
      statusLine.setText( parmListModel.toString( getSelectedIndex() ) );
      // Moving the caret to 0 shows the start of a long status line rather than its end.
      statusLine.setCaretPosition( 0 );
   }

}
