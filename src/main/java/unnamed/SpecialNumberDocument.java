package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that takes digits only, five at most (the CCSID field).
 */
public class SpecialNumberDocument extends PlainDocument {
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {
        // A null insert is ignored.
        if( str == null )
          return;

        String insertIt = "";

        // drop anything that is not a digit
        for( int i = 0 ; i < str.length() ; i++ )
           if( Character.isDigit( str.charAt(i) ) )
              insertIt += str.charAt(i);

        // no more than five digits: a CCSID is a number up to 65535
        if( getLength() + insertIt.length() > 5 )
           insertIt = insertIt.substring( 0, Math.max( 5 - getLength(), 0 ) );

        // Pasted text keeps only its digits and is cut to fit, e.g. "12a34567" into an empty field
        // inserts "12345".
        super.insertString(offs, insertIt, a);
    }
}
