/*
 * Time series source that reads and writes one record through a DSSManager, named by a
 * DSSIdentifier whose path and time window also seed the base class. Reads apply the source's time
 * window to the identifier on first use, then call readTS; writes hand a TimeSeriesContainer to
 * write. Remote and file errors are printed and turned into a null result or false rather than
 * thrown.
 */
package hec.dataui.tx;

import hec.csinterface.DSSManager;
import hec.data.TimeWindow;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.rmi.RemoteException;

public class DssDataSource extends TimeSeriesDataSource {

	private DSSIdentifier dssIdentifier;
	private DSSManager dssManager;

	public DssDataSource(DSSIdentifier identifier, DSSManager manager)
	{
		// The identifier's start and end are turned into milliseconds and become this source's
		// time window.
		super(identifier.getDSSPath(), identifier.getStartTime().getTimeInMillis(0), identifier.getEndTime().getTimeInMillis(0));
		this.dssIdentifier = identifier;
		this.dssManager = manager;
	}



        /**
         * Gives the identifier the source's time window, when one is set, so that a read uses it.
         */
        protected boolean init()
        {
            // The window is applied only when both ends are set; in either case the source is
            // marked initialised and true is returned.
            if (_startTime != Long.MIN_VALUE && _endTime != Long.MIN_VALUE)
            {
                HecTime start = new HecTime();
                HecTime end = new HecTime();
                start.setTimeInMillis(_startTime, 0);
                end.setTimeInMillis(_endTime, 0);
                dssIdentifier.setTimeWindow(start, end);
            }
            _needToInit = false;
            return true;
        }
	public Serializable getRetrieveMetadata() {
		return dssIdentifier;
	}

	public Serializable retrieveValueData() {
		return retrieveValueTsContainer();
	}

	public TimeSeriesContainer retrieveValueTsContainer() {
		TimeSeriesContainer rval = null;
		if (_needToInit) init();
		try {
			// A RemoteException or missing file leaves rval null, so callers get null with only a
			// printed trace.
			rval = dssManager.readTS(dssIdentifier, false, true);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException fnfex) {
			System.out.println("retrieveValueTsContainer:DSS file not found "+fnfex);
			fnfex.printStackTrace();
		}

		return rval;
	}

	public boolean storeRevisedData(Serializable value) {
		// Other value types are refused with false.
		if (value instanceof TimeSeriesContainer) {
			return storeRevisedTsContainer((TimeSeriesContainer) value);
		}
		return false;
	}

	public boolean storeRevisedDataAs(Serializable value) {
		return false;
	}

	public boolean storeRevisedTsContainer(TimeSeriesContainer tsc) {
		boolean rval = false;
		try {
			dssManager.write(tsc);
			// Reached only when write returns normally, so a RemoteException leaves the result
			// false.
			rval = true;
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		return rval;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(dssIdentifier.getDSSPath());

		return sb.toString();
	}

	public Serializable retrieveRawData() {
		return null;
	}

	public void deleteValues(Serializable value, TimeWindow timeWindow) {

	}
}
