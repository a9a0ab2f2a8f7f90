/*
 * Starts the rating Editor through main with no arguments. It checks that test.xml in the working
 * directory names the ListSelection class and that a ListSelection window was opened. The file is
 * deleted before and after the run.
 */
package hec.dataui.rating.awt;

import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.window;
import static org.junit.Assert.assertTrue;

import hec.dssgui.ListSelection;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class EditorMainTest
{
  @Test
  public void editorStartedAloneShowsListSelectionAndWritesXml() throws Exception
  {
    File xml = new File("test.xml");
    xml.delete();
    Editor.main(new String[0]);
    assertTrue(new String(Files.readAllBytes(xml.toPath())).contains(ListSelection.class.getName()));
    boolean shown = edt(() -> window(ListSelection.class) != null);
    // Windows are closed before the assertion so a failure does not leave them open for other
    // tests.
    closeAll();
    assertTrue(shown);
    xml.delete();
  }
}
