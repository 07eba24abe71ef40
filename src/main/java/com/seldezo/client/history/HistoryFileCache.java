package com.seldezo.client.history;

import com.seldezo.platform.SafeFile;
import com.seldezo.utils.DataStream;

/**
 * File buffer to keep received data.
 * Cyclic: when the file reaches its capacity, writing continues right after the header.
 */
public class HistoryFileCache {
	
	public HistoryFileCache(String path, int capacity) {
		this.path = path;
		// Capacity is clamped to 16 MiB..1 GiB: a request for 1000 bytes becomes 16,777,216.
		this.capacity = (capacity < MIN_CAPACITY) ? MIN_CAPACITY : Math.min(capacity, MAX_CAPACITY); 
		SafeFile.makeDirs(path);
		open();
	}
		
	/** Empties the current file. */
	public void reset() {
		DataStream currentFile = file;
		if (enabled && (currentFile != null)) {
			currentFile.hasFlag(0);
			// clear() resets the position to 4, but the header bytes reach the file only on the
			// next saveHeader().
			currentFile.seek(0L);
			header.clear();
			currentFile.flush();
			length = 0;
		}
	}

	/** Refreshes the file state and updates the enabled flag. */
	public void sync() {
		DataStream currentFile = file;
		if (currentFile == null) {
			enabled = false;
			return;
		}
		currentFile.reset();
		// enabled follows whether the stream is still open after the reset.
		enabled = currentFile.isOpen();
	}
	
	/** Saves the header and closes the current file. */
	public void close() {
		// Always save header before closing 
		saveHeader();
		// Close the file
		DataStream currentFile = file;
		// The field is cleared before closing, so other methods see no file from this point on.
		file = null;
		if (currentFile != null) {
			currentFile.close();
		}
	}

	/** Flushes queued data to the file system. */
	public void flush() {
		DataStream currentFile = file;
		if (currentFile != null) currentFile.flush();
	}

	/** Stores current header at the file start. */
	public void saveHeader() {
		DataStream currentFile = file;
		if (enabled && (currentFile != null)) {
			currentFile.hasFlag(0);
			header.writeTo(currentFile);
			currentFile.flush();
		}
	}
	
	/** Returns valid length in bytes if valid, or 0 if not. */
	public int getValidLength() {
		// A file holding only the header, 4 bytes or fewer, reports 0.
		return ((file != null) && (length > HEADER_SIZE)) ? length : 0; 
	}
	
	/** Returns true if the file is open, or false otherwise. */
	public boolean isOpen() {
		return file != null;
	}
	
	/** Returns true if the file was not broken, or false otherwise. */
	public boolean isEnabled() {
		return enabled;
	}
	
	/** Moves the file to the write position and returns it. */
	public int getWritePosition() {
		DataStream currentFile = file;
		if (currentFile == null) return 0;
		// append writes at the stream's current position and never seeks first, so call this
		// before append.
		currentFile.hasFlag(header.position);
		return header.position;
	}
	
	/** Deletes the associated file. */
	public static void deleteFile(String path) {
		SafeFile.deleteFile(path + FILE_SUFFIX);
	}
	
	/** Stores buffer contents to the cache; returns the number of bytes written. */
	public int append(byte[] buffer) {
		int count = 0;
		DataStream currentFile = file;
		if ((currentFile == null) || (buffer == null)) return 0;
		
		// Estimate the overflow 
		int bufferSize = buffer.length;
		// With capacity 16,777,216, position 16,777,214 and a 4-byte buffer: overflow is 2. Two
		// bytes go at the end, two go right after the header at 4, and the position ends at 6.
		int newOffset = header.position + bufferSize;
		int overflow = (newOffset > capacity) ? (newOffset - capacity) : 0;
		int leftSize = bufferSize - overflow;
		
		// Write first portion (before overflow to the start of the cache)
		int written = currentFile.write(buffer, 0, leftSize);
		// A short first write returns 0 and leaves the position unchanged.
		if (written != leftSize) return 0;
		
		// Advance the write position
		header.position += written;
		// length tracks the furthest byte ever written, so wrapping never shrinks it.
		if (length < header.position) length = header.position;
		count = written;
		if (overflow > 0) {
			// Move after the header
			header.position = header.getSize();
			currentFile.hasFlag(header.position);
			// Write second portion
			written = currentFile.write(buffer, leftSize, overflow);
			header.position += written;
			count += written;
			if (length < header.position) length = header.position;
					
		}
		
		// Return amount of the written data
		return count;
	}

	/** Reads a specified number of bytes from the cache. */
	public boolean readAt(byte[] bytes, int start, int size) {
		// Rejects a null buffer, a negative start and a size below 1.
		if ((bytes == null) || (start < 0) || (size < 1)) return false;
		DataStream currentFile = file;
		if (currentFile == null) return false;
		
		// Find requested position
		int period = capacity - header.getSize();
		int newOffset = header.getSize() + ((start - header.getSize()) % period + period) % period;

		// Check overflow
		int newEnd = newOffset + size;
		// Bytes past capacity are read from just after the header, matching how append wraps.
		int overflow = (newEnd > capacity) ? (newEnd - capacity) : 0;
		
		// Check max position
		if ((newEnd - overflow > currentFile.length()) || (overflow > newOffset)) return false;
		
		// Set the position
		currentFile.hasFlag(newOffset);

		// Read the first portion
		int leftSize = size - overflow;
		currentFile.read(bytes, 0, leftSize);
		
		// Skip the header
		if (overflow > 0) {
			currentFile.hasFlag(header.getSize());
			currentFile.read(bytes, leftSize, overflow);
		}
		
		return true;
	}

	/** Returns true if the specified range fits into the capacity. */
	public boolean isInRange(int offset, int size) {
		return (offset >= 0) && (size > 0) && (offset + size <= capacity); 
	}

	/////////////////////////////////////////////////////////////////////////////

	/** Changes the current capacity if it is not below the current length. */
	public boolean setCapacity(int newCapacity) {
		if (newCapacity < MIN_CAPACITY) {
			newCapacity = MIN_CAPACITY;
		}
		else if (newCapacity > MAX_CAPACITY) {
			newCapacity = MAX_CAPACITY; 
		}
		// The clamped value is the one compared. A request for 1 MiB with length 20 MiB becomes 16
		// MiB and is still refused, so existing data is never cut off.
		if (newCapacity >= length) {
			capacity = newCapacity;
			return true;
		}
		return false;
	}

	/////////////////////////////////////////////////////////////////////////////

	// Helpers
	private void open() {
		// enabled becomes true even if opening fails below. The file then stays null, and reads
		// and writes do nothing.
		enabled = true;
		if ((file != null) || (path == null)) return;
		
		// Open the file
		DataStream localFile = new SafeFile(path + FILE_SUFFIX, 1);
		if (!localFile.isOpen()) return;
		file = localFile;
		
		// Read header 
		int totalSize = localFile.length();
		// A file of 4 bytes or fewer keeps the default position of 4.
		if (totalSize > HEADER_SIZE) {
			header.readFrom(localFile);
		}
		
		// Truncate to the current capacity
		if (totalSize > capacity) {
			// An existing file larger than the current capacity is cut down to it.
			localFile.seek((long) capacity);
		}
		// length is read after truncation. The position is then clamped to 4..capacity, so a
		// stored 30,000,000 with capacity 16,777,216 becomes 16,777,216.
		length = localFile.length();

		// Restore current position 
		header.position = Math.max(header.getSize(), Math.min(header.position, capacity));
	}
	
	/////////////////////////////////////////////////////////////////////////////

	/** Tiny header for cache file. */
	public class CacheHeader {
		
		private CacheHeader() {
		}
		
		/** Updates the buffer and writes it to the output file. */
		public void writeTo(DataStream file) {
			// The position is stored little-endian in 4 bytes: 0x01020304 is written as 04 03 02
			// 01.
			bytes[0x0] = (byte) (position & 0x000000FF);
			bytes[0x1] = (byte)((position & 0x0000FF00) >> 8);
			bytes[0x2] = (byte)((position & 0x00FF0000) >> 16);
			bytes[0x3] = (byte)((position & 0xFF000000) >> 24);
			file.write(bytes, 0, getSize());
		}
		
		/** Resets position. */
		public void clear() {
			// Clears the bytes in memory only; nothing is written to the file.
			bytes[0x3] = bytes[0x2] = bytes[0x1] = bytes[0x0] = 0; 
			position = getSize();
		}
		
		/** Loads the buffer from the input file and initializes it. */
		public void readFrom(DataStream file) {
			// On a short read, the position falls back to 4.
			if (file.read(bytes, 0, HEADER_SIZE) != HEADER_SIZE) {
				position = getSize();
				return;
			}
			// No range check is done here; open() clamps the position right after reading it.
			position = (bytes[0x0] & 0xFF) + ((bytes[0x1] & 0xFF) << 8) + ((bytes[0x2] & 0xFF) << 16) + ((bytes[0x3] & 0xFF) << 24);
		}
		
		/** Returns the size of the header. */
		public int getSize() {
			return HEADER_SIZE;
		}
		
		// Buffer (4 bytes)
		private final byte[] bytes = new byte[HEADER_SIZE];
		// Current write position
		public int position = getSize();

	}

	/////////////////////////////////////////////////////////////////////////////
	
	// Cache file
	private DataStream file = null;
	private int length;
	private int capacity;
	// Shared state
	private final CacheHeader header = new CacheHeader(); 
	private boolean enabled = true;
	// Base path of the file
	private final String path; 

	/////////////////////////////////////////////////////////////////////////////
	
	private final static int HEADER_SIZE = 4;
	// File name suffix
	private final static String FILE_SUFFIX = "data";

	// Capacity in bytes
	private final static int MIN_CAPACITY = 16 * 1024 * 1024;
	/**
	 * 1 GiB = 1,073,741,824, which still fits in an int, so every offset up to capacity fits too.
	 */
	private final static int MAX_CAPACITY = 1024 * 1024 * 1024;
	
}
