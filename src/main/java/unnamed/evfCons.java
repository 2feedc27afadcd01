/*
 * Keeps a workstation's server configuration in XML settings files and mirrors it into a native
 * library. The CMT, CODE server, library, local and STRCODE files are each parsed into a DOM
 * Document, which a field holds. When a file is missing or fails to parse, the loader writes a
 * default copy and parses again. After each load, a propagate method reads the values through the
 * ccGet getters and passes them to native Set methods. Getters reload a Document that is still
 * null; setters edit the Document and rewrite its whole file. ccGetPTFList walks a separate PTF
 * requirements file and checks each listed PTF on the host, either through a native call or
 * through a host program call.
 */
package unnamed;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;

import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JProgressBar;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class evfCons implements ErrorHandler
{
	/**
	 * Status codes that the getters record through setLastError and that the setters return.
	 * ADERC_OK is 0 and means success. Callers compare results against these fields by value, so
	 * the numbers must match whatever the native side and other callers expect.
	 */
	public static long      ADERC_OK                  =  0;
	public static long      ADERC_MEMORY_STORAGE      = 13;
	public static long      ADERC_PARM_INVALID        =129;
	public static long      ADERC_BUFFER_SMALL        =130;
	public static long      ADERC_PROG_ERR            =133;
	public static long      ADERC_TOOL_NOT_VALID      =1024;
	public static long      ADERC_SERVER_UNKNOWN      =1025;
	public static long      ADERC_IGNORE              =9;

	/**
	 * Literal values written into and compared against the XML text. OnString and OffString are
	 * the only two boolean spellings the getters recognise. NoneString stands for an empty value
	 * in the STRCODE settings. FirstString is what DefaultServer holds when no default server is
	 * chosen.
	 */
	public static String    ADMString      =          "Application Development Manager/400";
	public static String    NoneString     =          "*NONE";
	public static String    OnString       =          "*ON";
	public static String    OffString      =          "*OFF";
	public static String    BeepString     =          "*BEEP";
	public static String    FirstString    =          "*FIRST";
	public static String    UserProfile    =          "*USRPRF";
	public static String	AllString      =          "*ALL";

	/**
	 * Set by the three ErrorHandler callbacks during a parse and read by the loaders just after
	 * it. The flag is shared by every file. It is cleared by generateCMTdoc, generateLibrarydoc,
	 * generateLocaldoc and generateSTRCODEdoc, and by the loaders after they regenerate a file.
	 */
	private boolean	XMLerror = false;
	/**
	 * Each Document holds one parsed settings file and is null until its loader succeeds. Every
	 * getter and setter first reloads its Document when the field is null. Each save serialises
	 * the whole Document back over its file.
	 */
	Document CMTdoc = null;
	Document STRCODEdoc = null;
	Document Localdoc = null;
	Document Librarydoc = null;
	Document CODEServerdoc = null;
	Document PTFdoc	= null;
	/**
	 * Raised by ccCheckPTFTCP whenever a host call fails or throws. ccGetPTFList clears it before
	 * a scan and tests it after each PTF, so one failure ends the scan with the rows gathered so
	 * far.
	 */
	private boolean PTFError = false;
	/**
	 * Written as the text of the version element in a generated PTF file; string concatenation of
	 * this Double gives "1.01".
	 */
	private Double ptfVersion = new Double(1.01);
	
	/**
	 * Supplied by setProgressBar and driven by ccGetPTFList, which sets the maximum, advances the
	 * bar once per checked PTF, and drops the reference when it finishes or a check fails. A
	 * caller must therefore set the bar again before each scan.
	 */
	private JProgressBar progressBar = null;

	static {
		// Every native method in the class resolves against this library. If the library cannot be
		// found, class initialisation fails and no instance can be made.
		System.loadLibrary("evfCons");
	}

	/**
	 * Loads all five settings files in a fixed order, and each load also pushes its values to the
	 * native side. The loaders' return codes are ignored here, so a failed load leaves its
	 * Document null and the getters try again on first use. resetMessages runs last, after every
	 * load.
	 */
	public evfCons (){
		loadAndParseCMTXML();
		loadAndParseCODEServerXML();
		loadAndParseLibraryXML();
		loadAndParseLocalXML();
		loadAndParseSTRCODEXML();
		resetMessages();
	}
	private native long DeleteServer(String ServerName);
	private native boolean GetADMScanOpen();
	private native String[] GetCODEServerList();
	private native String GetCODEServerName(String ServerName);
	/**
	 * Builds the server order from the first ServerList element, using the first child's value of
	 * each child node in turn. The array grows by one per entry: for Server children A then B, it
	 * is [A] and then [A,B]. When there is no ServerList, or a child has no child value and the
	 * lookup throws, it returns null; the throw also records ADERC_PROG_ERR.
	 */
	private String[] GetCODEServerOrder() {
		String[] OrderList = new String[0];
		int i = 0;
		long rc = ADERC_OK;
		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = CODEServerdoc.getElementsByTagName("ServerList");
		// The last error is cleared before the walk, so a successful return leaves ADERC_OK even
		// if an earlier call failed.
		setLastError(ADERC_OK);
		try
		{
			if (nodes.getLength() == 0)
			{
				return null;
			}
			Node serverList = nodes.item(0);
			for (Node node = serverList.getFirstChild(); node != null; node = node.getNextSibling())
			{
				i++;
				String[] TempList = new String[i];
				for (int i2=0; i2 < OrderList.length; i2++)
				{
					TempList[i2] = OrderList[i2]; // carry over old list
				}
				TempList[TempList.length-1] = node.getFirstChild().getNodeValue();
				OrderList = TempList;
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:GetCODEServerOrder:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
		return OrderList;
	}
	/**
	 * Used by generateLocaldoc to seed DefaultCCSID in a new Local.xml.
	 */
	private native int GetDefaultCCSID();
	public  native boolean GetServerActive(String ServerName);
	/**
	 * The Set natives in this block receive the values the propagate methods read from the XML.
	 * Those methods ignore the returned codes.
	 */
	private native long SetADMScanOpen(boolean value);
	private native long SetBumpSTRCODEServers(boolean value);
	private native long SetCODEServerName(String Server, String Description);
	private native long SetCODEServerOrder(String[] newList);
	private native long SetCurrentLibrary(String Server, String Library);
	private native long SetDefaultCCSID(int newValue);
	private native long SetDefaultServer(String newValue);
	private native long SetLibraryList(String Server, String[] newValue);
	private native long SetRestrictServer(String newValue);
	private native long SetRestrictUID(String newValue);
	private native long SetSTRCODEPWD(String newValue);
	private native long SetSTRCODEUID(String newValue);
	private native long SetStartupSound(String newValue);
	private native long SetTCPAnnounce(boolean newValue);
	private native long SetTCPDNS(boolean newValue);
	private native long SetTCPPort(int newValue);

	/**
	 * Adds the named Server to the local server list.
	 *
	 * @param   String ServerName
	 */
	public  native long ccAddServer(String ServerName);
	/**
	 * ccGetPTFList uses this to decide whether a feature's PTFs are checked at all.
	 */
	private native boolean ccCheckFeature(String feature);
	/**
	 * The native check that ccGetPTFList uses when the server offers APPC or PTF authority. A
	 * false result together with a non-OK last error stops the scan.
	 */
	private native boolean ccCheckPTF(String server, String PID, String VRM, String PTF);
	/**
	 * Asks the host whether one PTF is applied, by calling the QSYS program QPZRTVFX through the
	 * toolbox with five parameters. These are a 108-byte receiver, that length as a 4-byte binary,
	 * a 50-byte input block, an 8-character format name and a 32-byte error area. It returns true
	 * only when the call runs and the status character at offset 40 of the receiver is not 0, 4 or
	 * 5. Any failure sets PTFError, which makes ccGetPTFList stop.
	 */
	private boolean ccCheckPTFTCP(String server, String strPID, String VRM, String strPTF, String user, String passwd)
	{
		try
		{
			AS400 pgmCall = new AS400(server);
			// Turning off the GUI means the toolbox shows no sign-on prompt. The user and password
			// passed in must therefore be complete.
			pgmCall.setGuiAvailable(false);
			pgmCall.setPassword(passwd);
			pgmCall.setUserId(user);
			QSYSObjectPathName pgm = new QSYSObjectPathName("QSYS","QPZRTVFX", "PGM");
			ProgramCall pgmCD = new com.ibm.as400.access.ProgramCall(pgmCall);
			ProgramParameter[] pgmPFs = new ProgramParameter[5];

			// Set the receiver length.
			pgmPFs[0] = new com.ibm.as400.access.ProgramParameter(108);

			// Set the input buffer length.
			AS400Bin4 converter1 = new AS400Bin4();
			// This value must equal the receiver size above. If one is changed without the other,
			// the host reads or writes a different length than the buffer holds.
			byte[] inBufferLen = converter1.toBytes(new Integer(108));
			pgmPFs[1] = new com.ibm.as400.access.ProgramParameter(inBufferLen);

			// Set the PTF number.
			AS400Text converter2 = new AS400Text(7, pgmCall);
			// AS400Text converts to the host CCSID of this connection and pads the text to exactly
			// 7 bytes. One converter therefore serves both 7-byte fields.
			byte[] PTFNumber = converter2.toBytes(strPTF);

			// Set the product id.
			byte[] productID = converter2.toBytes("*ONLY  ");

			// Set the release.
			AS400Text converter5 = new AS400Text(6, pgmCall);
			// The release text becomes 6 bytes at offsets 14 to 19 of the input block.
			byte[] release = converter5.toBytes(VRM);

			// Set location.
			AS400Bin4 converter4 = new AS400Bin4();
			// A 4-byte binary zero, placed at offsets 20 to 23.
			byte[] bSetLocation = converter4.toBytes(new Integer(0));

			AS400Text converter6 = new AS400Text(1, pgmCall);
			byte[] errorCode3 = converter6.toBytes(" ");

			AS400Text converter7 = new AS400Text(25, pgmCall);
		  byte[] errorCode4 = converter7.toBytes("                         ");


		  // Build the data for the 50 byte input buffer.

			byte[] inputData = new byte[50];

			// Move over the all of the information.
			System.arraycopy(PTFNumber, 0, inputData, 0, 7);
			System.arraycopy(productID, 0, inputData, 7, 7);
			System.arraycopy(release, 0, inputData, 14, 6);
			System.arraycopy(bSetLocation, 0, inputData, 20, 4);
			System.arraycopy(errorCode3, 0, inputData, 24, 1);
			System.arraycopy(errorCode4, 0, inputData, 25, 25);

			pgmPFs[2] = new com.ibm.as400.access.ProgramParameter(inputData);

			// Set the input format.
			AS400Text converter8 = new AS400Text(8, pgmCall);
			// The format name is converted to 8 bytes and tells the program how to read the input
			// block.
			byte[] format2 = converter8.toBytes("PTFR0100");
			pgmPFs[3] = new com.ibm.as400.access.ProgramParameter(format2);

			// Set the 32 byte error code.
			byte[] errorCode = new byte[32];
			// Sends 32 zero bytes as input and asks for no output data back from this parameter.
			pgmPFs[4] = new com.ibm.as400.access.ProgramParameter(errorCode, 0);

			pgmCD.setProgram(pgm.getPath(), pgmPFs);
			// When the call fails, each message except CPF6602 is logged and raises PTFError. A
			// failure that reports only CPF6602 still returns false, but it leaves PTFError clear,
			// so the scan carries on.
			if (pgmCD.run() != true)
			{
				// Log the messages, except CPF6602.

				AS400Message[] messageList = pgmCD.getMessageList();
				for (int m = 0; m < messageList.length; ++m)
				{
					if (!messageList[m].getID().equals("CPF6602"))
					{
						ccLogError("evfCons.ccCheckPTFTCP:"+messageList[m].getID()+":"+messageList[m].getText());
						PTFError = true;
					}
				}
				return false;
			}

			// Get the output data.
			byte[] outputData = pgmPFs[0].getOutputData();

			// Get the apply status at offset 40.
		  AS400Text converter1out = new AS400Text(1, pgmCall);
		  // Reads one character at byte offset 40 of the receiver, converted with the same host
		  // CCSID as the request.
		  String resultsOfApply = (String)converter1out.toObject(outputData, 40);

			// Status 0, 4 and 5 count as not installed.
			if (resultsOfApply.equals("0"))
			{
				return false;
			}
			else
			if (resultsOfApply.equals("4"))
			{
				return false;
			}
			else
			if (resultsOfApply.equals("5"))
			{
				return false;
			}
		  return true;
		}
		catch (Exception ex)
		{
			PTFError = true;
			ccLogError("evfCons:checkPTF:Internal error - program call failed when checking PID");
			ccLogError("evfCons:checkPTF:Program call failed");
			ccLogError("evfCons:checkPTF:"+ex.toString());
		}
		return false;
	}
	/**
	 * Deletes the named server from the local server list.
	 *
	 * @param   String ServerName
	 */
	public long ccDeleteServer(String ServerName)
	{
		try
		{
			String LongName = ccGetCODEServerName(ServerName);
			// First remove the name from the CODEServer.xml file.
			NodeList nodes = CODEServerdoc.getElementsByTagName("CODEName");
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("Server").getFirstChild().getNodeValue().
						equals(ServerName))
				{
					// Only the first matching CODEName is removed. The file is saved at once,
					// before the library change.
					node.getParentNode().removeChild(node);
					saveCODEServerdoc();
					break;
				}
			}
			// Remove the name from the Library.xml file.
			nodes = Librarydoc.getElementsByTagName("Server");
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (node.getFirstChild().getNodeValue().
						equals(LongName))
				{
					// The Server element's parent is the whole LibraryList entry, so the server's
					// current library and user libraries go with it.
					node.getParentNode().getParentNode().removeChild(node.getParentNode());
					saveLibrarydoc();
					break;
				}
			}

			// Now take it off the list of order in which to check servers
			String[] CODEServerList = ccGetCODEServerOrderList();
			// Reading the order list first re-propagates the CODE server settings. A match at
			// index i is cut out by copying: for [A,B,C] with B at i=1, index 0 gives A and index
			// 2 fills slot 1, which leaves [A,C]. The new list is then saved.
			for (int i = 0; (CODEServerList!=null) && (i < CODEServerList.length); i++)
			{
				if (CODEServerList[i].equals(LongName))
				{
					String[] tempList = new String[CODEServerList.length-1];
					for (int i2 = 0; i2 < CODEServerList.length; i2++)
					{
						if (i2 < i)
						{
							tempList[i2] = CODEServerList[i2];
						}
						else if (i2 > i)
						{
							tempList[i2-1] = CODEServerList[i2];
						}
					}
					ccSetCODEServerOrderList(tempList);
				}
			}
			// Now tell the native library to remove the server from its list.
			DeleteServer(ServerName);
			return ADERC_OK;
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccDeleteServer:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return ADERC_PROG_ERR; // failed
		}
	}

	/**
	 * Generates the CODE server name based on the given server.
	 *
	 * @param   String server
	 * @return  String
	 */
	public native String ccGenCODEServerName(String server);

	/**
	 * Returns the status of the the "SCAN_OPEN" setting from the ADM CMT
	 *
	 * @return  boolean
	 */
	public boolean ccGetADMScanOpen()
	{
		long rc = ADERC_OK;

		if (CMTdoc == null)
		{
			rc = loadAndParseCMTXML();
			setLastError(rc);
			if (rc != ADERC_OK) return false;
		}
		NodeList nodes = CMTdoc.getElementsByTagName("ToolSettings");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				NamedNodeMap map = node.getAttributes();
				String s = (String)map.getNamedItem("SettingName").getFirstChild().getNodeValue();

				if (map.getNamedItem("TOOL").getFirstChild().getNodeValue().equals(ADMString) && s.equals("SCAN_OPEN"))
				{
					if (node.getFirstChild().getNodeValue().equals(OnString))
						return true;
					else
						return false;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetADMScanOpen:Unexpected error. "+t.toString());
		}

		setLastError(ADERC_PROG_ERR);
		return false;
	}

	/**
	 * Returns the full path of the backup copies of the cc.s current configuration files
	 *
	 * @return  java.lang.String
	 */
	public native String ccGetBackupFileDir();

	/**
	 * Returns the status of the the "bump STRCODE servers" setting from the CODE server settings
	 *
	 * @return  boolean
	 */
	public boolean ccGetBumpSTRCODEServers()
	{
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return false;
		}
		NodeList nodes = CODEServerdoc.getElementsByTagName("BUMP");
		setLastError(ADERC_OK);
		try
		{
			Node node = nodes.item(0);
			if (node.getFirstChild().getNodeValue().equals(OnString))
				return true;
			else
				return false;
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetBumpSTRCODEServers:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return false;
		}
	}

	/**
	 * Returns the name for the specified list item from the list of all named CMT
	 * configurations in the ADM environment.
	 *
	 * @param   int item
	 * @return  java.lang.String
	 */
	public String ccGetCMTListItem(int item)
	{
		long rc = ADERC_OK;

		if (CMTdoc == null)
		{
			rc = loadAndParseCMTXML();
			setLastError(rc);
			if (rc != ADERC_OK) return "";
		}
		NodeList nodes = CMTdoc.getElementsByTagName("CMTTool");

		if ((item >= 0) && (item < nodes.getLength()))
		{
			setLastError(ADERC_OK);
			Node node = nodes.item(item);
			return node.getFirstChild().getNodeValue();
		}
		else
		{
			setLastError(ADERC_PARM_INVALID);
			return null;
		}
	}

	/**
	 * Returns the name of the default CMT tool.
	 *
	 * @return  java.lang.String
	 */
	public String ccGetCMTSetting()
	{
		long rc = ADERC_OK;

		if (CMTdoc == null)
		{
			rc = loadAndParseCMTXML();
			setLastError(rc);
			if (rc != ADERC_OK) return "";
		}
		NodeList nodes = CMTdoc.getElementsByTagName("DFTTool");

		setLastError(ADERC_OK);
		Node node = nodes.item(0);
		return node.getFirstChild().getNodeValue();
	}

	/**
	 * Returns the CODE server names wrapped in angle brackets, preceded by "<" + ">"
	 * for no default server.
	 *
	 * @return  java.lang.String[]
	 */
	public String[] ccGetCODEServerDftLocalList()
	{
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		try
		{
			String[] strs = GetCODEServerList();
			if ((strs != null) && (strs.length > 0))
			{
				String[] temps = new String[strs.length + 1];
				temps[0] = "<>";
				for (int i=0; i<strs.length; i++)
					temps[i+1] = "<"+strs[i]+">";
				return temps;
			}
			else
			{
				String[] temps = new String[1];
				temps[0] = "<>";
				return temps;
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetCODEServerDftLocalList:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
	}

	/**
	 * Returns "*ALL" followed by the CODE server names and any other servers named
	 * in the library settings.
	 *
	 * @return  java.lang.String[]
	 */
	public String[] ccGetCODEServerLibraryList()
	{
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		if (Librarydoc == null)
		{
			rc = loadAndParseLibraryXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		try
		{
			int iLen = 1;
			String[] strs = GetCODEServerList();
			String ServerLine = "*ALL ";
			if ((strs != null) && (strs.length > 0))
			{
				for (int i=0; i<strs.length; i++)
					ServerLine += strs[i]+" ";
				iLen += strs.length;
			}
			NodeList nodes = Librarydoc.getElementsByTagName("Server");
			for (int i=0; i < nodes.getLength(); i++)
			{
				boolean found = false;
				String Server = nodes.item(i).getFirstChild().getNodeValue();
				// Each pass tests the token that starts at ptr and ends at the next space, then
				// moves ptr just past that space. The line always ends with a space, so the step
				// from the last token lands exactly on the length and the loop ends.
				for (int ptr = 0;(ptr < ServerLine.length())&(!found);ptr = ServerLine.indexOf(" ",ptr+1)+1)
				{
					int ptrEnd = ServerLine.indexOf(" ",ptr);
					if (ptrEnd > 0)
						if (ServerLine.substring(ptr,ptrEnd).equals(Server))
							found = true;
				}
				if (!found)
				{
					ServerLine += Server+" ";
					iLen++;
				}
			}
			String[] temps = new String[iLen];
			int nPtr = 0;
			// The same token walk fills the array. iLen counted one slot for every token appended,
			// so nPtr never passes the end.
			for (int ptr = 0;(ptr < ServerLine.length());ptr = ServerLine.indexOf(" ",ptr+1)+1)
			{
				int ptrEnd = ServerLine.indexOf(" ",ptr);
				if (ptrEnd > 0)
					temps[nPtr++] = ServerLine.substring(ptr,ptrEnd);
			}
			return temps;
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetCODEServerLibraryList():Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
	}

	/**
	 * Returns the CODE tool name for the server specified by the parameter.
	 *
	 * @param   java.lang.String serverName
	 * @return  java.lang.String
	 */
	public String ccGetCODEServerName(String serverName)
	{
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}

		NodeList nodes = CODEServerdoc.getElementsByTagName("CODEName");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("Server").getFirstChild().getNodeValue().
					equals(serverName))
				{
					// We found the name
					return node.getFirstChild().getNodeValue();
				}
			}
			// Nothing custom set up, so return the one from CODE
			String s = GetCODEServerName(serverName);
			return s;
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetCODEServerName:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
	}

	/**
	 * Returns the ordered list of CODE server names.
	 *
	 * @return  java.lang.String[]
	 */
	public String[] ccGetCODEServerOrderList()
	{
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}

		try
		{
			propagateCODEServerSettings();
			String[] s = GetCODEServerList();
			if ((s != null) && (s.length > 0))
			  return s;
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetCODEServerOrderList:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return null;
	}

	/**
	 * Returns the current library for the specified server from the cc.s configuration file.
	 *
	 * @return  java.lang.String
	 */
	public String ccGetCurrentLibrary(String serverName)
	{
		long rc = ADERC_OK;

		if (Librarydoc == null)
		{
			rc = loadAndParseLibraryXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}

		NodeList nodes = Librarydoc.getElementsByTagName("LibraryList");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = ((Element)nodes.item(i)).getFirstChild();
				if (node.getNodeName().equals("Server"))
				{
					if (node.getFirstChild().getNodeValue().equals(serverName))
					{
						// we found the right one
						Node childnode = node.getNextSibling();
						if (childnode != null)
							return childnode.getFirstChild().getNodeValue();
						else
							return "*USRPRF";
					}
				}
			}
			return "*USRPRF";
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetCurrentLibrary:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
	}

	/**
	 * Returns the default CCSID from the local settings file.
	 *
	 * @return  int
	 */
	public int ccGetDefaultCCSID()
	{
		long rc = ADERC_OK;

		if (Localdoc == null)
		{
			rc = loadAndParseLocalXML();
			setLastError(rc);
			if (rc != ADERC_OK) return 0;
		}

		NodeList nodes = Localdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("DefaultCCSID"))
				{
					return Integer.valueOf(node.getFirstChild().getNodeValue()).intValue();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.ccGetDefaultCCSID:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return 0;
	}

	/**
	 * Returns the current CODE tool name for the local default server.
	 *
	 * @return java.lang.String
	 */
	public String ccGetDefaultServer()
	{
		long rc = ADERC_OK;

		if (Localdoc == null)
		{
			rc = loadAndParseLocalXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}

		NodeList nodes = Localdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("DefaultServer"))
				{
					String t = node.getFirstChild().getNodeValue();
					if (t.equals(FirstString))
						return "<>";
					else
						return "<"+t+">";
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetDefaultServer:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return null;
	}

	/**
	 * Returns the version and release information from the back end server.
	 *
	 * @return java.lang.String
	 */
	private native String ccGetHostVersion(String serverName);

	/**
	 * Returns the code of the most recently recorded error, or 0 if none.
	 *
	 * @return  long
	 */
	public native long ccGetLastError();
	/**
	 * Returns an array of library names for the specified server.
	 *
	 * @param   java.lang.String serverName
	 * @return  java.lang.String[]
	 */
	public String[] ccGetLibraryList(String serverName)
	{
		String[] LibList = new String[0];
		int i = 0;
		long rc = ADERC_OK;

		if (Librarydoc == null)
		{
			rc = loadAndParseLibraryXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = Librarydoc.getElementsByTagName("LibraryList");
		setLastError(ADERC_OK);
		try
		{

			for (int i2=0; i2 < nodes.getLength(); i2++)
			{
				Node node = ((Element)nodes.item(i2)).getFirstChild();
				if (node.getNodeName().equals("Server"))
				{
					if (node.getFirstChild().getNodeValue().equals(serverName.toUpperCase()))
					{
						Node node3 = node.getNextSibling();
						for (Node node2 = node3.getNextSibling(); node2 != null; node2 = node2.getNextSibling())
						{
							i++;
							// The array is copied on each append, so a list of n libraries does
							// about n*n/2 copies. That is fine for short library lists.
							String[] TempList = new String[i];
							for (int i3=0; i3 < LibList.length; i3++)
							{
								TempList[i3] = LibList[i3]; // carry over old list
							}
							TempList[TempList.length-1] = node2.getFirstChild().getNodeValue();
							LibList = TempList;
						}
					}
			 	}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetLibraryList"+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
		return LibList;
	}

	/**
	 * Returns the name of the log file.
	 *
	 * @return  java.lang.String
	 */
	public native String ccGetLogFileName();

	/**
	 * Returns the long name for the specified server. The 'server' parameter can be either a long
	 * server name or a server nickname as assigned when the server name was added.
	 *
	 * @param   java.lang.String serverName
	 * @return  java.lang.String
	 */
	private native String ccGetLongServerName(String ServerName);

	/**
	 * Returns the location of the PTF database file, on localhost.
	 *
	 * @return  java.lang.String
	 */
	private native String ccGetPTFFileName();

  /**
   * Lists the PTFs the requirements file names for the features that ccCheckFeature accepts,
   * limited to releases whose hostVRM equals the host's version. Each row is {Boolean installed,
   * PTF, PID, APAR}. The result is null when nothing qualifies or a feature's minVRM is above the
   * host's. A failing check ends the scan early and returns the rows gathered so far.
   */
  public Object[][] ccGetPTFList(String server)
  {
		long rc = ADERC_OK;

		if (PTFdoc == null)
		{
			rc = loadAndParsePTFXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		try
		{
			// Check to see if server is valid... if not, complain!
			String fullName = ccGetLongServerName(server);
			if (fullName == null)
			{
				ccLogError("evfCons.ccGetPTFList:Long Server name not found :" + server);
				return null;
			}

			Document ptfTree     = PTFdoc;
			NodeList versionNode = ptfTree.getElementsByTagName("version");
			// A version element must exist. Without one, item(0) is null and the method returns
			// null through the catch.
			String strVersion = versionNode.item(0).getFirstChild().getNodeValue();
			
			Object[][] strPTFs = null;
			String strVRM = "";
			// The host version is a short string such as 450. All later version tests compare it
			// as text.
			String shortLibVRM = ccGetHostVersion(server);
   		if (shortLibVRM.length()==0) return strPTFs;

			NodeList elements = ptfTree.getElementsByTagName("feature");
			int pCount=0; // To allow for dynamically allocating array...
			boolean bCheckedFeature = false;
			String strUser="",strPass="";
			boolean appc = false;
			boolean featureOnKey = false;
			// STRCODE servers are asked about APPC and PTF authority. A plain CODE server, or a
			// STRCODE server with neither, falls to the TCP route, which needs a sign-on user and
			// password first. A missing or empty user, or a null password, returns null.
			if (ccIsSTRCODEServer(server)==1)
			{
				appc = ccIsAPPC(server);
				featureOnKey = ccHasPTFAuth(server);
			}
			if ((ccIsSTRCODEServer(server)==0)||(!featureOnKey && !appc))
			{
	  		strUser = ccGetSignonUID(server);
	  		if (strUser==null)
	  			return strPTFs;
	   		if (strUser.length()==0) return strPTFs;
	  		strPass = ccGetSignonPassword(server);
	  		if (strPass==null)
	  			return strPTFs;
 	  	}
	  	// Clears any failure left from an earlier scan, so only failures in this scan stop it.
	  	PTFError = false;
	  	
	  	if (progressBar != null)
	  	{
	  		// The maximum counts every PTF element in the file plus one. Skipped PTFs never
	  		// advance the bar, so the bar can stop short of its maximum.
	  		NodeList PTFElements = ptfTree.getElementsByTagName("PTF");
			  progressBar.setMaximum(PTFElements.getLength()+1);
			}
			
			for (int c=0;c<elements.getLength();c++) {
				// Each Feature node has more info -- loop inside to read it
	      NodeList pids = elements.item(c).getChildNodes();
	      for (int i=0;i<pids.getLength();i++) {
	      	String pID = null, strhostVRM = null;
	      	// A name child decides whether the feature is checked. The index is then advanced to
	      	// peek at the next child, and the minVRM test happens only when that child is minVRM.
	      	// A minVRM above the host version as text, such as 440 against 430, returns null for
	      	// the whole list.
	      	if (pids.item(i).getNodeName().equals("name")) {
	      		bCheckedFeature = ccCheckFeature(pids.item(i).getFirstChild().getNodeValue());
	      		// Check min VRM
	      		i++;
	      		if (bCheckedFeature) {
	      			if (pids.item(i).getNodeName().equals("minVRM")) {
	      				String strMinVRM = pids.item(i).getFirstChild().getNodeValue();
	      				if (strMinVRM.compareTo(shortLibVRM)>0) return null;
	      			}
	      		}
	      	} else {
		      		// Within a release, PID and hostVRM are remembered as they appear. Each PTF is
		      		// checked only after both have been seen and hostVRM equals the host's
		      		// version. A second PID in the same release applies to the PTFs after it.
		      		if (bCheckedFeature && pids.item(i).getNodeName().equals("release")) {
		      			// Inside of each Feature node, each PID has more info
		      			NodeList releaseData = pids.item(i).getChildNodes();
		      			for (int j=0;j<releaseData.getLength();j++) {
		      			  	if (releaseData.item(j).getNodeName().equals("PID")) {
		      			  		pID = releaseData.item(j).getFirstChild().getNodeValue();
	      			  			// Hosts at 430, 440 or 450 get the prefix 5769 on the upper-cased
	      			  			// PID, and 510 gets 5722. Other versions keep the bare id; for
	      			  			// example, pw1 on a 450 host becomes 5769PW1.
	      			  			if (shortLibVRM.equals("430")||shortLibVRM.equals("440")||shortLibVRM.equals("450")) {
		      			  			pID = "5769"+pID.toUpperCase();
	      			  			} else if (shortLibVRM.equals("510")) {
		      			  			pID = "5722"+pID.toUpperCase();
	      			  			}
		      			  	} else if (releaseData.item(j).getNodeName().equals("hostVRM")) {
		      			  			strhostVRM = releaseData.item(j).getFirstChild().getNodeValue();
		      			  	} else if (releaseData.item(j).getNodeName().equals("PTF")) {
		      			  			if (pID!=null && strhostVRM!=null && strhostVRM.equals(shortLibVRM)) {
		      			  				// Then check to see if this PTF is installed!
		      			  				String strPTF = releaseData.item(j++).getFirstChild().getNodeValue().toUpperCase();
		      			  				// Get the APAR number -- empty if the element has no text
		      			  				String strAPAR = null;
		      			  				if (releaseData.item(j).getFirstChild()==null)
		      			  					strAPAR = "";
		      			  				else
		      			  					strAPAR = releaseData.item(j).getFirstChild().getNodeValue().toUpperCase();
		      			  				// PW1 on 430 and 450 is checked at the previous release level
		      			  				String strPIDVRM  = shortLibVRM;
		      			  				// For 5769PW1 the release sent with the check steps back
		      			  				// one level: 430 is checked as 420 and 450 as 440. Other
		      			  				// PIDs use the host version.
		      			  				if (pID.equals("5769PW1")&&shortLibVRM.equals("430")) {
		      			  					strPIDVRM = "420";
		      			  				} else if (pID.equals("5769PW1")&&shortLibVRM.equals("450")) {
		      			  					strPIDVRM = "440";
		      			  				}
		      			  				boolean coverLetter = false;
										    boolean err = false;
		      			  				// The TCP program call is used only when neither APPC nor
		      			  				// PTF authority is available. On the native route, a false
		      			  				// result with a non-OK last error drops the progress bar
		      			  				// and returns the rows found so far.
		      			  				if (!appc && !featureOnKey) {
		  				  					coverLetter = ccCheckPTFTCP(fullName, pID, strPIDVRM, strPTF, strUser, strPass);
		      			  				} else {
		  				  					coverLetter  = ccCheckPTF(server, pID, strPIDVRM, strPTF);
		  				  					err = (coverLetter==false && (ccGetLastError()!=ADERC_OK));
				      			  			if (err) {
				      			  				progressBar = null;
				      			  				return strPTFs;
				      			  			}
				      			  		}
				      			  		// PTFError comes from the TCP route. Once it is set, the
				      			  		// scan ends and returns what it has gathered.
				      			  		if (PTFError)
				      			  		{
				      			  			progressBar = null;
			      			  				return strPTFs;
				      			  		}
		      			  				if (progressBar != null)
		      			  					progressBar.setValue(progressBar.getValue()+1);
		      			  			
		      			  				pCount++;
		      			  				// Each row is appended by copying into a new array one
		      			  				// longer. On the third row, rows 0 and 1 are copied and
		      			  				// the new row goes in at index 2.
		      			  				Object[] strEntry = new Object[]{new Boolean(coverLetter),strPTF,pID,strAPAR};
		      			  				if (pCount>1) {
		      			  					// We're not the first one -- re-dimension!
		      			  					Object[][] tempArray = new Object[pCount][4];
		      			  					for (int k=0;k<strPTFs.length;k++)
		      			  						tempArray[k] = strPTFs [k];
		      			  					tempArray[strPTFs.length] = strEntry;
		      			  					strPTFs = tempArray;
		      			  				} else {
		      			  					strPTFs = new Object[pCount][4];
		      			  					strPTFs[0] = strEntry;
		      			  				}
		      						}
		      		    }   
		      		}
		      	}
	      	}
      	}
		}
			// The progress bar reference is dropped after a full scan, so a later scan needs
			// setProgressBar again.
			progressBar = null;
 			return strPTFs;
 		} catch (Exception t) {
			ccLogError("evfCons.java:ccGetPTFList:Unexpected error. "+t.toString());
			return null;
		}
	}

	/**
	 * Returns the name of the server being used to restrict host access.
	 *
	 * @return java.lang.String
	 */
	public String ccGetRestrictServer()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("RestrictServer"))
				{
					String s = node.getFirstChild().getNodeValue();
					if (s.equals(NoneString))
						s = "";
					return s;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetRestrictServer:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
		return "";
	}

	/**
	 * Returns the current RestrictUID entry from the STRCODE CMT.
	 *
	 * @return java.lang.String
	 */
	public String ccGetRestrictUID()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("RestrictUID"))
				{
					String s = node.getFirstChild().getNodeValue();
					if (s.equals(NoneString))
						s = "";
					return s;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetRestrictUID:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return null;
	}

	/**
	 * Returns the current STRCODEPWD entry from the STRCODE CMT.
	 *
	 * @return java.lang.String
	 */
	public String ccGetSTRCODEPWD()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("STRCODEPassword"))
				{
					String s = node.getFirstChild().getNodeValue();
					if (s.equals(NoneString))
						s = "";
					s = unscramble(s);
					return s;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetSTRCODEPWD:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return null;
	}

	/**
	 * Returns the current STRCODEUID entry from the STRCODE CMT.
	 *
	 * @return java.lang.String
	 */
	public String ccGetSTRCODEUID()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("STRCODEUserID"))
				{
					String s = node.getFirstChild().getNodeValue();
					if (s.equals(NoneString))
						s = "";
					return s;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetSTRCODEUID:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return null;
	}

	/**
	 * Retrieves the list of configured servers on the workstation.
	 *
	 * @return	java.lang.String[]
	 */
	public native String[] ccGetServerList();

	/**
	 * Returns the password for the signed on user ID for the named server.
	 *
	 * @return	java.lang.String
	 */
	public native String ccGetSignonPassword(String ServerName);

	/**
	 * Returns the signed on user ID for the named server.
	 *
	 * @return	java.lang.String
	 */
	public native String ccGetSignonUID(String ServerName);

	/**
	 * Returns the entries in the list of sounds to be used in the startup sound field
	 * on the STRCODE CMT settings.
	 *
	 * @return  java.lang.String[]
	 */
	public String[] ccGetSoundList()
	{
		String[] List = null;
		int i = 0;
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}
		NodeList nodes = STRCODEdoc.getElementsByTagName("SettingList");
		setLastError(ADERC_OK);
		try
		{

			for (int i2=0; i2 < nodes.getLength(); i2++)
			{
				Node node = nodes.item(i2);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("STRCODESound"))
				{
					NodeList sounds = node.getChildNodes();
					for (int j=0; j<(sounds.getLength()/2); j++)
					{
  					i++;
	  				String[] TempList = new String[i];
		  			for (int i3=0; (List!=null)&&(i3 < List.length); i3++)
			  		{
				  		TempList[i3] = List[i3]; // carry over old list
				  	}
  					TempList[TempList.length-1] = sounds.item((j*2)+1).getFirstChild().getNodeValue();
  					List = TempList;
  				}
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetSoundList:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return null;
		}
		return List;
	}

	/**
	 * Returns the state of the the current startup sound field on the STRCODE
	 * CMT settings.
	 *
	 * @return  java.lang.String
	 */
	public String ccGetStartupSound()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return null;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i<nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("STRCODESound"))
				{
					return node.getFirstChild().getNodeValue();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetStartupSound:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return null;
	}

	/**
	 * Returns the status of TCP/IP Announce support.
	 *
	 * @return  boolean
	 */
	public boolean ccGetTCPAnnounce()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return false;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0;i<nodes.getLength();i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("TCPAnnounce"))
				{
					if (node.getFirstChild().getNodeValue().equals(OnString))
						return true;
					else
						return false;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetTCPAnnounce:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return false;
	}

	/**
	 * Returns the status of the TCPDNS support.
	 *
	 * @return  boolean
	 */
	public boolean ccGetTCPDNS()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return false;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("TCPDNS"))
				{
					if (node.getFirstChild().getNodeValue().equals(OnString))
						return true;
					else
						return false;
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetTCPDNS:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return false;
	}

	/**
	 * Returns the TCP/IP port number from the STRCODE settings.
	 *
	 * @return  int
	 */
	public int ccGetTCPPort()
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return 0;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().equals("TCPPort"))
				{
					return Integer.valueOf(node.getFirstChild().getNodeValue()).intValue();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccGetTCPPort:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return 0;
	}

	/**
	 * Returns the user ID for the named server.
	 *
	 * @param   String ServerName
	 * @return  java.lang.String
	 */
	public native String ccGetUserID(String ServerName)	;

	/**
	 * Returns the user password for the named server.
	 *
	 * @param   String ServerName
	 * @return  java.lang.String
	 */
	public native String ccGetUserPassword(String ServerName)	;

	/**
	 * Returns the full path and filename of the given configuration XML file.
	 *
	 * @param   String filename
	 * @return  java.lang.String
	 */
	private native String ccGetXMLFileName(String filename);

	/**
	 * Returns whether the server allows PTFs to be checked through it.
	 *
	 * @return  boolean
	 */
	private native boolean ccHasPTFAuth(String serverName);

	/**
	 * Asks the back end server if communications can be handled using the local APPC
	 * connection instead of a socket connection.
	 *
	 * @param   java.lang.String  serverName
	 * @return  boolean
	 */
	private native boolean ccIsAPPC(String serverName);

	/**
	 * Checks the backend server to see if the STRCODE protocol is supported.
	 *
	 * @return int 0 - The server uses CODE as the transport mechanism
	 *             1 - The server uses STRCODE as the transport mechanism
	 */
	public native int ccIsSTRCODEServer(String serverName);

	/**
	 * Append the given entry to the backend log file.
	 *
	 * @param   String LogEntry
	 */
	public native void ccLogError(String LogEntry);

	/**
	 * Sets the status of the the "SCAN_OPEN" setting in the ADM CMT
	 *
	 * @return  long
	 */
	public long ccSetADMScanOpen(boolean scanOpen)
	{
		long rc = ADERC_OK;

		if (CMTdoc == null)
		{
			rc = loadAndParseCMTXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}
		NodeList nodes = CMTdoc.getElementsByTagName("ToolSettings");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				NamedNodeMap map = node.getAttributes();
				String s = (String)map.getNamedItem("SettingName").getFirstChild().getNodeValue();

				if (map.getNamedItem("TOOL").getFirstChild().getNodeValue().equals(ADMString) && s.equals("SCAN_OPEN"))
				{
					if (scanOpen)
					{
						node.getFirstChild().setNodeValue(OnString);
						setLastError(saveCMTdoc());
						return ccGetLastError();
					}
					else
					{
						node.getFirstChild().setNodeValue(OffString);
						setLastError(saveCMTdoc());
						return ccGetLastError();
					}
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetADMScanOpen::Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return rc;
	}

	/**
	 * Sets the "bump STRCODE servers" setting in the CODE server settings
	 *
	 * @return  long
	 */
	public long ccSetBumpSTRCODEServers(boolean mode)
	{
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}
		NodeList nodes = CODEServerdoc.getElementsByTagName("BUMP");
		setLastError(ADERC_OK);
		try
		{
			Node node = nodes.item(0);
			if (mode)
			{
				node.getFirstChild().setNodeValue(OnString);
				setLastError(saveCODEServerdoc());
				return ccGetLastError();
			}
			else
			{
				node.getFirstChild().setNodeValue(OffString);
				setLastError(saveCODEServerdoc());
				return ccGetLastError();
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetBumpSTRCODEServers:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return rc;
		}
	}

	/**
	 * Sets the CMT setting to that of the specified tool.  This should be one of the values
	 * returned by the CMTList function.
	 *
	 * @param   String tool
	 * @return  long
	 */
	public long ccSetCMTSetting(String tool)
	{
		long rc = ADERC_OK;
		boolean found = false;

		if (CMTdoc == null)
		{
			rc = loadAndParseCMTXML();
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = CMTdoc.getElementsByTagName("CMTTool");
		for (int i=0; (!found) && (i < nodes.getLength()); i++)
		{
			Node node = nodes.item(i);
			if (tool.equals(((Element)node).getFirstChild().getNodeValue()))
				found = true;
		}
		if (!found)
			return ADERC_TOOL_NOT_VALID;
		try
		{
			nodes = CMTdoc.getElementsByTagName("DFTTool");
			Node node = nodes.item(0);
			node.getFirstChild().setNodeValue(tool);
			setCMTSetting(tool);
			return saveCMTdoc();
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetCMTSetting:Unexpected error. "+t.toString());
			return ADERC_PROG_ERR;
		}
	}

	/**
	 * Sets the CODE tool name for the server specified.
	 *
	 * @param serverName java.lang.String
	 * @param codeName java.lang.String
	 */
	public long ccSetCODEServerName(String serverName, String codeName)
	{
		if ((serverName != null) && (serverName.length() != 0) &&
			(codeName != null) && (codeName.length() != 0))
		{
			long rc = ADERC_OK;

			if (CODEServerdoc == null)
			{
				rc = loadAndParseCODEServerXML();
				setLastError(rc);
				if (rc != ADERC_OK) return rc;
			}

			if (Librarydoc == null)
			{
				rc = loadAndParseLibraryXML();
				setLastError(rc);
				if (rc != ADERC_OK) return rc;
			}
			boolean found = false;
			String LongName = ccGetCODEServerName(serverName);
			setLastError(ADERC_OK);

			try
			{
				NodeList nodes = CODEServerdoc.getElementsByTagName("CODEName");
				for (int i=0; i < nodes.getLength(); i++)
				{
					Node node = nodes.item(i);
					if (((Element)node).getAttributes().getNamedItem("Server").getFirstChild().getNodeValue().
						equals(serverName))
					{
						found = true;
						node.getFirstChild().setNodeValue(codeName);
						rc = saveCODEServerdoc(); // save this
						break;
					}
				}

				if (!found)
				{
					// We need to add it in
					Node tmpServerList = CODEServerdoc.getDocumentElement();
					// A new CODEName is inserted before the root's third child node. In a
					// generated file the children are a newline, BUMP and a newline, so it lands
					// right after BUMP, ahead of any ServerList, as the DTD's order needs. The
					// inserted text is upper-cased, while updates to an existing entry keep the
					// caller's case.
					Element tmpNode = CODEServerdoc.createElement("CODEName");
					tmpNode.setAttribute("Server",serverName);
					tmpNode.appendChild(CODEServerdoc.createTextNode(codeName.toUpperCase()));
					tmpServerList.insertBefore(tmpNode,tmpServerList.getFirstChild().getNextSibling().getNextSibling());
					rc = saveCODEServerdoc();
				}

				nodes = Librarydoc.getElementsByTagName("Server");
				for (int i=0; i < nodes.getLength(); i++)
				{
					Node node = nodes.item(i).getFirstChild();
					if (node.getNodeValue().equals(LongName))
						node.setNodeValue(codeName);
				}

				// rc keeps the first failure. If the CODEServer save failed, Library.xml is still
				// saved, but that result is not reported.
				if (rc == ADERC_OK)
				{
					rc = saveLibrarydoc();
				}
				else
				{
					saveLibrarydoc();
				}

				// Now keep the default server up to date...
				if (("<" + LongName + ">").equals(ccGetDefaultServer()))
				{
					ccSetDefaultServer(codeName);
				}

				// Here we have to go thru the list of servers in the order list and modify THAT too!
				String[] CODEServerList = ccGetCODEServerOrderList();
				// Only the first matching entry in the order list is renamed and saved.
				for (int i = 0; (CODEServerList!=null) && (i < CODEServerList.length); i++)
				{
					if (CODEServerList[i].equals(LongName))
					{
						CODEServerList[i] = codeName;
						ccSetCODEServerOrderList(CODEServerList);
						break;
					}
				}
				setLastError(rc);
				return rc;
			}
			catch (Exception t)
			{
				ccLogError("evfCons.java:ccSetCODEServerName:Unexpected error. "+t.toString());
			}
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Replaces the CODE server order list with the names given.
	 *
	 * @param	java.lang.String[] CODEServerList
	 */
	public long ccSetCODEServerOrderList(String[] CODEServerList)
	{
		String[] ServerList = new String[0];
		int i = 0;
		long rc = ADERC_OK;

		if (CODEServerdoc == null)
		{
			rc = loadAndParseCODEServerXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = CODEServerdoc.getElementsByTagName("ServerList");
		Node serverList = null;

		setLastError(ADERC_OK);

		try
		{
			// blow away the old server list
			if (nodes.getLength() > 0)
			{
				for (Node eliminateList = nodes.item(0), moveList = null; eliminateList != null; eliminateList = moveList)
				{
					// The next sibling is taken before the removal, because a removed node no
					// longer links to the nodes that followed it.
					moveList = eliminateList.getNextSibling();
					CODEServerdoc.getDocumentElement().removeChild(eliminateList);
				}
			}

			// Now build, or add in, a new server list that equals the one passed
			Node tmpServerList = CODEServerdoc.getDocumentElement();
			serverList = CODEServerdoc.createElement("ServerList");
			for (i = 0; i < CODEServerList.length; i++)
			{
				Node tmpNode = CODEServerdoc.createElement("Server");
				tmpNode.appendChild(CODEServerdoc.createTextNode(CODEServerList[i]));
				serverList.appendChild(tmpNode);
			}
			if (CODEServerList.length > 0)	// a ServerList holds one server at least
				tmpServerList.appendChild(serverList);
			return saveCODEServerdoc();
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetCODEServerOrderList:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return ADERC_PROG_ERR;
		}
	}

	/**
	 * Sets the current library for the specified server.
	 *
	 * @param serverName java.lang.String
	 * @param library java.lang.String
	 */
	public long ccSetCurrentLibrary(String serverName, String library)
	{
		long rc = ADERC_OK;

		if (Librarydoc == null)
		{
			rc = loadAndParseLibraryXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = Librarydoc.getElementsByTagName("LibraryList");
		if (library.equals(""))
			library = "*USRPRF";
		library = library.toUpperCase();
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = ((Element)nodes.item(i)).getFirstChild();
				if (node.getNodeName().equals("Server"))
				{
					if (node.getFirstChild().getNodeValue().equals(serverName.toUpperCase()))
					{
						// we found the right one
						Node childnode = node.getNextSibling();
						if (childnode != null)
							childnode.getFirstChild().setNodeValue(library);
						else
						{
							childnode = Librarydoc.createElement("CurrentLibrary");
							childnode.appendChild(Librarydoc.createTextNode(library));
							nodes.item(i).appendChild(childnode);
						}
						setLastError(saveLibrarydoc());
						return ccGetLastError();
					}
				}
			}
			// No custom set up for this entry, so we have to make up one
			Node serverList = Librarydoc.getDocumentElement();
			Node Server = Librarydoc.createElement("LibraryList");
			Node tmpNode = Librarydoc.createElement("Server");
			tmpNode.appendChild(Librarydoc.createTextNode(serverName.toUpperCase()));
			Server.appendChild(tmpNode);
			tmpNode = Librarydoc.createElement("CurrentLibrary");
			tmpNode.appendChild(Librarydoc.createTextNode(library));
			Server.appendChild(tmpNode);
			serverList.appendChild(Server);
			setLastError(saveLibrarydoc());
			return ccGetLastError();
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetCurrentLibrary:Unexpected error. "+t.toString());
			setLastError(ADERC_PROG_ERR);
			return ADERC_PROG_ERR;
		}
	}

	/**
	 * Sets the default CCSID to be used by the workstation.
	 *
	 * @param   int newValue
	 */
	public long ccSetDefaultCCSID(int newValue)
	{
		long rc = ADERC_OK;

		if (Localdoc == null)
		{
			rc = loadAndParseLocalXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = Localdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("DefaultCCSID"))
				{
					node.getFirstChild().setNodeValue(String.valueOf(newValue));
					setLastError(saveLocaldoc());
					return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetDefaultCCSID:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Sets the default server for local use.
	 *
	 * @param   java.lang.String newValue
	 */
	public long ccSetDefaultServer(String newValue)
	{
		long rc = ADERC_OK;

		if (Localdoc == null)
		{
			rc = loadAndParseLocalXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = Localdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("DefaultServer"))
				{
					int offset = newValue.indexOf("<");
					if (offset > 0) newValue = newValue.substring(offset+1);
					offset = newValue.indexOf(">");
					if (offset > 0) newValue = newValue.substring(1,offset);
					if (newValue.equals(""))
						newValue = FirstString;
					node.getFirstChild().setNodeValue(newValue);
					setLastError(saveLocaldoc());
					return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetDefaultServer:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Saves the Libraries for the current server.
	 *
	 * @param   java.lang.String serverName
	 * @param   java.lang.String[] LibList
	 */
	public long ccSetLibraryList(String serverName, String[] LibList)
	{
		long rc = ADERC_OK;

		if (Librarydoc == null)
		{
			rc = loadAndParseLibraryXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}
		NodeList nodes = Librarydoc.getElementsByTagName("LibraryList");
		setLastError(ADERC_OK);
		try
		{
			for (int i2=0; i2 < nodes.getLength(); i2++)
			{
				Node node = ((Element)nodes.item(i2)).getFirstChild();
				if (node.getNodeName().equals("Server"))
				{
					if (node.getFirstChild().getNodeValue().equals(serverName.toUpperCase()))
					{
						Node node3 = node.getNextSibling();
						Node nodeToBlow = node3.getNextSibling();
						Node nodeToMove;
						while (nodeToBlow!=null)
						{
							// Delete everything after the current library, including
							//  whitespace between the old user libraries
							nodeToMove = nodeToBlow;
							nodeToBlow = nodeToBlow.getNextSibling();
							nodes.item(i2).removeChild(nodeToMove);
						}
						// Save the new list
						for (int i3=0;i3<LibList.length;i3++)
						{
							Node newLib = Librarydoc.createElement("UserLibrary");
							newLib.appendChild(Librarydoc.createTextNode(LibList[i3]));
							nodes.item(i2).appendChild(newLib);
						}
						setLastError(saveLibrarydoc());
						return ccGetLastError();
			 	  }
				}
			}
			// If we got here, we need to make up a library list
			Node serverList = Librarydoc.getDocumentElement();
			Node master = Librarydoc.createElement("LibraryList");
			Node Server = Librarydoc.createElement("Server");
			Server.appendChild(Librarydoc.createTextNode(serverName.toUpperCase()));
			master.appendChild(Server);
			Node CurrentLibrary = Librarydoc.createElement("CurrentLibrary");
			CurrentLibrary.appendChild(Librarydoc.createTextNode(UserProfile));
			master.appendChild(CurrentLibrary);
			// Save the new list
			for (int i4=0;i4<LibList.length;i4++)
			{
				Node newLib = Librarydoc.createElement("UserLibrary");
				newLib.appendChild(Librarydoc.createTextNode(LibList[i4]));
				master.appendChild(newLib);
			}
			serverList.appendChild(master);
			setLastError(saveLibrarydoc());
			return ccGetLastError();
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetLibraryList"+t.toString());
			setLastError(ADERC_PROG_ERR);
			return ADERC_PROG_ERR;
		}
	}

	/**
	 * Sets the name of the server which restricts access to the host servers.
	 *
	 * @param   java.lang.String newValue
	 */
	public long ccSetRestrictServer(String newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("RestrictServer"))
				{
					if ((newValue == null) || (newValue.equals("")))
						node.getFirstChild().setNodeValue(NoneString);
					else
						node.getFirstChild().setNodeValue(newValue);
					setLastError(saveSTRCODEdoc());
					return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetRestrictServer:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Sets the user ID which restricts access to the host servers.
	 *
	 * @param   java.lang.String newValue
	 */
	public long ccSetRestrictUID(String newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("RestrictUID"))
				{
					if ((newValue == null) || (newValue.equals("")))
						node.getFirstChild().setNodeValue(NoneString);
					else
						node.getFirstChild().setNodeValue(newValue);
					setLastError(saveSTRCODEdoc());
					return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetRestrictUID:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Sets the currently used STRCODE password.
	 *
	 * @param   java.lang.String newValue
	 */
	public long ccSetSTRCODEPWD(String newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("STRCODEPassword"))
				{
					if ((newValue == null) || (newValue.equals("")))
						node.getFirstChild().setNodeValue(NoneString);
					else
					{
						newValue = scramble(newValue.toUpperCase());
						node.getFirstChild().setNodeValue(newValue);
					}
					setLastError(saveSTRCODEdoc());
					return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetSTRCODEPWD:Unexpected error. "+t.toString());
		}

		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Sets the STRCODE user ID, then saves the setting.
	 *
	 * @param   java.lang.String newValue
	 */
	public long ccSetSTRCODEUID(String newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("STRCODEUserID"))
				{
					if ((newValue == null) || (newValue.equals("")))
						node.getFirstChild().setNodeValue(NoneString);
					else
						node.getFirstChild().setNodeValue(newValue);
					setLastError(saveSTRCODEdoc());
					return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetSTRCODEUID:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}
	/**
	 * Takes a string as input and sets the CC.s startup sound field to that
	 * value, then save the setting.
	 *
	 * @param   java.lang.String newValue
	 */
	public long ccSetStartupSound(String newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("STRCODESound"))
				{
					node.getFirstChild().setNodeValue(newValue);
					setLastError(saveSTRCODEdoc());
			 		return ccGetLastError();
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetStartupSound:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Takes a boolean as input and sets the CC.s TCPIP ANNOUNCE support to
	 * that value, then saves the setting.
	 *
	 * @param   boolean newValue
	 */
	public long ccSetTCPAnnounce(boolean newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().getNodeValue().
					equals("TCPAnnounce"))
				{
					if (newValue)
					{
						node.getFirstChild().setNodeValue(OnString);
						setLastError(saveSTRCODEdoc());
						return ccGetLastError();
					}
					else
					{
						node.getFirstChild().setNodeValue(OffString);
						setLastError(saveSTRCODEdoc());
						return ccGetLastError();
					}
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetTCPAnnounce:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Takes a boolean as input and sets the CC.s TCPIP DNS support to
	 * that value, then saves the setting.
	 *
	 * @param   boolean newValue
	 */
	public long ccSetTCPDNS(boolean newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("TCPDNS"))
				{
					if (newValue)
					{
						node.getFirstChild().setNodeValue(OnString);
						setLastError(saveSTRCODEdoc());
						return ccGetLastError();
					}
					else
					{
						node.getFirstChild().setNodeValue(OffString);
						setLastError(saveSTRCODEdoc());
						return ccGetLastError();
					}
				}
			}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetTCPDNS:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Takes a port number as input and sets the CC.s TCPIP port number to
	 * that value, then saves the setting.
	 *
	 * @param   int  newValue
	 */
	public long ccSetTCPPort(int newValue)
	{
		long rc = ADERC_OK;

		if (STRCODEdoc == null)
		{
			rc = loadAndParseSTRCODEXML();
			setLastError(rc);
			if (rc != ADERC_OK) return rc;
		}

		NodeList nodes = STRCODEdoc.getElementsByTagName("Setting");
		setLastError(ADERC_OK);
		try
		{
			for (int i=0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);
				if (((Element)node).getAttributes().getNamedItem("SettingName").getFirstChild().
					getNodeValue().equals("TCPPort"))
				{
					node.getFirstChild().setNodeValue(String.valueOf(newValue));
					setLastError(saveSTRCODEdoc());
		 			return ccGetLastError();
		 		}
		 	}
		}
		catch (Exception t)
		{
			ccLogError("evfCons.java:ccSetTCPPort:Unexpected error. "+t.toString());
		}
		setLastError(ADERC_PROG_ERR);
		return ADERC_PROG_ERR;
	}

	/**
	 * Sets up a temporary password set for this session.
	 *
	 * @param   String ServerName
	 * @param   String UID
	 * @param   String PWD
	 */
	public native int ccSetTempUIDPwd(String ServerName, String UID, String PWD);

	/**
	 * Sets the password for the signed on user ID for the named server.
	 *
	 * @param   String ServerName
	 * @param   String UID
	 * @param   String PWD
	 */
	public native long ccSetUserIDPWD(String ServerName, String UID, String PWD);

	/**
	 * Shuts down the server given in the parameter.
	 *
	 * @param   String ServerName
	 */
	public native void ccShutdownServer(String ServerName);
	/**
	 * A recoverable parse error only sets the flag. The loader then decides after the parse
	 * whether to regenerate the file.
	 */
	public void error(SAXParseException e)
	{
		ccLogError("evfCons.java:[Error] "+e.getMessage());
		XMLerror = true;
	}
	/**
	 * Rethrowing stops the parse, so the loader's SAXException branch runs, which regenerates the
	 * file for every file except the PTF file.
	 */
	public void fatalError(SAXParseException e) throws SAXException
	{
		ccLogError("evfCons.java:[Fatal Error] "+e.getMessage());
		XMLerror = true;
		throw e;
	}
	/**
	 * Writes a default cmt.xml with an internal DTD: ADMString as the default tool, *NONE and
	 * ADMString as the tool list, and SCAN_OPEN taken from the native GetADMScanOpen. The loaders
	 * parse with validation on, so this DTD is what the saved file is checked against later.
	 */
	private long generateCMTdoc()
	{
		try
		{
			FileWriter fw = new FileWriter(ccGetXMLFileName("cmt.xml"));
			XMLerror = false;
			boolean scan = GetADMScanOpen();
			String s = OffString;
			if (scan)
				s = OnString;
			// Version 1.0 of CMT file
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
			fw.write("<!DOCTYPE CMTSettings [\n");
			fw.write("    <!ELEMENT CMTSettings  (DFTTool, CMTList, ToolSettings*)>\n");
			fw.write("    <!ATTLIST CMTSettings\n");
			fw.write("         VERSION     CDATA #FIXED \"1.0\">\n");
			fw.write("    <!ELEMENT DFTTool      (#PCDATA)>\n");
			fw.write("    <!ELEMENT CMTList      ( CMTTool+ )>\n");
			fw.write("    <!ELEMENT CMTTool      (#PCDATA)>\n");
			fw.write("    <!ELEMENT ToolSettings (#PCDATA)>\n");
			fw.write("    <!ATTLIST ToolSettings\n");
			fw.write("         TOOL        CDATA #REQUIRED\n");
			fw.write("         SettingName CDATA #REQUIRED>\n");
			fw.write("    ]>\n");
			fw.write("<CMTSettings VERSION=\"1.0\">\n");
			fw.write("   <DFTTool>"+ADMString+"</DFTTool>\n");
			fw.write("   <CMTList>\n");
			fw.write("      <CMTTool>"+NoneString+"</CMTTool>\n");
			fw.write("      <CMTTool>"+ADMString+"</CMTTool>\n");
			fw.write("   </CMTList>\n");
			fw.write("   <ToolSettings SettingName=\"SCAN_OPEN\" TOOL=\""+ADMString+"\">"+s+"</ToolSettings>\n");
			fw.write("</CMTSettings>\n");
			fw.flush();
			fw.close();
			return ADERC_OK;
		}
		catch (IOException e)
		{
			ccLogError("evfCons.java:generateCMTdoc:Unexpected error. "+e.toString());
		}
		return ADERC_PROG_ERR;
	}
	/**
	 * Writes a default CODEServer.xml holding only BUMP set to *ON. There are no CODEName entries
	 * and no ServerList, which the DTD allows because both are optional.
	 */
	private long generateCODEServerdoc()
	{
		try
		{
			FileWriter fw = new FileWriter(ccGetXMLFileName("CODEServer.xml"));
			// Version 1.0 of CODE Server file
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
			fw.write("<!DOCTYPE CODEServerSettings [\n");
			fw.write("    <!ELEMENT CODEServerSettings  (BUMP, CODEName*, ServerList?)>\n");
			fw.write("    <!ATTLIST CODEServerSettings\n");
			fw.write("         VERSION     CDATA #FIXED \"1.0\">\n");
			fw.write("    <!ELEMENT BUMP (#PCDATA)>\n");
			fw.write("    <!ELEMENT CODEName (#PCDATA)>\n");
			fw.write("    <!ATTLIST CODEName\n");
			fw.write("         Server    CDATA #REQUIRED>\n");
			fw.write("    <!ELEMENT ServerList (Server+)>\n");
			fw.write("    <!ELEMENT Server (#PCDATA)>\n");
			fw.write("    ]>\n");
			fw.write("<CODEServerSettings VERSION=\"1.0\">\n");
			fw.write("<BUMP>*ON</BUMP>\n");
			fw.write("</CODEServerSettings>\n");
			fw.flush();
			fw.close();
			return ADERC_OK;
		}
		catch (IOException e2)
		{
			ccLogError("evfCons.java:generateCODEServerdoc"+e2.toString());
		}
		return ADERC_PROG_ERR;
	}


	/**
	 * Writes a Library.xml with an empty root. Entries are added later by ccSetCurrentLibrary and
	 * ccSetLibraryList.
	 */
	private long generateLibrarydoc()
	{
		try
		{
			FileWriter fw = new FileWriter(ccGetXMLFileName("Library.xml"));
			XMLerror = false;
			// Version 1.0 of CODE Library file
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
			fw.write("<!DOCTYPE LibrarySettings [\n");
			fw.write("    <!ELEMENT LibrarySettings  (LibraryList*)>\n");
			fw.write("    <!ATTLIST LibrarySettings\n");
			fw.write("         VERSION     CDATA #FIXED \"1.0\">\n");
			fw.write("    <!ELEMENT LibraryList (Server, CurrentLibrary, UserLibrary*)>\n");
			fw.write("    <!ELEMENT Server (#PCDATA)>\n");
			fw.write("    <!ELEMENT CurrentLibrary (#PCDATA)>\n");
			fw.write("    <!ELEMENT UserLibrary (#PCDATA)>\n");
			fw.write("    ]>\n");
			fw.write("<LibrarySettings VERSION=\"1.0\">\n");
			fw.write("</LibrarySettings>\n");
			fw.flush();
			fw.close();
			return ADERC_OK;
		}
		catch (IOException e2)
		{
			ccLogError("evfCons.java:generateLibrarydoc"+e2.toString());
		}
		return ADERC_PROG_ERR;
	}

	/**
	 * Writes Local.xml with DefaultServer set to *FIRST and DefaultCCSID from the native default.
	 * *FIRST is the value ccGetDefaultServer reports as "<>".
	 */
	private long generateLocaldoc()
	{
		try
		{
			FileWriter fw = new FileWriter(ccGetXMLFileName("Local.xml"));
			int CCSID = GetDefaultCCSID();
			XMLerror = false;
			// Version 1.0 of Local file
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
			fw.write("<!DOCTYPE LocalSettings [\n");
			fw.write("    <!ELEMENT LocalSettings  (Setting+)>\n");
			fw.write("    <!ATTLIST LocalSettings\n");
			fw.write("         VERSION     CDATA #FIXED \"1.0\">\n");
			fw.write("    <!ELEMENT Setting (#PCDATA)>\n");
			fw.write("    <!ATTLIST Setting\n");
			fw.write("         SettingName CDATA #REQUIRED>\n");
			fw.write("    ]>\n");
			fw.write("<LocalSettings VERSION=\"1.0\">\n");
			fw.write("   <Setting SettingName=\"DefaultServer\">"+FirstString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"DefaultCCSID\">"+CCSID+"</Setting>\n");
			fw.write("</LocalSettings>\n");
			fw.flush();
			fw.close();
			return ADERC_OK;
		}
		catch (IOException e2)
		{
			ccLogError("evfCons.java:generateLocaldoc:Unexpected error. "+e2.toString());
		}
		return ADERC_PROG_ERR;
	}

	/**
	 * Writes the PTF requirements file without a DTD. Each feature has a name, a minVRM and
	 * releases, and each release lists hostVRM, PIDs and PTF/APAR pairs. Every APAR is written
	 * right after its PTF on the same line, as ccGetPTFList expects. Releases with only a PID add
	 * no rows to the result.
	 */
	private long generatePTFdoc()
	{
		try
		{
			FileWriter fw = new FileWriter(ccGetXMLFileName("fvdirequ.xml"));
			// Version 1.01 of PTF file; the version written comes from ptfVersion
			fw.write("<hostRequirement>\n");
			fw.write("   <version>"+ptfVersion+"</version>\n");
			fw.write("   <feature>\n");
					fw.write("      <name>code</name>\n");
					fw.write("      <minVRM>430</minVRM>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>450</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
						fw.write("         <PTF>SF62384</PTF><APAR>SA88940</APAR>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>440</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
						fw.write("         <PTF>SF62384</PTF><APAR>SA88940</APAR>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>430</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
						fw.write("         <PTF>SF62397</PTF><APAR>SA88940</APAR>\n");
						fw.write("         <PTF>SF51525</PTF><APAR>SA76876</APAR>\n");
						fw.write("         <PTF>SF46716</PTF><APAR>SA71511</APAR>\n");
					fw.write("      </release>\n");
			fw.write("   </feature>\n");
			fw.write("   <feature>\n");
					fw.write("      <name>varpg</name>\n");
					fw.write("      <minVRM>430</minVRM>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>450</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>440</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>430</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
					fw.write("      </release>\n");
			fw.write("   </feature>\n");
			fw.write("   <feature>\n");
					fw.write("      <name>webstudio</name>\n");
					fw.write("      <minVRM>440</minVRM>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>440</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>450</hostVRM>\n");
						fw.write("         <PID>pw1</PID>\n");
					fw.write("      </release>\n");
			fw.write("   </feature>\n");
			fw.write("   <feature>\n");
					fw.write("      <name>debugger</name>\n");
					fw.write("      <minVRM>430</minVRM>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>450</hostVRM>\n");
						fw.write("         <PID>SS1</PID>\n");
						fw.write("         <PTF>SF63034</PTF><APAR>SA87651</APAR>\n");
						fw.write("         <PID>999</PID>\n");
						fw.write("         <PTF>MF24908</PTF><APAR>MA22317</APAR>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>440</hostVRM>\n");
						fw.write("         <PID>SS1</PID>\n");
						fw.write("         <PTF>SF63732</PTF><APAR>SA90455</APAR>\n");
						fw.write("         <PTF>SF59540</PTF><APAR>SA85612, SA82065, SA80293, SA81765, SA79947</APAR>\n");
						fw.write("         <PTF>SF56281</PTF><APAR>SA82065, SA80293</APAR>\n");
						fw.write("         <PTF>SF56084</PTF><APAR>SA81869, SA91609</APAR>\n");
						fw.write("         <PTF>SF54570</PTF><APAR>SA80230</APAR>\n");
						fw.write("         <PID>999</PID>\n");
						fw.write("         <PTF>MF23397</PTF><APAR>MA21096, MA21044</APAR>\n");
						fw.write("         <PTF>MF21785</PTF><APAR>MA19986, MF19933, MF19848, MF19745, MF19726, MF19710</APAR>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>430</hostVRM>\n");
						fw.write("         <PID>SS1</PID>\n");
						fw.write("         <PTF>SF49975</PTF><APAR>3674300</APAR>\n");
					fw.write("      </release>\n");
			fw.write("   </feature>\n");
			fw.write("   <feature>\n");
					fw.write("      <name>et400</name>\n");
					fw.write("      <minVRM>430</minVRM>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>450</hostVRM>\n");
						fw.write("         <PID>PW1</PID>\n");
						fw.write("         <PTF>SF63703</PTF><APAR>SA90244</APAR>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>440</hostVRM>\n");
						fw.write("         <PID>PW1</PID>\n");
						fw.write("         <PTF>SF63703</PTF><APAR>SA90244</APAR>\n");
					fw.write("      </release>\n");
					fw.write("      <release>\n");
						fw.write("         <hostVRM>430</hostVRM>\n");
						fw.write("         <PID>PW1</PID>\n");
						fw.write("         <PTF>SF63545</PTF><APAR>SA90244</APAR>\n");
						fw.write("         <PTF>SF47774</PTF><APAR>SA72768</APAR>\n");
					fw.write("      </release>\n");
			fw.write("   </feature>\n");
			fw.write("</hostRequirement>\n");
			fw.flush();
			fw.close();
			return ADERC_OK;
		}
		catch (IOException e2)
		{
			ccLogError("evfCons.java:generatePTFdoc"+e2.toString());
		}
		return ADERC_PROG_ERR;
	}

	/**
	 * Writes STRCODE.xml with default settings (announce and DNS *OFF, port 4200, restrictions and
	 * sign-on *NONE, sound *BEEP) and a two-item sound list. The list is written with newlines
	 * between items, giving the alternating text and element children that ccGetSoundList counts
	 * on.
	 */
	private long generateSTRCODEdoc()
	{
		try
		{
			FileWriter fw = new FileWriter(ccGetXMLFileName("STRCODE.xml"));
			XMLerror = false;
			// Version 1.0 of STRCODE file
			fw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n");
			fw.write("<!DOCTYPE STRCODESettings [\n");
			fw.write("    <!ELEMENT STRCODESettings  (Setting+, SettingList+)>\n");
			fw.write("    <!ATTLIST STRCODESettings\n");
			fw.write("         VERSION     CDATA #FIXED \"1.0\">\n");
			fw.write("    <!ELEMENT Setting (#PCDATA)>\n");
			fw.write("    <!ELEMENT SettingList (ListItem+)>\n");
			fw.write("    <!ELEMENT ListItem (#PCDATA)>\n");
			fw.write("    <!ATTLIST Setting\n");
			fw.write("         SettingName CDATA #REQUIRED>\n");
			fw.write("    <!ATTLIST SettingList\n");
			fw.write("         SettingName CDATA #REQUIRED>\n");
			fw.write("    ]>\n");
			fw.write("<STRCODESettings VERSION=\"1.0\">\n");
			fw.write("   <Setting SettingName=\"TCPAnnounce\">"+OffString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"TCPDNS\">"+OffString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"TCPPort\">4200</Setting>\n");
			fw.write("   <Setting SettingName=\"RestrictServer\">"+NoneString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"RestrictUID\">"+NoneString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"STRCODEUserID\">"+NoneString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"STRCODEPassword\">"+NoneString+"</Setting>\n");
			fw.write("   <Setting SettingName=\"STRCODESound\">"+BeepString+"</Setting>\n");
			fw.write("   <SettingList SettingName=\"STRCODESound\">\n");
			fw.write("       <ListItem>"+BeepString+"</ListItem>\n");
			fw.write("       <ListItem>"+NoneString+"</ListItem>\n");
			fw.write("   </SettingList>\n");
			fw.write("</STRCODESettings>\n");
			fw.flush();
			fw.close();
			return ADERC_OK;
		}
		catch (IOException e2)
		{
			ccLogError("evfCons.java:generateSTRCODEdoc"+e2.toString());
		}
		return ADERC_PROG_ERR;
	}

	/**
	 * Parses cmt.xml with validation and this class as error handler. A fatal error, a missing
	 * file or any other exception regenerates the default file and parses again. A non-fatal error
	 * regenerates the file only while no Document is held; otherwise the new parse replaces the
	 * old one. The Document is assigned before propagateCMTSettings runs, because the getters it
	 * calls read CMTdoc.
	 */
	private long loadAndParseCMTXML()
	{
		DOMParser parser = new DOMParser();
		try {
			try {
        parser.setFeature("http://xml.org/sax/features/validation", true);
      } catch (org.xml.sax.SAXException svex) {
				ccLogError("evfCons.java:loadAndParseCMTXML:Unexpected error. "+svex.toString());
				return ADERC_PROG_ERR;
      }
			parser.setErrorHandler(this);
			parser.parse(ccGetXMLFileName("cmt.xml"));
		}
		catch (org.xml.sax.SAXException sex) {
			ccLogError("evfCons.java:loadAndParseCMTXML:Unexpected error. "+sex.toString());
			long rc = generateCMTdoc();
			if (rc == ADERC_OK)
				return loadAndParseCMTXML();
			else
				return rc;
		}
		catch (Exception ex) {
			ccLogError("evfCons.java:loadAndParseCMTXML:Unexpected error. "+ex.toString());
			long rc = generateCMTdoc();
			if (rc == ADERC_OK)
				return loadAndParseCMTXML();
			else
				return rc;
		}
	    if (XMLerror && (CMTdoc == null))
	    {
	    	long rc = generateCMTdoc();
	    	XMLerror = false;
	    	if (rc == ADERC_OK)
	    		return loadAndParseCMTXML();
	    	else
	    		return rc;
	    }
	    CMTdoc = parser.getDocument();
	    propagateCMTSettings();
	    if (CMTdoc != null)
	    	return ADERC_OK;
	    else
	    	return ADERC_PROG_ERR;
	    
	}

	/**
	 * Same load, regenerate and retry flow as the CMT loader, for CODEServer.xml. Propagation ends
	 * with ccSetCODEServerOrderList, so a successful load also rewrites CODEServer.xml.
	 */
	private long loadAndParseCODEServerXML()
	{
		DOMParser parser = new DOMParser();
		try {
			try {
        parser.setFeature("http://xml.org/sax/features/validation", true);
      } catch (org.xml.sax.SAXException svex) {
				ccLogError("evfCons.java:loadAndParseCODEServerXML:Unexpected error. "+svex.toString());
				return ADERC_PROG_ERR;
      }
			parser.setErrorHandler(this);
			parser.parse(ccGetXMLFileName("CODEServer.xml"));
		}
		catch (org.xml.sax.SAXException sex) {
			ccLogError("evfCons.java:loadAndParseCODEServerXML:Unexpected error. "+sex.toString());
			long rc = generateCODEServerdoc();
			if (rc == ADERC_OK)
				return loadAndParseCODEServerXML();
			else
				return rc;
		}
		catch (Exception ex) {
			ccLogError("evfCons.java:loadAndParseCODEServerXML:Unexpected error. "+ex.toString());
			long rc = generateCODEServerdoc();
			if (rc == ADERC_OK)
				return loadAndParseCODEServerXML();
			else
				return rc;
		}
	    if (XMLerror && (CODEServerdoc == null))
	    {
	    	long rc = generateCODEServerdoc();
	    	XMLerror = false;
	    	if (rc == ADERC_OK)
	    		return loadAndParseCODEServerXML();
	    	else
	    		return rc;
	    }
	    CODEServerdoc = parser.getDocument();
	    propagateCODEServerSettings();
	    if (CODEServerdoc != null)
	    	return ADERC_OK;
	    else
	    	return ADERC_PROG_ERR;
	}


	/**
	 * Same load, regenerate and retry flow as the CMT loader, for Library.xml. Its propagation
	 * builds the server list from CODEServerdoc and loads that file first if needed.
	 */
	private long loadAndParseLibraryXML()
	{
		DOMParser parser = new DOMParser();
		try {
			try {
        parser.setFeature("http://xml.org/sax/features/validation", true);
      } catch (org.xml.sax.SAXException svex) {
				ccLogError("evfCons.java:loadAndParseLibraryXML:Unexpected error. "+svex.toString());
				return ADERC_PROG_ERR;
      }
			parser.setErrorHandler(this);
			parser.parse(ccGetXMLFileName("Library.xml"));
		}
		catch (org.xml.sax.SAXException sex) {
			ccLogError("evfCons.java:loadAndParseLibraryXML:Unexpected error. "+sex.toString());
			long rc = generateLibrarydoc();
			if (rc == ADERC_OK)
				return loadAndParseLibraryXML();
			else
				return rc;
		}
		catch (Exception ex) {
			ccLogError("evfCons.java:loadAndParseLibraryXML:Unexpected error. "+ex.toString());
			long rc = generateLibrarydoc();
			if (rc == ADERC_OK)
				return loadAndParseLibraryXML();
			else
				return rc;
		}
	    if (XMLerror && (Librarydoc == null))
	    {
	    	long rc = generateLibrarydoc();
	    	XMLerror = false;
	    	if (rc == ADERC_OK)
	    		return loadAndParseLibraryXML();
	    	else
	    		return rc;
	    }
	    Librarydoc = parser.getDocument();
	    propagateLibrarySettings();
	    if (Librarydoc != null)
	    	return ADERC_OK;
	    else
	    	return ADERC_PROG_ERR;
	}
	/**
	 * Same load, regenerate and retry flow as the CMT loader, for Local.xml, followed by pushing
	 * the default server and CCSID to the native side.
	 */
	private long loadAndParseLocalXML()
	{
		DOMParser parser = new DOMParser();
		try {
			try {
        parser.setFeature("http://xml.org/sax/features/validation", true);
      } catch (org.xml.sax.SAXException svex) {
				ccLogError("evfCons.java:loadAndParseLocalXML:Unexpected error. "+svex.toString());
				return ADERC_PROG_ERR;
      }
			parser.setErrorHandler(this);
			parser.parse(ccGetXMLFileName("Local.xml"));
		}
		catch (org.xml.sax.SAXException sex) {
			ccLogError("evfCons.java:loadAndParseLocalXML:Unexpected error. "+sex.toString());
			long rc = generateLocaldoc();
			if (rc == ADERC_OK)
				return loadAndParseLocalXML();
			else
				return rc;
		}
		catch (Exception ex) {
			ccLogError("evfCons.java:loadAndParseLocalXML:Unexpected error. "+ex.toString());
			long rc = generateLocaldoc();
			if (rc == ADERC_OK)
				return loadAndParseLocalXML();
			else
				return rc;
		}
	    if (XMLerror && (Localdoc == null))
	    {
	    	long rc = generateLocaldoc();
	    	XMLerror = false;
	    	if (rc == ADERC_OK)
	    		return loadAndParseLocalXML();
	    	else
	    		return rc;
	    }
	    Localdoc = parser.getDocument();
	    propagateLocalSettings();
	    if (Localdoc != null)
	    	return ADERC_OK;
	    else
	    	return ADERC_PROG_ERR;
	}

	/**
	 * The dynamic validation feature validates only when the file declares a grammar, and the
	 * generated PTF file has none. A parse failure returns ADERC_PROG_ERR without regenerating.
	 * Other exceptions, such as a missing file, write the default file and retry. Nothing is
	 * propagated; the Document is only read by ccGetPTFList.
	 */
	private long loadAndParsePTFXML()
	{
		DOMParser parser = new DOMParser();
		try {
			try {
        parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
      } catch (org.xml.sax.SAXException svex) {
				ccLogError("evfCons.java:loadAndParsePTFXML:Unexpected error. "+svex.toString());
				return ADERC_PROG_ERR;
      }
			parser.setErrorHandler(this);
			parser.parse(ccGetXMLFileName("fvdirequ.xml"));
		}
		catch (org.xml.sax.SAXException sex) {
			ccLogError("evfCons.java:loadAndParsePTFXML:Unexpected error. "+sex.toString());
			return ADERC_PROG_ERR;
		}
		catch (Exception ex) {
			ccLogError("evfCons.java:loadAndParseLocalXML:Unexpected error. "+ex.toString());
			long rc = generatePTFdoc();
			if (rc == ADERC_OK)
				return loadAndParsePTFXML();
			else
				return rc;
		}
	    if (XMLerror && (PTFdoc == null))
	    {
	    	return ADERC_PROG_ERR;
	    }
	    PTFdoc = parser.getDocument();
	    if (PTFdoc != null)
	    	return ADERC_OK;
	    else
	    	return ADERC_PROG_ERR;
	}
	/**
	 * Same load, regenerate and retry flow as the CMT loader, for STRCODE.xml, followed by pushing
	 * all eight STRCODE settings to the native side.
	 */
	private long loadAndParseSTRCODEXML()
	{
		DOMParser parser = new DOMParser();
		try {
			try {
        parser.setFeature("http://xml.org/sax/features/validation", true);
      } catch (org.xml.sax.SAXException svex) {
				ccLogError("evfCons.java:loadAndParseSTRCODEXML:Unexpected error. "+svex.toString());
				return ADERC_PROG_ERR;
      }
			parser.setErrorHandler(this);
			parser.parse(ccGetXMLFileName("STRCODE.xml"));
		}
		catch (org.xml.sax.SAXException sex) {
			ccLogError("evfCons.java:loadAndParseSTRCODEXML:Unexpected error. "+sex.toString());
			long rc = generateSTRCODEdoc();
			if (rc == ADERC_OK)
				return loadAndParseSTRCODEXML();
			else
				return rc;
		}
		catch (Exception ex) {
			ccLogError("evfCons.java:loadAndParseSTRCODEXML:Unexpected error. "+ex.toString());
			long rc = generateSTRCODEdoc();
			if (rc == ADERC_OK)
				return loadAndParseSTRCODEXML();
			else
				return rc;
		}
	    if (XMLerror && (STRCODEdoc == null))
	    {
	    	long rc = generateSTRCODEdoc();
	    	XMLerror = false;
	    	if (rc == ADERC_OK)
	    		return loadAndParseSTRCODEXML();
	    	else
	    		return rc;
	    }
	    STRCODEdoc = parser.getDocument();
	    propagateSTRCODESettings();
	    if (STRCODEdoc != null)
	    	return ADERC_OK;
	    else
	    	return ADERC_PROG_ERR;
	}

	/**
	 * Makes backups of CC.s configuration files into the backup file directory.
	 */
	public native void makeBackups();
	/**
	 * Sends the default CMT tool and the SCAN_OPEN state to the native side; both are read from
	 * CMTdoc.
	 */
	public void propagateCMTSettings()
	{
		setCMTSetting(ccGetCMTSetting());
		SetADMScanOpen(ccGetADMScanOpen());
	}
	/**
	 * Pushes BUMP and the order list from the file, then each known server's CODE name from the
	 * file or the native default. The last call writes the file's order list back through
	 * ccSetCODEServerOrderList, which saves CODEServer.xml.
	 */
	private void propagateCODEServerSettings()
	{
		SetBumpSTRCODEServers(ccGetBumpSTRCODEServers());
		SetCODEServerOrder(GetCODEServerOrder());
		String[] strs = ccGetServerList();
		for (int i=0;(strs!=null)&&(i<strs.length);i++)
			SetCODEServerName(strs[i],ccGetCODEServerName(strs[i]));
		strs = GetCODEServerOrder();
		for (int i=0;(strs!=null)&&(i<strs.length);i++)
			strs[i] = ccGetCODEServerName(strs[i]);
		ccSetCODEServerOrderList(GetCODEServerOrder());
	}
	/**
	 * The *ALL entry takes priority. If it has a current library other than *USRPRF or empty, or a
	 * non-empty library list, only *ALL is pushed. Otherwise each server is pushed from index 1 of
	 * ccGetCODEServerLibraryList, skipping the *ALL placeholder at index 0.
	 */
	private void propagateLibrarySettings()
	{
		String[] servers = ccGetCODEServerLibraryList();
		String curLib = ccGetCurrentLibrary(AllString);
		String[] ListLibs = ccGetLibraryList(AllString);
		boolean huh = false;
		if ((curLib != null)&&(!curLib.equals("")&&(!curLib.equals(UserProfile))))
		{
			SetCurrentLibrary(AllString,curLib);
			huh = true;
		}
		if ((ListLibs!=null)&&(ListLibs.length>0))
		{
			SetLibraryList(AllString,ListLibs);
			huh = true;
		}
		if (!huh)
			for (int i=1;(servers!=null)&&(i<servers.length);i++)
			{
				SetCurrentLibrary(servers[i],ccGetCurrentLibrary(servers[i]));
				SetLibraryList(servers[i],ccGetLibraryList(servers[i]));
			}
	}
	private void propagateLocalSettings()
	{
		SetDefaultServer(ccGetDefaultServer());
		SetDefaultCCSID(ccGetDefaultCCSID());
	}
	/**
	 * Each getter's result goes to the native side unchanged, including a null or 0 that a failed
	 * lookup returns. The password goes in its unscrambled form.
	 */
	private void propagateSTRCODESettings()
	{
		SetTCPAnnounce(ccGetTCPAnnounce());
		SetTCPDNS(ccGetTCPDNS());
		SetTCPPort(ccGetTCPPort());
		SetStartupSound(ccGetStartupSound());
		SetRestrictServer(ccGetRestrictServer());
		SetRestrictUID(ccGetRestrictUID());
		SetSTRCODEUID(ccGetSTRCODEUID());
		SetSTRCODEPWD(ccGetSTRCODEPWD());
	}
	/**
	 * Reruns all five propagations in this order, then lets the native side show its STRCODE
	 * message.
	 */
	public void propagateSettings()
	{
		propagateCODEServerSettings();
		propagateSTRCODESettings();
		propagateCMTSettings();
		propagateLocalSettings();
		propagateLibrarySettings();
		showSTRCODESettingsMessage();
	}
	/**
	 * Deletes any backup files.  The user commits to any changes that were made.
	 */
	public native void removeBackups();
	private native void resetMessages();
	private native void restoreBackups();
	/**
	 * Restores any backup files.  The user decides not to use any of the changes that were made.
	 */
	public void revertChanges()
	{
		restoreBackups();
		loadAndParseCMTXML();
		loadAndParseCODEServerXML();
		loadAndParseLibraryXML();
		loadAndParseLocalXML();
		loadAndParseSTRCODEXML();
		resetMessages();
	}

	/**
	 * Serialises the whole CMT Document over cmt.xml, with indentation, an 80-column width, the
	 * standalone flag and preserved space. An IOException gives ADERC_PROG_ERR, and the file may
	 * then be left partly written.
	 */
	private long saveCMTdoc()
	{
		try
		{
	      	FileWriter f = new FileWriter(ccGetXMLFileName("cmt.xml"));
			OutputFormat of = new OutputFormat(CMTdoc);
			of.setIndenting(true);
			of.setLineWidth(80);
			of.setStandalone(true);
			of.setPreserveSpace(true);
			XMLSerializer ds = new XMLSerializer(f, of);
			ds.serialize(CMTdoc);
			f.close();
	      	return ADERC_OK;
		}
		catch (java.io.IOException e)
		{
			ccLogError("evfCons.java:saveCMTdoc:Unexpected error. "+e.toString());
		}
		return ADERC_PROG_ERR;
	}
	/**
	 * Same serialisation as saveCMTdoc, for CODEServerdoc and CODEServer.xml.
	 */
	private long saveCODEServerdoc()
	{
		try
		{
	      	FileWriter f = new FileWriter(ccGetXMLFileName("CODEServer.xml"));
			OutputFormat of = new OutputFormat(CODEServerdoc);
			of.setIndenting(true);
			of.setLineWidth(80);
			of.setStandalone(true);
			of.setPreserveSpace(true);
			XMLSerializer ds = new XMLSerializer(f, of);
			ds.serialize(CODEServerdoc);
			f.close();
			return ADERC_OK;
		}
		catch (java.io.IOException e)
		{
			ccLogError("evfCons.java:saveCODEServerdoc:Unexpected error. "+e.toString());
		}
		return ADERC_PROG_ERR;
	}
	/**
	 * Same serialisation as saveCMTdoc, for Librarydoc and Library.xml.
	 */
	private long saveLibrarydoc()
	{
		try
		{
	      	FileWriter f = new FileWriter(ccGetXMLFileName("Library.xml"));
			OutputFormat of = new OutputFormat(Librarydoc);
			of.setIndenting(true);
			of.setLineWidth(80);
			of.setStandalone(true);
			of.setPreserveSpace(true);
			XMLSerializer ds = new XMLSerializer(f, of);
			ds.serialize(Librarydoc);
			f.close();
			return ADERC_OK;
		}
		catch (java.io.IOException e)
		{
			ccLogError("evfCons.java:saveLibrarydoc:Unexpected error. "+e.toString());
		}
		return ADERC_PROG_ERR;
	}
	/**
	 * Same serialisation as saveCMTdoc, for Localdoc and Local.xml.
	 */
	private long saveLocaldoc()
	{
		try
		{
	      	FileWriter f = new FileWriter(ccGetXMLFileName("Local.xml"));
			OutputFormat of = new OutputFormat(Localdoc);
			of.setIndenting(true);
			of.setLineWidth(80);
			of.setStandalone(true);
			of.setPreserveSpace(true);
			XMLSerializer ds = new XMLSerializer(f, of);
			ds.serialize(Localdoc);
			f.close();
	      	return ADERC_OK;
		}
		catch (java.io.IOException e)
		{
			ccLogError("evfCons.java:saveLocaldoc:Unexpected error. "+e.toString());
		}
	    return ADERC_PROG_ERR;
    }
	/**
	 * Same serialisation as saveCMTdoc, for STRCODEdoc and STRCODE.xml.
	 */
	private long saveSTRCODEdoc()
	{
		try
		{
	      	FileWriter f = new FileWriter(ccGetXMLFileName("STRCODE.xml"));
			OutputFormat of = new OutputFormat(STRCODEdoc);
			of.setIndenting(true);
			of.setLineWidth(80);
			of.setStandalone(true);
			of.setPreserveSpace(true);
			XMLSerializer ds = new XMLSerializer(f, of);
	      	ds.serialize(STRCODEdoc);
	      	f.close();
	      	return ADERC_OK;
		}
		catch (java.io.IOException e)
		{
			ccLogError("evfCons.java:saveSTRCODEdoc:Unexpected error. "+e.toString());
		}
    	return ADERC_PROG_ERR;
	}
	private native String scramble(String password);
	private native void setCMTSetting(String tool);
	/**
	 * Pairs with ccGetLastError. The getters record their status here, and many setters return
	 * ccGetLastError right after recording a save result.
	 */
	private native void setLastError(long error);
	private native void setMessages();
	/**
	 * The bar is used by the next ccGetPTFList call only, which drops the reference when it
	 * finishes or a check fails.
	 */
	public void setProgressBar(JProgressBar bar){
		progressBar = bar;
	}
	private native void showSTRCODESettingsMessage();
	private native String unscramble(String epass);
	/**
	 * Warnings set the same flag as errors, so a warning on a file with no Document held also
	 * makes its loader regenerate the file.
	 */
	public void warning(SAXParseException e)
	{
		ccLogError("evfCons.java:[Warning] "+e.getMessage());
		XMLerror = true;
	}
}
