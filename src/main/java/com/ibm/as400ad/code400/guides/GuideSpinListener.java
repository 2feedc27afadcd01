/*
 * Callback told of each value change of a GuideSpinButton.
 */
package com.ibm.as400ad.code400.guides;

public interface GuideSpinListener
   {
   public void spinButtonChanged(GuideSpinEvent event);
   }
