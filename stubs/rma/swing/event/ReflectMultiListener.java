// Stand-in for the toolkit's reflective listener: an event from a registered source calls the named no-argument method of its target.
package rma.swing.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

public class ReflectMultiListener implements ActionListener, ItemListener
{
  private final Map<Object, Object[]> _calls = new IdentityHashMap<>();

  /** Registers the call for events of the source; returns this listener. */
  public ReflectMultiListener add(Object target, Object source, String methodName)
  {
    _calls.put(source, new Object[] {target, methodName});
    return this;
  }

  @Override
  public void actionPerformed(ActionEvent e) { call(e.getSource()); }

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() == ItemEvent.SELECTED) call(e.getSource());
  }

  private void call(Object source)
  {
    Object[] call = _calls.get(source);
    if (call == null) return;
    for (Class<?> c = call[0].getClass(); c != null; c = c.getSuperclass()) {
      try {
        Method m = c.getDeclaredMethod((String) call[1]);
        m.setAccessible(true);
        m.invoke(call[0]);
        return;
      } catch (NoSuchMethodException e) {
        // look in the superclass
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Calling " + call[1], e.getCause() != null ? e.getCause() : e);
      }
    }
    throw new IllegalStateException("No method " + call[1] + "() in " + call[0].getClass().getName());
  }
}
