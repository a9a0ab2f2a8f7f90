// Stand-in for the host's reference to a record: a record-store file and a pathname in it.
package hec.heclib.dss;

public interface IDataReference
{
  DSSPathname getDSSPathname();

  String getFilename();

  String getPathname();
}
