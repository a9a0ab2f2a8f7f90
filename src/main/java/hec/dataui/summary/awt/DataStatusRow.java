package hec.dataui.summary.awt;

import hec.dssmapgui.client.QualityColorBar;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/**
 * One data set (row) of the Data Status Summary: its name, read window, last time, missing
 * count, flags, data and quality icon.
 */
class DataStatusRow
{
    /** Location id or record-store "file:pathname" shown in the first column */
    String name;
    /** Start of the widened no-report read window, in minutes */
    int noReportWindowStart;
    /** Window start, in minutes */
    int windowStart;
    /** Window end, in minutes */
    int windowEnd;
    /** Time of the last defined value; undefined until read */
    HecTime lastTime = new HecTime();
    /** Missing count; -1 until read */
    int missingCount = -1;
    /** True when the row is among the stalest and drawn red */
    boolean stalest;
    /** True when data has been read for the row */
    boolean dataRead;
    /** The data read for the row */
    TimeSeriesContainer data = new TimeSeriesContainer();
    /** The row's quality icon */
    QualityColorBar qualityBar = new QualityColorBar();

    /**
     * Only the name is kept; the row starts unread, with lastTime undefined, missingCount -1,
     * dataRead false and an empty data container, until data is read for it.
     */
    DataStatusRow(DataStatusSummary owner, String name)
    {
        this.name = name;
    }
}
