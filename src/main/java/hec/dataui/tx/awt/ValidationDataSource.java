package hec.dataui.tx.awt;

import hec.data.DataSetIllegalArgumentException;
import hec.data.UnitsConversionException;
import hec.data.meta.Catalog;
import hec.data.tx.ComparisonDataSource;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.tx.IValidationStoreThreadFactory;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.TimeSeriesDao;
import hec.io.TimeSeriesContainer;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.services.ServiceLookup;

/**
 * Custom DataSetSource to display a DataSetTx for both Value and Quality,
 * with optional raw and comparison data sets.
 */
public class ValidationDataSource extends hec.dataui.tx.DataSetTxSource 
	implements ComparisonDataSource {

	public static final boolean DEBUG = false;

	public static final String REV = "-rev";
	public static final String RAW = "-raw";

	/**
	 * Flag indicating whether the intended store was successful.
	 */
	public boolean storedResult = false;

	/**
	 * templates that will retrieve the non-revised (raw) data for this
	 * template that was revised - REV(ISED)
	 */
	List<DataSetTxTemplate> rawTemplates = new ArrayList();

	/**
	 * array list of DataSetTxTemplate 's that will be used to retrieve
	 * dataSetTx's for comparing the value with
	 */
	ArrayList<DataSetTxTemplate> comparisonTemplates = null;
	
	/**
	 * Cached value populated by clients of this class
	 */
	List<TimeSeriesContainer> comparisonList = null;

	/**
	 * ThreadFactory to get storer of value data.
	 */
	IValidationStoreThreadFactory validateThreadFactory = null;

	TimeSeriesContainer timeSeries = null;

	/**
	 * Flag to determine whether to trim this data when calling retrieveValueTx()
	 */
	private boolean trim = true;

	/**
	 * Construct a data source using the value template and otherwise act like
	 * hec.dataui.tx.DataSetTxSource. This will default the raw template to
	 * template.getVersion() - /-rev/ + /-raw/.
	 *
	 * @param template the value verify template
	 * @param dataAccessFactory the data access factory
	 * @param validateThreadFactory the factory for the store threads
	 */
	public ValidationDataSource(DataSetTxTemplate template, DataAccessFactory dataAccessFactory, IValidationStoreThreadFactory validateThreadFactory) {
		super(template, dataAccessFactory);
		this.validateThreadFactory = validateThreadFactory;
		// _valueTemplate is set by the superclass; a null result leaves rawTemplates empty, so
		// hasRaw() is false.
		setRawTemplate(createRawTemplate(_valueTemplate));
	}

	/**
	 * Clears the list of raw time series templates, and adds the specified
	 * template, unless it is NULL.
	 *
	 * @param template the raw time series template
	 */
	public void setRawTemplate(DataSetTxTemplate template) {
		// Passing null therefore removes every raw template.
		rawTemplates.clear();	//remove any raw before add this template
		if (template != null)
			rawTemplates.add(template);
	}

	/**
	 * Adds the specified template the list of raw time series.
	 *
	 * @param template the raw time series template
	 */
	public void addRawTemplate(DataSetTxTemplate template) {
		// Unlike setRawTemplate, this keeps the existing entries and does not filter out null.
		rawTemplates.add(template);
	}

	/**
	 * Set whether to trim this data when calling {@link #retrieveValueTx()
	 * }
	 * @param trim default is true
	 */
	public void setTrim(boolean trim) {
		this.trim = trim;
	}

	/**
	 * Sets the factory to return the thread to store the user corrections.
	 *
	 * @param validateThreadFactory
	 */
	public void setValidateThreadFactory(IValidationStoreThreadFactory validateThreadFactory) {
		this.validateThreadFactory = validateThreadFactory;
	}

	/**
	 * Returns a DataSetTxTemplate for the raw data that corresponds to a
	 * corrected data.
	 * @param template
	 * @return this implementation returns null if the version does not end
	 * with -rev or if an error occurs.
	 */
	private DataSetTxTemplate createRawTemplate(DataSetTxTemplate template) {
		DataSetTxTemplate raw = null;

		//get the corrected version so we can strip it from corrected
		String version = template.getDescriptionTx().getVersion().toString();
		// Matching is case-insensitive but the stem keeps its original case, e.g. "Best-Rev"
		// becomes "Best-raw".
		int presentAt = version.toLowerCase().lastIndexOf(REV);

			// only go on if REV appears at the end of the version
			if (presentAt == -1 || presentAt != (version.length() - REV.length())) {
			return raw;
		} else {
			StringBuffer sb = new StringBuffer(version.length());

			//append the stem, then add -raw;
				sb.append(version.substring(0, version.length() - REV.length()));
			sb.append(RAW);

			//clone the value desc and switch version to raw
			DescriptionTx descTx = new DescriptionTx(template.getDescriptionTx());
			descTx.getVersion().setVersion(sb.toString());

				try {
					// A template construction failure is treated like a missing suffix: no raw
					// template.
					raw = new DataSetTxTemplate(descTx);
			} catch (hec.data.tx.DataSetTxTemplateException ex) {
				raw = null;
			}
		}

		return raw;
	}

	/**
	 * Adds another comparison template to the list of comparison templates
	 * maintained by this class
	 *
	 * @param template
	 */
	public void addComparison(DataSetTxTemplate template) {
		// The list is created on the first add, so null means no comparison was ever added.
		if (comparisonTemplates == null) {
			comparisonTemplates = new ArrayList<DataSetTxTemplate>();
		}

		comparisonTemplates.add(template);
	}

	/**
	 *
	 * @return true if a raw data.
	 */
	public boolean hasRaw() {
		return !rawTemplates.isEmpty(); // is not empty
	}

	public boolean hasComparisonList() {
		return (comparisonTemplates != null && comparisonTemplates.size() >= 1);
	}

	public int getNumberOfComparisons() {
		// -1 means none were ever added; once the list exists it holds at least one entry.
		int count = -1;
		if (null != comparisonTemplates) {
			count = comparisonTemplates.size();
		}
		return count;
	}

	public List<DataSetTxTemplate> getComparisonList() {
		List<DataSetTxTemplate> templates = null;
		if (null != comparisonTemplates) {
			// A read-only view backed by the live list, so later addComparison calls show through
			// it.
			templates = Collections.unmodifiableList(comparisonTemplates);
		}
		return templates;
	}

	/**
	 * Sets a cached version of the comparison list according to the client.
	 * @param comparisonList 
	 */
	@Override
	public void setComparisonList(List comparisonList) {
		// Kept as given and returned as is by retrieveComparisonList.
		this.comparisonList = comparisonList;
	}


	/**
	 * database connection
	 */
	public hec.db.DbConnection getDbConnection() {
		return _dataAccessFactory.getDbConnection();
	}

	public String getTransactionName() {
		return _transactionName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getStartTime() {
		return _startTime;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getEndTime() {
		return _endTime;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean init() {
        try {

			// The finally block still clears the catalog on this early return.
			if (!super.init()) {
				return false;
			}

			DescriptionTx descTx;
			Catalog timeSeriesCatalog;
			// populate the time window and office id of each raw template
			for (DataSetTxTemplate template : rawTemplates) {
				descTx = template.getDescriptionTx();
				clearTimeSeriesCatalog();
				timeSeriesCatalog = super.getTimeSeriesCatalog(descTx);
				template.setStartTime(_startTime);
				template.setEndTime(_endTime);
				template.setOfficeId(getOfficeId( timeSeriesCatalog, descTx));
			}

			if (comparisonTemplates != null) {
				descTx = null;
				for (int i = 0; i < comparisonTemplates.size(); ++i) {
					DataSetTxTemplate template = comparisonTemplates.get(i);
					template.setStartTime(_startTime);
					template.setEndTime(_endTime);
					descTx = template.getDescriptionTx();
					clearTimeSeriesCatalog();
					template.setOfficeId(getOfficeId(super.getTimeSeriesCatalog(descTx),descTx));
				}
			}

			// Only a full success clears the flag, so retrieveRawTx retries init after a failure.
			_needToInit = false;
			return true;

		} catch (Exception e) {
			// Any failure is logged at FINE only and reported to the caller as false.
			Logger.getLogger(ValidationDataSource.class.getName()).log(Level.FINE, "Error during init of ValidationDataSource.", e);
			return false;
		} finally {
			// Runs on every path, including the early return and exceptions.
			clearTimeSeriesCatalog();
		}

	}

	/**
	 * Call the custom thread specific to this class. Gets the store thread
	 * from the validation store thread factory, then, if it is non null,
	 * either start the thread or run it, depending on _blocking.
	 *
	 * @param revisedTx
	 * @return the stored result when the thread was run, true if the thread
	 * was started, false if the factory returned no thread.
	 */
	@Override
	public boolean storeRevisedDataSetTx(DataSetTx revisedTx) {
		boolean result = true;

		// validateThreadFactory must be non-null here, set through the constructor or
		// setValidateThreadFactory.
		Thread thread = this.validateThreadFactory.newValidationStoreThread(this, revisedTx);

		if (thread != null) {
			// Blocking runs the thread on the caller's thread, so storedResult is read only after
			// the store ends; it is reset first so a stale true from an earlier store is not
			// reported. Non-blocking returns true before the store has finished.
			if (_blocking) {
				//the store thread sets storedResult when it is run
				storedResult = false;

				thread.run();

				result = storedResult;
			} else {
				thread.start();
			}
		} else {
			//the factory did not return a store thread
			result = false;
		}

		return result;
	}

	/**
	 * Stores the revised data using the superclass implementation.
	 *
	 * @param revisedTx
	 * @return true if the store was successful.
	 */
	public boolean storeRevisedDataSetTxToSuper(DataSetTx revisedTx) {
		// Bypasses the thread factory and stores directly.
		return super.storeRevisedDataSetTx(revisedTx);
	}

	@Override
	public DataSetTx retrieveValueTx() {
		// Untrimmed data gets the same setCountMissing(true, false) as raw data in retrieveRawTx.
		DataSetTx dataSetTx = super.retrieveValueTx(trim);
		if(dataSetTx != null && !trim) {
			dataSetTx.setCountMissing(true, false);
		}
		return dataSetTx;
	}

	@Override
	public Serializable retrieveRawData() {
		return retrieveRawTx();
	}

	public DataSetTx retrieveRawTx() {

		// Returns before init or any connection is taken when there is no raw template.
		if (!hasRaw()) {
			return null;
		}

		DataSetTx dataSetTx = null;

		// Init fills in the raw template's time window and office before retrieval.
		if (_needToInit) {
			init();
		}

		//get the dataset of the first raw template
		// Only the first raw template is read; any others added are ignored here.
		List<DataSetTx> read = retrieveTxList(rawTemplates.subList(0, 1));
		DataSetTx rawDataSetTx = read.isEmpty() ? null : read.get(0);

		if (rawDataSetTx != null) {
			if (trim) {
				rawDataSetTx.trimTail();
			} else {
				rawDataSetTx.setCountMissing(true, false);
			}

			// The raw data set gets an empty quality set before being returned.
			rawDataSetTx.addEmptyQualityTx();
			dataSetTx = rawDataSetTx;
		}

		return dataSetTx;
	}

	/**
	 * Reads the data of each comparison template; a template without data is left out.
	 */
	public List<DataSetTx> retrieveComparisonTxList() {
		if (!hasComparisonList()) {
			return new ArrayList<DataSetTx>();
		}
		if (_needToInit) {
			init();
		}
		return retrieveTxList(comparisonTemplates);
	}

	/** Reads the data of each template through one pooled connection; a template without data is left out. */
	private List<DataSetTx> retrieveTxList(List<DataSetTxTemplate> templates) {
		List<DataSetTx> list = new ArrayList<DataSetTx>();
		Connection con = null;
		try {
			con = _dataAccessFactory.getPooledConnection();
			TimeSeriesDao tsDao = _dataAccessFactory.getDao(TimeSeriesDao.class, con);
			for (DataSetTxTemplate template : templates) {
				try {
					DataSetTx dataSetTx = tsDao.retrieveDataSetTx(template);
					if (dataSetTx != null) {
						list.add(dataSetTx);
					}
				} catch (DbIoException noData) {
					// no data for this template
				}
			}
		} catch (DbConnectionException dbe) {
			// no data is returned
		} finally {
			if (con != null) {
				_dataAccessFactory.closeConnection(con, false);
			}
		}
		return list;
	}

	@Override
	public List retrieveComparisonList() {

		// Never returns null; the empty list created here is cached and later calls return the
		// same list.
		if (comparisonList == null) {
			comparisonList = new ArrayList();
		}

		return comparisonList;
	}

	@Override
	public String tabulate() {
		StringBuilder sb = new StringBuilder();
		sb.append("Value:  ");
		sb.append(_valueTemplate.getDescriptionTx().toString()).append("\n");

		// Only the first raw template is listed.
		if (hasRaw()) {
			if (null != rawTemplates.get(0)) //only for first?
			{
				sb.append("Raw:    ");
				sb.append(rawTemplates.get(0).getDescriptionTx().toString()).append("\n");
			}
		}

		if (comparisonTemplates != null) {
			sb.append("Comparisons: \n");
			for (int i = 0; i < comparisonTemplates.size(); ++i) {
				DataSetTxTemplate template = comparisonTemplates.get(i);
				sb.append("        ");
				sb.append(template.getDescriptionTx().toString()).append("\n");
			}
		}

		return sb.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PRIMARY").append("=");
		sb.append(_valueTemplate.getDescriptionTx().toString()).append("\n");

		if (comparisonTemplates != null) {
			for (int i = 0; i < comparisonTemplates.size(); ++i) {
				DataSetTxTemplate template = comparisonTemplates.get(i);
				sb.append("        ");
				sb.append(template.getDescriptionTx().toString()).append("\n");
			}
		}

		return sb.toString();
	}

	public void setTimeSeriesContainer(TimeSeriesContainer timeSeries) {
		this.timeSeries = timeSeries;
	}

	public TimeSeriesContainer getTimeSeriesContainer() {
		// The first result is cached until setTimeSeriesContainer replaces it; a null retrieval is
		// not cached, so the next call retries.
		if (timeSeries == null) {
			DataSetTx dataSetTx = retrieveValueTx();
			if (dataSetTx != null) {
				// The data is converted to the user's display unit system.
				int unitSystem = ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();
				try {
					// On conversion failure the error is logged and the data keeps its stored
					// units.
					dataSetTx.changeUnitSystem(unitSystem);
				} catch (hec.data.tx.UnitSystemException | UnitsConversionException | DataSetIllegalArgumentException exception) {
					Logger.getLogger(ValidationDataSource.class.getName()).log(Level.FINE, "Error changing unit system.", exception);
				}

				timeSeries = dataSetTx.getTimeSeriesContainer();
			}
		}

		return timeSeries;
	}

	@Override
	public TimeSeriesContainer retrieveValueTsContainer() {
		return getTimeSeriesContainer();
	}
}
