/*
 * Modal dialog that runs JavaHelpBuildIndex.buildIndex on a worker thread and lets the user stop,
 * resume or close it. The worker reports through msgLine, and its setText first calls pausePoint,
 * so every status message is a point where the worker waits while paused, or unwinds once closed
 * is set. The buttons and the window listener change the shared paused and closed flags only
 * through the synchronized setPaused, which wakes a waiting worker. start creates that worker
 * before showing the dialog, because a modal setVisible does not return until the dialog closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public class JavaHelpBuildIndexDialog extends JDialog implements ActionListener,
    Runnable {
  private static ResourceBundle strings       = ResourceBundle.getBundle(
                                                  "JStrings", Locale
                                                      .getDefault());
  private JProgressBar          progressBar   = new JProgressBar();
  /**
   * buildIndex writes its messages to this field, so it can be paused without knowing about the
   * dialog.
   */
  private JTextField            msgLine       = new JTextField(45) {
    // The worker shows each step here: it waits while stopped, and ends when closed
    public void setText(String s) {
      pausePoint();
      super.setText(s);
    }
  };
  private JLabel                dirPrompt     = new JLabel();
  private JTextField            dirEntry      = new JTextField(25);
  private JButton               closeButton;
  private JButton               stopButton;
  private JButton               resumeButton;
  private String                dir;
  private String                CODEInstallDir;
  /**
   * Set by start; pausePoint only ever blocks or stops this thread.
   */
  private Thread                thread;
  /**
   * Starts true and is cleared only at the end of run, so a worker ended by closing leaves
   * wasCancelled returning true.
   */
  private boolean               cancelled     = true;
  /**
   * Read and written only inside the synchronized setPaused and pausePoint.
   */
  private boolean               paused        = false;
  private boolean               closed        = false;

  public JavaHelpBuildIndexDialog(JFrame frame, String docDir, String installDir) {
    super(frame, "Build Java Help Index", true);
    dir = docDir;
    CODEInstallDir = installDir;
    msgLine.setEditable(false);
    msgLine.setBorder(BorderFactory.createLoweredBevelBorder());
    msgLine.setBackground(Color.cyan);
    JavaHelpBuildIndex.resetProgressBar(progressBar, 0, 1);
    dirEntry.setText(docDir);
    dirEntry.setEditable(false);
    dirEntry.setFont(new Font("Courier New", Font.PLAIN, 10));
    dirEntry.setBorder(BorderFactory.createLoweredBevelBorder());
    dirPrompt.setText("JavaDoc directory: ");

    Container p = new JPanel(new GridLayout(1, 2));
    p.add(dirPrompt);
    p.add(dirEntry);

    Container p1 = new JPanel(new GridLayout(1, 3));
    closeButton = new JButton(strings.getString("BUTTON_CLOSE"));
    stopButton = new JButton("Stop");
    resumeButton = new JButton("Resume");
    closeButton.addActionListener(this);
    stopButton.addActionListener(this);
    resumeButton.addActionListener(this);
    // All buttons start disabled; run enables Stop once work begins.
    closeButton.setEnabled(false);
    stopButton.setEnabled(false);
    resumeButton.setEnabled(false);
    p1.add(closeButton);
    p1.add(stopButton);
    p1.add(resumeButton);

    Container p2 = new JPanel(new GridLayout(3, 1));
    p2.add(progressBar);
    p2.add(msgLine);
    p2.add(p1);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(p, BorderLayout.NORTH);
    getContentPane().add(p2, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (paused) { // a stopped worker ends with its window
          setPaused(false, true);
        }
        dispose();
      }
    });
    setLocation(150, 150);
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == closeButton) {
      if (thread.isAlive()) { // User must have pressed the close button
        setPaused(false, true);
      }
      dispose();
    }
    else if (source == stopButton) {
      // Close is offered only while stopped or after completion, so a running worker is stopped
      // before it can be closed.
      setPaused(true, false);
      stopButton.setEnabled(false);
      resumeButton.setEnabled(true);
      closeButton.setEnabled(true);
    }
    else if (source == resumeButton) {
      // Clears closed as well, since setPaused sets both flags on each call.
      setPaused(false, false);
      resumeButton.setEnabled(false);
      closeButton.setEnabled(false);
      stopButton.setEnabled(true);
    }

  } // end of JavaHelpBuildIndexDialog.actionPerformed()

  public static void main(String args[]) {
    new JavaHelpBuildIndexDialog(null, args.length > 0 ? args[0] : "d:\\jdk1.2.2\\docs\\api",
                                 args.length > 1 ? args[1] : "d:\\adtswin").start();
    System.exit(0);

  }

  public void run() {
    stopButton.setEnabled(true);
    progressBar.setString(strings.getString("MSG_PROCESSING"));
    progressBar.setStringPainted(true);
    JavaHelpBuildIndex.buildIndex(dir, CODEInstallDir, progressBar,
                                  msgLine);
    // Not reached when closing ends the worker, because ThreadDeath leaves buildIndex and skips
    // the remaining steps.
    progressBar.setString("Complete");
    stopButton.setEnabled(false);
    resumeButton.setEnabled(false);
    closeButton.setEnabled(true);
    cancelled = false;

  }

  public void start() {
    thread = new Thread(this);
    thread.start();
    setVisible(true);
  }

  /**
   * notifyAll wakes a worker waiting in pausePoint so it can recheck both flags.
   */
  private synchronized void setPaused(boolean pause, boolean close) {
    paused = pause;
    closed = close;
    notifyAll();
  }

  // Called on each step: the worker waits while stopped, and ends when closed.
  private synchronized void pausePoint() {
    // Calls from any other thread return at once, so only the worker can block here.
    if (Thread.currentThread() != thread) {
      return;
    }
    while (paused) {
      try {
        // wait releases the monitor, which lets setPaused run from the event thread.
        wait();
      }
      catch (InterruptedException e) {}
    }
    if (closed) {
      // Throwing ThreadDeath unwinds buildIndex and run, ending the worker without finishing the
      // index.
      throw new ThreadDeath();
    }
  }

  public boolean wasCancelled() {
    return cancelled;
  }
}
