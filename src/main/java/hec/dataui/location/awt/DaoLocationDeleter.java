/*
 * Deletes a location in two calls: it first retrieves the full Location for the template, then
 * cascade-deletes it through the same LocationDao. A DbIoException from either call reaches the
 * caller.
 */
package hec.dataui.location.awt;

import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.db.DbIoException;
import hec.db.LocationDao;

class DaoLocationDeleter implements LocationDeleter
{
	final LocationEditor editor;
	final LocationDao dao;
	
	DaoLocationDeleter(LocationEditor editor, LocationDao dao)
	{
		this.editor = editor;
		this.dao    = dao;
	}
	
    @Override
	public void delete(LocationTemplate template) throws DbIoException
	{
		Location loc = this.dao.retrieveLocation(template);
		this.dao.deleteLocationCascade(loc);
	}
}
