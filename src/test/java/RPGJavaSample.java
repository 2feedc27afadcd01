/** A class of the default package, for the RPG-Java SmartGuide's test. */
public class RPGJavaSample
{
  public static long twice(long value) {
    return 2 * value;
  }
}
