// Stand-in for a catalog query template: the conditional that selects rows.
package hec.data.meta;

public class CatalogTemplate
{
  private Conditional _conditional;

  public Conditional getConditional() { return _conditional; }

  public void setConditional(Conditional conditional) { _conditional = conditional; }
}
