/*
 * Gives DataStream callers random access to one file on disk, opened read-only or read-write in
 * the constructor. After construction, each operation catches its own failures and reports them
 * through return values such as -1, 0 or false, never an exception. Once close runs, or opening
 * failed, isOpen is false and the I/O methods do nothing.
 */
package com.seldezo.platform;

import com.seldezo.client.core.LogHelper;
import com.seldezo.utils.DataStream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SafeFile implements DataStream
{
	private String path;
	private RandomAccessFile file;

	/**
	 * Any mode other than 1 opens the file read-only.
	 */
	public SafeFile(String name, int mode)
	{
		path = name;
		String fileMode = "r";
		// mode 1 opens the file for writing
		if (mode == 1)
			fileMode = "rw";
		try
		{
			file = new RandomAccessFile(name, fileMode);
			try
			{
				// Files longer than Integer.MAX_VALUE are closed and rejected because length
				// reports the size as an int; a file whose size cannot be read is dropped the same
				// way.
				if (file.length() <= Integer.MAX_VALUE)
					return;
			}
			catch (IOException e1)
			{
			}
			try
			{
				file.close();
			}
			catch (IOException e2)
			{
			}
			file = null;
		}
		catch (Throwable t)
		{
			// Open failures, such as a missing file in read-only mode, are logged and leave the
			// stream closed.
			LogHelper.logError("Error opening file" + t);
		}
	}

	@Override
	public boolean isOpen()
	{
		return file != null;
	}

	/**
	 * Closes the stream when its file no longer exists on disk; otherwise the stream stays open.
	 */
	@Override
	public void reset()
	{
		if (file != null)
		{
			File ff = new File(path);
			if (!ff.exists())
				close();
		}
	}

	@Override
	public void close()
	{
		if (file == null)
			return;
		try
		{
			file.close();
		}
		catch (Throwable t)
		{
		}
		file = null;
	}

	@Override
	public void flush()
	{
		if (file == null)
			return;
		try
		{
			file.getFD().sync();
		}
		catch (Throwable t)
		{
		}
	}

	@Override
	public int length()
	{
		if (file == null)
			return 0;
		try
		{
			return (int)file.length();
		}
		catch (Throwable t)
		{
			return 0;
		}
	}

	@Override
	public int read(byte[] buffer, int offset, int length)
	{
		if (file == null)
			return -1;
		try
		{
			return file.read(buffer, offset, length);
		}
		catch (Throwable t)
		{
			return -1;
		}
	}

	@Override
	public int write(byte[] buffer, int offset, int length)
	{
		if (file == null)
			return 0;
		try
		{
			file.write(buffer, offset, length);
			// Reports the full requested length as written, since RandomAccessFile.write either
			// writes everything or throws.
			return length;
		}
		catch (Throwable t)
		{
			return 0;
		}
	}

	/**
	 * Moves the file pointer to the given position and returns false when the stream is closed or
	 * the seek throws, for example on a negative position.
	 */
	@Override
	public boolean hasFlag(int flag)
	{
		if (file == null)
			return false;
		try
		{
			file.seek(flag);
			return true;
		}
		catch (Throwable t)
		{
		}
		return false;
	}

	public static boolean makeDirs(String path)
	{
		if (path == null)
			return false;
		try
		{
			File file = new File(path);
			// mkdirs returns false when the folder already exists, so an existing directory still
			// counts as success.
			if (!file.mkdirs())
			{
				if (!file.isDirectory() || !file.exists())
				{
					LogHelper.logError("Error creating folder");
					return false;
				}
			}
			return true;
		}
		catch (Throwable t)
		{
			LogHelper.logException("Error opening folder", t);
		}
		return false;
	}

	@Override
	public int write(byte[] buffer)
	{
		if (buffer == null)
			return 0;
		return write(buffer, 0, buffer.length);
	}

	/**
	 * Sets the file's length to the given size, truncating or extending it, rather than moving the
	 * file pointer.
	 */
	@Override
	public boolean seek(long size)
	{
		if (file == null)
			return false;
		try
		{
			file.setLength(size);
			return true;
		}
		catch (Throwable t)
		{
		}
		return false;
	}

	public static boolean deleteFile(String fileName)
	{
		try
		{
			return new File(fileName).delete();
		}
		catch (Throwable t)
		{
		}
		return false;
	}
}
