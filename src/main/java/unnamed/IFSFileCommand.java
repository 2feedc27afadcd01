package unnamed;

/*
 * The options of the IFS file command that work on a document:
 *   Edit   -- open a file of the IFS: EDIT system /path
 *   Browse -- open it read-only: BROWSE system /path
 *   Save   -- write the document back to its IFS file
 *   SaveAs -- write it to another IFS file: SAVEAS system [/path]
 * Other options are left to LpexIFSFileCommand.
 */
public class IFSFileCommand {
	/*
	 * Returns the result of the option, or 40 for an option not handled here.
	 */
	public static int processOption(String option, String args) {
		int  result = 0;

		if (option.equals("EDIT")) {
			// Edit and Browse always give 0.
			LpexIFSFileCommand.openFile(args, false);
		}
		else
		  if (option.equals("BROWSE")) {
			LpexIFSFileCommand.openFile(args, true);
		}
		else
		  if (option.equals("SAVE")) {
			// Save passes an empty name; SaveAs passes the arguments given.
			result = LpexIFSFileCommand.saveFile("");
		}
		else
		  if (option.equals("SAVEAS")) {
			result = LpexIFSFileCommand.saveFile(args);
		}
		else {
			// Option names must match exactly, in upper case; anything else gives 40.
			result = 40;
		}
		return result;
	}
}
