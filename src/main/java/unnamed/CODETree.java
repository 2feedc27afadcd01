package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * CODETree construction for the CODE Editor
 * This is used for methods detection and source code positioning.
 */

 

public class CODETree extends LpexCommand
							implements		TreeSelectionListener,
											ActionListener,
											JPICloser
{													/*--Instance Variables--*/
	/**
	 * One child per detected function, plus a final bottom-of-file node. It is replaced on every
	 * populateTree.
	 */
	private DefaultMutableTreeNode root;
	private JTree theTree;
	private TreeNode lastSelNode;
	private int orgLine;
	private int orgRow;
	private int orgPos;

	private JPanel optionsPanel;

	private ButtonGroup buttonGroup;
	private JRadioButton buttonPositionOnly;
	private JRadioButton buttonShowSelectedOnly;
	private JRadioButton buttonSelectCurrLine;
	private JButton buttonRefresh;
	private JButton buttonFocus;

	/**
	 * Matches "Select current line", which constructOptionsPanel preselects.
	 */
	private int choice = CHOICE_SELECT;
	private String lastNodeCmd;
	private boolean collapsedView = false;



	private String functionClass;

	private String[] functionClassesRPG =
	{
		"SUBROUTINE",
		"PROCEDURE",
		"ACTSUBS"
	};

	private String[] functionClassesCBL =
	{
		"DIVISION"
	};

	/**
	 * The default list, replaced in populateTree for RPG-like or COBOL-like docType. Any other
	 * type keeps the current list.
	 */
	private String[] functionClasses =
	{
		"FUNCTION"
	};

	private String docType;
	private int docNum;
	private String fnTerm;

	private JFrame window;
	private JScrollPane scrollPane;

	/**
	 * The instance created by the latest lpexEntry. lpexExit closes only this one's window.
	 */
	private static CODETree me = null;

	private static final int CHOICE_POSITION		= 1;
	private static final int CHOICE_SELECT			= 2;
	private static final int CHOICE_SHOWSELECTED	= 3;

/**
 * Perform an action when the source component
 * identified by actionEvent is selected.
 *
 * @param	ActionEvent	action/event on button
 *
 * @see		ActionEvent
 */

	public void actionPerformed(ActionEvent actionEvent)
	{
		Object source = actionEvent.getSource();

		if (source == buttonPositionOnly) {

			choice = CHOICE_POSITION;

			// The editor may have another document active. Each branch switches back to docNum
			// first so commands hit the right document.
			if (docNum != lpexGetIntParm("DOCNUM"))
				lpexEditCommand("GODOC DOCNUM " + docNum);

			// SET INCLUDE with no classes undoes the collapsed view left by "Show selected only".
			if (collapsedView) {
				lpexCommand("SET INCLUDE");
			}
			collapsedView = false;

			lpexEditCommand("BLOCK CLEAR");

		} else if (source == buttonSelectCurrLine) {

			choice = CHOICE_SELECT;

			if (docNum != lpexGetIntParm("DOCNUM"))
				lpexEditCommand("GODOC DOCNUM " + docNum);

			if (collapsedView) {
				lpexCommand("SET INCLUDE");
			}
			collapsedView = false;

			lpexEditCommand("BLOCK CLEAR");

		} else if (source == buttonShowSelectedOnly) {

			// Entering this mode afresh forgets the previous node, so valueChanged does not hide a
			// node from an earlier session.
			if (choice != CHOICE_SHOWSELECTED) {
				lastNodeCmd = null;
			}
			choice = CHOICE_SHOWSELECTED;

			if (docNum != lpexGetIntParm("DOCNUM"))
				lpexEditCommand("GODOC DOCNUM " + docNum);

			collapsedView = true;

			String classList = "";
			// For RPG this builds "SUBROUTINE PROCEDURE ACTSUBS " (trailing space included).
			for (int i = 0; i < functionClasses.length; i++) {
				classList += functionClasses[i] + " ";
			}
			lpexEditCommand("SET INCLUDE " + classList);

		} else if (source == buttonRefresh) {

			// The tree is rebuilt and its old nodes are discarded, so the selection is remembered
			// by name. populateTree matches it against the first node with equal text.
			TreePath tp = theTree.getSelectionPath();
			String selNodeStr = null;
			if (tp != null) {
				selNodeStr = ((TreeNode) tp.getLastPathComponent()).toString();
			}

			if (docNum != lpexGetIntParm("DOCNUM"))
				lpexEditCommand("GODOC DOCNUM " + docNum);

			// The position is recorded before clearMarks and populateTree, because both walk the
			// document from TOP.
			positionRecord();
			// clearMarks rebuilds mark names with the same "CDTr" + counter + text-hash scheme
			// that populateTree uses.
			clearMarks();

			populateTree(selNodeStr);

			positionRestore();

			theTree = new JTree(root);
			theTree.addTreeSelectionListener(this);


			// The listener is already attached, so this selection triggers valueChanged and moves
			// the editor, still using the old choice.
			if (tp != null && lastSelNode != null) {
				TreeNode[] tNodes = new TreeNode[2];
				tNodes[0] = root;
				tNodes[1] = lastSelNode;
				tp = new TreePath(tNodes);
				theTree.setSelectionPath(tp);
			}

			// Both panels are replaced. The new options panel preselects "Select current line",
			// which is why choice is reset below.
			window.getContentPane().remove(scrollPane);
			window.getContentPane().remove(optionsPanel);

			scrollPane = new JScrollPane();
			scrollPane.setPreferredSize(new Dimension(200, 300));
			scrollPane.getViewport().add(theTree);

			choice = CHOICE_SELECT;
			if (collapsedView) {
				lpexEditCommand("SET INCLUDE");
			}
			collapsedView = false;

			window.setTitle("Tree for " + lpexGetParm("name"));
			window.getContentPane().add(scrollPane, BorderLayout.CENTER);

			optionsPanel = constructOptionsPanel();

			window.getContentPane().add(optionsPanel, BorderLayout.SOUTH);

			window.pack();
			window.show();

		} else if (source == buttonFocus) {
			lpexEditCommand("GODOC DOCNUM " + docNum);
		}
	}

/**
 * 	Build the JTree object and construct all the nodes
 * 	for the user to see
 *
 * @return	integer		0	.... OK
 */

	public int buildTree()
	{
		// Captured once. Every later action returns to this docNum, and docType picks the function
		// classes.
		docType = lpexGetParm("doctype");
		docNum = lpexGetIntParm("docnum");

		lpexEditCommand("SET FOCUS.ROW 2");

		// Scanning moves the cursor to TOP and through all elements, so the user's position is
		// saved and restored around it.
		positionRecord();

		populateTree();

		positionRestore();

		theTree = new JTree(root);
		theTree.addTreeSelectionListener(this);

		scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(200, 300));
		scrollPane.getViewport().add(theTree);

		window = new JFrame();
		JPIClose jm = new JPIClose(window, this);
		window.addWindowListener(jm);

		window.setTitle("Tree for " + lpexGetParm("name"));
		window.getContentPane().setLayout(new BorderLayout());
		window.getContentPane().add(scrollPane, BorderLayout.CENTER);

		optionsPanel = constructOptionsPanel();
		window.getContentPane().add(optionsPanel, BorderLayout.SOUTH);

		window.pack();
		window.show();

		return 0;
	}


/**
 * 	Clear marks that no longer apply
 */

	private void clearMarks()
	{
		int i = 0;
		String className;
		String markName = null;

		// Elements with a BWDLINK class are skipped and do not advance the counter.
		functionClass = searchForFirstClassTypeMatch();

		while (functionClass != null) {
			className = lpexGetParm("CLASS");

			if (className.indexOf("BWDLINK ") == -1) {

				// i is pre-incremented, so numbering starts at 1. hashCode may be negative: i=1
				// with hash -42 gives "CDTr1-42".
				markName = "CDTr" + ++i + lpexGetText().hashCode();

				lpexCommand("MARK CLEAR " + markName);
			}

			functionClass = searchForNextClassTypeMatch();
		}

		// CODE SUBZOOM

		int currRc = 0;
		boolean bDone = false;
		boolean bFlag = false;

		String currClasses = null;
		int index = 0;


		String before;
		String after;


		// Strips SUBZOOM from each element's classes. The first pass handles the TOP element, and
		// the loop ends when NEXT CLASS SUBZOOM fails.
		while (!bDone)
		{
			currRc = 0;


			if (!bFlag)
			{
				lpexCommand("TOP");
				bFlag = true;
			}
			else
			{
				currRc = lpexCommand("NEXT CLASS SUBZOOM");
			}

			if (currRc == 0)
			{
				currClasses = lpexGetParm("CLASS");
				lpexCommand("MSG currClasses before = " + currClasses);

				index = currClasses.indexOf("SUBZOOM");

				// 7 is the length of "SUBZOOM". "PROCEDURE SUBZOOM X" (index 10) becomes
				// "PROCEDURE " + " X". When the index is -1, such as a TOP element without
				// SUBZOOM, the classes are set back unchanged.
				if (index > 0)
				{
					before = currClasses.substring(0, index);
					after = currClasses.substring(index + 7);
					currClasses = before + after;
				}
				else if (index == 0)
				{
					currClasses = currClasses.substring(7);
				}
				lpexCommand("SET CLASS " + currClasses);

				lpexCommand("MSG currClasses after = " + currClasses);
			}
			else
			{
				bDone = true;
			}
		}
	}

/**
 *	For termination of the user interface
 *
 */

	public void closeWindow()
	{
		window.dispose();
	}


/**
 * 	Is it OK to close this window?
 *
 * @return	boolean - 	true .... true to override default action
 * 						false ... false to inhibit default action
 */

	public boolean closing()
	{
		// Before closing, this returns to the document, expands any collapsed view and clears
		// marks with the position kept. Returning true lets the close proceed.
		if (docNum != lpexGetIntParm("DOCNUM"))
			lpexEditCommand("GODOC DOCNUM " + docNum);

		if (collapsedView)
			lpexEditCommand("SET INCLUDE");

		positionRecord();

		clearMarks();

		positionRestore();

		return true;
	}

/**
 * 	Construct the options or properties panel
 *
 * @return	JPanel			panel 		.... The option panel
 */

	private JPanel constructOptionsPanel()
	{
		JPanel radioPanel = new JPanel(false);
		JPanel buttonPanel = new JPanel(false);
		JPanel optionsPanel = new JPanel(false);

		optionsPanel.setLayout(new BorderLayout());

		radioPanel.setLayout(new FlowLayout());

		buttonGroup = new ButtonGroup();

		buttonPositionOnly = new JRadioButton("Position only");
		buttonPositionOnly.setToolTipText("Simply position on selection");
		buttonPositionOnly.addActionListener(this);
		radioPanel.add(buttonPositionOnly);
		buttonGroup.add(buttonPositionOnly);

		buttonSelectCurrLine = new JRadioButton("Select current line");
		buttonSelectCurrLine.setToolTipText("Auto-select line when positioning");
		buttonSelectCurrLine.addActionListener(this);
		buttonSelectCurrLine.setSelected(true);
		radioPanel.add(buttonSelectCurrLine);
		buttonGroup.add(buttonSelectCurrLine);

		buttonShowSelectedOnly = new JRadioButton("Show selected only");
		buttonShowSelectedOnly.setToolTipText("Collapse view");
		buttonShowSelectedOnly.addActionListener(this);
		radioPanel.add(buttonShowSelectedOnly);
		buttonGroup.add(buttonShowSelectedOnly);

		optionsPanel.add(radioPanel, BorderLayout.NORTH);

		buttonPanel.setLayout(new GridLayout(1, 3));

		buttonRefresh = new JButton("Refresh");
		buttonRefresh.setToolTipText("Refresh tree to show new/deleted entries");
		buttonRefresh.addActionListener(this);
		buttonPanel.add(buttonRefresh);

		buttonFocus = new JButton("Focus");
		buttonFocus.setToolTipText("Set focus to edit window");
		buttonFocus.addActionListener(this);
		buttonPanel.add(buttonFocus);

		optionsPanel.add(buttonPanel, BorderLayout.SOUTH);

		return optionsPanel;
	}

	/**
	 * Perform a command with the Lpex script interpreter
	 * lpexCommand ("SET") performs the SET command with the Lpex script interpreter
	 *
	 * @param		String			lpexCommand			the Lpex command line
	 * @return		integer			0						.... OK
	 *										non-zero		.... Error
	 */

	static int lpexEditCommand(String lpexCommand)
	{
		// The argument may itself hold several ";"-separated commands, as valueChanged passes. The
		// result is the MULT return code.
		return lpexCommand("MULT ;" + lpexCommand + ";SSHOW");
	}

	/**
	 * Specifies the class to call when a file using CODE Tree is loaded
	 *
	 * @param		String			clName		the name of the class for the language add on
	 * @return		integer						0	.... OK
	 */

	public static int lpexEntry(String clName)
	{
		// clName is ignored. Each call builds a new tree window and replaces me.
		me = new CODETree();
		me.buildTree();

		return 0;
	}

	/**
	 * Returns code to indicate that this is a tree
	 * This is a required entry point for loading CODE Tree
	 *
	 * @return		integer			2	.... OK
	 */

	public static int lpexNotify()
	{
		return LPEX_NOTIFY_EXIT;
	}

	/**
	 * 	Called when an Lpex model is disposed
	 * 	This method is used to do any final clean up for the user interface
	 *
	 * @param		String		clName			the name of the class for the language add on..
	 * @return		integer						0... OK
	 */

	public static int lpexExit(String clName)
	{
		if (me != null) {
			me.closeWindow();
		}

		return 0;
	}

	/**
	 * 	Called to populate tree with choosen names
	 *
	 * @return		integer			numElements... OK
	 */

	public int populateTree()
	{
		return populateTree(null);
	}

	/**
	 * 	Called to populate tree with choosen names
	 *
	 * @param		String		selNodeStr... OK
	 * @return		integer			numElements... OK
	 */

	public int populateTree(String selNodeStr)
	{
		// Returns the number of function nodes, not counting the root and bottom nodes.
		int i = 0;
		CODETrNd objX;
		DefaultMutableTreeNode node = null;

		lastSelNode = null;

		String pgmName = lpexGetParm("name");

		CODETrNd objT = new CODETrNd(pgmName, "GOTO TOP");
		root = new DefaultMutableTreeNode(objT);

		if (docType.equals("RPG") || docType.equals("IRP") || docType.equals("VPG")) {
			functionClasses = functionClassesRPG;
		} else if (docType.equals("CBL") || docType.equals("ICB")) {
			functionClasses = functionClassesCBL;
		}

		functionClass = searchForFirstClassTypeMatch();

		while (functionClass != null) {
			// Get the procedure name
			String fnTerm = lpexGetText();

			// Got the right node, now go to the first line
			// of the procedure itself, skipping forward-link lines.
			while (lpexGetParm("CLASS").indexOf("FWDLINK ") != -1) {
				if (lpexCommand("NEXT CLASS " + functionClass) != 0)
					break;
			}


			String markName = "CDTr" + ++i + fnTerm.hashCode();

			objX = new CODETrNd(fnTerm, markName);
			node = new DefaultMutableTreeNode(objX);

			// Only the first node whose text equals selNodeStr is reselected.
			if (selNodeStr != null) {
				if (lastSelNode == null) {
					if (fnTerm.equals(selNodeStr)) {
						lastSelNode = node;
					}
				}
			}

			lpexCommand("MARK SET " + markName);

			root.add(node);

			// The search continues after the current element, so skipped FWDLINK lines are not
			// revisited.
			functionClass = searchForNextClassTypeMatch();
		}

		objX = new CODETrNd("BOTTOM OF FILE", "GOTO BOTTOM");
		node = new DefaultMutableTreeNode(objX);

		root.add(node);

		return i;
	}	//	populateTree

	/**
	 * Record the positions
	 *
	 */

	public void positionRecord()
	{
		orgLine = lpexGetIntParm("element");
		orgRow = lpexGetIntParm("cursorrow");
		orgPos = lpexGetIntParm("cursorpos");

		return;
	}

	/**
	 * Restore the positions.
	 *
	 */

	public void positionRestore()
	{
		lpexCommand("find element " + orgLine);
		lpexSetIntParm("cursorrow", orgRow);
		lpexSetIntParm("cursorpos", orgPos);

		return;
	}

	/**
	 * 	Search for a class type match
	 * 	(eg. subroutine, procedure, form etc)
	 *
	 * @param		String		className			.... Odd-ball class names
	 * @return		String							.... Class name or null
	 */

	private String searchForClassTypeMatch(String className)
	{
		String codedClass = null;
		int i = 0;

		// Matching is by substring, in array order, so the first functionClasses entry found
		// anywhere in the class list wins.
		while (i < functionClasses.length && codedClass == null) {
			if ((className.indexOf(functionClasses[i])) >= 0) {
				codedClass = functionClasses[i];
			}
			i++;
		}

		return codedClass;
	}	//	searchForClassTypeMatch

	/**
	 * 	Search for a class type match
	 * 	(eg. main, subroutine, procedure etc)
	 *
	 * 	Note that "zoom" and "indent" develop
	 * 	additional "macro" classes that may need
	 * 	to be included (and skipped).
	 *
	 * @return		String					.... Class name or null
	 */

	private String searchForFirstClassTypeMatch()
	{
		String elementClass;
		String codedClass = null;
		boolean lpexOK = true;
		boolean bFlag = false;

		// The TOP element itself is checked before NEXT ELEMENT. When nothing matches this returns
		// null, with the cursor left on the last element reached.
		while (codedClass == null && lpexOK) {
			int currRc = 0;

			if (!bFlag) {
				lpexCommand("TOP");
				bFlag = true;
			} else {
				currRc = lpexCommand("NEXT ELEMENT");
			}

			if (currRc != 0) {
				lpexOK = false;
			} else {
				elementClass = lpexGetParm("CLASS");
				codedClass = searchForClassTypeMatch(elementClass);
			}
		}	//	while

		return codedClass;
	}

	/**
	 * 	Search for a class type match
	 * 	(eg. main, subroutine, procedure etc)
	 *
	 * @return		String					.... Class name or null
	 */

	private String searchForNextClassTypeMatch()
	{
		String elementClass;
		String codedClass = null;
		boolean lpexOK = true;

		// Starts from the element after the current one and never goes back to TOP.
		while (codedClass == null && lpexOK) {
			int currRc = lpexCommand("NEXT ELEMENT");

			if (currRc != 0) {
				lpexOK = false;
			} else {
				elementClass = lpexGetParm("CLASS");
				codedClass = searchForClassTypeMatch(elementClass);
			}
		}

		return codedClass;
	}

	/**
	 * The content of a particular node of the tree is edited
	 * Called from the tree display facility
	 *
	 * @param		TreeSelectionEvent		tEvt		selection event
	 */

	public void valueChanged(TreeSelectionEvent tEvt)
	{
		TreePath tPath = tEvt.getNewLeadSelectionPath();
		// Selection was cleared; nothing to position on
		if (tPath == null)
			return;
		DefaultMutableTreeNode node
				= (DefaultMutableTreeNode) (tPath.getLastPathComponent());
		CODETrNd nodeTerm = (CODETrNd) node.getUserObject();

		String markName = nodeTerm.getMark();

		// The root and bottom nodes hold commands instead of marks. substring(5) strips "GOTO ",
		// so "GOTO BOTTOM" runs "BOTTOM".
		boolean absoluteLine = markName.startsWith("GOTO ");

		if (docNum != lpexGetIntParm("DOCNUM"))
			lpexEditCommand("GODOC DOCNUM " + docNum);

		if (!absoluteLine) {
			if (choice == CHOICE_POSITION) {
				lpexEditCommand("MARK FIND " + markName + ";FOCUS");
			} else if (choice == CHOICE_SELECT) {
				lpexEditCommand("MARK FIND " + markName
						+ ";BLOCK CLEAR;BLOCK MARK ELEMENT;FOCUS");
			} else if (choice == CHOICE_SHOWSELECTED) {
				// The previous node's subzoom is hidden before the new one is shown, so only one
				// stays expanded.
				if (lastNodeCmd != null) {
					lpexCommand("MULT ;MARK FIND " + lastNodeCmd + ";MACRO subzoom HIDE");
				}
				lastNodeCmd = markName;
				lpexEditCommand("MARK FIND "
						+ markName
						+ ";FOCUS;BLOCK CLEAR;BLOCK MARK ELEMENT;MACRO subzoom SHOW");
			}
		} else {
			lpexEditCommand(markName.substring(5));
			// For the root and bottom nodes, only select mode also block-marks the line.
			if (choice == CHOICE_SELECT) {
				lpexEditCommand("BLOCK CLEAR; BLOCK MARK ELEMENT");
			}
		}

		return;
	}
}
