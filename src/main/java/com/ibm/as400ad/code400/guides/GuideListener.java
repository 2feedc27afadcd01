package com.ibm.as400ad.code400.guides;

/**
 * Interface for guide listener classes.  A guide listener object is
 * notified when the final button is pressed (i.e. when the requested
 * guide code has been generated) or when the guide window has been
 * closed by the user (i.e. the cancel button is pressed, or the window
 * is closed in some fashion).
 *
 */
public interface GuideListener
{
   // =====================================================================
   // Method to indicate that the guide has been cancelled...
   // =====================================================================
   /**
    * The guide has been cancelled.
    */
   public void guideCancelled();

   // =====================================================================
   // Method to indicate that the final button has been pressed...
   // Any generated code has already been placed into memory.
   // =====================================================================
   /**
    * The final button has been pressed.
    */
   public void guideFinalPressed();
}
