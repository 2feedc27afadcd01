/*
 * Keeps at most one flag window with a date field open through this command: entry opens it or
 * raises the existing one, and exit disposes it.
 */
package unnamed;

public class RPGFlag extends LpexCommand {
  
  static RPGFlagWindow actWindow; 

  public RPGFlag() {  
  }

  public static int lpexEntry(String parm) {
    if (actWindow == null || !actWindow.isDisplayable()) {
      actWindow = new RPGFlagWindow(true);
    }  
    else {
      actWindow.toFront();
    }   
    return 0;
  }

  public static int lpexExit(String userData) {
    actWindow.dispose();
    return 0;
  }

  public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT; 
  }

}
