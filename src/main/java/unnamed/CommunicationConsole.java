/*
 * Shows a window with a list of preference nodes on the left and the selected node's page on the
 * right, over settings held by an evfCons object. Construction makes backups, then builds nodes
 * from the server list and the STRCODE servers of the order list. A final blank-titled node stands
 * for a new server. A page is built the first time it is shown and then cached in clients. OK
 * saves only built pages, propagates the settings and removes the backups; Cancel and the close
 * box revert. Server nodes report removals, additions and renames through the ListDataListener
 * methods, which edit the list and refresh the order page.
 */
package unnamed;

import com.ibm.ivb.jface.parts.PreferenceNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Communication Console: the CODE/400 workstation's settings, one page
 * each: the order of the CODE servers, the local settings, one page per
 * server (and STRCODE server) and a page for a new server. The settings
 * are kept by evfCons; OK saves the pages and commits, Cancel reverts.
 */
public class CommunicationConsole implements ActionListener,
                                             ListSelectionListener,
                                             ListDataListener
{
  private static final String TITLE_DEFAULT     = "Communication Console";
  private static final String TEXT_NEW_SERVER   = "(new server)";
  private static final String TEXT_BUTTON_OK    = "OK";
  private static final String TEXT_BUTTON_CANCEL= "Cancel";
  private static final String TEXT_BUTTON_HELP  = "Help";

  /**
   * Holds the settings; it leaves the window either through propagateSettings and removeBackups or
   * through revertChanges.
   */
  private evfCons            api;
  private JFrame             window;
  /**
   * Starts as the order node, the local node, one node per server, the STRCODE server nodes, then
   * the blank new-server node; intervalAdded inserts new servers before the blank one.
   */
  private DefaultListModel   nodes = new DefaultListModel();
  private JList              nodeList;
  private JLabel             description;
  private JPanel             page;
  /**
   * A node with no entry was never shown, so OK leaves its settings alone.
   */
  private Hashtable          clients = new Hashtable();  // node -> its built page
  /**
   * Null until the first selection.
   */
  private PreferenceNode     shown = null;
  private CODEServerListNode orderNode;
  private LocalSettingsNode  localNode;
  private JButton            okButton;
  private JButton            cancelButton;
  private JButton            helpButton;

  public CommunicationConsole()
  {
    api = new evfCons();
    // Backups are made before any page can change settings, so cancel has something to revert to.
    api.makeBackups();

    // the pages
    orderNode = new CODEServerListNode();
    localNode = new LocalSettingsNode();
    nodes.addElement(orderNode);
    nodes.addElement(localNode);
    String[] servers = api.ccGetServerList();
    // A null list adds no nodes.
    for (int i = 0; servers != null && i < servers.length; i++)
      addServerNode(servers[i], false);
    String[] codeServers = api.ccGetCODEServerOrderList();
    // Only servers in the order list for which the api returns 1 get a node marked as STRCODE.
    for (int i = 0; codeServers != null && i < codeServers.length; i++)
      if (api.ccIsSTRCODEServer(codeServers[i]) == 1)
        addServerNode(codeServers[i], true);
    // A single-space title marks the new-server page; the renderer shows TEXT_NEW_SERVER for it,
    // and intervalAdded finds it by this title.
    addServerNode(" ", false);

    // the window: pages on the left, the page shown on the right
    window = new JFrame(TITLE_DEFAULT);
    window.getContentPane().setLayout(new BorderLayout(5, 5));
    nodeList = new JList(nodes);
    nodeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    nodeList.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
                                                    boolean selected, boolean focus) {
        String title = ((PreferenceNode)value).getTitle();
        return super.getListCellRendererComponent(list, title.equals(" ") ? TEXT_NEW_SERVER : title,
                                                  index, selected, focus);
      }
    });
    nodeList.addListSelectionListener(this);
    JScrollPane scroller = new JScrollPane(nodeList);
    scroller.setPreferredSize(new Dimension(170, 300));
    window.getContentPane().add(scroller, BorderLayout.WEST);

    page = new JPanel(new BorderLayout(5, 5));
    description = new JLabel(" ");
    description.setFont(description.getFont().deriveFont(Font.BOLD));
    description.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    page.add(description, BorderLayout.NORTH);
    window.getContentPane().add(page, BorderLayout.CENTER);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    okButton = new JButton(TEXT_BUTTON_OK);
    cancelButton = new JButton(TEXT_BUTTON_CANCEL);
    helpButton = new JButton(TEXT_BUTTON_HELP);
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    window.getContentPane().add(buttons, BorderLayout.SOUTH);

    // The close box runs cancel, so closing the window reverts like the Cancel button.
    window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        cancel();
      }
    });
    window.setSize(680, 480);
    window.setLocation(100, 50);
    // Selecting index 0 fires valueChanged, which shows the order page before the window appears.
    nodeList.setSelectedIndex(0);
    window.setVisible(true);
  }

  private ServerInformationNode addServerNode(String name, boolean strcode)
  {
    ServerInformationNode node = new ServerInformationNode(name, api, this, strcode);
    node.setListDataListener(this);
    nodes.addElement(node);
    return node;
  }

  // =====================================================================
  // Show a page: built once, then shown with the settings
  // =====================================================================
  private void show(PreferenceNode node)
  {
    // Selecting the node already shown does nothing.
    if (node == shown)
      return;
    Component client = (Component)clients.get(node);
    // On first show the page is built and displaySettings loads it once. Later shows reuse the
    // cached page without reloading, so edits made on it earlier stay.
    if (client == null) {
      client = node.buildClient();
      clients.put(node, client);
      node.displaySettings(api);
    }
    // The old page is removed before the new one takes the CENTER slot.
    if (shown != null)
      page.remove((Component)clients.get(shown));
    shown = node;
    description.setText(node.getDescription());
    page.add(client, BorderLayout.CENTER);
    page.revalidate();
    page.repaint();
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // Skips events that are still adjusting, and events where the selection became empty, for
    // example when the selected node is removed.
    if (!e.getValueIsAdjusting() && nodeList.getSelectedValue() != null)
      show((PreferenceNode)nodeList.getSelectedValue());
  }

  // =====================================================================
  // OK saves every page that was shown and commits; Cancel reverts
  // =====================================================================
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == okButton) {
      // Saves in list order and skips pages never built.
      for (int i = 0; i < nodes.size(); i++)
        if (clients.get(nodes.elementAt(i)) != null)
          ((PreferenceNode)nodes.elementAt(i)).saveSettings(api);
      api.propagateSettings();
      api.removeBackups();
      window.dispose();
    } else if (e.getSource() == cancelButton) {
      cancel();
    } else if (e.getSource() == helpButton && shown != null) {
      shown.displayHelp();
    }
  }

  private void cancel()
  {
    api.revertChanges();
    window.dispose();
  }

  // =====================================================================
  // A server page tells of a server that is removed, added or renamed
  // =====================================================================
  public void intervalRemoved(ListDataEvent e)
  {
    // The event's source is the node itself; refresh reselects the first page if the shown node is
    // gone.
    nodes.removeElement(e.getSource());
    refresh();
  }

  public void intervalAdded(ListDataEvent e)
  {
    ServerInformationNode node = (ServerInformationNode)e.getSource();
    // Defaults to the end of the list when no blank-titled node exists.
    int newServer = nodes.size();
    // If several nodes have a blank title, the last one wins.
    for (int i = 0; i < nodes.size(); i++)
      if (((PreferenceNode)nodes.elementAt(i)).getTitle().equals(" "))
        newServer = i;
    nodes.insertElementAt(node, newServer);
    // Example: with no blank node and 4 nodes, newServer is 4. After the insert the size is 5, so
    // 4 == 5-1 and a fresh blank node is appended. When newServer points at the blank node, it is
    // not the last index after the insert, so nothing is added.
    if (newServer == nodes.size() - 1)      // the new server's page was used: another one
      addServerNode(" ", false);
    // Selecting the new node shows its page.
    nodeList.setSelectedValue(node, true);
    refreshLists();
  }

  public void contentsChanged(ListDataEvent e)
  {
    // Repaints so a renamed server's title is redrawn.
    nodeList.repaint();
    refreshLists();
  }

  private void refreshLists()
  {
    orderNode.refreshCODEServerList();
  }

  /**
   * Shows the settings again, after a server was deleted or removed.
   */
  public void refresh()
  {
    refreshLists();
    // A shown node that was removed, or none shown yet, falls back to the first page.
    if (!nodes.contains(shown))
      nodeList.setSelectedIndex(0);
    nodeList.repaint();
  }

  public static void main(String[] args)
  {
    new CommunicationConsole();
  }
}
