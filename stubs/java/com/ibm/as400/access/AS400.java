package com.ibm.as400.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for AS400 of the IBM Toolbox for Java: a connection to an AS/400
 * system. Here a system is the folder named after it under the folder that
 * the setting "as400.dir" names (default: folder "as400" in the user's home
 * folder). The folder is the system's IFS root; the file <system>.properties
 * beside it holds the system's release (vrm=450) and its installed PTFs
 * (ptf.SF62384=2, the PTF's loaded status).
 */
public class AS400
{
  /** The file service (IFS). */
  public static final int FILE = 0;

  private String systemName;
  private String userId = "";
  private String password = "";
  private boolean guiAvailable = true;

  public AS400(String systemName) {
    this.systemName = systemName;
  }

  public AS400(String systemName, String userId, String password) {
    this(systemName);
    setUserId(userId);
    setPassword(password);
  }

  public void setGuiAvailable(boolean guiAvailable) {
    this.guiAvailable = guiAvailable;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /** Connects to a service; a system that does not exist fails. */
  public void connectService(int service) throws IOException {
    // User ID and password are never checked here, unlike the Toolbox, which signs on with them.
    if (!getSystemFolder(systemName).isDirectory())
      throw new IOException("CPF9801: system " + systemName + " not found");
  }

  /** Disconnects from a service; the folder keeps no connection to end. */
  public void disconnectService(int service) {
  }

  /** The folder of the systems. */
  static File getSystemsFolder() {
    return new File(System.getProperty("as400.dir",
                    System.getProperty("user.home") + File.separator + "as400"));
  }

  /** The folder (IFS root) of a system. */
  public static File getSystemFolder(String systemName) {
    return new File(getSystemsFolder(), systemName.toUpperCase());
  }

  /** The system's description: release and installed PTFs. */
  public static Properties getSystemValues(String systemName) throws IOException {
    Properties values = new Properties();
    File file = new File(getSystemsFolder(), systemName.toUpperCase() + ".properties");
    if (file.exists()) {
      FileInputStream in = new FileInputStream(file);
      values.load(in);
      in.close();
    }
    return values;
  }

  public String getSystemName() {
    return systemName;
  }

  /** The CCSID of the system's text: US English EBCDIC. */
  int getCcsid() {
    // Always 37 in this stub; the Toolbox asks the system for its CCSID.
    return 37;
  }
}
