// Stand-in for the library's named-object type, which locations are.
package hec.lang;

public interface NamedType
{
}
