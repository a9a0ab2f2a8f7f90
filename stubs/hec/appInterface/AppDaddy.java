// Stand-in for the host application's registry: one plain object stands for the running host.
package hec.appInterface;

public final class AppDaddy
{
  private static final Object APP = new Object();

  private AppDaddy() {}

  public static Object getApp() { return APP; }
}
