package com.ibm.as400ad.code400;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class closes a window when its "X" is clicked or when the
 * action it listens to (a Close button, say) is performed. A window
 * that is a program of its own also ends the program.<br><br>
**/

public class FrameListener extends WindowAdapter implements ActionListener
{

/***********************************************************************
** Instance variables
***********************************************************************/

  private Window  window;         // window to close
  private boolean exitOnClose;    // end the program too?

/***********************************************************************
** Constructors: the window to close and whether to end the program.
***********************************************************************/

  public FrameListener(Window window)
  {
    // A window given alone is taken to be a program of its own, so closing it ends the program
    // too.
    this(window, true);
  }

  public FrameListener(Window window, boolean exitOnClose)
  {
    this.window      = window;
    this.exitOnClose = exitOnClose;
  }

/***********************************************************************
** The "X" of the window or the listened-to action closes the window.
***********************************************************************/

  public void windowClosing(WindowEvent evt)
  {
    close();
  }

  public void actionPerformed(ActionEvent evt)
  {
    close();
  }

  private void close()
  {
    // Dispose comes first so the window goes even when the program keeps running; System.exit
    // never returns, so nothing may follow it.
    window.dispose();
    if (exitOnClose)
      System.exit(0);
  }

} // FrameListener
