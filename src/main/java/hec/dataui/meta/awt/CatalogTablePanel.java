/*
 * Shows a catalog's rows in a single-selection table, optionally with a starts-with filter field
 * above it. Subclasses implement queryCatalog and call init with a catalog, a query template and
 * an optional extra condition. init runs the query, installs a CatalogTableModel and, when
 * filtering is on, a row sorter that FilterDocumentListener updates as the text changes. The
 * selection accessors translate between view and model row indexes through that sorter when one
 * exists, because catalog rows are looked up by model index. valueChanged scrolls the table toward
 * a newly selected row.
 */
package hec.dataui.meta.awt;

import hec.data.meta.Catalog;
import hec.data.meta.CatalogTemplate;
import hec.data.meta.Conditional;
import hec.data.meta.ConditionalNode;
import hec.dataui.meta.CatalogTableModel;
import hec.db.DbIoException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import rma.swing.RmaJLabel;
import rma.swing.RmaJTable;
import rma.swing.table.AbstractRmaTableModel;

/**
 * A Catalog Table Panel.
 *
 */
public abstract  class CatalogTablePanel extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = 5903019327424774983L;
	
	protected RmaJTable _table =null;  
	protected RmaJLabel _filterLabel = new RmaJLabel("Filter");
	protected JTextField _filterText = null;
	protected AbstractRmaTableModel _catalogTableModel=null;
	protected TableRowSorter<TableModel> _sorter = null;
	protected Catalog _catalog=null;
	protected boolean _searchFilter=false;

	/**
	 * Together these set the preferred viewport: for example, 3 columns at 200 gives 600 wide, and
	 * 10 rows at height 16 gives 160 high plus the header height.
	 */
	protected int _displayRows=10;
	protected int _columnSize=200;
	
	protected JScrollPane _scrollPane;
	/**
	 * Constructor.
	 */
	public  CatalogTablePanel(String title, int columnSize, boolean searchFilter) {
		// _columnSize is assigned after chaining, which works because the viewport override reads
		// it each time it is asked rather than at construction.
		this(title, searchFilter);
		_columnSize=columnSize;
	}
	
	public CatalogTablePanel(String title, int columnSize) {
		
		this(title, false);
		_columnSize=columnSize;
	}
	
	private CatalogTablePanel(String title, boolean searchFilter) {
		
		_searchFilter =searchFilter;
		this.setLayout(new BorderLayout());
		
	    
	    _table =new RmaJTable(){
			private static final long serialVersionUID = 5749063525761537615L;

			public Dimension getPreferredScrollableViewportSize() {
		       Dimension d = super.getPreferredScrollableViewportSize();
		       d.width = _columnSize * this.getColumnModel().getColumnCount() ;
		       d.height = (_displayRows * this.getRowHeight()) + this.getTableHeader().getPreferredSize().height;
		       return d;
		    }
		};
		_table.setColumnSelectionAllowed(false);
		_table.setCellSelectionEnabled(false);
	    _table.setRowSelectionAllowed(true);
	    _table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    _table.setPopupMenuEnabled(false);
	    _scrollPane = _table.getScrollPane();
	    // _filterText is created only in this case and stays null otherwise, so init touches it
	    // only when _searchFilter is set.
	    if (_searchFilter) {
	    	JPanel p = new JPanel();
	    	_filterText = new JTextField(10);
	    	BoxLayout layout = new BoxLayout(p, BoxLayout.X_AXIS);
	    	p.add(_filterLabel);
	    	p.add(_filterText);
	    	add(BorderLayout.NORTH, p);
	    }
	    add(BorderLayout.CENTER, _scrollPane);
		EtchedBorder etch = new EtchedBorder();
		setBorder(new TitledBorder(etch,title));
	}
	
	/**
	 * Returns a row filter for entries starting with the given text.
	 */
	
	public static RowFilter<Object, Object> returnStartsWithFilter(String text) {
		return new StartsWithRowFilter(text);
	}
	/**
	 * Runs the catalog query for the template and sets up the table model and filter.
	 */
	protected void init(Catalog catalog, CatalogTemplate template, Conditional condOverRide) throws DbIoException {

		// The old catalog is kept so it can be restored if the query fails.
		Catalog previous = _catalog;
		_catalog = catalog;
		// The override is ANDed with the template's own condition, or used alone if there is none;
		// the template object itself is changed and keeps the combined condition.
		if (condOverRide != null) {
			Conditional cond = template.getConditional();
			if (cond != null) {
				template.setConditional(new ConditionalNode(cond, "AND", condOverRide));
			}else {
				template.setConditional(condOverRide);
			}
		}
		try {
		    // If the query throws, the caller gets the failure and the panel keeps its old catalog.
		    _catalog = _catalog.executeQuery(template);
		   
		} catch (Exception e) {
			_catalog = previous;
			throw new DbIoException(e);
		} 
		// Each init builds a fresh model over the newly queried catalog, replacing the table's
		// previous one.
		_catalogTableModel= new CatalogTableModel(_catalog);
		_table.setModel(_catalogTableModel);
		// The sorter starts with whatever text the field already holds, so the filter stays in
		// effect after a requery.
		if (_searchFilter) {
			 TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(_table.getModel());
		     _sorter = sorter;
			 sorter.setRowFilter(returnStartsWithFilter(_filterText.getText()));
			 _table.setRowSorter(sorter);
			 _filterText.getDocument().addDocumentListener(new FilterDocumentListener(this, sorter));
		}
		this.addListSelectionListener(this);
	}

	public abstract  void queryCatalog() throws DbIoException;

	public Catalog getCatalog() {
		return _catalog;
	}
	
	public boolean contains( List row, boolean checkAllColumns) {
		return _catalog.contains(row, checkAllColumns);
	}
	
	public void clearSelection() {
		_table.clearSelection();
	}
	
	/**
	 * Without a sorter, view and model indexes are the same, so the selected view rows are
	 * returned as they are.
	 */
	public int[] getModelRows() {
		if (_sorter == null)
			return _table.getSelectedRows();
		if (_table.getSelectedRowCount() < 0)
			return null;
		int[] rows = new int[_table.getSelectedRowCount()];
		int[] viewRows = _table.getSelectedRows();
		for (int i = 0; i < _table.getSelectedRowCount(); ++i)
			rows[i] = _sorter.convertRowIndexToModel(viewRows[i]);
		return rows;
	}
	
	public int getModelRow() {
		if (_sorter == null)
			return _table.getSelectedRow();
		if (_table.getSelectedRow() < 0)
			return -1;
		return  _sorter.convertRowIndexToModel(_table.getSelectedRow());
	}
	
	/**
	 * Returns -1 when the row is not in the catalog; with a sorter, the model index is then mapped
	 * to its position in the filtered view.
	 */
	public int getViewRow(List row) {
		if (_sorter == null)
			return _catalog.getRowIndex(row);
		int modelRow = _catalog.getRowIndex(row);
		if (modelRow < 0)
			return -1;
		return  _sorter.convertRowIndexToView(modelRow);
	}
	
	public int getModelRowCount() {
		if (_sorter == null)
			return _table.getRowCount();
		return _sorter.getModelRowCount();
	}
	
	public int getViewRowCount() {
		if (_sorter == null)
			return _table.getRowCount();
		return _sorter.getViewRowCount();
	}
	
	/**
	 * Gives the row just above the selection in model order; it is null when nothing is selected
	 * (-1) or the first row (0) is selected.
	 */
	public List getPreviousRow() {
		int row = getModelRow();
		if (row < 1 || row >= getModelRowCount())
			return null;
		return _catalog.getRow(row-1);
	}
	
	public List[] getSelectedRows () {
		int[] rows = getModelRows();
		if (rows == null)
			return null;
		List[] selectedRows = new List[rows.length];
		for (int i = 0; i < rows.length; i++) {
			if (i >= 0 && i < getModelRowCount()) {
				selectedRows[i] = _catalog.getRow(rows[i]);
			}
		}
		return selectedRows;

	}
	/**
	 * Returns null when nothing is selected.
	 */
	public List getSelectedRow() {
		int row = getModelRow();
		if (row >= 0 && row < getModelRowCount()) {
			return _catalog.getRow(row);
		}
		return null;
	}

	protected void addPopupMenu(JPopupMenu popupMenu) {
		_table.setPopupMenuEnabled(true);
		_table.setPopupMenu(popupMenu);
	}
	
	/**
	 * Rows not found in the catalog, or hidden by the filter, are ignored and leave the selection
	 * unchanged.
	 */
	public void selectRow(List catalogRow) {
		int row = getViewRow(catalogRow);
		
		if (row < 0 || row >= getModelRowCount())
			return;
		_table.setRowSelectionInterval(row, row);
	}
	
	public void addListSelectionListener(ListSelectionListener listener) {
		_table.getSelectionModel().addListSelectionListener(listener);
	}
	
	public void removeListSelectionListener(ListSelectionListener listener) {
		_table.getSelectionModel().removeListSelectionListener(listener);
	}
	
	/**
	 * Places the selected row at the same fraction of the scroll bar's range as of the row count,
	 * and only scrolls if that spot lies outside the visible window. For example, row 50 of 100
	 * with a range of 0 to 2000 gives 1000; if the bar shows 0 to 300, it moves to 1000.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting())
			return;
		
		float  position = _table.getSelectedRow();
		float max = _table.getRowCount();
		
			JScrollBar scrollbar= _scrollPane.getVerticalScrollBar();
				
		int  minBar = scrollbar.getMinimum();
		int  maxBar = scrollbar.getMaximum();
 
		// This covers both no selection (-1) and the first row, which both scroll to the top.
		if  (position < 1)  { 
			scrollbar.setValue(minBar);
		} else if  (position > max) { 
			scrollbar.setValue(maxBar);                        }
		else   {            			
			float fRatio = position / max;                 
				
			int nInc = (int) (minBar *fRatio + maxBar *fRatio);
			int value = scrollbar.getValue();
			int visAmount = scrollbar.getVisibleAmount();
			if (nInc < value || nInc > value + visAmount)
				scrollbar.setValue(nInc); 
		}
		
	}
}
