/*
 * Drives the RPGDSpecSG guide through a GuideDriver as a user would, page by page, and compares
 * the definition lines it generates with expected text. Each scenario begins with start, which
 * discards the previous driver and builds a fresh one holding a new guide, then types a name and
 * clicks a kind. Later tab, type, select, spinUp and click calls fill the following pages. finish
 * returns the generated lines, or null when Final is refused, and message then holds the error
 * shown. tearDown closes whichever driver is current after each test.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import com.ibm.as400ad.code400.guides.GuideTestHelpers;

public class RPGDSpecSGTest
{
  /**
   * Holds the current driver; start replaces it for each scenario, and this first instance gives
   * start and tearDown something to close before any guide exists.
   */
  private GuideDriver g = new GuideDriver();

  private void start(String lang, String name, String kind) throws Exception {
    // Closing the old driver first lets one test run several scenarios in turn, as
    // vargMessagesOfEachStyle does, with no earlier guide state carried over.
    g.close();
    g = new GuideDriver();
    // The lang argument picks the source type: the message kinds below are reached with VRPG400
    // and the data structure kinds with RPGLE400.
    g.guide = new RPGDSpecSG(false, null, g, lang, "UNNAMED");
    g.tab(1, 0);
    g.type(0, name);
    g.click(kind);
  }

  /** A standalone field of the type and length (first page, then the field page). */
  private void field(String name, String type, String length) throws Exception {
    // Every field scenario is an RPGLE400 Field kind; on its page, list 0 takes the data type
    // exactly as shown, such as "A - Character", and text field 0 takes the length.
    start("RPGLE400", name, "Field");
    g.tab(2, 1);
    g.select(0, type);
    g.type(0, length);
  }

  @After
  public void tearDown() { g.close(); }

  /**
   * ID is zoned, length 5, with no decimals typed, so its line shows 5S 0; IDPART, character
   * length 2, overlays ID and has DTAARA with no data area name, so DTAARA appears bare before
   * OVERLAY(ID); the description typed on the first page becomes the D* line.
   */
  @Test
  public void dataStructureWithOverlaidSubfield() throws Exception {
    start("RPGLE400", "CUST", "Simple");
    g.type(1, "Customer");
    g.tab(2, 1);
    g.spinUp(1, 2);                      // number of subfields
    g.tab(4, 2);
    g.type(0, "ID");
    g.select(0, "S - Zoned");
    g.type(2, "5");
    g.tab(4, 3);
    g.type(0, "IDPART");
    g.select(0, "A - Character");
    g.type(2, "2");
    g.click("OVERLAY");
    g.type(7, "ID");
    g.click("DTAARA");                  // no data area name
    assertEquals("     D* Customer\n"
               + "     D CUST            DS\n"
               + "     D ID                             5S 0\n"
               + "     D IDPART                         2A    DTAARA OVERLAY(ID)\n", g.finish());
  }

  /**
   * Three scenarios, each started afresh; the quote in Bob's and It's is doubled inside its
   * literal, and the user-styled message with option 1 gets an IF on msgrc = 1 with an empty ELSE.
   */
  @Test
  public void vargMessagesOfEachStyle() throws Exception {
    start("VRPG400", "HELLO", "User-styled");
    g.tab(2, 1);
    g.type(0, "Hello world");
    g.type(1, "Bob's");
    g.type(2, "1");
    assertEquals("     D HELLO           M                   MSGTEXT('Hello world')\n"
               + "     D                                     MSGTITLE('Bob''s')\n"
               + "     D msgrc           S              9  0\n"
               + "     C     HELLO         DSPLY                   msgrc\n"
               + "     C                   IF        msgrc = 1\n"
               + "     C                   ELSE\n"
               + "     C                   ENDIF\n", g.finish());

    start("VRPG400", "MSGNBR", "Predefined");
    g.tab(2, 1);
    g.type(0, "X1");
    // X1 is refused as a message number, so finish gives null and the guide stays open for the
    // corrected value 12, which is set by EVAL before DSPLY.
    assertNull("not a message number", g.finish());
    g.type(0, "12");
    assertEquals("     D MSGNBR          S              5I 0\n"
               + "     D msgrc           S              9  0\n"
               + "     C                   EVAL      MSGNBR = 12\n"
               + "     C     MSGNBR        DSPLY                   msgrc\n", g.finish());

    start("VRPG400", "X", "Hard-coded");
    g.tab(2, 1);
    // The hard-coded style keeps Final disabled until text is typed, and DSPLY then shows the
    // literal itself with no M definition.
    assertFalse("message text required", g.finalEnabled());
    g.type(0, "It's done");
    assertEquals("     D msgrc           S              9  0\n"
               + "     C     'It''s done'  DSPLY                   msgrc\n", g.finish());
  }

  /**
   * The 29-character text does not fit the keyword area, so the literal breaks after "you " with a
   * trailing minus and resumes at the keyword column, with MSGTITLE following on that line.
   */
  @Test
  public void literalContinuesOnTheNextLine() throws Exception {
    start("VRPG400", "SAVEMSG", "User-styled");
    g.tab(2, 1);
    g.type(0, "Save all the changes you made");
    g.type(1, "Editor");
    String source = g.finish();
    assertTrue(source, source.startsWith("     D SAVEMSG         M                   MSGTEXT('Save all the changes you -\n"
                                       + "     D                                     made') MSGTITLE('Editor')\n"));
  }

  /**
   * In a data structure described externally by CUSTMAST, the subfield renamed by EXTFLD gets E
   * with no type or length, and no INZ(*USER) button is offered for it.
   */
  @Test
  public void externalSubfieldNeedsNoType() throws Exception {
    start("RPGLE400", "CUSTDS", "External");
    g.tab(2, 1);
    g.type(0, "CUSTMAST");
    g.spinUp(2, 1);                      // number of subfields
    g.tab(3, 2);
    g.type(0, "CUSTNAME");
    g.click("EXTFLD");
    g.type(6, "CUSNAM");
    assertNull("no INZ(*USER) for an external subfield", GuideTestHelpers.button(g.page(), "INZ(*USER)"));
    assertTrue(g.finalEnabled());
    assertEquals("     D CUSTDS        E DS                  EXTNAME(CUSTMAST)\n"
               + "     D CUSTNAME      E                     EXTFLD(CUSNAM)\n", g.finish());
  }

  @Test
  public void icfAttributesFeedbackHasTheDeviceType() throws Exception {
    // Checks only that the ICF attributes choice adds the device type subfield at positions 272 to
    // 277 of the feedback area.
    start("RPGLE400", "FILEFBK", "File information");
    g.tab(2, 1);
    g.click("ICF attributes");
    String source = g.finish();
    assertTrue(source, source.indexOf("     D INF_DEV_TYPE          272    277") >= 0);
  }

  @Test
  public void longNamesAndLinesFold() throws Exception {
    // The 32-character name does not fit its columns, so it ends with "..." and the definition
    // resumes on the next line; the 52-letter INZ literal splits after ABCDE with a minus
    // continuation.
    field("THISISAVERYLONGFIELDNAMEOFTHIRTY", "A - Character", "60");
    g.click("STATIC");
    g.click("INZ(G)");
    g.type(3, "'ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ'");
    assertEquals("     D THISISAVERYLONGFIELDNAMEOFTHIRTY...\n"
               + "     D                 S             60A   STATIC\n"
               + "     D                                     INZ('ABCDEFGHIJKLMNOPQRSTUVWXYZABCDE-\n"
               + "     D                                     FGHIJKLMNOPQRSTUVWXYZ')\n", g.finish());
  }

  @Test
  public void badNamesAreRefused() throws Exception {
    // A blank name keeps Final disabled, while a name holding a blank or starting with a digit
    // lets Final be pressed but returns null with the error message shown.
    field("", "A - Character", "10");
    assertFalse(g.finalEnabled());
    g.type(0, "10");                     // page 2: length
    field("MY NAME", "A - Character", "10");
    assertNull(g.finish());
    assertEquals("Error: the name contains a blank", g.message());
    field("1NAME", "A - Character", "10");
    assertNull(g.finish());
    assertEquals("Error: the name starts with a digit", g.message());
  }

  @Test
  public void conflictingKeywordsAreRefused() throws Exception {
    // Two keyword conflicts, STATIC with BASED and INZ with IMPORT, are each refused at Final with
    // the message asserted.
    start("RPGLE400", "DS1", "Simple");
    g.tab(2, 1);
    g.click("STATIC");
    g.click("BASED");
    g.type(0, "PTR");
    assertNull(g.finish());
    assertEquals("RNF3772: keyword STATIC is not allowed with keyword BASED", g.message());

    start("RPGLE400", "DS1", "Simple");
    g.tab(2, 1);
    g.click("INZ");
    g.click("IMPORT");
    assertNull(g.finish());
    assertEquals("RNF3331: INZ is not allowed with IMPORT or BASED", g.message());
  }
}
