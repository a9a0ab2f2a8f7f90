/*
 * Backs the alternatives table with a list of Alternative objects taken from the current
 * Location's alternative map. setCurrentLocation, setFilter and setSortColumn each store their
 * setting and then call buildModel. buildModel clears the list, optionally filters the map values
 * against _filter, sorts them by _sortColumn and _sortType with its own quicksort, and fires a
 * full table change. setValueAt writes straight into the listed Alternative objects, which are the
 * same objects the Location's map holds. addRow, deleteRow and clearAll change the list in place,
 * so their rows last only until the next buildModel.
 */
package hec.dataui.location.awt;

import hec.data.location.Alternative;
import hec.data.location.Location;
import hec.data.location.LocationGroup;

import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.SortingTableModelInterface;

/**
 * Table model for the AlternativeInformationPanel.
 * 
 * @see AlternativeInformationPanel
 */
public class AlternativeTableModel	extends AbstractRmaTableModel
								 	implements SortingTableModelInterface
{
	final static String UNDEFINED	= "";
    final static String SYSTEM		= "Category-Group";
	final static String ID	        = "Id";
	final static String PUBLIC_NAME = "Public Name";
	final static String LONG_NAME	= "Long Name";

	final static int SYSTEM_IDX	= 0;
	final static int ID_IDX		= 1;
	final static int PUBLIC_NAME_IDX = 2;
	final static int LONG_NAME_IDX = 3;
	
	/**
	 * Only the Category-Group and Id columns are shown; PUBLIC_NAME_IDX and LONG_NAME_IDX are
	 * reached only as sort columns.
	 */
	final static String[] COLUMNS = { SYSTEM, ID };
	protected Location   _loc = null;
	/**
	 * getColumnCount, getColumnName, getColumnClass and findColumn all read this label vector, so
	 * the table has two columns.
	 */
	protected Vector     _colLabels = new Vector(Arrays.asList(COLUMNS));
	/**
	 * Rows in display order: the index in this list is the table row number.
	 */
	protected ArrayList  _altList = new ArrayList();
	
	/**
	 * Element i is matched against column i, so element 0 is compared with the agency id and
	 * element 1 with the alias id.
	 */
	protected Object[]   _filter = null;   // null for ALL
	
	// default sort column is SYSTEM_IDX
	protected boolean _sortType = true;  // true is ascending, false descending
	/**
	 * Together with _sortType, this decides the order buildModel leaves the rows in.
	 */
	protected int _sortColumn = SYSTEM_IDX;

	protected MouseAdapter _sortMouseAdapter = null;
    private boolean _editable = true;
	

	// ------------------------------ ---------------------------
	// ------------------------------ ---------------------------
	public AlternativeTableModel()
	{		
	}

	//-------------------------------------------------------------------------------//

	/** Sets what alternative property to match against and only display
	 *    alternatives with any of the values in the array.
	 *   ie. values = {"CWMS", "output"};
	 *   if column 0 is "System" and column 1 is "Id", then
	 *   only alternatives that have System = "CWMS" or Id = "output"
	 * @param values
	 */
	public void setFilter( Object[] values )
	{
		_filter = values;
		buildModel();
	}
	
	//-------------------------------------------------------------------------------//

	public void setSortColumn(int colNum)
	{
		// Choosing the current column again flips the direction; for example, setSortColumn(1)
		// twice from the default gives ascending Id and then descending Id. A new column always
		// starts ascending.
		if(colNum == _sortColumn) 
			_sortType = !_sortType;
		else
			_sortType = true;

		_sortColumn = colNum;		
		buildModel();
	}
	
	//-------------------------------------------------------------------------------//
	/**
	 * Set the location.
	 * @param loc
	 */
	public void setCurrentLocation(Location loc)
	{
		// A null location leaves the table with no alternatives after the rebuild.
		_loc = loc;
		
		// this will clear rows
		buildModel();
	}

	//-------------------------------------------------------------------------------//
	@Override
	public void setValueAt( Object val, int row, int col)
	{
		// Out-of-range rows are ignored, including the blank row shown when the list is empty.
		if(row < 0 || row >= _altList.size()) 
			return;

		Alternative alt = (Alternative) _altList.get(row);

		switch(col)
		{
			// SYSTEM, ID
			case SYSTEM_IDX:
				
				String originalAgency = alt.getAgencyId();
				
				// A null choice resets both the category and the group to Alternative.UNDEFINED
				// and still fires the row update.
				if(val == null)
				{
					alt.setCategoryId(Alternative.UNDEFINED);
					alt.setLocationGroupId(Alternative.UNDEFINED);

					break;
					
				}

				// Any non-null value must be a LocationGroup, or the cast throws
				// ClassCastException; both ids come from its category and group references.
				LocationGroup lg = (LocationGroup)  val;
				alt.setCategoryId(lg.getCategoryRef().getId());
				alt.setLocationGroupId(lg.getLocationGroupRef().getId());
				break;
			case ID_IDX:
				// A null id is dropped without an update event.
				if(val == null) 
					return;
				
				alt.setAliasId(val.toString());
					
				break;
			default:
				return;
		}

		// Only reached after a break, so unknown columns and null ids fire no event.
		fireTableRowsUpdated(row, row);
	}
	//-------------------------------------------------------------------------------//
	@Override
	public boolean isCellEditable(int row, int col)
	{
		// Every cell follows the one flag set through setEditable.
		return _editable;
	}
	//-------------------------------------------------------------------------------//
	@Override
	public Class<?> getColumnClass(int col)
	{
		if(col >= 0 && col < _colLabels.size())
			return String.class;
		
		return null;
	}
	//-------------------------------------------------------------------------------//
	@Override
	public int getColumnCount()
	{
		return _colLabels.size();
	}
	//-------------------------------------------------------------------------------//
	@Override
	public int getRowCount()
	{
		// An empty list still reports one row, so the table shows a blank row; getValueAt returns
		// "" and getRowObject returns null for it.
		int count = _altList.size();
		
		if(count < 1)
			return 1;
		
		return count;
	}
	//-------------------------------------------------------------------------------//
	@Override
	public String getColumnName(int col)
	{
		if(col >= 0 && col < _colLabels.size()) 
			return _colLabels.elementAt(col).toString();

		return "";
	}
	//-------------------------------------------------------------------------------//
	@Override
	public Object getValueAt(int row, int col)
	{
		// Covers the blank placeholder row as well as bad indexes.
		if(row < 0 || col < 0 || row >= _altList.size() || col >= _colLabels.size())
			return "";

		// Columns: SYSTEM, ID
		Alternative alt = (Alternative) _altList.get(row);

		switch(col)
		{			
			case SYSTEM_IDX:
				return alt.getAgencyId();			 
			case ID_IDX:
				return alt.getAliasId();
			default:
				return "";
		}
	}
	//-------------------------------------------------------------------------------//
	public String getRowName(int rn)
	{
		return "";
	}
	//-------------------------------------------------------------------------------//
	public Alternative getRowObject(int rn)
	{
		// Returns null for the placeholder row, which is how callers detect "nothing selected".
		if(rn < 0 || rn >= _altList.size())
			return null;

		return (Alternative) _altList.get(rn);	
	}
	//-------------------------------------------------------------------------------//
	public int getRowNum(Object obj)
	{
		// Identity or equals lookup in display order; -1 when the alternative is not listed.
		return _altList.indexOf(obj);
	}
	public List getAlternatives()
	{
	    // A read-only view: later changes to the rows show through it, but callers cannot add or
	    // remove through it.
	    return Collections.unmodifiableList(_altList);
	}
	//-------------------------------------------------------------------------------//

	public void buildModel()
	{
		_altList.clear();
		// With no location, listeners are still told the table changed, so an emptied table
		// repaints.
		if(_loc == null)
		{
			fireTableChanged(new TableModelEvent(this));
			return;
		}
		
		Map m = _loc.getAlternativeMap();
			// The filter is only applied when the map has entries; a null filter shows every
			// alternative.
			if(_filter != null && m.size() > 0) 
			{						
				// Matches are gathered in a TreeMap keyed by agency id, so the result starts in
				// ascending agency-id order before quickSortAltVector runs.
				TreeMap tm = new TreeMap();			
			
				// _filters should have the same size as the number of columns - 
				//    but just in case, set limit

				int len = (_filter.length  <= getColumnCount()) ? 
						_filter.length  : getColumnCount();
				// Only the first min(_filter.length, getColumnCount()) filter entries are used;
				// with two columns, a third entry is ignored.
				Collection entries = m.values();
				Iterator iter = entries.iterator();
			
			while(iter.hasNext())
				{
				Object obj = iter.next();
					Alternative alt = (Alternative) obj;
					String val = null;
				
					// An alternative matches if any used filter entry equals its field ignoring
					// case; the first match stops the scan for that alternative.
					for(int col = 0; col < len; col++)
					{
						val = _filter[col].toString();
						
						if(col == SYSTEM_IDX)
						{
							// put in TreeMap, order will be sorted correctly
    						if(val.equalsIgnoreCase(alt.getAgencyId()))      
							{
    							// Alternatives are keyed by agency id, so two matches with the
    							// same agency id keep only the last one.
    							tm.put(alt.getAgencyId(), alt);
								break;
							}
						}
						else if(col == ID_IDX)
						{
							// put in TreeMap, order will be sorted correctly
    						if(val.equalsIgnoreCase(alt.getAliasId()))      
							{
    							// An id match is also keyed by agency id, not by alias id, so each
    							// agency keeps at most one match.
    							tm.put(alt.getAgencyId(), alt);
								break;
							}
						}
					}
				}
				
				// From here the filtered map replaces the full one; when nothing matches, the
				// table shows only the blank row.
				m = tm;
		   	}
		   	else
		   	{
		   		Collection entries = m.values();
		   		Iterator iter = entries.iterator();
	
		   		while(iter.hasNext())
		   		{
		   		    ((Alternative) iter.next()).getAgencyId();
		   		}
		   	}
		   	// The rows are sorted by _sortColumn, in the _sortType direction.
		   	Vector rows = new Vector(m.values());
		   	// Sorting works on a Vector copy of the map values, so the map's own order is
		   	// untouched.
		   	quickSortAltVector(rows);
		   	_altList.addAll(rows);
			fireTableChanged(new TableModelEvent(this));
	}
	
	//----------------------------------------------------------------//
	public int findColumn(String colName)
	{
		return _colLabels.indexOf(colName);
	}
	
	//----------------------------------------------------------------//
	public void addRow(Vector row)
	{
		// A new row is refused while the last row's agency id is still Alternative.UNDEFINED, so
		// only one unfilled row can be pending.
		if(_altList.size() > 0)
		{
			String agencyId = ((Alternative) _altList.get(_altList.size() - 1)).getAgencyId();
			if(agencyId == Alternative.UNDEFINED) 
				return;
			}

		// The row count is capped at the length of Alternative.ALTERNATIVES.
		if(_altList.size() >= Alternative.ALTERNATIVES.length)
				return;
	
			// The Vector argument is not read; each new row is a default Alternative added at the
			// end.
			_altList.add(new Alternative());
			fireTableRowsInserted(_altList.size() - 1, _altList.size() - 1);
		}
	//----------------------------------------------------------------//

	@Override
	public void deleteRow(int rowNum) 
	{
		// Out-of-range numbers, including -1 when no row is selected, leave the list unchanged.
		if(rowNum < 0 || rowNum >= _altList.size())
				return;

			Alternative alt = (Alternative)_altList.remove(rowNum);

			if(alt != null)
			{
			String agencyId = alt.getAgencyId();			
			}

			// notify listeners of the removed row
			fireTableRowsDeleted(rowNum, rowNum);
	}
	//----------------------------------------------------------------//
	public void clearAll()
	{
			// Returning early on an empty list avoids firing a delete event for the range 0 to -1.
			if(_altList.size() < 1)
					return;

			// The last index has to be taken before the clear, while the size is still known.
			int numRows = _altList.size() - 1;
			_altList.clear();

			// notify listeners of the removed rows
			fireTableRowsDeleted(0, numRows);
	}

//------------------------------------------------------------------------------------------//

protected void quickSortAltVector(Vector vec)
{
	// Only columns 0 to 3 have a value getter; any other sort column leaves the rows in their
	// current order.
	if(_sortColumn < 0 || _sortColumn > LONG_NAME_IDX) 
		return;

	// A single pass over neighbouring pairs detects an already ordered list, so the recursive sort
	// is skipped for it.
	boolean isSorted = true;

	String argOne = null;
	String argTwo = null;

	// Starting at index 1 since checking for two values between index
	for(int x = 1; x < vec.size(); x++)
	{
			if(_sortColumn == SYSTEM_IDX)
			{
				argOne = ((Alternative)vec.elementAt(x)).getAgencyId();
				argTwo = ((Alternative)vec.elementAt(x - 1)).getAgencyId();
			}
			else if(_sortColumn == ID_IDX)
			{
				argOne = ((Alternative)vec.elementAt(x)).getAliasId();
				argTwo = ((Alternative)vec.elementAt(x - 1)).getAliasId();
			}
			else if(_sortColumn == PUBLIC_NAME_IDX)
			{
				argOne = ((Alternative)vec.elementAt(x)).getAliasPublicName();
				argTwo = ((Alternative)vec.elementAt(x - 1)).getAliasPublicName();
			}
			else if(_sortColumn == LONG_NAME_IDX)
			{
				argOne = ((Alternative)vec.elementAt(x)).getAliasLongName();
				argTwo = ((Alternative)vec.elementAt(x - 1)).getAliasLongName();
			}

			// Pairs with a null value never count as out of order. For example, ascending
			// "A","C","B" fails at "B" versus "C" and triggers the full sort.
			if(argOne != null && argTwo != null && compareValues(argOne, argTwo) < 0)
			{
					isSorted = false;
					break;
			}
	}

	if(!isSorted)
			quickSort(0, vec.size() - 1, vec);
}
//-------------------------------------------------------------------------------//

 private int compareValues(String s1, String s2)
{
	// Descending order is ascending order with the comparison sign flipped.
	if(_sortType)
			return s1.compareTo(s2);
	else
			return -1 * s1.compareTo(s2);
}
//-------------------------------------------------------------------------------//

private int partition(int left, int right, int pivot, Vector v)
{
	String insVal = null;
	String pivVal = null;

	// The pivot is always the leftmost element of the range, whatever pivot index is passed in.
	if(_sortColumn == SYSTEM_IDX)
	{
			pivVal = ((Alternative)v.elementAt(left)).getAgencyId();
	}
	else if(_sortColumn == ID_IDX)
	{
			pivVal = ((Alternative)v.elementAt(left)).getAliasId();
	}
	else if(_sortColumn == PUBLIC_NAME_IDX)
	{
			pivVal = ((Alternative)v.elementAt(left)).getAliasPublicName();
	}
	else if(_sortColumn == LONG_NAME_IDX)
	{
			pivVal = ((Alternative)v.elementAt(left)).getAliasLongName();
	}

 	int storeIndex = left;

 	// Elements that sort before the pivot are swapped into positions left+1 through storeIndex.
 	// For example, ascending [C,A,D,B] becomes [C,A,B,D].
 	for(int x = left + 1; x <= right; x++)
  	{
   			if(_sortColumn == SYSTEM_IDX)
			{
					insVal = ((Alternative)v.elementAt(x)).getAgencyId();
			}
			if(_sortColumn == ID_IDX)
			{
					insVal = ((Alternative)v.elementAt(x)).getAliasId();
			}
			if(_sortColumn == PUBLIC_NAME_IDX)
			{
					insVal = ((Alternative)v.elementAt(x)).getAliasPublicName();
			}
			if(_sortColumn == LONG_NAME_IDX)
			{
					insVal = ((Alternative)v.elementAt(x)).getAliasLongName();
			}

  		// Elements with a null value stay where they are, on the right side of the pivot.
  		if(insVal == null || pivVal == null)
   				continue;

  		if(compareValues(insVal, pivVal) < 0)
    		swap(++storeIndex, x, v);
  	}

	// Moving the pivot into storeIndex turns the example into [B,A,C,D] and returns 2, with
	// smaller values on its left.
	swap(left, storeIndex, v);

 	return storeIndex;
}

//-------------------------------------------------------------------------------//

private void swap(int indexA, int indexB, Vector v)
{
	Object temp = v.elementAt(indexA);
	v.setElementAt(v.elementAt(indexB), indexA);
 	v.setElementAt(temp, indexB);
}

//-------------------------------------------------------------------------------//

private void quickSort(int leftIdx, int rightIdx, Vector v)
{
	if(leftIdx < rightIdx)
	{
			// Each call places one pivot in its final position, then sorts the two sides around
			// it; ranges of fewer than two elements stop the recursion.
			int pivIdx = partition(leftIdx, rightIdx, leftIdx, v);
			quickSort(leftIdx, pivIdx - 1, v);
			quickSort(pivIdx + 1, rightIdx, v);
	}
}

    public void setEditable(boolean editable)
    {
        // Read by isCellEditable for every cell; it does not rebuild or repaint the table.
        _editable = editable;        
    }

}
