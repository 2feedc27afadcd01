/*
 * Stamps the five-character project name over the start of every line whose date, taken from the
 * editor prefix, is on or after the date typed in the shared flag window. It walks the document
 * from the top and stops at the end or at the first unpadded line starting with '**'.
 */
package unnamed;

/*
 * Flag the lines dated on or after the given date with the project name.
 */
public class RPGFlagNow extends LpexCommand  {
  public RPGFlagNow() {
    super();
  }
                
  public static void Update(RPGFlagWindow RFR) {    
    String DAT = RPGFlagWindow.getProj("DAT");
    String PRJ = RPGFlagWindow.getProj("PRJ");
    int PVDAT;
    try { PVDAT = Integer.parseInt(DAT.trim()); }
    catch (NumberFormatException e) { lpexCall("MSG", "Enter the date as YYMMDD"); return; }
    String PVDATE = "000000000000";
    String TPRJ = PRJ;
    while (TPRJ.length() < 5) {TPRJ = TPRJ + " ";}
    TPRJ = TPRJ.substring(0,5);
    lpexCommand("TOP");
    String TVDATE = lpexGetParm("PREFIX");
    // NEXT on the last line leaves the prefix unchanged, so a repeated prefix ends the walk.
    while (!PVDATE.equals(TVDATE)) {
      int COMDAT = Integer.parseInt(TVDATE.substring(6,TVDATE.length()));
      if (lpexGetIntParm("LENGTH") > 6) {
        String line = lpexGetText();
        int length = lpexGetIntParm("LENGTH") - line.length();
        if ((length == 0) && (line.substring(0,2).equals("**"))) {
          break;
        }
        // For example, date 240115 flags a line whose prefix ends 240301 but not one ending
        // 231231.
        if (PVDAT <= COMDAT) {      
          for (int i=0; i<length; i++) { line = " " + line; }
          line = TPRJ + line.substring(5);
          lpexSetText(line);}}
      PVDATE = TVDATE;
      lpexCommand("NEXT");
      TVDATE = lpexGetParm("PREFIX");}
    lpexCommand("TRIGGER");
  }    	
	
  public static int lpexEntry(String parm)  { 
    new RPGFlagWindow(true);
    return 0;
  }
  
  public static int lpexExit(String parm) { 
    if (RPGFlagWindow.actWindow != null) RPGFlagWindow.actWindow.dispose();
    return 0; 
  }
  
  public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT;
  }  
  
}
