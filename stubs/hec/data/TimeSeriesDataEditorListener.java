// Stand-in for the data library's data-editor listener: told when an editor item has saved data.
package hec.data;

public interface TimeSeriesDataEditorListener
{
  void dataSaved(Object source, Object data);
}
