package com.ibm.as400.vaccess;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import com.ibm.as400.access.AS400;

/**
 * Stand-in for IFSFileDialog of the IBM Toolbox for Java's visual access
 * classes: a modal dialog that picks a file of an AS/400 system's
 * integrated file system. Here the IFS is the system's folder (see
 * com.ibm.as400.access.AS400), shown in a Swing file chooser; a file
 * outside it is not taken.
 */
public class IFSFileDialog
{
  public static final int OK     = 1;
  public static final int CANCEL = 2;

  private Frame        parent;
  private File         root;
  private JFileChooser chooser;
  private String       cancelText = null;
  private String       path = null;

  public IFSFileDialog(Frame parent, String title, AS400 system) {
    this.parent = parent;
    this.root = AS400.getSystemFolder(system.getSystemName()).getAbsoluteFile();
    chooser = new JFileChooser(root);
    chooser.setDialogTitle(title);
  }

  public void setFileFilter(FileFilter[] filters, int selected) {
    chooser.setAcceptAllFileFilterUsed(false);
    for (int i = 0; i < filters.length; i++)
      chooser.addChoosableFileFilter(filters[i]);
    chooser.setFileFilter(filters[selected]);
  }

  public void setOkButtonText(String text) {
    chooser.setApproveButtonText(text);
  }

  public void setCancelButtonText(String text) {
    cancelText = text;
  }

  /** The folder shown first, an IFS path. */
  public void setDirectory(String directory) {
    chooser.setCurrentDirectory(new File(root.getPath() + "/" + directory));
  }

  /** Shows the dialog until a file is picked (OK) or it is cancelled (CANCEL). */
  public int showDialog() {
    Object cancel = UIManager.get("FileChooser.cancelButtonText");
    if (cancelText != null)
      UIManager.put("FileChooser.cancelButtonText", cancelText);
    chooser.updateUI();
    int rc = chooser.showDialog(parent, chooser.getApproveButtonText());
    UIManager.put("FileChooser.cancelButtonText", cancel);
    path = null;
    String rootPath = root.getPath();
    if (rc == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
      String file = new File(chooser.getSelectedFile().getAbsolutePath()).getPath();
      if (file.startsWith(rootPath + File.separator))
        path = file.substring(rootPath.length()).replace(File.separatorChar, '/');
    }
    return (path != null) ? OK : CANCEL;
  }

  /** The IFS path of the file picked. */
  public String getAbsolutePath() {
    return path;
  }
}
