/*
 * Callbacks reporting a dimension flag change or a selected type character.
 */
package com.ibm.as400ad.code400.guides;

public interface GuideRPGTypeListener
   {
   public void dimSelected(boolean value);
   public void typeSelected(char value);
   }
