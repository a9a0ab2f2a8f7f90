// Stand-in for the host program's record-selection window: a titled frame with a list of selections.
package hec.dssgui;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListSelection extends JFrame
{
  private final JList<String> _list = new JList<>();

  public ListSelection() { this("", 0, false, false); }

  /** title, the list's selection mode, and whether the window is modal and stand-alone (not used here). */
  public ListSelection(String title, int selectionMode, boolean modal, boolean standAlone)
  {
    super(title);
    _list.setSelectionMode(selectionMode);
    getContentPane().add(new JScrollPane(_list));
    setSize(400, 300);
  }
}
