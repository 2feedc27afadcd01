package com.ibm.as400.access;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for IFSFile of the IBM Toolbox for Java: a file of an AS/400
 * system's integrated file system. Here it is the file at that path in the
 * system's folder (see AS400).
 */
public class IFSFile
{
  private AS400 system;
  private File  file;

  public IFSFile(AS400 system, String directory, String name) {
    this.system = system;
    this.file = new File(AS400.getSystemFolder(system.getSystemName()), directory + "/" + name);
  }

  /** The local file, once the file service of its system is reached. */
  File connect() throws IOException {
    system.connectService(AS400.FILE);
    return file;
  }
}
