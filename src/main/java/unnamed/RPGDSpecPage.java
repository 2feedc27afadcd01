/*
 * Constants shared by the D-spec guide pages: fixed-column RPG source line templates and the
 * integer codes that identify each page type. The D-spec templates put the spec letter D in column
 * 6 and line up their definition type (S, C, DS, E DS, UDS, SDS, M) in the same columns.
 * RPGDSpecSG.addNameToSpec writes names into such lines from index 7, or from index 6 for a
 * 15-character name. The C-spec lines build a DSPLY prompt into msgrc, which LINE_DSPEC_MRC
 * declares; lines starting with C* are comment lines.
 */
package unnamed;

public interface RPGDSpecPage {
	public final static String LINE_CSPEC_MSG1 = "     C     'message'     DSPLY                   msgrc                          ";
	/**
	 * Ends after "= ", so the value being compared must be appended by the caller; the EVAL line
	 * below is likewise left open.
	 */
	public final static String LINE_CSPEC_MSGRC   = "     C                   IF        msgrc = ";
	public final static String LINE_CSPEC_ELSE    = "     C                   ELSE";
	public final static String LINE_CSPEC_ENDIF   = "     C                   ENDIF";
	public final static String LINE_CSPEC_MSG2 = "     C*    *MSG0001      DSPLY                   msgrc                          ";
	public final static String LINE_CSPEC_MSG3 = "     C*    FLDNAME       DSPLY                   msgrc                          ";
	public final static String LINE_CSPEC_MSG4 = "     C                   DSPLY                   msgrc                          ";
	public final static String LINE_CSPEC_MSG5 = "     C                   EVAL      ";
	public final static String LINE_DSPEC_MRC     = "     D msgrc           S              9  0                                     ";
	public final static String LINE_DSPEC_MFLD    = "     D                 S              5I 0                                     ";
	public final static String LINE_DSPEC_SA   = "     D                 S           ";
	public final static String LINE_DSPEC_S    = "     D                 S                                                       ";
	public final static String LINE_DSPEC_SF   = "     D                                                                         ";
	public final static String LINE_DSPEC_C    = "     D                 C                   ";
	public final static String LINE_DSPEC      = "     D                                                                         ";
	public final static String LINE_DSPEC2     = "     D                                     ";
	public final static String LINE_DSPEC3     = "     D                             ";
	public final static String LINE_DSPEC_DS   = "     D                 DS                  ";
	public final static String LINE_DSPEC_EXT  = "     D               E DS                  ";
	public final static String LINE_DSPEC_DTA  = "     D                UDS                  ";
	public final static String LINE_DSPEC_PGM  = "     D                SDS                  ";
	public final static String LINE_DSPEC_MSG  = "     D                 M                   ";
	public final static String LINE_DSPEC_CMT  = "     D* ";

	/**
	 * Page-type codes passed as dsType. RPGDSpecDSKeywords compares them only with == and !=, so
	 * there each one is matched as a whole value.
	 */
	public final static int DSPEC_TYPE_EXTERNAL_PAGE             = 0x0002;
	public final static int DSPEC_TYPE_STANDALONE_PAGE           = 0x0004;
	public final static int DSPEC_TYPE_CONSTANT_PAGE             = 0x0006;
	public final static int DSPEC_TYPE_DATASTRUCT_PAGES          = 0x0008;
	public final static int DSPEC_TYPE_DATAAREA_PAGE             = 0x0010;
	public final static int DSPEC_TYPE_PGMSTATUS_DATAAREA_PAGE   = 0x0020;
	public final static int DSPEC_TYPE_MESSAGE_USER_PAGE         = 0x0040;
	public final static int DSPEC_TYPE_MESSAGE_DEFINED_PAGE      = 0x0080;
	public final static int DSPEC_TYPE_MESSAGE_HARDCODED_PAGE    = 0x0100;
	public final static int DSPEC_TYPE_SUBFIELD_PAGE             = 0x0200;
	public final static int DSPEC_TYPE_EXT_SUBFIELD_PAGE         = 0x0400;
	public final static int DSPEC_TYPE_INFDS_PAGE                = 0x07EC;
	public final static int DSPEC_TYPE_PROTOTYPE_PAGE			 = 0x0FD8;
}
