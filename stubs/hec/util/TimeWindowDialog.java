// Stand-in for the host's time window dialog: start and end date/time fields, a "retain" box kept in the preferences, OK/Apply/Cancel; observers hear "timesUpdated".
package hec.util;

import hec.heclib.util.HecTime;
import hec.heclib.util.booleanContainer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Observer;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.swing.ButtonCmdPanel;

public class TimeWindowDialog extends JDialog
{
  protected JCheckBox _retainCheckBox = new JCheckBox("Retain time window");
  private final JTextField[] _fields = new JTextField[4];
  private final Preferences _prefs;
  private final ObservableClass _observable = new ObservableClass();
  private final HecTime _start = new HecTime();
  private final HecTime _end = new HecTime();

  /** The last flag is not used by this stand-in. */
  public TimeWindowDialog(Frame parent, String title, Preferences prefs, boolean modal, boolean unused)
  {
    super(parent, title, modal);
    _prefs = prefs;
    getTimeWindow(_start, _end, prefs);
    JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
    String[] labels = {"Start Date:", "Start Time:", "End Date:", "End Time:"};
    for (int i = 0; i < 4; i++) {
      HecTime t = i < 2 ? _start : _end;
      _fields[i] = new JTextField(i % 2 == 0 ? t.date(7) : t.time(), 10);
      p.add(new JLabel(labels[i]));
      p.add(_fields[i]);
    }
    _retainCheckBox.setSelected(prefs.getBoolean("RetainSetting", false));
    p.add(_retainCheckBox);
    ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.APPLY_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
    buttons.addCmdPanelListener(e -> {
      if (e.getID() == ButtonCmdPanel.CANCEL_BUTTON || apply() && e.getID() == ButtonCmdPanel.OK_BUTTON) setVisible(false);
    });
    add(p, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    pack();
  }

  /** Takes the typed window; false (with a warning) when it is not valid. */
  private boolean apply()
  {
    HecTime st = new HecTime(_fields[0].getText(), _fields[1].getText());
    HecTime et = new HecTime(_fields[2].getText(), _fields[3].getText());
    if (!st.isDefined() || !et.isDefined() || !st.lessThan(et)) {
      JOptionPane.showMessageDialog(this, "Invalid time window", "", JOptionPane.WARNING_MESSAGE);
      return false;
    }
    _start.set(st);
    _end.set(et);
    if (_retainCheckBox.isSelected())
      saveTimes(0, st.value() / 1440, st.value() % 1440, et.value() / 1440, et.value() % 1440);
    else
      _prefs.putBoolean("RetainSetting", false);
    _observable.notifyObservers(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "timesUpdated"));
    return true;
  }

  /** Keeps the window in the preferences (days and minutes of the day). */
  public void saveTimes(int timezoneOffset, int beginDate, int beginTime, int endDate, int endTime)
  {
    _prefs.putBoolean("RetainSetting", true);
    _prefs.put("startTime", new HecTime(beginDate * 1440 + beginTime, 1).dateAndTime());
    _prefs.put("endTime", new HecTime(endDate * 1440 + endTime, 1).dateAndTime());
  }

  /** Fills the times from the retained window of the preferences; 0 = retained, -1 = none. */
  public static int getTimeWindow(HecTime start, HecTime end, Preferences prefs)
  {
    if (prefs == null || !prefs.getBoolean("RetainSetting", false)) return -1;
    start.set(prefs.get("startTime", ""));
    end.set(prefs.get("endTime", ""));
    return 0;
  }

  /** The window last applied; changed tells whether one was applied. */
  public void getTimeWindow(HecTime start, HecTime end, booleanContainer changed)
  {
    start.set(_start);
    end.set(_end);
    changed.value = _start.isDefined();
  }

  public void addObserver(Observer o) { _observable.addObserver(o); }
}
