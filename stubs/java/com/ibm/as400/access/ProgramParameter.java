package com.ibm.as400.access;

/**
 * Stand-in for ProgramParameter of the IBM Toolbox for Java: a parameter
 * of a program call, with its input data and the length of its output.
 */
public class ProgramParameter
{
  private byte[] inputData;
  private int outputDataLength;
  private byte[] outputData;

  public ProgramParameter(int outputDataLength) {
    this.outputDataLength = outputDataLength;
  }

  public ProgramParameter(byte[] inputData) {
    this.inputData = inputData;
  }

  public ProgramParameter(byte[] inputData, int outputDataLength) {
    this.inputData = inputData;
    this.outputDataLength = outputDataLength;
  }

  public byte[] getOutputData() {
    return outputData;
  }

  byte[] getInputData() {
    return inputData;
  }

  int getOutputDataLength() {
    return outputDataLength;
  }

  void setOutputData(byte[] outputData) {
    this.outputData = outputData;
  }
}
