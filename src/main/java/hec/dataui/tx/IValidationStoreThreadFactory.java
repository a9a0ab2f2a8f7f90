package hec.dataui.tx;

import hec.data.tx.DataSetTx;
import hec.dataui.tx.awt.ValidationDataSource;

/**
 * Makes the thread that stores a validation source's revised data; null means no store.
 */
public interface IValidationStoreThreadFactory
{
    Thread newValidationStoreThread( ValidationDataSource dataSource, DataSetTx dataSet );
}
