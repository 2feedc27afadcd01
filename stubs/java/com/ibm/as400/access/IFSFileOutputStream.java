package com.ibm.as400.access;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for IFSFileOutputStream of the IBM Toolbox for Java: writes an
 * IFS file (the file in the system's folder, see AS400), from its start or
 * appending. The share option does not matter here: one user works on the
 * folder.
 */
public class IFSFileOutputStream extends FileOutputStream
{
  public IFSFileOutputStream(AS400 system, IFSFile file, int shareOption, boolean append) throws IOException {
    super(file.connect(), append);
  }
}
