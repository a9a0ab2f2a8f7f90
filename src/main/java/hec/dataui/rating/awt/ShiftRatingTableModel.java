/*
 * Shift table model, headed by the rated parameter name up to its first hyphen and by Shift.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.RatingProxy;

public class ShiftRatingTableModel extends SimpleRatingTableModel
{
    public ShiftRatingTableModel(RatingProxy ratingProxy)
	{
        super(ratingProxy);
        m_columnNames = new String[2];
        m_columnNames[0] = ratingProxy.getRatedParameterName().split("-")[0];
        m_columnNames[1] = "Shift";
	}

    /**
     * Only forwards to the base count of the proxy's value pairs.
     */
    public int getRowCount()
    {
        return super.getRowCount();
    }
}
