// Stand-in for the utility observable: notifyObservers marks the change itself.
package hec.util;

import java.util.Observable;

public class ObservableClass extends Observable
{
  public void notifyObservers(Object arg)
  {
    setChanged();
    super.notifyObservers(arg);
  }
}
