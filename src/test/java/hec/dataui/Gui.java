package hec.dataui;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import rma.swing.RmaJCheckBox;
import rma.swing.RmaJCheckBoxList;
import rma.swing.RmaJLatitudeComponent;

/** Test helpers of all screens: work on the event thread, wait with a bound, find components and windows, reach fields, answer modal dialogs. */
public final class Gui
{
  public interface Task<T> { T run() throws Exception; }

  public interface Step { void run() throws Exception; }

  /** The messages of the option panes answered so far. */
  public static final StringBuffer SEEN = new StringBuffer();

  private Gui() {}

  /** Runs the task on the event thread (at once, if already on it) and gives its result, or throws what it threw. */
  @SuppressWarnings("unchecked")
  public static <T> T edt(Task<T> task) throws Exception
  {
    // On the event thread invokeAndWait throws an Error, so the task runs directly here.
    if (SwingUtilities.isEventDispatchThread()) return task.run();
    // Slot 0 holds the result and slot 1 what the task threw; the lambda cannot assign locals.
    Object[] result = new Object[2];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = task.run();
      } catch (Throwable e) {
        result[1] = e;
      }
    });
    // Errors such as a failed assertion are rethrown unchanged; anything else a task throws is an
    // Exception.
    if (result[1] instanceof Error) throw (Error) result[1];
    if (result[1] != null) throw (Exception) result[1];
    return (T) result[0];
  }

  public static void run(Step step) throws Exception
  {
    edt(() -> { step.run(); return null; });
  }

  /** Disposes every window. */
  public static void closeAll() throws Exception
  {
    run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  /** Waits up to 15 seconds for the condition, checked on the event thread. */
  public static void waitFor(Task<Boolean> condition) throws Exception
  {
    long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
    // The condition is read on the event thread, while the sleep is on the calling thread so the
    // event thread keeps handling events between checks.
    while (!edt(condition)) {
      // fail throws, so the loop ends here after 15 seconds.
      if (System.nanoTime() > end) fail("timed out");
      Thread.sleep(20);
    }
  }

  /** A field of the object, also a private or inherited one. */
  public static Object field(Object o, String name) throws Exception
  {
    // getDeclaredField sees only the class's own fields, so each superclass is tried in turn and
    // the nearest declaration wins.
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

  /** Types, picks or ticks the value into the named field of the form. */
  public static void put(Object form, String name, Object value) throws Exception
  {
    Object c = field(form, name);
    // The value must suit the component: a String for text, a Double for latitude, a Boolean for
    // anything else, which must be a button; otherwise a ClassCastException follows.
    if (c instanceof JTextComponent) ((JTextComponent) c).setText((String) value);
    else if (c instanceof JComboBox) ((JComboBox<?>) c).setSelectedItem(value);
    else if (c instanceof RmaJLatitudeComponent) ((RmaJLatitudeComponent) c).setValue((Double) value);
    else ((AbstractButton) c).setSelected((Boolean) value);
  }

  /** The value of the named field of the form. */
  public static Object get(Object form, String name) throws Exception
  {
    Object c = field(form, name);
    if (c instanceof JTextComponent) return ((JTextComponent) c).getText();
    if (c instanceof JComboBox) return ((JComboBox<?>) c).getSelectedItem();
    if (c instanceof RmaJLatitudeComponent) return ((RmaJLatitudeComponent) c).doubleValue();
    return ((AbstractButton) c).isSelected();
  }

  /** The first component of the type inside, depth first; with a text, the first such button with that text. */
  @SuppressWarnings("unchecked")
  public static <T extends Component> T find(Container in, Class<T> type, String text)
  {
    for (Component c : in.getComponents()) {
      // "&&" binds before "||": with a text, only buttons of the type match.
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
      // A match is searched inside too, so nested matches follow their container.
      if (c instanceof Container) all.addAll(findAll((Container) c, type));
    }
    return all;
  }

  /** The item of the menu bar with that text. */
  public static JMenuItem menu(JMenuBar bar, String text)
  {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      // Only the direct items of each menu are searched, not the items inside submenus.
      for (Component c : bar.getMenu(i).getMenuComponents()) {
        if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
      }
    }
    return null;
  }

  /** The showing window of that type, or null. */
  public static <T extends Window> T window(Class<T> type)
  {
    return window(type, w -> true);
  }

  /** The showing window of that type that passes the test, or null. */
  public static <T extends Window> T window(Class<T> type, Predicate<T> which)
  {
    // Only showing windows count; the first in Window.getWindows order is returned.
    for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) return type.cast(w);
    return null;
  }

  /** Waits, with a bound, for a showing window of that type that passes the test. */
  public static <T extends Window> T showing(Class<T> type, Predicate<T> which) throws Exception
  {
    waitFor(() -> window(type, which) != null);
    return edt(() -> window(type, which));
  }

  /** Waits, with a bound, for a showing file chooser. */
  public static JFileChooser chooser() throws Exception
  {
    Window window = showing(Window.class, w -> find(w, JFileChooser.class, null) != null);
    return edt(() -> find(window, JFileChooser.class, null));
  }

  /** Chooses the item of the menu bar, and in the filter dialog it opens, if an entry is given, unticks All, ticks the entry and presses Filter. */
  public static void filter(JMenuBar bar, String menuItem, String entry) throws Exception
  {
    run(() -> {
      menu(bar, menuItem).doClick();
      if (entry == null) return;
      // The filter dialog is taken to be the showing non-modal one.
      Dialog dialog = window(Dialog.class, d -> !d.isModal());
      RmaJCheckBox all = find(dialog, RmaJCheckBox.class, "All");
      // All is unticked first so that only the entry ends up ticked.
      if (all.isSelected()) all.doClick();
      RmaJCheckBoxList list = find(dialog, RmaJCheckBoxList.class, null);
      for (int i = 0; i < list.getModel().getSize(); i++) {
        if (entry.equals(list.getModel().getElementAt(i).toString())) {
          Rectangle r = list.getCellBounds(i, i);
          // A press 4 pixels inside the entry's cell ticks it as a click would.
          list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 4, r.y + 4, 1, false));
        }
      }
      find(dialog, JButton.class, "Filter").doClick();
    });
  }

  /** Answers the coming modal dialogs in turn, one step each, from a timer on the event thread. */
  @SafeVarargs
  public static void answer(Consumer<Window>... steps)
  {
    Deque<Consumer<Window>> left = new ArrayDeque<>(Arrays.asList(steps));
    // Windows already open count as answered, so only dialogs opened after this call are answered.
    Set<Window> done = new HashSet<>(Arrays.asList(Window.getWindows()));
    Timer t = new Timer(30, null);
    t.setCoalesce(false);
    t.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        // done.add fails for a dialog already answered, so each dialog gets exactly one step.
        if (!(w instanceof Dialog) || !((Dialog) w).isModal() || !w.isShowing() || !done.add(w)) continue;
        JOptionPane pane = find(w, JOptionPane.class, null);
        if (pane != null) SEEN.append(pane.getMessage()).append('|');
        left.pop().accept(w);
        // After the last step the timer stops; later dialogs are left to the test.
        if (left.isEmpty()) t.stop();
        // One dialog per tick, so steps are taken in the order the dialogs appear.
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

  /** Answers the next modal dialog: types the text into its field, if given, and presses the button. */
  public static final class Answer
  {
    private final CompletableFuture<String> _text = new CompletableFuture<>();

    public Answer(String button, String typed)
    {
      answer(w -> {
        if (typed != null) find(w, JTextComponent.class, null).setText(typed);
        // The texts are read before the press, since pressing may close the dialog.
        _text.complete(texts(w, new StringBuilder()).toString());
        press(button).accept(w);
      });
    }

    private static StringBuilder texts(Container c, StringBuilder s)
    {
      for (Component child : c.getComponents()) {
        if (child instanceof JLabel) s.append(((JLabel) child).getText()).append('|');
        if (child instanceof AbstractButton) s.append(((AbstractButton) child).getText()).append('|');
        if (child instanceof Container) texts((Container) child, s);
      }
      return s;
    }

    /** The labels and buttons of the dialog answered. */
    public String text() throws Exception
    {
      // Throws TimeoutException if no dialog was answered within 10 seconds.
      return _text.get(10, TimeUnit.SECONDS);
    }
  }
}
