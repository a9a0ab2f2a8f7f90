// Stand-in for the host's file identifier: the path of a file.
package hec.io;

import java.io.Serializable;

public class Identifier implements Serializable
{
  private final String _path;

  public Identifier(String path) { _path = path; }

  public String getPath() { return _path; }

  public String toString() { return _path; }
}
