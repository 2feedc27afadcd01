/*
 * Captures what VARPGstrings "checkUsage" prints for one source file and checks that the report
 * names one key as not found, leaves out another, and counts 9 unused keys.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VARPGstringsTest
{
  @Test
  public void checkUsageListsKeysNotInTheFiles() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try {
      VARPGstrings.main(new String[] { "checkUsage", "src/main/java/unnamed/VARPGnvSGPage1.java" });
    } finally {
      // Runs even when main throws, so later tests print to the original System.out again.
      System.setOut(old);
    }
    String report = out.toString("UTF-8");
    assertTrue(report, report.indexOf("Não encontrado: TITLE_SG_VARPG") >= 0);
    assertTrue(report, report.indexOf("Não encontrado: LABEL_EXE_RB") < 0);
    assertTrue(report, report.indexOf("Keys not used  : 9") >= 0);
  }
}
