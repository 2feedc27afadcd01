package unnamed;

/**
 * A window's owner that is asked before its window closes.
 */
public interface JPICloser
{
	/**
	 * Is it OK to close the window?
	 *
	 * @return	true to close it, false to keep it open
	 */
	public boolean closing();

	/** Closes the window. */
	public void closeWindow();
}
