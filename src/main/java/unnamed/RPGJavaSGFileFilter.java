package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Class used to filter file names that we see in the FILE CHOOSER
 * dialog.
 * <BR><BR>
 * Each instance of this class handles <em>ONE</em> extension
 * type.  Create a new intance for each FileFilter that you
 * want to use.
 * 
 */
public class RPGJavaSGFileFilter extends FileFilter 
{
 private String fileExtension = null;
 private String filterText = null;             // Description of filtered files.
 private boolean isGeneric = false;

/**
 * Class constructor.
 */
public RPGJavaSGFileFilter(String extension, String text)
{
 // Lower-cased here and compared with lower-cased names, so ".JAVA" and ".java" match alike. A
 // null extension throws.
 fileExtension = extension.toLowerCase();      // Case insensitive.
 filterText = text;

 //.......................................................................
 // If file extension ends with asterisk, then any extension starting
 // with the text before the asterisk is accepted.
 //.......................................................................
 isGeneric = extension.endsWith("*");          // True if generic
 // Example: ".j*" becomes ".j", accepting "a.java" and "a.jar".
 if(isGeneric)
  {
   // Clip off the asterisk and everything after it.
   fileExtension = fileExtension.substring(0, fileExtension.lastIndexOf('*'));
  }
}   /* end file filter      */
  

/**
 * Return true if this file should be shown
 * in the directory pane.
 *
 * Return true if directory.
 */
public boolean accept(File f)
{
 boolean isOK = false;            // Assume not a match.

 if(f.isDirectory())
  {
   isOK = true;                   // Directories always accepted.
  }
 else
  {
   //................................................................................
   // If not a directory, create a string and convert to lc.
   // Compare end using SUBSTRING.
   //................................................................................
   String s = f.getName().toLowerCase();
   int i = -1;                // Index of the last period in the file name.
   if(isGeneric)
    {
     // Only the text from the last period is tested; a name without a period never matches a
     // generic filter.
     i = s.lastIndexOf('.');                     // Found last period?
     if(i >= 0)
      {
       // substring from the period for the length of the string.
       if(s.substring(i).startsWith(fileExtension))
        {
         isOK = true;        // We have a match.
        }
      }
    }           // Generic extension type.
   else
    {
     // Plain suffix test: an extension given without its period also matches names that merely end
     // with those letters.
     if(s.endsWith(fileExtension))
      {
       isOK = true;          // We have a match.
      }
    }           // Exact extension type.
  }     /* end if-else file/dir */


 return isOK;
}   /* end accept  */


/**
 * Return the description of files being filtered in this category.
 *
 * @return the descr.
 */
public String getDescription()
{
 return filterText;
}   /* end get description  */

}   /* end file filter   */
