package hec.dataui.location.awt;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import rma.swing.RmaJLatitudeComponent;

/** Test helpers: work on the event thread, wait with a bound, reach fields, answer modal dialogs. */
final class Gui
{
  interface Task<T> { T run() throws Exception; }

  interface Step { void run() throws Exception; }

  private Gui() {}

  @SuppressWarnings("unchecked")
  static <T> T edt(Task<T> task) throws Exception
  {
    if (SwingUtilities.isEventDispatchThread()) return task.run();
    Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = task.run();
      } catch (Exception e) {
        result[1] = e;
      }
    });
    if (result[1] != null) throw (Exception) result[1];
    return (T) result[0];
  }

  static void run(Step step) throws Exception
  {
    edt(() -> { step.run(); return null; });
  }

  static void waitFor(Task<Boolean> condition) throws Exception
  {
    long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
    while (!edt(condition)) {
      if (System.nanoTime() > end) fail("timed out");
      Thread.sleep(20);
    }
  }

  static Object field(Object o, String name) throws Exception
  {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        // superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Types, picks or ticks the value into the named field of the form. */
  static void put(Object form, String name, Object value) throws Exception
  {
    Object c = field(form, name);
    if (c instanceof JTextComponent) ((JTextComponent) c).setText((String) value);
    else if (c instanceof JComboBox) ((JComboBox<?>) c).setSelectedItem(value);
    else if (c instanceof RmaJLatitudeComponent) ((RmaJLatitudeComponent) c).setValue((Double) value);
    else ((AbstractButton) c).setSelected((Boolean) value);
  }

  static Object get(Object form, String name) throws Exception
  {
    Object c = field(form, name);
    if (c instanceof JTextComponent) return ((JTextComponent) c).getText();
    if (c instanceof JComboBox) return ((JComboBox<?>) c).getSelectedItem();
    if (c instanceof RmaJLatitudeComponent) return ((RmaJLatitudeComponent) c).doubleValue();
    return ((AbstractButton) c).isSelected();
  }

  @SuppressWarnings("unchecked")
  static <T extends Component> T find(Container in, Class<T> type, String text)
  {
    for (Component c : in.getComponents()) {
      if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) return (T) c;
      if (c instanceof Container) {
        T t = find((Container) c, type, text);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Answers the next modal dialog: types the text into its field, if given, and presses the button. */
  static final class Answer implements ActionListener
  {
    private final String _button;
    private final String _typed;
    private final Timer _timer = new Timer(30, this);
    private final CountDownLatch _done = new CountDownLatch(1);
    private final StringBuilder _text = new StringBuilder();

    Answer(String button, String typed)
    {
      _button = button;
      _typed = typed;
      _timer.start();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      for (Window w : Window.getWindows()) {
        if (!(w instanceof Dialog) || !((Dialog) w).isModal() || !w.isShowing()) continue;
        _timer.stop();
        if (_typed != null) find(w, JTextComponent.class, null).setText(_typed);
        collect(w);
        find(w, AbstractButton.class, _button).doClick();
        _done.countDown();
        return;
      }
    }

    private void collect(Container c)
    {
      for (Component child : c.getComponents()) {
        if (child instanceof JLabel) _text.append(((JLabel) child).getText()).append('|');
        if (child instanceof AbstractButton) _text.append(((AbstractButton) child).getText()).append('|');
        if (child instanceof Container) collect((Container) child);
      }
    }

    /** The texts of the dialog answered. */
    String text() throws InterruptedException
    {
      assertTrue("no dialog", _done.await(10, TimeUnit.SECONDS));
      return _text.toString();
    }
  }
}
