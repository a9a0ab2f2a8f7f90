/*
 * Table model for a stream rating's base curve, headed by the full measured and rated parameter
 * names, with neither name cut at a hyphen.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

public class StreamRatingTableModel extends SimpleRatingTableModel
{
    public StreamRatingTableModel(StreamRatingProxy ratingProxy)
	{
        super(ratingProxy);
        m_columnNames = new String[2];
        m_columnNames[0] = ratingProxy.getMeasured1ParameterName();
        m_columnNames[1] = ratingProxy.getRatedParameterName();
	}
}
