package unnamed;

import java.util.Vector;

/**
  *
  * A page of the RPG subprocedure source generator.  Each page contributes
  * source lines to the prototype and to the procedure.
  *<pre>
  * P Name+...BseDUORs..EI+Blank+......P[Quoted statement or comment]
  * P B         e   PB           Y     S+
  * D Name+...Ext........Len...DaType+.........Kwds.................................
  * D P in      E    IND           98
  * D P in          4P 2  OPDESC(*NOPASS)
  * D P out                    4
  * D retField        S              3
  * D P out       ds                  likeds(outData)
  * D p out     P     3S 2
  * D p out                      2A
  * D P                   PI            10A
  * D   in D        ds                  qualified
  * D   in 1                     1A
  * D   in 2                     2A    varying
  * D   in 3                     3P 1
  * D   in 4                     4B 2
  * D   in 5                     5S 3
  * D   in 6                     6A
  * D   in 7                     1A    dim(5)
  * D     retSpec             100  varying
  * C                   EVAL      retField = retSpec
  * C                   RETURN    retField
  * P                 E
  *</pre>
  *<p>
  * The prototype is a D-spec PR block.
  * <p>
  * The procedure code is contained within a P spec block, prefixed with P
  * comments.  The parameter list is the Procedure Interface, or PI spec.
  *
  */
public interface RPGProcPage
{
  /**
   * Templates are fixed-column: the spec letter sits at index 5 and the PR, PI, B or E code at
   * index 23. addNameToSpec writes the name from index 6 or 7, and the keyword area starts at
   * index 43.
   */
  static final String LINE_PROTOTYPE  = "     D                 PR                                                      ";
  static final String LINE_INTERFACE  = "     D                 PI                                                      ";
                                        //"    +Name..............ExternalName++++++Len++DataType+++Keywords.....................................";
  static final String LINE_DSPEC      = "     D                                                                         ";
  static final String LINE_DSPEC2     = "     D                                     ";
  static final String LINE_FIELD      = "     D retField        S                                                       ";
  /**
   * Index 23 holds the B; genProcedureCodeEnd overwrites that same index with E to build the end
   * spec.
   */
  static final String LINE_PROCBEGIN  = "     P                 B                   ";
  static final String LINE_PROCEND    = "     P                 E                                 ";
                                        // +Operation++++++
  static final String LINE_RETURN     = "     C                   RETURN    ";

  /**
   * Generate the Prototype for this Procedure.
   * @param lines The vector to contain the generated source.
   * @return success or failure of function call.
   */
  boolean genProtoTypeCode(Vector lines);

  /**
   * Generate the comments associated with the prototype.
   * @param lines The vector to contain the generated source.
   * @return success or failure of function call.
   */
  boolean genProtoTypeHeaderComments(Vector lines);

  /**
   * Generate the Procedure begin and interface specs.
   * @param lines The vector to contain the generated source.
   * @return success or failure of function call.
   */
  boolean genProcedureCode(Vector lines);

  /**
   * Generate the comments associated with the procedure.
   * @param lines The vector to contain the generated source.
   * @return success or failure of function call.
   */
  boolean genProcedureHeaderComments(Vector lines);
}
