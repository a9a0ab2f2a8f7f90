// Stand-in for the toolkit's table model base: column names from m_columnNames, cells read-only.
package rma.swing.table;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractRmaTableModel extends AbstractTableModel
{
  protected String[] m_columnNames = new String[0];

  @Override
  public int getColumnCount() { return m_columnNames.length; }

  @Override
  public String getColumnName(int column) { return m_columnNames[column]; }

  /** Models that hold editable rows replace this. */
  public void deleteRow(int row)
  {
    throw new UnsupportedOperationException("Rows of " + getClass().getSimpleName() + " cannot be deleted");
  }

  /** Models that hold editable rows replace this. */
  public void insertRow(int row, java.util.Vector values)
  {
    throw new UnsupportedOperationException("Rows cannot be inserted into " + getClass().getSimpleName());
  }

  /** The unit system of the values (1 = English). */
  public int getUnitSystem() { return 1; }
}
