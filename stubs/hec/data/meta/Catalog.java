// Stand-in for the metadata catalog: a plain table of named columns with visible flags, rows, listeners and an in-memory query.
package hec.data.meta;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Catalog
{
  private final String[] _columnNames;
  private final boolean[] _visible;
  private final List<List<Object>> _rows;
  private final List<CatalogListener> _listeners = new ArrayList<>();
  private boolean _reOrder;

  public Catalog(String[] columnNames, List<List<Object>> rows)
  {
    _columnNames = columnNames;
    _visible = new boolean[columnNames.length];
    Arrays.fill(_visible, true);
    _rows = rows;
  }

  public void addListener(CatalogListener l) { _listeners.add(l); }

  public int getNumColumns() { return _columnNames.length; }

  public String[] getColumnNames() { return _columnNames; }

  /** Null: the column names serve as headers. */
  public String[] getColumnNameHeaders() { return null; }

  public boolean[] getVisible() { return _visible; }

  public int getNumVisibleColumns()
  {
    int n = 0;
    for (boolean v : _visible) if (v) n++;
    return n;
  }

  public List<List<Object>> getRows() { return _rows; }

  public int getColumnIndex(String name)
  {
    for (int i = 0; i < _columnNames.length; i++) if (_columnNames[i].equalsIgnoreCase(name)) return i;
    return -1;
  }

  public boolean needToReOrder() { return _reOrder; }

  /** Sorts the rows by their columns in order, as text. */
  public void reOrder()
  {
    Comparator<List<Object>> byColumns = (a, b) -> {
      for (int i = 0; i < _columnNames.length; i++) {
        int c = String.valueOf(a.get(i)).compareTo(String.valueOf(b.get(i)));
        if (c != 0) return c;
      }
      return 0;
    };
    _rows.sort(byColumns);
    _reOrder = false;
  }

  public List getRow(int row)
  {
    if (_reOrder) reOrder();
    return _rows.get(row);
  }

  /** The first row whose leading columns equal the given values, or -1. */
  public int getRowIndex(List row)
  {
    if (_reOrder) reOrder();
    for (int i = 0; i < _rows.size(); i++) {
      if (row.size() <= _columnNames.length && _rows.get(i).subList(0, row.size()).equals(row)) return i;
    }
    return -1;
  }

  /** Whether a row equals the given one (all columns), or starts with its values. */
  public boolean contains(List row, boolean checkAllColumns)
  {
    return checkAllColumns ? _rows.contains(row) : getRowIndex(row) >= 0;
  }

  /** Adds the other catalog's rows; they are sorted in on the next read. */
  public Catalog merge(Catalog other)
  {
    if (other == null) return this;
    _rows.addAll(other._rows);
    _reOrder = true;
    for (CatalogListener l : _listeners) l.dataChanged();
    return this;
  }

  /** A new catalog holding the rows that satisfy the template's conditional. */
  public Catalog executeQuery(CatalogTemplate template) throws SQLException
  {
    if (_reOrder) reOrder();
    Conditional c = template == null ? null : template.getConditional();
    List<List<Object>> rows = new ArrayList<>();
    for (List<Object> row : _rows) if (c == null || c.accept(this, row)) rows.add(row);
    Catalog result = new Catalog(_columnNames, rows);
    System.arraycopy(_visible, 0, result._visible, 0, _visible.length);
    result._conditional = c;
    return result;
  }

  private Conditional _conditional;

  /** The conditional of the query that gave this catalog (null: none). */
  public Conditional getConditional() { return _conditional; }

  public void setConditional(Conditional conditional) { _conditional = conditional; }
}
