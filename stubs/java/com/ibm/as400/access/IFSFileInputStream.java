package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for IFSFileInputStream of the IBM Toolbox for Java: reads an IFS
 * file (the file in the system's folder, see AS400). The share option does
 * not matter here: one user works on the folder.
 */
public class IFSFileInputStream extends FileInputStream
{
  public IFSFileInputStream(AS400 system, IFSFile file, int shareOption) throws IOException {
    super(file.connect());
  }
}
