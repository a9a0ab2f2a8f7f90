// Stand-in for the GUI toolkit's command-panel listener.
package rma.swing;

import java.awt.event.ActionEvent;

public interface ButtonCmdPanelListener
{
  void buttonCmdActionPerformed(ActionEvent e);
}
