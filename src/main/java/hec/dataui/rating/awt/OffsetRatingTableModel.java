/*
 * Offset table model whose second column header is Offset.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.RatingProxy;

public class OffsetRatingTableModel extends SimpleRatingTableModel
{
	public OffsetRatingTableModel(RatingProxy ratingProxy)
	{
		super(ratingProxy);
		m_columnNames = new String[2];
		// The header is the rated parameter name up to its first hyphen; a name with no hyphen is
		// used whole.
		m_columnNames[0] = ratingProxy.getRatedParameterName().split("-")[0];
		m_columnNames[1] = "Offset";
	}
}
