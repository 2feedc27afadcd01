/*
 * Builds a preference page with a checkbox and an ordered list of server names that move up and
 * down buttons reorder, loads both from the evfCons object given to displaySettings, and writes
 * them back in saveSettings. buildClient must run before displaySettings, because it creates the
 * checkbox and buttons. displaySettings must run before saveSettings or displayHelp, because it is
 * the only place that sets api.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CODEServerListNode extends PreferenceNode
{
	/**
	 * Looked up once per instance; a missing bundle or key throws MissingResourceException.
	 */
	private ResourceBundle CSLNodeStrings
			= ResourceBundle.getBundle("CSLNodeStrings", Locale.getDefault());
	private JCheckBox strcode_top;
	private MovableList codeServerList;
	private JButton mvServersUp;
	private JButton mvServersDown;
	private int indexOfLastSTRCODEServer;
	/**
	 * Stays null until displaySettings; refreshCODEServerList tolerates null, saveSettings does
	 * not.
	 */
	private evfCons api;

	public CODEServerListNode()
	{
		this.setTitle(CSLNodeStrings.getString("TITLE"));
		this.setDescription(CSLNodeStrings.getString("DESCRIPTION"));

		codeServerList = new MovableList();
		// Both buttons are disabled first and then re-enabled from the list's own checks, so after
		// each selection change a button is enabled only when that move is allowed.
		codeServerList.addListSelectionListener
		(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent lsEvent)
				{
					mvServersUp.setEnabled(false);
					mvServersDown.setEnabled(false);

					MovableList movList = (MovableList) lsEvent.getSource();
					if (movList.allowMoveUp())
					{
						mvServersUp.setEnabled(true);
					}
					if (movList.allowMoveDown())
					{
						mvServersDown.setEnabled(true);
					}
				}
			}
		);
	}
	public Component buildClient()
	{
		JPanel client = new JPanel(new BorderLayout());
		// Starts checked; displaySettings then overwrites it with the stored value.
		strcode_top = new JCheckBox(CSLNodeStrings.getString("STRCODE_TOP"), true);
		client.add(strcode_top, BorderLayout.NORTH);
		client.add(createServerList(), BorderLayout.CENTER);
		return client;
	}	

	private JPanel createListButtons()
	{
		JPanel listButtons = new JPanel(new GridLayout(2, 1));

		mvServersUp = new JButton(CSLNodeStrings.getString("MOVEUP"));
		mvServersUp.setEnabled(false);
		mvServersUp.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					codeServerList.moveSelectedUp();
				}
			}
		);

		mvServersDown = new JButton(CSLNodeStrings.getString("MOVEDOWN"));
		mvServersDown.setEnabled(false);
		mvServersDown.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent aEvent)
				{
					codeServerList.moveSelectedDown();
				}
			}
		);

		listButtons.add(mvServersUp);
		listButtons.add(mvServersDown);

		JPanel listButtonsSpace = new JPanel(new FlowLayout(FlowLayout.LEFT));
		listButtonsSpace.add(listButtons);
		return listButtonsSpace;
	}

	private JPanel createServerList()
	{
		JPanel serverList = new JPanel(new BorderLayout());
		serverList.setBorder(new TitledBorder(CSLNodeStrings.getString("CODESERVER_LIST")));
		serverList.add(createListButtons(), BorderLayout.EAST);
		serverList.add(new JScrollPane(codeServerList), BorderLayout.CENTER);

		return serverList;
	}
	public void displayHelp()
	{
		Runtime rt = Runtime.getRuntime();
		try 
		{
			// Starts the help command as a separate process without waiting for it; only a failure
			// to start it is logged, through api.
			rt.exec("codehelp 500 commcon.idm");
		}
		catch(IOException ioe) 
		{
			this.api.ccLogError("ServerSettingsNode:displayHelp:" + ioe);
		}
	}
	public void displaySettings(Object data)
	{
		this.api	= (evfCons) data;
		strcode_top.setSelected(api.ccGetBumpSTRCODEServers());
		refreshCODEServerList();

	}

	public void refreshCODEServerList()
	{
		if (api == null || codeServerList == null)
		{
			return;
		}

		// Clearing first makes repeated calls replace the entries rather than append; a null array
		// from api leaves the list empty.
		codeServerList.removeAllElements();

		String[] serverList = api.ccGetCODEServerOrderList();

		for (int i = 0; serverList != null && i < serverList.length; i++)
		{
			codeServerList.addElement(serverList[i]);
		}

	}

	public void saveSettings(Object data)
	{
		// Each element must be a String or the cast throws; the array keeps the order getElements
		// returns, and that order is what gets stored.
		Object[] modList = codeServerList.getElements();
		String[] tmpList = new String[modList.length];
		for (int i=0; i < tmpList.length ; i++)
		{
			tmpList[i] = (String) modList[i];
		}

		api.ccSetBumpSTRCODEServers(strcode_top.isSelected());
		api.ccSetCODEServerOrderList(tmpList);
		api.removeBackups();

		return;
	}
}
