package unnamed;

/**
 * The caller of RPGParser: moves through the source and says at which
 * kind of line the walk stops (the trigger methods).
 */
public interface RPGParserInterface
{
  public boolean triggerRPGHspec();
  /**
   * Called only for the first P line; later P lines go to triggerRPGPspec.
   */
  public boolean triggerRPGFirstPspec();
  public boolean triggerRPGLocalDPIspec();
  public boolean triggerRPGLocalDspec();
  public boolean triggerRPGLocalCspec();
  public boolean triggerRPGPspec();
  public boolean triggerRPGCspec();
  /**
   * Called at the "**" line; the walk stops there whatever it returns.
   */
  public boolean triggerRPGDataSpec();
  public boolean triggerRPGDspec();
  public boolean triggerRPGDPRspec();

  /** Goes to the first line. */
  public boolean positionRPGtoTop();

  /** Goes to the next line and returns it; null at the last line. */
  public String retrieveRPGnextLine();

  /** Goes to the previous line and returns it; null at the first line. */
  public String retrieveRPGprevLine();
}
