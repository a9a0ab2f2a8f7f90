package hec.dataui.tx;

import hec.data.tx.DataSetTx;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.util.ArrayList;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The data editor's group of data sources over one time window.
 */
public class QualityFilterDataSourceGroup extends DataEditorSourceGroup
{
    public QualityFilterDataSourceGroup( HecTime startTime, HecTime endTime, TimeZone tz, String transactionName )
    {
        super( startTime, endTime, tz, transactionName );
    }

    /**
     * Quality flags of a missing, questionable and rejected value
     */
    static final int MISSING = 4, QUESTIONABLE = 8, REJECTED = 16;

    boolean _questionable;
    boolean _rejected;
    boolean _missing;
    FilterProgressIndicator _progress;

    /**
     * Chooses the qualities that filter keeps sources for.
     */
    public void setFilter( boolean questionable, boolean rejected, boolean missing )
    {
        _questionable = questionable;
        _rejected = rejected;
        _missing = missing;
    }

    /**
     * Keeps only the sources that hold a value of a chosen quality, while a progress window
     * advances; with no quality chosen every source stays. Reads the sources, so it is meant to
     * run off the event thread.
     *
     * @return the number of sources kept
     */
    @Override
    public int filter( JFrame parentFrame )
    {
        // With no quality chosen every source stays and no progress window is made.
        if( !_questionable && !_rejected && !_missing )
        {
            return size();
        }
        final FilterProgressIndicator progress = new FilterProgressIndicator( parentFrame, size() );
        _progress = progress;
        // filter runs off the event thread, so showing, updating and disposing the window all go
        // through invokeLater.
        SwingUtilities.invokeLater( () -> progress.setVisible( true ) );
        ArrayList<DataEditorItem> kept = new ArrayList<DataEditorItem>();
        for( int k = 0; k < size(); k++ )
        {
            DataEditorItem source = get( k );
            // Reads each source's data in turn; this is the slow step.
            boolean keep = holdsChosenQuality( source.retrieveValueData() );
            if( keep )
            {
                kept.add( source );
            }
            SwingUtilities.invokeLater( new FilterProgressUpdater( progress, keep ) );
        }
        // The sources are replaced once, after the loop, so size() and get() stay fixed while it
        // runs.
        setSources( kept );
        SwingUtilities.invokeLater( progress::dispose );
        return kept.size();
    }

    private boolean holdsChosenQuality( Object data )
    {
        double[] values = null;
        int[] quality = null;
        int n = 0;
        if( data instanceof DataSetTx )
        {
            DataSetTx tx = (DataSetTx) data;
            values = tx.getValues();
            quality = tx.getQualityTx() == null ? null : tx.getQualityTx().getQuality();
            n = tx.getNumberValues();
        }
        else if( data instanceof TimeSeriesContainer )
        {
            TimeSeriesContainer tsc = (TimeSeriesContainer) data;
            values = tsc.values;
            quality = tsc.quality;
            n = tsc.numberValues;
        }
        // Stops at the first matching value; n stays 0 for data of any other type, so such a
        // source is dropped.
        for( int i = 0; i < n; i++ )
        {
            // With no quality array each value counts as quality 0, so only an undefined value can
            // match, and only for missing.
            int q = quality == null ? 0 : quality[i];
            // A value is missing when undefined or flagged missing; e.g. quality 24 (8 and 16)
            // matches when questionable or rejected is chosen.
            if( _missing && ( !Const.isDefined( values[i] ) || ( q & MISSING ) != 0 )
                || _questionable && ( q & QUESTIONABLE ) != 0 || _rejected && ( q & REJECTED ) != 0 )
            {
                return true;
            }
        }
        return false;
    }
}
