/*
 * Forwards every change to the confirmation text field (insert, remove or attribute change) to
 * CascadeDeleteOptionPane, so its OK button is re-evaluated against the current text.
 */
package hec.dataui.delete;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DeleteTextListener implements DocumentListener
{
  final CascadeDeleteOptionPane pane;

  DeleteTextListener(final CascadeDeleteOptionPane pane)
  {
    this.pane = pane;
  }

  @Override
  public void insertUpdate(final DocumentEvent e)
  {
    CascadeDeleteOptionPane.refreshOkButton(pane);
  }

  @Override
  public void removeUpdate(final DocumentEvent e)
  {
    CascadeDeleteOptionPane.refreshOkButton(pane);
  }

  @Override
  public void changedUpdate(final DocumentEvent e)
  {
    CascadeDeleteOptionPane.refreshOkButton(pane);
  }
}
