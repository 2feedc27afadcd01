/*
 * AWT dialog shared by the flag commands: with a true argument it asks for a project name and a
 * YYMMDD date, with false only for the project name. The static actWindow and WindowType keep one
 * dialog at a time, and the static table lets getProj read the typed fields from any class. Okay
 * on the date form runs RPGFlagNow.Update. Cancelling or closing the name-only form restores the
 * parser and openline settings saved by RPGFlagAuto.
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

public class RPGFlagWindow extends Frame implements ActionListener {
  static boolean WindowType;
  public static RPGFlagWindow actWindow = null;   

  GridBagConstraints gbc =  new GridBagConstraints();

  /**
   * Maps "PRJ" and "DAT" to their text fields; entries are replaced each time a dialog is built.
   */
  static Hashtable ht = new Hashtable();

  Button okay = new Button ("Okay");
  Button cancel = new Button("Cancel");

  public RPGFlagWindow (boolean WT) {
    boolean open = true;
    // A dialog of the same kind is raised instead of duplicated; one of the other kind is disposed
    // first, undoing the name-only form's editor settings.
    if (actWindow != null) {
      if (WindowType == WT) {
        actWindow.toFront();
        open = false;
      }    
      else {
        if (WindowType == false) {
          RPGFlagAuto.resetParser();
          RPGFlagAuto.resetOpenline();
        }
        actWindow.dispose(); 
        actWindow = null;
      }
    }
    
    if (open) {
      actWindow = this;
      WindowType = WT;
      setBackground(Color.lightGray);  
      addWindowListener( new WL(this));    
      setLayout(new GridBagLayout());

      Container p;
      TextField tf;

      if (WT) {
        this.setTitle("Enter the project name and date");}
      else {
        this.setTitle("Enter the project name");}
      
      // The first addRow moves gridy from its default RELATIVE (-1) to 0, so rows are numbered 0,
      // 1, 2 in order.
      gbc.anchor=gbc.NORTHWEST;
      gbc.ipadx=50;  
      addRow(new Label("Project Name:"));
      ht.put("PRJ", (tf = new TextField("",5)));
      this.add(tf);

      if (WT) {
        addRow(new Label("DATE: YYMMDD"));
        ht.put("DAT", (tf = new TextField("",6)));
        this.add(tf);}    

      p = new Panel(); 
      p.setLayout(new FlowLayout());
      okay.addActionListener(this);
      cancel.addActionListener(this);
      p.add(okay);
      p.add(cancel);

      gbc.anchor = gbc.CENTER;
      gbc.gridwidth = gbc.REMAINDER;
      addRow(p);    
      this.pack();
      this.show();
      this.toFront();
    }	
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okay) {
      actWindow = null;
      if (WindowType) {
           RPGFlagNow.Update(this);
           LpexCommand.lpexCommand("TOP");
           this.dispose();
           LpexCommand.lpexCall("SET","WINDOW ACTIVATED");}
      else {
        this.dispose();
        LpexCommand.lpexCall("SET","WINDOW ACTIVATED");
      }
    }
    else if (e.getSource() == cancel)  {
      if (WindowType == false) {
        RPGFlagAuto.resetParser();
        RPGFlagAuto.resetOpenline();
      }
      actWindow = null;
      this.dispose();
    }

    if (WindowType) { LpexCommand.lpexCommand("SSHOW"); }
    else {
      LpexCommand.lpexCommand("SSHOW");
    }
  }

  /**
   * Places the component in the next column of the current row.
   */
  public Component add(Component c) {
    super.add(c,gbc);
    gbc.gridx++;
    return c;
  }

  public Component addRow(Component c) {
    gbc.gridx = 0; gbc.gridy++;
    super.add(c,gbc);
    gbc.gridx++;
    return c;
  }

  /**
   * Returns "NOTDEFINED" for a key never stored and "NOTTEXT" for a non-text entry, so callers
   * always get a string.
   */
  public static String getProj(String it) {
    Object item = ht.get(it);
    if (item == null) return "NOTDEFINED";
    if (!(item instanceof TextComponent)) return "NOTTEXT";
    return ((TextComponent) item).getText();
  }

  static class WL extends WindowAdapter {
    private final RPGFlagWindow owner;
    WL(RPGFlagWindow o) {
      owner = o;
    }
    /**
     * Closing from the title bar mirrors Cancel, without the SSHOW call.
     */
    public void windowClosing(WindowEvent e) {
      if (RPGFlagWindow.WindowType == false) {
        RPGFlagAuto.resetParser();
        RPGFlagAuto.resetOpenline();
      }
      RPGFlagWindow.actWindow = null;
      owner.dispose();
    }
  }
}
