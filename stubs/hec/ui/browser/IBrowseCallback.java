// Stand-in for the host's browser callback: receives the names chosen in a browser.
package hec.ui.browser;

import java.util.Vector;

public interface IBrowseCallback
{
  void replacePathnames(Vector pathnames);
}
