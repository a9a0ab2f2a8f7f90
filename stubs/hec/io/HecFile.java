// Stand-in for the host's file handle: a local file read and written as text.
package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class HecFile
{
  private final File _file;
  private Closeable _open;

  public HecFile(String path) { _file = new File(path); }

  public BufferedReader getBufferedReader() throws IOException
  {
    BufferedReader r = new BufferedReader(new FileReader(_file));
    _open = r;
    return r;
  }

  /** A writer that replaces the file's content. */
  public BufferedWriter getBufferedWriter() throws IOException
  {
    BufferedWriter w = new BufferedWriter(new FileWriter(_file));
    _open = w;
    return w;
  }

  public boolean exists() { return _file.exists(); }

  public boolean canWrite() { return _file.canWrite(); }

  public String getName() { return _file.getName(); }

  public void close() throws IOException
  {
    if (_open != null) _open.close();
    _open = null;
  }
}
