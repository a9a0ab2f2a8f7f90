// Stand-in for the GUI toolkit's command panel: a row of OK / Cancel / Apply / Close buttons chosen by bit flags.
package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonCmdPanel extends JPanel
{
  public static final int CLOSE_BUTTON = 1;
  public static final int APPLY_BUTTON = 2;
  public static final int CANCEL_BUTTON = 4;
  public static final int OK_BUTTON = 8;
  private static final int[] FLAGS = {OK_BUTTON, APPLY_BUTTON, CANCEL_BUTTON, CLOSE_BUTTON};
  private static final String[] NAMES = {"OK", "APPLY", "CANCEL", "CLOSE"};
  private static final String[] LABELS = {"OK", "Apply", "Cancel", "Close"};
  private final List<ButtonCmdPanelListener> _listeners = new ArrayList<>();

  public ButtonCmdPanel(int flags)
  {
    super(new FlowLayout(FlowLayout.RIGHT));
    for (int i = 0; i < FLAGS.length; i++) {
      if ((flags & FLAGS[i]) == 0) continue;
      JButton button = new JButton(LABELS[i]);
      button.setName(NAMES[i]);
      int id = FLAGS[i];
      String name = NAMES[i];
      button.addActionListener(e -> fire(new ActionEvent(this, id, name)));
      add(button);
    }
  }

  private void fire(ActionEvent e)
  {
    for (ButtonCmdPanelListener l : new ArrayList<>(_listeners)) l.buttonCmdActionPerformed(e);
  }

  public void addCmdPanelListener(ButtonCmdPanelListener l) { _listeners.add(l); }

  /** The button of that name ("OK", "APPLY", "CANCEL", "CLOSE") or of that label. */
  public JButton getButton(String name)
  {
    for (java.awt.Component c : getComponents()) {
      JButton b = (JButton) c;
      if (name.equalsIgnoreCase(b.getName()) || name.equals(b.getText())) return b;
    }
    return null;
  }
}
