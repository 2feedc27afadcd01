package com.ibm.as400ad.code400;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextComponent;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
* 
 * This class provides general UI (user interface) helpers for 
 * various "systems" applications of AS/400 Advanced Developer
 * applications.<br><br>
**/

public class UIHelpers

{


//////////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////////


/***********************************************************************
** Constructs a new UIHelpers instance.
***********************************************************************/

public UIHelpers()
{
  ;
}


//////////////////////////////////////////////////////////////////////
// Helper methods for error handling
//////////////////////////////////////////////////////////////////////

/***********************************************************************
** Public method used to display an error message in a common fashion 
** for all errors. If the supplied infoArea argument is non-null, the 
** text is posted there. Otherwise a message box is put up.<br><br>
**
** If an input component reference is supplied, it gets focus and is
** marked with error colors.
**
** @param TextComponent for referencing input data
**
** @param Text message to be displayed
***********************************************************************/


public static void displayError(TextComponent infoArea, 
  Component inpComponent, String message)
{

  //
  // Set the error message in the supplied area.
  //
  if (infoArea != null)
  {
    infoArea.setText(message);
  }
  else
  {
    //
    // If infoArea doesn't exist, post the error message in a 
    // message box.
    //
    Component parent = (inpComponent == null) ? null : inpComponent.getParent();
    // This walks up to the first enclosing Frame to own the message box. With a null component or
    // no Frame ancestor, the box gets a null owner.
    while ((parent != null) && (!(parent instanceof Frame)))
    {
      parent = parent.getParent();
    }
    //
    UIMessage msg = new UIMessage((Frame)parent);
    // The box is modal, so this blocks until it is closed.
    msg.show(message);
  }

  //
  // Set focus and mark the offending field with error colors
  //
  if (inpComponent != null)
  {
    // Focus and error colors are applied whether the message went to the info area or to a box.
    inpComponent.requestFocus();
    setFieldColorsError(inpComponent);
  }

} // displayError


/***********************************************************************
** Calls the main displayError by first substituting a value in the 
** message where the substitution string is "&1".
**
** @param TextField for referencing input data
**
** @param Text message to be displayed
**
** @param Substitution text
***********************************************************************/


public final static void displayError(TextComponent infoArea, 
  Component inpComponent, String message, String item1)
{
  
  // stringSubstitute writes "null" for a null item, e.g. "File 'null' not found".
  message = stringSubstitute(message, "&1", item1);
  displayError(infoArea, inpComponent, message);

} // displayError 1


/***********************************************************************
** Calls the main displayError by first substituting a values in the 
** message where the substitution string is "&1" and the other is "&2".
**
** @param TextField for referencing input data
**
** @param Text message to be displayed
**
** @param Substitution text
***********************************************************************/


public final static void displayError(TextComponent infoArea, 
  Component inpComponent, String message, String item1, String item2)
{
  
  // Substitution runs in order, so a "&2" inside item1 is replaced by item2 too. For example,
  // message "'&1' '&2'" with "a&2" and "b" gives "'ab' 'b'".
  message = stringSubstitute(message, "&1", item1);
  message = stringSubstitute(message, "&2", item2);
  displayError(infoArea, inpComponent, message);

} // displayError 2


/***********************************************************************
** Calls the main displayError by first substituting a values in the 
** message where the substitution string is "&1" and the other is "&2",
** with the third one being "&3".
**
** @param TextField for referencing input data
**
** @param Text message to be displayed
**
** @param Substitution text
***********************************************************************/


public final static void displayError(TextComponent infoArea, 
  Component inpComponent, String message, String item1, String item2, 
  String item3)
{
  
  message = stringSubstitute(message, "&1", item1);
  message = stringSubstitute(message, "&2", item2);
  message = stringSubstitute(message, "&3", item3);
  displayError(infoArea, inpComponent, message);

} // displayError 3


/***********************************************************************
** Public method used to display a message in consistent fashion for
** all presentations. If the supplied infoArea argument is non-null, the
** text is posted there. Otherwise a message box is put up, in which
** case inpComponent must not be null.
**
** If an input component reference is supplied, it gets focus and is
** marked with error colors.
**
** @param JTextArea for posting result text
**
** @param JText field for referencing input data
**
** @param Text message to be displayed
***********************************************************************/


public static void displayError(JTextComponent infoArea, 
  JComponent inpComponent, String message)
{

  //
  // Set the message in the entry area if it's available
  //
  if (infoArea != null)
  {
    // Swing fields such as JTextArea and JTextField select these JTextComponent/JComponent
    // overloads. With a null infoArea, inpComponent must not be null, because it is dereferenced
    // to find the owner frame.
    infoArea.setText(message);
  }
  else
  {
    // Otherwise pop up a message box.
    Component parent = inpComponent.getParent();            
    // The loop stops at the first Frame ancestor, and a JFrame is one. The cast below picks
    // UIMessage's Frame constructor, so the box is an AWT dialog even under a Swing window. With
    // no Frame ancestor, the owner is null.
    while ((parent != null) && (!(parent instanceof Frame)))
    {
      parent = parent.getParent();
    }
    //
    UIMessage msg = new UIMessage((Frame)parent);
    msg.show(message);
  }

  //
  // Set focus and mark the offending field with error colors
  //
  if (inpComponent != null)
  {
    inpComponent.requestFocus();
    setFieldColorsError(inpComponent);
  }

} // displayError


/***********************************************************************
** Calls the main displayError by first substituting a value in the 
** message where the substitution string is "&1".
**
** @param TextField for referencing input data
**
** @param Text message to be displayed
**
** @param Substitution text
***********************************************************************/


public final static void displayError(JTextComponent infoArea, 
  JComponent inpComponent, String message, String item1)
{
  
  message = stringSubstitute(message, "&1", item1);
  displayError(infoArea, inpComponent, message);

} // displayError 1


/***********************************************************************
** Calls the main displayError by first substituting a values in the 
** message where the substitution string is "&1" and the other is "&2".
**
** @param TextField for referencing input data
**
** @param Text message to be displayed
**
** @param Substitution text
***********************************************************************/


public final static void displayError(JTextComponent infoArea, 
  JComponent inpComponent, String message, String item1, String item2)
{
  
  // As above, a "&2" inside item1 is replaced by item2, and a null item becomes "null".
  message = stringSubstitute(message, "&1", item1);
  message = stringSubstitute(message, "&2", item2);
  displayError(infoArea, inpComponent, message);

} // displayError 2


/***********************************************************************
** Calls the main displayError by first substituting a values in the 
** message where the substitution string is "&1" and the other is "&2",
** with the third one being "&3".
**
** @param TextField for referencing input data
**
** @param Text message to be displayed
**
** @param Substitution text
***********************************************************************/


public final static void displayError(JTextComponent infoArea, 
  JComponent inpComponent, String message, String item1, String item2, 
  String item3)
{
  
  message = stringSubstitute(message, "&1", item1);
  message = stringSubstitute(message, "&2", item2);
  message = stringSubstitute(message, "&3", item3);
  displayError(infoArea, inpComponent, message);

} // displayError 3


/***********************************************************************
** Used to convert and error check a String consisting of digits into
** an int. The result is the integer value of the string, -1 if the
** string cannot be parsed as an integer, or -2 if the value is outside
** the valid range.
**
** @param String with digits from which to make the integer
**
** @param Minimum valid value
**
** @param Maximum valid value
**
** @return    An int value
***********************************************************************/
  
  public final static int getValidPositiveInteger(String value, int min,
    int max)
  {
    // -1 remains the result when parsing fails. ("42",1,99) gives 42, ("100",1,99) gives -2 and
    // ("4x",1,99) gives -1. A null or untrimmed string also gives -1. With min below 0, a parsed
    // -1 or -2 cannot be told apart from the error codes.
    int result = -1;

    try
    {
      //
      // Make sure it's an integer. 
      //
       result = (Integer.valueOf(value)).intValue();
       //
       if ((result < min) || (result > max))
       {
         //
         // The value is out of range
         //
         System.out.println("Out of range: " + min + ", " + max);
         result = -2;
       }

    } // try
    catch (NumberFormatException exc)
    {
      ; // result is -1
    } // catch

    return(result);

  } // getValidPositiveInteger


  /***********************************************************************
  ** Used to pad a positive numeric value with leading zeros to create a
  ** display string of a specified width.
  **
  ** @param Value              Numeric value, must be positive
  **
  ** @param Width              Space in which to pad the value
  **
  ** @return    String containing numeric value; padded as needed
  ***********************************************************************/

    public final static String padPositiveNumeric(int value, int width)
    {
      String  work;
      int     length, padCount;

      work = Integer.toString(value);
      length = work.length();
      // value must not be negative. Width only pads and never truncates: (7,3) gives "007", (0,3)
      // gives "000" and (1234,3) gives "1234".
      if (length < width)
      {
        StringBuffer sb = new StringBuffer(width);
        for (padCount = 0; padCount < width - length; padCount++)
        {
          sb.append('0');
        }
        //
        for (int n = 0; padCount < width; padCount++, n++)
        {
          // padCount carries on from width - length up to width, so this loop copies exactly
          // length digits, with n running from 0 to length - 1.
          sb.append(work.charAt(n));
        }
        return (sb.toString());
      }
      else
      {
        return(work);
      }

    } // padPositiveNumeric


/***********************************************************************
** Changes background and foreground colors of the value field to
** indicate an error.<br><br>
**
** @param Component requiring the coloring (typically an entry field)
***********************************************************************/

public final static void setFieldColorsError(Component component)
{
  component.setBackground(Color.red);
  component.setForeground(Color.white);
}


/***********************************************************************
** Changes background and foreground colors of the value field to
** indicate an error.<br><br>
**
** @param Component requiring the coloring (typically an entry field)
***********************************************************************/

public final static void setFieldColorsError(JComponent component)
{
  component.setBackground(Color.red);
  component.setForeground(Color.white);
}


/***********************************************************************
** Changes background and foreground colors of the value field to
** its original state, indicating that there isn't an error.<br><br>
**
** @param Component requiring the coloring (typically an entry field)
***********************************************************************/

public final static void setFieldColorsOK(Component component)
{
  // This resets to fixed black on white, not to the colors the field had before
  // setFieldColorsError.
  component.setBackground(Color.white);
  component.setForeground(Color.black);
}


/***********************************************************************
** Changes background and foreground colors of the value field to
** its original state, indicating that there isn't an error.<br><br>
**
** @param Component requiring the coloring (typically an entry field)
***********************************************************************/

public final static void setFieldColorsOK(JComponent component)
{
  component.setBackground(Color.white);
  component.setForeground(Color.black);
}


/***********************************************************************
** Returns a string where an occurrence of a specified substring is
** replaced with a specified value. The remaining occurrences are also
** replaced until no more are found.
**
** @param origString  The original string
**
** @param subString   The substring
**
** @param newString   The new string
***********************************************************************/

  public final static String stringSubstitute(String origString, 
    String subString, String newString)
  {
    StringBuffer  sb = new StringBuffer();
    int           last = 0;

    // Scanning resumes after each match, so text inserted from newString is never re-scanned: ("&1
    // and &1", "&1", "x") gives "x and x". subString must not be empty, because an empty match
    // never advances last and the loop never ends.
    int index = origString.indexOf(subString, last);
    while (index != -1)
    {
      if (index >= 0)
        sb.append(origString.substring(last, index));
      //
      sb.append(newString);
      last = index + subString.length();
      //
      index = origString.indexOf(subString, last);
    }
    //
    if (last >= 0)
      sb.append(origString.substring(last));
    //
    return(sb.toString());

  } // stringSubstitute


} // UIHelpers
