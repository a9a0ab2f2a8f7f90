// Stand-in for the host's local file service.
package hec.map.vrt;

import hec.appInterface.FileOpener;
import hec.io.Identifier;

import java.io.File;

public class SimpleFileOpeners implements FileOpener
{
  public Identifier openFile(Identifier id, boolean forWrite)
  {
    File f = new File(id.getPath());
    return f.isFile() && f.canRead() && (!forWrite || f.canWrite()) ? id : null;
  }

  /** The identifier of a new file in an existing directory; the file itself comes with the first write. */
  public Identifier createFile(Identifier id)
  {
    File dir = new File(id.getPath()).getAbsoluteFile().getParentFile();
    return dir != null && dir.isDirectory() ? id : null;
  }
}
