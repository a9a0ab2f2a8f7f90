// Stand-in for the client/server file dialog: a modal dialog around a Swing file chooser on local files.
package hec.csinterface;

import hec.appInterface.FileOpener;
import hec.io.Identifier;

import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class RmiFileDialog extends JDialog
{
  private final JFileChooser _chooser;
  private boolean _canceled = true;

  /** Filters are "*.ext" patterns. */
  public RmiFileDialog(Frame parent, boolean modal, String dir, Vector filters, boolean multiSelection)
  {
    super(parent, modal);
    _chooser = new JFileChooser(dir);
    _chooser.setMultiSelectionEnabled(multiSelection);
    for (Object f : filters) {
      String ext = f.toString().substring(f.toString().lastIndexOf('.') + 1);
      _chooser.setFileFilter(new FileNameExtensionFilter(f.toString(), ext));
    }
    _chooser.addActionListener(e -> {
      _canceled = !JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand());
      setVisible(false);
    });
    add(_chooser);
    pack();
    setLocationRelativeTo(parent);
  }

  /** Kept for the host; the local file system serves every file here. */
  public void setFileOpener(FileOpener opener) {}

  public void setLocal(boolean local) {}

  public void setSaveTitle()
  {
    setTitle("Save");
    _chooser.setDialogType(JFileChooser.SAVE_DIALOG);
  }

  public void setOpenTitle()
  {
    setTitle("Open");
    _chooser.setDialogType(JFileChooser.OPEN_DIALOG);
  }

  public void setDefaultFilename(String name) { _chooser.setSelectedFile(new File(_chooser.getCurrentDirectory(), name)); }

  public boolean isCanceled() { return _canceled; }

  public Identifier getIdentifier() { return new Identifier(_chooser.getSelectedFile().getPath()); }
}
