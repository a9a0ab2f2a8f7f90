// Stand-in for the database's time-series DAO that reads through a connection it is given.
package hec.db.cwms;

import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.db.DataAccessFactory;
import hec.db.DbIoException;
import hec.db.TimeSeriesDao;

import java.sql.Connection;

public class CwmsTimeSeriesDao extends TimeSeriesDao
{
  public CwmsTimeSeriesDao(DataAccessFactory factory, Connection conn)
  {
    super(factory, conn);
  }

  /** The template's values read through the connection; trim leaves out the missing values at both ends. */
  public DataSetTx retrieveDataSetTx(Connection conn, DataSetTxTemplate template, boolean trim) throws DbIoException
  {
    return new CwmsTimeSeriesDao(_factory, conn).retrieve(template, trim);
  }
}
