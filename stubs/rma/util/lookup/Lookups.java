// Stand-in for the host's service registry: answers what the host registered under a path, or nothing.
package rma.util.lookup;

import java.util.HashMap;
import java.util.Map;

public final class Lookups
{
  private static final Map<String, Object> REGISTRY = new HashMap<>();

  private Lookups() {}

  /** Registers the service under the path, in place of the one before. */
  public static synchronized void register(String path, Object service)
  {
    REGISTRY.put(path, service);
  }

  public static Lookup forPath(String path) { return new Lookup(path); }

  public static final class Lookup
  {
    private final String _path;

    private Lookup(String path) { _path = path; }

    /** The service registered under the path when it is of that type, else null. */
    public <T> T lookup(Class<T> type)
    {
      synchronized (Lookups.class) {
        Object o = REGISTRY.get(_path);
        return type.isInstance(o) ? type.cast(o) : null;
      }
    }
  }
}
