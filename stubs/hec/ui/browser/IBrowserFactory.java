// Stand-in for the host's data browser service: settings by key, open and close.
package hec.ui.browser;

import java.util.Map;

public interface IBrowserFactory
{
  Map getInitializer();

  void setInitializer(Map initializer);

  void openBrowser(IBrowseCallback callback);

  void closeBrowser();
}
