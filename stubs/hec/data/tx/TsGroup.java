// Stand-in for a time-series group: category and group id of an office.
package hec.data.tx;

public class TsGroup
{
  private final String _categoryId;
  private final String _groupId;
  private final String _officeId;

  public TsGroup(String categoryId, String groupId, String officeId)
  {
    _categoryId = categoryId;
    _groupId = groupId;
    _officeId = officeId;
  }

  public String getCategoryId() { return _categoryId; }

  public String getId() { return _groupId; }

  public String getDbOfficeId() { return _officeId; }

  @Override
  public String toString() { return _categoryId + "-" + _groupId; }
}
