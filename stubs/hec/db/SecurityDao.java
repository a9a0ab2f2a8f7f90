// Stand-in for the security DAO: the user's offices and write privileges, read from the privilege table.
package hec.db;

import java.sql.Connection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SecurityDao extends AbstractDao
{
  public SecurityDao(DataAccessFactory factory, Connection conn)
  {
    super(factory, conn);
  }

  /** Whether the factory's office may write. */
  public boolean canWrite() throws DbIoException
  {
    List<List<Object>> rows = query("SELECT can_write FROM privilege WHERE office_id = ?", _factory.getOfficeId()).getRows();
    return !rows.isEmpty() && Boolean.TRUE.equals(rows.get(0).get(0));
  }

  /** The offices the (single stand-in) user holds privileges in; both arguments are not used. */
  public UserPrivilegeGroups getAssignedUserPrivilegeGroups(String user, String officeId) throws DbIoException
  {
    Set<String> offices = new LinkedHashSet<>();
    for (List<Object> row : query("SELECT office_id FROM privilege ORDER BY office_id").getRows()) offices.add((String) row.get(0));
    return new UserPrivilegeGroups(offices);
  }

  /** Whether the user may write in the office of the time-series id (the factory's office when it has none). */
  public boolean canWriteTimeSeries(hec.data.tx.DescriptionTx tx) throws DbIoException
  {
    String office = tx.getOfficeId() != null ? tx.getOfficeId() : _factory.getOfficeId();
    List<List<Object>> rows = query("SELECT can_write FROM privilege WHERE office_id = ?", office).getRows();
    return !rows.isEmpty() && Boolean.TRUE.equals(rows.get(0).get(0));
  }
}
