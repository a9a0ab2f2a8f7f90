// Stand-in for two catalog conditions joined by AND or OR.
package hec.data.meta;

import java.sql.SQLException;
import java.util.List;

public class ConditionalNode implements Conditional
{
  private final Conditional _left;
  private final String _op;
  private final Conditional _right;

  public ConditionalNode(Conditional left, String op, Conditional right)
  {
    _left = left;
    _op = op.trim().toUpperCase();
    _right = right;
  }

  @Override
  public boolean accept(Catalog catalog, List<?> row) throws SQLException
  {
    if (_op.equals("AND")) return _left.accept(catalog, row) && _right.accept(catalog, row);
    if (_op.equals("OR")) return _left.accept(catalog, row) || _right.accept(catalog, row);
    throw new SQLException("Unsupported operator " + _op);
  }

  @Override
  public boolean contains(Conditional other)
  {
    return equals(other) || _left.contains(other) || _right.contains(other);
  }
}
