package hec.dataui.meta.awt;

import static hec.dataui.Gui.run;
import static org.junit.Assert.assertEquals;

import hec.data.meta.Catalog;
import hec.data.meta.CatalogTemplate;
import hec.dataui.meta.CatalogComboBoxModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CatalogTablePanelTest
{
  /** A list without the Filter box, over a catalog of one column. */
  static class Panel extends CatalogTablePanel
  {
    Panel(String... ids) throws Exception
    {
      super("Ids", 100);
      List<List<Object>> rows = new ArrayList<>();
      for (String id : ids) rows.add(new ArrayList<>(List.of(id)));
      init(new Catalog(new String[] {"id"}, rows), new CatalogTemplate(), null);
    }

    /**
     * Left empty so the panel shows only the catalog given to it and never queries for another.
     */
    @Override
    public void queryCatalog() {}
  }

  @Test
  public void selectRowSelectsTheGivenRowWithoutAFilter() throws Exception
  {
    run(() -> {
      Panel panel = new Panel("a", "b", "c");
      // Selecting "c" and then "b" must move the selection each time, not add to it.
      panel.selectRow(List.of("c"));
      assertEquals(List.of("c"), panel.getSelectedRow());
      panel.selectRow(List.of("b"));
      assertEquals(List.of("b"), panel.getSelectedRow());
    });
  }

  @Test
  public void comboSkipsEmptyRowsAfterTheCatalogChanges() throws Exception
  {
    run(() -> {
      List<List<Object>> rows = new ArrayList<>();
      // The cast makes Arrays.asList build a one-element list holding null, instead of taking null
      // as the varargs array.
      rows.add(new ArrayList<>(Arrays.asList((Object) null)));
      rows.add(new ArrayList<>(List.of("a")));
      Catalog catalog = new Catalog(new String[] {"id"}, rows);
      CatalogComboBoxModel model = new CatalogComboBoxModel(catalog, 0, false, true, false);
      List<List<Object>> more = new ArrayList<>();
      more.add(new ArrayList<>(List.of("b")));
      catalog.merge(new Catalog(new String[] {"id"}, more));
      // After the merge, the row with the null id is still skipped, so "a" and "b" are the first
      // two elements.
      assertEquals(List.of("a", "b"), List.of(model.getElementAt(0), model.getElementAt(1)));
    });
  }
}
