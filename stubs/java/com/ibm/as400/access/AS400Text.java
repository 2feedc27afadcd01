package com.ibm.as400.access;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for AS400Text of the IBM Toolbox for Java: text of a fixed
 * length in the system's EBCDIC code page (CCSID 37), padded with blanks.
 */
public class AS400Text
{
  static final String ENCODING = "Cp037";

  private int length;

  public AS400Text(int length, AS400 system) {
    // Ignores the system, unlike the Toolbox; the CCSID is always 37.
    this.length = length;
  }

  public AS400Text(int length) {
    this.length = length;
  }

  public byte[] toBytes(Object value) {
    StringBuffer text = new StringBuffer((String)value);
    while (text.length() < length)
      text.append(' ');
    text.setLength(length);
    try {
      return text.toString().getBytes(ENCODING);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }

  public Object toObject(byte[] data, int offset) {
    try {
      return new String(data, offset, length, ENCODING);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e.toString());
    }
  }
}
