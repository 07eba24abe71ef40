/*
 * Declares a byte stream that can be checked for being open, queried for int flags, written, read,
 * flushed, repositioned by seek or reset, closed and measured; Mode only groups two int constants,
 * 0 and 1.
 */
package com.seldezo.utils;

public interface DataStream
{
	// .......................................................................................................................
	// Modes
	// .......................................................................................................................
	class Mode {
		public final static int MODE_FIRST  = 0;
		public final static int MODE_SECOND = 1;
	}
	
	// .......................................................................................................................
	// Methods
	// .......................................................................................................................
	boolean isOpen();
	boolean hasFlag(int flag);
	/**
	 * Writes and reads report a count as an int, and seek reports its outcome as a boolean.
	 */
	int     write(byte[] buffer, int offset, int length);
	int     write(byte[] buffer);
	int     read(byte[] buffer, int offset, int length);
	void    flush();
	boolean seek(long offset);
	void    reset();
	void    close();
	int     length();
}
