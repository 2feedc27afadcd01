package unnamed;

/**
 * Use our own automatic parser.    
 */

public class RPGFlagAuto extends LpexCommand  {
  static String parser = "";
  static String openline = ""; 
  public RPGFlagAuto() {
    super();
  }
  	
  public static void Update() {    
    if (lpexGetParm("PENDING").equals("CHANGE") || lpexGetParm("PENDING").equals("BOTH")) {

       // get the first five characters of the project name, padded with blanks
       String PRJ = getProj("PRJ"); 
       while (PRJ.length() < 5) {PRJ = PRJ + " ";}
       PRJ = PRJ.substring(0,5);

       // update the prefix, and leave the rest of the line unchanged,
       // unless the unpadded line begins with '**'
       String line = lpexGetText();
       // The text can be shorter than LENGTH. It is padded with leading blanks by the difference
       // so that the first five columns line up before they are replaced.
       int length = lpexGetIntParm("LENGTH") - line.length();
       for (int i=0; i<length; i++) { line = " " + line; }
       while (line.length() < 5) {line = line + " ";}
       // A line that needed no padding and starts with "**" is left unchanged.
       if ((length != 0) || (!line.substring(0,2).equals("**"))) {
         line = PRJ + line.substring(5);
         lpexSetText(line); 
       }

    } // end pending for this line 
    // The saved parser is always called afterwards, so normal parsing still runs for every line.
    lpexCall(parser,""); 
  }  
  
  
  public static String getProj(String what) {
    return RPGFlagWindow.getProj(what);
  }
  
  public static int lpexEntry(String parm) {   
    if (parm.equals("parse")) {
      Update(); 
    }  
    else {
      // The editor's own parser and openline settings are saved only once, so a second entry does
      // not overwrite them with the values set here. resetParser and resetOpenline put them back.
      if (parser.equals("")) parser = lpexGetParm("parser");  
      lpexCall("SET", "parser java RPGFlagAuto parse");
      if (openline.equals("")) openline = lpexGetParm("synonym.openline");  
      lpexCall("SET", "synonym.openline 8 insert"); 
      new RPGFlagWindow(false);
    } 
    return 0;
  }
  
  
  public static int lpexExit(String parm) {
    if (RPGFlagWindow.actWindow != null) RPGFlagWindow.actWindow.dispose();
    return 0;
  }
  
  public static int lpexNotify() {
    return LPEX_NOTIFY_EXIT;
  }  
  
  public static void resetOpenline() {
    if (!openline.equals("")) {
      lpexCall("SET", "synonym.openline "+openline);
      openline = "";
    }    
  }  
  
  /**
   * Clearing the saved value makes a second restore do nothing.
   */
  public static void resetParser() {
    if (!parser.equals("")) {
      lpexCall("SET", "parser "+parser);
      parser = "";
    }    
  }
}
