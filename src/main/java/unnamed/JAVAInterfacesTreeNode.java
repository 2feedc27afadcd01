/*
 * Group node for the interfaces a class directly implements or an interface directly extends.
 * Expanding replaces the dummy with one class node per interface, loaded again by name and built
 * as an interface, so each can be expanded in turn.
 */
package unnamed;

public class JAVAInterfacesTreeNode extends JAVATreeNode
{
  private JAVAClassTreeNode parentNode;
  private Class[] interfaces;

  public JAVAInterfacesTreeNode(JAVAClassTreeNode parentNode)
  {
    super("Interfaces");
    this.parentNode = parentNode;
    this.interfaces = parentNode.getClassObject().getInterfaces();

    if (interfaces.length==0)
    {
      isnull = true;
    }
  }


  public void expand()
  {
    removeAllChildren();
    if (interfaces.length > 0)
    {
      for (int i=0; i<interfaces.length; i++)
      {
        String interfaceName = interfaces[i].getName();
        add(new JAVAClassTreeNode(interfaceName,false));
      }
    }
  }
}
