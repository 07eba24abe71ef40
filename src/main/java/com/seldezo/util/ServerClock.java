package com.seldezo.util;

import android.os.SystemClock;

import com.seldezo.core.ServiceLocator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Server clock utilities */
public class ServerClock {
	/**
	 * Anchors the wall clock to boot-relative time, so wall-clock jumps after this point show up
	 * in getServerOffset.
	 */
	private static long baseOffset = systemTimeMillis() - elapsedRealtime();

	private static long serverOffset;

	/** One minute in milliseconds */
	public static final long MINUTE_MS = 60 * 1000L;

	/** One hour in milliseconds */
	public static final long HOUR_MS = 60 * MINUTE_MS;

	/** One day in milliseconds */
	public static final long DAY_MS = 24 * HOUR_MS;

	private static DateFormat dateFormat;

	private static DateFormat timeFormat;

	private static String timePattern;

	/**
	 * Returns the current server time in ms.
	 */
	@SuppressWarnings("WeakerAccess")
	public static long getServerTime() {
		return toServerTime(System.currentTimeMillis());
	}

	/**
	 * Returns the current local time in ms.
	 */
	public static long getLocalTime() {
		return System.currentTimeMillis() - getServerOffset();
	}

	/**
	 * Returns the current offset between server and client times, in ms.
	 */
	@SuppressWarnings("WeakerAccess")
	public static long getServerOffset() {
		// Adds to serverOffset any drift of the wall clock from elapsedRealtime since the last
		// anchor. If the device clock is moved forward 5000 ms, the result grows by 5000.
		return systemTimeMillis() - elapsedRealtime() - baseOffset + serverOffset;
	}

	/**
	 * Formats duration such as "H:MM:SS".
	 * @param value duration in ms
	 */
	@SuppressWarnings("WeakerAccess")
	public static String formatDuration(int value, boolean includeMs) {
		StringBuilder b = new StringBuilder();
		if (value < 0) b.append('-');
		if (value < 0) value = -value;
		// Worked example: 3725400 ms gives sec 3725, hr 1, min 2, ms 400, then sec 5, printed as
		// "1:02:05.4". Without hours, minutes are not padded, e.g. "2:05".
		int sec = value / 1000;
		int hr = sec / 3600;
		int min = (sec / 60) % 60;
		// ms must be taken while sec still holds whole seconds, before it is reduced to 0-59
		// below.
		int ms = value - sec * 1000;
		sec %= 60;
		if (hr > 0) {
			b.append(hr);
			b.append(':');
			if (min <= 9) b.append('0');
		}
		b.append(min);
		b.append(':');
		if (sec <= 9) b.append('0');
		b.append(sec);
		if (includeMs) {
			b.append('.');
			// Only tenths are shown, so 400 ms prints as 4.
			b.append(ms / 100);
		}
		return b.toString();
	}

	/**
	 * Formats time according to the local format.
	 * @param time Time in UNIX format (in ms, since Jan 1, 1970).
	 */
	@SuppressWarnings("WeakerAccess")
	public static String formatTime(long time) {
		DateFormat df = getTimeFormat();
		String pat = timePattern;
		time -= getTimeZoneOffset(time);
		if (pat != null)
			return android.text.format.DateFormat.format(pat, time).toString();
		return df.format(new Date(time));
	}

	/**
	 * Sets the current server time to a specific value.
	 * @param value Current server time in ms.
	 */
	public static void applyServerTime(long value) {
		long computed = systemTimeMillis();
		// serverOffset is client minus server, so a server 2000 ms ahead gives -2000. baseOffset
		// is re-anchored at the same instant, so drift starts again from zero.
		serverOffset = computed - value;
		setBaseOffset(computed);
		ServiceLocator.getAppLogger().logInfo("(TIME) Server time correction is " +
			getServerOffset() + " ms");
	}

	/**
	 * Resets the cached output formats.
	 */
	public static void resetFormats() {
		timeFormat = null;
		dateFormat = null;
		timePattern = null;
	}

	/**
	 * Converts local time to server time.
	 * @param time Client time in milliseconds, since 1970.
	 */
	@SuppressWarnings("WeakerAccess")
	public static long toServerTime(long time) {
		long zoneOffset = getTimeZoneOffset(time);
		long ret = time + zoneOffset;
		return ret + getServerOffset();
	}

	/**
	 * Returns the number of milliseconds since January 1st, 1970 GMT.
	 */
	public static long systemTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Returns milliseconds since boot, including time spent in sleep.
	 */
	public static long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * Syncs the server time using four exchange timestamps, or falls back
	 * to a single server timestamp when any of them is missing.
	 * @param st0 First exchange timestamp, in UNIX time.
	 * @param st1 Second exchange timestamp, in UNIX time.
	 * @param st2 Third exchange timestamp, in UNIX time.
	 * @param st3 Fourth exchange timestamp, in UNIX time.
	 * @param serverTime Server timestamp, in UNIX time.
	 */
	public static void syncWithServer(long st0, long st1, long st2, long st3, long serverTime) {
		// The exchange calculation needs all four timestamps to be positive. Otherwise a positive
		// serverTime falls back to applyServerTime, and without one the offset is left unchanged.
		if ((st0 <= 0) || (st1 <= 0) || (st2 <= 0) || (st3 <= 0)) {
			if (serverTime <= 0)
				ServiceLocator.getAppLogger().logError("(TIME) Server time correction could not be determined");
			else
				applyServerTime(serverTime);
			return;
		}
		computeServerOffset(st0, st1, st2, st3);
	}

	/**
	 * Checks if a time is from yesterday.
	 * @param t UNIX time.
	 * @return <i>true</i> if the time is from yesterday; <i>false</i> otherwise.
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isYesterday(long t) {
		// Days are whole multiples of DAY_MS by integer division. For example, 86400000 through
		// 172799999 are all day 1.
		long now = (long)(getServerTime() / DAY_MS);
		long day = (long)(t / DAY_MS);
		return (now == day + 1);
	}

	/**
	 * Converts time in milliseconds to time in days.
	 */
	public static long toDays(long time) {
		return (long)(time / DAY_MS);
	}

	/**
	 * Formats date according to the local format.
	 */
	@SuppressWarnings("WeakerAccess")
	public static String formatDate(long time) {
		DateFormat df = getDateFormat();
		time -= getTimeZoneOffset(time);
		if (df instanceof SimpleDateFormat) {
			try {
				String pat = ((SimpleDateFormat)df).toPattern();
				return android.text.format.DateFormat.format(pat, time).toString();
			}
			catch (Throwable ignored) { }
		}
		return df.format(new Date(time));
	}

	/**
	 * Checks if a time is from today.
	 * @param t UNIX time.
	 * @return <i>true</i> if the time is from today; <i>false</i> otherwise.
	 */
	@SuppressWarnings("WeakerAccess")
	public static boolean isSameDay(long t) {
		long now = (long)(getServerTime() / DAY_MS);
		long day = (long)(t / DAY_MS);
		return now == day;
	}

	public static boolean isDaylightTime() {
		TimeZone tz = TimeZone.getDefault();
		return tz.inDaylightTime(new Date());
	}

	private static DateFormat getDateFormat() {
		DateFormat df = dateFormat;
		if (df == null) {
			df = android.text.format.DateFormat.getDateFormat(ServiceLocator.getContext());
			dateFormat = df;
		}
		return df;
	}

	private static DateFormat getTimeFormat() {
		DateFormat df = timeFormat;
		if (df == null) {
			timePattern = null;
			df = android.text.format.DateFormat.getTimeFormat(ServiceLocator.getContext());
			if (df instanceof SimpleDateFormat) {
				String pat = ((SimpleDateFormat)df).toPattern();
				timePattern = pat;
				if (pat != null)
					timePattern = pat.replace('H', 'k');
			}
			timeFormat = df;
		}
		return df;
	}

	// UNIX epoch/filetime epoch difference: 116444736000000000 (in 100ns ticks)
	private static final long EPOCH_OFFSET_MS = 11644473600000L;

	/**
	 * Converts filetime to Unix time.
	 */
	public static long fromFileTime(long time) {
		// Filetime counts 100 ns ticks, so dividing by 10000 gives ms. For example,
		// 116444736000000000 maps to 0.
		return (long)(time / 10000) - EPOCH_OFFSET_MS;
	}

	/**
	 * Converts Unix time to filetime.
	 */
	public static long toFileTime(long time) {
		return (time + EPOCH_OFFSET_MS) * 10000;
	}

	private static long getTimeZoneOffset(long t) {
		TimeZone tz = getDateFormat().getTimeZone();
		long offset = tz.getRawOffset();
		if (tz.useDaylightTime()) {
			// Daylight-aware zones need the calendar fields of local time, so the raw offset is
			// added before the time is split into fields.
			int[] fields = CalendarFields.toFields(t + offset, null);
			// Era 1 is AD, as TimeZone.getOffset expects.
			int era = 1;
			long offset2 = tz.getOffset(era, fields[0], fields[1], fields[2], fields[3], fields[5]);
			return offset2;
		}
		return offset;
	}

	/**
	 * The wall-clock time that boot-relative time is anchored to, in ms.
	 */
	public static long getTimeBase() {
		return baseOffset;
	}

	private static void setBaseOffset(long t) {
		baseOffset = t - elapsedRealtime();
	}

	private static void computeServerOffset(long st0, long st1, long st2, long st3) {
		// Re-anchored first so that the logged correction equals serverOffset, with no drift mixed
		// in.
		setBaseOffset(systemTimeMillis());
		long t1 = (st1 - st0);
		long t2 = (st2 - st3);
		long t3 = t1 + t2;
		// Four-timestamp offset ((st1 - st0) + (st2 - st3)) / 2. With st0 100, st1 160, st2 170,
		// st3 130 this gives (60 + 40) / 2 = 50: the server is 50 ms ahead, and serverOffset
		// becomes -50.
		long offset = (t3 / 2);
		serverOffset = -1 * offset;
		StringBuilder sb = new StringBuilder();
		sb.append("(TIME) Server time correction is ");
		sb.append(getServerOffset());
		sb.append(" ms");
		// Round trip minus the server's processing time. With the same numbers, (130 - 100) - (170
		// - 160) = 20 ms.
		long rtd = (st3 - st0) - (st2 - st1);
		sb.append(", round trip delay is ");
		sb.append(rtd);
		sb.append(" ms, server is ");
		sb.append(offset > 0 ? "ahead of" : "behind");
		sb.append(" the client");
		ServiceLocator.getAppLogger().logInfo(sb.toString());
	}
}
