/*
 * Deletes the location that a template identifies, reporting failures as DbIoException.
 */
package hec.dataui.location.awt;

import hec.data.location.LocationTemplate;
import hec.db.DbIoException;

interface LocationDeleter
{
	void delete(LocationTemplate template) throws DbIoException; 
}
