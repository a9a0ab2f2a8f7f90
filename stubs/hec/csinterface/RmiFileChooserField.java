// Stand-in for the client/server file field: a text field with a button that opens a Swing file chooser.
package hec.csinterface;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class RmiFileChooserField extends JPanel
{
  private final JTextField _text;
  private String _defaultPath;
  private Vector _filters = new Vector();
  private boolean _saving;

  /** The last flag is not used by this stand-in. */
  public RmiFileChooserField(String text, int columns, boolean unused)
  {
    super(new BorderLayout());
    _text = new JTextField(text, columns);
    JButton browse = new JButton("...");
    browse.addActionListener(e -> choose());
    add(_text, BorderLayout.CENTER);
    add(browse, BorderLayout.EAST);
  }

  private void choose()
  {
    JFileChooser chooser = new JFileChooser(_defaultPath);
    for (Object f : _filters)
      chooser.setFileFilter(new FileNameExtensionFilter(f.toString(), f.toString().substring(f.toString().lastIndexOf('.') + 1)));
    int ret = _saving ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
    if (ret == JFileChooser.APPROVE_OPTION) _text.setText(chooser.getSelectedFile().getPath());
  }

  public void setDefaultPath(String path) { _defaultPath = path; }

  public void setFilters(Vector filters) { _filters = filters; }

  public void setSaving() { _saving = true; }

  public String getText() { return _text.getText(); }
}
