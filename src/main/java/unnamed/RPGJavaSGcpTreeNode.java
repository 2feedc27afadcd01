package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node whose display text is a path or a name. An expandable node holds a single dummy child
 * until its real children are loaded.
 */
public class RPGJavaSGcpTreeNode extends DefaultMutableTreeNode {

    private String info;
    private String newValue = null;
    private boolean isDummy = false;
    protected boolean isnull = false;

    public RPGJavaSGcpTreeNode(String name) {
        this(name, null);
    } // end constructor

    public RPGJavaSGcpTreeNode(String name, String qualifypath) {
        super(name);
        info = qualifypath;
    } // end constructor

    // constructor for dummy nodes
    public RPGJavaSGcpTreeNode(boolean dummy) {
        // The flag is not read; any call makes a dummy node.
        this("dummy", null);
        isDummy = true;
    } // end constructor

    public void addExpandableNode(RPGJavaSGcpTreeNode tn) {
        add(tn);
        // The dummy makes the tree show an expand handle before any children exist.
        tn.add(createDummyNode());
    } // end addExpandableNode

    static public RPGJavaSGcpTreeNode createDummyNode() {
        return new RPGJavaSGcpTreeNode(true);
    } // end createDummyNode

    public void expand() {
    } // end expand

    public String getInfo() {
        // Falls back to the display text, so a top-level entry built from a path alone returns
        // that path.
        if (info == null)
            return (this.toString());
        else
            return info;
    } // end getInfo

//	/**
//	* @return true iff the first child of this
//	* is a dummy node.
//	*/
    public boolean hasDummyChild() {
        boolean dc = false;
        // Only the first child is checked.
        RPGJavaSGcpTreeNode tn = (getChildCount() > 0) ? (RPGJavaSGcpTreeNode) getFirstChild() : null;
        if (tn != null && tn.isDummy()) {
            dc = true;
        } // endIf (dummy child)
        return dc;
    } // end hasDummyChild

//	/**
//	* @return true iff this node is a dummy node.
//	*/
    public boolean isDummy() {
        return isDummy;
    } // end isDummy

    public boolean isNull() {
        return isnull;
    } // end isNull

    public void setValue(String val) {
        newValue = val;
    } // end setValue

    /**
     * setValue changes both the text shown and the text the dialog uses for its path logic. The
     * user object stays as built.
     */
    public String toString() {
        if (newValue != null)
            return newValue;
        else
            return super.toString();
    } // end toString

} // end class
