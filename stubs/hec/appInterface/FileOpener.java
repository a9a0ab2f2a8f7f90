// Stand-in for the host's file service: opens and creates the files that identifiers name.
package hec.appInterface;

import hec.io.Identifier;

public interface FileOpener
{
  /** The identifier of the file when it can be opened, else null. */
  Identifier openFile(Identifier id, boolean forWrite);

  /** The identifier of the new (empty) file, or null when it cannot be created. */
  Identifier createFile(Identifier id);
}
