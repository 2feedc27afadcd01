package unnamed;

import com.ibm.as400ad.code400.guides.GuideBase;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * The RPG Subprocedure Source Generator.
 * This Source Generator builds RPG source statements for declaring the
 * Prototype code and the Procedure code.  When run from the command line,
 * the generated source is written to the console.
 */
public class RPGProcSG extends GuideBase
{
  private RPGProcSGPage1 page1;
  /**
   * Both vectors are null until finalPressed runs and are rebuilt on every call.
   */
  private Vector   protoSource;
  private Vector   procSource;
  private ResourceBundle rpgstrings;

  /**
   * RPGProcSG constructor. Create a new RPG Source Generator object.
   * @param fromCmdLine Whether this call is from the command line.
   * @param title The title of this sourcegen.
   * @param listener The guidelistener that is listening for this sourcegen's finish.
   * @param language The user's language identifer.
   */
  public RPGProcSG
  (
    boolean fromCmdLine,
    String title,
    GuideListener listener,
    String language,
    String installDir
  )
  {
    super(fromCmdLine, title, listener, language, installDir);

    enableHelp();

    // The strings follow the default locale, not the language argument.
    rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());

    // Only a null title is replaced by the bundle title; main passes null.
    if ( title == null )
    {
      getFrame().setTitle(rpgstrings.getString("TITLE_SG_PROC"));
    }

    // Created after the bundle is loaded, because the page constructor reads it through
    // getRPGStrings.
    page1 = new RPGProcSGPage1(this);
    addPage(page1,rpgstrings.getString("TAB_START"));
  }

  /**
   * Writes name into the 15-character name field of spec. Returns the buffer to keep building on,
   * which is a fresh unnamed copy when the name was too long.
   */
  public static StringBuffer addNameToSpec
  (
    Vector       lines,
    StringBuffer spec,
    String       name
  )
  {
    // Copy taken before the name goes in; it becomes the continuation line for long names.
    StringBuffer before = new StringBuffer(spec.toString());

    // A name of exactly 15 characters starts at index 6 so that it fills indices 6 to 20; shorter
    // names start at index 7.
    int nameLen = name.length(),
        beg     = (nameLen == 15 ? 6 : 7);

    // Example: a 20-character name becomes 23 characters with the "..." continuation and is
    // written at indices 7 to 29.
    if ( nameLen > 15 )
    {
      // We have to handle names > 15 chars.
      name  += "...";
      nameLen += 3;
    }

    // StringBuffer.replace clips the end to the buffer length, so a long name simply overwrites
    // past the template.
    spec.replace(beg,beg+nameLen,name);

    // The named line goes out on its own, and the caller carries on with the untouched copy, so
    // later keywords land on a line without the name.
    if ( nameLen > 15 )
    {
      // We have to write the line so far and start an empty line.
      lines.addElement(spec.toString());
      spec = before;
    }

    return spec;
  }

  /**
   * Collects the prototype and procedure source from all pages.
   */
  public boolean finalPressed()
  {
    // Initialise the source vectors.
    int max = noteBook.getTabCount();

    // New vectors each time, so pressing Final again does not append to earlier output.
    protoSource = new Vector();
    procSource  = new Vector();

    // Write out all the headers comments for the prototype.
    for ( int i=0; i<max; i++ )
    {
      ((RPGProcPage)noteBook.getComponentAt(i)).genProtoTypeHeaderComments(protoSource);
    }

    // Order matters: every page's prototype header comments come before any prototype code, and
    // the procedure side follows the same pattern.
    for ( int i=0; i<max; i++ )
    {
      ((RPGProcPage)noteBook.getComponentAt(i)).genProtoTypeCode(protoSource);
    }

    // Blank separator line between the prototype block and the procedure block.
    protoSource.addElement("     ");

    // Write out all the headers comments for the procedure.
    for ( int i=0; i<max; i++ )
    {
      ((RPGProcPage)noteBook.getComponentAt(i)).genProcedureHeaderComments(procSource);
    };

    // Add end of header comments.
    page1.genProcedureHeaderCommentsEnd(procSource);

    // genProcedureCode must run before genProcedureCodeEnd, because page1 reuses its
    // procedure-begin buffer for the E spec.
    for ( int i=0; i<max; i++ )
    {
      ((RPGProcPage)noteBook.getComponentAt(i)).genProcedureCode(procSource);
    };

    // Add main code end.
    page1.genProcedureCodeEnd(procSource);

    // Output is printed only for command-line runs; both paths return true.
    if ( fromCmdLine )
    {
      // Write the contents out to the console.
      for ( int i=0, m=protoSource.size(); i<m; i++ )
      {
        System.out.println((String)protoSource.elementAt(i));
      }

      System.out.println("");

      for ( int i=0, m=procSource.size(); i<m; i++ )
      {
        System.out.println((String)procSource.elementAt(i));
      }

      return true;
    }

    return true;
  }

  public Vector getProcLines()
  {
    return procSource;
  }

  public Vector getProtoLines()
  {
    return protoSource;
  }

  public ResourceBundle getRPGStrings()
  {
    return rpgstrings;
  }

  public boolean isVARPG()
  {
    // Exact, case-sensitive comparison with the language identifier.
    return getLanguage().equals("VRPG400");
  }

  public static void main(String args[])
  {
    new RPGProcSG(true,null,null,"RPGLE400","UNNAMED").enableHelp("D:\\adtswin\\oldjava\\guides\\ProcSG.htm");
  }

  public void setInstallDir(String installDir)
  {
    super.setInstallDir(installDir);
    enableHelp(installDir + "\\java\\ProcSG.htm");
  }

  /**
   * Always uses a fixed location.
   */
  protected void setLocation(int x, int y)
  {
    // The requested position is ignored.
    super.setLocation(250,50);
  }

  /**
   * Always uses a fixed size.
   */
  protected void setSize(int width, int height)
  {
    // The requested size is ignored.
    super.setSize(516,550);
  }

  /**
   * Checks run in order (empty, embedded blank, leading digit) and only the first failure is
   * reported. On failure the page's tab is selected, the field turns red and gets focus.
   */
  public boolean verifyName
  (
    RPGProcPage page,
    JTextField  field
  )
  {
    String name  = field.getText().trim(),
           error = null;

    // Since the text is trimmed, any blank found lies inside the name.
    int len   = name.length(),
        index = name.indexOf(' ');


    if ( len == 0 )
    {
      error = rpgstrings.getString("MSG_NO_NAME");
    }
    else if ( index >= 0 )
    {
      error = rpgstrings.getString("MSG_BLANK_IN_NAME");
    }
    else if ( Character.isDigit(name.charAt(0)) )
    {
      error = rpgstrings.getString("MSG_NAME_START");
    }

    // If an error occured, indicate so in the infoarea.
    if ( error == null )
    {
      clearInfoAreaText();
      field.setBackground(Color.white);
    }
    else
    {
      // Issue the message.
      int tab = noteBook.indexOfComponent((Component)page);

      issueInfoAreaMessage(error);

      field.setBackground(Color.red);
      field.repaint();
      // The tab is switched only when the page was found in the notebook.
      if ( tab >= 0 ) noteBook.setSelectedIndex(tab);
      field.requestFocus();
    }

    return error == null;
  }

  public boolean wasNoPassSpecifiedPreviously(RPGProcSGParms parms)
  {
    // Delegated because page1 owns the ordered list of pages.
    return page1.wasNoPassSpecifiedPreviously(parms);
  }
}
