package hec.dataui.summary.awt;

import hec.dssmapgui.client.QualityColorBar;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/**
 * One data set (row) of the Data Status Summary: its name, read window, last time, missing
 * count, flags, data and quality icon.
 */
class d
{
    /** Location id or record-store "file:pathname" shown in the first column */
    String a;
    /** Start of the widened no-report read window, in minutes */
    int b;
    /** Window start, in minutes */
    int c;
    /** Window end, in minutes */
    int d;
    /** Time of the last defined value; undefined until read */
    HecTime e = new HecTime();
    /** Missing count; -1 until read */
    int f = -1;
    /** True when the row is among the stalest and drawn red */
    boolean g;
    /** True when data has been read for the row */
    boolean h;
    /** The data read for the row */
    TimeSeriesContainer i = new TimeSeriesContainer();
    /** The row's quality icon */
    QualityColorBar j = new QualityColorBar();

    d(DataStatusSummary owner, String name)
    {
        a = name;
    }
}
