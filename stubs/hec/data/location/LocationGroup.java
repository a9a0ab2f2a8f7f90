// Stand-in for a location group: a group id in a category, owned by an office.
package hec.data.location;

public class LocationGroup
{
  private final LocationCategory _category;
  private final String _id;
  private final String _officeId;

  public LocationGroup(String categoryId, String id, String officeId)
  {
    _category = new LocationCategory(categoryId);
    _id = id;
    _officeId = officeId;
  }

  public String getCategoryId() { return _category.getId(); }

  public String getId() { return _id; }

  public String getDbOfficeId() { return _officeId; }

  public LocationCategory getCategoryRef() { return _category; }

  public LocationGroup getLocationGroupRef() { return this; }

  /** The same "category-group" text as Alternative.getAgencyId. */
  @Override
  public String toString() { return getCategoryId() + "-" + _id; }
}
