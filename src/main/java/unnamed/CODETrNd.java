/*
 * Pairs a method name with a mark name; toString returns the method name, so a JTree shows it.
 */
package unnamed;

public class CODETrNd
{
	private String methodName;
	private String markName;

	public CODETrNd(String methodName, String markName)
	{
		this.methodName = methodName;
		this.markName = markName;
	}

	public String getMark()
	{
		return markName;
	}

	public String getMethod()
	{
		return methodName;
	}

	public String toString()
	{
		return getMethod();
	}

}
