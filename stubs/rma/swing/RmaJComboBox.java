// Stand-in for the toolkit's combo box: typed values when modifiable, and a selection marks the frame holding it modified.
package rma.swing;

import java.awt.event.ItemEvent;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class RmaJComboBox extends JComboBox<Object>
{
  public RmaJComboBox()
  {
    this(new DefaultComboBoxModel<>());
  }

  public RmaJComboBox(Object[] items)
  {
    this(new DefaultComboBoxModel<>(items));
  }

  public RmaJComboBox(ComboBoxModel model)
  {
    super(model);
    addItemListener(e -> {
      if (e.getStateChange() == ItemEvent.SELECTED) RmaJFrame.fieldEdited(this);
    });
  }

  public void setModifiable(boolean modifiable) { setEditable(modifiable); }

  /** Adds the item unless the list holds it already. */
  public void addItemExclusive(Object item)
  {
    for (int i = 0; i < getItemCount(); i++) if (item.equals(getItemAt(i))) return;
    addItem(item);
  }
}
