package unnamed;

/**
 * Walks fixed-form RPG source from the top, through its caller, and stops
 * on the first line of a kind that the caller's trigger accepts, stepping
 * back over the comments above it: code inserted there goes before that
 * line. H specs, then F, D (PR prototypes and their parameters apart from
 * the other definitions), I, C and O specs, then P specs (the definitions
 * and calculations inside a procedure are local) and last the compile-time
 * data after "**", where the walk ends in any case. With no trigger it
 * stops on the last line of the source.
 */
public class RPGParser
{
  private RPGParserInterface caller;

  public RPGParser(RPGParserInterface caller)
  {
    this.caller = caller;
  }

  /** The spec letter (column 6), or blank for a comment or a directive. */
  private static char spec(String line)
  {
    // Lines shorter than 6 characters, comments ('*' in column 7) and directives ('/' in column 7)
    // count as blank.
    if (line.length() < 6 || (line.length() > 6 && (line.charAt(6) == '*' || line.charAt(6) == '/')))
      return ' ';
    // Column 6 is index 5.
    return Character.toUpperCase(line.charAt(5));
  }

  /** Columns from to to, upper case and trimmed. */
  private static String columns(String line, int from, int to)
  {
    if (line.length() < from)
      return "";
    // Columns are 1-based and inclusive, e.g. columns(line, 24, 25) gives substring(23, 25), the
    // definition type.
    return line.substring(from - 1, Math.min(to, line.length())).trim().toUpperCase();
  }

  public void parse()
  {
    boolean firstP     = true;
    boolean local      = false;     // inside a procedure
    boolean parameters = false;     // D lines after a PR are its parameters

    caller.positionRPGtoTop();
    // Steps to the next line and back, so the first line is read while the position stays on it.
    // This yields null when the first line is also the last.
    String line = (caller.retrieveRPGnextLine() != null) ? caller.retrieveRPGprevLine() : null;

    while (line != null)
    {
      boolean trigger = false;
      // "**" in column 1 starts the compile-time data. The walk ends here whatever the trigger
      // returns.
      if (line.startsWith("**"))
      {
        caller.triggerRPGDataSpec();
        stepBack();
        return;
      }
      switch (spec(line))
      {
        case 'H':
          trigger = caller.triggerRPGHspec();
          break;
        case 'D':
          String type = columns(line, 24, 25);
          if (local)
            trigger = type.equals("PI") ? caller.triggerRPGLocalDPIspec() : caller.triggerRPGLocalDspec();
          else if (type.equals("PR") || (parameters && type.length() == 0))
            trigger = caller.triggerRPGDPRspec();
          else
            trigger = caller.triggerRPGDspec();
          // A typed D line ends or starts a run of parameters; a D line with a blank type keeps
          // the current state.
          if (type.length() > 0)
            parameters = type.equals("PR");
          break;
        case 'I':
        case 'C':
        case 'O':
          trigger = local ? caller.triggerRPGLocalCspec() : caller.triggerRPGCspec();
          break;
        case 'P':
          trigger = firstP ? caller.triggerRPGFirstPspec() : caller.triggerRPGPspec();
          firstP = false;
          // 'B' in column 24 begins a procedure; any other value, such as 'E', ends it.
          local = columns(line, 24, 24).equals("B");
          break;
      }
      if (trigger)
      {
        stepBack();
        return;
      }
      // Null at the last line ends the walk with the position on that line.
      line = caller.retrieveRPGnextLine();
    }
  }

  /** Back to the last line of code before the current one. */
  private void stepBack()
  {
    // Comments and directives above the line are stepped over, so the position ends on the last
    // line of code before them.
    String line = caller.retrieveRPGprevLine();
    while (line != null && spec(line) == ' ')
      line = caller.retrieveRPGprevLine();
  }
}
