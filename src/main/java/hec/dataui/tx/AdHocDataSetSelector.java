/*
 * Modal dialog that shows one row per entry of a sorted map of time series sources, with the key
 * as the location and the source's name in a per-row combo box, and on OK rebuilds the caller's
 * DataEditorSourceGroup from the chosen values. Both public constructors use a private one that
 * lays out the table, an optional Save As field and OK/Cancel buttons; the second also turns on
 * create mode, in which OK first turns the typed name into a full file path and checks it against
 * the existing files. Rows and map entries are matched only by position, since populateTable and
 * collectDataSources walk the same key order. Callers read the outcome through getCanceled and
 * getSaveFilePath once the modal dialog has closed.
 */
package hec.dataui.tx;

import hec.csinterface.RmiFileChooserField;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.tx.awt.DataVerificationSource;
import hec.db.DataAccessFactory;
import hec.io.Identifier;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.util.RMAIO;

public class AdHocDataSetSelector extends RmaJDialog
{

    private static final long serialVersionUID = 4385433263668800209L;
    /**
     * Column indices follow the order of the "Location" and "Data Set" headers built in the
     * private constructor.
     */
    static final int NODE_COL = 0;
    static final int DATA_SET_COL = 1;
    static String _programName = "Ad Hoc Data Selector";
    Insets INSETS5555 = new Insets(5, 5, 5, 5);
    Insets INSETS5500 = new Insets(5, 5, 0, 0);
    Insets INSETS_10_5_5_5 = new Insets(10, 5, 5, 5);
    Insets INSETS5_10_0_0 = new Insets(5, 10, 0, 0);
    TreeMap _dataSourcesMap;
    /**
     * Maps each source object to the Vector given to its row's combo editor, so collectDataSources
     * can read the same choices back.
     */
    HashMap _dataSourceComboItemHash = new HashMap();
    DataEditorSourceGroup _dataSourceList;
    int _exitId = -1;
    boolean _canceled = false;
    RmaJTable _dataTable;
    RmaJComboBox _comboEditor;
    boolean _createMode = false;
    String _saveFilePath = null;
    RmiFileChooserField _saveFileField = null;
    /**
     * Entries may be Identifier, String or any other object; okPressed turns each into a path
     * string before comparing.
     */
    List _existingFileIdentifiers = null;
    String _listDirPath;
    private DataAccessFactory _dataAccessFactory;

    /**
     * Builds the dialog without create mode: the null list directory leaves the Save As panel
     * empty and okPressed skips all file-name handling.
     */
    public AdHocDataSetSelector(Frame owner, DataAccessFactory dataAccessFactory, TreeMap dataSourcesMap,
            DataEditorSourceGroup dataSourceList)
    {
        this(owner, null);
        _dataSourceList = dataSourceList;
        _dataAccessFactory = dataAccessFactory;

        addWindowListener(new AdHocSelectorCloseListener(this));

        registerEscapeKey(true);
        registerEnterKey(true);
        
        _dataSourcesMap = dataSourcesMap;

        // Must come after _dataSourcesMap is set, because populateTable iterates that map.
        populateTable();
    }

    /**
     * Create mode: the list directory adds the Save As field, and OK builds and checks a save path
     * before collecting sources.
     */
    public AdHocDataSetSelector(Frame owner, DataAccessFactory dataAccessFactory, TreeMap dataSourcesMap,
            DataEditorSourceGroup dataSourceList, List existingFileIdentifiers, String listDirPath)
    {
        this(owner, listDirPath);
        _createMode = true;
        
        _dataAccessFactory = dataAccessFactory;

        _dataSourceList = dataSourceList;

        _existingFileIdentifiers = existingFileIdentifiers;

        addWindowListener(new AdHocSelectorWindowListener(this));

        registerEscapeKey(true);
        registerEnterKey(true);
        
        _dataSourcesMap = dataSourcesMap;
        populateTable();
    }

    /**
     * Lays out three grid rows: the table in row 0, which alone has weight and takes any extra
     * space, the Save As panel in row 1 and the buttons in row 2. pack runs before any rows exist,
     * which works because the table's preferred viewport height depends only on row height, not on
     * row count.
     */
    private AdHocDataSetSelector(Frame owner, String listDirPath)
    {
        super(owner, true);
        GridBagConstraints gbc;
        Container cont = getContentPane();
        cont.setLayout(new GridBagLayout());
        
        setTitle(_programName);

        gbc = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, INSETS5555, 0, 0);

        Object[] tableColumns =
        {
            "Location", "Data Set"
        };

        _dataTable = new AdHocDataSetSelectorTable(this, this,tableColumns);

        JScrollPane js = new JScrollPane(_dataTable);

        cont.add(js, gbc);
        
        // Save As controls panel; its label and file field are
        // added only when a list directory is given
        
        JPanel saveAsPanel = new JPanel(new GridBagLayout());
        
        gbc = new GridBagConstraints(0, 1, 1, 1, 0, 0, 
            GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, INSETS5555, 0, 0);
        
        cont.add(saveAsPanel, gbc);
        


        // With no directory the Save As panel is still added but stays empty, so the layout keeps
        // its three rows.
        if (listDirPath != null)
        {
            _listDirPath = listDirPath;
            
            Vector filters = new Vector();
            // Restricts the chooser to the same extension that okPressed appends to the save path.
            filters.add("*.validationEditor");
            
            _saveFileField = new RmiFileChooserField("", 10, false);
            _saveFileField.setDefaultPath(listDirPath);
            _saveFileField.setFilters(filters);
            _saveFileField.setSaving();

            JLabel label = new JLabel("Save As:");
            label.setLabelFor(_saveFileField);
            
            
            gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, INSETS5555, 0, 0);
            saveAsPanel.add(label,gbc);
            
            gbc = new GridBagConstraints(
                1, 0,
                1, 1,
                1, 0, 
                GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
                INSETS5555, 0, 0);
            
            saveAsPanel.add(_saveFileField,gbc);

        }

        ButtonCmdPanel ok_cancel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
        ok_cancel.addCmdPanelListener(new AdHocSelectorButtonListener(this));
        
        gbc = new GridBagConstraints(
            0, 2,
            1, 1, 
            0, 0, 
            GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
            INSETS5555, 0, 0);

        cont.add(ok_cancel, gbc);

        pack();
        setLocation();
    }

    void populateTable()
    {
        Iterator it = _dataSourcesMap.keySet().iterator();

        // Starts at -1 and is incremented before use, so the first key lands in row 0 and row n
        // holds the nth key in the TreeMap's sorted order.
        int row = -1;

        while (it.hasNext())
        {
            ++row;
            Object key = it.next();

            Vector combo_select_items = new Vector();
            TimeSeriesDataSource ds = (TimeSeriesDataSource) _dataSourcesMap.get(key);
            
            // Only the source's own name is offered, so each row's combo list holds exactly one
            // item.
            combo_select_items.add(ds.getName());

            if (combo_select_items.size() > 0)
            {
                _dataSourceComboItemHash.put(ds, combo_select_items);

                _dataTable.setCell(key.toString(), row, NODE_COL);
                // The first list item becomes the initial selection; collectDataSources later
                // reads this cell back as the primary data set.
                _dataTable.setCell(combo_select_items.get(0), row, DATA_SET_COL);
                _dataTable.setComboBoxRowEditor(row, DATA_SET_COL, combo_select_items);
            }
        }
        // Disabling the location column leaves the data set column as the only one the user can
        // edit.
        _dataTable.setColumnEnabled(false, NODE_COL);
        _dataTable.setPopupMenuEnabled(false);
    }

    /**
     * The dialog is modal, so super.setVisible(true) blocks until the dialog is hidden; the focus
     * task has to be queued beforehand and then runs on the event thread while the dialog is
     * showing.
     */
    public void setVisible(boolean b)
    {
        if (b)
        {
            SwingUtilities.invokeLater(new AdHocSelectorFocusTask(this));
        }
        super.setVisible(b);
    }

    /**
     * Reads each row's chosen data set back by row index; one failing row is reported and skipped,
     * so the list may end up shorter than the map.
     */
    void collectDataSources()
    {
        // Clearing first means each call rebuilds the group from scratch rather than appending to
        // earlier results.
        _dataSourceList.clear();
        Iterator it = _dataSourcesMap.keySet().iterator();

        int row = -1;
        
        // Fetched once and shared by every DataVerificationSource built in this pass.
        IValidationStoreThreadFactory validationStoreThreadFactory = ValidationStoreThreadFactoryProvider.getValidationStoreThreadFactory();
        while (it.hasNext())
        {
            ++row;

            try
            {
                // The key is taken inside the try, so even when a later step in this row fails the
                // iterator has advanced and the next key still pairs with the next row.
                TimeSeriesDataSource ds = (TimeSeriesDataSource) _dataSourcesMap.get(it.next());
                
                String primaryTableData = (String) _dataTable.getValueAt(row, DATA_SET_COL);
                
                
                // Record-store sources are kept as they are; every other source is rebuilt from the
                // chosen data set text as a DataVerificationSource with comparisons.
                if(ds instanceof DssDataSource)
                    _dataSourceList.add(ds);
                else
                {
                    DescriptionTx primaryTx = new DescriptionTx(primaryTableData);
                    DataSetTxTemplate primaryTemplate = new DataSetTxTemplate(primaryTx);
                    DataVerificationSource dstx =
                        new DataVerificationSource(primaryTemplate, _dataAccessFactory, 
                        validationStoreThreadFactory);

                    Vector combo_select_items = (Vector) _dataSourceComboItemHash.get(ds);
                    
                    // Every other item in the row's list is added as a comparison; with the
                    // single-name lists built by populateTable, a comparison appears only when the
                    // chosen cell text differs from the source's name.
                    for(int j = 0; j < combo_select_items.size(); ++j)
                    {
                        String item = (String) combo_select_items.get(j);
                        if(item.equals(primaryTableData)) continue; //skip the primary
                        DescriptionTx comparisonTx = new DescriptionTx(item);
                        DataSetTxTemplate comparisonTemplate = new DataSetTxTemplate(comparisonTx);
                        dstx.addComparison(comparisonTemplate);
                    }

                    _dataSourceList.add(dstx);
                }
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
                RMAIO.postError(this, "Unable to add the data set of row " + (row + 1) + ": " + e.getMessage());
            }
        }

    }

    /**
     * On any error the method returns before collectDataSources and setVisible, so the dialog
     * stays open for another try.
     */
    public void okPressed()
    {
        if (_createMode)
        {
            _saveFilePath = _saveFileField.getText().trim();
            
            // Example: a field holding " my list " becomes "my_list", and without a full path it
            // becomes the list directory plus "/my_list.validationEditor".
            _saveFilePath = _saveFilePath.replace(' ', '_');

            // Checked after trimming, so a name made only of spaces is refused too; _saveFilePath
            // then keeps the empty text.
            if (_saveFilePath.length() < 1)
            {
                RMAIO.postError(this, "The Pre-Selected List filename must be defined.");
                return;
            }
            else if (!RMAIO.isFullPath(_saveFilePath))
            {
                _saveFilePath = _listDirPath +"/"+ _saveFilePath;
            }
            
            // The check looks for the extension anywhere in the path, so a name that already
            // contains it is left unchanged.
            if (_saveFilePath.indexOf(".validationEditor") == -1)
            {
                _saveFilePath = _saveFilePath.concat(".validationEditor");
            }

            // Make sure the file does not already exist
            for (int j = 0; j < _existingFileIdentifiers.size(); ++j)
            {
                String listPath = null;
                Object o = _existingFileIdentifiers.get(j);
                if (o instanceof Identifier)
                {
                    listPath = ((Identifier) o).getPath();
                }
                else if (o instanceof String)
                {
                    listPath = (String) o;
                }
                else if (o != null)
                {
                    listPath = o.toString();
                }
                if (listPath != null)
                {
                    // Matched by exact string only; Yes keeps the path and overwrites, any other
                    // answer clears it and keeps the dialog open.
                    if (_saveFilePath.equals(listPath))
                    {
                        if (RMAIO.postYesNoWarning(this, (_saveFilePath + " already exists. Do you want to replace it?")) == JOptionPane.YES_OPTION)
                        {
                            // Do nothing - replace it
                        }
                        else
                        {
                            // Allow user to choose another filename
                            _saveFilePath = null;
                            return;
                        }
                    }
                }
            }
        }

        collectDataSources();
        
        setVisible(false);
    }

    public void cancelPressed()
    {
        // Only this method sets the flag, so after OK getCanceled returns false.
        _canceled = true;

        setVisible(false);

    }

    public boolean getCanceled()
    {
        return _canceled;
    }
    /*********************************
     *
     * @return The full path of the file
     * the list is to be saved to, or
     * null if none was chosen
     *
     */

    public String getSaveFilePath()
    {
        return _saveFilePath;
    }
}
