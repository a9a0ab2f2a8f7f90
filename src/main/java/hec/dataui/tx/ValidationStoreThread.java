package hec.dataui.tx;

import hec.data.tx.DataSetTx;
import hec.dataui.tx.awt.ValidationDataSource;

/**
 * Stores a validation source's revised data and leaves the result in the source's storedResult,
 * whether run in place or started.
 */
public class ValidationStoreThread extends Thread
{
    final IValidationStoreThreadFactory factory;
    final ValidationDataSource dataSource;
    final DataSetTx dataSet;

    public ValidationStoreThread( IValidationStoreThreadFactory factory, ValidationDataSource dataSource, DataSetTx dataSet )
    {
        // The thread name only labels the thread.
        super( "Validation store" );
        this.factory = factory;
        this.dataSource = dataSource;
        this.dataSet = dataSet;
    }

    @Override
    public void run()
    {
        // This runs on whatever thread calls run(). A caller that starts the thread must wait for
        // it to finish before reading storedResult.
        dataSource.storedResult = dataSource.storeRevisedDataSetTxToSuper( dataSet );
    }
}
