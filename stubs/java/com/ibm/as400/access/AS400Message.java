package com.ibm.as400.access;

/**
 * Stand-in for AS400Message of the IBM Toolbox for Java: a message that
 * the system sent back, with its ID and text.
 */
public class AS400Message
{
  private String id;
  private String text;

  AS400Message(String id, String text) {
    this.id = id;
    this.text = text;
  }

  public String getID() {
    return id;
  }

  public String getText() {
    return text;
  }
}
