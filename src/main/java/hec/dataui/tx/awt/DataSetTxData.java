/*
 * Adapts a DataSetTx to the gfx2d plotting data interface. The constructor copies the values and
 * quality, converts each millisecond time to an HecTime integer for the x axis, and builds the
 * name and axis labels. getBounds then lazily derives the extent of the valid points. The show
 * flag lets callers hide the series without discarding its data.
 */
package hec.dataui.tx.awt;

import hec.data.Units;
import hec.data.tx.DataSetTx;
import hec.data.tx.DescriptionTx;
import hec.data.tx.QualityTx;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dData;
import hec.gfx2d.G2dObject;
import hec.heclib.util.HecTime;

import java.util.TimeZone;

import rma.util.RMAConst;

/**
 * Class for interfacing DataSetTx with a g2d glyph.
 */
public class DataSetTxData extends G2dData implements G2dObject {

	public DataSetTx _dataSetTx = null;
	public int[] _times;
	public double[] _ydata;
	public int _numberValues = 0;
	public QualityTx _quality;
	public Units _units;
	public int startIdx;
	public int endIdx;
	public String xtype;
	public String ytype;
	boolean _loaded = false;
	boolean _show = true;

	/**
	 * Method DataSetTxData
	 *
	 * @param dataSetTx
	 * @param comparison true if the data set is a comparison data set
	 *
	 */
	public DataSetTxData(DataSetTx dataSetTx, boolean comparison) {

		_dataSetTx = dataSetTx;

		// Without times, values or at least one value, every array stays null and _numberValues
		// stays 0, so size() returns 0 and getBounds() returns null.
		if (_dataSetTx != null && _dataSetTx.getNumberValues() >= 1 && _dataSetTx.getTimes() != null && _dataSetTx.getValues() != null) {

			long[] times = _dataSetTx.getTimes();
			_ydata = _dataSetTx.getValues();
			_quality = _dataSetTx.getQualityTx();
			// The count comes from the times array, and _ydata is indexed with the same range, so
			// both arrays must have the same length.
			_numberValues = times.length;
			_times = new int[_numberValues];

			int offsetMinutes = 0;
			HecTime t = new HecTime();

			// The offset of 0 minutes means no time zone shift is applied to the converted times.
			for (int i = 0; i < _numberValues; i++) {
				t.setTimeInMillis(times[i], offsetMinutes);
				_times[i] = t.value();
			}

			DescriptionTx desc = _dataSetTx.getDescriptionTx();
			name = desc.getLocationID().toString() + " " + desc.getVersion().toString() + " " + desc.getParameter().toString();
			_units = _dataSetTx.getUnits();

			setYParameterId(desc.getParameter().getParameterId());
			setUnitSystem(Units.getUnitSystemForUnits(_units.toString()));

			String baseParameter = desc.getParameter().getBaseParameter();
			// The "%S" is kept in the label text as is.
			String parameterName = baseParameter + " (" + "%S" + ")";
			xunits = "min";
			xtype = "time";

			if (comparison) {
				yunits = "[Comparison] " + _units.toString();
			} else {
				yunits = parameterName;
			}

			ytype = "ytype";

			// The raw offset of GMT is 0.
			setGmtOffset(TimeZone.getTimeZone("GMT").getRawOffset());
		}

	}

	/**
	 * Method size
	 *
	 * @return
	 */
	public int size() {
		return _numberValues;
	}

	/**
	 * Method getXAxisName
	 *
	 * @return
	 */
	@Override
	public String getXAxisName() {
		return "Minutes";
	}

	/**
	 * Method getYAxisName
	 *
	 * @return
	 */
	@Override
	public String getYAxisName() {
		return yunits;
	}

	/**
	 * Method getXAxisType
	 *
	 * @return
	 */
	public int getXAxisType() {
		return 1;
	}

	/**
	 * Method getYAxisType
	 *
	 * @return
	 */
	public int getYAxisType() {
		return 0;
	}

	/**
	 * Method load
	 *
	 */
	public void load() {
		// Only the flag is set; no data is read here.
		if (_loaded) {
			return;
		}

		_loaded = true;
	}

	/**
	 * Method unload
	 *
	 */
	public void unload() {
	}

	/**
	 * Method getBounds
	 *
	 * @return
	 */
	@Override
	public WorldRect getBounds() {
		// Bounds are computed once and cached. If no point has both a valid time and a valid
		// value, the first loop ends with i equal to _numberValues, the second loop does not run,
		// and null is returned.
		if (bounds == null) {
			int i;
			for (i = 0; i < _numberValues; i++) {
				if (RMAConst.isValidValue(_times[i]) && RMAConst.isValidValue(_ydata[i])) {
					bounds = new WorldRect(_times[i], _ydata[i], _times[i], _ydata[i]);
					break;
				}
			}
			for (i = i + 1; i < _numberValues; i++) {
				double x = _times[i];
				double y = _ydata[i];
				if (RMAConst.isValidValue(x) && RMAConst.isValidValue(y)) {
					// Else-if is enough because the box starts as a single point. For example,
					// times 10, 5, 20 give w=e=10, then w=5, then e=20.
					if (bounds.w > x) {
						bounds.w = x;
					} else if (bounds.e < x) {
						bounds.e = x;
					}

					if (bounds.s > y) {
						bounds.s = y;
					} else if (bounds.n < y) {
						bounds.n = y;
					}
				}
			}
		}
		return bounds;
	}

	/**
	 * Returns true if the parameter in the dataSetTx is instaneous for example
	 * flow
	 *
	 * @return
	 */
	public boolean isInstantaneous() {
		// This needs a non-null data set.
		DescriptionTx desc = _dataSetTx.getDescriptionTx();
		if (desc != null) {
			if (desc.getParameterType() != null) {
				return desc.getParameterType().isInstantaneous();
			}
		}
		return false;
	}


	/**
	 * Method getShow
	 *
	 * @return
	 */
	public boolean getShow() {
		return _show;
	}

	/**
	 * Method setShow
	 *
	 * @param state
	 */
	public void setShow(boolean state) {
		_show = state;
	}
}
