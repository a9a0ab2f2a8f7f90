package hec.dataui.tx;

import hec.csinterface.DSSManager;
import hec.data.I;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Data source backed by one DSS record, read and written through a DSSManager.
 */
public class DssDataSource extends z {

	private DSSIdentifier dssIdentifier;
	private DSSManager dssManager;

	public DssDataSource(DSSIdentifier identifier, DSSManager manager)
	{
		super(identifier.getDSSPath(), identifier.getStartTime().value(), identifier.getEndTime().value());
		this.dssIdentifier = identifier;
		this.dssManager = manager;
	}



        /**
         * No setup is needed, so init always reports success.
         */
        protected boolean init()
        {
            return true;
        }
	public Serializable getRetrieveMetadata() {
		return dssIdentifier;
	}

	public Serializable retrieveValueData() {
		return retrieveValueTsContainer();
	}

	/**
	 * Returns null when the read fails; the error is only printed.
	 */
	public TimeSeriesContainer retrieveValueTsContainer() {
		TimeSeriesContainer rval = null;
		try {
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
		if (value instanceof TimeSeriesContainer) {
			return storeRevisedTsContainer((TimeSeriesContainer) value);
		}
		return false;
	}

	public boolean storeRevisedDataAs(Serializable value) {
		return false;
	}

	/**
	 * Returns true only when the write throws no RemoteException.
	 */
	public boolean storeRevisedTsContainer(TimeSeriesContainer tsc) {
		boolean rval = false;
		try {
			dssManager.write(tsc);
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

	/**
	 * Deleting is not supported here; the call does nothing.
	 */
	public void deleteValues(Serializable value, I timeWindow) {

	}
}
