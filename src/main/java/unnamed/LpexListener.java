/*
 * Callbacks a dialog frame uses to report OK or cancel.
 */
package unnamed;

import java.awt.Frame;

public interface LpexListener {

	public void frameCancelled(Frame frame);

	public void frameOKPressed(Frame frame);

}
