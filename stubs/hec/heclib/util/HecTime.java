// Stand-in for the record store's time class: a date and time kept as whole minutes since 31Dec1899 00:00.
package hec.heclib.util;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.TimeZone;

public class HecTime implements Serializable, Comparable<HecTime>
{
  public static final int UNDEFINED_TIME = -2147483647;
  public static final int MINUTE_GRANULARITY = 1;
  private static final LocalDateTime BASE = LocalDateTime.of(1899, 12, 31, 0, 0);
  private static final DateTimeFormatter[] DATE_FORMATS = java.util.Arrays.stream(new String[] {"ddMMMyyyy",
      "dd MMM yyyy", "d MMM yyyy", "dMMMyyyy", "yyyy-MM-dd", "yyyy/MM/dd", "M/d/yyyy", "M/d/yy", "M-d-yyyy", "d.M.yyyy",
      "dd-MMM-yyyy", "yyyyMMdd"}).map(p -> new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p)
      .toFormatter(Locale.US)).toArray(DateTimeFormatter[]::new);
  private int _value = UNDEFINED_TIME;

  public HecTime() {}

  public HecTime(HecTime other) { set(other); }

  public HecTime(String dateTime) { set(dateTime); }

  public HecTime(String date, String time) { set(date, time); }

  /** unitFlag 1 = minutes, the only unit used. */
  public HecTime(int value, int unitFlag) { _value = value; }

  public boolean isDefined() { return _value != UNDEFINED_TIME; }

  public boolean isDateDefined() { return isDefined(); }

  public void setUndefined() { _value = UNDEFINED_TIME; }

  public int value() { return _value; }

  public void set(int minutes) { _value = minutes; }

  public void set(HecTime other) { _value = other == null ? UNDEFINED_TIME : other._value; }

  /** Parses a date, optionally followed by a time ("01Jan2024 1300", "2024-01-05 13:00"); 0 = ok, -1 = not a time. */
  public int set(String dateTime)
  {
    if (dateTime == null) { setUndefined(); return -1; }
    String s = dateTime.trim().replace(',', ' ').replace('T', ' ');
    if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}\\s.*") || s.matches("\\S+\\s+\\d{1,2}:?\\d{2}(:\\d{2})?")) {
      int k = s.lastIndexOf(' ');
      return set(s.substring(0, k), s.substring(k + 1));
    }
    if (s.matches("\\d{1,2}\\s+[A-Za-z]{3}\\s+\\d{4}\\s+\\S+")) {
      int k = s.lastIndexOf(' ');
      return set(s.substring(0, k), s.substring(k + 1));
    }
    return set(s, "");
  }

  /** Sets the date and time from their texts; an empty time means the start of the day. 0 = ok, -1 = not a time. */
  public int set(String date, String time)
  {
    LocalDate d = parseDate(date);
    int minutes = time == null || time.trim().isEmpty() ? 0 : parseTimeOfDay(time);
    if (d == null || minutes < 0) { setUndefined(); return -1; }
    _value = (int) ChronoUnit.MINUTES.between(BASE, d.atStartOfDay()) + minutes;
    return 0;
  }

  /** Sets the time of day ("2400" is the end of the day), keeping the date. */
  public int setTime(String time)
  {
    int minutes = parseTimeOfDay(time);
    if (!isDefined() || minutes < 0) return -1;
    _value = _value - minuteOfDay() + minutes;
    return 0;
  }

  /** Steps count intervals; the month and year intervals step by calendar months, and the end of a month stays the end of a month. */
  public void increment(int count, int intervalMinutes)
  {
    int months = intervalMinutes == 43200 ? 1 : intervalMinutes == 525600 ? 12 : 0;
    if (!isDefined()) return;
    if (months == 0) {
      _value += count * intervalMinutes;
      return;
    }
    LocalDateTime t = toLocalDateTime(), next = t.plusMonths((long) count * months);
    if (t.getDayOfMonth() == t.toLocalDate().lengthOfMonth()) next = next.withDayOfMonth(next.toLocalDate().lengthOfMonth());
    _value = (int) ChronoUnit.MINUTES.between(BASE, next);
  }

  public void add(int minutes) { if (isDefined()) _value += minutes; }

  public void subtract(int minutes) { if (isDefined()) _value -= minutes; }

  public boolean greaterThan(HecTime t) { return _value > t._value; }

  public boolean lessThan(HecTime t) { return _value < t._value; }

  public boolean lessThanEqualTo(HecTime t) { return _value <= t._value; }

  public boolean equalTo(HecTime t) { return t != null && _value == t._value; }

  public int compareTo(HecTime t) { return Integer.compare(_value, t._value); }

  public boolean equals(Object o) { return o instanceof HecTime && ((HecTime) o)._value == _value; }

  public int hashCode() { return _value; }

  public LocalDateTime toLocalDateTime() { return BASE.plusMinutes(_value); }

  /** The date as ddMMMyyyy (every style gives the form that set(date, time) reads back). */
  public String date(int style) { return isDefined() ? DATE_FORMATS[0].format(toLocalDateTime()) : ""; }

  public String date() { return date(4); }

  /** The time of day as HH:MM. */
  public String time() { return isDefined() ? String.format("%02d:%02d", minuteOfDay() / 60, minuteOfDay() % 60) : ""; }

  public String dateAndTime(int style) { return isDefined() ? date(style) + ", " + time() : ""; }

  public String dateAndTime() { return dateAndTime(4); }

  public String toString(int style) { return dateAndTime(style); }

  public String toString() { return dateAndTime(); }

  /** Milliseconds since 1970 of this time read in a zone offset by the given minutes from UTC. */
  public long getTimeInMillis(int offsetMinutes)
  {
    if (!isDefined()) return Long.MIN_VALUE;
    return (toLocalDateTime().toEpochSecond(java.time.ZoneOffset.UTC) - offsetMinutes * 60L) * 1000L;
  }

  public void setTimeInMillis(long millis, int offsetMinutes)
  {
    LocalDateTime t = LocalDateTime.ofEpochSecond(Math.floorDiv(millis, 1000L) + offsetMinutes * 60L, 0, java.time.ZoneOffset.UTC);
    _value = (int) ChronoUnit.MINUTES.between(BASE, t);
  }

  /** Moves a time read in one zone (null is UTC) to the same instant read in another. */
  public static void convertTimeZone(HecTime t, TimeZone from, TimeZone to)
  {
    if (t == null || !t.isDefined()) return;
    TimeZone f = from == null ? TimeZone.getTimeZone("UTC") : from;
    TimeZone g = to == null ? TimeZone.getTimeZone("UTC") : to;
    long utc = t.getTimeInMillis(0);
    long instant = utc - f.getOffset(utc - f.getRawOffset());
    t.setTimeInMillis(instant + g.getOffset(instant), 0);
  }

  private int minuteOfDay() { return Math.floorMod(_value, 1440); }

  private static LocalDate parseDate(String date)
  {
    if (date == null) return null;
    String s = date.trim();
    for (DateTimeFormatter f : DATE_FORMATS) {
      try {
        return LocalDate.parse(s, f);
      } catch (DateTimeParseException e) {}
    }
    return null;
  }

  /** Minutes of the day from "1300", "13:00", "13:00:00", "1:05"; -1 when the text is no time. */
  private static int parseTimeOfDay(String time)
  {
    String s = time == null ? "" : time.trim();
    try {
      if (s.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
        String[] p = s.split(":");
        int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]);
        return h <= 24 && m < 60 ? h * 60 + m : -1;
      }
      if (s.matches("\\d{3,4}")) {
        int v = Integer.parseInt(s);
        return v / 100 <= 24 && v % 100 < 60 ? (v / 100) * 60 + v % 100 : -1;
      }
      LocalTime t = LocalTime.parse(s.toUpperCase(Locale.US), DateTimeFormatter.ofPattern("h:mm a", Locale.US));
      return t.getHour() * 60 + t.getMinute();
    } catch (RuntimeException e) {
      return -1;
    }
  }
}
