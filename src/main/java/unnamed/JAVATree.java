/*
 * Opens a window that shows a reflection tree for the class named on the command line, with a
 * label above it showing the info of the selected node. Nodes are filled lazily: treeWillExpand
 * asks a node to expand only while its first child is still a dummy, so each group is built once,
 * just before its children appear. Closing the window ends the program.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeSelectionModel;

public class JAVATree extends JFrame implements TreeSelectionListener,
                                                TreeExpansionListener,
                                                TreeWillExpandListener
{
  private String classname;
  private JLabel infoLine;
  private JTree tree;

  private JAVATreeNode rootNode;
  private JAVATreeNode classNode;

  public JAVATree(String className) 
  {
    super("JAVATree");
    this.classname = className;

    infoLine = new JLabel(" ");
    infoLine.setBorder(BorderFactory.createLoweredBevelBorder());
    infoLine.setText(className);

    // The root is loaded by name as a class; if loading fails, it shows only the error text.
    rootNode = new JAVAClassTreeNode(className,true);
    tree = new JTree(rootNode);
    JScrollPane scrollPane = new JScrollPane(tree);
    // Only one node can be selected at a time, so valueChanged reads a single path.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Register event listeners
    tree.addTreeSelectionListener(this);
    tree.addTreeExpansionListener(this);
    tree.addTreeWillExpandListener(this);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(infoLine,BorderLayout.NORTH);
    getContentPane().add(scrollPane,BorderLayout.CENTER);

    setLocation(200,150);
    setSize(400,400);
    setVisible(true);

    addWindowListener(
      new WindowAdapter(){
        public void windowClosing(WindowEvent e) { System.exit(0); }
      }
    );
  }

  public static void main(String[] args)
  {
    // Without an argument only the usage text is printed and no window opens.
    if (args.length<1)
    {
      System.out.println("Syntax: java Tree classname");
      System.out.println("- Class name must be fully package-name qualified");
    }
    else
    {
      new JAVATree(args[0]);
    }
  }

  public void treeCollapsed(TreeExpansionEvent e){}
  public void treeExpanded(TreeExpansionEvent e){}


  public void treeWillCollapse(TreeExpansionEvent e){}


  public void treeWillExpand(TreeExpansionEvent event)
  {
    // Every node in this tree is a JAVATreeNode, so the cast holds.
    JAVATreeNode node =
      (JAVATreeNode) event.getPath().getLastPathComponent();

    // This runs before the tree shows the children, so the placeholder is swapped for real nodes
    // in time; nodes already expanded are left as they are.
    if (node.hasDummyChild())
    {
      node.expand();
    }
  }


  public void valueChanged(TreeSelectionEvent event)
  {
    JAVATreeNode node =
      (JAVATreeNode) event.getPath().getLastPathComponent();

    // Shows the node's info text or, when it has none, its label.
    infoLine.setText(node.getInfo());
  }
}
