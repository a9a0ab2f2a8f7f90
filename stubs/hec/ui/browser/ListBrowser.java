// Stand-in for the host's data browsers: a plain list to pick from, of the database's time-series ids or of a record-store file's records, handed back through replacePathnames.
package hec.ui.browser;

import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.heclib.dss.DSSPathAndFilename;
import hec.heclib.dss.HecDataManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ListBrowser implements IBrowserFactory
{
  private final DataAccessFactory _factory;
  private Map _initializer = new HashMap();
  private JDialog _dialog;
  private final JTextField _file = new JTextField(25);
  private final DefaultListModel<Object> _names = new DefaultListModel<>();
  private final JList<Object> _list = new JList<>(_names);

  /** Over the database's ids; with a null factory over the records of a store file typed into the browser. */
  public ListBrowser(DataAccessFactory factory)
  {
    _factory = factory;
    _initializer.put("title", factory != null ? "Database" : "Record Store");
    _initializer.put("selected_records", new Vector());
    _initializer.put("networked", false);
    _file.addActionListener(e -> load());
  }

  public Map getInitializer() { return _initializer; }

  public void setInitializer(Map initializer) { _initializer = initializer; }

  public void openBrowser(IBrowseCallback callback)
  {
    closeBrowser();
    Component owner = callback instanceof Component ? (Component) callback : null;
    _dialog = new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner), String.valueOf(_initializer.get("title")));
    if (_factory == null) {
      JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
      top.add(new JLabel("Record store:"));
      top.add(_file);
      _dialog.add(top, BorderLayout.NORTH);
    }
    _dialog.add(new JScrollPane(_list), BorderLayout.CENTER);
    JPanel buttons = new JPanel();
    JButton add = new JButton("Add");
    add.addActionListener(e -> callback.replacePathnames(new Vector<>(_list.getSelectedValuesList())));
    JButton close = new JButton("Close");
    close.addActionListener(e -> closeBrowser());
    buttons.add(add);
    buttons.add(close);
    _dialog.add(buttons, BorderLayout.SOUTH);
    load();
    _dialog.pack();
    _dialog.setLocationRelativeTo(owner);
    _dialog.setVisible(true);
  }

  public void closeBrowser()
  {
    if (_dialog != null) _dialog.dispose();
    _dialog = null;
  }

  /** Lists the names, selecting those of "selected_records". */
  private void load()
  {
    _names.clear();
    for (Object name : names()) _names.addElement(name);
    List<?> selected = (List<?>) _initializer.get("selected_records");
    List<Integer> rows = new ArrayList<>();
    for (int i = 0; i < _names.size(); i++) {
      if (selected != null && selected.contains(_names.get(i).toString())) rows.add(i);
    }
    _list.setSelectedIndices(rows.stream().mapToInt(Integer::intValue).toArray());
  }

  private List<Object> names()
  {
    List<Object> names = new ArrayList<>();
    try {
      if (_factory == null) {
        String file = _file.getText().trim();
        if (file.isEmpty()) return names;
        for (String pathname : HecDataManager.readStore(file).keySet()) {
          DSSPathAndFilename ref = new DSSPathAndFilename();
          ref.setFilename(file);
          ref.setPathname(pathname);
          names.add(ref);
        }
        return names;
      }
      Connection conn = _factory.getPooledConnection();
      try (PreparedStatement ps = conn.prepareStatement("SELECT t.ts_id FROM ts_id t JOIN location l ON l.location_code = t.location_code WHERE l.office_id = ? ORDER BY t.ts_id")) {
        ps.setString(1, _factory.getOfficeId());
        ResultSet rs = ps.executeQuery();
        while (rs.next()) names.add(rs.getString(1));
      } finally {
        _factory.closeConnection(conn, false);
      }
    } catch (IOException | SQLException | DbConnectionException e) {
      e.printStackTrace();
    }
    return names;
  }
}
