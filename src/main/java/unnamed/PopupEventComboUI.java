/*
 * Combo box UI that lets callers listen for popup events by casting the inherited popup field to
 * JPopupMenu and registering the listener on it.
 */
package unnamed;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class PopupEventComboUI extends BasicComboBoxUI {

  public void addPopupMenuListener(PopupMenuListener pml) {
    ((JPopupMenu)popup).addPopupMenuListener(pml);
  }
  
}
