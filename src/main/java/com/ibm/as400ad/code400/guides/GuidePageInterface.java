/*
 * Navigation queries a guide page answers before moving or enabling the final button.
 */
package com.ibm.as400ad.code400.guides;

public interface GuidePageInterface
   {

   public boolean nextPressed();
   public boolean okToEnableFinal();
   public boolean prevPressed();

   }
