// Stand-in for the utility table editor frame: a table of text rows with a File menu and Save to Disk / Cancel buttons.
package hec.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJTable;

public class GeneralTableEditor extends JFrame
{
  protected RmaJTable _table;
  protected GeneralTableModel _tableModel;
  protected File _file;
  protected JMenuBar _menuBar;
  protected JMenu _fileMenu;
  protected JMenu _editMenu;
  protected ButtonCmdPanel _cmdPanel;
  protected boolean _standAlone;
  protected boolean _modified;

  public GeneralTableEditor()
  {
    init();
  }

  /** Closing the window asks to save changed data. */
  protected void init()
  {
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { cancelButton(); }
    });
  }

  public void initialize(String[] columnNames, Vector rows)
  {
    _tableModel = new GeneralTableModel(columnNames);
    _tableModel.setEditable(true);
    _table = new RmaJTable(this);
    _table.setModel(_tableModel);
    setRows(rows);
    for (int col = 0; col < columnNames.length; col++)
      _table.getColumnModel().getColumn(col).setHeaderValue("<html>" + columnNames[col].replace("\n", "<br>") + "</html>");
    build();
  }

  public void setRows(Vector rows)
  {
    _tableModel.setRows(rows);
    _tableModel.addTableModelListener(e -> _modified = true);
    _modified = false;
  }

  public Vector getRows()
  {
    _table.commitEdit(true);
    return _tableModel.getRows();
  }

  protected void build()
  {
    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    getContentPane().add(_table.getScrollPane(), gbc);
    _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
    _cmdPanel.getButton("OK").setText("Save to Disk");
    _cmdPanel.addCmdPanelListener(e -> {
      if (e.getID() == ButtonCmdPanel.OK_BUTTON) okayButton(); else cancelButton();
    });
    gbc.gridy = 2;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(2, 2, 2, 2);
    getContentPane().add(_cmdPanel, gbc);
    buildMenu();
  }

  protected void buildMenu()
  {
    _menuBar = new JMenuBar();
    buildFileMenu();
    buildEditMenu();
    setJMenuBar(_menuBar);
  }

  protected void buildFileMenu()
  {
    _fileMenu = new JMenu("File");
    JMenuItem save = new JMenuItem("Save");
    save.addActionListener(e -> save(true));
    _fileMenu.add(save);
    JMenuItem close = new JMenuItem("Close");
    close.addActionListener(e -> cancelButton());
    _fileMenu.add(close);
    _menuBar.add(_fileMenu);
  }

  protected void buildEditMenu()
  {
    _editMenu = new JMenu("Edit");
  }

  protected void okayButton() { save(true); }

  protected void cancelButton()
  {
    if (checkForChangedData()) close();
  }

  /** True when the window may close: nothing changed, or the user saved or dropped the changes. */
  protected boolean checkForChangedData()
  {
    if (_table != null) _table.commitEdit(true);
    if (!_modified) return true;
    int answer = JOptionPane.showConfirmDialog(this, "Save changes?", getTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
    if (answer == JOptionPane.YES_OPTION) return save(true);
    return answer == JOptionPane.NO_OPTION;
  }

  public void close()
  {
    if (_standAlone) System.exit(0);
    dispose();
  }

  /** Saves through saveData; with showMessage a failure is reported. */
  protected boolean save(boolean showMessage)
  {
    boolean ok = saveData();
    if (ok) _modified = false;
    else if (showMessage) JOptionPane.showMessageDialog(this, "The data was not saved.", getTitle(), JOptionPane.WARNING_MESSAGE);
    return ok;
  }

  /** Writes the rows to the editor's file, tab-separated; without a file, asks for one. */
  public boolean saveData()
  {
    if (_file == null) {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return false;
      _file = chooser.getSelectedFile();
    }
    try (PrintWriter out = new PrintWriter(new FileWriter(_file))) {
      for (Object row : getRows()) out.println(String.join("\t", (String[]) row).replaceAll("\t+$", ""));
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  protected Vector readFile(File file) { return new Vector(); }
}
