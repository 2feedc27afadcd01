/*
 * Drives the RPGProcSG guide, which builds a procedure prototype and a matching procedure
 * skeleton, through a GuideDriver and checks the generated lines. start types the procedure name
 * on the first page, and parm fills one parameter page. finish presses Final and joins the
 * prototype and procedure lines, or returns null when Final is refused. noPass reads the *NOPASS
 * checkbox of the page shown.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import com.ibm.as400ad.code400.guides.GuideTestHelpers;

public class RPGProcSGTest
{
  private GuideDriver g = new GuideDriver();

  private void start(String name) throws Exception {
    // Each test calls this once, on the fresh driver the field already holds.
    g.guide = new RPGProcSG(false, null, g, "RPGLE400", "UNNAMED");
    g.tab(1, 0);
    g.type(0, name);
  }

  /** Fills the parameter page: type, length, name. */
  private void parm(String type, String length, String name) throws Exception {
    g.select(0, type);
    g.type(0, length);
    g.type(3, name);
  }

  private boolean noPass() {
    AbstractButton b = GuideTestHelpers.button(g.page(), "*NOPASS");
    // True only when *NOPASS is both checked and disabled, which is how the guide shows a
    // parameter that must be *NOPASS because an earlier one is.
    return b.isSelected() && !b.isEnabled();
  }

  private String finish() throws Exception {
    g.click("Final");
    if (!g.finalPressed)
      return null;
    RPGProcSG sg = (RPGProcSG)g.guide;
    StringBuffer sb = new StringBuffer();
    GuideDriver.append(sb, sg.getProtoLines());
    GuideDriver.append(sb, sg.getProcLines());
    // Blanks before each newline are stripped, so expected text need not carry the padding of
    // fixed columns.
    return sb.toString().replaceAll(" +\n", "\n");
  }

  @After
  public void tearDown() { g.close(); }

  @Test
  public void exportedProcedureWithReturnAndParameters() throws Exception {
    // The procedure is exported, returns packed 11,2 and has four parameters. Once REGION, the
    // second, is marked *NOPASS, RATE and DAY are forced to *NOPASS too, while REGION keeps the
    // user's choice. All three show OPTIONS(*NOPASS) in both the prototype and the interface. The
    // return type yields the local retField and its RETURN.
    start("CALCTAX");
    g.click("Export");
    g.type(2, "Compute the tax");
    g.click("Returns");
    g.tab(2, 0);
    g.spinUp(0, 4);
    g.show(6, 1);
    g.select(0, "P - Packed");
    g.type(0, "11");
    g.type(1, "2");
    g.type(3, "Tax amount");
    g.show(6, 2);
    parm("P - Packed", "9", "AMOUNT");
    g.click("VALUE");
    g.show(6, 3);
    parm("A - Character", "10", "REGION");
    g.click("CONST");
    g.click("*NOPASS");
    g.show(6, 4);
    assertTrue("a parameter after *NOPASS is *NOPASS", noPass());
    parm("I - Integer", "10", "RATE");
    g.show(6, 5);
    assertTrue("and so is the next", noPass());
    // A date takes no length, so an empty one is typed and its line shows D alone.
    parm("D - Date", "", "DAY");
    g.show(6, 3);
    assertTrue("the user's *NOPASS is kept", GuideTestHelpers.button(g.page(), "*NOPASS").isSelected());
    assertEquals("     D*--------------------------------------\n"
               + "     D* Prototype for procedure: CALCTAX\n"
               + "     D*--------------------------------------\n"
               + "     D CALCTAX         PR            11P 2\n"
               + "     D AMOUNT                         9P 0 VALUE\n"
               + "     D REGION                        10A   CONST OPTIONS(*NOPASS)\n"
               + "     D RATE                          10I 0 OPTIONS(*NOPASS)\n"
               + "     D DAY                             D   OPTIONS(*NOPASS)\n"
               + "\n"
               + "     P*--------------------------------------\n"
               + "     P* Procedure name: CALCTAX\n"
               + "     P* Purpose:        Compute the tax\n"
               + "     P* Returns:        Tax amount\n"
               + "     P* Parameter:      AMOUNT =>\n"
               + "     P* Parameter:      REGION =>\n"
               + "     P* Parameter:      RATE =>\n"
               + "     P* Parameter:      DAY =>\n"
               + "     P*--------------------------------------\n"
               + "     P CALCTAX         B                   EXPORT\n"
               + "     D CALCTAX         PI            11P 2\n"
               + "     D AMOUNT                         9P 0 VALUE\n"
               + "     D REGION                        10A   CONST OPTIONS(*NOPASS)\n"
               + "     D RATE                          10I 0 OPTIONS(*NOPASS)\n"
               + "     D DAY                             D   OPTIONS(*NOPASS)\n"
               + "\n"
               + "     D* Local fields\n"
               + "     D retField        S             11P 2\n"
               + "\n"
               + "     C* Your calculation code goes here\n"
               + "\n"
               + "     C                   RETURN    retField\n"
               + "     P CALCTAX         E\n", finish());
  }

  @Test
  public void longNamesAndOptionsFoldPastColumn80() throws Exception {
    // Final stays disabled while either the procedure name or the parameter name is blank; both
    // long names end with "..." and continue on the next line, and the three options overflow to
    // continue after "*VARSIZE:".
    start("");
    assertFalse("blank procedure name", g.finalEnabled());
    g.type(0, "INITIALIZE_ALL_THE_CUSTOMER_TOTALS");
    g.spinUp(0, 1);
    g.show(2, 1);
    g.select(0, "A - Character");
    g.type(0, "100");
    g.click("CONST");
    g.click("*OMIT");
    g.click("*VARSIZE");
    g.click("*RIGHTADJ");
    assertFalse("blank parameter name", g.finalEnabled());
    g.type(3, "THE_CUSTOMER_NAME_PARAMETER");
    String source = finish();
    // Only the prototype part is matched here, since the comment block ahead of it is not under
    // test.
    assertTrue(source, source.indexOf(
                 "     D INITIALIZE_ALL_THE_CUSTOMER_TOTALS...\n"
               + "     D                 PR\n"
               + "     D THE_CUSTOMER_NAME_PARAMETER...\n"
               + "     D                              100A   CONST OPTIONS(*OMIT:*VARSIZE:\n"
               + "     D                                     *RIGHTADJ)\n") >= 0);
    assertTrue(source, source.indexOf(
                 "     P INITIALIZE_ALL_THE_CUSTOMER_TOTALS...\n"
               + "     P                 B\n") >= 0);
  }
}
