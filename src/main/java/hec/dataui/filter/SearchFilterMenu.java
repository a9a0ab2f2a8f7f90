/*
 * A menu of mutually exclusive filter modes: by office, by location group, by time-series group,
 * or none. Each of the first three modes has its own CheckBoxFilter, and all three share one
 * dialog. Picking one of these modes swaps its panel into the dialog and shows the dialog. The
 * panel's Filter button and the No Filter item both notify the caller's listener, which then reads
 * the getSelected methods. Those methods return typed copies only for the selected mode, and null
 * otherwise. Each mode is enabled only after its data setter has supplied values.
 */
package hec.dataui.filter;

import hec.data.location.LocationGroup;
import hec.data.tx.TsGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class SearchFilterMenu extends JMenu implements ActionListener, WindowListener
{
  private JRadioButtonMenuItem _officeFilter = new JRadioButtonMenuItem("By OfficeId"),
      _locGroupCategoryFilter = new JRadioButtonMenuItem("By Location Category/Group"),
      _tsGroupCategoryFilter = new JRadioButtonMenuItem("By Ts Category/Group"),
      _noFilter = new JRadioButtonMenuItem("No Filter");
  private CheckBoxFilter _officeIdFilterPanel, _locGroupCategoryFilterPanel, _tsGroupCategoryFilterPanel;
  private JDialog _filterDialog;

  public SearchFilterMenu(ActionListener aListener)
  {
    super("Filter By Office/Groups");

    ButtonGroup bg = new ButtonGroup();
    bg.add(_officeFilter);
    bg.add(_locGroupCategoryFilter);
    bg.add(_tsGroupCategoryFilter);
    bg.add(_noFilter);
    add(_officeFilter);
    add(_locGroupCategoryFilter);
    add(_tsGroupCategoryFilter);
    add(_noFilter);

    // These modes stay disabled until the matching setter supplies data; No Filter is always
    // available.
    _officeFilter.setEnabled(false);
    _locGroupCategoryFilter.setEnabled(false);
    _tsGroupCategoryFilter.setEnabled(false);

    _noFilter.setSelected(true);
    _officeFilter.addActionListener(this);
    _locGroupCategoryFilter.addActionListener(this);
    _tsGroupCategoryFilter.addActionListener(this);

    // No Filter needs no dialog, so it notifies the caller directly instead of going through
    // actionPerformed.
    _noFilter.addActionListener(aListener);

    // One dialog is reused by all three panels; actionPerformed swaps in the content pane for the
    // chosen mode.
    _filterDialog = new JDialog();

    _officeIdFilterPanel = new CheckBoxFilter(aListener, _filterDialog);
    // Sizes the office list cells from a five-character sample value.
    _officeIdFilterPanel.setPrototypeCellValue("XXXXX");
    _locGroupCategoryFilterPanel = new CheckBoxFilter(aListener, _filterDialog);
    _tsGroupCategoryFilterPanel = new CheckBoxFilter(aListener, _filterDialog);
  }

  public void setOfficeData(Object[] aOfficeId)
  {
    // Needs more than one office, because a single office leaves nothing to choose between; the
    // group setters accept a single entry.
    if(aOfficeId != null && aOfficeId.length > 1)
    {
      _officeIdFilterPanel.setData(aOfficeId);
      _officeFilter.setEnabled(true);
    }
    else
    {
      _officeFilter.setEnabled(false);
    }
  }

  public void setLocGroupData(Object[] aLocGroups)
  {
    if(aLocGroups != null && aLocGroups.length != 0)
    {
      _locGroupCategoryFilterPanel.setData(aLocGroups);
      _locGroupCategoryFilter.setEnabled(true);
    }
    else
    {
      _locGroupCategoryFilter.setEnabled(false);
    }
  }

  public void setTsGroupData(Object[] aTsGroups)
  {
    if(aTsGroups != null && aTsGroups.length != 0)
    {
      _tsGroupCategoryFilterPanel.setData(aTsGroups);
      _tsGroupCategoryFilter.setEnabled(true);
    }
    else
    {
      _tsGroupCategoryFilter.setEnabled(false);
    }
  }

  public String[] getSelectedOfficeList()
  {
    if(_officeFilter.isSelected())
    {
      Object[] v = _officeIdFilterPanel.getSelectedList();
      if(v != null)
      {
        // Copies into a String array; Arrays.copyOf throws ArrayStoreException if an element of
        // the panel's data is not a String.
        return Arrays.copyOf(v, v.length, String[].class);
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns null unless the location-group mode is selected and a subset is checked, as in
   * getSelectedOfficeList.
   */
  public LocationGroup[] getSelectedLocGroups()
  {
    if(_locGroupCategoryFilter.isSelected())
    {
      Object[] v = _locGroupCategoryFilterPanel.getSelectedList();
      if(v != null)
      {
        return Arrays.copyOf(v, v.length, LocationGroup[].class);
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  public TsGroup[] getSelectedTsGroups()
  {
    if(_tsGroupCategoryFilter.isSelected())
    {
      Object[] v = _tsGroupCategoryFilterPanel.getSelectedList();
      if(v != null)
      {
        return Arrays.copyOf(v, v.length, TsGroup[].class);
      }
      else
      {
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == _officeFilter)
    {
      _filterDialog.setContentPane(_officeIdFilterPanel);
    }
    else if(e.getSource() == _locGroupCategoryFilter)
    {
      _filterDialog.setContentPane(_locGroupCategoryFilterPanel);
    }
    else if(e.getSource() == _tsGroupCategoryFilter)
    {
      _filterDialog.setContentPane(_tsGroupCategoryFilterPanel);
    }
    else
    {
      // Only the three filter items are registered with this listener; any other source returns
      // without touching the dialog.
      return;
    }
    // Re-packs so the dialog fits whichever panel was just swapped in.
    _filterDialog.pack();
    _filterDialog.setVisible(true);
  }

  @Override
  public void windowActivated(WindowEvent e)
  {
  }

  @Override
  public void windowClosed(WindowEvent e)
  {
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
    // Disposes the shared filter dialog when a window this listener is registered on is about to
    // close.
    _filterDialog.dispose();
  }

  @Override
  public void windowDeactivated(WindowEvent e)
  {
  }

  @Override
  public void windowDeiconified(WindowEvent e)
  {
  }

  @Override
  public void windowIconified(WindowEvent e)
  {
  }

  @Override
  public void windowOpened(WindowEvent e)
  {

  }
}
