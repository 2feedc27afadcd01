package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Limits a name to 8 letters or digits, with no digit at the very start of the text.
 */
public class CODEServerNameDocument extends PlainDocument
{
	public void insertString(int offset, String str, AttributeSet attr)
				   throws BadLocationException
	{
		// In this exercise we allow only 'A-Z' 'a-z' '0-9' characters 
		// If the new string is null, do nothing and just return
		// If the new string length will cause the database record to
		// exceed the max size, then do nothing and just return.
		if (str == null || getLength() + str.length() > 8)
		{ return; }
		else
		{
			char[] upper = str.toCharArray();
			String legalStr = "";
			for (int i = 0; i < upper.length; i++)
			{
				if (isAlphabet(upper[i]))
				{
					legalStr += upper[i];
				}
				// The next character must not be the first one or must not be
				// placed at the beginning of the CODE Definition string.
				if (isNumber(upper[i]) && !(legalStr.length() == 0 && offset == 0))
				{
					legalStr += upper[i];
				}
			}

			// Called even when every character was filtered out, which inserts an empty string.
			super.insertString(offset, legalStr, attr);
		}
	}

	private boolean isAlphabet(char c)
	{
		return ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) ? true : false;
	}

	private boolean isNumber(char c)
	{
		return (c >= '0' && c <= '9') ? true : false;
	}

}
