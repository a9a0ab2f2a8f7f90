/*
 * Builds a ValidationStoreThread for the given validation data source and data set, and hands this
 * factory to the thread as well.
 */
package hec.dataui.tx;

import hec.data.tx.DataSetTx;
import hec.dataui.tx.awt.ValidationDataSource;

public class ValidationStoreThreadFactory
    implements IValidationStoreThreadFactory
{

    public Thread newValidationStoreThread( ValidationDataSource dataSource, DataSetTx dataSet )
    {
        return new ValidationStoreThread( this, dataSource, dataSet );
    }
}
