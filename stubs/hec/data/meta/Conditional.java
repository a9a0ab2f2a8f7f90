// Stand-in for a catalog query condition, evaluated on one catalog row.
package hec.data.meta;

import java.sql.SQLException;
import java.util.List;

public interface Conditional
{
  boolean accept(Catalog catalog, List<?> row) throws SQLException;

  /** Whether this condition is, or joins, the other one. */
  default boolean contains(Conditional other) { return equals(other); }
}
