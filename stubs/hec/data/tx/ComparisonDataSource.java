// Stand-in for the data library's source of a value series with a list of series to compare it with.
package hec.data.tx;

import hec.io.TimeSeriesContainer;

import java.util.List;

public interface ComparisonDataSource
{
  void setComparisonList(List comparisonList);

  List retrieveComparisonList();

  TimeSeriesContainer retrieveValueTsContainer();

  long getStartTime();

  long getEndTime();
}
