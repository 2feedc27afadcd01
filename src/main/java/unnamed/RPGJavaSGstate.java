/*
 * Holds the currently chosen class, one of its constructors and one of its methods, all obtained
 * through reflection, plus flags derived from them. Setting a different class clears every
 * constructor and method field. Setting a different constructor or method clears only that part,
 * so callers set the class first and then the constructor or method. The getters turn the stored
 * reflection objects into names, parameter type lists and package names, and return empty strings
 * or arrays when nothing is chosen. The plain flag and count setters overwrite one field and leave
 * every other field as it is.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class RPGJavaSGstate {

    private boolean classSelected = false;
    private boolean methodSelected = false;
    private boolean ctorSelected = false;
    private boolean methodIsStatic = false;
    private boolean methodReturnsSomething = false;
    private boolean methodReturnsObject = false;
    private int nbrMethodParms = 0;
    private int nbrCtorParms = 0;
    /**
     * A null value means no class is chosen, and the instance name getters then return empty
     * results.
     */
    private Class classObj = null;
    private Constructor ctorObj = null;
    private Method methodObj = null;
    private Class returnObj = null;
    /**
     * Stored only by the two-argument setClassObj, and only when the class actually changes.
     */
    private String packageDir = null;

    // If the class is unnamed, then use this special package name.
    public static final String PACKAGE_UNNAMED = "unnamed";

    public boolean doesMethodReturnObject() {
        return methodReturnsObject;
    } // end doesMethodReturnObject

    public boolean doesMethodReturnSomething() {
        return methodReturnsSomething;
    } // end doesMethodReturnSomething

    public String getClassName() {
        if (classObj == null)
            return new String();
        else
            return (getClassName(classObj));
    } // end getClassName

    /**
     * Works in two passes: it strips every array level to name the element type, then walks the
     * dimensions again and appends one "[]" per level. For example, int[][] gives "int", then
     * "int[]", then "int[][]". A null argument throws NullPointerException at isArray.
     */
    static public String getClassName(Class cl) {
        String outstr = new String();
        Class q = cl;
        while (q.isArray())
            q = q.getComponentType();
        outstr = q.getName();
        q = cl;
        while (q.isArray()) {
            outstr += "[]";
            q = q.getComponentType();
        } // endWhile
        return outstr;
    } // end getClassName

    public Class getClassObj() {
        return classObj;
    } // end getClassObj

    public static Class getClassRoot(Class classObj) {
        Class q = classObj;
        // Drop any array dimensions. 
        while(q.isArray())
            q = q.getComponentType();
        return q;
    } // end getClassRoot

    /**
     * Keeps only the text after the last dot. Array brackets survive because they come after it,
     * so "java.lang.String[]" becomes "String[]". With no class chosen, the empty name is returned
     * unchanged.
     */
    public String getClassRootName() {
        String classRootName = getClassName();
        int p;
        if (classRootName.length() > 0) {
            p= classRootName.lastIndexOf('.');
            if (p >= 0) classRootName = classRootName.substring(p+1);
        } // endIf
        return classRootName;
    } // end getClassRootName
    
    /**
     * Unlike the instance method of the same name, this returns the fully qualified element type
     * name, so String[] gives "java.lang.String".
     */
    static public String getClassRootName(Class classObj) {
       return getClassRoot(classObj).getName();
    } // end getClassRootName
   
    public String getCtorName() {
        if (ctorObj == null)
            return new String();
        else
            return ctorObj.getName();
    } // end getCtorName

    public int getCtorNbrParms() {
        return nbrCtorParms;
    } // end getCtorNbrParms

    public Constructor getCtorObj() {
        return ctorObj;
    } // end getCtorObj

    /**
     * Each type is formatted with getClassName, so arrays show as "byte[]". A constructor with no
     * parameters gives an empty array, just as having no constructor does.
     */
    public String[] getCtorParameterTypes() {
        if (ctorObj == null)
            return new String[0];
        Class[] methParms = ctorObj.getParameterTypes();
        String[] parmnames = new String[methParms.length];
        for (int i = 0; i < methParms.length; i++) {
            parmnames[i] = getClassName(methParms[i]);
        } // endFor
        return parmnames;
    } // end getCtorParameterTypes

    /**
     * Constructor names are qualified class names, so "java.util.ArrayList" yields "ArrayList".
     */
    public String getCtorRootName() {
        String ctorRootName = getCtorName();
        int p;
        if (ctorRootName.length() > 0) {
            p= ctorRootName.lastIndexOf('.');
            if (p >= 0) ctorRootName = ctorRootName.substring(p+1);
        } // endIf (its a valid CLASS that has a constructor)
        return ctorRootName;
    } // end getCtorRootName
     
    public String getMethodName() {
        if (methodObj == null)
            return new String();
        else
            return methodObj.getName();
    } // end getMethodName

    public int getMethodNbrParms() {
        return nbrMethodParms;
    } // end getMethodNbrParms

    public Method getMethodObj() {
        return methodObj;
    } // end getMethodObj

    public String[] getMethodParameterTypes() {
        if (methodObj == null)
            return new String[0];
        Class[] methParms = methodObj.getParameterTypes();
        String[] parmnames = new String[methParms.length];
        for (int i = 0; i < methParms.length; i++) {
            parmnames[i] = getClassName(methParms[i]);
        } // endFor
        return parmnames;
    } // end getMethodParameterTypes

    /**
     * Compares the formatted return type name against a fixed set of primitive and array names and
     * returns a seven-character code for the match. void gives seven blanks. Any other type,
     * including arrays of other types and the empty name when no method is chosen, falls through
     * to the final code.
     */
    public String getMethodRPGInfo() {
        String rtnType = getMethodReturnType();
        String rtnCode = null;
        if (rtnType.equals("boolean"))
            rtnCode = "    N  ";
        else
        if (rtnType.equals("long"))
            rtnCode = "  20I 0";
        else
        if (rtnType.equals("byte"))
            rtnCode = "   1A  ";
        else
            if (rtnType.equals("int"))
                rtnCode = "  10I 0";
            else
                if (rtnType.equals("short"))
                    rtnCode = "   5I 0";
                else
                    if (rtnType.equals("float"))
                        rtnCode = "   4F  ";
                    else
                        if (rtnType.equals("double"))
                            rtnCode = "   8F  ";
                        else
                            if (rtnType.equals("char"))
                                rtnCode = "   1G  ";
                            else
                                if (rtnType.equals("char[]"))
                                    rtnCode = "  10G  ";
                                else
                                    if (rtnType.equals("byte[]"))
                                        rtnCode = "  10A  ";
                                    else
                                        if (rtnType.equals("void"))
                                            rtnCode = "       ";
                                        else
                                            rtnCode = "    O  ";
        return rtnCode;
    } // end getMethodRPGInfo

    public Class getMethodReturnObj() {
        return returnObj;
    } // getMethodReturnObj

    public String getMethodReturnType() {
        if (methodObj == null)
            return new String();
        else
            return getClassName(methodObj.getReturnType());
    } // end getMethodReturnType

    /**
     * When the class was set through the one-argument setClassObj, packageDir was reset to null,
     * so this returns null, not an empty string.
     */
    public String getPackageDir() {
        if (classObj == null)
            return new String();
        else
            return packageDir;
    } // end getPackageDir
   
    /**
     * Prefers the Package of the element type. When that is missing or has an empty name, it cuts
     * the formatted class name at its last dot, so "a.b.C[]" gives "a.b". A name with no dot gives
     * PACKAGE_UNNAMED.
     */
    public String getPackageName() {
       String pkgName = new String();
       if (classObj == null)
            return pkgName;
       Class q = getClassRoot(classObj);
        Package pkg = q.getPackage();
        if (pkg != null && pkg.getName().length() > 0) {
           pkgName = pkg.getName();
        } else {
          // If there is no package object, then derive the package from the class name.
          pkgName = getClassName();
          int p = pkgName.lastIndexOf('.');
          if (p >= 0)
             pkgName = pkgName.substring(0,p);
          else
             pkgName = PACKAGE_UNNAMED;
        } // endIf
       return pkgName;
    } // end getPackageName
       
    public boolean isClassSelected() {
        return classSelected;
    } // end isClassSelected

    public boolean isCtorSelected() {
        return ctorSelected;
    } // end isCtorSelected

    public boolean isMethodSelected() {
        return methodSelected;
    } // end isMethodSelected

    public boolean isMethodStatic() {
        return methodIsStatic;
    } // end isMethodStatic

    private void resetCtorState() {
        ctorSelected = false;  
        nbrCtorParms = 0;
        ctorObj = null;
    } // end resetCtorState

    private void resetMethodState() {
        methodSelected = false;
        methodIsStatic = false;
        methodReturnsSomething = false;
        methodReturnsObject = false;       
        nbrMethodParms = 0;
        methodObj = null;
        returnObj = null;
    } // end resetMethodState

    /**
     * Clears the class fields and then both the constructor and method parts, so no stale
     * constructor or method outlives a class change.
     */
    private void resetState() {
        classSelected = false;  
        classObj = null;
        packageDir = null;
        resetCtorState();
        resetMethodState();
    } // end resetState
        
    /**
     * Compares by identity. Passing the current class returns false and keeps the chosen
     * constructor and method. Passing null after a class was set clears everything and returns
     * true.
     */
    public boolean setClassObj(Class newClassObj) {
        // reset all the other state information if the object changes.
        boolean differentClass = false;
        if (newClassObj != classObj) {
           resetState();
           differentClass = true;
           classObj = newClassObj;
           classSelected = (classObj != null);
        } // endIf (classobj != classobj)
        return differentClass;
    } // end setClassObj
     
    /**
     * When the class is unchanged, the given directory is ignored and the earlier one stays.
     */
    public boolean setClassObj(Class newClassObj, String packageDir) {
       boolean differentClass = setClassObj(newClassObj);
       if (differentClass)
          this.packageDir = packageDir;
       return differentClass;
    } // end setClassObj
     
    /**
     * These flag setters change only the flag; for example, setting ctorSelected to true does not
     * load a constructor or its parameter count.
     */
    public void setClassSelected(boolean selected) {
        classSelected = selected;
    } // end setClassSelected

    public void setCtorNbrParms(int nbr) {
       nbrCtorParms = nbr;
    } // end setCtorNbrParms

    /**
     * A new non-null constructor also sets its parameter count. Null leaves the constructor part
     * fully cleared.
     */
    public void setCtorObj(Constructor ctor) {
        // reset all the other state information if the object changes.
       if (ctor != ctorObj) {
           resetCtorState();
           ctorObj = ctor;
           ctorSelected  = (ctorObj != null);
           if (ctorObj != null) {
              nbrCtorParms = ctorObj.getParameterTypes().length;
           } // enDIf (ctorobj != null)
       } // endif
    } // end setCtorObj

    public void setCtorSelected(boolean selected) {
        ctorSelected = selected;
    } // end setCtorSelected

    public void setMethodNbrParms(int nbr){
       nbrMethodParms = nbr;
    } // end setMethodNbrParms
     
    /**
     * Derives every method flag from the new Method. For int[], methodReturnsSomething is true but
     * methodReturnsObject is false, because the element type int is primitive. For String, both
     * are true. For void, both are false, since its name is "void" and void.class counts as
     * primitive.
     */
    public void setMethodObj(Method newMethodObj) {
        if (newMethodObj != methodObj) {
           resetMethodState();
           methodObj      = newMethodObj;
           methodSelected = methodObj != null;
           if (methodSelected) {
              methodIsStatic = Modifier.isStatic(methodObj.getModifiers());
              returnObj      = methodObj.getReturnType();
              methodReturnsSomething = returnObj != null
                             && !getClassName(returnObj).equals("void");
              methodReturnsObject = (  returnObj != null &&
                                      !getClassRoot(returnObj).isPrimitive());
              nbrMethodParms = methodObj.getParameterTypes().length;
           } // endIf (methodselected)
        } // endIf (methodObj != methodobj)
    } // end setMethodObj

    /**
     * Changes only the stored return class; methodReturnsSomething and methodReturnsObject keep
     * their earlier values.
     */
    public void setMethodReturnObj(Class returnobj) {
       returnObj = returnobj;
    } // end setMethodReturnObj

    public void setMethodReturnsObject(boolean b) {
        methodReturnsObject = b;
    } // end setMethodReturnsObject

    public void setMethodReturnsSomething(boolean something) {
        methodReturnsSomething = something;
    } // end setMethodReturnsSomething

    public void setMethodSelected(boolean selected) {
        methodSelected = selected;
    } // end setMethodSelected

    public void setMethodStatic(boolean isStatic) {
        methodIsStatic = isStatic;
    } // end setMethodStatic

} // end class
