// Stand-in for the data library's failure to change a data set's unit system.
package hec.data.tx;

public class UnitSystemException extends Exception
{
}
