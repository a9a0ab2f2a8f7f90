/*
 * Time series source backed by a database through a DataAccessFactory: the template's description
 * selects the series, and each operation takes a pooled connection, gets a DAO and closes the
 * connection in a finally block. The office id is resolved lazily, from the description itself or
 * else from a catalog lookup, and init copies the source's time window onto the template before
 * the first retrieve. The catalog is cached in a field only for the length of one operation; init,
 * store and delete each clear it when they finish, so the next lookup queries again. Store and
 * delete commit through the DAO and report failure by return value or error dialog rather than by
 * throwing.
 */
package hec.dataui.tx;

import hec.data.TimeWindow;
import hec.data.meta.Catalog;
import hec.data.meta.DescriptionTxCatalogQuery;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.DbNoDataFoundException;
import hec.db.TimeSeriesDao;
import hec.db.TimeSeriesDao.OverrideProtection;
import hec.db.cwms.CwmsTimeSeriesDao;

import java.awt.Component;
import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.util.RMAIO;

/**
 * Class representing a single time series object. Extends abstract class TimeSeriesDataSource.
 * Retrieves, stores and deletes the time series values described by a
 * DataSetTxTemplate through a DataAccessFactory.
 */
public class DataSetTxSource extends TimeSeriesDataSource {

    protected DataSetTxTemplate _valueTemplate; //the template
    protected DataAccessFactory _dataAccessFactory;
    /**
     * Passed unchanged to storeTimeSeriesData unless setStoreRule replaces it.
     */
    protected int _storeRule = 101;
    protected boolean _blocking = true;
    protected boolean _overrideProtection = false;

    public DataSetTxSource(DataSetTxTemplate valueTemplate, DataAccessFactory dataAccessFactory)
    {
        super(valueTemplate.getDescriptionTx().toString(), 
            valueTemplate.getStartTime(), valueTemplate.getEndTime());

        _startTime = valueTemplate.getStartTime();
        _endTime = valueTemplate.getEndTime();
        // Long.MIN_VALUE marks an unset time; when the template already carries both times,
        // retrieval skips init, so no office id lookup is made for it.
        if(_startTime != Long.MIN_VALUE && _endTime != Long.MIN_VALUE)
            _needToInit = false;
        _valueTemplate = valueTemplate;
        _dataAccessFactory = dataAccessFactory;
    }

    @Override
    public Serializable retrieveValueData()
    {
        return retrieveValueTx();
    }
    /**
     * Fetches the catalog, copies this source's start and end times onto the template and sets its
     * office id. On failure the error is logged at FINE and _needToInit stays true, so the next
     * retrieve tries again; the finally block clears the catalog in both cases.
     */
    @Override
    protected boolean init()
    {
        if(_valueTemplate != null)
        {
            Catalog catalog = null;
            try
            {
                DescriptionTx tx = _valueTemplate.getDescriptionTx();
                catalog = getTimeSeriesCatalog(tx);
                _valueTemplate.setStartTime(_startTime);
                _valueTemplate.setEndTime(_endTime);
                String officeId = getOfficeId(catalog, tx);
                _valueTemplate.setOfficeId(officeId);
                _needToInit = false;
                return true;
            } catch (Exception ioEx) {
                Logger.getLogger(DataSetTxSource.class.getName()).log(Level.FINE, "Error during init of DataSetTx.", ioEx);
            }
            finally
            {
                clearTimeSeriesCatalog();
            }
        }

        return false;
    }

    /**
     * Returns the cached catalog whenever one is held, whatever tx is passed, so a catalog fetched
     * for one description serves another until clearTimeSeriesCatalog runs.
     */
    protected Catalog getTimeSeriesCatalog(DescriptionTx tx) throws DbConnectionException, DbIoException {

        if (catalog == null) {
            Connection connection = null;
            try {
                connection = _dataAccessFactory.getPooledConnection();
                CatalogDao catalogDao = _dataAccessFactory.getDao(CatalogDao.class, connection);
                catalog = catalogDao.getTimeSeriesCatalog(tx.toString(), null, null, null, null, null);
            }
            finally
            {
                if(connection != null) _dataAccessFactory.closeConnection(connection, false);
            }
        }
        return catalog;
    }

    protected void clearTimeSeriesCatalog()
    {
        catalog = null;
    }
    /**
     * Cache slot shared by getTimeSeriesCatalog and clearTimeSeriesCatalog, not by the catalog
     * local variables in the methods.
     */
    private Catalog catalog;
    @Override
    public Serializable getRetrieveMetadata()
    {
        return getValueTemplate();
    }

    public DataSetTxTemplate getValueTemplate()
    {
        return _valueTemplate;
    }

    public DataSetTx retrieveValueTx()
    {
        return retrieveValueTx(null, false);
    }

    public DataSetTx retrieveValueTx(boolean useOriginalData)
    {
        return retrieveValueTx(null, useOriginalData);
    }

    /**
     * Returns null when no data is found, on a read error or on a connection error; the two error
     * cases also post a message relative to the given component, which may be null.
     */
    public DataSetTx retrieveValueTx(Component component, boolean useOriginalData)
    {
        DataSetTx rval = null;

        Connection connection = null;
        try
        {
            connection = _dataAccessFactory.getPooledConnection();

            // This DAO is obtained without the connection; the connection is passed to the
            // retrieve call itself.
            CwmsTimeSeriesDao timeSeriesDao = _dataAccessFactory.getDao(CwmsTimeSeriesDao.class);

            if (_needToInit) {
                // The boolean from init is not checked, so the retrieve goes ahead with whatever
                // the template holds even if the office id lookup failed.
                init();
            }
            try{
                rval = timeSeriesDao.retrieveDataSetTx(connection, _valueTemplate, useOriginalData);
            } 
            catch(DbNoDataFoundException noDataFoundEx)
            {
                // rval is still null here, so a missing series gives null with no message.
                return rval; //does nothing
            }
            catch(DbIoException ioEx)
            {
                RMAIO.postError(component, ioEx.getMessage());
                return null;
            }

            if(rval != null)
            {
                rval.addEmptyQualityTx();
            }
        }
        catch(DbConnectionException dbce)
        {
            RMAIO.postError(component, dbce.getMessage());
            return null;
        }
        finally
        {
                // Runs on the early returns as well, so each path gives back the pooled
                // connection.
                if(connection != null) _dataAccessFactory.closeConnection(connection, false);
        }
        
        return rval;
    }
    /**
     * Example: a description that carries office "ABC" returns "ABC" without using the catalog; an
     * empty or null office id falls back to the catalog query, and a null tx returns null.
     */
    protected String getOfficeId(Catalog catalog, DescriptionTx tx)
    {
        if(tx == null) return null;
        String rval = tx.getOfficeId();
        if(rval != null && rval.length() > 0) return rval;
        rval = DescriptionTxCatalogQuery.getOfficeId(catalog, tx);
        return rval;
    }

    public void setStoreRule(int rule)
    {
        _storeRule = rule;
    }

    public void setBlocking(boolean blocking)
    {
        _blocking = blocking;
    }

    public void setOverrideProtection(boolean value){
        _overrideProtection = value;
    }

    @Override
    public boolean storeRevisedData(Serializable value)
    {
        // Only DataSetTx values are stored; anything else returns false without touching the
        // database.
        if(value instanceof hec.data.tx.DataSetTx)
            return storeRevisedDataSetTx((hec.data.tx.DataSetTx)value);
        return false;
    }
    @Override
    public boolean storeRevisedDataAs(Serializable value)
    {
        return false;
    }

    /**
     * The catalog is looked up before a connection is taken, and the resolved office id is written
     * onto the caller's dataSetTx before storing. Connection and I/O errors return false; other
     * exceptions propagate, though the finally block still closes the connection and clears the
     * catalog.
     */
    public boolean storeRevisedDataSetTx(DataSetTx dataSetTx)
    {
        Connection connection = null;
        try
        {
            DescriptionTx tx = dataSetTx.getDescriptionTx();
            Catalog catalog = getTimeSeriesCatalog(tx);

            connection = _dataAccessFactory.getPooledConnection();
            TimeSeriesDao timeSeriesDao = _dataAccessFactory.getDao(TimeSeriesDao.class, connection);
            dataSetTx.setOfficeId(getOfficeId(catalog, tx));
            timeSeriesDao.storeTimeSeriesData(dataSetTx, _storeRule, _overrideProtection);
            timeSeriesDao.commitConnection();
        }
        catch(DbConnectionException dbce)
        {
           return false;
        }
        catch(DbIoException ioEx)
        {
            return false;
        }
        finally
        {
            if (connection != null) {
                // Closed with true here, unlike the read paths, which pass false.
                _dataAccessFactory.closeConnection(connection, true);
            }
            clearTimeSeriesCatalog();
        }
       
       
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Produces a single "PRIMARY=<description>" line ending in a newline.
        sb.append("PRIMARY");
        sb.append("=");
        sb.append(_valueTemplate.getDescriptionTx().toString());
        sb.append("\n");

        return sb.toString();
    }

    @Override
    public Serializable retrieveRawData() {
        return null;
    }

    /**
     * Values that are not DataSetTx are ignored. Errors are logged at FINE and shown in a dialog
     * with no parent, and nothing is thrown to the caller.
     */
    @Override
    public void deleteValues(Serializable value, TimeWindow timeWindow) 
    {
        if( value instanceof DataSetTx )
        {
           
            Connection connection = null;
            try
            {
                DescriptionTx tx = ((DataSetTx)value).getDescriptionTx();
                Catalog catalog = getTimeSeriesCatalog(tx);

                connection = _dataAccessFactory.getPooledConnection();
                TimeSeriesDao timeSeriesDao = _dataAccessFactory.getDao(TimeSeriesDao.class, connection);
                String officeId = getOfficeId(catalog, tx);
                // A single-entry map that ties this description to the window to delete, in the
                // form deleteTimeSeriesValues takes.
                Map map = new LinkedHashMap();
                map.put(tx, timeWindow);

                // Turns the boolean flag into the DAO's OverrideProtection enum.
                OverrideProtection op = _overrideProtection?OverrideProtection.True:OverrideProtection.False;
                
                timeSeriesDao.deleteTimeSeriesValues(_dataAccessFactory, officeId, map, op);
                timeSeriesDao.commitConnection();

            }
            catch(DbConnectionException dbce)
            {
                Logger.getLogger(DataSetTxSource.class.getName()).log(Level.FINE, "Error during delete values.", dbce);
                RMAIO.postError(null, dbce.getMessage());
            }
            catch(DbIoException ioEx)
            {
                Logger.getLogger(DataSetTxSource.class.getName()).log(Level.FINE, "Error during delete values.", ioEx);
                RMAIO.postError(null, ioEx.getMessage());
            }
            finally
            {
                if (connection != null) {
                    _dataAccessFactory.closeConnection(connection, true);
                }
                clearTimeSeriesCatalog();
            }
           

        }
    }
}
