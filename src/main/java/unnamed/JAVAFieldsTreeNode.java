/*
 * Group node listing the public fields of its parent's class, inherited ones included, read once
 * when built; an empty list sets isnull, and expand swaps the dummy for one leaf per field.
 */
package unnamed;

import java.lang.reflect.Field;

public class JAVAFieldsTreeNode extends JAVATreeNode
{
  private JAVAClassTreeNode parentNode;
  private Field[] flds;

  public JAVAFieldsTreeNode(JAVAClassTreeNode parentNode)
  {
    super("Fields");
    this.parentNode = parentNode;
    this.flds = parentNode.getClassObject().getFields();

    if (flds.length==0)
    {
      isnull = true;
    }
  }


  public void expand()
  {
    removeAllChildren();
    for (int i=0; i<flds.length; i++)
    {
      add(new JAVATreeNode(flds[i].toString()));
    }
  }
}
