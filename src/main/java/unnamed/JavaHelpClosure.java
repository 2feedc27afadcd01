/*
 * Passes a window's closing request on to a JavaHelp instance by calling its close method; other
 * window events keep WindowAdapter's empty handlers.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class JavaHelpClosure extends WindowAdapter
{
    /**
     * Set once by the constructor.
     */
    private final JavaHelp help;

    JavaHelpClosure (JavaHelp helpWindow)
    {
        help = helpWindow;
    }

    //===================================================================
    //                        windowClosing
    //===================================================================
    public void windowClosing (WindowEvent event)
    {
        // Tell JavaHelp to close
        help.close ();
    }
}
