/*
 * Declares compression of a whole byte array or of an indexed range.
 */
package com.seldezo.util;

public interface ZLib {
	byte[] compress(byte[] input);
	byte[] compressRange(byte[] output, int index, int length, int limit);
}
