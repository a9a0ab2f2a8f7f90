// Stand-in for the plot library's mouse adapter of an editable plot; it listens on the panel it is given.
package hec.gfx2d;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class G2dEditAdapter extends MouseAdapter
{
  public G2dEditAdapter(G2dEditComponent component, JPanel panel)
  {
    panel.addMouseListener(this);
    panel.addMouseMotionListener(this);
  }

  protected boolean pressedButton1(MouseEvent e) { return SwingUtilities.isLeftMouseButton(e); }

  protected boolean pressedButton3(MouseEvent e) { return SwingUtilities.isRightMouseButton(e); }
}
