/*
 * A modal dialog edits how one Java parameter or constant maps to an RPG field: its name, type,
 * length and decimals. The constructor fills the fields from the given strings and lays them out
 * in a GuideFormPanel above an OK/Cancel row. Choosing an RPG type makes setLenData rebuild the
 * length list. OK, Cancel and closing the window each dispose the dialog, and only OK leaves
 * okPressed true, so callers check wasOKPressed before reading the getters.
 */
package unnamed;

import com.ibm.as400ad.code400.guides.GuideFormPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RPGJavaSGParmDialog extends JDialog implements ActionListener,
		WindowListener
		{
	
	private RPGJavaSG base = null;
	private boolean okPressed = false;
	private boolean constantMode = false;
	private ResourceBundle rpgstrings;
	private String[] rpgTypes;
	private JButton okButton, closeButton;
	private JTextField javaName = new JTextField(30);
	private JTextField javaType = new JTextField(30);
	private JTextField rpgName  = new JTextField(30);
	private JTextField rpgDecs  = new JTextField(3);
	private JComboBox  rpgType;
	private JComboBox  rpgLen;
	/**
	 * The length choices for each RPG type, picked in setLenData by type index. Each array has at
	 * least one entry, so selecting index 0 is always valid.
	 */
	private static final String[] intLens = {"5","10"};
	private static final String[] floatLens = {"4", "8"};
	private static final String[] alphaLens = {"1","2","3","4","5","6","7","8","9","10","15","20","25","30"};
	private static final String[] objLens = {"0"};
	private static final String[] indLens = {"1"};
	/**
	 * These indices must match the order rpgTypes is filled in below and the cases in setLenData;
	 * anything else, including -1, falls to objLens.
	 */
	private static final int RPGTYPE_N = 0;
	private static final int RPGTYPE_I = 1;
	private static final int RPGTYPE_F = 2;
	private static final int RPGTYPE_A = 3;
	private static final int RPGTYPE_O = 4;
	
public RPGJavaSGParmDialog(RPGJavaSG base, boolean constantMode, String javaName, String javaType,
									String rpgName, String rpgType, String rpgLen, String rpgDecs) {
	// The dialog is modal and owned by the caller's frame, so showing it blocks the caller until
	// dispose runs.
	super(base.getFrame(), true);
	
	this.base = base;
	this.constantMode = constantMode;
	rpgstrings = base.getRPGStrings();
	setTitle(constantMode ? rpgstrings.getString("TITLE_SG_EDITCONST") : rpgstrings.getString("TITLE_SG_EDITPARM"));
	
	getContentPane().setLayout(new BorderLayout());
	
	this.javaName.setEditable(false);
	this.javaType.setEditable(false);
	
	// Assemble the RPG types
	rpgTypes = new String[5];
	rpgTypes[RPGTYPE_N] = rpgstrings.getString("RPGTYPE_N");
	rpgTypes[RPGTYPE_I] = rpgstrings.getString("RPGTYPE_I");
	rpgTypes[RPGTYPE_F] = rpgstrings.getString("RPGTYPE_F");
	rpgTypes[RPGTYPE_A] = rpgstrings.getString("RPGTYPE_A");
	rpgTypes[RPGTYPE_O] = rpgstrings.getString("RPGTYPE_O");
	
	this.rpgType = new JComboBox(rpgTypes);
	this.rpgLen  = new JComboBox();
	this.rpgType.setEditable(false);
	// The listener is added before the preset type is selected, so a change of selection there
	// also calls setLenData through actionPerformed.
	this.rpgType.addActionListener(this);
	this.rpgType.setBackground(Color.white);
	this.rpgLen.setEditable(true);
	this.rpgLen.addActionListener(this);
	
	if(constantMode)
		this.javaName.setText(javaName);
	
	// The combo is not editable, so a type string not in the list leaves the default first entry
	// selected and its lengths are used.
	this.rpgType.setSelectedItem(rpgType);
	
	// Fill the length list for the selected type
	int i = this.rpgType.getSelectedIndex();
	setLenData(i);
	this.javaType.setText(javaType);
	this.rpgName.setText(rpgName);
	// Only the alpha list is editable, so any length is kept there; for the other types a value
	// not in the list leaves index 0 selected, e.g. integer with "7" shows "5".
	this.rpgLen.setSelectedItem(rpgLen);
	// This runs after setLenData, so the given decimals replace the "0" it wrote, but the field
	// stays disabled.
	this.rpgDecs.setText(rpgDecs);
	
	this.javaType.setFont(new Font("Courier New", Font.PLAIN, 12));
	this.rpgName.setFont(new Font("Courier New", Font.PLAIN, 12));
	this.rpgLen.setFont(new Font("Courier New", Font.PLAIN, 12));
	this.rpgDecs.setFont(new Font("Courier New", Font.PLAIN, 12));
	
	GuideFormPanel jpanel = new GuideFormPanel();
	
	if(constantMode) {
		jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_CONST_JAVANAME")), this.javaName);
		jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_CONST_JAVATYPE")), this.javaType);
	}
	else
		jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_PARMTYPE")), this.javaType);
	jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_RPGNAME")), this.rpgName);
	jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_RPGTYPE")), this.rpgType);
	jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_RPGLEN")), this.rpgLen);
	jpanel.addRow(new JLabel(rpgstrings.getString("HEADING_RPGDEC")), this.rpgDecs);
	
	// These calls change constraints on components already added, so they must follow the addRow
	// calls.
	makeStretchable(jpanel, this.javaType);
	makeStretchable(jpanel, this.rpgName);
	makeStretchable(jpanel, this.rpgType);
	
	JPanel buttonPanel = new JPanel(new GridLayout(1,2));
	this.okButton = new JButton(rpgstrings.getString("BUTTON_OK"));
	this.closeButton = new JButton(rpgstrings.getString("BUTTON_CANCEL"));
	buttonPanel.add(this.okButton);
	buttonPanel.add(this.closeButton);
	this.okButton.addActionListener(this);
	this.closeButton.addActionListener(this);
	
	addWindowListener(this);

	getContentPane().add(jpanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	// The position is fixed on the screen, and pack sizes the dialog to its contents' preferred
	// sizes.
	setLocation(300,50);
	
	pack();
}
/**
* Called in response to an event.
*/
public void actionPerformed(ActionEvent ae) {
	
	Object source = ae.getSource();
	
	// rpgLen also notifies this listener, but its events match no branch and are ignored.
	if(source == this.rpgType)
		setLenData(this.rpgType.getSelectedIndex());
	else if(source == this.okButton) {
		okPressed = true;
		dispose();
	}
	else if(source == this.closeButton) {
		okPressed = false;
		dispose();
	}
}
public String getRPGDecimals() {
	return this.rpgDecs.getText();
}
public String getRPGLength() {
	return (String)this.rpgLen.getSelectedItem();
}
public String getRPGName() {
	return this.rpgName.getText();
}
public String getRPGType() {
	return (String)this.rpgType.getSelectedItem();
}
private static void makeStretchable(JPanel panel, Component comp) {

	// This cast works only while the panel uses a GridBagLayout. getConstraints returns a copy, so
	// the edited constraints take effect only through setConstraints.
	GridBagLayout gridbag = (GridBagLayout)panel.getLayout();
	GridBagConstraints cons = gridbag.getConstraints(comp);
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.weightx = 1;
	gridbag.setConstraints(comp, cons);
}
/**
 * The parameter is the type index and is later reused as the loop counter. setDecimals is never
 * set to true, so every type resets decimals to "0" and disables them.
 */
private void setLenData(int i) {
	String rpgTypes[] = null;
	boolean setDecimals = false, lenEditable = false;
	switch(i) {
		case RPGTYPE_N: rpgTypes = indLens; break;
		case RPGTYPE_I: rpgTypes = intLens; break;
		case RPGTYPE_F: rpgTypes = floatLens; break;
		case RPGTYPE_A: rpgTypes = alphaLens; lenEditable = true; break;
		default: rpgTypes = objLens;
	}
	this.rpgLen.removeAllItems();
	for(i = 0; i < rpgTypes.length; i++)
		this.rpgLen.addItem(rpgTypes[i]);
	// Re-selecting the first entry keeps an item chosen after removeAllItems, so getRPGLength
	// never reads a cleared list.
	this.rpgLen.setSelectedIndex(0);
	if(setDecimals)
		this.rpgDecs.setEnabled(true);
	else {
		this.rpgDecs.setText("0");
		this.rpgDecs.setEnabled(false);
	}
	// Only the alpha type lets the user type a length outside the list.
	this.rpgLen.setEditable(lenEditable);
}
public void setVisible(boolean vis) {
	
	super.setVisible(vis);
	this.rpgName.requestFocus();
}
/**
* Returns true if the OK button was pressed
* @returns boolean
*/
public boolean wasOKPressed() {
		return okPressed;
}
/**
* void windowActivated(WindowEvent e)
*/
public void windowActivated(WindowEvent we) {
}
/**
* void windowClosed(WindowEvent e)
*/
public void windowClosed(WindowEvent we) {
}
/**
* void windowClosing(WindowEvent e)
*/
public void windowClosing(WindowEvent we) {
	// Closing from the title bar counts as Cancel.
	okPressed = false;
	dispose();
}
/**
* void windowDeactivated(WindowEvent e)
*/
public void windowDeactivated(WindowEvent we) {
}
/**
* void windowDeiconified(WindowEvent e)
*/
public void windowDeiconified(WindowEvent we) {
}
/**
* void windowIconified(WindowEvent e)
*/
public void windowIconified(WindowEvent we) {
}
/**
* void windowOpened(WindowEvent e)
*/
public void windowOpened(WindowEvent we) {
	// The RPG name takes focus when the window opens, since the Java fields are read-only.
	this.rpgName.requestFocus();
}
}
