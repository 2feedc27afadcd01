/*
 * Shows a modal dialog with two lists: the packages that the boot module layer exports to every
 * module, and the top-level classes of whichever package is selected. Selecting a package reloads
 * the class list from the jrt file system. OK can be pressed only while a class is selected.
 * Either button closes the dialog, and the caller then reads wasOKPressed and the two selected
 * names.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.module.ModuleDescriptor;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog to pick a class of the JDK: first one of its packages, then a
 * class in it. The packages and classes are those of the running JDK's
 * own runtime image (its public packages).
 */
public class RPGJavaSGJDKPkgDialog extends JDialog implements ActionListener,
		ListSelectionListener {

	/**
	 * Set only by actionPerformed, so it stays false when the window is closed without a button.
	 */
	private boolean okPressed = false;
	private ResourceBundle rpgstrings;

	private JList packageList;
	private JList classList;
	private JButton okButton;
	private JButton cancelButton;

	public RPGJavaSGJDKPkgDialog(RPGJavaSG base) {

		super(base.getFrame(), true); // super(Frame, modal = true)
		this.rpgstrings = base.getRPGStrings();
		setTitle(rpgstrings.getString("TITLE_SG_JDKPKG"));
		getContentPane().setLayout(new BorderLayout());

		// The package list is built once here; the class list stays empty until a package is
		// chosen.
		packageList = new JList(getPackages());
		packageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		packageList.addListSelectionListener(this);
		classList = new JList();
		classList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		classList.addListSelectionListener(this);

		JPanel lists = new JPanel(new GridLayout(1, 2));
		JScrollPane sp = new JScrollPane(packageList);
		sp.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_JDKPACKAGES")));
		lists.add(sp);
		sp = new JScrollPane(classList);
		sp.setBorder(BorderFactory.createTitledBorder(rpgstrings.getString("LABEL_JDKCLASSES")));
		lists.add(sp);
		getContentPane().add(lists, BorderLayout.CENTER);

		JPanel buttons = new JPanel();
		okButton = new JButton(rpgstrings.getString("BUTTON_OK"));
		// Off until a class is selected; valueChanged switches it.
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		cancelButton = new JButton(rpgstrings.getString("BUTTON_CANCEL"));
		cancelButton.addActionListener(this);
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		setSize(500, 400);
		setLocationRelativeTo(base.getFrame());
	}

	public void actionPerformed(ActionEvent e) {
		okPressed = (e.getSource() == okButton);
		// Any button closes the dialog; only the OK button's event counts as acceptance.
		dispose();
	}

	/**
	 * The public packages of the JDK's modules, sorted.
	 */
	private static Vector getPackages() {
		Vector packages = new Vector();
		Iterator modules = ModuleLayer.boot().modules().iterator();
		while (modules.hasNext()) {
			ModuleDescriptor descriptor = ((Module) modules.next()).getDescriptor();
			Iterator exports = descriptor.exports().iterator();
			while (exports.hasNext()) {
				ModuleDescriptor.Exports export = (ModuleDescriptor.Exports) exports.next();
				// Qualified exports reach only the named modules, so they are left out.
				if (!export.isQualified())
					packages.addElement(export.source());
			}
		}
		Collections.sort(packages);
		return packages;
	}

	/**
	 * The top-level classes of a package of the runtime image, sorted.
	 */
	private static Vector getClasses(String packageName) {
		Vector classes = new Vector();
		try {
			// The jrt file system lists each package under /packages, with one entry per module
			// holding it, and keeps the class files under /modules/<module>/<package path>.
			FileSystem jrt = FileSystems.getFileSystem(URI.create("jrt:/"));
			DirectoryStream modules = Files.newDirectoryStream(jrt.getPath("/packages", packageName));
			for (Iterator m = modules.iterator(); m.hasNext();) {
				String module = ((Path) m.next()).getFileName().toString();
				Path dir = jrt.getPath("/modules", module, packageName.replace('.', '/'));
				DirectoryStream files = Files.newDirectoryStream(dir, "*.class");
				for (Iterator f = files.iterator(); f.hasNext();) {
					String name = ((Path) f.next()).getFileName().toString();
					// Drops the six characters of .class.
					name = name.substring(0, name.length() - 6);
					// Names with '$' are nested or anonymous classes, and names with '-' are
					// package-info and module-info, so only top-level classes remain; Map$Entry,
					// for example, is skipped.
					if (name.indexOf('$') < 0 && name.indexOf('-') < 0)
						classes.addElement(name);
				}
				files.close();
			}
			modules.close();
		} catch (Exception e) {
			// On failure the message is printed, and whatever was gathered so far is still sorted
			// and returned, possibly empty.
			System.out.println(e.getMessage());
		}
		Collections.sort(classes);
		return classes;
	}

	public String getClassName() {
		// Null when no class is selected.
		return (String) classList.getSelectedValue();
	}

	public String getPackageName() {
		return (String) packageList.getSelectedValue();
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == packageList && !e.getValueIsAdjusting()) {
			// Waiting until the selection stops adjusting loads the classes once per choice. New
			// list data drops any class selection, so the line below turns OK off again.
			classList.setListData(getClasses(getPackageName()));
		}
		okButton.setEnabled(classList.getSelectedValue() != null);
	}

	public boolean wasOKPressed() {
		return okPressed;
	}
}
