package hec.dataui.tx;

import hec.data.tx.DataSetTxTemplate;
import hec.db.DataAccessFactory;

/**
 * A database time-series source, as the time-series definition editor adds it to a group.
 */
public class DescriptionEditorDataSource extends DataSetTxSource
{
    public DescriptionEditorDataSource( DataSetTxTemplate valueTemplate, DataAccessFactory dataAccessFactory )
    {
        // Behaves as DataSetTxSource; only its type differs.
        super( valueTemplate, dataAccessFactory );
    }
}
