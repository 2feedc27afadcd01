package com.ibm.as400ad.code400.guides;

import java.util.EventObject;

/**
 * Event sent by a GuideSpinButton when its value changes.
 */
public class GuideSpinEvent extends EventObject
   {
   private int spinValue;

   /**
    * The value is kept as it was when the event was made.
    */
   public GuideSpinEvent(GuideSpinButton source, int value)
      {
      super(source);
      spinValue = value;
      }

   public int getSpinValue()
      {
      return(spinValue);
      }
   }
