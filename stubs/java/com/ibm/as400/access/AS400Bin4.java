package com.ibm.as400.access;

/**
 * Stand-in for AS400Bin4 of the IBM Toolbox for Java: a 4-byte signed
 * binary number, big-endian as on the AS/400.
 */
public class AS400Bin4
{
  public byte[] toBytes(Object value) {
    int v = ((Integer)value).intValue();
    return new byte[] { (byte)(v >> 24), (byte)(v >> 16), (byte)(v >> 8), (byte)v };
  }

  public Object toObject(byte[] data, int offset) {
    return Integer.valueOf(((data[offset] & 0xff) << 24) | ((data[offset+1] & 0xff) << 16)
                           | ((data[offset+2] & 0xff) << 8) | (data[offset+3] & 0xff));
  }
}
