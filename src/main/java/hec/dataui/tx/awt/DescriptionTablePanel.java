package hec.dataui.tx.awt;

import hec.data.location.Location;
import hec.data.location.LocationGroup;
import hec.data.meta.Catalog;
import hec.data.meta.CatalogBuilder;
import hec.data.meta.CatalogTemplate;
import hec.data.meta.Conditional;
import hec.data.meta.ConditionalLeaf;
import hec.data.meta.ConditionalNode;
import hec.data.meta.DescriptionTxCatalogQuery;
import hec.data.tx.DescriptionTx;
import hec.data.tx.TsGroup;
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

/**
 * The list of time-series ids, of all offices or of one location. Every query keeps the conditional
 * of the catalog shown before it, so a restriction to one location, or a widening made by the
 * editor, holds for the new rows too.
 */
public class DescriptionTablePanel extends CatalogTablePanel
{
	private static final long serialVersionUID = 1L;

	private final DataAccessFactory _dataAccessFactory;
	/** The conditional of the first query: the location's rows, or null for all. */
	private final Conditional _locationConditional;

	public DescriptionTablePanel(DataAccessFactory dataAccessFactory)
	{
		this(dataAccessFactory, null);
	}

	public DescriptionTablePanel(DataAccessFactory dataAccessFactory, Location location)
	{
		super("Time Series Descriptions", 200, true);
		// Several rows can be chosen, and getSelectedDescriptions returns all of them.
		this._table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		_dataAccessFactory = dataAccessFactory;
		// Rows must match both the location id and its office, so the same location id at another
		// office is left out.
		_locationConditional = location == null ? null
			: new ConditionalNode(new ConditionalLeaf("location_id", "=", location.getLocationId()), "AND",
				new ConditionalLeaf("office_id", "=", location.getOfficeId()));
	}

	/**
	 * Adds the popup menu of the list: "Edit Selected Location" and "Edit Data for Current Time
	 * Series" call the named methods of their targets.
	 */
	public void createPopupMenu(ReflectMultiListener listener, Object locationTarget, String locationMethod,
		Object dataTarget, String dataMethod)
	{
		JPopupMenu popup = new JPopupMenu();
		JMenuItem item = new JMenuItem("Edit Selected Location");
		item.addActionListener(listener.add(locationTarget, item, locationMethod));
		popup.add(item);
		item = new JMenuItem("Edit Data for Current Time Series");
		item.addActionListener(listener.add(dataTarget, item, dataMethod));
		popup.add(item);
		super.addPopupMenu(popup);
	}

	/** The selected time-series ids, or null when none is selected. */
	public DescriptionTx[] getSelectedDescriptions()
	{
		List[] rows = getSelectedRows();
		// Null rather than an empty array; callers must check for it.
		if (rows == null || rows.length == 0)
			return null;
		DescriptionTx[] descriptions = new DescriptionTx[rows.length];
		for (int i = 0; i < rows.length; i++)
			descriptions[i] = DescriptionTxCatalogQuery.convertToDescriptionTx(rows[i]);
		return descriptions;
	}

	public void selectDescription(DescriptionTx description)
	{
		super.selectRow(DescriptionTxCatalogQuery.convertToList(description));
	}

	/** The ids of all offices. */
	@Override
	public void queryCatalog() throws DbIoException
	{
		queryCatalog((String[]) null);
	}

	/** The ids of the offices (all offices for null). */
	public void queryCatalog(String[] officeIds) throws DbIoException
	{
		// Null makes one query with no office filter; otherwise there is one query per office, so
		// {"A", "B"} gives two queries whose catalogs are merged.
		String[][] queries = new String[officeIds == null ? 1 : officeIds.length][];
		for (int i = 0; i < queries.length; i++)
			queries[i] = new String[] { officeIds == null ? null : officeIds[i], null, null, null, null };
		query(queries);
	}

	/** The ids in the time-series groups. */
	public void queryCatalog(TsGroup[] tsGroups) throws DbIoException
	{
		String[][] queries = new String[tsGroups.length][];
		for (int i = 0; i < queries.length; i++)
			queries[i] = new String[] { null, null, null, tsGroups[i].getCategoryId(), tsGroups[i].getId() };
		query(queries);
	}

	/** The ids at the locations of the location groups. */
	public void queryCatalog(LocationGroup[] locationGroups) throws DbIoException
	{
		String[][] queries = new String[locationGroups.length][];
		for (int i = 0; i < queries.length; i++)
			queries[i] = new String[] { null, locationGroups[i].getCategoryId(), locationGroups[i].getId(), null, null };
		query(queries);
	}

	/**
	 * Merges the time-series catalogs of the queries (office, location category and group,
	 * time-series category and group) and shows them under the kept conditional.
	 */
	private void query(String[][] queries) throws DbIoException
	{
		Connection conn = null;
		try {
			conn = _dataAccessFactory.getPooledConnection();
			CatalogDao dao = _dataAccessFactory.getDao(CatalogDao.class, conn);
			Catalog all = null;
			for (String[] q : queries) {
				Catalog catalog = dao.getTimeSeriesCatalog(null, q[0], q[1], q[2], q[3], q[4]);
				// The first catalog becomes the one the others merge into; with no queries, all
				// stays null.
				if (all == null)
					all = catalog;
				else
					all.merge(catalog);
			}
			// Only the first query uses the location conditional; later ones reuse whatever the
			// shown catalog holds.
			Conditional conditional = _catalog == null ? _locationConditional : _catalog.getConditional();
			CatalogTemplate template = new CatalogTemplate();
			// Hiding every column from index 2 on relies on the id and office being the first two
			// of COLUMNS.
			Catalog catalog = CatalogBuilder.buildBaseCatalog(all, DescriptionTxCatalogQuery.COLUMNS, template);
			// Only the id and its office are shown.
			for (int i = 2; i < catalog.getVisible().length; i++)
				catalog.getVisible()[i] = false;
			super.init(catalog, template, conditional);
		}
		catch (DbConnectionException ex) {
			throw new DbIoException(ex);
		}
		finally {
			// Runs on every path, also when a query throws.
			_dataAccessFactory.closeConnection(conn, false);
		}
	}
}
