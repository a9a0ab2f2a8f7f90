// Stand-in for the security layer's privilege groups of a user: the offices they are held in.
package hec.db;

import java.util.Set;

public class UserPrivilegeGroups
{
  private final Set<String> _officeIds;

  public UserPrivilegeGroups(Set<String> officeIds)
  {
    _officeIds = officeIds;
  }

  public Set<String> getGroupOfficeIdSet()
  {
    return _officeIds;
  }
}
