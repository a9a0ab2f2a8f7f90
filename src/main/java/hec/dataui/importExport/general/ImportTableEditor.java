/*
 * Swing editor that shows a file's rows in an ImportTable so that columns can be marked and
 * imported as time series. initialize builds the model, the table, an extra button and, last of
 * all, an ImportControl that observes the table; getData and getMessage read straight from that
 * controller. okayButton runs the controller's import when data sets are assigned, and otherwise
 * sends "importDataEntry" to observers when a range is selected. getSelectedData instead builds
 * containers directly from the selected cells. Observers are added to both the editor and the
 * controller, and close releases the controller before disposing.
 */
package hec.dataui.importExport.general;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;
import hec.util.GeneralTableEditor;
import hec.util.ObservableClass;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import rma.util.RMAIO;

public class ImportTableEditor extends GeneralTableEditor{
	
	/**
	 * controller for creating TimeSeriesContainers and importing data
	 */
	protected ImportControl _importControl;

	/**
	 * send notification to higher level controller
	 */
	protected ObservableClass _observableClass;
	
	/**
	 * Contructor.
	 * @param fileName
	 */
	public ImportTableEditor(String fileName)
	{
		super();
		this.setTitle("Alpha Version.  Time Series Columnar import.  File: "+fileName);
		_observableClass = new ObservableClass();
	}
	
	protected void init()
	{
		// Closing from the window frame does not dispose the editor by itself, leaving teardown to
		// close(), which also releases the ImportControl.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}		

	/**
	 * Build the import table with a row header column and the given
	 * number of data columns, filled with the given rows.
	 * @param columnCount
	 * @param data
	 */
	public void initialize(int columnCount, Vector data)
	{
		// Index 0 is the row header column, so three data columns give the names "Row \ Col", "1",
		// "2", "3".
		String[] columnNames = new String[columnCount+1];
		int col;
		columnNames[0] = "Row \\ Col";
		for(col=1; col<columnNames.length; col++)
			columnNames[col] = Integer.toString(col);

		_tableModel = new ImportTableModel(columnNames);
		ImportTableModel model = (ImportTableModel) _tableModel;
		// The model is built first because the table is given it right away, and ImportControl
		// later casts the table's model to ImportTableModel.
		_table = new ImportTable(this);
		_table.setModel(model);
		_table.setEditable(true);
		model.setEditable(true);
		this.setRows(data);
		_table.setHorizontalAlignment(SwingConstants.CENTER, 0);
		_table.setAddRemoveEnabled(false);
		_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		build();
		// build creates the command panel, so its "Save to Disk" button can only be relabelled
		// after that call.
		_cmdPanel.getButton("Save to Disk").setText("Import");
		// More than ten names means more than nine data columns; each column then keeps at least
		// 50 pixels so it stays readable with auto-resize off.
		if(columnNames.length > 10)
		{
			for(col = 0; col<columnNames.length; col++)
				_table.getColumnModel().getColumn(col).setMinWidth(50);
			_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		JButton button = new JButton("Select All Data Columns");
		// ImportControl observes the table and, on a "setAllColumns" event, builds one container
		// per data column from a single pathname dialog.
		button.addActionListener(e-> {((ImportTable) _table).setAllColumns();});
		// The button sits at the left of grid row 1, and the blank label takes all spare width so
		// the button stays on the left.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 0.0;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2,2,2,2);
		this.getContentPane().add(button, gbc);
		gbc.gridx = 1;
		gbc.weightx = 1.0;
		this.getContentPane().add(new JLabel("  "), gbc);
		// Created last because its constructor reads and casts the table's model and registers
		// itself as the table's observer, so the model must already be set.
		_importControl = new ImportControl((ImportTable) _table);
		
	}
	
	/**
	 * Get the TimeSeriesContainers created by the import controller.
	 * @return data vector
	 */
	public Vector getData()
	{
		// This is the controller's own Vector, so it changes with later imports rather than being
		// a snapshot.
		return _importControl.getData();
	}

	/**
	 * Get timeseries data from the selected blocks of the table.
	 * @return data vector
	 */
	public Vector<TimeSeriesContainer> getSelectedData()
	{
		List cellValues = ((ImportTable) _table).getSelectedData();
		Vector dataVector =  new Vector<TimeSeriesContainer>();
		
		HecTime fileTime = new HecTime();
		Object row;
		Double numbObj;
		
		//set up arrays
		row = cellValues.get(0);
		if(row instanceof List)
		{
			int rowIndex = 0;
			TimeSeriesContainer tsc;
			List masterRow = (List) row;
			double value;
			int interval = Integer.MIN_VALUE;
			boolean irregular = false;
			Iterator iter = masterRow.iterator();
			Object item;
			int numRows = cellValues.size();
			while(iter.hasNext())
			{
				item = iter.next();
				// A HecTime cell sets the row time; a String that does not parse to a defined
				// number is taken as a date/time only if no time is known yet.
				if(item instanceof HecTime)
					fileTime = (HecTime) item;
				else if(item instanceof Double)
				{
					tsc = new TimeSeriesContainer();
					// Each container's arrays are sized for every selected row, so rows without a
					// defined time keep time 0.
					tsc.times = new int[numRows];
					tsc.values = new double[numRows];
					numbObj = (Double) item;
					value = numbObj.doubleValue();
					tsc.values[rowIndex] = value;
					dataVector.add(tsc);
				}
				else if(item instanceof String)
				{
					value = RMAIO.parseDouble(item);
					if(Const.isDefined(value))
					{
						tsc = new TimeSeriesContainer();
						tsc.times = new int[numRows];
						tsc.values = new double[numRows];
						tsc.values[rowIndex] = value;
						dataVector.add(tsc);
					}
					else if(!fileTime.isDefined())
						fileTime.set((String) item);
				}
			}// for items in first "row"
			
			if(dataVector.size() == 0)
				return dataVector;
			
			// A cell with a date but no time of day is read as 2400, the end of that date.
			if(!fileTime.isDefined() && fileTime.isDateDefined())
				fileTime.setTime("2400");
			
			if(fileTime.isDefined())
			{
				for(rowIndex=0; rowIndex<dataVector.size(); rowIndex++)
					((TimeSeriesContainer) dataVector.elementAt(rowIndex)).times[0] = fileTime.value();
			}
				
			int ithRow = 1;
			int ithVector;
			while(ithRow < cellValues.size())
			{
				row = cellValues.get(ithRow);
				if(row instanceof List)
				{
					iter = ((List) row).iterator();
					ithVector = 0;
					// The time is reset for each row so that a row with no time cell does not
					// inherit the previous row's time.
					fileTime.setUndefined();
					while(iter.hasNext())
					{
						item = iter.next();
						if(item instanceof HecTime)
							fileTime = (HecTime) item;
						else if(item instanceof Double)
						{
							// ithVector counts the numeric cells in this row, matching each one to
							// the container made for the same position in the first row.
							tsc = (TimeSeriesContainer) dataVector.elementAt(ithVector++);
							numbObj = (Double) item;
							value = numbObj.doubleValue();
							tsc.values[ithRow] = value;
						}
						else if(item instanceof String)
						{
							value = RMAIO.parseDouble(item);
							if(Const.isDefined(value))
							{
								tsc = (TimeSeriesContainer) dataVector.elementAt(ithVector++);
								tsc.values[ithRow] = value;
							}
							else if(!fileTime.isDefined())
								fileTime.set((String) item);
						}
					}// for each element in this row
					if(!fileTime.isDefined() && fileTime.isDateDefined())
						fileTime.setTime("2400");
					if(fileTime.isDefined())
					{
						// Every container gets the same time for a given row.
						for(ithVector=0; ithVector<dataVector.size(); ithVector++)
							((TimeSeriesContainer) dataVector.elementAt(ithVector)).times[ithRow] = fileTime.value();
						
						tsc = (TimeSeriesContainer) dataVector.elementAt(0);
						// interval comes from rows 0 and 1 of the first container, and each later
						// step is compared with it: times 100, 160, 220 give an interval of 60,
						// while a fourth time of 300 (a step of 80) marks the series irregular.
						if(ithRow == 1)
							interval = tsc.times[1] - tsc.times[0];
						if(!irregular && ithRow > 1)
						{
							int currentDiff = tsc.times[ithRow] - tsc.times[ithRow-1];
							if(currentDiff != interval)
								irregular = true;
						}
					}// time defined
				}
				ithRow++;
			}
			for(ithVector=0; ithVector<dataVector.size(); ithVector++)
			{
				tsc = (TimeSeriesContainer) dataVector.elementAt(ithVector);
				// numberValues counts all selected rows, including rows whose time stayed
				// undefined.
				tsc.numberValues = numRows;
				// interval is set only for a regular series with a positive step; start and end
				// times are set only when the first time is positive.
				if(!irregular && interval > 0)
					tsc.interval = interval;
				if(numRows > 0 && tsc.times[0] > 0)
				{
					tsc.startTime = tsc.times[0];
					tsc.endTime = tsc.times[numRows-1];
				}
			}
		}// a "row" of cellValues is a List
		return dataVector;
	}
	
	/**
	 * Get import operation messages.
	 * @return message of the last import
	 */
	public String getMessage()
	{
		return _importControl.getMessage();
	}
	
	/**
	 * Construct the menu bar with the file menu and build the edit menu.
	 */
	protected void buildMenu()
	{
		// The bar is created first because buildFileMenu adds its File menu to _menuBar itself.
		_menuBar = new JMenuBar();
		_fileMenu = new JMenu("File");
		_editMenu = new JMenu("Edit");
		buildFileMenu();
		_menuBar.add(_fileMenu);
		buildEditMenu();
		this.setJMenuBar(_menuBar);
	}

	/**
	 * Add items to the file menu.
	 */
	protected void buildFileMenu()
	{
		_fileMenu = new JMenu("File");
		_fileMenu.setMnemonic('f');
		JMenuItem mitem = new JMenuItem("Close", 'a');
		mitem.addActionListener(new CloseEditorActionListener(this));
        _fileMenu.add(mitem);
		_fileMenu.addSeparator();
		mitem = new JMenuItem("Save", 'a');
		mitem.addActionListener(new SaveEditorActionListener(this));
        _fileMenu.add(mitem);
        _menuBar.add(_fileMenu);
	}

	protected void cancelButton()
	{
		// checkForChangedData decides whether closing may go ahead; when it returns false, the
		// editor stays open.
		if(checkForChangedData())
		{
			close();
		}
	}
	
	protected void okayButton()
	{
		// With no selected range, assigned data sets are imported and otherwise a warning is
		// shown; with a range but no assigned data sets, observers receive "importDataEntry" to
		// handle the selected cells.
		boolean dataSelected = _importControl.isAnySet();
		String range = ((ImportTable) _table).getSelectedRange();
		if(range.length() == 0)
		{
			if(dataSelected)
			{
				_importControl.importData();
			}
			else
				javax.swing.JOptionPane.showMessageDialog(null, "No data selected to import.", "Import Data", javax.swing.JOptionPane.WARNING_MESSAGE);
		}
		else if(dataSelected)
		{
			_importControl.importData();
		}
		else
		{
			ActionEvent ae = new ActionEvent(this, 0, "importDataEntry");
			if(_observableClass != null)
				_observableClass.notifyObservers(ae);
		}
	}
	
	/**
	 * Associate with a higher classthat wants notification 
	 * of import operations.
	 * @param observer
	 */
	public void addObserver(Observer observer)
	{
		// Registering on both means the observer gets "importDataEntry" from this editor and
		// "importComplete" from the controller.
		_observableClass.addObserver(observer);
		_importControl.addObserver(observer);
	}
	/**
	 * remove higher class.
	 * @param observer
	 */
	public void removeObserver(Observer observer)
	{
		_observableClass.deleteObserver(observer);
		_importControl.removeObserver(observer);
	}

	/**
	 * Close.
	 */
	public void close()
	{
		// The controller is closed first, so its path dialog is disposed and it stops observing
		// the table; in standalone mode the JVM then exits before dispose is reached.
		_importControl.close();
		if(_standAlone)
			System.exit(0);
		dispose();
	}

	/**
	 * Save the data of the given editor.
	 */
	static boolean saveEditor(ImportTableEditor editor, boolean showMessage)
	{
		return editor.save(showMessage);
	}
}
