// Stand-in for the plot library's plot panel.
package hec.gfx2d;

import javax.swing.JPanel;

public class G2dPanel extends JPanel
{
  public boolean ignorePopupPlotEvent() { return false; }
}
