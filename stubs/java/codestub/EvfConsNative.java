package codestub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import com.ibm.as400.access.AS400;

/**
 * Stand-in for evfCons.dll, CODE/400's native settings layer on Windows
 * (the C in stubs/native hands each native method of unnamed.evfCons to the
 * method of the same name here). It keeps the workstation's CODE settings
 * in the folder that the setting "evfcons.dir" names (default: folder
 * "code400" in the user's home folder): the XML files of evfCons, and in
 * native.properties the configured servers (servers=HOSTA,HOSTB) with
 * their CODE names (codename.HOSTA), user IDs and passwords (userid.NAME,
 * password.NAME), the STRCODE servers (strcode.CODENAME=HOST, with
 * appc.CODENAME and ptfauth.CODENAME), the running CODE servers
 * (active=CODEA), the installed client features (features=code) and the
 * values pushed by the Set methods. Host releases come from the AS/400
 * stand-in's system description (see com.ibm.as400.access.AS400).
 */
public class EvfConsNative
{
  private static final String STATE = "native.properties";
  private static long lastError = 0;
  private static boolean messages = false;
  private static Properties tempSignon = new Properties();

  // ---------------------------------------------------------------------
  // The settings folder and the state file
  // ---------------------------------------------------------------------
  static File folder() {
    File dir = new File(System.getProperty("evfcons.dir",
                        System.getProperty("user.home") + File.separator + "code400"));
    dir.mkdirs();
    return dir;
  }

  private static Properties load() {
    Properties state = new Properties();
    try {
      File file = new File(folder(), STATE);
      if (file.exists()) {
        InputStream in = new FileInputStream(file);
        state.load(in);
        in.close();
      }
    } catch (IOException e) {
      ccLogError("EvfConsNative: " + e);
    }
    return state;
  }

  private static long save(Properties state) {
    try {
      OutputStream out = new FileOutputStream(new File(folder(), STATE));
      state.store(out, "CODE/400 native settings (stand-in)");
      out.close();
      return 0;
    } catch (IOException e) {
      ccLogError("EvfConsNative: " + e);
      return 133;
    }
  }

  private static long set(String key, String value) {
    Properties state = load();
    if (value == null)
      state.remove(key);
    else
      state.setProperty(key, value);
    return save(state);
  }

  private static String get(String key, String dflt) {
    return load().getProperty(key, dflt);
  }

  private static Vector list(Properties state, String key) {
    Vector v = new Vector();
    StringTokenizer st = new StringTokenizer(state.getProperty(key, ""), ",");
    while (st.hasMoreTokens())
      v.addElement(st.nextToken());
    return v;
  }

  private static String join(Vector v) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.size(); i++)
      sb.append(i == 0 ? "" : ",").append(v.elementAt(i));
    return sb.toString();
  }

  private static String[] array(Vector v) {
    String[] a = new String[v.size()];
    v.copyInto(a);
    return a;
  }

  // ---------------------------------------------------------------------
  // Servers, CODE names and credentials
  // ---------------------------------------------------------------------
  public static long ccAddServer(String host) {
    Properties state = load();
    Vector servers = list(state, "servers");
    if (!servers.contains(host.toUpperCase()))
      servers.addElement(host.toUpperCase());
    state.setProperty("servers", join(servers));
    return save(state);
  }

  public static long DeleteServer(String host) {
    Properties state = load();
    Vector servers = list(state, "servers");
    if (!servers.removeElement(host.toUpperCase()))
      return 1025;
    state.setProperty("servers", join(servers));
    state.remove("codename." + host.toUpperCase());
    state.remove("userid." + host.toUpperCase());
    state.remove("password." + host.toUpperCase());
    return save(state);
  }

  public static String[] ccGetServerList() {
    return array(list(load(), "servers"));
  }

  /** The STRCODE servers (their CODE names). */
  private static Vector strcodeServers(Properties state) {
    Vector v = new Vector();
    for (Enumeration e = state.propertyNames(); e.hasMoreElements();) {
      String key = (String)e.nextElement();
      if (key.startsWith("strcode."))
        v.addElement(key.substring(8));
    }
    return v;
  }

  private static String codeName(Properties state, String host) {
    String name = state.getProperty("codename." + host.toUpperCase());
    return (name != null) ? name : generate(state, host);
  }

  public static String GetCODEServerName(String host) {
    return codeName(load(), host);
  }

  public static long SetCODEServerName(String host, String codeName) {
    return set("codename." + host.toUpperCase(), codeName.toUpperCase());
  }

  /** A CODE name of at most 8 letters and digits, not used by another server. */
  private static String generate(Properties state, String host) {
    StringBuffer sb = new StringBuffer();
    String h = host.trim().toUpperCase();
    for (int i = 0; i < h.length() && h.charAt(i) != '.' && sb.length() < 8; i++)
      if (Character.isLetterOrDigit(h.charAt(i)))
        sb.append(h.charAt(i));
    Vector used = strcodeServers(state);
    Vector servers = list(state, "servers");
    for (int i = 0; i < servers.size(); i++)
      if (!servers.elementAt(i).equals(h) && state.getProperty("codename." + servers.elementAt(i)) != null)
        used.addElement(state.getProperty("codename." + servers.elementAt(i)));
    String name = sb.toString();
    for (int n = 1; used.contains(name); n++) {
      String digits = Integer.toString(n);
      name = sb.substring(0, Math.min(sb.length(), 8 - digits.length())) + digits;
    }
    return name;
  }

  public static String ccGenCODEServerName(String host) {
    return generate(load(), host);
  }

  /** The host of a CODE name (or a host name itself); null if unknown. */
  public static String ccGetLongServerName(String name) {
    Properties state = load();
    String upper = name.toUpperCase();
    if (state.getProperty("strcode." + upper) != null)
      return state.getProperty("strcode." + upper);
    Vector servers = list(state, "servers");
    for (int i = 0; i < servers.size(); i++)
      if (codeName(state, (String)servers.elementAt(i)).equals(upper) || servers.elementAt(i).equals(upper))
        return (String)servers.elementAt(i);
    return null;
  }

  public static int ccIsSTRCODEServer(String name) {
    return (get("strcode." + name.toUpperCase(), null) != null) ? 1 : 0;
  }

  public static boolean ccIsAPPC(String name) {
    return Boolean.valueOf(get("appc." + name.toUpperCase(), "false")).booleanValue();
  }

  public static boolean ccHasPTFAuth(String name) {
    return Boolean.valueOf(get("ptfauth." + name.toUpperCase(), "false")).booleanValue();
  }

  public static long ccSetUserIDPWD(String name, String uid, String pwd) {
    Properties state = load();
    state.setProperty("userid." + name.toUpperCase(), uid);
    state.setProperty("password." + name.toUpperCase(), scramble(pwd));
    return save(state);
  }

  public static String ccGetUserID(String name) {
    return get("userid." + name.toUpperCase(), null);
  }

  public static String ccGetUserPassword(String name) {
    String pwd = get("password." + name.toUpperCase(), null);
    return (pwd == null) ? null : unscramble(pwd);
  }

  public static int ccSetTempUIDPwd(String name, String uid, String pwd) {
    tempSignon.setProperty("userid." + name.toUpperCase(), uid);
    tempSignon.setProperty("password." + name.toUpperCase(), pwd);
    return 0;
  }

  /** The sign-on of a server (its CODE name or host): this session's, else the stored one. */
  private static String signon(String what, String name) {
    String value = tempSignon.getProperty(what + "." + name.toUpperCase());
    if (value == null)
      value = (what.equals("userid")) ? ccGetUserID(name) : ccGetUserPassword(name);
    String host = ccGetLongServerName(name);
    if (value == null && host != null)
      value = (what.equals("userid")) ? ccGetUserID(host) : ccGetUserPassword(host);
    return value;
  }

  public static String ccGetSignonUID(String name) {
    return signon("userid", name);
  }

  public static String ccGetSignonPassword(String name) {
    return signon("password", name);
  }

  // ---------------------------------------------------------------------
  // Running servers and their order
  // ---------------------------------------------------------------------
  public static boolean GetServerActive(String codeName) {
    return list(load(), "active").contains(codeName.toUpperCase());
  }

  public static void ccShutdownServer(String codeName) {
    Properties state = load();
    Vector active = list(state, "active");
    active.removeElement(codeName.toUpperCase());
    state.setProperty("active", join(active));
    save(state);
  }

  /** The CODE names in the order set; new ones at the end; STRCODE first when bumped. */
  public static String[] GetCODEServerList() {
    Properties state = load();
    Vector all = new Vector();
    Vector servers = list(state, "servers");
    for (int i = 0; i < servers.size(); i++)
      all.addElement(codeName(state, (String)servers.elementAt(i)));
    Vector strcode = strcodeServers(state);
    for (int i = 0; i < strcode.size(); i++)
      all.addElement(strcode.elementAt(i));
    Vector ordered = new Vector();
    Vector order = list(state, "order");
    for (int i = 0; i < order.size(); i++)
      if (all.contains(order.elementAt(i)) && !ordered.contains(order.elementAt(i)))
        ordered.addElement(order.elementAt(i));
    for (int i = 0; i < all.size(); i++)
      if (!ordered.contains(all.elementAt(i)))
        ordered.addElement(all.elementAt(i));
    if (Boolean.valueOf(state.getProperty("bump", "true")).booleanValue()) {
      Vector bumped = new Vector();
      for (int i = 0; i < ordered.size(); i++)
        if (strcode.contains(ordered.elementAt(i)))
          bumped.addElement(ordered.elementAt(i));
      for (int i = 0; i < ordered.size(); i++)
        if (!strcode.contains(ordered.elementAt(i)))
          bumped.addElement(ordered.elementAt(i));
      ordered = bumped;
    }
    return array(ordered);
  }

  public static long SetCODEServerOrder(String[] names) {
    Vector v = new Vector();
    for (int i = 0; names != null && i < names.length; i++)
      v.addElement(names[i]);
    return set("order", join(v));
  }

  public static long SetBumpSTRCODEServers(boolean value) {
    return set("bump", String.valueOf(value));
  }

  // ---------------------------------------------------------------------
  // The host's facts: release, installed PTFs, client features
  // ---------------------------------------------------------------------
  public static String ccGetHostVersion(String name) {
    String host = ccGetLongServerName(name);
    try {
      return (host == null) ? "" : AS400.getSystemValues(host).getProperty("vrm", "");
    } catch (IOException e) {
      return "";
    }
  }

  /** The PTF is loaded on the host (through the CODE link, not TCP/IP). */
  public static boolean ccCheckPTF(String name, String pid, String vrm, String ptf) {
    String host = ccGetLongServerName(name);
    try {
      if (host == null || !AS400.getSystemFolder(host).isDirectory()) {
        lastError = 1025;
        return false;
      }
      String status = AS400.getSystemValues(host).getProperty("ptf." + ptf.toUpperCase());
      lastError = 0;
      return status != null && "045".indexOf(status) < 0;
    } catch (IOException e) {
      lastError = 133;
      return false;
    }
  }

  public static boolean ccCheckFeature(String feature) {
    return list(load(), "features").contains(feature) || get("features", null) == null && feature.equals("code");
  }

  public static String ccGetPTFFileName() {
    return new File(folder(), "fvdirequ.xml").getPath();
  }

  // ---------------------------------------------------------------------
  // Pushed settings
  // ---------------------------------------------------------------------
  public static boolean GetADMScanOpen() {
    return Boolean.valueOf(get("admscanopen", "false")).booleanValue();
  }

  public static long SetADMScanOpen(boolean value) { return set("admscanopen", String.valueOf(value)); }

  public static int GetDefaultCCSID() {
    return Integer.parseInt(get("ccsid", "37"));
  }

  public static long SetDefaultCCSID(int value) { return set("ccsid", String.valueOf(value)); }

  public static long SetDefaultServer(String value) { return set("defaultserver", value); }

  public static long SetCurrentLibrary(String server, String library) { return set("currentlibrary." + server, library); }

  public static long SetLibraryList(String server, String[] libraries) {
    Vector v = new Vector();
    for (int i = 0; libraries != null && i < libraries.length; i++)
      v.addElement(libraries[i]);
    return set("librarylist." + server, join(v));
  }

  public static long SetRestrictServer(String value) { return set("restrictserver", value); }

  public static long SetRestrictUID(String value) { return set("restrictuid", value); }

  public static long SetSTRCODEPWD(String value) { return set("strcodepwd", scramble(value)); }

  public static long SetSTRCODEUID(String value) { return set("strcodeuid", value); }

  public static long SetStartupSound(String value) { return set("startupsound", value); }

  public static long SetTCPAnnounce(boolean value) { return set("tcpannounce", String.valueOf(value)); }

  public static long SetTCPDNS(boolean value) { return set("tcpdns", String.valueOf(value)); }

  public static long SetTCPPort(int value) { return set("tcpport", String.valueOf(value)); }

  public static void setCMTSetting(String tool) { set("cmttool", tool); }

  // ---------------------------------------------------------------------
  // Files, backups, log, errors, messages
  // ---------------------------------------------------------------------
  public static String ccGetXMLFileName(String name) {
    return new File(folder(), name).getPath();
  }

  public static String ccGetBackupFileDir() {
    return new File(folder(), "backup").getPath();
  }

  public static String ccGetLogFileName() {
    return new File(folder(), "evfcons.log").getPath();
  }

  public static void ccLogError(String entry) {
    try {
      FileWriter log = new FileWriter(ccGetLogFileName(), true);
      log.write(new Date() + " " + entry + "\n");
      log.close();
    } catch (IOException e) {
      System.out.println(entry);
    }
  }

  private static void copy(File from, File to) throws IOException {
    InputStream in = new FileInputStream(from);
    OutputStream out = new FileOutputStream(to);
    byte[] buf = new byte[8192];
    for (int n = in.read(buf); n > 0; n = in.read(buf))
      out.write(buf, 0, n);
    in.close();
    out.close();
  }

  /** Copies the settings files (XML and native) from one folder to another. */
  private static void copyAll(File from, File to) {
    String[] names = from.list();
    to.mkdirs();
    for (int i = 0; names != null && i < names.length; i++)
      if (names[i].endsWith(".xml") || names[i].equals(STATE))
        try {
          copy(new File(from, names[i]), new File(to, names[i]));
        } catch (IOException e) {
          ccLogError("EvfConsNative: " + e);
        }
  }

  public static void makeBackups() {
    copyAll(folder(), new File(ccGetBackupFileDir()));
  }

  public static void restoreBackups() {
    File backup = new File(ccGetBackupFileDir());
    if (backup.isDirectory())
      copyAll(backup, folder());
  }

  public static void removeBackups() {
    File backup = new File(ccGetBackupFileDir());
    String[] names = backup.list();
    for (int i = 0; names != null && i < names.length; i++)
      new File(backup, names[i]).delete();
    backup.delete();
  }

  public static long ccGetLastError() { return lastError; }

  public static void setLastError(long error) { lastError = error; }

  public static void resetMessages() { messages = false; }

  public static void setMessages() { messages = true; }

  public static void showSTRCODESettingsMessage() {
    if (messages)
      System.out.println("The STRCODE settings changed: restart STRCODE for them to take effect.");
    messages = false;
  }

  /** Reversible, XML-safe: each character as 4 hex digits, shifted. */
  public static String scramble(String password) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; password != null && i < password.length(); i++) {
      String hex = Integer.toHexString(password.charAt(i) ^ 0x5a5a);
      sb.append("0000".substring(hex.length())).append(hex);
    }
    return sb.toString();
  }

  public static String unscramble(String scrambled) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; scrambled != null && i + 4 <= scrambled.length(); i += 4)
      sb.append((char)(Integer.parseInt(scrambled.substring(i, i + 4), 16) ^ 0x5a5a));
    return sb.toString();
  }
}
