package com.ibm.as400.access;

/**
 * Stand-in for QSYSObjectPathName of the IBM Toolbox for Java: the IFS
 * path of an object in a library, such as /QSYS.LIB/QPZRTVFX.PGM.
 */
public class QSYSObjectPathName
{
  private String path;

  public QSYSObjectPathName(String library, String object, String type) {
    // Names go unchecked, unlike the Toolbox.
    if (library.equals("QSYS"))
      path = "/QSYS.LIB/" + object + "." + type;
    else
      path = "/QSYS.LIB/" + library + ".LIB/" + object + "." + type;
  }

  public String getPath() {
    return path;
  }
}
