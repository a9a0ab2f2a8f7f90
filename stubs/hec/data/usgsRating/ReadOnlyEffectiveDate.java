// Stand-in for the rating library's mark of a rating whose effective date cannot be changed.
package hec.data.usgsRating;

public interface ReadOnlyEffectiveDate
{
}
