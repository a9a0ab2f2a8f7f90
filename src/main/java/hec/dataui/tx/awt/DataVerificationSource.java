package hec.dataui.tx.awt;

import hec.data.tx.DataSetTxTemplate;
import hec.dataui.tx.IValidationStoreThreadFactory;
import hec.db.DataAccessFactory;

/**
 * A validation source, as the ad hoc selector and the host add it to a group.
 */
public class DataVerificationSource extends ValidationDataSource
{
	public DataVerificationSource(DataSetTxTemplate template, DataAccessFactory dataAccessFactory, IValidationStoreThreadFactory validateThreadFactory)
	{
		// Behaves as ValidationDataSource; all three arguments are passed on unchanged.
		super(template, dataAccessFactory, validateThreadFactory);
	}
}
