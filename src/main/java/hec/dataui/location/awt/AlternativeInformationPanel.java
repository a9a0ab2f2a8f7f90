package hec.dataui.location.awt;

import hec.data.location.Alternative;
import hec.data.location.Location;
import hec.data.location.LocationCategoryMap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import rma.swing.AbstractJPanel;
import rma.swing.RmaJComboBox;
import rma.swing.event.ReflectMultiListener;
import rma.swing.table.AccessTable;
import rma.swing.table.RmaCellEditor;

/**
 * A panel for viewing, editing and modifying alternative information of locations.
 * The panel has two modes, EDITOR_MODE and DISPLAY_MODE, which affect how
 * info is presented in the panel.
 *   DISPLAY_MODE:  Editing, cell selection and the popup menu are disabled.
 *   EDITOR_MODE:   Editing is enabled and users can only select a row (1 at a time). 
 *   
 *   This panel uses a combo box editor, filled with LocationCategoryMap information,
 *   to edit the category-group column.
 */
public class AlternativeInformationPanel extends AbstractJPanel
{
	public static final int DISPLAY_MODE = 0;
	public static final int EDITOR_MODE  = 1;
	
	AccessTable _table = null;
	AlternativeTableModel _model = null;
	Location _currentLocation = null;
	
	ReflectMultiListener _listener = new ReflectMultiListener();

	/**
	 * Create a panel in the given mode.
	 * @param mode DISPLAY_MODE or EDITOR_MODE
	 * @param locationCategoryMap
	 */
	public AlternativeInformationPanel(int mode, LocationCategoryMap locationCategoryMap )
	{
		this(locationCategoryMap);
		// The mode is applied after the one-argument constructor has built the table, because
		// setMode needs _table to exist.
		setMode(mode);
	}
	

	public AlternativeInformationPanel( LocationCategoryMap locationCategoryMap )
	{
		this.setLayout(new BorderLayout());

		_table = new AccessTable(this)
		{
			@Override
			public Dimension getPreferredScrollableViewportSize()
			{
				Dimension dim = super.getPreferredScrollableViewportSize();
				// Four rows of height plus the header gives a fixed viewport height, so the table
				// shows four rows before it scrolls, whatever the row count.
				dim.height = (getRowHeight()* 4) + getTableHeader().getPreferredSize().height;
				return dim;

			}
		};
		_model = new AlternativeTableModel();
		
		_table.setModel(_model);
		_table.setCellSelectionEnabled(true);
		_table.setColumnSelectionAllowed(false);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
		RmaJComboBox cb = new RmaJComboBox(locationCategoryMap);
		
		cb.setModifiable(true);
		cb.setBorder(null);
		// The table listens on both the combo box and its editor component, so clicks inside the
		// cell editor still reach the table's mouse handling.
		cb.addMouseListener(_table);
		
		Component comp = cb.getEditor().getEditorComponent();
		comp.addMouseListener(_table);
		
		RmaCellEditor editor = new RmaCellEditor(cb);
		// A single click starts editing the category-group column instead of the usual double
		// click.
		editor.setClickCountToStart(1);

		_table.setColumnEditor(0, editor);

		JPopupMenu popup = new JPopupMenu();
		JMenuItem item = new JMenuItem("Delete");

		// The listener calls deleteSelectedAlternative by name through reflection, so renaming
		// that method breaks the Delete item without any compile error.
		item.addActionListener(_listener.add(this, item,"deleteSelectedAlternative"));
		popup.add(item);
		JMenuItem addItem = new JMenuItem("Add");
		addItem.addActionListener(_listener.add(this, addItem, "addAlternative"));
		popup.add(addItem);
		_table.setPopupMenu(popup);

		this.add(BorderLayout.CENTER, _table.getScrollPane());
		Border etched = new EtchedBorder();
		this.setBorder(new TitledBorder(etched, "Alternatives"));
	}

	
	/**
	 * Any value other than DISPLAY_MODE or EDITOR_MODE leaves the table settings as the
	 * constructor made them.
	 */
	public void setMode(int mode)
	{
		if(mode == DISPLAY_MODE)
		{
			_table.setIsEditable(false);
			_table.setCellSelectionEnabled(false);
			_table.setPopupMenuEnabled(false);
		}
		else if(mode == EDITOR_MODE)
		{
			_table.setIsEditable(true);
			_table.setColumnSelectionAllowed(false);
			_table.setRowSelectionAllowed(true);
			_table.setPopupMenuEnabled(true);
		}
	}
	

	/**
	 * Set the location object. 
	 * 
	 * 
	 * @param loc
	 */
	public void setCurrentLocation(Location loc)
	{
		_currentLocation = loc;
		// The pending cell edit is committed before the model is rebuilt, so it is written to the
		// alternative that was being edited and not to a row of the new location.
		_table.commitEdit(true);
		_model.setCurrentLocation(loc);
	}
	
	@Override
	public Dimension getMinimumSize()
	{
		// Minimum and maximum both return the preferred size, so layouts keep this panel at a
		// fixed size.
		return super.getPreferredSize();
	}	

	@Override
	public Dimension getMaximumSize()
	{
		return super.getPreferredSize();
	}	
	
	/**
	 * Get the selected alternative.  If no row is selected null is returned.
	 * @return
	 */
	public Alternative getSelectedAlternative()
	{
		int rn = _table.getSelectedRow();
		// The table can report a row the model doesn't hold, since the model shows one blank row
		// when it is empty, so the range is checked here as well.
		if (rn < 0 || rn >= _table.getRowCount())
			return null;
		
		return (Alternative) _model.getRowObject(rn);
	}
	
	public void clear()
	{
		_model.clearAll();
	}
	
	/**
	 * Select an alternative from the table
	 * @param alt
	 */
	public void selectAlternative(Alternative alt)
	{
		int rn = _model.getRowNum(alt);
		if (rn >= 0)
			_table.setRowSelectionInterval(rn,rn);
	}
	
	
	/**
	 * Save information in the table alternative list to the given Location object.
	 * Alternatives without an agency id are skipped; alternatives whose agency id
	 * is Alternative.UNDEFINED are not added.
	 * 
	 * @return true if no alternative had an undefined agency id, otherwise false.
	 */
	public boolean saveAlternativesInto( Location loc )
	{
	    boolean isValid = true;
		// Commit any edit in progress.
		_table.commitEdit(true);

		List altVector = _model.getAlternatives();

		for(int i = 0; i < altVector.size(); i++)
		{
			Alternative alt = (Alternative) altVector.get(i);

			// Skip alternatives without an agency id.
			if(alt.getAgencyId() == null) 
			{
				continue;
			}
			// This is a reference comparison against Alternative.UNDEFINED, not equals, so only
			// that exact instance marks an alternative as undefined.
			if(alt.getAgencyId() != Alternative.UNDEFINED) 
				loc.addAlternative(alt);
			else 
				isValid = false;
		}
		return isValid;
	}
    
	public boolean savePanel()
	{
		return true;
	}

	void addAlternative()
	{
		_model.addRow(null);
		setModified(true);
	}

	void deleteSelectedAlternative()
	{
		int rn = _table.getSelectedRow();
		// With no selection rn is -1, and deleteRow ignores it, but the panel is still marked
		// modified.
		_model.deleteRow(rn);
		
		setModified(true);
	}
   
	public void fillPanel()
	{
		
	}
	
	public void undoEdits()
	{
		
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		// The panel's own enabled state is left unchanged; only the table, the popup and the
		// model's editability follow the flag.
		_table.setEnabled(enabled);
		_table.setPopupMenuEnabled(enabled);		
		_model.setEditable(enabled);
	}
	
}
