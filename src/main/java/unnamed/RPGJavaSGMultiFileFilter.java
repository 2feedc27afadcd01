/*
 * Filters a Swing file chooser to directories plus files whose name ends with any stored
 * extension, compared case-insensitively; the chooser shows only the first description.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RPGJavaSGMultiFileFilter extends FileFilter {

    private String[] fileExtension = null;
    private String[] filterText = null;

    public RPGJavaSGMultiFileFilter(String extension, String description) {
    	super();
        fileExtension = new String[1]; filterText = new String[1];
        fileExtension[0] = extension.toLowerCase();
        filterText[0] = description;
    }

    /**
     * Descriptions are copied only at indexes below both array lengths; any slot without a
     * matching description stays null.
     */
    public RPGJavaSGMultiFileFilter(String[] extension, String[] description) {
    	super();
        fileExtension = new String[extension.length];
        filterText = new String[description.length];
        for (int i = 0; i < extension.length; i++) {
        	fileExtension[i] = extension[i].toLowerCase();
        	if (i < description.length) filterText[i] = description[i];
        }
    }

    public boolean accept(File f) {
        boolean result;

        if (f.isDirectory()) result = true;
        else {
        	result = false;
        	String s = f.getName().toLowerCase();
        	// Both sides are lowercased, so extension ".java" accepts "Main.JAVA"; the loop stops
        	// at the first match.
        	for (int i = 0; !result && i < fileExtension.length; i++) {
        		if (s.endsWith(fileExtension[i])) result = true;
        	}
        }
        return result;
    }

    public String getDescription() {
        return filterText[0];
    }

}
