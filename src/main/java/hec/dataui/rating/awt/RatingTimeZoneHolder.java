/*
 * Supplies a single shared UTC time zone for rating dates, created on first use.
 */
package hec.dataui.rating.awt;

import java.util.TimeZone;

public class RatingTimeZoneHolder
{
	/**
	 * Package-visible, so it can be replaced here; setting it back to null restores UTC on the
	 * next get.
	 */
	static TimeZone timeZone = null;
	public static TimeZone getRatingTimeZone()
	{
		if(timeZone == null)
		{
			timeZone = TimeZone.getTimeZone("UTC");
		}
		return timeZone;
	}
}
