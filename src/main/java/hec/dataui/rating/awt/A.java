package hec.dataui.rating.awt;

import hec.data.usgsRating.j;
import hec.data.usgsRating.k;
import rma.swing.tree.RmaTreeModel;

/**
 * Tree node for the effective date of a rating proxy; editing is allowed unless the proxy is a k.
 */
public class A extends AbstractRatingDateNode
{

	public A(RmaTreeModel model, j ratingProxy)
	{
		super(model, ratingProxy, "Effective Date", !(ratingProxy
				instanceof k));
	}

	public long getProxyDate()
	{
		return _ratingProxy.getEffectiveTimeLong();
	}

	public void setProxyDate(long millis)
	{
		_ratingProxy.setEffectiveTime(millis);
	}
}
