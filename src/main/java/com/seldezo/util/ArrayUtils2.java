package com.seldezo.util;

import com.seldezo.utils.CollectionUtils;

import java.util.Arrays;

/**
 * Null-tolerant array helpers. The copy methods report a bad range by returning false instead of
 * throwing.
 */
public class ArrayUtils2 {
	/**
	 * Fill the byte array with a value
	 * @param array - destination array
	 * @param value - byte value to fill with
	 */
	public static void fill(byte[] array, byte value) {
		Arrays.fill(array, value);
	}

	/**
	 * Fill the short array with a value
	 * @param array - destination array
	 * @param value - short value to fill with
	 */
	public static void fill(short[] array, short value) {
		Arrays.fill(array, value);
	}

	/**
	 * Copies data between byte array slices
	 * @param src - source array to copy data from
	 * @param start - source start index
	 * @param length - source length
	 * @param dst - destination array to copy data to
	 * @param pos - destination start index
	 * @return true if success
	 */
	public static boolean copy(byte[] src, int start, int length, byte[] dst, int pos) {
		// Range check example: a source of length 10 with start 8 and length 3 fails, since 11 >
		// 10. Nothing is copied when the check fails.
		if (src == null || dst == null || start < 0 || pos < 0 ||
				src.length < start + length || dst.length < pos + length) {
			return false;
		}
		System.arraycopy(src, start, dst, pos, length);
		return true;
	}

	/**
	 * Copies data between short array slices
	 * @param src - source array to copy data from
	 * @param start - source start index
	 * @param length - source length
	 * @param dst - destination array to copy data to
	 * @param pos - destination start index
	 * @return true if success
	 */
	public static boolean copy(short[] src, int start, int length, short[] dst, int pos) {
		if (src == null || dst == null || start < 0 || pos < 0 ||
				src.length < start + length || dst.length < pos + length) {
			return false;
		}
		System.arraycopy(src, start, dst, pos, length);
		return true;
	}

	/**
	 * Copies data between int array slices
	 * @param src - source array to copy data from
	 * @param start - source start index
	 * @param length - source length
	 * @param dst - destination array to copy data to
	 * @param pos - destination start index
	 * @return true if success
	 */
	public static boolean copy(int[] src, int start, int length, int[] dst, int pos) {
		if (src == null || dst == null || start < 0 || pos < 0 ||
				src.length < start + length || dst.length < pos + length) {
			return false;
		}
		System.arraycopy(src, start, dst, pos, length);
		return true;
	}

	/**
	 * Concatenates and returns two byte arrays as two slices joined
	 * @param slice1 - first array to concatenate
	 * @param slice2 - second array to concatenate
	 * @return new array result composed of respective arrays
	 */
	public static byte[] concat(byte[] slice1, byte[] slice2) {
		// Two nulls give null. A single null counts as empty, so concat(null, {1,2}) returns a new
		// array {1,2}.
		if (slice1 == null && slice2 == null) return null;
		byte[] result = CollectionUtils.newByteArray((slice1 != null ? slice1.length : 0) +
				(slice2 != null ? slice2.length : 0));
		if (slice1 != null) ArrayUtils2.copy(slice1, 0, slice1.length, result, 0);
		// The second slice starts right after the first. Lengths 3 and 2 give offsets 0 and 3 in a
		// 5-element result.
		if (slice2 != null) ArrayUtils2.copy(slice2, 0, slice2.length, result, slice1 != null ? slice1.length : 0);
		return result;
	}

	/**
	 * Concatenates and returns two short arrays as two slices joined
	 * @param slice1 - first array to concatenate
	 * @param slice2 - second array to concatenate
	 * @return new array result composed of respective arrays
	 */
	public static short[] concat(short[] slice1, short[] slice2) {
		if (slice1 == null && slice2 == null) return null;
		short[] result = CollectionUtils.newShortArray((slice1 != null ? slice1.length : 0) +
				(slice2 != null ? slice2.length : 0));
		if (slice1 != null) ArrayUtils2.copy(slice1, 0, slice1.length, result, 0);
		if (slice2 != null) ArrayUtils2.copy(slice2, 0, slice2.length, result, slice1 != null ? slice1.length : 0);
		return result;
	}

	/**
	 * Concatenates and returns two int arrays as two slices joined
	 * @param slice1 - first array to concatenate
	 * @param slice2 - second array to concatenate
	 * @return new array result composed of respective arrays
	 */
	public static int[] concat(int[] slice1, int[] slice2) {
		if (slice1 == null && slice2 == null) return null;
		int[] result = CollectionUtils.newIntArray((slice1 != null ? slice1.length : 0) +
				(slice2 != null ? slice2.length : 0));
		if (slice1 != null) ArrayUtils2.copy(slice1, 0, slice1.length, result, 0);
		if (slice2 != null) ArrayUtils2.copy(slice2, 0, slice2.length, result, slice1 != null ? slice1.length : 0);
		return result;
	}

	/**
	 * Concatenates and returns short array composed respectively to arrays copied
	 * @param slices - slices to concatenate and join
	 * @return new array result composed of respective arrays
	 */
	public static short[] concat(short[][] slices) {
		// Null entries are skipped in both passes, so the sized length and the write positions
		// stay in step. A null outer array returns null; an empty one returns an empty array.
		if (slices != null) {
			int length = 0;
			for (short[] slice: slices) if (slice != null) length += slice.length;
			short[] result = CollectionUtils.newShortArray(length);
			int pos = 0;
			for (short[] slice: slices) {
				if (slice != null) {
					ArrayUtils2.copy(slice, 0, slice.length, result, pos);
					pos += slice.length;
				}
			}
			return result;
		}
		return null;
	}

	/**
	 * Returns a copy of the given range of a short array,
	 * or null if the array is null or the range lies outside of it.
	 */
	public static short[] copyOfRange(short[] value, int start, int length) {
		// A zero length is accepted and yields an empty array. For example, length 5 with start 5
		// and length 0 passes the check.
		if (value == null || start < 0 || length < 0 || (start + length) > value.length) {
			return null;
		}
		short[] result = CollectionUtils.newShortArray(length);
		System.arraycopy(value, start, result, 0, length);
		return result;
	}

	/**
	 * Returns a copy of the given range of a byte array,
	 * or null if the array is null or the range lies outside of it.
	 */
	public static byte[] copyOfRange(byte[] value, int start, int length) {
		if (value == null || start < 0 || length < 0 || (start + length) > value.length) {
			return null;
		}
		byte[] result = CollectionUtils.newByteArray(length);
		System.arraycopy(value, start, result, 0, length);
		return result;
	}
}
