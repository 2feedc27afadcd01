/*
 * Runs editor commands against a small RPG IV source and checks what the RPG tools do with it: the
 * indicator list, identifier lines, flagging of changed or dated lines, the code tree, and
 * comparison with the file on disk. Each test opens its source with open, starts a tool with
 * command, and reads results back through parm and lastMessage. tearDown quits all documents so
 * that each test starts with none open.
 */
package unnamed;

import static com.ibm.as400ad.code400.guides.GuideTestHelpers.*;
import static unnamed.LpexTestHelpers.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.List;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

public class LpexCommandsTest
{
  /** A small RPG IV source: indicators, two subroutines, a procedure, compile-time data. */
  static final String RPG =
      "     H DFTACTGRP(*NO)\n"
    + "     D TOTAL           S              9P 2\n"
    + "     D COUNT           S              5I 0\n"
    + "     C   50              EXSR      CALCSR\n"
    + "     C     COUNT         COMP      10                                 51\n"
    + "     C                   EVAL      *IN99 = *ON\n"
    + "     C                   EXSR      PRINTSR\n"
    + "     C                   EVAL      *INLR = *ON\n"
    + "     C     CALCSR        BEGSR\n"
    + "     C                   EVAL      TOTAL = TOTAL + COUNT\n"
    + "     C                   ENDSR\n"
    + "     C     PRINTSR       BEGSR\n"
    + "     C  N50TOTAL         DSPLY\n"
    + "     C                   ENDSR\n"
    + "     P GETRATE         B\n"
    + "     D GETRATE         PI             5P 2\n"
    + "     C                   RETURN    1.5\n"
    + "     P GETRATE         E\n"
    + "**CTDATA TAB\n"
    + "DATA LINE 1\n";

  /**
   * Writes the source, opens it in the editor, and returns its path, which getIdentifiers later
   * reads from.
   */
  private String open(String name, String text) throws Exception {
    String path = source(name, text);
    command("LX " + path);
    return path;
  }

  @After
  public void tearDown() throws Exception {
    quitAll();
  }

  @Test
  public void indicatorsAreListedAndADoubleClickGoesToTheLine() throws Exception {
    open("ind.rpgle", RPG);
    command("java RPGIndicators");
    Frame frame = (Frame)window(RPGIndicatorsFrame.class);
    List list = (List)find(frame, List.class, 0);
    assertEquals("[50, --> 4, --> 13, 51, --> 5, 99, --> 6, LR, --> 8]",
                 java.util.Arrays.asList(list.getItems()).toString());
    // Index 6 is the --> 6 entry under 99, so pressing it moves the cursor to element 6.
    list.select(6);                                      // --> 6
    press(list, list.getItem(6));
    assertEquals("6", parm("ELEMENT"));

    open("notes.txt", "not RPG\n");
    command("java RPGIndicators");
    assertEquals("RPGIndicators only works with VPRG, OPM RPG, and ILE RPG source", lastMessage());
  }

  @Test
  public void identifiersHaveTheirLines() throws Exception {
    String path = open("ids.rpgle", RPG);
    RPGIndicatorList ids = RPGIdentifiers.getIdentifiers(path);
    StringBuffer sb = new StringBuffer();
    for (ids.resetCursor(); ids.hasMoreElements(); ids.nextElement())
      sb.append(ids.currentElementIndicator()).append('=').append(ids.currentElementData()).append(';');
    assertTrue(sb.toString(), sb.toString().indexOf("TOTAL=2 10 13;") >= 0);
    assertTrue(sb.toString(), sb.toString().indexOf("CALCSR=4 9;") >= 0);
    assertTrue("figurative constants are not identifiers: " + sb, sb.toString().indexOf("ON=") < 0);
    // The second argument has one character per character of the first. *INLR is an indicator, so
    // only COUNT is returned.
    assertEquals("COUNT", RPGIdentifiers.identifiersInString("COUNT*INLR", "IIIIIIIIII"));
    RPGIdentifiers.positionToIdentifier(path, "10");
    assertEquals("10", parm("ELEMENT"));
  }

  @Test
  public void flagAutoFlagsTheLinesChanged() throws Exception {
    open("auto.rpgle", RPG);
    command("java RPGFlagAuto");
    Frame window = (Frame)window(RPGFlagWindow.class);
    // The flag typed here is written over columns 1 to 5 of each line changed afterwards.
    textField(window, 0).setText("PRJ01");
    press(awtButton(window, "Okay"), "Okay");
    command("FIND ELEMENT 10");
    command("REPLACE      C                   EVAL      TOTAL = TOTAL + COUNT * 2");
    // Changing element 10 puts PRJ01 over its five leading blanks, while element 11, left
    // unchanged, keeps its blanks.
    assertEquals("PRJ01C                   EVAL      TOTAL = TOTAL + COUNT * 2", parm("content"));
    command("FIND ELEMENT 11");
    assertEquals("     C                   ENDSR", parm("content"));
    // Text shorter than five columns is overwritten entirely, leaving only the flag.
    command("REPLACE ab");
    assertEquals("PRJ01", parm("content"));

    command("java RPGFlagAuto");                        // Cancel: the RPG parser again, no flags
    window = (Frame)window(RPGFlagWindow.class);
    press(awtButton(window, "Cancel"), "Cancel");
    command("REPLACE 12345C                   ENDSR");
    assertEquals("12345C                   ENDSR", parm("content"));
  }

  @Test
  public void flagNowAndFlagFlagTheLinesDatedOnOrAfter() throws Exception {
    // Each line gets a six-digit sequence number (000100, 000200, and so on) and a YYMMDD date:
    // 200315 for the first six lines and 250101 for the rest. That puts twelve columns before the
    // source, which substring(12) later strips.
    String[] lines = RPG.split("\n");
    StringBuffer dated = new StringBuffer();
    for (int i = 0; i < lines.length; i++)
      dated.append(String.format("%06d", (i + 1) * 100)).append(i < 6 ? "200315" : "250101").append(lines[i]).append('\n');
    String path = open("dated.rpgle", dated.toString());
    command("java RPGFlag");
    Frame window = (Frame)window(RPGFlagWindow.class);
    textField(window, 0).setText("PRJ02");
    press(awtButton(window, "Okay"), "Okay");           // no date: nothing is flagged
    assertEquals("Enter the date as YYMMDD", lastMessage());
    command("java RPGFlag");
    window = (Frame)window(RPGFlagWindow.class);
    textField(window, 0).setText("PRJ02");
    // With 250101 as the date, only lines dated on or after it are flagged. Index 5, dated 200315,
    // keeps its blanks, while index 6 onward gets PRJ02.
    textField(window, 1).setText("250101");
    press(awtButton(window, "Okay"), "Okay");
    command("LP_SAVE");
    String[] saved = new String(Files.readAllBytes(Paths.get(path))).split("\n");
    assertEquals("     H DFTACTGRP(*NO)", saved[0].substring(12));
    assertEquals("     C                   EVAL      *IN99 = *ON", saved[5].substring(12));
    assertEquals("PRJ02C                   EXSR      PRINTSR", saved[6].substring(12));
    assertEquals("PRJ02P GETRATE         E", saved[17].substring(12));
    assertEquals("the compile-time data is left alone", "DATA LINE 1", saved[19].substring(12));
  }

  @Test
  public void codeTreePositionsSelectsShowsOnlyOneAndCloses() throws Exception {
    open("tree.rpgle", RPG);
    command("java CODETree");
    final JFrame frame = (JFrame)window(JFrame.class);
    final JTree tree = (JTree)find(frame.getContentPane(), JTree.class, 0);
    assertEquals(5, tree.getRowCount());                 // document, CALCSR, PRINTSR, GETRATE, bottom
    // Row 2 is PRINTSR, so selecting it moves the cursor to its BEGSR on element 12. Row 3,
    // GETRATE, later goes to element 15.
    onEdt(new Runnable() { public void run() { tree.setSelectionRow(2); }});
    assertEquals("12", parm("ELEMENT"));
    onEdt(new Runnable() { public void run() {
      // With Show selected only on, the selection also narrows the view, which shows up as SUBZOOM
      // in INCLUDE.
      button(frame.getContentPane(), "Show selected only").doClick();
      tree.setSelectionRow(3);
    }});
    assertEquals("15", parm("ELEMENT"));
    assertTrue(parm("INCLUDE").indexOf("SUBZOOM") >= 0);
    onEdt(new Runnable() { public void run() { button(frame.getContentPane(), "Refresh").doClick(); }});
    onEdt(new Runnable() { public void run() {
      // Closing the window undoes what it set: the frame is disposed, INCLUDE is empty again, and
      // the top element's class is back to plain RPGCODE.
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }});
    assertFalse(frame.isDisplayable());
    assertEquals("", parm("INCLUDE"));
    command("TOP");
    assertEquals("RPGCODE ", parm("CLASS"));
    // The mark name is CDTr1 followed by the hash code of the CALCSR line's text. MARK FIND on
    // that name is expected to return 1 once the window has closed.
    assertEquals("marks cleared", 1, command("MARK FIND CDTr1" + "     C     CALCSR        BEGSR".hashCode()));
  }

  @Test
  public void compareFilesAndFileObject() throws Exception {
    open("cmp.rpgle", RPG);
    command("java LpexCompareFiles");
    assertEquals("There are equal!", lastMessage());
    command("FIND ELEMENT 3");
    command("REPLACE      D COUNT           S             10I 0");
    command("java LpexCompareFiles");
    assertEquals("There are NOT equal!", lastMessage());
    // One empty line against B is enough for compareDiskFiles to report the files as different.
    assertFalse(LpexCompareFiles.compareDiskFiles(source("a.txt", "A\n\nC\n"), source("b.txt", "A\nB\nC\n")));
    command("java LpexFileObject");
    // The document was not saved, so the quoted 10I line shows that LpexFileObject reads the
    // edited text and not the file.
    assertTrue(codestub.LpexEditor.getMessages().contains("number of lines = 20"));
    assertTrue(codestub.LpexEditor.getMessages().contains("'     D COUNT           S             10I 0'"));
  }
}
