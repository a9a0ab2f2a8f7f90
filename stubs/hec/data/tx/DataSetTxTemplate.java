// Stand-in for the data library's retrieval template: a time-series id, a time window in milliseconds (Long.MIN_VALUE = unset) and an office.
package hec.data.tx;

import java.io.Serializable;

public class DataSetTxTemplate implements Serializable
{
  private final DescriptionTx _description;
  private long _start = Long.MIN_VALUE;
  private long _end = Long.MIN_VALUE;

  public DataSetTxTemplate(DescriptionTx description)
  {
    if (description == null) throw new DataSetTxTemplateException("A template needs a time-series id");
    _description = description;
  }

  public DataSetTxTemplate(DescriptionTx description, long startMillis, long endMillis)
  {
    this(description);
    _start = startMillis;
    _end = endMillis;
  }

  public DescriptionTx getDescriptionTx() { return _description; }

  public long getStartTime() { return _start; }

  public long getEndTime() { return _end; }

  public void setStartTime(long millis) { _start = millis; }

  public void setEndTime(long millis) { _end = millis; }

  public String getOfficeId() { return _description.getOfficeId(); }

  public void setOfficeId(String officeId) { _description.setOfficeId(officeId); }

  public String toString() { return _description.toString(); }
}
