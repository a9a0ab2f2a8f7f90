// Stand-in for the toolkit's dialog.
package rma.swing;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class RmaJDialog extends JDialog
{
  public RmaJDialog() {}

  public RmaJDialog(Frame owner, boolean modal) { super(owner, modal); }

  public void registerEscapeKey(boolean register) { registerKey(KeyEvent.VK_ESCAPE, register, false); }

  public void registerEnterKey(boolean register) { registerKey(KeyEvent.VK_ENTER, register, true); }

  private void registerKey(int key, boolean register, boolean ok)
  {
    KeyStroke stroke = KeyStroke.getKeyStroke(key, 0);
    if (!register) {
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(stroke);
      return;
    }
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, stroke);
    getRootPane().getActionMap().put(stroke, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (ok) okPressed(); else cancelPressed();
      }
    });
  }

  /** Called by the Enter key when registered. */
  public void okPressed() {}

  /** Called by the Escape key when registered. */
  public void cancelPressed() {}

  /** Centres the dialog on its owner. */
  public void setLocation() { setLocationRelativeTo(getOwner()); }
}
