package hec.dataui.summary.awt;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Test helpers: work on the event thread, wait with a bound, find components, answer modal dialogs. */
public final class Gui
{
  public interface Task<T> { T run() throws Exception; }

  public interface Step { void run() throws Exception; }

  /** The messages of the option panes answered so far. */
  public static final StringBuffer SEEN = new StringBuffer();

  private Gui() {}

  @SuppressWarnings("unchecked")
  public static <T> T edt(Task<T> task) throws Exception
  {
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

  public static void run(Step step) throws Exception
  {
    edt(() -> { step.run(); return null; });
  }

  public static void waitFor(Task<Boolean> condition) throws Exception
  {
    long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
    while (!edt(condition)) {
      if (System.nanoTime() > end) fail("timed out");
      Thread.sleep(20);
    }
  }

  /** A field of the object, also a private or inherited one. */
  public static Object field(Object o, String name) throws Exception
  {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        // superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  @SuppressWarnings("unchecked")
  public static <T extends Component> T find(Container in, Class<T> type, String text)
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

  @SuppressWarnings("unchecked")
  public static <T extends Component> List<T> findAll(Container in, Class<T> type)
  {
    List<T> all = new ArrayList<>();
    for (Component c : in.getComponents()) {
      if (type.isInstance(c)) all.add((T) c);
      if (c instanceof Container) all.addAll(findAll((Container) c, type));
    }
    return all;
  }

  /** The item of the menu bar with that text. */
  public static JMenuItem menu(JMenuBar bar, String text)
  {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      for (Component c : bar.getMenu(i).getMenuComponents()) {
        if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
      }
    }
    return null;
  }

  /** The showing window of that type, or null. */
  public static <T extends Window> T window(Class<T> type)
  {
    for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
    return null;
  }

  /** Answers the coming modal dialogs in turn, one step each, from a timer on the event thread. */
  @SafeVarargs
  public static void answer(Consumer<Window>... steps)
  {
    Deque<Consumer<Window>> left = new ArrayDeque<>(Arrays.asList(steps));
    Set<Window> done = new HashSet<>(Arrays.asList(Window.getWindows()));
    Timer t = new Timer(30, null);
    t.setCoalesce(false);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        if (!(w instanceof Dialog) || !((Dialog) w).isModal() || !w.isShowing() || !done.add(w)) continue;
        JOptionPane pane = find(w, JOptionPane.class, null);
        if (pane != null) SEEN.append(pane.getMessage()).append('|');
        left.pop().accept(w);
        if (left.isEmpty()) t.stop();
        return;
      }
    });
    t.start();
  }

  public static Consumer<Window> press(String button)
  {
    return w -> find(w, AbstractButton.class, button).doClick();
  }

  public static Consumer<Window> choose(File file)
  {
    return w -> {
      JFileChooser c = find(w, JFileChooser.class, null);
      c.setSelectedFile(file);
      c.approveSelection();
    };
  }
}
