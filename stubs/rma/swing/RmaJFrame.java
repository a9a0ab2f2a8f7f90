// Stand-in for the toolkit's frame: a JFrame with a modified flag that edits of its fields set.
package rma.swing;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class RmaJFrame extends JFrame
{
  private boolean _modified;
  private boolean _ignoreModifiedEvents;

  public void setModified(boolean modified) { _modified = modified; }

  public boolean isModified() { return _modified; }

  public void setIgnoreModifiedEvents(boolean ignore) { _ignoreModifiedEvents = ignore; }

  /** Called by the toolkit's fields when they are edited: marks the frame holding them modified. */
  public static void fieldEdited(Component field)
  {
    RmaJFrame frame = (RmaJFrame) SwingUtilities.getAncestorOfClass(RmaJFrame.class, field);
    if (frame != null && !frame._ignoreModifiedEvents) frame.setModified(true);
  }

  public boolean isIgnoreModifiedEvents() { return _ignoreModifiedEvents; }

  /** Places the frame in the middle of the screen. */
  public void setLocation() { setLocationRelativeTo(null); }

  /** The size the frame takes. */
  public void setDefaultSize(int width, int height) { setSize(width, height); }
}
