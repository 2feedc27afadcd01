/*
 * Shows an AWT window listing the RPG indicators of one editor document and the lines each appears
 * on. refresh() clears the list, asks RPGIndicators.getIndicators for a sorted RPGIndicatorList
 * and walks it with its cursor methods, adding one row per indicator followed by one "--> n" row
 * per line number. Activating a line-number row (double-click or Enter) sends that number to
 * RPGIndicators.positionToIndicator for the document in docName. The Refresh button rebuilds the
 * list for the same document, while refresh(String) first switches to another document.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class RPGIndicatorsFrame extends Frame implements ActionListener {
	Cursor btnCursor =Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	private TextField docnameText;
	private Button refreshButton;
	private List indicatorList;
	private String docName;

//**********************************************************/
//* Constructor for frame for RPGIndicators viewer       **/
//*                                                      **/
//* @param docname default to start out with             **/
//**********************************************************/
	public RPGIndicatorsFrame( String docname ) {
		super( "RPG Indicators" );
		setLayout( new BorderLayout() );
		setBackground( Color.lightGray );
		// docName and indicatorList must both be set before the refresh() call below, which reads
		// the first and fills the second.
		docName = docname;
		docnameText = new TextField( "Document: "+ docname);
	
		indicatorList = new List( 6 );
		indicatorList.addActionListener( this );

		refreshButton = new Button( "Refresh" );
		refreshButton.setCursor( btnCursor );
		refreshButton.addActionListener( this );
		
		docnameText.setEditable( false );

		add( "North", docnameText );
		add( "Center", indicatorList );
		add( "South", refreshButton );

		refresh();

		addWindowListener( new WindowEventHandler( this ) );

		setLocation( 10, 10 );
		pack();
		show();
		toFront();
	}
//**********************************************************/
//* Action handler for the button and the list           **/
//**********************************************************/
    public void actionPerformed( ActionEvent ae ) {
		// The frame is the action listener for both the button and the list, so the event source
		// decides which action runs.
		if ( ae.getSource() == refreshButton ) {
			refresh();
		} else if ( ae.getSource() == indicatorList ) {
			goToIndicator();
		}
	}
	
//**********************************************************/
//* 	Method to move cursor to indicator                **/
//* 	on command or keystroke                           **/
//**********************************************************/
    public void goToIndicator() {
		String temp;
		temp = indicatorList.getSelectedItem();
		if ( temp != null ) {
			// Indicator-name rows and the "--- No indicators found ---" row lack the
			// four-character "--> " prefix, so selecting them does nothing; for "--> 12", only
			// "12" is passed on.
			if( temp.startsWith( "--> " ) )
			    RPGIndicators.positionToIndicator( docName, temp.substring( 4 ) );
		}
	}

//**********************************************************/
//* Populates indicatorList based on the doc defaulted   **/
//* to in the constructor                                **/
//**********************************************************/
	public void refresh() {
		indicatorList.removeAll();
		RPGIndicatorList tlist = RPGIndicators.getIndicators( docName );
	 	// An empty result still gets one placeholder row rather than an empty list.
	 	if ( tlist.size() != 0 )
		{
		    // add() leaves the list's cursor on the last node it touched, so without this reset
		    // the walk could start partway through the list.
		    tlist.resetCursor();

			while ( tlist.hasMoreElements() )
			{
				String tind = tlist.currentElementIndicator();
				String tdata = tlist.currentElementData();
				// The data holds space-separated line numbers in ascending order, so "3 12" yields
				// the rows "--> 3" and "--> 12" under the indicator.
				StringTokenizer st = new StringTokenizer( tdata );

		   		indicatorList.add( tind );
            	while ( st.hasMoreTokens() )
		   		{
					String curToken = st.nextToken();
					String tempToken = "--> " + curToken;
		     		indicatorList.add( tempToken );
				}
		        tlist.nextElement();
			}
		} else {
		 	indicatorList.add( "--- No indicators found ---" );
		 }
	}

//**********************************************************/
//* Method refresh for refresh button                    **/
//* args - the String containing the document name       **/
//**********************************************************/
	public void refresh( String args ) {
		// The caption is updated before repopulating, so the window always names the document
		// whose indicators it shows.
		docName = args;
		docnameText.setText( "Document: "+ docName );
		refresh();
	}

//*** Closes the frame when the window is closed ***/
	static class WindowEventHandler extends WindowAdapter {
		private final RPGIndicatorsFrame parent;

		WindowEventHandler( RPGIndicatorsFrame target ) {
			parent = target;
		}

		public void windowClosing( WindowEvent e ) {
			parent.dispose();
		}
	}
}
