package unnamed;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.vaccess.FileFilter;
import com.ibm.as400.vaccess.IFSFileDialog;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/*
 * This class implements Lpex support for IFS files.
 * It implements a number of Lpex methods:  lpexEntry, lpexExit, lpexDocExit and lpexNotify.
 * Options are handled by IFSFileCommand; the following are handled here:
 *   OpenPrompt -- display the Open file prompt
 *   SavePrompt -- display the Save file prompt
 * IFS documents are named "<SYSTEM/IFS>directory/file".
 */

public class LpexIFSFileCommand extends LpexCommand {
	/*
	 * Deletes the local copy of an IFS file.  Returns 0.
	 */
	public static int lpexDocExit(int justTurningDocsOff) {
		String  localFile = LpexCommand.lpexGetParm("DOCVAR.IFSLOCALFILE");
		String  localDir  = LpexCommand.lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");
		
		
		// Only documents given both local-copy variables by openFile or saveFile reach the delete.
		// Other documents are left alone.
		if ((localFile.length() > 0) && (localDir.length() > 0)) {
			try {
				File tempFile = new File(localDir, localFile);
				
				if (tempFile.exists()) {
				    // The result of delete is ignored, so a copy that is still in use stays on
				    // disk.
				    tempFile.delete();
			    }
			}
			catch (Exception e) {
				// Ignore errors - if the local file couldn't be deleted, nothing can be done.
			}
		}
		
		return 0;
	}
	
	/*
	 * Returns the result of the option processing, or 0 once a prompt was displayed.
	 */
	public static int lpexEntry(String parms) {
		int     result = 0;
		
		try {
			int  index, alternate = 0;
			String  option = "", arguments = "";
			
			// Split at the first blank: the option is upper-cased and the rest is trimmed. For
			// example "edit SYS1 /home/a.txt" gives option "EDIT" and arguments "SYS1
			// /home/a.txt".
			parms = parms.trim();
			
			index = parms.indexOf(' ');
			
			if (index == -1) {
				option = parms.toUpperCase();
			}
			else {
				option = parms.substring(0, index).toUpperCase();
				arguments = parms.substring(index).trim();
			}
			
			// A result of 40 or more sends the option on to the prompt checks below. Any other
			// result is returned as it is.
			result = IFSFileCommand.processOption(option, arguments);
			
			/* Options not handled by IFSFileCommand */
			if (result >= 40)  {
				if (option.equals("OPENPROMPT"))  {
					openPrompt(arguments);
					result = 0;
				}
				else  
				  if (option.equals("SAVEPROMPT"))  {
					savePrompt(arguments);
					result = 0;
				}
			}
			
			if (alternate != 0)  {
				lpexMessage("IFSFile:  Invalid option specified.  Valid options are EDIT, BROWSE, SAVE, SAVEAS, OPENPROMPT, and SAVEPROMPT.");
			}
		}
		catch (Exception e) {
			// The stack trace goes to a fixed local file, which is overwritten on each failure.
			// Errors while writing it are dropped.
			File  tempFile = new File("c:\\temp.out");
			
			try {
				PrintWriter  writer = new PrintWriter(new FileOutputStream(tempFile));
				e.printStackTrace(writer);
				writer.close();
			}
			catch (Exception e2) {
			}
			
			lpexMessage("Unexpected exception: " + e.getMessage());
		}
		return result;
	}
	
	/*
	 * Does nothing.
	 */
	public static int lpexExit(String parms) {
		return 0;
	}
	
	/*
	 * Displays an informational message.
	 */
	public static int lpexMessage(String msg) {
		LpexCommand.lpexCall("MSG", msg);
		
		return 0;
	}
	
	/*
	 * Does nothing.
	 */
	public static int lpexNotify() {
		// Returning LPEX_NOTIFY_DOCEXIT ties this command to lpexDocExit, which removes the local
		// copy.
		return LPEX_NOTIFY_DOCEXIT;
	}
	
	/*
	 * openFile opens a file in the IFS by copying it to a local temporary file.
	 *  Incoming parameter:  system and path of the file to be edited/browsed.
	 *    If only the system is specified, prompt for file
	 *  Incoming parameter:  boolean indicates if file should be opened readonly.
	 *    true (file is readonly)
	 *    false (file isn't readonly)
	 */
	public static void openFile(String file, boolean readOnly) {
		String  ifsFile = "";
		String  localDir = "", localFile = "";
		int  returnCode = 0;
		com.ibm.as400.access.IFSFile  sourceFile;
		IFSFileInputStream  source;
		AS400  ifs;
		
		int  i;
		byte[]  buffer;
		
    	
    	// Trimming makes "SYS1 " count as a system name alone, which then brings up the dialog.
    	file = file.trim();
		
		/* Nothing specified */
		if (file.length() == 0) {
			returnCode = 1;
		}
		else {
			String  fileName = "";
			String  directory = "";
			int  separator;
			String  extension = "TMP";
			String  system = null;
    		
    		
    		/* We have something.  See if it is specific enough */
    		i = file.indexOf(' ');
    		// After a cancel the dialog returns the system alone, and after an error it returns
    		// "". Either way the check below finds no blank, and the method ends without the usage
    		// message.
    		if (i == -1) {
    			/* Nothing after the system name, prompt for file */
    		    file = showFileDialog(file, "File Open", "Open").trim();
    	    }
		    
		    
		    /* We now have everything that should be needed to work with */
		    i = file.indexOf(' ');
    		if (i != -1) {
    	  	    String  response;
    	  	    
    			if (readOnly) {
    			    response = "LX /NFL /V";
    			}
    			else {
    			    response = "LX /NFL";
    			}
			
			    // For "sys1 /home/me/a.txt" the system is "SYS1", the directory is "/home/me" and
			    // fileName is "a.txt".
			    system = file.substring(0, i).toUpperCase();
    			directory = file.substring(i + 1).trim();

    			separator = directory.lastIndexOf('/');

    			// A path with no '/' cannot be split into directory and file, so only the usage
    			// message is shown.
    			if (separator == -1)  {
    				returnCode = 1;
    			}
    			else  {
    				/* We have everything we should need to open the file */
    				fileName = directory.substring(separator + 1);
    				directory = directory.substring(0, separator);
 	
    				// "/a.txt" leaves an empty directory and "/home/" an empty fileName. Both are
    				// rejected.
    				if ((fileName.length() != 0) && (directory.length() != 0))  {
						// The extension starts at the first dot, so "a.tar.gz" keeps ".tar.gz".
						// With no dot it stays "TMP", which tempFileName turns into ".TMP".
						i = fileName.indexOf('.');
						if (i != -1)  {
							extension = fileName.substring(i);
						}
					
						try {
							ifs = new AS400(system);
						
							/* The file is an IFS file.  We'll read the contents and store it locally. */
							sourceFile = new com.ibm.as400.access.IFSFile(ifs, directory, fileName);
						
							source = new IFSFileInputStream(ifs, sourceFile, -1);
							
							ByteArrayOutputStream  bytes = new ByteArrayOutputStream();
							buffer = new byte[4096];
							// Reading until -1 buffers the whole file, whatever its size.
							for (int n = source.read(buffer); n != -1; n = source.read(buffer))
								bytes.write(buffer, 0, n);
							buffer = bytes.toByteArray();
						
							source.close();
						
							/* Now write it to temporary file */
							localDir = LpexCommand.lpexGetParm("GLOBAL.CODEINSTALLDIR") + File.separator + "Tmp";
							// This picks the first unused "I<n><extension>" name in localDir.
							localFile = tempFileName(localDir, extension);
					
							/* Write the contents */
							File           tempFile = new File(localDir, localFile);
							FileOutputStream  stream = null;
					
							/* Note:  this won't work if the file is in use */
							if (tempFile.exists())  {
								tempFile.delete();
							}
			
							try  {
								stream = new FileOutputStream(tempFile);
							}
							catch (IOException e) {
								LpexCommand.lpexCall("MSG", "Error opening file " + tempFile.getAbsolutePath());
								// Returns at once, without opening anything or setting the
								// document variables.
								return;
							}
			
							if (stream != null)   {
								stream.write(buffer);
								stream.close();
							}
			
							/* Now, open the file */
		    			    String  localPath = localDir + File.separator + localFile;
					
					        // Results 0 and 3 lead to a QUIT and a second LX. Only a final result
					        // of 2 sets the IFS name and the document variables below.
					        int  lxResult = LpexCommand.lpexCall(response, localPath);
					
					        LpexCommand.lpexCommand("SSHOW");
					
					        /* LX works differently depending on if the file is open or not */
					        if ((lxResult == 0) || (lxResult == 3)) {
    	          			    LpexCommand.lpexCommand("QUIT");
	    		    		    lxResult = LpexCommand.lpexCall(response, localPath);
					        }
					
					        if (lxResult == 2) {
					            // The "<SYSTEM/IFS>directory/file" name is what saveCurrentFile
					            // checks for and what openPrompt and savePrompt parse back.
					            LpexCommand.lpexCall("LXLPEX SET NAME", "<" + system + "/IFS>" + directory + "/" + fileName);
					            LpexCommand.lpexCall("SET", "DOCVAR.IFSSYSTEM " + system);
					            LpexCommand.lpexCall("SET", "DOCVAR.IFSDIRECTORY " + directory);
					            LpexCommand.lpexCall("SET", "DOCVAR.IFSFILE " + fileName);
					            // These two variables let lpexDocExit delete the copy and let
					            // saveCurrentFile save to it.
					            LpexCommand.lpexCall("SET", "DOCVAR.IFSLOCALDIRECTORY " + localDir);
					            LpexCommand.lpexCall("SET", "DOCVAR.IFSLOCALFILE " + localFile);
					        }
					        
					        LpexCommand.lpexCommand("SSHOW");
					    }
						catch (Exception e) {
						    lpexMessage("Error with IFS file " + e);
					    }
					}
					else  {
						returnCode = 1;
					}
    			}
    		}
    	}
		
		// returnCode is 1 for empty input, a path without '/', or an empty directory or file name.
		if (returnCode != 0) {
			lpexMessage("Specify the AS/400 system and the path to the file on the IFS.");
		}
	}
	
	/*
	 * openPrompt  (Open File Prompt) opens a file in the IFS.
	 *  Incoming parameter:  default system
	 */
	public static void openPrompt(String parms) {
		String  defaultSystem, file;
		
		defaultSystem = parms;
    	file = "";
		
		if (parms.length() == 0) {
			/* No system name, use name of file */
			String  name = LpexCommand.lpexGetParm("NAME");
			
			// "> 0" requires the leading '<'. For "<SYS1/IFS>/home/a.txt", defaultSystem is "SYS1"
			// and file is "/home/a.txt"; the 5 skips "/IFS>".
			if (name.indexOf("/IFS>") > 0) {
				defaultSystem = name.substring(1, name.indexOf("/IFS>"));
				file = name.substring(name.indexOf("/IFS>") + 5);
			}
		}
		
		// true opens the prompt in open mode, while savePrompt passes false.
		new IFSFilePrompt(true, defaultSystem, file, LpexCommand.lpexGetParm("GLOBAL.CODEINSTALLDIR"));
	}
	
	/**
	 * Returns -1 when nothing was saved (browse or read-only mode, or an IFS document without
	 * local-copy variables). Otherwise it returns the LP_SAVE result.
	 */
	private static int saveCurrentFile() {
		int  result = -1;
		String  localDir  = LpexCommand.lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");
		String  localFile = LpexCommand.lpexGetParm("DOCVAR.IFSLOCALFILE");
		String  browseMode = LpexCommand.lpexGetParm("BROWSE");
		String  readOnlyMode = LpexCommand.lpexGetParm("READONLY");
		String  fileName = LpexCommand.lpexGetParm("NAME");
		int  errorOccurred = 0;
		
		
		if (browseMode.equals("ON") || readOnlyMode.equals("ON")) {
			// result stays -1, so saveFile does no upload.
			LpexCommand.lpexCommand("ALARM");
		}
		else  
	  	  if (fileName.indexOf("/IFS>") == -1) {
		  	  // We're not using the IFS support - just save it
		  	  result = LpexCommand.lpexCommand("LP_SAVE");
	  	  }
	  	  else
	  	    if ((localDir.length() > 0) && (localFile.length() > 0)) {
		  	  /* Save the file local */
		      LpexCommand.lpexCall("LXLPEX SET NAME", localDir + File.separator + localFile);

		      result = LpexCommand.lpexCommand("LP_SAVE");

		      // Restoring the IFS name keeps the system and path available to openPrompt,
		      // savePrompt and saveFile.
		      LpexCommand.lpexCall("LXLPEX SET NAME", fileName);
		  }
		  
		return result;
	}
	
	/*
	 * saveFile saves the current document and writes it to the IFS.
	 *  incoming parameter:  system and path of the target file.
	 *    If not specified, the document's IFS location is used;
	 *    if only the system is specified, prompt for file
	 */
	public static int saveFile(String file) {
		int  result = -1;
		String  localDir, localFile;
    	
    	// The local save comes first so the local file holds the current text before it is
    	// uploaded.
    	result = saveCurrentFile();
    	
    	if (result >= 0) {
	    	/* Assume we're working only with the IFS */
	    	String  fileName = LpexCommand.lpexGetParm("NAME");
	  
		    localDir = LpexCommand.lpexGetParm("DOCVAR.IFSLOCALDIRECTORY");
	  	    localFile = LpexCommand.lpexGetParm("DOCVAR.IFSLOCALFILE");

	  	    // For an absolute local document name with a target given, the document file itself is
	  	    // uploaded. For example "C:\src\A.java" splits into "C:\src" and "A.java".
	  	    if (new File(fileName).isAbsolute() && (file.length() > 0)) {
		        /* Local file -- split into path and name */
			    int  separator = fileName.lastIndexOf(File.separatorChar);
		  
		  	    localDir = fileName.substring(0, separator);
		  	    localFile = fileName.substring(separator + 1);
		    }
		    
	  
	  	    if ((localDir.length() > 0) && (localFile.length() > 0)) {
		  	    /* Open the file and write it to the IFS */
		  	    boolean  failure = false;
		  	    byte[]  buffer = null;
		  
		  	    /* Read the file, turn it into a byte array */
		  	    File source = new File(localDir, localFile);
		  
		  	    /* If the file was opened, generate a byte array from it and save it at the IFS */
		  	    FileInputStream  ifsFileStream = null;
		  
		  	    try  {
		  	  	    ifsFileStream = new FileInputStream(source);
		  	    }
		  	    catch (IOException e)  {
		  		    LpexCommand.lpexCall("MSG", "Error opening file " + source.getAbsolutePath());
		  		    result = -1;
		  	    }
		  
		  	    if (ifsFileStream != null)   {
		  	        try {
		  		        buffer = new byte[ifsFileStream.available()];
		  		        ifsFileStream.read(buffer);

		  		        ifsFileStream.close();
			  	    }
		  	        catch  (IOException e) {
		  		        lpexMessage("Error reading file " + source.getAbsolutePath());
		  		        failure = true;
		  		        buffer = null;
		  	        }
		  	    }
		  
		  	    /* Now save the file */
		  	    if ((buffer != null) && !failure) {
	                String  system = "";
   	                String  directory = "";
	                String  fileNameFromDialog = "";
		        
		            // Parsing matches openFile. After a cancelled dialog, system, directory and
		            // name stay "", and saveIFSFile rejects them.
		            if (file.length() > 0) {
		                int  i, separator;
		        
		                /* Prompt if only the system is given */
			            i = file.indexOf(' ');
		        
		                if (i == -1)  {
		                    file = showFileDialog(file, "File Save", "Save");
		                    file = file.trim();
			            }
	    	        
		                i = file.indexOf(' ');
	    		        
		                if (i != -1)  {
		                    system = file.substring(0, i).toUpperCase();
		                    directory = file.substring(i + 1).trim();
			            
		                    separator = directory.lastIndexOf('/');
		      
		                    // Without a '/' the file name stays "", so saveIFSFile rejects the
		                    // save.
		                    if (separator != -1) {
		                        fileNameFromDialog = directory.substring(separator + 1);
		                        directory = directory.substring(0, separator);
			                }
			            }
			        }
		            else {
		                // No target given - use the document's IFS location
		                system = LpexCommand.lpexGetParm("DOCVAR.IFSSYSTEM");
	    	            directory = LpexCommand.lpexGetParm("DOCVAR.IFSDIRECTORY");
	    	            fileNameFromDialog = LpexCommand.lpexGetParm("DOCVAR.IFSFILE");
	    	        }
    	            
    	            if (saveIFSFile(buffer, system, directory, fileNameFromDialog) >= 0) {
    	                /* If we're ok, and we're not saving the IFS file from a local file, set up the IFS variables */
    	                if (!new File(fileName).isAbsolute()) {
					        // The document takes the new IFS target as its name, so a later save
					        // without a target writes there.
					        LpexCommand.lpexCall("LXLPEX SET NAME", "<" + system + "/IFS>" + directory + "/" + fileNameFromDialog);
					        LpexCommand.lpexCall("SET", "DOCVAR.IFSSYSTEM " + system);
					        LpexCommand.lpexCall("SET", "DOCVAR.IFSDIRECTORY " + directory);
					        LpexCommand.lpexCall("SET", "DOCVAR.IFSFILE " + fileNameFromDialog);
					        LpexCommand.lpexCall("SET", "DOCVAR.IFSLOCALDIRECTORY " + localDir);
					        LpexCommand.lpexCall("SET", "DOCVAR.IFSLOCALFILE " + localFile);
					    }
	    	        }
			    }
		    }
		    else  {
		  	    lpexMessage("Can only save local files or IFS files");
		    }
	    }
	    
	    // After the local save, only a failed open of the local file changes result. Upload errors
	    // are reported as messages.
	    return result;
	}
	
	/*
	 * saveIFSFile writes a byte array to the IFS.
	 *  Incoming parameter:  buffer
	 *  Incoming parameter:  system
	 *  Incoming parameter:  directory
	 *  Incoming parameter:  fileName
	 */
	private static int saveIFSFile(byte[] buffer, String system, String directory, String fileName) {
		int  result = 0;
		
		// All four values are required. Any empty one returns -1 before a connection is made.
		if ((buffer == null) || (system.length() == 0) || (directory.length() == 0) || (fileName.length() == 0)) {
	        lpexMessage("Invalid parameters to saveIFSFile");
	        result = -1;
		}
		else {
            /* The system holding the file */
            AS400  ifs = new AS400(system);
        
            /* Now, save the file */
            com.ibm.as400.access.IFSFile  ifsFile = new com.ibm.as400.access.IFSFile(ifs, directory, fileName);
   
            IFSFileOutputStream  ifsFileStream = null;
	  
	        try {
	        	// With append set to false, the existing IFS content is replaced.
	        	ifsFileStream = new IFSFileOutputStream(ifs, ifsFile, -4, false);
	  
	        	if (ifsFileStream != null) {
	  	            try {
	  		            ifsFileStream.write(buffer);
	  		            ifsFileStream.close();
	  		        }
	  	            catch (IOException e) {
	  		            LpexCommand.lpexCall("MSG", "Error writing to file " + directory + "//" + fileName + " on " + system);
	  		            result = -1;
	  		        }
	  	        }
		    }
	        catch  (Exception f) {
	  	        lpexMessage("Error with IFS file " + f);
	  	        result = -1;
	        }
	    }
	    
	    return result;
	}
	
	/*
	 * savePrompt  (Save File Prompt) saves a file to the IFS.
	 *  Incoming parameter:  default system
	 */
	public static void savePrompt(String parms) {
		String  defaultSystem, file;
		
		defaultSystem = parms;
    	file = "";
		
		if (parms.length() == 0) {
			/* No system name, use name of file */
			String  name = LpexCommand.lpexGetParm("NAME");
			
			if (name.indexOf("/IFS>") > 0) {
				defaultSystem = name.substring(1, name.indexOf("/IFS>"));
				file = name.substring(name.indexOf("/IFS>") + 5);
			}
		}
		
		new IFSFilePrompt(false, defaultSystem, file, LpexCommand.lpexGetParm("GLOBAL.CODEINSTALLDIR"));
	}
	
	/*
	 * Shows the IFS file dialog.  Returns the system followed by the chosen path,
	 * the system alone if nothing was chosen, or "" on error.
	 */
	private static String showFileDialog(String system, String title, String buttonTitle) {
		String  result = "";
		
		try  {
			AS400 as400 = new AS400(system);
			// Connecting first makes a bad system name fail here, so "" is returned and no dialog
			// appears.
			as400.connectService(AS400.FILE);
		
			// The dialog gets a new, never-shown Frame as its owner.
			Frame owner = new Frame();
   		    IFSFileDialog fileDialog = new IFSFileDialog(owner, title, as400);
   		    FileFilter[]  filters = new FileFilter[4];
   		
   		    filters[0] = new FileFilter("All files (*.*)", "*.*");
   		    filters[1] = new FileFilter("Java files (*.java)", "*.java");
   		    filters[2] = new FileFilter("HTML files (*.html)", "*.html");
   		    filters[3] = new FileFilter("Text files (*.txt)", "*.txt");
   		
   		    fileDialog.setFileFilter(filters, 0);
   		    fileDialog.setOkButtonText(buttonTitle);
    		fileDialog.setCancelButtonText("Cancel");
    		fileDialog.setDirectory("/");
    		
    		int returnCode = fileDialog.showDialog();
    		
    		if (returnCode == IFSFileDialog.OK) {
    		    /* This is actually returning the fully qualified path and file, not just the file name */
    			result = system + " " + fileDialog.getAbsolutePath();
    		}
    		else
    		  if (returnCode == IFSFileDialog.CANCEL) {
    		      result = system;
    	        }
    	        else {
    	            result = system;
    	        }
		}
		catch (Exception e) {
			lpexMessage("Dialog operation failed" + e);
		}
		
		return result;
	}

	/**
	 * Returns the first unused "I<n><extension>" in workingDir, with n from 0 to 9998. For
	 * example, if I0.java exists, ("dir", "java") gives "I1.java". If no name is free, or on
	 * error, it returns "C:\TEMP" plus the extension.
	 */
	public static String tempFileName(String workingDir, String extension) {
	    int  counter = 0;
  	    String  fileName = "";
  		String  result = "I0";
  		int  maxIterations = 9999;
  		
	    /* Set up the file extension */
	    if (extension.length() == 0) {
	        // An empty extension becomes ".TMP", and a missing leading dot is added.
	        extension = ".TMP";
	    }
	    else if (extension.charAt(0) != '.')  {
	        extension = "." + extension;
	    }
	  
	    result = "C:\\TEMP" + extension;
  		
	    try  {
  		  /* Keep checking for a unique file name until a free one is found or we run out */
  		  while ((fileName.length() == 0) && (counter < maxIterations)) {
  		      /* Create the name */
  		  	  String  newFileName = "I" + Integer.toString(counter) + extension;
  		  	
  		  	  // The counter is incremented before the check, so only I0 through I9998 are tried.
  		  	  counter++;
  		  	
  		  	  File tempFile = new File(workingDir, newFileName);
  		  	  if (!tempFile.exists()) {
  		      	  /* We've found a valid name */
  		      	  fileName = newFileName;
  		  	  }
  		  }
  		  
  		  /* Set it up for return */
  		  if (fileName.length() > 0) {
  		      result = fileName;
  		  }
  	    }
  	    catch (Exception e) {
	        lpexMessage("Error with tempFileName " + e);
  		}
  		
  		return result;
  	}
}
