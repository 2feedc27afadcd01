package com.ibm.ivb.jface.parts;

import java.awt.Component;

/**
 * Stand-in for PreferenceNode of the VisualAge for Java preference
 * framework (com.ibm.ivb.jface), which these machines lack: a page of a
 * preference dialog with a title and a description. The dialog calls
 * buildClient() once when the page is first shown, then
 * displaySettings(data); saveSettings(data) on OK; displayHelp() on Help.
 */
public class PreferenceNode
{
  private String title = "";
  private String description = "";

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  /** The page's contents. */
  public Component buildClient() {
    return null;
  }

  /** Shows the settings of the data object. */
  public void displaySettings(Object data) {
  }

  /** Stores the page's settings in the data object. */
  public void saveSettings(Object data) {
  }

  /** Shows the page's help. */
  public void displayHelp() {
  }
}
