// Stand-in for the rating library's rating proxy: an ordered list of (measured, rated) points, -Float.MAX_VALUE = missing.
package hec.data.usgsRating;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RatingProxy
{
  private final List<double[]> _values = new ArrayList<>();
  private final List<ChangeListener> _listeners = new ArrayList<>();
  private final String _measuredName;
  private final String _ratedName;
  /** The rating this curve belongs to (a shift or the offsets); null for a rating itself. */
  private final RatingProxy _owner;

  public RatingProxy(String measuredName, String ratedName, RatingProxy owner)
  {
    _measuredName = measuredName;
    _ratedName = ratedName;
    _owner = owner;
  }

  public String getMeasured1ParameterName() { return _measuredName; }

  public String getRatedParameterName() { return _ratedName; }

  public int getValueCount() { return _values.size(); }

  public double getMeasuredValue(int row) { return _values.get(row)[0]; }

  public double getRatedValue(int row) { return _values.get(row)[1]; }

  public void setMeasuredValue(int row, double value) { _values.get(row)[0] = value; }

  public void setRatedValue(int row, double value) { _values.get(row)[1] = value; }

  public void insertValues(int row, double measured, double rated) { _values.add(row, new double[] {measured, rated}); }

  public void addValues(double measured, double rated) { _values.add(new double[] {measured, rated}); }

  public void removeValues(int row) { _values.remove(row); }

  public void clearValues() { _values.clear(); }

  public void addChangeListener(ChangeListener l) { _listeners.add(l); }

  public void removeChangeListener(ChangeListener l) { _listeners.remove(l); }

  /** Tells the listeners of this curve, and those of the rating it belongs to, that its data changed. */
  public void fireDataChanged()
  {
    for (ChangeListener l : new ArrayList<>(_listeners)) l.stateChanged(new ChangeEvent(this));
    if (_owner != null) _owner.fireDataChanged();
  }

  /** Stores the rating this curve belongs to. */
  public void save()
  {
    _owner.save();
  }
}
