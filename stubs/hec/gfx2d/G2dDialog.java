// Stand-in for the plot library's plot dialog.
package hec.gfx2d;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;

public class G2dDialog extends JDialog
{
  public G2dDialog(Frame parent, String title, boolean modal, Vector containers)
  {
    super(parent, title, modal);
  }
}
