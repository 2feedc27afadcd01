/*
 * Group node listing the public methods of its parent's class, inherited ones included, read once
 * when built; an empty list sets isnull, and expand swaps the dummy for one leaf per method
 * signature.
 */
package unnamed;

import java.lang.reflect.Method;

public class JAVAMethodsTreeNode extends JAVATreeNode
{
  private JAVAClassTreeNode parentNode;
  private Method[] mtds;

  public JAVAMethodsTreeNode(JAVAClassTreeNode parentNode)
  {
    super("Methods");
    this.parentNode = parentNode;
    this.mtds = parentNode.getClassObject().getMethods();

    if (mtds.length==0)
    {
      isnull = true;
    }
  }


  public void expand()
  {
    removeAllChildren();
    for (int i=0; i<mtds.length; i++)
    {
      add(new JAVATreeNode(mtds[i].toString()));
    }
  }
}
