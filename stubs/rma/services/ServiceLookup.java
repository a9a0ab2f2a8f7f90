// Stand-in for the host's service lookup: the user's display unit system (0 = as stored), which the host may set.
package rma.services;

public final class ServiceLookup
{
  private static final UnitsDisplayService UNITS = new UnitsDisplayService();

  private ServiceLookup() {}

  public static UnitsDisplayService getUnitsDisplayService() { return UNITS; }

  public static class UnitsDisplayService
  {
    private int _system;

    public int getDisplayUnitsSystem() { return _system; }

    public void setDisplayUnitsSystem(int system) { _system = system; }
  }
}
