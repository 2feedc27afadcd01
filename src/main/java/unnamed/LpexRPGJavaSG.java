/*
 * Launches a SmartGuide from the LPEX editor and writes the RPG code it produces back into the
 * document that started it. lpexEntry checks that the document is writable, uses the RPGLE400 or
 * VRPG400 profile and allows at least 80 columns, then builds an instance kept in the static me.
 * The constructor creates the RPGJavaSG guide with this object as its GuideListener. On finish,
 * guideFinalPressed prepares an error file and calls doGuideFinalPressed to insert field,
 * prototype and procedure code; cancel, finish and lpexExit all end in closeSG.
 */
package unnamed;

import com.ibm.as400ad.code400.UIHelpers;
import com.ibm.as400ad.code400.guides.GuideListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class LpexRPGJavaSG extends LpexCommand implements GuideListener {
	private RPGJavaSG sg;
	private String docname;
	private String docnum;
	/**
	 * Set from the -constants entry argument; when true, the generated Java class is also opened
	 * in a split view after the RPG code is inserted.
	 */
	private boolean genConstantsMode = false;
	private static LpexRPGJavaSG me = null;
	/**
	 * Written by lpexEntry and read in doGuideFinalPressed to pick the ILE or VRPG parser
	 * commands; the constructor's profile parameter shadows this field.
	 */
	private static String profile = null;
	private java.util.ResourceBundle rpgstrings;

	public LpexRPGJavaSG(String profile, ResourceBundle rpgstrings, boolean constantsOnly) {
		super();
		this.rpgstrings = rpgstrings;
		genConstantsMode = constantsOnly;
		// Name and number are captured now so the finish handler can return to this document and
		// confirm it is still the same one.
		docname = LpexCommand.lpexGetParm("NAME");
		docnum = LpexCommand.lpexGetParm("DOCNUM");
		try {
			sg = new RPGJavaSG(false, null, this, profile, docname, constantsOnly);
			sg.setInstallDir(LpexCommand.lpexGetParm("global.codeinstalldir"));
		} catch (java.lang.NoClassDefFoundError noswing) {
			lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",
				noswing.getMessage()));
			lpexMessage(rpgstrings.getString("MSG_ERROR_NOSWING"));
		} catch (java.lang.Throwable unexp) {
			lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",
				unexp.getMessage()));
		}
	}

	public void closeSG() {
		if (sg != null)
			sg.dispose();
		sg = null;
	}

	public void doGuideFinalPressed() {
		Vector protoCode;
		Vector fieldCode;
		Vector procCode;
		String currentdocname = null;
		LpexCommand.lpexGetParm("DOCNUM");
		// Switch back to the starting document and reread its name; a different name means the
		// number now refers to another file, and nothing is inserted.
		lpexEditCommand("GODOC DOCNUM " + docnum);
		currentdocname = LpexCommand.lpexGetParm("NAME");
		if (currentdocname.equals(docname)) {
			// Done!!! Just have to insert what we got from the SG
			protoCode = sg.getProtoCode();
			fieldCode = sg.getFieldCode();
			procCode = sg.getProcCode();
			sg.getMethodCallCode();
			int genOption = sg.getGenerateOption();
			// if generating into a separate window, open it and split the view
			if (genOption == 2) {
				if (profile.equals("RPGLE400"))
					LpexCommand.lpexCommand("lx /st rpgle");
				else
					LpexCommand.lpexCommand("lx /st vrpg");
				LpexCommand.lpexCommand("mult ;set split horizontal;lp_ringsplit;sshow");
			}
			// turn off autoparse and syntax checking
			if (profile.equals("RPGLE400"))
				LpexCommand.lpexCommand("MULT ; set autoparse off; ILEPAR CHECKSYNTAXTOGGLE");
			else
				LpexCommand.lpexCommand("MULT ; set autoparse off; VPGPAR CHECKSYNTAXTOGGLE");

			// With option 0 the position is set before each group, and skipped when the group is
			// empty; groups are always inserted as fields, then prototypes, then procedures.
			if (genOption == 0 && fieldCode.size() > 0) {
				// Gotta smartposition field specs
				RPGPositionFieldSpecs.position();
			}
			for (int n = 0; n < fieldCode.size(); n++)
				LpexCommand.lpexCommand("INSERT " + (String) fieldCode.elementAt(n));

			if (genOption == 0 && protoCode.size() > 0) {
				// Gotta smartposition prototype specs
				RPGPositionPrototypeSpecs.position();
			}
			for (int n = 0; n < protoCode.size(); n++)
				LpexCommand.lpexCommand("INSERT " + (String) protoCode.elementAt(n));

			if (genOption == 0 && procCode.size() > 0) {
				// Gotta smartposition procedures
				RPGPositionProcedureSpecs.position();
			}
			for (int n = 0; n < procCode.size(); n++)
				LpexCommand.lpexCommand("INSERT " + (String) procCode.elementAt(n));

			lpexMessage(rpgstrings.getString("MSG_CODE_GENERATED"));

			// restore syntax checking and do an SSHOW
			if (profile.equals("RPGLE400"))
				LpexCommand.lpexCommand("MULT ;set autoparse on; ILEPAR CHECKSYNTAXTOGGLE; SSHOW");
			else
				LpexCommand.lpexCommand("MULT ;set autoparse on; VPGPAR CHECKSYNTAXTOGGLE; SSHOW");

			if (genConstantsMode) {
				LpexCommand.lpexCommand("lx " + sg.getJavaClassName());
				lpexMessage("New Java code generated and compiled by SmartGuide");
				LpexCommand.lpexCommand("mult ;set split horizontal;lp_ringsplit;sshow");
			}
		} else {
			lpexEditCommand("GODOC DOCNUM " + docnum);
			lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_WRONGFILE"), "&1",
				docname));
		}
		// Reached on both branches, so the guide is disposed even when the wrong document is
		// found.
		closeSG();
	}

	public void guideCancelled() {
		lpexMessage("Operation cancelled");
		closeSG();
	}

	/**
	 * Resets lasterror.txt under the install's java folder to a header line, then runs the
	 * insertion; any exception is shown as a message and its stack trace is written to that file.
	 */
	public void guideFinalPressed() {
		// prepare error file
		File errComp = new File(LpexCommand.lpexGetParm("global.codeinstalldir") + "\\java\\lasterror.txt");
		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileOutputStream(errComp));
			out.println("Errors, if any");
			out.flush();
		} catch (Exception errPrepError) {
			lpexMessage("Error preparing error file! " + errPrepError.getMessage());
		}

		try {
			doGuideFinalPressed();
		} catch (Exception invalidCast) {
			lpexMessage("Exception: " + invalidCast.getMessage());
			if (out != null)
				invalidCast.printStackTrace(out);
		}

		// If the file could not be opened, out is null and the resulting exception is absorbed by
		// the empty catch.
		try {
			out.flush();
			out.close();
		} catch (Exception err) {
		}
	}

	/**
	 * Runs the command and then SSHOW as one MULT request, separated by semicolons.
	 */
	static int lpexEditCommand(String command) {
		return LpexCommand.lpexCommand("MULT ;" + command + "; SSHOW");
	}

	// Lpex entry point - driver
	public static int lpexEntry(String entry) {
		// Any entry value other than -constants, including null, runs in normal mode. Checks go
		// read-only, then profile, then a text limit under 80, each failing with its own message
		// and no guide created.
		ResourceBundle rpgstrings = ResourceBundle.getBundle("RPGStrings", Locale.getDefault());
		boolean constantsOnly = false;
		if (entry != null && entry.equals("-constants"))
			constantsOnly = true;

		try {
			String editmode = LpexCommand.lpexGetParm("READONLY");
			profile = LpexCommand.lpexGetParm("PROFILE");
			int rlen = LpexCommand.lpexGetIntParm("TEXTLIMIT");

			if (editmode.equals("ON"))
				lpexMessage(rpgstrings.getString("MSG_ERROR_READONLY"));
			else if (profile.equals("RPGLE400") || profile.equals("VRPG400")) {
				if (rlen < 80)
					lpexMessage(rpgstrings.getString("MSG_ERROR_RECLEN"));
				else {
					// all well here
					me = new LpexRPGJavaSG(profile, rpgstrings, constantsOnly);
				}
			} else
				lpexMessage(rpgstrings.getString("MSG_ERROR_NOTRPG"));
		} catch (Exception error) { // catches whatever this thing throws
			lpexMessage(UIHelpers.stringSubstitute(rpgstrings.getString("MSG_ERROR_UNEXP"), "&1",
				error.getMessage()));
		}
		return 0;
	}

	public static int lpexExit(String userdata) {
		if (me != null)
			me.closeSG();

		return 0;
	}

	/**
	 * Sounds the alarm and shows the text as an editor message in a single MULT command.
	 */
	static int lpexMessage(String message) {
		return LpexCommand.lpexCommand("MULT " + ";ALARM;MSG " + message);
	}

	public static int lpexNotify() {
		return LPEX_NOTIFY_EXIT;
	}
}
