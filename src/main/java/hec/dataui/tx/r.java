package hec.dataui.tx;

import hec.dataui.summary.awt.DataStatusSummary;
import hec.db.DataAccessFactory;
import hec.io.DssManagerBridge;

import java.awt.Frame;
import java.util.prefs.Preferences;

/**
 * Launches data verification on the data sets selected in the Data Status Summary.
 */
public class r
{
    public static void showDataVerify(Frame parent, DataStatusSummary source, String listDirectory, Object app,
            DataAccessFactory dataAccessFactory, Preferences preferences, DssManagerBridge dssManager, Object exitHandler)
    {
    }
}
