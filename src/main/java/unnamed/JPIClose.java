package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Closes a window only when its owner says so.
 */
public class JPIClose extends WindowAdapter
{
	private JPICloser closer;

	/**
	 * The window is only set up here, not kept.
	 */
	public JPIClose(JFrame window, JPICloser closer)
	{
		this.closer = closer;
		// The frame no longer closes by itself; closer decides in windowClosing.
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	public void windowClosing(WindowEvent e)
	{
		if (closer.closing())
			closer.closeWindow();
	}
}
