/*
 * Strips space characters from every string typed or pasted into the document before PlainDocument
 * stores it, so pasting "MY SYS" inserts "MYSYS" at the same offset; tabs and other whitespace are
 * kept.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ServerNameDocument extends PlainDocument {
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {
        // A null insert changes nothing and throws nothing.
        if( str == null )
          return;

        char[] inserts = str.toCharArray();
        String insertIt = "";

        // check for invalid edits
        for( int i = 0 ; i < inserts.length ; i++ )
           if( isOK( inserts[i] ) )
              insertIt += ( inserts[i] );

        // send the characters that are okie dokie
        super.insertString(offs, insertIt, a);
    }

    /**
     * Only the plain space character is refused.
     */
    private boolean isOK( char letter ) {
       boolean isOK = true;

       if( letter == ' ' ) //there is a space
           isOK = false;
       return isOK;
    }

}
