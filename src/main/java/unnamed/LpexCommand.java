/*
 * Declares the l4java library's entry points for issuing editor commands and reading or setting
 * parameters, text and element state, and gives subclasses default hook methods. The library is
 * loaded once, when the class is first initialized, and subclasses call the static natives
 * directly. Subclasses declare their own static lpexEntry, lpexExit and lpexNotify, which hide the
 * defaults here.
 */
package unnamed;

/**
 * This class is used to declare the l4java library's
 * native methods. The library must be in the
 * runtime path (use "java -Djava.library.path=<dir>:<dir>..." to set).
 *
 */
public class LpexCommand {
  private static final String LPEXJAVADLL = "l4java";

  public static final int LPEX_NOTIFY_NONE      = 0;
  public static final int LPEX_NOTIFY_DOCEXIT   = 1;
  public static final int LPEX_NOTIFY_EXIT      = 2;

  /**
   * The flags are single high bits of an int, so they can be combined and tested with bitwise
   * operators; LPEX_ELE_VISIBLE is the sign bit and so is negative as an int.
   */
  public static final int LPEX_ELE_VISIBLE      = 0x80000000;  // line must be shown
  public static final int LPEX_ELE_SHOW         = 0x40000000;  // line is displayed
  public static final int LPEX_ELE_PROTECTED    = 0x20000000;  // line is protected

  static  {
    try  {
	    System.loadLibrary(LPEXJAVADLL);
    } catch (Throwable e) {
        System.err.println("Error " + e
            + " thrown in static block: " + e.getMessage());
        e.printStackTrace(System.err);
    }
  }

  public static  native int   lpexCall(String command, String parms);
  public static  native int   lpexCommand(String command);
  public static  native void  lpexDialogUp(boolean direction);
  public static  native int   lpexGetClass();
  public static  native int   lpexGetElementState();
  public static  native String  lpexGetFonts();
  public static  native int   lpexGetIntParm(String parm);
  public static  native String lpexGetModes();
  public static  native String  lpexGetParm(String parm);
  public static  native String  lpexGetText();
  public static  native int   lpexNext();

  public static  native int   lpexPrev();
  public static  native String  lpexProfile();

  public static  native int   lpexSetClass(int iOption);
  public static  native int   lpexSetFonts(String fonts);
  public static  native int   lpexSetIntParm(String parm, int iValue);
  public static  native int   lpexSetText(String text);

  /**
   * The default hooks do nothing and return 0, and lpexNotify asks for no notification.
   */
  public static int lpexDocExit(int docNum) { return 0; }
  public static int lpexEntry(String file) { return 0; }
  public static int lpexExit(String file) { return 0; }
  public static int lpexNotify() { return LPEX_NOTIFY_NONE; }
}
