// Stand-in for the data library's delete options (a type passed through only).
package hec.data;

public class DeleteOptions
{
}
