package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Local Settings node
  * Used in the CODE preference pages 
  */
public class LocalSettingsNode extends PreferenceNode {
    /**
     * The bundle is loaded while fields are initialized, before the constructor body runs, so the
     * title and description can be read from it there; a missing key throws
     * MissingResourceException.
     */
    private ResourceBundle  LSNodeStrings = ResourceBundle.getBundle("LSNodeStrings", Locale.getDefault());
    private JComboBox       defaultServer;
    JTextField              defaultCCSID;
    String                  oldCCSIDValue;
    private evfCons         api;

    public LocalSettingsNode() {
        super();
        setTitle(LSNodeStrings.getString("TITLE"));
        setDescription(LSNodeStrings.getString("DESCRIPTION"));
    }

    public Component buildClient() {
        Container panel = new JPanel(new BorderLayout());
        panel.add(createLocalSettings(), BorderLayout.NORTH);
        return panel;
    }

    private JPanel createLocalSettings() {
        JPanel      panel = new JPanel(new GridLayout(2,1));
        JLabel      label;

        // Default Server:
        label = new JLabel(LSNodeStrings.getString("DEFAULTSERVER"));
        defaultServer = new JComboBox();
        // Editable so a server that is not in the list can be typed; saveSettings reads the editor
        // text rather than the selected item.
        defaultServer.setEditable(true);
        // Make sure we don't pick up a selection when combo popup is cancelled
        PopupEventComboUI popupEvtUI = new PopupEventComboUI();
        defaultServer.setUI(popupEvtUI);
        popupEvtUI.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent e) { }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) { 
                // Pick up any server list changes while user is doing server console config:
                Object item = defaultServer.getSelectedItem();
                refreshDftServerCombo();
                defaultServer.getEditor().setItem(item);
            }
        });

        panel.add(label);
        panel.add(defaultServer);

        // Default CCSID:
        label = new JLabel(LSNodeStrings.getString("DEFAULTCCSID"));
        // Shows "0" until displaySettings loads the stored value; 5 is the visible width in
        // columns.
        defaultCCSID = new JTextField(new SpecialNumberDocument(),"0",5);
        defaultCCSID.addFocusListener(new FocusAdapter() {
            // Check if this field is empty, and set old values if it is:
            public void focusLost(FocusEvent ev) {
                // An emptied field reverts to the value last loaded by displaySettings.
                if(defaultCCSID.getText().length() == 0)
                    defaultCCSID.setText(oldCCSIDValue);
            }
        });

        panel.add(label);
        panel.add(defaultCCSID);
        return panel;
    }
    
    public void displayHelp() {

        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec("codehelp 503 commcon.idm");
        } catch (IOException ex) {
            api.ccLogError("ServerSettingsNode:displayHelp:" + ex);
        }
    }
    /** Passed in an evfCons and shows its settings */
    public void displaySettings(Object obj) {
        // obj must be an evfCons, otherwise a ClassCastException is thrown; api is kept for the
        // later combo refreshes.
        api = (evfCons)obj;

        // The list is filled before selecting, so the stored default can match an existing entry.
        refreshDftServerCombo();
        defaultServer.setSelectedItem(api.ccGetDefaultServer());
        
        // Set Default CCSID:
        oldCCSIDValue = Integer.toString(api.ccGetDefaultCCSID());
        defaultCCSID.setText(oldCCSIDValue);
    }
    // Also called from popupMenuWillBecomeVisible
    public void refreshDftServerCombo() {   

        String  servers[];

        // The popup listener can call this before displaySettings has set api, so nothing is done
        // until both exist.
        if(api!=null && defaultServer != null) {
            if(defaultServer.getItemCount() > 0) {
                // clear old entries...
                defaultServer.removeAllItems();
            }
            servers = api.ccGetCODEServerDftLocalList();
            // A null server list leaves the combo empty.
            for(int i=0; servers != null && i < servers.length; i++) {
                defaultServer.addItem(servers[i]);
            }
        }
    }
    /** Stores the entered settings in the given evfCons */
    public void saveSettings(Object obj) {
        api = (evfCons)obj;
        // The editor item is saved, so a typed-in name is kept even if it is not in the list.
        api.ccSetDefaultServer((String)defaultServer.getEditor().getItem());
        // An emptied field keeps the old value, as when it loses the focus
        api.ccSetDefaultCCSID(Integer.parseInt((defaultCCSID.getText().length() == 0) ? oldCCSIDValue : defaultCCSID.getText()));
    }
}
