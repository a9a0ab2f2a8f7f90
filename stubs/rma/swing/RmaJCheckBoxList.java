// Stand-in for the toolkit's check-box list: a list whose items are checked and unchecked by clicking them.
package rma.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JList;

public class RmaJCheckBoxList extends JList<Object>
{
  private final Set<Integer> _checked = new HashSet<>();

  public RmaJCheckBoxList()
  {
    setCellRenderer((list, value, index, selected, focus) -> {
      JCheckBox box = new JCheckBox(String.valueOf(value), _checked.contains(index));
      box.setEnabled(list.isEnabled());
      return box;
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e)
      {
        int i = locationToIndex(e.getPoint());
        if (!isEnabled() || i < 0 || !getCellBounds(i, i).contains(e.getPoint())) return;
        if (!_checked.remove(i)) _checked.add(i);
        repaint();
      }
    });
  }

  @Override
  public void setListData(Object[] data)
  {
    _checked.clear();
    super.setListData(data);
  }

  public Object[] getCheckedValues()
  {
    List<Object> values = new ArrayList<>();
    for (int i = 0; i < getModel().getSize(); i++) if (_checked.contains(i)) values.add(getModel().getElementAt(i));
    return values.toArray();
  }
}
