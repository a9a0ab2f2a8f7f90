// Stand-in for the model of the utility table editor: rows of String arrays under the given column names.
package hec.util;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GeneralTableModel extends AbstractTableModel
{
  protected String[] _columnNames;
  protected Vector<String[]> _rows = new Vector<>();
  protected boolean _editable;

  public GeneralTableModel(String[] columnNames) { _columnNames = columnNames; }

  public void setEditable(boolean editable) { _editable = editable; }

  public void setRows(Vector rows)
  {
    _rows = new Vector<>();
    for (Object r : rows) _rows.add((String[]) r);
    fireTableDataChanged();
  }

  /** The table's own row arrays, every cell non-null. */
  public Vector getRows()
  {
    for (int r = 0; r < _rows.size(); r++) {
      String[] row = _rows.get(r);
      if (row.length < getColumnCount()) _rows.set(r, row = java.util.Arrays.copyOf(row, getColumnCount()));
      for (int c = 0; c < row.length; c++) if (row[c] == null) row[c] = "";
    }
    return _rows;
  }

  public int getRowCount() { return _rows.size(); }

  public int getColumnCount() { return _columnNames.length; }

  public String getColumnName(int col) { return _columnNames[col]; }

  public boolean isCellEditable(int row, int col) { return _editable; }

  public Object getValueAt(int row, int col)
  {
    String[] r = _rows.get(row);
    return col < r.length ? r[col] : null;
  }

  public void setValueAt(Object value, int row, int col)
  {
    String[] r = _rows.get(row);
    if (col >= r.length) _rows.set(row, r = java.util.Arrays.copyOf(r, col + 1));
    r[col] = value == null ? "" : value.toString();
    fireTableCellUpdated(row, col);
  }
}
