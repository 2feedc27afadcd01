package unnamed;

import com.ibm.as400ad.code400.UIHelpers;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Modal picker over the JVM classpath entries plus any directories or jars the user adds. Each
 * entry is a lazily expanded tree branch. After the dialog closes, the caller reads the result
 * through wasOKPressed, getSelectedItem and getPackageDirectory.
 */
public class RPGJavaSGcpTreeDialog extends JDialog
                                   implements ActionListener, WindowListener, 
                                              TreeSelectionListener, 
                                              TreeExpansionListener, TreeWillExpandListener {
	 
	 private RPGJavaSG base     = null;    
	 private boolean okPressed  = false;
	 /**
	  * Path strings of the top-level tree nodes, in display order. Entries added through the
	  * buttons are appended even if they repeat an existing one.
	  */
	 private Vector   entries   = null;
	 private RPGJavaSGClassFilter    classFilter  = new RPGJavaSGClassFilter();
	 private ResourceBundle          rpgstrings   = null;

	// Dialog components
	 private JTextField        infoLine = null;
	 private JButton           addDirButton          = null;
	 private JButton           addJarButton          = null;
	 private JButton           selectButton          = null;
	 private JButton           closeButton           = null;
    private JTree             tree                  = null;
    private RPGJavaSGcpTreeNode rootNode              = null;
    private RPGJavaSGcpTreeNode classNode             = null;
    private RPGJavaSGcpTreeNode currNode 				= null;
    /**
     * Classpath entry (a direct child of the root) of the last resolved selection. It is set by
     * getSelectedItem and read by getPackageDirectory.
     */
    private RPGJavaSGcpTreeNode rootPathNode			= null;
	 
    // Constants defining the display filters.
    static public final int     SHOW_ALL       = 0;
    static public final int     SHOW_JAR_FILES = 1;
    static public final int     SHOW_DIRS      = 2;
    
    private int  showType = SHOW_ALL;

   // Platform directory separator.
   static private final char dirSep  = File.separatorChar;
	
/* ------------------------------------------------------------------------------------ */	 
/* This dialog is used to display and select resources from the classpath. The given    */
/* showType lets you display all CPath elements, just jars, or just directories.        */
/* ------------------------------------------------------------------------------------ */	 
	 public RPGJavaSGcpTreeDialog(RPGJavaSG base, int showType) {
	    // The dialog is modal, so showing it blocks the caller until one of the dispose calls
	    // runs.
	    super(base.getFrame()  , /*modal=*/true);
		 this.base           = base; 
		 this.showType       = showType;
		 this.rpgstrings     = base.getRPGStrings();
		 
		 setTitle(rpgstrings.getString("TITLE_SG_CLASSPATH"));
		 
		 getContentPane().setLayout(new BorderLayout());
		 
		 int q;
		 String fileName;
		 
		 // Get the classpath and its separator.
		 String pathName  = System.getProperty("java.class.path", ".");
		 String fileSep   = System.getProperty("path.separator", ";");

		 entries = new Vector();
		 
       // Add the runtime jar (rt.jar or jvm.jar) found under java.home.
		 if ((showType==SHOW_JAR_FILES) || (showType==SHOW_ALL)) {
			 String javaHome = System.getProperty("java.home");
			 if (javaHome != null) {
			    // A java.home containing "jre" gets rt.jar, and any other gets jvm.jar. The file
			    // is listed only if it exists.
			    if (javaHome.toLowerCase().indexOf("jre") >=0)
			    	  fileName = javaHome + "\\lib\\rt.jar";
			    else
			    	  fileName = javaHome + "\\lib\\jvm.jar";
				 // If the rt/jvm jars exist, then add them to the list of classpath elements.
				 if (new File(fileName).exists())
				    entries.addElement(fileName);
			 } // endIf (javaHome != null)
		 } // endIf
		 	 
		 // Extract all of the classpath elements and add to the list.
	    StringTokenizer pathElements = new StringTokenizer(pathName, fileSep);
	    String currElement = null;
	    boolean isJarFile  = true;
	    
	    while (pathElements.hasMoreTokens()) {
	    	   // q is a flag: 1 skips the element and 0 adds it. With SHOW_ALL and a path of
	    	   // "a.jar;.", both are added and "." is replaced by the user.dir value. Other
	    	   // relative directories are kept as written.
	    	   q = 1;
	    	   currElement = pathElements.nextToken();
	    	   isJarFile = currElement.toLowerCase().endsWith(".jar");
	    	   // Build the list of jar files.
	    	   if (( showType==SHOW_JAR_FILES) || (showType==SHOW_ALL))
	    		   if (isJarFile) q=0;
	    	   // Build the list of directories; a dot means the current directory.
	    	   if (( showType==SHOW_DIRS) || (showType==SHOW_ALL))
	    	     if (!isJarFile) {
	    	   	  q=0;
	    	     	  if (currElement.equals(".")) 
	    	     	     currElement = System.getProperty("user.dir"); 
	    	     }
	    	   if (q==0) entries.addElement(currElement);      
	    } // endWhile (path elements)
		 
		 /* --------------------------------------------------
		  * Set up the tree of class elements.
	 	  * --------------------------------------------------	*/
	    // Display the value being selected.
	    infoLine    = new JTextField(30);
	    infoLine.setEditable(false);
	    Border border = BorderFactory.createLoweredBevelBorder();
	    infoLine.setBorder(border); 
	 	 if (showType==SHOW_ALL) 
	    	infoLine.setText(rpgstrings.getString("LABEL_ALL_CLASSPATH"));
	    else 
	    	if (showType==SHOW_JAR_FILES)
	    	   infoLine.setText(rpgstrings.getString("LABEL_JARFILES"));
	    	else
	    	   if (showType==SHOW_DIRS)
	    	      infoLine.setText(rpgstrings.getString("LABEL_DIRECTORIES"));
	    
	    // Create the tree.
	    rootNode  = new RPGJavaSGcpTreeNode(rpgstrings.getString("LABEL_CLASSPATH"));
		 tree      = new JTree(rootNode);
		 JScrollPane treePane = new JScrollPane(tree);
		 // With single selection the lead selection path is the whole selection, which
		 // getSelectedItem relies on.
		 tree.getSelectionModel().setSelectionMode
            (TreeSelectionModel.SINGLE_TREE_SELECTION);
		 tree.addTreeSelectionListener(this);
		 tree.addTreeExpansionListener(this);
		 tree.addTreeWillExpandListener(this);

		 // Load the tree with all of the classpath elements.
       for (q=0;q<entries.size();q++)  {
      	  currNode = new RPGJavaSGcpTreeNode((String)entries.elementAt(q));
           rootNode.addExpandableNode(currNode);
      } // endFor
       		 
	 /* --------------------------------------------------
	  * Set up the buttons.
 	  * --------------------------------------------------	*/
 	    JPanel buttonPanel = new JPanel(new GridLayout(2,2));
 	    
 	    addDirButton    = new JButton(rpgstrings.getString("BUTTON_OTHER_DIR"));
 	    addJarButton    = new JButton(rpgstrings.getString("BUTTON_OTHER_JAR"));
 	    selectButton    = new JButton(rpgstrings.getString("BUTTON_SELECT"));
 	    closeButton     = new JButton(rpgstrings.getString("BUTTON_CANCEL"));
 	    buttonPanel.add(addDirButton);
 	    buttonPanel.add(addJarButton);
 	    buttonPanel.add(selectButton);
 	    buttonPanel.add(closeButton);
 	    	    
 	    addDirButton.addActionListener(this);
 	    addJarButton.addActionListener(this);
 	    selectButton.addActionListener(this);
 	    closeButton.addActionListener(this);
 	    // These stay disabled until valueChanged handles the first selection.
 	    addDirButton.setEnabled(false);
 	    addJarButton.setEnabled(false);
 	    selectButton.setEnabled(false);
 	    addWindowListener(this);
  	    
       // Add everything to the dialog
 	    JScrollPane pScroll = new JScrollPane(tree);
       getContentPane().add(infoLine,"North");
       getContentPane().add(pScroll,"Center");
       getContentPane().add(buttonPanel, "South");
 	    
 	    // Set tooltips to display when the user lets the mouse hover over a button.
 	    addDirButton.setToolTipText( rpgstrings.getString("TIP_ADDDIR_BUTTON"));
 	    addJarButton.setToolTipText( rpgstrings.getString("TIP_ADDJAR_BUTTON"));
 	    selectButton.setToolTipText( rpgstrings.getString("TIP_SELECT_BUTTON"));
 	    closeButton.setToolTipText( rpgstrings.getString("TIP_CANCEL_BUTTON"));
       
       // Selecting the root fires valueChanged. That enables the two add buttons and leaves Select
       // off until a class file is chosen.
       tree.expandRow(0);
       tree.setSelectionRow(0);
   	    setLocation(300,50);
 	    pack();
	} // end constructor

//	---------------------------------------------------------------------
	public void actionPerformed(ActionEvent evt) {
	//---------------------------------------------------------------------
  	  // Extract the button that generated the actionEvent.
  	  // If the select button was pressed, close the window.  If one of the
  	  // "other dir/jar" buttons was pressed, then open the file chooser dialog.
  	  Object selectedItem = evt.getSource();
  	  
  	  // Both add buttons share this branch; only the filter, title and selection mode differ.
  	  if ((selectedItem==addDirButton)
  			  || (selectedItem==addJarButton)) {
  		  JFileChooser chooser = null;
  		  RPGJavaSGFileFilter filter  = null;
  		  if (selectedItem==addDirButton) {
  			  // If the user wants to add a directory to the path, allow selection of a directory.
  			  filter = new RPGJavaSGFileFilter(".", rpgstrings.getString("LABEL_DIRFILTER"));
  			  chooser = new JFileChooser();
  			  chooser.setDialogTitle(rpgstrings.getString("TITLE_SG_SELECT_DIR"));
  			  chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  		  } else {
  			  filter = new RPGJavaSGFileFilter(".jar", rpgstrings.getString("LABEL_JARFILTER"));
  			  chooser = new JFileChooser();
  			  chooser.setDialogTitle(rpgstrings.getString("TITLE_SG_SELECT_JAR"));
  			  chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  		   } // endIf
  		  chooser.setFileFilter(filter);
  		  chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
  	    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
  	        File selectedFile = chooser.getSelectedFile();
  	        // Add the selected file to the list of items on the classpath.
  	           entries.addElement(selectedFile.getAbsolutePath());
  	           currNode = new RPGJavaSGcpTreeNode(selectedFile.getAbsolutePath()); 	
  	        // Add the selected file to the tree as an expandable node.
  	        try {  
  	    	       rootNode.addExpandableNode(currNode);
  	    	       DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                // Adding to the node alone does not notify the model, so the model is reloaded for
                // the tree to show the new child.
                model.reload();
                // Highlight the new resource by selecting it in the tree.
                TreePath path = new TreePath(currNode.getPath());
                // The root was expanded at startup, so the new child has a visible row to select.
                // Selecting it fires valueChanged.
                int row = tree.getRowForPath(path);
                tree.setSelectionRow(row);
  	            } catch (Throwable th) {System.out.println(th.getMessage());}
  	       }
       } else {
   	    if (selectedItem==selectButton) {
   	    	  // Indicate that OK was pressed and destroy the dialog.
              okPressed = true;
              dispose();
          } else {
   	       if (selectedItem==closeButton) {
   	    	  	okPressed = false;
   	    	  	dispose();
        	 } // endIf (close button)
       } // endIF (select or close button)
      
  	  } // endIf (Other...jar/dir button)
 	} // end actionPerformed

//	---------------------------------------------------------------------
	public String getPackageDirectory() {
	//---------------------------------------------------------------------
		// If the currently selected tree node was inside a jar file,
		// then strip the jar file off that part of the path name and
		// return the remainder.
		if (rootPathNode != null) { 
		   // Returns the directory of the classpath entry behind the last getSelectedItem call.
		   // For a directory entry that is the entry itself. For a jar it is the folder holding
		   // it, e.g. "lib" + dirSep + "x.jar" gives "lib". A bare jar name with no separator
		   // gives ".", and no resolved selection gives an empty string.
		   String pathName = rootPathNode.toString();
		   if (pathName.endsWith(".jar"))
		      pathName = (pathName.lastIndexOf(dirSep) < 0) ? "." : pathName.substring(0, pathName.lastIndexOf(dirSep));
		   return pathName;
		} else
		   return new String();
		 
	} // end getPackageDirectory
//	---------------------------------------------------------------------
	private String getQualifiedClassName (RPGJavaSGcpTreeNode node) {
	//---------------------------------------------------------------------
		String qualifiedPath = node.toString();
		// Builds a directory-based class name by joining the node names below the classpath entry
		// with '/'. For example, an entry with "com", "x" and "Foo.class" below it gives
		// "com/x/Foo.class". Also records the entry as rootPathNode. The node must not be the
		// root.
		RPGJavaSGcpTreeNode parent   = (RPGJavaSGcpTreeNode) node.getParent();
		rootPathNode = null;
		
		// Walk up the tree until you get to the root node.
		while (parent != rootNode) {
			// A direct child of the root is the classpath entry itself, so it is remembered rather
			// than joined into the name.
			if ((parent.getParent() == rootNode) || (parent.getInfo() == null)) {
				// The child of the root is a path to either a directory or jar file.
				// Once we're outside the local directory structure, don't concatenate any path names.
				rootPathNode = parent;
			} else
			   qualifiedPath = parent.toString()+"/"+qualifiedPath;
			parent    = (RPGJavaSGcpTreeNode) parent.getParent();
		} // endWhile
		return qualifiedPath;
	} // end getQualifiedClassName
//	---------------------------------------------------------------------
	public String getSelectedItem () {
	//---------------------------------------------------------------------
		RPGJavaSGcpTreeNode tNode;
		// Returns the selected node's name qualified for its entry, or an empty string with no
		// selection. It also sets rootPathNode for getPackageDirectory, so call this first.
		String classPathName = new String();
		TreePath pathInfo = tree.getLeadSelectionPath();
		
		// If no node is selected, then return an empty string.
		tNode = null;
		if (pathInfo==null) return classPathName;
	    tNode = (RPGJavaSGcpTreeNode)pathInfo.getLastPathComponent();

      // Determine if the selected item came from a jar or a directory.	    
   	  RPGJavaSGcpTreeNode parent = (RPGJavaSGcpTreeNode)pathInfo.getPathComponent(1);
      // Component 1 is the classpath entry under the root. Jar nodes already carry the full entry
      // name, e.g. "com/x/Foo.class", so that name is returned unchanged.
      if (parent.toString().endsWith(".jar")) {
      	 // Just return the class path name (jar file names don't have dirs).
       	 classPathName = tNode.toString();
       	 rootPathNode = parent;
      } else	      
      	  // The qualified name of the class has the sub-directory names below the
      	  // classpath directory prepended to it, separated by '/'.
      	  classPathName = getQualifiedClassName(tNode);
      return classPathName;
	} // end getSelectedItem
//	---------------------------------------------------------------------
	public void treeCollapsed(TreeExpansionEvent arg0) {
	//---------------------------------------------------------------------

	} // end treeCollapsed
	
//	---------------------------------------------------------------------
	public void treeExpanded(TreeExpansionEvent arg0) {
	//---------------------------------------------------------------------
		
	} // end treeExpanded

//	---------------------------------------------------------------------
	public void treeWillCollapse(TreeExpansionEvent arg0) {
	//---------------------------------------------------------------------
		
	} // end treeWillCollapse
	
//	---------------------------------------------------------------------
	public void treeWillExpand(TreeExpansionEvent event) {
	//---------------------------------------------------------------------
		TreePath        path       = event.getPath();
		// Loads a node's children the first time it expands. The dummy child is removed before
		// loading, so a node is read only once. A read that failed keeps its message node for the
		// life of the dialog.
		RPGJavaSGcpTreeNode node   = (RPGJavaSGcpTreeNode) path.getLastPathComponent();
      // Expanding also selects the node, which updates the info line and the buttons.
      tree.setSelectionRow(tree.getRowForPath(path));
		int  p;
		RPGJavaSGcpTreeNode tNode;
	
		// Only interested in class path nodes with dummy nodes.
		if (node.hasDummyChild())  {	// first child is dummy
			// Remove dummy child node.
	       node.removeAllChildren();
	      
	       /* ---------------------------------------------------
	        *  Determine if the node represents a jar or a directory.
	        * --------------------------------------------------- */
	       tNode = null;
	       // Get the path name of the currently selected node.
	       String pathName = node.toString();
	       // All class entries of a jar become direct children of the jar node, named by their
	       // full path inside the jar. Directory entries and non-class files are skipped.
	       if (pathName.endsWith(".jar")) {
	      	  // Expand the names of the classes inside of the jar file.
	          JarFile    jarfile   = null;
	      	  Enumeration classes  = null;
	      	  try {
	      	     jarfile   = new JarFile(pathName, /*verify=*/false);
	             classes   = jarfile.entries();
	             // Walk the list of classes in the jar file and add them one at a time.
	             // Ignore directories and any non-class files.
	             while (classes.hasMoreElements()) {
	    	           JarEntry ze = (JarEntry) (classes.nextElement());
	    	           if ((ze!=null) && (!ze.isDirectory()) && (ze.getName().endsWith(".class"))) {
	                  tNode = new RPGJavaSGcpTreeNode(ze.getName());
	                  node.add(tNode);
	               } // endIf (valid class)
	      	     } // endWhile (classes)
	             jarfile.close();
	           } catch(IOException e) {
	      	  	  // On a read error the jar shows a single message node containing pathName in
	      	  	  // place of classes. Its text does not end in .class, so Select stays disabled
	      	  	  // for it.
	      	  	  String msg = rpgstrings.getString("MSG_JAR_NOTFOUND");
	      	  	  msg = UIHelpers.stringSubstitute(msg,"&1", pathName);
	      	  	  tNode = new RPGJavaSGcpTreeNode(msg);
	              node.add(tNode);
	              System.out.println(e.getMessage());
	           } // endTry/Catch
		   } // endIf (jar selected)
	       else {
	      	 // Expand names of the class files and directories which are subdirs of pathName.
	      	 String dirName = null;
	      	 // Top-level entries have no info, so their name is the path. Deeper nodes keep their
	      	 // absolute path in info.
	      	 if (node.getInfo()==null)
	      	    dirName = pathName;
	      	 else
	      	    dirName = node.getInfo();
	      	 File dirToRead     = new File(dirName);
	      	 File[] childFiles  = dirToRead.listFiles(classFilter);
	      	 File childFile     = null;
	      	 // A directory that doesn't exist or can't be read has no children.
	      	 for (p=0;childFiles!=null && p<childFiles.length;p++) {
	      	    childFile = childFiles[p];
	           if ((childFile != null) && (childFile.isDirectory())) {
	        	     // Make sure the directory is a valid class path.
	                File[]  testDir = childFile.listFiles(classFilter);
	                if ((testDir!=null) && (testDir.length>0)) {
	                   tNode = new RPGJavaSGcpTreeNode(childFile.getName(),childFile.getAbsolutePath());
	                   // Subdirectories load lazily like top-level entries, while class files are
	                   // added as leaves.
	                   node.addExpandableNode(tNode);
	                } // endIf testdir
	      	    } else {
	      	 	     if (childFile != null) {
	                   String name = childFile.getName();
	                   if (name.endsWith(".class")) {
	                      tNode = new RPGJavaSGcpTreeNode(childFile.getName(),childFile.getAbsolutePath());
	                      node.add(tNode);
	                   } // endIf (class name)
	      	 	     } // endIf (childFile != null)
	           } // endIf (directory)
	      } // endFor (childFiles)
	    } // endIf (jar/dir)
	  } // endIf (dummy node)
	
	} // end treeWillExpand

//	---------------------------------------------------------------------
	public void valueChanged(TreeSelectionEvent evt) {
	//---------------------------------------------------------------------
		// Show the selected value in the info field and enable the selection button
		// only for class files.
		RPGJavaSGcpTreeNode tnode = (RPGJavaSGcpTreeNode) evt.getPath().getLastPathComponent();
		// Display the value being selected.
		String val = tnode.toString();
	    infoLine.setText(val);
		// New classpath entries can only be added while the root or one of its
		// direct children is selected.
	    selectButton.setEnabled(val.endsWith(".class"));
	    // A path count of 1 is the root and 2 is a classpath entry. Deeper nodes lie inside an
	    // entry.
	    int q = evt.getPath().getPathCount();
	    addDirButton.setEnabled((q==1)||(q==2));
	    addJarButton.setEnabled((q==1)||(q==2));
    	} // end valueChanged
	
/* ------------------------------------------------------------------------------------ */	 
	 public boolean wasOKPressed() {
		 
		 return okPressed;
	 } // end wasOKPressed	 	   
/* ------------------------------------------------------------------------------------ */	 

	public void windowActivated(WindowEvent arg0) {}
	public void windowClosed(WindowEvent arg0) { }
	public void windowClosing(WindowEvent arg0) {
		// Closing the window counts as cancel.
		okPressed = false;
		dispose();
	} // end windowClosing
	public void windowDeactivated(WindowEvent arg0) { }
	public void windowDeiconified(WindowEvent arg0) {	}
	public void windowIconified(WindowEvent arg0) {	} 
	public void windowOpened(WindowEvent arg0) { }

} // end class
