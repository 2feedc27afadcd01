/** A class of the default package, for the RPG-Java SmartGuide's test. */
public class RPGJavaSample
{
  public static final int TIMES = 2;

  /**
   * Long arithmetic, so twice(21) is 42; past Long.MAX_VALUE / 2 the product wraps.
   */
  public static long twice(long value) {
    return TIMES * value;
  }
}
