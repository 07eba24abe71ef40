/*
 * Static string helpers for comparison, character-class checks, IPv6-aware URL host handling,
 * radix parsing of sub-ranges, version ordering and whitespace cleanup. Both comparators and every
 * compare* helper except compareVersions end in compare, which decides by the first differing char
 * and then by length. The only mutable state is the public encoding name, which decodeBytes and
 * getBytes both read. The whitespace helpers build on replaceAll, whose rescan-until-gone loop
 * lets a two-space pattern shrink runs of any length. extractHost runs bracketIpv6Host first so
 * java.net.URL can parse bare IPv6 addresses.
 */
package com.seldezo.utils;

import android.net.Uri;

import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.IntComparators;
import com.seldezo.util.StringUtils;

import java.net.URL;
import java.util.regex.Pattern;

public class StringHelper {
	
	
	/**
	 * Any argument that is not a String, null included, is compared as "", so such values sort
	 * before every non-empty string instead of throwing.
	 */
	private static final Compare stringComparator = new Compare() {

		@Override
		public int compare(Object o1, Object o2) {
			String left = (o1 instanceof String ? (String)o1 : "");
			String right = (o2 instanceof String ? (String)o2 : "");
			return left.compareTo(right);
		}
		
	};
	
	/**
	 * Same non-String handling as stringComparator, but case-insensitive; passing the longer
	 * length is fine because compare clips each region to its string's end.
	 */
	private static final Compare ignoreCaseComparator = new Compare() {

		@Override
		public int compare(Object o1, Object o2) {
			String left = (o1 instanceof String ? (String)o1 : "");
			String right = (o2 instanceof String ? (String)o2 : "");
			return compareRegionIgnoreCase(left, 0, right, 0, Math.max(left.length(), right.length()));
		}
		
	};
	
	public static Compare getStringComparator() {
		return stringComparator;
	}
	
	public static Compare getIgnoreCaseComparator() {
		return ignoreCaseComparator;
	}
	
	public static int compareRegionIgnoreCase(CharSequence s1, int o1, CharSequence s2, int o2, int len) {
		return compare(s1, o1, s2, o2, len, true);
	}
	
	public static String nullIfEmpty(String s) {
		return StringUtils.nullIfEmpty(s);
	}
	
	public static boolean isLowEntropy(String token) {
		// Just assume it's low entropy if it has less than 7 characters.
		
		if (token == null)
			return true;
		
		int length = token.length();
		
		if (length < 7)
			return true;
		
        // Collects each distinct char once; only its size matters, so "abababab" keeps two (low
        // entropy) while "abcdabcd" keeps four and passes.
        StringBuilder unique = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = token.charAt(i);
            if (unique.toString().indexOf(c) == -1) {
                unique.append(c);
            }
        }

		length = unique.length();
		
		if (length < 4)
			return true;
		
		return false;
	}

	/**
	 * Checks if the text contains ANY digits
	 */
	public static boolean containsDigit(String text) {
		// In Java, \d means ASCII 0-9, and find() succeeds on a digit anywhere; a null text makes
		// matcher throw NullPointerException.
		return Pattern.compile(".*\\d+.*").matcher(text).find();
	}

	/**
	 * Checks if the text contains at least seven digits
	 */
	public static boolean containsSevenDigits(String text) {
		if (text != null) {
			int count = 0;
			// Stops once seven ASCII digits are seen; they need not be adjacent, so "555-123-4"
			// counts.
			for (int i = 0; i < text.length() && count < 7; i++) {
				char c = text.charAt(i);
				if (c >= '0' && c <= '9') {
					count++;
				}
			}
			if (count >= 7) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasUpperAndLowerCase(String str) {

		// Both lookaheads start from the same position and . does not cross line terminators, so
		// the lower- and upper-case ASCII letters must share a line: "a\nB" returns false.
		Pattern UpperAndLower = Pattern.compile("(?=.*[a-z])(?=.*[A-Z])");
		return UpperAndLower.matcher(str).find();
	}
	
	public final static String HTTPS = "https";
	public final static String HTTP = "http";
	public final static String HTTP_PREFIX = "http://";
	public final static String HTTPS_PREFIX = "https://";
	public final static String SCHEME_SEPARATOR = "://";
	
	public static String bracketIpv6Host(String url) {
		if (url == null) {
			return null;
		}
		
		url = url.trim();
		if (url.isEmpty()) {
			return null;
		}
		
		int start = url.indexOf(SCHEME_SEPARATOR);
		if (start >= 0) {
			start += SCHEME_SEPARATOR.length();
		}
		else {
			start = 0;
		}
		
		int end = url.indexOf("/", start);
		if (end < start) {
			end = url.length();
		}
		
		String host = url.substring(start, end);
		// Fewer than two colons means a plain name or name:port, and a leading '[' means already
		// bracketed; both return the URL as is.
		if ((StringUtils.countChar(host, ':') < 2) || host.startsWith("[")) {
			return url;
		}

		StringBuilder sb = new StringBuilder();
		sb.append('[');
		sb.append(host);
		if (!host.endsWith("]")) {
			sb.append(']');
		}

		sb.insert(0, url.substring(0, start));
		sb.append(url.substring(end).trim());
		return ImageUtils.emptyToNull(sb.toString());
	}
	
	/**
	 * Inputs rejected by isNullOrEmpty and URLs whose parsed Uri has no host both compare as "",
	 * so two such inputs count as the same host; case is ignored.
	 */
	public static boolean sameHost(String url1, String url2) {
		String host1 = ImageUtils.isNullOrEmpty(url1) ? null : Uri.parse(url1).getHost();
		String host2 = ImageUtils.isNullOrEmpty(url2) ? null : Uri.parse(url2).getHost();
		return compareIgnoreCaseNullSafe(host1, host2) == 0;
	}
	
	/**
	 * Newlines become spaces and carriage returns are dropped, so "a\r\nb" becomes "a b". Null
	 * stays null.
	 */
	public static String sanitize(String s) {
		if (s == null) {
			return null;
		}
		return replaceAll(replaceAll(s, "\n", " "), "\r", "");
	}

	/**
	 * Removes at most one leading '[' and one trailing ']', each independently, so "[a" becomes
	 * "a" and "[[a]]" becomes "[a]".
	 */
	public static String stripBrackets(String s) {
		if (s == null) {
			return null;
		}
		
		if (s.startsWith("[")) {
			s = s.substring(1);
		}
		
		if (s.endsWith("]")) {
			s = s.substring(0, s.length() - 1);
		}
		
		return s;
	}
	
	public static String extractHost(String url) {
		url = bracketIpv6Host(url);
		if (url == null) {
			return "";
		}
		
		if (!url.contains(SCHEME_SEPARATOR)) {
			url = HTTP_PREFIX + url;
		}
		
		try {
			URL temp = new URL(url);
			String host = temp.getHost();
			host = stripBrackets(host);
			return ImageUtils.nullToEmpty(host);
		}
		catch (Throwable ignored) {
			// Ignored.
		}
		
		return "";
	}
	
	/**
	 * Joins elements with ", "; null elements print as "null", and a null or empty array gives "".
	 */
	public static <T> String join(T[] list) {
		if (list == null) {
			return "";
		}
		
		int len = list.length;
		if (len == 0) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		for (T s: list) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(s);
		}
		return sb.toString();
	}
	
	public static String orEmpty(String s) {
		return (s == null) ? "" : s;
	}
	
	private final static String HEX_DIGITS = "0123456789abcdefABCDEF";
	
	/**
	 * True only when start >= 0, count > 0, the range fits inside s, and every char in it is an
	 * ASCII hex digit of either case.
	 */
	public static boolean isHexRange(String s, int start, int count) {
		if ((s != null) && (s.length() > 0) && (start >= 0) && (count > 0)) {
			int end = start + count;
			if (end <= s.length()) {
				for (int i = start; i < end; i++) {
					if (HEX_DIGITS.indexOf(s.charAt(i)) == -1) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	public static boolean isHex(String s) {
		return (s != null) && (s.length() > 0) && isHexRange(s, 0, s.length());
	}
	
	private final static String DIGITS = "0123456789";
	
	public static boolean isDecimalRange(String s, int start, int count) {
		if ((s != null) && (s.length() > 0) && (start >= 0) && (count > 0)) {
			int end = start + count;
			if (end <= s.length()) {
				for (int i = start; i < end; i++) {
					if (DIGITS.indexOf(s.charAt(i)) == -1) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	public static boolean isDecimal(String s) {
		return (s != null) && (s.length() > 0) && isDecimalRange(s, 0, s.length());
	}
	
	/**
	 * Throws itself; the return type only lets callers write "throw invalidInt(s)" so the compiler
	 * sees those paths end.
	 */
	private static NumberFormatException invalidInt(String s) {
		throw new NumberFormatException("Invalid int " + s);
	}
	
	/**
	 * Parses count chars from start, allowing one leading '-' but not '+'; a bad radix, bad range,
	 * lone "-", non-digit or out-of-range value throws NumberFormatException.
	 */
	public static int parseIntRadix(String s, int start, int count, int radix) {
		if ((radix < Character.MIN_RADIX) || (radix > Character.MAX_RADIX)) {
			throw new NumberFormatException("Invalid radix: " + radix);
		}
		
		if ((s == null) || (start < 0) || (count < 1) || (start + count > s.length())) {
			throw invalidInt(s);
		}
		
		boolean negative = false;
		if (s.charAt(start) == '-') {
			negative = true;
			start++;
			count--;
			if (count == 0) {
				throw invalidInt(s);
			}
		}
		
		return parseIntDigits(s, start, count, radix, negative);
	}
	
	/**
	 * Accumulates as a negative number because int's negative range is one larger, which lets
	 * "-2147483648" parse; positive results are negated at the end.
	 */
	private static int parseIntDigits(String s, int start, int count, int radix, boolean negative) {
		int result = 0;
		int min = Integer.MIN_VALUE / radix;
		
		for (int i = start, end = start + count; i < end;) {
			int digit = Character.digit(s.charAt(i++), radix);
			if (digit == -1) {
				throw invalidInt(s);
			}
			if (min > result) {
				throw invalidInt(s);
			}
			int next = result * radix - digit;
			// The MIN_VALUE / radix guard keeps result * radix from overflowing, and this check
			// catches a wrap from subtracting the digit, since a wrapped value turns positive.
			if (next > result) {
				throw invalidInt(s);
			}
			result = next;
		}
		
		if (!negative) {
			// For "2147483648" the accumulated value is MIN_VALUE, which stays negative when
			// negated, so it is rejected.
			result = -result;
			if (result < 0) {
				throw invalidInt(s);
			}
		}
		return result;
	}
	
	private static NumberFormatException invalidLong(String s) {
		throw new NumberFormatException("Invalid long " + s);
	}
	
	public static long parseLongRadix(String s, int start, int count, int radix) {
		if ((radix < Character.MIN_RADIX) || (radix > Character.MAX_RADIX)) {
			throw new NumberFormatException("Invalid radix: " + radix);
		}
		
		if ((s == null) || (start < 0) || (count < 1) || (start + count > s.length())) {
			throw invalidLong(s);
		}
		
		boolean negative = false;
		if (s.charAt(start) == '-') {
			negative = true;
			start++;
			count--;
			if (count == 0) {
				throw invalidLong(s);
			}
		}
		
		return parseLongDigits(s, start, count, radix, negative);
	}
	
	private static long parseLongDigits(String s, int start, int count, int radix, boolean negative) {
		long result = 0;
		long min = Long.MIN_VALUE / radix;
		
		for (int i = start, end = start + count; i < end;) {
			int digit = Character.digit(s.charAt(i++), radix);
			if (digit == -1) {
				throw invalidLong(s);
			}
			if (min > result) {
				throw invalidLong(s);
			}
			long next = result * radix - digit;
			if (next > result) {
				throw invalidLong(s);
			}
			result = next;
		}
		
		if (!negative) {
			result = -result;
			if (result < 0) {
				throw invalidLong(s);
			}
		}
		return result;
	}
	
	public static boolean startsWithIgnoreCase(CharSequence text, CharSequence startWith) {
		return startsWith(text, startWith, true);
	}
	
	/**
	 * Two nulls count as a match and a single null never does.
	 */
	private static boolean startsWith(CharSequence text, CharSequence startWith, boolean ignoreCase) {
		if ((text == null) || (startWith == null)) {
			return (text == null) && (startWith == null);
		}
		
		if (startWith.length() > text.length()) {
			return false;
		}
		
		return regionMatches2(text, ignoreCase, 0, startWith, 0, startWith.length());
	}

	/**
	 * Strings use String.regionMatches; other CharSequences are compared by hand, giving false for
	 * negative offsets or length or a region past either end.
	 */
	private static boolean regionMatches2(CharSequence s1, boolean ignoreCase, int s1Start, CharSequence s2, int s2Start, int len) {
		if ((s1 instanceof String) && (s2 instanceof String)) {
			return ((String)s1).regionMatches(ignoreCase, s1Start, (String) s2, s2Start, len);
		}

		int l1 = s1.length() - s1Start, l2 = s2.length() - s2Start;
		if (s1Start < 0 || s2Start < 0 || len < 0 || l1 < len || l2 < len) {
			return false;
		}
		
		for (; len > 0; --len) {
			char c1 = s1.charAt(s1Start++);
			char c2 = s2.charAt(s2Start++);
			if (c1 == c2) {
				continue;
			}
			
			if (!ignoreCase) {
				return false;
			}
			
			if (Character.toUpperCase(c1) != Character.toUpperCase(c2) &&
					Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the first case-insensitive match index, -1 if absent or either argument is null, and
	 * 0 for an empty searchFor. Example: "xAbc" and "bC" find 'b' at 2, then 'c' matches 'C',
	 * giving 2.
	 */
	public static int indexOfIgnoreCase(CharSequence text, CharSequence searchFor) {
		if ((text == null) || (searchFor == null)) {
			return -1;
		}
		
		int tlen = searchFor.length();
		int slen = text.length();
		
		if (tlen > 0) {
			if (tlen > slen) {
				return -1;
			}
			
			char c0 = searchFor.charAt(0);
			for (int i = 0; ; i++) {
				i = indexOfCharIgnoreCase(text, c0, i);
				if ((i == -1) || (i + tlen > slen)) {
					return -1;
				}
				
				int start, end;
				for (start = i + 1, end = i + tlen; start < end; start++) {
					char c1 = Character.toLowerCase(Character.toUpperCase(text.charAt(start)));
					char c2 = Character.toLowerCase(Character.toUpperCase(searchFor.charAt(start - i)));
					if (c1 != c2) {
						break;
					}
				}
				
				if (start == end) {
					return i;
				}
			}
		}
		
		return (slen > 0) ? 0 : slen;
	}

	/**
	 * Folds case by upper-then-lower mapping on both sides; c is narrowed to a char, and null text
	 * gives -1.
	 */
	public static int indexOfCharIgnoreCase(CharSequence text, int c, int start) {
		if (text == null) {
			return -1;
		}
		
		char theChar = Character.toLowerCase(Character.toUpperCase((char)c));
		for (int i = start, len = text.length(); i < len; i++) {
            if (theChar == Character.toLowerCase(Character.toUpperCase(text.charAt(i)))) {
				return i;
			}

		}
		return -1;
	}
	
	public static int compareIgnoreCaseNullSafe(CharSequence o1, CharSequence o2) {
		return compareIgnoreCase(o1 == null ? "" : o1, o2 == null ? "" : o2);
	}
	
	public static int compareNullSafe(CharSequence o1, CharSequence o2) {
		String s1 = ImageUtils.nullToEmpty(ImageUtils.asString(o1));
		String s2 = ImageUtils.nullToEmpty(ImageUtils.asString(o2));
		return compare(s1, 0, s2, 0, Math.max(s1.length(), s2.length()), false);
	}
	
	public static int compareIgnoreCase(CharSequence o1, CharSequence o2) {
		int len1 = o1.length();
		int len2 = o2.length();
		return compare(o1, 0, o2, 0, len1 > len2 ? len1 : len2, true);
	}
	
	/**
	 * The first differing pair decides by char difference, after upper-then-lower folding when
	 * ignoreCase; otherwise the clipped lengths decide. Example: "abc" vs "ABD" ignoring case
	 * gives 'c' - 'd' = -1; "ab" vs "abc" with len 3 gives 2 - 3 = -1.
	 */
	public static int compare(CharSequence s1, int start1, CharSequence s2, int start2, int len, boolean ignoreCase) {
		// Lengths of both regions, clipped to the ends of the sequences
		int len1 = (start1 + len > s1.length()) ? s1.length() - start1 : len;
		int len2 = (start2 + len > s2.length()) ? s2.length() - start2 : len;

		for (int i = start1, end = start1 + (len1 < len2 ? len1 : len2); i < end; ) {
			char c1 = s1.charAt(i++);
			char c2 = s2.charAt(start2++);
			if (c1 != c2) {
				if (ignoreCase) {
					c1 = Character.toLowerCase(Character.toUpperCase(c1));
					c2 = Character.toLowerCase(Character.toUpperCase(c2));
					int diff = c1 - c2;
					if (diff != 0) {
						return diff;
					}
				}
				else {
					return c1 - c2;
				}
			}
		}
		
		return len1 - len2;
	}
	
	/**
	 * Returns 1 when s2 is the higher version and -1 when s1 is, part by part; "1.2" against
	 * "1.10" gives 1 because 10 > 2.
	 */
	public static int compareVersions(String s1, String s2) {
		s1 = ImageUtils.nullToEmpty(s1);
		s2 = ImageUtils.nullToEmpty(s2);
		
		int[] v1 = parseVersionParts(s1);
		int[] v2 = parseVersionParts(s2);
		for (int i = 0; i < v1.length && i < v2.length; i++) {
			if (v2[i] > v1[i]) {
				return 1;
			}
			if (v2[i] < v1[i]) {
				return -1;
			}
		}
		return IntComparators.compareInts(v2.length, v1.length);
	}

	/**
	 * Splits on '.' into at most four ints, the fourth taking the whole remainder; a part that
	 * fails to parse stops the split, leaving it and later parts 0. Example: "1.2.3.4.5" gives
	 * [1,2,3,0] because "4.5" fails.
	 */
	private static int[] parseVersionParts(String s) {
		int[] result = new int[4];
		result[0] = result[1] = result[2] = result[3] = 0;
		int start = 0;
		int pos = 0;
		try {
			for(;;) {
				int m = s.indexOf(".", start);
				if (m <= 0 || pos >= result.length - 1) {
					result[pos] = Integer.parseInt(s.substring(start));
					return result;
				}
				result[pos] = Integer.parseInt(s.substring(start, m));
				start = m + 1;
				pos++;
			}
		}
		catch (Throwable ex) {
			// Ignored.
		}
		return result;
	}
	
	/**
	 * Public and mutable; decodeBytes and getBytes read it on each call.
	 */
	public static String encoding = "UTF-8";
	
	/**
	 * Returns null for a null array, negative offset, non-positive len, a range past the end, or
	 * an encoding the platform rejects.
	 */
	public static String decodeBytes(byte[] text, int offset, int len) {
		if ((text == null) || (offset < 0) || (len <= 0) || (offset + len > text.length)) {
			return null;
		}
		else {
			try {
				return new String(text, offset, len, encoding);
			}
			catch (Throwable t) {
				return null;
			}
		}
	}
	
	/**
	 * Same 31-multiplier recurrence as String.hashCode but in long arithmetic, so "ab" gives 97 *
	 * 31 + 98 = 3105 as hashCode does, while longer strings can differ; null throws.
	 */
	public static long getJavaStyleHash(String text) {
		long h = 0;
		for (int i = 0; i < text.length(); i++) {
			h = 31 * h + text.charAt(i);
		}
		return (long)Math.abs(h);
	}
	
	/**
	 * Turns CRLF into LF and drops any lone CR, so "a\rb" becomes "ab"; null is returned as is.
	 */
	public static String normalizeNewlines(String txt) {
		if (txt == null) {
			return txt;
		}
		
		txt = replaceAll(txt, "\r\n", "\n");
		txt = replaceAll(txt, "\r", "");
		return txt;
	}
	
	/**
	 * Replaces literal text, not a regex, rescanning from the start after each change, so matches
	 * a replacement creates are replaced too: "aaaa" with "aa" to "a" ends as "a".
	 */
	public static String replaceAll(String text, String oldValue, String newValue) {
		if (text == null || oldValue == null || newValue == null) {
			return text;
		}
		
		int pos = text.indexOf(oldValue);
		if (pos <= -1) {
			return text;
		}
		// When newValue contains oldValue, rescanning would never end, so only the first
		// occurrence is replaced; an empty oldValue inserts newValue once at the front.
		boolean bRecursive = newValue.contains(oldValue);
		do {
			text = text.substring(0, pos) + newValue + text.substring(pos + oldValue.length());
			pos = text.indexOf(oldValue);			
		}
		while (!bRecursive && pos > -1);
		
		return text;
	}        

	public static String digitsOnly(String text) {
		if (text == null) {
			return null;
		}
		
		int len = text.length();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Every run of line breaks shrinks to one LF, tabs optionally become spaces, every run of
	 * spaces shrinks to one, then trims; null stays null.
	 */
	public static String collapseWhitespace(String text, boolean stripSpacesAndTabs) {
		if (text == null) {
			return null;
		}
		
		text = normalizeNewlines(text);
		text = replaceAll(text, "\n\n", "\n");
		if (stripSpacesAndTabs) {
			text = replaceAll(text, "\t", " ");
		}
		text = replaceAll(text, "  ", " ");
		text = text.trim();
		
		return text;
	}
	
	public static String flattenText(String text, boolean convertWhitespaceToSpaces) {
		if( null != text )
		{
			text = normalizeNewlines(text);
			text = replaceAll(text, "\n\n", "\n");
			text = text.replace("\n", " ");
			if (convertWhitespaceToSpaces) {
				text = replaceAll(text, "\t", " ");
			}
			text = replaceAll(text, "  ", " ");
			text = text.trim();
		}
		
		return text;
	}
	
	/**
	 * Caps runs of newlines at howMuch, so 2 turns "a\n\n\n\nb" into "a\n\nb", while 0 or a
	 * negative value removes every newline; tabs and double spaces follow collapseWhitespace.
	 */
	public static String indentLines(String text, int howMuch, boolean convertWhitespaceToSpaces) {
		if (text == null) {
			return null;
		}
		
		text = text.trim();
		
		StringBuilder search = new StringBuilder("\n");
		StringBuilder replace = new StringBuilder();
		for (int i = 0; i < howMuch; i++) {
			search.append("\n");
			replace.append("\n");
		}

		text = normalizeNewlines(text);
		text = replaceAll(text, search.toString(), replace.toString());
		if (convertWhitespaceToSpaces) {
			text = replaceAll(text, "\t", " ");
		}
		text = replaceAll(text, "  ", " ");
		text = text.trim();

		return text;
	}
	
	public static boolean isUserEmail(String s) {
		int pos = (s == null) ? -1 : s.indexOf('@');
		if ((pos <= 0) || (pos >= s.length() - 3)) {
			return false;
		}
		
		s = ImageUtils.toLowerChars(s);
		return !(s.startsWith("support@") || s.startsWith("info@"));
	}
	
	public static byte[] getBytes(String s) {
		if (s == null) {
			return null;
		}
		
		try {
			return s.getBytes(encoding);
		}
		catch (Throwable t) {
			return null;
		}
	}
	
	public static int countChar(String s, char c) {
		if (s == null) {
			return 0;
		}
		
		int count = 0;
		for (int ix = 0, len = s.length(); ix < len; ix++) {
			if (s.charAt(ix) == c) {
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Two hex digits per byte, high nibble first; non-hex or empty input gives null, and an odd
	 * trailing digit is dropped, so "0aF" yields one byte, 0x0a.
	 */
	public static byte[] hexToBytes(String s) {
		if (!isHex(s)) {
			return null;
		}
		
		int len = s.length();
		byte[] result = new byte[len / 2];
		for (int i = 0; i + 1 < len; i += 2) {
			result[i / 2] = (byte)((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}
		return result;
	}
	
	/**
	 * {1, "x"} gives "[1; x]", an empty array "[]", null elements "null", and a null array null.
	 */
	public static String toBracketedString(Object[] value) {
		if (value == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < value.length; i++) {
			if (i > 0) {
				sb.append("; ");
			}
			sb.append(value[i]);
		}		
		sb.append("]");

		return sb.toString();
	}
}
