// Stand-in for a catalog condition on one column: "=", "<>" / "!=" or "LIKE" (with % and _).
package hec.data.meta;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

public class ConditionalLeaf implements Conditional
{
  private final String _column;
  private final String _op;
  private final Object _value;

  public ConditionalLeaf(String column, String op, Object value)
  {
    _column = column;
    _op = op.trim().toUpperCase();
    _value = value;
  }

  @Override
  public boolean accept(Catalog catalog, List<?> row) throws SQLException
  {
    int col = catalog.getColumnIndex(_column);
    if (col < 0) throw new SQLException("Unknown column " + _column);
    Object cell = row.get(col);
    String a = cell == null ? null : cell.toString();
    String b = _value == null ? null : _value.toString();
    switch (_op) {
      case "=": return a == null ? b == null : a.equals(b);
      case "<>":
      case "!=": return a == null ? b != null : !a.equals(b);
      case "LIKE":
        return a != null && b != null && Pattern.matches(("\\Q" + b + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), a);
      default: throw new SQLException("Unsupported operator " + _op);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof ConditionalLeaf && _column.equalsIgnoreCase(((ConditionalLeaf) o)._column)
        && _op.equals(((ConditionalLeaf) o)._op) && java.util.Objects.equals(_value, ((ConditionalLeaf) o)._value);
  }

  @Override
  public int hashCode() { return _column.toLowerCase().hashCode(); }
}
