// Stand-in for a location alternative (alias): an alias id in a location category and group.
package hec.data.location;

public class Alternative
{
  /** The agency id of an alternative whose category or group is not set; callers compare by reference. */
  public static final String UNDEFINED = new String("");
  /** One slot per alternative a location may hold. */
  public static final String[] ALTERNATIVES = new String[16];

  private String _categoryId = UNDEFINED;
  private String _groupId = UNDEFINED;
  private String _aliasId;
  private String _aliasPublicName;
  private String _aliasLongName;

  /** "category-group", or UNDEFINED itself while either is unset. */
  public String getAgencyId()
  {
    if (_categoryId == UNDEFINED || _groupId == UNDEFINED) return UNDEFINED;
    return _categoryId + "-" + _groupId;
  }

  public String getCategoryId() { return _categoryId; }

  public void setCategoryId(String categoryId) { _categoryId = categoryId; }

  public String getLocationGroupId() { return _groupId; }

  public void setLocationGroupId(String groupId) { _groupId = groupId; }

  public String getAliasId() { return _aliasId; }

  public void setAliasId(String aliasId) { _aliasId = aliasId; }

  public String getAliasPublicName() { return _aliasPublicName; }

  public String getAliasLongName() { return _aliasLongName; }
}
