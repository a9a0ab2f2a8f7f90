/*
 * Fills a catalog table with locations read through a DataAccessFactory, and turns the selected
 * rows back into LocationTemplates. Each queryCatalog variant borrows a pooled connection, gets a
 * CatalogDao, and fetches one or more catalogs: all locations, one per office, or one per location
 * group. Several results are merged into the first. setCatalog then builds the rows with the full
 * location column set, and the connection is closed in a finally block. A DbConnectionException is
 * rethrown as DbIoException. The constructor runs the unfiltered query at once, so a database
 * failure stops construction.
 */
package hec.dataui.location.awt;

import hec.data.location.LocationGroup;
import hec.data.location.LocationTemplate;
import hec.data.meta.BaseLocationCatalogQuery;
import hec.data.meta.Catalog;
import hec.data.meta.CatalogTemplate;
import hec.data.meta.FullLocationCatalogQuery;
import hec.dataui.meta.awt.CatalogTablePanel;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;

import java.sql.Connection;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import rma.swing.event.ReflectMultiListener;

public class LocationTablePanel extends CatalogTablePanel
{
	private static final long       serialVersionUID = -7137542592717515943L;

	private final DataAccessFactory _dataAccessFactory;


	public LocationTablePanel(DataAccessFactory dataAccessFactory) throws DbIoException
	{
		super("Locations",200, true);
		
		// allow multiple rows to be selected
		this._table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);       
		_dataAccessFactory = dataAccessFactory;
		// The factory must be stored before this query because queryCatalog reads it.
		queryCatalog();
	}

	//-----------------------------------------------------------------------

	/**
	 * Adds a popup menu; if both component and methodName are given, its item
	 * calls the named method on the component.
	 * @param listener
	 * @param component
	 * @param methodName
	 */
	public void createPopupMenu(ReflectMultiListener listener,
			Object component,
			String methodName)
	{
		// Without a listener no popup is installed at all.
		if (listener == null) return;

		// Set the pop up menu
		JPopupMenu popup = new JPopupMenu();

		// If component or methodName is missing, an empty popup is still added.
		if(component != null && methodName != null)
		{
			JMenuItem item;
			item = new JMenuItem("Edit Time Series Descriptions for Location");
			item.addActionListener(listener.add(component, item, methodName));
			popup.add(item);
		}

		super.addPopupMenu(popup);
	}
    //-----------------------------------------------------------------------
	public LocationTemplate[] getSelectedLocationTemplates()
	{
		List[] selectedRows = this.getSelectedRows();
		LocationTemplate[] selectedTemplates;

		// An empty selection yields null rather than an empty array.
		if (selectedRows == null  || selectedRows.length == 0)
		{		
			return null;
		}
		else 
		{
			selectedTemplates = new LocationTemplate[selectedRows.length];
			for (int i = 0 ; i < selectedRows.length; i++)
			{
				
				// A single null row makes the whole result null, and templates already converted
				// are discarded.
				if(selectedRows[i] ==  null) 
					return null;
					
                LocationTemplate lt = 
                    BaseLocationCatalogQuery.convertToLocationTemplate(selectedRows[i]);

				
				selectedTemplates[i] = lt;

			}
			return selectedTemplates;
		}
	}

    //-----------------------------------------------------------------------
	public void selectLocationTemplate(LocationTemplate lt)
	{
        // The template is converted to the same list form the rows use, so selection can match a
        // row.
        super.selectRow( BaseLocationCatalogQuery.convertToList(lt) );
	}
    //-----------------------------------------------------------------------
    @Override
    public void queryCatalog() throws DbIoException
    {
        Connection conn = null;        
        try
        {
            // The connection is taken inside try so that the finally block closes it on every path
            // after this point.
            conn = _dataAccessFactory.getPooledConnection();
            CatalogDao dao = _dataAccessFactory.getDao( CatalogDao.class, conn );
            
            Catalog all = dao.getLocationCatalog();
            
            setCatalog( all );
        }
        catch( DbConnectionException ex )
        {
            // Connection failures are reported to callers as DbIoException, the only checked
            // exception these methods declare.
            throw new DbIoException( ex );
        }
        finally 
        {
            _dataAccessFactory.closeConnection( conn, false );         
        }
    }

    //-----------------------------------------------------------------------    
    public void queryCatalog( String[] officeIds ) throws DbIoException
    {
        Connection conn = null;
        try
        {
            conn = _dataAccessFactory.getPooledConnection();
            CatalogDao dao = _dataAccessFactory.getDao( CatalogDao.class, conn );
            
            Catalog all = null;
            
            // A null array queries every office with null arguments; an empty array leaves all
            // null, and null is passed to setCatalog.
            if( officeIds != null)
            {
                for(String officeId : officeIds)
                {
                    // The first office's catalog is the base, and each later office's catalog is
                    // merged into it.
                    if(all == null)
                        all = dao.getLocationCatalog( null, null, officeId);
                    else
                        all.merge(dao.getLocationCatalog( null, null, officeId));
                }
            }
            else
            {
                all = dao.getLocationCatalog( null, null, null );
            }
            
            setCatalog( all );
        }
        catch( DbConnectionException ex )
        {
            throw new DbIoException( ex );
        }
        finally 
        {
            _dataAccessFactory.closeConnection( conn, false );         
        }
    }
    
    //-----------------------------------------------------------------------   
    public void queryCatalog( LocationGroup[] lgroups ) throws DbIoException
    {
        Connection conn = null;
        try
        {
            conn = _dataAccessFactory.getPooledConnection();
            CatalogDao dao = _dataAccessFactory.getDao( CatalogDao.class, conn );
            
            Catalog all = null;
            String category = null;
            String groupId = null;
            String officeId = null;
            
            if( lgroups != null)
            {
                for(LocationGroup group : lgroups)
                {
                    category = group.getCategoryId();
                    groupId = group.getId();
                    
                    officeId = group.getDbOfficeId();
                    // A group whose office id is exactly "CWMS" is queried with a null office id
                    // instead.
                    if(officeId.equals("CWMS")) officeId = null;                        
                    
                    if(all == null)
                        all = dao.getLocationCatalog( category, groupId, officeId);
                    else
                        all.merge(dao.getLocationCatalog( category, groupId, officeId));
                }
            }
            else
            {
                all = dao.getLocationCatalog( null, null, null );
            }
            
            setCatalog( all );
        }
        catch( DbConnectionException ex )
        {
            throw new DbIoException( ex );
        }
        finally 
        {
            _dataAccessFactory.closeConnection( conn, false );         
        }
    }
    
    //-----------------------------------------------------------------------   
    private void setCatalog( Catalog all ) throws DbIoException
    {  
        // The same template is used to build the rows and to initialise the panel, so the columns
        // and rows agree.
        CatalogTemplate fullLocationCatalogTemplate = FullLocationCatalogQuery.getFullLocationCatalogTemplate();
        
        super.init(hec.data.meta.CatalogBuilder.buildBaseCatalog( all, FullLocationCatalogQuery.COLUMNS, fullLocationCatalogTemplate),
                fullLocationCatalogTemplate, null);        
    }
    //-----------------------------------------------------------------------   
    @Override
    public void setEnabled(boolean enabled)
    {
        // Only the popup menu is switched on or off; super.setEnabled is not called, so the
        // panel's own enabled state stays as it was.
        _table.setPopupMenuEnabled(enabled);
    }        
    //-----------------------------------------------------------------------    
}
