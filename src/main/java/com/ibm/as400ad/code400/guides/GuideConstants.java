/*
 * Defines the string identifiers for the language of the source a guide generates. GuideBase
 * implements this interface, so it can use these names unqualified; it stores one of them as the
 * document language, passed to its constructor or set later through setLanguage, and returns it
 * from getLanguage.
 */
package com.ibm.as400ad.code400.guides;

/**
 * Guide public constant definitions.  This class provides public
 * constant values used by classes within the Guides package.
 */
public interface GuideConstants
{
   // =====================================================================
   // Constants used to specify the pgm language for generated code.
   // =====================================================================
   public static final String LANG_RPG        = "RPG400";
   /**
    * GuideBase starts its document-language field with this value, and its standalone main passes
    * it to the constructor as well.
    */
   public static final String LANG_ILE_RPG    = "RPGLE400";
   public static final String LANG_VARPG      = "VRPG400";
   public static final String LANG_COBOL      = "CBL400";
   public static final String LANG_ILE_COBOL  = "CBLLE400";
   public static final String LANG_JAVA       = "JAVA400";
   public static final String LANG_LF         = "LF400";
   public static final String LANG_PF         = "PF400";
   public static final String LANG_PRTF       = "PRTF400";
   public static final String LANG_DSPF       = "DSPF400";
   public static final String LANG_ICFF       = "ICFF400";
   public static final String LANG_C          = "C400";
   public static final String LANG_ILE_C      = "C400";
   public static final String LANG_CL         = "CL400";
   public static final String LANG_CLP        = "CLP400";
   public static final String LANG_ILE_CL     = "CLLE400";
   public static final String LANG_CMD        = "CMD400";
   public static final String LANG_PLI        = "PLI";
   public static final String LANG_UIM        = "UIM400";
}
