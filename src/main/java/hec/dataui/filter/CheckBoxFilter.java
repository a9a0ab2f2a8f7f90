/*
 * A panel for choosing a subset of values from a checkbox list, with an "All" box that disables
 * the list while it is checked. The Filter button passes its event on to the listener given by the
 * caller, which can then call getSelectedList. Close only hides the parent dialog that was passed
 * in.
 */
package hec.dataui.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import rma.swing.RmaJCheckBox;
import rma.swing.RmaJCheckBoxList;

public class CheckBoxFilter extends JPanel implements ActionListener
{
  private RmaJCheckBoxList _checkBoxList;
  private RmaJCheckBox _allCheck;
  private ActionListener _listener;
  private JButton _okButton, _closeButton;
  private JDialog _parent;

  public CheckBoxFilter(ActionListener aListener, JDialog parent)
  {
    super();
    // Runs before _listener and _parent are assigned; this works because the handlers it registers
    // fire only on later user actions.
    buildLayout();
    _listener = aListener;
    _parent = parent;
  }

  public void setData(Object[] v)
  {
    _checkBoxList.setListData(v);
  }

  /**
   * Returns null both when All is checked and when no box is checked, so callers can treat null as
   * no filtering.
   */
  public Object[] getSelectedList()
  {
    if(_allCheck.isSelected())
    {
      return null;
    }
    Object[] v = _checkBoxList.getCheckedValues();
    if(v.length == 0)
    {
      return null;
    }
    return v;
  }

  public void setPrototypeCellValue(String prototype)
  {
    _checkBoxList.setPrototypeCellValue(prototype);
  }

  private void buildLayout()
  {
    JPanel allPanel = new JPanel();
    _allCheck = new RmaJCheckBox("All");
    _allCheck.setSelected(true);
    allPanel.add(_allCheck);

    JPanel p = new JPanel();
    _checkBoxList = new RmaJCheckBoxList();
    JScrollPane aPane = new JScrollPane(_checkBoxList);
    // Disabled at the start to match All being selected at the start.
    _checkBoxList.setEnabled(false);

    p.add(aPane);

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(allPanel);
    add(p);
    _allCheck.addActionListener(this);

    p = new JPanel();
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    _okButton = new JButton("Filter");
    _closeButton = new JButton("Close");
    p.add(_okButton);
    p.add(_closeButton);
    _closeButton.addActionListener(this);
    _okButton.addActionListener(this);
    add(p);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == _allCheck)
    {
      if(_allCheck.isSelected())
      {
        _checkBoxList.setEnabled(false);
      }
      else
      {
        _checkBoxList.setEnabled(true);
      }
    }
    else if(e.getSource() == _okButton)
    {
      // Passes on the original event, so the caller sees _okButton as the source, not this panel.
      _listener.actionPerformed(e);
    }
    else if(e.getSource() == _closeButton)
    {
      // Hides rather than disposes, so the same dialog can be shown again later.
      _parent.setVisible(false);
    }
  }
}
