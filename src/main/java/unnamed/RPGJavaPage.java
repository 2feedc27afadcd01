package unnamed;

import java.util.Vector;

/**
 * The RPGJavaPage interface generates RPG specification code.
 * The constants are line templates and name affixes for the
 * generated lines.
 */
public interface RPGJavaPage {

/*================================================================*/
/*                        String Constants                        */
/*================================================================*/

   public static final String LINE_CLASS_PROTOTYPE      = "     D                 S               O                                       ";
   /**
    * Templates are column-positioned. The spec letter sits at index 5, and D and P specs put their
    * type (S, PR, PI, C, B, E) at index 23. Adding or removing blanks shifts every later field.
    */
   public static final String LINE_PROTOTYPE            = "     D                 PR                                                      ";
   /**
    * Same columns as LINE_PROTOTYPE, with less trailing padding.
    */
   public static final String LINE_PROTOTYPE_SHORT      = "     D                 PR                  ";
   public static final String LINE_PSPEC_BEG            = "     P                 B                   ";
   public static final String LINE_PSPEC_END            = "     P                 E                   ";
   /**
    * Same columns as LINE_INTERFACE, with less trailing padding.
    */
   public static final String LINE_PISPEC               = "     D                 PI                  ";
   public static final String LINE_INTERFACE            = "     D                 PI                                                      ";
   public static final String LINE_DSPEC                = "     D                                                                         ";
   public static final String LINE_DSPEC2               = "     D                                     ";
   public static final String LINE_DSPEC_S              = "     D                 S                   ";
   public static final String LINE_DSPEC_SO             = "     D                 S               O   ";
   public static final String LINE_DSPEC_CONST          = "     D                 C                   ";
   public static final String LINE_DSPEC_CONST_O        = "     D                 C               O   ";
   /**
    * EVAL starts at index 25 and, with its trailing blanks, fills ten characters, so appended text
    * starts at index 35. CSPEC_CALLP pads CALLP to the same ten.
    */
   public static final String CSPEC_EVAL                = "     C                   EVAL      ";
   public static final String CSPEC_CALLP               = "     C                   CALLP     ";
   public static final String LINE_CSPEC                = "     C                                     ";
   /**
    * Comment divider, with '*' directly after the D at index 6.
    */
   public static final String DCMTHDR                   = "     D*------------------------------------------------------------------------";
   public static final String BLANKLINE                 = "     ";
   /**
    * NAME_PREFIX and CONSTANT_PREFIX differ only in letter case.
    */
   public static final String NAME_PREFIX               = "j_";
   public static final String CONSTANT_PREFIX           = "J_";
   public static final String OBJ_NAME_SUFFIX           = "Obj";
   public static final String OBJ_CTOR_SUFFIX           = "Ctor";
   public static final String CONST_NAME_SUFFIX         = "Const";
   public static final String METHOD_NAME_SUFFIX        = "Method";
   public static final String METHOD_RETFIELD_SUFFIX    = "Ret";
   public static final String PARM_NAME_SUFFIX          = "Parm";

/*================================================================*/
/*                        Code generation                         */
/*================================================================*/

/**
* Generate the field code from the vector containing
* the variable fields.
*/
   public void genFieldCode(Vector fields)
   ;

/**
* Generate the procedure code from the vector containing
* the procedure fields of the RPG Page.
*/
   public void genProcCode(Vector procs)
   ;

/**
* Generate the proto code from the vector containing the
* proto elements of the RPG Page.
* @param protos Vector
*/
   public void genProtoCode(Vector protos)
   ;

/**
* Generate the method calling code from the vector containing
* the methods fields of the RPG Page.
*/
   public void genMethodCallCode(Vector methods)
   ;

}
