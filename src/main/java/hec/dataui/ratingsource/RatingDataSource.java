/*
 * Groups rating items under one time window in the default time zone. Given a list, it builds one
 * RatingDataItem per rating wrapper in it, and filter does nothing and reports 0.
 */
package hec.dataui.ratingsource;

import hec.data.cwmsRating.io.AbstractRatingContainerWrapper;
import hec.data.cwmsRating.io.RatingContainer;
import hec.dataui.tx.AbstractDataSourceGroup;
import hec.dataui.tx.DataEditorItem;
import hec.heclib.util.HecTime;

import java.util.List;
import java.util.TimeZone;

import javax.swing.JFrame;

public class RatingDataSource extends AbstractDataSourceGroup {
    public RatingDataSource(HecTime startTime, HecTime endTime) {
        super(startTime, endTime, TimeZone.getDefault(), null);
    }

    public RatingDataSource(HecTime startTime, HecTime endTime, List ratings) {
        this(startTime, endTime);
        for (int i = 0; i < ratings.size(); ++i) {
            // Each list element must be an AbstractRatingContainerWrapper, or the cast throws.
            // Each item's start and end are both set to its own container's effective date.
            RatingContainer container = ((AbstractRatingContainerWrapper) ratings.get(i)).getAbstractRatingContainer();
            // all ratings have the same start and end time in this DataSource
            add(new RatingDataItem(container.officeId, container.ratingSpecId, container.effectiveDate, container.effectiveDate));
        }
    }

    @Override
    public void add(DataEditorItem dataItem) {
        super.add(dataItem);
        // Marks the group as holding data sources after every add, including those made by the
        // list constructor.
        _dataSourcesSet = true;
    }

    @Override
    public int filter(JFrame frame) {
        return 0;
    }
}
