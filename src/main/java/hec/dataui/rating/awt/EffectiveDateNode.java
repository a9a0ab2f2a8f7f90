package hec.dataui.rating.awt;

import hec.data.usgsRating.ShiftedRatingProxy;
import hec.data.usgsRating.ReadOnlyEffectiveDate;
import rma.swing.tree.RmaTreeModel;

/**
 * Tree node for the effective date of a rating proxy; editing is allowed unless the proxy is a ReadOnlyEffectiveDate.
 */
public class EffectiveDateNode extends AbstractRatingDateNode
{

	public EffectiveDateNode(RmaTreeModel model, ShiftedRatingProxy ratingProxy)
	{
		super(model, ratingProxy, "Effective Date", !(ratingProxy
				instanceof ReadOnlyEffectiveDate));
	}

	/**
	 * The date is read from and written to the shared proxy; the node keeps no copy of it.
	 */
	public long getProxyDate()
	{
		return _ratingProxy.getEffectiveTimeLong();
	}

	public void setProxyDate(long millis)
	{
		_ratingProxy.setEffectiveTime(millis);
	}
}
