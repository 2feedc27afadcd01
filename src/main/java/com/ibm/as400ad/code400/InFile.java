package com.ibm.as400ad.code400;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** This is a convenience class for reading an input file line-by-line.
  To use, simple instantiate an <em>InFile</em> object with a file name,
  then call readLine() until it returns NULL. The calls will read each line
  of the file in sequence until it hits the end.
  If a problem opening the file occurs, an IOException will be thrown.
  
  <p>If there is a problem reading the file once it has been opened,
  the InFile object will return "eof = true", and readLine() will also return null.
  There is no need to explicitly catch this eventuality, though you can
  if you wish by checking <em>isEOF()</em>.</p>

*/
public class InFile {
   private String filename;
   private BufferedReader instream;
   private int linecounter= 0;
   private boolean skipBlankLines= false;
   private boolean eof= false; // trap for a read error on a previously OK file

   /** Constructor for an InFile object given a <em>String</em>
   * containing a path specification.
   * It opens the file, and throws an <em>IOException</em> if there is a problem. 
   @param filename a <em>String</em> containing the input file's path, e.g. "C:\\xxx\\myfile.txt".
   @throws IOException if the file cannot be opened.
   */
   public InFile(String filename) throws IOException { 
    this.filename= filename;
    // InputStreamReader without a charset decodes with the platform default charset.
    this.instream= new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
   } 

   
   /** Method to close the InFile's open file.
   */
   public void close() {
    // Errors on close are ignored.
    try { this.instream.close(); } catch (IOException e) {}
   } 


   /** Method to acquire the name of the InFile's open file.
   */
   public String getFileName() { return this.filename; }

   
   /** Method to acquire the current line number. When reading from the file has
   not yet started, it is 0.
   */
   public int getLineNumber() { return this.linecounter; }

   
   /** Method to test whether the InFile has hit the end-of-file
   (or a read error).
   */
   public boolean isEOF() { return this.eof; }

   
   /** Method to read a line from the InFile.
   *@return the text of the record as a <em>String</em>, without the
   line terminator, or null at end-of-file.
   */
   public String readLine() {
    // When skipping is on, blank and whitespace-only lines are read past. They still count in
    // linecounter, so getLineNumber gives the physical line number in the file.
    String readResult= null;
    boolean endOfLoop;

    endOfLoop= false;
    while (!endOfLoop) {
	  try {
        readResult= this.instream.readLine();
        // Without skipping, any single read ends the loop. End of file (null) always ends it.
        if (!skipBlankLines || (readResult == null)) endOfLoop= true;
	  	if (readResult != null) {
          this.linecounter ++;
          if (skipBlankLines) {
            if (readResult.trim().length() > 0) endOfLoop= true;
          }
        } else {
          // A read error is treated like end of file: null is returned and isEOF becomes true.
          this.eof= true;
        }
      } catch (IOException e) { readResult=null; endOfLoop= true; this.eof=true; }
    }
    
    return readResult;
   }

   
   /** Method to tell the InFile to skip over (pretend it never
   saw them) lines containing no text content, or lines containing only
   whitespace.
   */
   public void setSkipLines(boolean v) {
    this.skipBlankLines= v;
   }

} // class
