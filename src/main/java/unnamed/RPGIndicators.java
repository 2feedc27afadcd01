package unnamed;

import java.util.StringTokenizer;

/**
 * Builds the indicator list for an LPEX document and manages the single viewer frame shared by
 * every invocation.
 */
public class RPGIndicators extends LpexCommand {
    /**
     * Shared across invocations: made on the first call that has an open document, then reused.
     */
    static RPGIndicatorsFrame tframe = null;

//**********************************************************/
//* Constructs an RPGIndicator Object containing a list  **/
//* of RPG Indicators                                    **/
//*                                                      **/
//* @returns RPGIndicatorList constructed based on the  **/
//*   document args
//**********************************************************/
    public static RPGIndicatorList getIndicators(String args)
    {
		RPGIndicatorList tlist = new RPGIndicatorList();
		// An empty document name gives an empty list, as does a name that does not become the
		// current document.
		if ( args.length() > 0) {
			lpexCommand("LX "+args);
			//make sure document was found
			if ( lpexGetParm( "NAME").equals ( args ) )
			{
				// The scan below moves through the document, so the cursor position is saved here
				// and restored at the end.
				int elemNum = lpexGetIntParm("ELEMENT");
				int cursorCol = lpexGetIntParm( "CURSORCOL" );
				
				lpexCommand("TOP");
				int lineCount = lpexGetIntParm("LINES");
				// curline counts only lines whose SHOW is OFF, so reported line numbers skip show
				// lines.
				int curline = 0;
				//only count lines that are not show lines
				if ( lpexGetParm("SHOW").equals("OFF") )
				{
					curline = curline + 1;
					String str = indicatorsInString( lpexGetText(), lpexGetFonts() );
					if ( str.length() != 0)
						updateIndicatorList( tlist, str, curline );
				}
				
				while (  curline < lineCount )
				{
					lpexNext();
					if ( lpexGetParm("SHOW").equals("OFF") )
					{
						curline = curline + 1;
                        String str = indicatorsInString( lpexGetText(), lpexGetFonts() );
						if ( str.length() != 0)
							updateIndicatorList( tlist, str, curline );
					}
				}
				//move cursor to the position of 
				//where it was before the program
				//was ran.
				lpexCommand("FIND ELEMENT " + elemNum );
				lpexCommand("SET CURSORCOL " + cursorCol );
			}
		}
		return tlist;
    }

//**********************************************************/
//* Parses s (String)for indicators based on the         **/
//* RPGIndicators version found in lpex                 **/
//*                                                      **/
//* @param s (String) to be parsed for indicators        **/
//* @param fonts font characters of s                    **/
//* @returns (String) of indicators found in s           **/
//**********************************************************/
    public static String indicatorsInString( String s, String fonts )
    {
		String tstring = "";
		String token = "";
		// A character whose font is D or E starts a two-character indicator, and both characters
		// must be non-blank.
		char kwords[] = { 'D', 'E' };
		int index, n;
		int maxlen = s.length() - 1;
		//indicators marked by the D and E font characters
		for ( n = 0; n < kwords.length; n++ ) {
		    // Stepping by 2 keeps the second character of a pair from starting another pair.
		    for ( index = fonts.indexOf( kwords[n] ); index >= 0; index = fonts.indexOf( kwords[n], index + 2 ) ) {
				if ( s.charAt( index ) != ' ' && 
				     index < maxlen &&
					 s.charAt( index + 1 ) != ' ' ) {
				    if ( index == maxlen )
					    token = s.substring( index );
				    else
						token = s.substring( index, index+2 );
					if ( tstring.length() == 0 ) {
						tstring = token;
					} else {
				        tstring += " " + token;
			        }
				}
			}
		}

		maxlen = maxlen + 1;
		// Lines of 7 or fewer characters, and lines with '*' in position 7 (comment lines in
		// fixed-form RPG), are not searched for *IN references.
		if ( s.length() > 7 && s.charAt( 6 ) != '*' ) {
			String ustring = s.toUpperCase();
			char temp[] = {' ', ' '};
			int pos = -1;
			int tpos = -1;
			// The search runs on an upper-case copy, so *in42 and *IN42 are both found. Tokens
			// taken from ustring are upper case.
			pos = ustring.indexOf( "*IN" );
			while ( pos >= 5 )
			{
				if ( pos + 3 >= s.length() )
					token = s.substring( pos, (pos + 3) );
				else {
				   temp[0] = ustring.charAt( (pos + 3) );
			   	   if (  fonts.charAt( pos ) != 'M' && temp[0] != 'I' && //if it is data structure with *in
						 temp[0] != 'F' && temp[0] != 'Z') {             //as prefix, dont add to string
	                 // When blanks follow *IN, the indicator is the text inside a following
	                 // parenthesis, as in "*IN (42)" giving "42". Otherwise it is the bare "*IN".
	                 if(temp[0] == ' ') {
						 int offset = 0;
						 for(offset = pos + 4; ((offset < s.length()) && (s.charAt(offset) == ' '));offset++) {
						 }
						 if (offset < s.length()) {
						    if(s.charAt(offset) == '(') 
							{
						    	if ((offset + 3)<=maxlen )
						    	{
						    		tpos = s.indexOf( ")", (offset + 1));
									if ( tpos >= 0 )
							 	 		token = ustring.substring( (offset + 1), (tpos));
						    	}
						    } else
							{
								if ((pos + 3)<=maxlen)
								    token = ustring.substring( pos, ( pos + 3 ));
							}
						}
	                } else {
						// The two characters right after *IN form the indicator: "*IN42" gives
						// "42" and "*INLR" gives "LR".
						if ( !isRPGDelimiter( temp[0] ) ) {
							if ( (pos + 5) <= maxlen )
								token = ustring.substring( (pos + 3), (pos + 5));
						} else if ( temp[0] == '(' ) {
                                 // "*IN(42)" gives "42", the text between the parentheses.
                                 if ( (pos + 6) <= maxlen ) {
									tpos = s.indexOf( ")", (pos + 4) );
								    if ( tpos >= 0 )
								        token = ustring.substring( (pos + 4), (tpos) );
                                 }
						} else
							token = ustring.substring( pos, ( pos + 3 ) );
				   }
				}
				}
				if ( token.length() > 0) {
					if ( tstring.length() == 0 ) {
						tstring = token;
					} else {
				        tstring = tstring + " " + token;
					}
				}
				if ( pos < maxlen )
					pos = ustring.indexOf( "*IN", (pos + 1) );
			}
		}
		
        return tstring;
    }

//**********************************************************/
//* Returns true if parameter c is an RPG Delimiter ( '(', **/
//* ')', ';', ':', '+', '=', '<', or '>' )               **/
//*                                                      **/
//* @param c character to be tested as an RPG Delim.     **/
//* @returns boolean value based on whether or not c is  **/
//*          an RPG Delim                                **/
//**********************************************************/
    public static boolean isRPGDelimiter(int c) {
		// Returns true only for the eight characters listed here.
		char dchars[] = { '(', ')', ';', ':', '+', '=', '<', '>' };
		int index = 0;
		int maxlen = dchars.length - 1;
		lpexCall("MSG", "in isRPGDelimiter");
		while ( index <= maxlen && c != dchars[index] ) {
			index++;
		}
		if ( index <= maxlen )
			return true;
        return false;
    }

//**********************************************************/
//* Lpex Entry Method for RPGIndicators ( main method )   **/
//*                                                      **/
//*                                                      **/
//**********************************************************/
	public static int lpexEntry( String args ) {
		String pp = lpexGetParm("PROFILE");
		// Only these three source profiles are handled. Any other profile only gets a message.
		if ( pp.equals("VRPG400") || pp.equals("RPG400") || pp.equals("RPGLE400") ) {
			int docnum = lpexGetIntParm("DOCNUM");
			// No frame is made while DOCNUM is 0. An existing frame is refreshed against the
			// current document and brought to the front.
			if ( tframe == null ) {
				if ( docnum != 0 )
					tframe = new RPGIndicatorsFrame( lpexGetParm("NAME") );
			} else {
				if ( docnum != 0 ) {
					tframe.refresh( lpexGetParm("NAME") );
				}
				tframe.show();
				tframe.toFront();
			}
		} else {
			lpexCall("MSG", "RPGIndicators only works with VPRG, OPM RPG, and ILE RPG source");
		}
		return 0;
    }

//**********************************************************/
//* Disposes of the tframe                               **/
//**********************************************************/
	public static int lpexExit( String args ) {
		if ( tframe != null )
			tframe.dispose();
        return 0;
    }

//**********************************************************/
//* Returns 2                                            **/
//**********************************************************/
    public static int lpexNotify()
    {
		return LPEX_NOTIFY_EXIT;
    }

//**********************************************************/
//* Moves the cursor in docname to indicator              **/
//*                                                       **/
//* @param docname doc in which to move cursor           **/
//* @param indicator indicator to locate as destination  **/
//**********************************************************/
    public static void positionToIndicator( String docname, String indicator ) {
        lpexCommand( "LX " + docname );
		// Nothing moves unless the named document becomes current.
		if ( lpexGetParm( "NAME" ).equals( docname ) ) {
  		    lpexCommand( "GODOC FIND "+ docname );
			// indicator is the line-number text taken from a "--> " row of the viewer list.
			lpexCommand( "FIND EMPHASIS LINE "+ indicator );
			lpexCommand( "SSHOW" );
		}
    }

//**********************************************************/
//* Updates tlist with data from str. Note, str           **/
//* contains the indicators found on line curline         **/
//*                                                       **/
//* @param tlist data structure to contain RPGIndicators **/
//* @param str the String to be parsed for indicator data **/
//* @param curline the line number of str                 **/
//**********************************************************/
    public static void updateIndicatorList( RPGIndicatorList tlist, String str, int curline )
    {
		StringTokenizer st = new StringTokenizer( str );
		String curlineAsString = Integer.toString( curline );
	 	while ( st.hasMoreTokens() ) {
			String currentToken = st.nextToken();
			// Upper-casing merges different spellings of one indicator into one entry. The line
			// number is passed as decimal text, which add parses as int.
			tlist.add( currentToken.toUpperCase() , curlineAsString );
		}
    }
}
