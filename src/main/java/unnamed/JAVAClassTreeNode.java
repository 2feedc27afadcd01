/*
 * Builds the tree node for one class or interface, labelled with its fully qualified name. For a
 * class, the superclass node is built at once and recursively, so the chain runs up to Object.
 * Interface, constructor (classes only), field and method group nodes follow, each added only when
 * its reflected list is non-empty and each holding a dummy child until expanded.
 */
package unnamed;

public class JAVAClassTreeNode extends JAVATreeNode
{
  private String error = null;
  private Class classObj;
  private Class parentObj;
  private boolean isAClass;

  public JAVAClassTreeNode(Class classObj, boolean isAClass)
  {
    super(classObj.getName());
    this.classObj = classObj;
    this.isAClass = isAClass;

    init();
  }


  public JAVAClassTreeNode(String className, boolean isAClass)
  {
    super(className);
    this.isAClass = isAClass;

    try
    {
      classObj = Class.forName(className);
      init();
    }
    catch (ClassNotFoundException e)
    {
      // When the class cannot be loaded, the node shows this message as its label, classObj stays
      // null and init is skipped, so the node has no children.
      error = "ERROR: Unable to instantiate class "+className;
      System.out.println(error);
      setValue(error);
    }
  }


  public Class getClassObject()
  {
    return classObj;
  }


  private void init()
  {
    if(isAClass)
    {
      parentObj = classObj.getSuperclass();
      if (parentObj!=null)
      {
        add(new JAVAClassTreeNode(parentObj,true));
      }
    }

    JAVATreeNode interfacesTreeNode = new JAVAInterfacesTreeNode(this);
    if (!interfacesTreeNode.isNull())
    {
      addExpandableNode(interfacesTreeNode);
    }

    if(isAClass)
    {
      JAVATreeNode constructorTreeNode = new JAVACtorsTreeNode(this);
      if (!constructorTreeNode.isNull())
      {
        addExpandableNode(constructorTreeNode);
      }
    }

    JAVATreeNode fieldsTreeNode = new JAVAFieldsTreeNode(this);
    if (!fieldsTreeNode.isNull())
    {
      addExpandableNode(fieldsTreeNode);
    }

    JAVATreeNode methodsTreeNode = new JAVAMethodsTreeNode(this);
    if (!methodsTreeNode.isNull())
    {
      addExpandableNode(methodsTreeNode);
    }
  }


  public boolean isClass()
  {
    return isAClass;
  }


  public boolean isInterface()
  {
    return !isAClass;
  }
}
