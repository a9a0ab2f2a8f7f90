/*
 * Tree node that shows and edits a stream rating's activated time, which it reads and writes as a
 * long through the rating proxy it shares with its parent.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import rma.swing.tree.RmaTreeModel;

public class ActivatedDateNode extends AbstractRatingDateNode
{
	public ActivatedDateNode(RmaTreeModel model, StreamRatingProxy ratingProxy)
	{
		super(model, ratingProxy,"Activated Date", true);
	}

	public long getProxyDate()
	{
		return _ratingProxy.getActivatedTimeLong();
	}
	public void setProxyDate(long date)
	{
		_ratingProxy.setActivatedTime(date);
	}
}
