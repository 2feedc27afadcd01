package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter for the class path tree: directories and class files.
 */
public class RPGJavaSGClassFilter implements FileFilter {

	public boolean accept(File file) {
		// Directories are accepted so the tree can go down into them. The ".class" test is case
		// sensitive.
		return file.isDirectory() || file.getName().endsWith(".class");
	}
}
