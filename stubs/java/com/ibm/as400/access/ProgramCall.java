package com.ibm.as400.access;

import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for ProgramCall of the IBM Toolbox for Java: calls a program on
 * an AS/400 system. The one program the code calls is answered: QSYS/QPZRTVFX
 * (Retrieve PTF Information), format PTFR0100, from the system's list of
 * installed PTFs (see AS400); a PTF not in the list gives CPF6602. Other
 * programs fail with CPF9811.
 */
public class ProgramCall
{
  private AS400 system;
  private String program;
  private ProgramParameter[] parameters;
  private AS400Message[] messages = new AS400Message[0];

  public ProgramCall(AS400 system) {
    this.system = system;
  }

  public void setProgram(String program, ProgramParameter[] parameters) {
    this.program = program;
    this.parameters = parameters;
  }

  public AS400Message[] getMessageList() {
    return messages;
  }

  public boolean run() throws IOException {
    system.connectService(AS400.FILE);
    if (!program.equals("/QSYS.LIB/QPZRTVFX.PGM")) {
      messages = new AS400Message[] { new AS400Message("CPF9811", "Program " + program + " not found.") };
      return false;
    }
    return retrievePTFInformation();
  }

  /**
   * QPZRTVFX: receiver, its length, PTF information (PTF ID 0-6, product
   * 7-13, release 14-19), format, error code.
   */
  private boolean retrievePTFInformation() throws IOException {
    byte[] ptfInfo = parameters[2].getInputData();
    String ptf = ((String)new AS400Text(7).toObject(ptfInfo, 0)).trim();
    String format = (String)new AS400Text(8).toObject(parameters[3].getInputData(), 0);
    if (!format.equals("PTFR0100")) {
      messages = new AS400Message[] { new AS400Message("CPF3C21", "Format name " + format + " is not valid.") };
      return false;
    }
    Properties values = AS400.getSystemValues(system.getSystemName());
    String status = values.getProperty("ptf." + ptf);
    if (status == null) {
      messages = new AS400Message[] { new AS400Message("CPF6602", "PTF " + ptf + " not found.") };
      return false;
    }
    // Only parameter 0's output length sizes the receiver. The stated length and the error code
    // are ignored.
    int length = parameters[0].getOutputDataLength();
    AS400Bin4 bin4 = new AS400Bin4();
    byte[] receiver = new AS400Text(length).toBytes("");
    System.arraycopy(bin4.toBytes(Integer.valueOf(length)), 0, receiver, 0, 4);    // bytes returned
    System.arraycopy(bin4.toBytes(Integer.valueOf(length)), 0, receiver, 4, 4);    // bytes available
    System.arraycopy(bin4.toBytes(Integer.valueOf(0)), 0, receiver, 8, 4);         // no additional data
    System.arraycopy(new AS400Text(7).toBytes(((String)new AS400Text(7).toObject(ptfInfo, 7)).trim()),
                     0, receiver, 12, 7);                                          // product
    System.arraycopy(new AS400Text(7).toBytes(ptf), 0, receiver, 19, 7);          // PTF ID
    System.arraycopy(new AS400Text(6).toBytes("V" + values.getProperty("vrm", "").replaceAll("(.)(.)(.)", "$1R$2M$3")),
                     0, receiver, 26, 6);                                          // release
    // A receiver shorter than 41 bytes throws here, where the API returns what fits.
    System.arraycopy(new AS400Text(1).toBytes(status), 0, receiver, 40, 1);       // loaded status
    parameters[0].setOutputData(receiver);
    return true;
  }
}
