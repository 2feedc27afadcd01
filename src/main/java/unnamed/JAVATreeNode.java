/*
 * Tree node carrying a display text, an optional info string and two flags for lazy loading.
 * addExpandableNode attaches a node with a dummy child so the tree draws it as expandable;
 * subclasses override expand to replace that dummy with real children, and hasDummyChild tells the
 * tree whether that is still to be done.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class JAVATreeNode extends DefaultMutableTreeNode
{
  private String info;
  private String newValue = null;
  private boolean isDummy = false;
  /**
   * Set by group subclasses when their list is empty, so callers leave the node out.
   */
  protected boolean isnull = false;

  public JAVATreeNode(String text)
  {
    this(text,null);
  }


  public JAVATreeNode(String text, String info)
  {
    super(text);
    this.info = info;
  }


  public JAVATreeNode(boolean dummy)
  {
    this("dummy",null);
    this.isDummy = true;
  }


  public void addExpandableNode(JAVATreeNode node)
  {
    add(node);
    node.add(createDummyNode());
  }


  public static JAVATreeNode createDummyNode()
  {
    return new JAVATreeNode(true);
  }


  public void expand()
  {
  }


  public String getInfo()
  {
    if (info==null)
    {
      return this.toString();
    }
    else
    {
      return info;
    }
  }


  public boolean hasDummyChild()
  {
    boolean hasDummy = false;
    // Only the first child is checked, since addExpandableNode adds the dummy as the sole child
    // and expand removes it.
    JAVATreeNode firstChildNode = (JAVATreeNode) getFirstChild();
    if (firstChildNode!=null && firstChildNode.isDummy())
    {
      hasDummy = true;
    }

    return hasDummy;
  }


  public boolean isDummy()
  {
    return isDummy;
  }


  public boolean isNull()
  {
    return isnull;
  }


  public void setValue(String value)
  {
    // Overrides the displayed text without changing the user object; toString prefers it, which is
    // how an error message replaces a class name.
    newValue = value;
  }


  public String toString()
  {
    return (newValue!=null)?newValue:super.toString();
  }
}
