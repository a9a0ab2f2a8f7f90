// Stand-in for a time-series record of the record store: reads and writes one container in the store file.
package hec.heclib.dss;

import hec.io.TimeSeriesContainer;

public class HecTimeSeries extends HecTimeSeriesBase
{
  private String _fileName;

  public void setDSSFileName(String fileName) { _fileName = fileName; }

  /** Writes the container under its full name; 0 = ok, -1 = failed. */
  public int write(TimeSeriesContainer tsc)
  {
    return HecDataManager.store(_fileName, tsc) ? 0 : -1;
  }
}
