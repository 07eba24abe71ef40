package com.seldezo.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Splits a time into the calendar fields that TimeZone.getOffset takes. The time is read as UTC,
 * so a caller that wants local fields adds the zone offset first.
 */
public class CalendarFields {
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Fills and returns {year, month (0-based), day of month, day of week (Calendar.SUNDAY = 1),
	 * day of year, milliseconds in the day}. A null or too short array is replaced by a new one.
	 */
	public static int[] toFields(long time, int[] fields) {
		if ((fields == null) || (fields.length < 6)) {
			fields = new int[6];
		}
		GregorianCalendar calendar = new GregorianCalendar(UTC);
		calendar.setTimeInMillis(time);
		fields[0] = calendar.get(Calendar.YEAR);
		fields[1] = calendar.get(Calendar.MONTH);
		fields[2] = calendar.get(Calendar.DAY_OF_MONTH);
		fields[3] = calendar.get(Calendar.DAY_OF_WEEK);
		fields[4] = calendar.get(Calendar.DAY_OF_YEAR);
		fields[5] = (int) (((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60L
				+ calendar.get(Calendar.SECOND)) * 1000L + calendar.get(Calendar.MILLISECOND));
		return fields;
	}
}
