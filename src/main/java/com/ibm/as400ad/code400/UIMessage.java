package com.ibm.as400ad.code400;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * This class provides a modal message box which pops up an information
 * message and contains a text area and either an "OK" button or "Yes"
 * and "No" buttons. This class works with both AWT and Swing
 * (javax.swing) applications.<br><br>
**/

public class UIMessage implements ActionListener
{


/***********************************************************************
** Instance constants
***********************************************************************/

/**
* Button meanings for "OK" and "Yes/No"
**/

  public static final int MSG_OK = 0;
  public static final int MSG_YES = 1;
  /**
   * showYesNo returns MSG_OK when the box is closed without pressing Yes or No.
   */
  public static final int MSG_NO = 2;

/**
* Default window title
**/
  private static final String TITLE_DEFAULT = "Error Message";


/***********************************************************************
** Instance variables
***********************************************************************/

/**
* Dialog window, parent frame for this class's use.
**/
  private Frame        parent;
  private JFrame       jparent;
  /**
   * This chooses between Dialog and JDialog in init. window can hold either, since JDialog is a
   * Dialog.
   */
  private boolean      swing = false;
  private Dialog       window = null;
  private TextArea     text;

/**
* Dialog window button panels used to make it easier to change between
* "Yes/No" question and just "OK"; each creates a panel containing
* the pushbuttons.
**/

  private Panel   okButtonPanel;
  private Panel   yesnoButtonPanel;
  private Button  okButton;
  private Button  yesButton;
  private Button  noButton;
  private Label   iconLabel;
  private Label   iconLabel2;
  private Panel   panelShowing = null;
  private int     buttonPressed = MSG_OK;
  //
  // Resource bundle for string values
  //
  private ResourceBundle strings;



/***********************************************************************
** Constructs a new UIMessage instance based on a specified
** parent frame for dialog use.
**
** @param frame      Parent frame reference
***********************************************************************/

public UIMessage(Frame frame)
{
  // init runs at once, so the JStrings resource bundle must be loadable at construction and define
  // BUTTON_OK, BUTTON_YES and BUTTON_NO. A missing bundle or key throws MissingResourceException.
  parent = frame;
  init();
}

/***********************************************************************
** Constructs a new UIMessage instance based on a specified
** parent frame for dialog use. For use with a javax.swing application.
**
** @param frame      Parent frame reference
***********************************************************************/
  public UIMessage(JFrame frame)
  {
    jparent = frame;
    swing = true;
    init();
  }

/***********************************************************************
** Implements the ActionListener listener interface. Called for the
** "Yes", "No", and "OK" buttons
**
** @param event The button event
***********************************************************************/

public void actionPerformed(ActionEvent event)
{


  //
  // Determine which button was pressed and close the dialog.
  //
  Object obj = event.getSource();
  //
  if (obj == okButton)
  {
    buttonPressed = MSG_OK;
    // window is cleared before dispose, so the next show, showYesNo, setTitle or getDialog
    // rebuilds a fresh dialog through init.
    Dialog d = window;
    window = null;
    d.dispose();
  }
  else if (obj == yesButton)
  {
    buttonPressed = MSG_YES;
    Dialog d = window;
    window = null;
    d.dispose();
  }
  else if (obj == noButton)
  {
    buttonPressed = MSG_NO;
    Dialog d = window;
    window = null;
    d.dispose();
  }
} // actionPerformed


/***********************************************************************
** Depending on whether it's a javax.swing app or not, adds the
** specified component to the correct place for a casting the Dialog
** object.
**
***********************************************************************/

private void addToWindow(Component obj, String where)
{
  if (swing)
  {
    ((JDialog)window).getContentPane().add(obj, where);
  }
  else
  {
    window.add(obj, where);
  }
}


/***********************************************************************
** Gets the basic window dialog for this object's display
**
** @return    A dialog object
***********************************************************************/

public Dialog getDialog()
{
  if (window == null)
  {
    init();
  }
  return(window);
}


/***********************************************************************
** Internal method for initialization. Called as constructed as well
** as after close of the window.
***********************************************************************/

private void init()
{

  //
  // Set up the resource bundle for strings
  //
  strings = ResourceBundle.getBundle("JStrings",
    Locale.getDefault());

  //
  // Check for swing enabled mode; create the modal dialog window
  // with the matching parent and set the layout
  //
  if (!swing)
  {
    // The dialog is modal, so show() blocks the calling thread until a button disposes it.
    window = new Dialog(parent, true);
    window.setLayout(new BorderLayout());
  }
  else
  {
    window = new JDialog(jparent, true);
    ((JDialog)window).getContentPane().setLayout(new
      BorderLayout());
  }

  //
  // Set size, position, colors, and title
  //
  window.setTitle(TITLE_DEFAULT);
  // Size and screen position are fixed, not taken from the parent.
  window.setSize(270, 200);
  window.setLocation(300, 150);
  window.setBackground(Color.gray);
  window.setForeground(Color.black);

  //
  // Add the text area
  //
  text = new TextArea(" ", 4, 1, TextArea.SCROLLBARS_NONE);
  text.setEditable(false);
  text.setBackground(Color.lightGray);

  //
  // Add the icon labels shown on either side of the text
  //
  iconLabel = new Label("");
  iconLabel2 = new Label("");
  iconLabel.setAlignment(Label.CENTER);
  iconLabel2.setAlignment(Label.CENTER);
  try
  {
    iconLabel.setFont(new Font("Serif", Font.BOLD, 48));
    iconLabel2.setFont(new Font("Serif", Font.BOLD, 48));
  }
  catch (Exception exc)
  {
    System.out.println("error setting font: " + exc.getMessage());
  }
  //
  // Add all the items in order
  //
  addToWindow(new Label(""), BorderLayout.NORTH);
  addToWindow(iconLabel, BorderLayout.WEST);
  addToWindow(iconLabel2, BorderLayout.EAST);
  addToWindow(text, BorderLayout.CENTER);

  //
  // Add window listener to handle clicking on the "X" on the
  // upper right corner.
  //
  FrameListener window_listen = new FrameListener(window, false);
  window.addWindowListener(window_listen);

  //
  // Create the button panels. The assumption here is that most of the
  // time, OK is the only choice, but sometimes "Yes/No" is required.
  //

  //
  // Add "OK" as a panel of one button
  //
  okButton = new Button(strings.getString("BUTTON_OK"));
  okButton.addActionListener(this);
  okButtonPanel = new Panel();
  okButtonPanel.setLayout(new FlowLayout());
  okButtonPanel.add(okButton);
  //
  // Add "Yes/No" as a panel of two buttons
  //
  yesButton = new Button(strings.getString("BUTTON_YES"));
  yesButton.addActionListener(this);
  noButton = new Button(strings.getString("BUTTON_NO"));
  noButton.addActionListener(this);
  //
  yesnoButtonPanel = new Panel();
  yesnoButtonPanel.setLayout(new FlowLayout());
  yesnoButtonPanel.add(yesButton);
  yesnoButtonPanel.add(noButton);

  // A fresh window has no button panel yet, so neither show method tries to remove one.
  panelShowing = null;

} // init


/***********************************************************************
** Set the title of the dialog presentation.
***********************************************************************/

  public void setTitle(String s)
  {
    if (window == null)
    {
      init();
    }
    window.setTitle(s);
  }


/***********************************************************************
** Displays the message box with the text in the text area and the
** "OK" button, then waits briefly after the modal dialog closes.
**
** @param text The message text
***********************************************************************/

public synchronized void show(String text)
{
  // This rebuilds the dialog if a button closed the previous one. Otherwise the same window is
  // reused and only its button panel is swapped.
  if (window == null)
  {
    init();
  }
  //
  // If the yes/no button is showing, need to change it back
  //
  if (panelShowing == yesnoButtonPanel)
  {
    //
    // Remove the panel
    //
    window.remove(yesnoButtonPanel);
  }
  //
  // Add the OK button panel
  //
  addToWindow(okButtonPanel, BorderLayout.SOUTH);
  //
  // Set the default focus accordingly
  //
  okButton.requestFocus();

  //
  // Set where it should change also
  //
  panelShowing = okButtonPanel;
  //
  // Put the message into the text area
  //
  this.text.setText(text);
  //
  // Set the image icon appropriately
  //
  iconLabel.setText("!");
  iconLabel.setForeground(Color.red);
  iconLabel2.setText("!");
  iconLabel2.setForeground(Color.red);

  //
  //
  window.show();

  //
  // Brief wait after the modal dialog closes.
  //
  try
  {
    // The method is synchronized, so the monitor is held here. wait releases it and returns after
    // 100 ms, since nothing in this class calls notify.
    this.wait(100);
  }
  catch (InterruptedException exc) { ; }

} // show


/***********************************************************************
** Displays the message box with the text in the text area and the "Yes"
** and "No" buttons. Returns the button that was picked.
***********************************************************************/

public synchronized int showYesNo(String text)
{
  if (window == null)
  {
    init();
  }

  //
  // If the OK button is showing, need to change it
  //
  if (panelShowing == okButtonPanel)
  {
    //
    // Remove the panel
    //
    window.remove(okButtonPanel);
  }
  //
  // Add the YesNo button panel
  //
  addToWindow(yesnoButtonPanel, BorderLayout.SOUTH);

  //
  // Set the focus accordingly
  //
  noButton.requestFocus();

  //
  // Set where it should change also
  //
  panelShowing = yesnoButtonPanel;

  //
  // Put the message into the text area
  //
  this.text.setText(text);

  //
  // Set the image icon appropriately
  //
  iconLabel.setText("?");
  iconLabel.setForeground(Color.orange);
  iconLabel2.setText("?");
  iconLabel2.setForeground(Color.orange);

  //
  // No answer yet: closing the window gives MSG_OK, no earlier answer
  //
  buttonPressed = MSG_OK;
  window.show();

  //
  // Brief wait after the modal dialog closes.
  //
  try
  {
    this.wait(100);
  }
  catch (InterruptedException exc) { ; }


  // This is MSG_YES or MSG_NO from the buttons, and MSG_OK otherwise.
  return(buttonPressed);

} // showYesNo


} // UIMessage
