/*
 * Table model over a rating proxy's list of value pairs: each row is one pair, with column 0 as
 * the measured value and column 1 as the rated value, each wrapped in a ParamDouble tagged with
 * its parameter id and unit system. Inserts, appends, clears and deletes go straight to the proxy
 * and then fire the matching table event, so the table redraws from the proxy's new contents.
 * Edits are written back through setValueAt, which has the proxy announce the change itself;
 * subclasses supply the column names.
 */
package hec.dataui.rating.awt;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.usgsRating.RatingProxy;

import java.util.Vector;

import rma.swing.table.AbstractRmaTableModel;

public class SimpleRatingTableModel extends AbstractRmaTableModel
{
	private RatingProxy       _ratingProxy;

	public SimpleRatingTableModel(RatingProxy ratingProxy)
	{
		_ratingProxy = ratingProxy;		
	}

	public RatingProxy getRatingProxy()
	{
		return _ratingProxy;
	}

	public void insertRow(int row, Vector vector)
	{
		// A new row holds -Float.MAX_VALUE in both columns, the value the nodes use for missing
		// data; the vector's contents are not used.
		_ratingProxy.insertValues(row, -Float.MAX_VALUE,-Float.MAX_VALUE);
		fireTableRowsInserted(row, row);
	}
	public void addRow(Vector vector)
	{
		_ratingProxy.addValues(-Float.MAX_VALUE, -Float.MAX_VALUE);
        // The appended pair is last, so its index is the new count minus one: appending to 5 pairs
        // announces row 5.
        int lastRow = _ratingProxy.getValueCount()-1;
        fireTableRowsInserted(lastRow, lastRow);
	}
	
	public void clearAll()
	{
		_ratingProxy.clearValues();
		fireTableDataChanged();
	}

	public void deleteRow(int row)
	{
		_ratingProxy.removeValues(row);
		fireTableRowsDeleted(row, row);
	}

	public Class getColumnClass(int column)
	{
		return ParamDouble.class;
	}

	/**
	 * Column 0 maps to the first measured parameter and column 1 to the rated parameter; any other
	 * column, or a Parameter constructor that throws, gives -1.
	 */
	public int getColumnParameter(int column)
	{
		try
		{
			switch(column)
			{
			case 0:
				return new Parameter(_ratingProxy.getMeasured1ParameterName()).getParameterId();
			case 1:
				return new Parameter(_ratingProxy.getRatedParameterName()).getParameterId();
			default:
				return -1;
			}
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	public int getRowCount()
	{
		return _ratingProxy.getValueCount();
	}
	
	public Object getValueAt(int row, int column)
	{
		 ParamDouble pd = new ParamDouble();
		 // A negative row or column, or a column past 1, gives null instead of a ParamDouble.
		 if(row >= 0 && column >= 0)
		 {		
			 switch(column)
			 {
			 case 0:
				 pd.setValue(_ratingProxy.getMeasuredValue(row));
				 pd.setParameterId(getColumnParameter(column));
				 pd.setUnitSystem(getUnitSystem());				 
				 return pd;
			 case 1:
				 pd.setValue(_ratingProxy.getRatedValue(row));
				 pd.setParameterId(getColumnParameter(column));
				 pd.setUnitSystem(getUnitSystem());				 
				 return pd; 
			 }
			 
		 }
		 return null;
	}

	public boolean isCellEditable(int row, int column)
	{
		return true;
	}

	public void setValueAt(Object object, int row, int column)
	{
		// Values that are not a ParamDouble, and columns other than 0 and 1, leave the proxy
		// unchanged.
		if(!(object instanceof ParamDouble)) return;
		double value = ((ParamDouble)object).getValue();
		switch(column)
		{
		case 0:
			_ratingProxy.setMeasuredValue(row, value);
			// Each edit raises its own change notice from the proxy rather than a table event.
			_ratingProxy.fireDataChanged();
			break;
		case 1:
			_ratingProxy.setRatedValue(row, value);
			_ratingProxy.fireDataChanged();
			break;
		}			
	}

	/**
	 * Fixed display unit system; getValueAt tags its values with getUnitSystem instead.
	 */
	public int getDisplayUnitSystem()
	{
		return 1;
	}
}
