package com.seldezo.client.history;

/**
 * Two 2-byte values stored in a 4-byte buffer.
 */
public class ShortPairBuffer {
	
	/** Returns a copy of the current buffer (array of SIZE bytes). */
	public byte[] toBytes() {
		// Returns a new array, so changes to it never reach the internal buffer.
		return new byte[] { bytes[0], bytes[1], bytes[2], bytes[3] };
	}

	/** Returns the second value. */
	public int getSecond() {
		// Little-endian: bytes 0x34, 0x12 give 0x1234 = 4660. Results are always in 0..65535.
		return (bytes[2] & 0xFF) + ((bytes[3] & 0xFF) << 8);
	}
	
	/** Returns the first value. */ 
	public int getFirst() {
		return (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8);
	}
	
	/** Update contents. */
	public void setPair(int first, int second) {
		// Only the low 16 bits of each value are kept: 70000 (0x11170) reads back as 4464
		// (0x1170), and -1 reads back as 65535.
		bytes[0] = (byte)(first & 0xFF);
		bytes[1] = (byte)((first & 0xFF00) >> 8);
		bytes[2] = (byte)(second & 0xFF);
		bytes[3] = (byte)((second & 0xFF00) >> 8);
	}
	
	/** Stores current buffer to the cache; returns the number of bytes written. */
	public int appendTo(HistoryFileCache chunksCache) {
		// A result of 0 means nothing was written; compare the result with getSize() to detect a
		// partial write.
		return chunksCache.append(bytes);
	}
	
	/** Reads current buffer from the cache; returns True if read was successful. */
	public boolean readFrom(HistoryFileCache chunksCache, int position) {
		return chunksCache.readAt(bytes, position, SIZE);
	}

	/** Copy bytes to the internal buffer; returns True if success. */
	public boolean copyFrom(byte[] source, int start) {
		// Needs SIZE bytes from start onward. With a null or too short source, the buffer is left
		// unchanged.
		if (source == null || start + SIZE > source.length) return false;
		System.arraycopy(source, start, bytes, 0, SIZE);
		return true; 
	}
	
	/////////////////////////////////////////////////////////////////////
	
	/** Returns the fixed size of the buffer. */
	public static int getSize() {
		return SIZE;
	}
	
	/////////////////////////////////////////////////////////////////////
	
	private final byte[] bytes = new byte[SIZE];
	
	private final static int SIZE = 4;

}
