/*
 * Group node listing the public constructors of its parent's class, read once when built; isnull
 * marks an empty list, and expand replaces the dummy child with one leaf per constructor
 * signature.
 */
package unnamed;

import java.lang.reflect.Constructor;

public class JAVACtorsTreeNode extends JAVATreeNode
{
  private JAVAClassTreeNode parentNode;
  private Constructor[] ctors;

  public JAVACtorsTreeNode(JAVAClassTreeNode parentNode)
  {
    super("Constructors");
    this.parentNode = parentNode;
    this.ctors = parentNode.getClassObject().getConstructors();

    if (ctors.length==0)
    {
      isnull = true;
    }
  }


  public void expand()
  {
    removeAllChildren();
    for (int i=0; i<ctors.length; i++)
    {
      add(new JAVATreeNode(ctors[i].toString()));
    }
  }
}
