package com.ibm.as400ad.code400;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
  A JFileChooserFilter provides filename filtering for a JFileChooser.

  <p>The object may be provided to the chooser's <em>setFileFilter()</em>
  method.</p> 
  
  <p>The filter, as provided via the <em>accept</em> method, masks the
  lower-cased file name by its suffix, its prefix, or a component anywhere
  in the name. Directories are always accepted. Wildcards such as "?" and
  "*" are <em>not</em> supported.</p>
*/
public class JFileChooserFilter
extends FileFilter {
		
	/**
	 * Any maskType other than MASK_PREFIX or MASK_SUFFIX matches the mask anywhere in the name.
	 */
	public static final int MASK_SUFFIX= 2;
	public static final int MASK_PREFIX= 4;
	public static final int MASK_MIDDLE= 8;
	
	private String maskString;
	private int maskType;
	private String description;
	
	
public JFileChooserFilter(String maskString,	int maskType,
	String extensionDescription) {
		this.maskString= maskString.toLowerCase();	// names are compared in lower case
		this.maskType= maskType;
		this.description= extensionDescription;
	}
	
	
	public boolean accept(File f) {
		// Directories are always accepted so the chooser can still navigate into them.
		if (f.isDirectory()) {
			return true;
		}

		// The whole file name, lower-cased, is matched, not only its extension.
		String extension = f.getName().toLowerCase();
		if (this.maskType == JFileChooserFilter.MASK_PREFIX) {
			return extension.startsWith(maskString);
		} else if (maskType == JFileChooserFilter.MASK_SUFFIX) {
			return extension.endsWith(maskString);
		} else {
			return extension.indexOf(maskString) >= 0;
		}
	}

	
	public String getDescription() {
		return this.description;
	}

}
