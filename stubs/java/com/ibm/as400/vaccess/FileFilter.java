package com.ibm.as400.vaccess;

import java.io.File;

/**
 * Stand-in for FileFilter of the IBM Toolbox for Java's visual access
 * classes: a description and a pattern ("*.java", or "*.*" for every file)
 * that IFSFileDialog offers.
 */
public class FileFilter extends javax.swing.filechooser.FileFilter
{
  private String description;
  private String pattern;

  public FileFilter(String description, String pattern) {
    this.description = description;
    this.pattern = pattern;
  }

  public boolean accept(File file) {
    return file.isDirectory() || pattern.equals("*.*")
        || file.getName().toLowerCase().endsWith(pattern.substring(pattern.indexOf('*') + 1).toLowerCase());
  }

  public String getDescription() {
    return description;
  }
}
