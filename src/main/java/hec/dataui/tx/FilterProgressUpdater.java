/*
 * Advances the indicator's total progress bar by one step each time it runs, and its filter
 * progress bar as well when built with filterProgress true.
 */
package hec.dataui.tx;

public class FilterProgressUpdater
    implements Runnable
{

    final FilterProgressIndicator indicator;

    boolean filterProgress;

    public FilterProgressUpdater(
        FilterProgressIndicator indicator, boolean filterProgress )
    {
        this.indicator = indicator;
        this.filterProgress = filterProgress;
    }

    public void run()
    {
        // The value is read and then set, so each run adds exactly one only if runs do not overlap
        // on different threads.
        indicator.totalProgressBar.setValue(
            indicator.totalProgressBar.getValue() + 1 );
        if( filterProgress )
        {
            indicator.filterProgressBar.setValue(
                indicator.filterProgressBar.getValue() + 1 );
        }
    }
}
