package unnamed;

public class RPGPositionProcedureSpecs  extends LpexCommand implements RPGParserInterface
{
  public RPGPositionProcedureSpecs()
  {
  }

  public static void position()
  {
    // Of all the triggers here, only triggerRPGDataSpec returns true.
    new RPGParser(new RPGPositionProcedureSpecs()).parse();
  }

  public boolean triggerRPGHspec()
  {
    // The trigger line is not on the H spec.
    return false;
  }

  public boolean triggerRPGFirstPspec()
  {
    // The trigger line is not the FirstP spec.
    return false;
  }

  public boolean triggerRPGLocalDPIspec()
  {
    return false;
  }

  public boolean triggerRPGLocalDspec()
  {
    return false;
  }

  public boolean triggerRPGLocalCspec()
  {
    return false;
  }

  public boolean triggerRPGPspec()
  {
    return false;
  }

  public boolean triggerRPGCspec()
  {
    return false;
  }

  public boolean triggerRPGDataSpec()
  {
    return true;
  }

  public boolean triggerRPGDspec()
  {
    return false;
  }

  public boolean triggerRPGDPRspec()
  {
    return false;
  }

  public boolean positionRPGtoTop()
  {
    lpexCommand("top");
    return true;
  }

  /**
   * Move cursor to next line
   *
   * @return String object for line content
   */
  public String retrieveRPGnextLine()
  {
    int elements  = lpexGetIntParm("elements");
    int elementNo = lpexGetIntParm("element");

    // Equality means the cursor is on the last element, so there is nothing to move to.
    if ( elementNo != elements )
    {
      // Moves the cursor before reading, so the content returned belongs to the new line.
      lpexCommand("next element");

      return lpexGetParm("content");
    }

    return null;                      // Last line in file
  }

  /**
   * Move cursor to prev line
   *
   * @return String object for line content
   */
  public String retrieveRPGprevLine()
  {
    // Element 1 is the first line; there the cursor is left unmoved and null is returned.
    int elementNo = lpexGetIntParm("element");

    if ( elementNo != 1 )             // Not first line
    {
      lpexCommand("prev element");    // go back one line

      return lpexGetParm("content");
    }

    return null;
  }
}
