package hec.dataui.importExport.general;

import static org.junit.Assert.assertTrue;

import hec.dataui.rating.awt.Editor;
import hec.dssgui.ListSelection;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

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
    boolean[] shown = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        shown[0] |= w instanceof ListSelection && w.isShowing();
        w.dispose();
      }
    });
    assertTrue(shown[0]);
    xml.delete();
  }
}
