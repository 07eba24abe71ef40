/*
 * Implements Directory on the local file system beneath a path string. The path set through
 * setPath drives size queries and every per-file operation directly. Only list and delete use the
 * File handle, so open or create must succeed before those two act. Disk usage is estimated by
 * rounding each non-empty file up to the block size read through StatFs. Writes replace a file
 * whole and delete the partial file when any step fails.
 */
package com.seldezo.util;

import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;

public class FileDirectory implements Directory
{
	/**
	 * Set only by a successful open or create and cleared by close; list returns an empty array
	 * and delete does nothing while it is null.
	 */
	private File dir;
	private String path;

	/** Returns total size of underlying directory */
	public long getSize()
	{
		String directory = path;
		if ( !StringUtils.isNullOrEmpty( directory ) )
			return directorySize( new File( directory ) );

		return 0;
	}

	/** Opens a directory. */
	public boolean open()
	{
		// Clearing first means a failed open leaves no handle from an earlier path behind.
		close();
		String directory = path;
		if ( directory != null )
		{
			File d = new File( directory );
			dir = d.exists() && d.isDirectory() ? d : null;
		}
		return dir != null;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath( String path )
	{
		this.path = path;
	}

	public void close()
	{
		dir = null;
	}

	public boolean create()
	{
		close();
		String directory = path;
		if ( directory != null )
		{
			File d = new File( directory );
			// The mkdirs result is ignored and success is judged by the directory existing
			// afterwards, so an already existing directory also returns true.
			d.mkdirs();
			dir = d.exists() && d.isDirectory() ? d : null;
		}
		return dir != null;
	}

	public void delete()
	{
		File d = dir;
		if ( d != null )
		{
			try
			{
				d.delete();
			}
			catch ( Throwable ignored ) { }
		}
	}

	@Override
	public boolean deleteFile( String file )
	{
		String directory = path;
		if ( !StringUtils.isNullOrEmpty( directory ) && !StringUtils.isNullOrEmpty( file ) )
		{
			// Refusing . and .. keeps the call from targeting the directory itself or its parent.
			if ( !file.equals( "." ) && !file.equals( ".." ) ) {
				File f = new File(directory, file);
				try {
					return f.delete();
				} catch (Throwable ignored) {
				}
			}
		}
		return false;
	}

	@Override public String[] list()
	{
		File d = dir;
		if ( d != null )
		{
			String[] list = d.list();
			return list != null ? list : new String[ 0 ];
		}
		return new String[ 0 ];
	}

	public static long directorySize( File dir )
	{
		if ( dir != null && dir.isDirectory() )
		{
			// block size is looked up by sizeOnDisk only when the directory has entries
			long res = sizeOnDisk( dir, 0 );
			// A directory whose entries add no size returns 0, and its own length is not added.
			if ( res > 0 )
			{
				long len = dir.length();
				res += len;
			}
			return res;
		}
		return 0;
	}

	@Override
	public long getFileSize( String file )
	{
		String directory = path;

		if ( StringUtils.isNullOrEmpty( directory ) || StringUtils.isNullOrEmpty( file ) ||
				file.equals( "." ) || file.equals( ".." ) )
			return 0L;

		try
		{
			File f = new File( directory, file );

			return f.length();
		}
		catch ( Throwable ignored ) { }

		return 0L;
	}

	@SuppressWarnings( { "resource", "IOResourceOpenedButNotSafelyClosed" })
	@Override
	public boolean writeFile( String file, byte[] bytes )
	{
		String directory = path;
		if ( StringUtils.isNullOrEmpty( directory ) || StringUtils.isNullOrEmpty( file ) )
			return false;

		FileOutputStream os = null;
		try
		{
			File f = new File( directory, file );
			// Opening without append truncates any existing file, so null or empty data leaves an
			// empty file.
			os = new FileOutputStream( f, false );
			if ( bytes != null && bytes.length > 0 )
				os.write( bytes );
			os.close();
			return true;
		}
		catch ( Throwable ignored )
		{
			if ( os != null )
			{
				try
				{
					os.close();
				}
				catch ( Throwable ignored2 ) { }
			}
			deleteFile( file );
		}
		return false;
	}

	@Override public boolean writeFileChunks( String file, byte[][] chunks )
	{
		String directory = path;
		if ( StringUtils.isNullOrEmpty( directory ) || StringUtils.isNullOrEmpty( file ) )
			return false;

		FileOutputStream os = null;
		try
		{
			File f = new File( directory, file );
			os = new FileOutputStream( f, false );

			if ( chunks != null )
				for ( byte[] chunk : chunks )
					os.write( chunk );

			os.close();
			return true;
		}
		catch ( Throwable ignored )
		{
			if ( os != null )
			{
				try
				{
					os.close();
				}
				catch ( Throwable ignored2 ) { }
			}
			deleteFile( file );
		}
		return false;
	}

	@Override
	public boolean renameFile( String oldFileName, String newFileName )
	{
		String directory = path;
		if ( StringUtils.isNullOrEmpty( directory ) || StringUtils.isNullOrEmpty( newFileName ) ||
				oldFileName.equalsIgnoreCase( newFileName ) )
			return false;

		File old = new File( directory, oldFileName );
		try
		{
			return old.renameTo( new File( directory, newFileName ) );
		}
		catch ( Throwable ignored ) { }

		return false;
	}

	public static long sizeOnDisk( File dir, long blockSize )
	{
		long size = 0;
		File[] list = dir.listFiles();
		if ( list != null && list.length > 0 )
		{
			long bs = blockSize;
			if ( bs < 1 )
				bs = getBlockSize( dir );
			for ( File f : list )
			{
				if ( f.isDirectory() )
				{
					size += f.length();
					// Passing bs down means the block size is read only once for the whole tree.
					size += sizeOnDisk( f, bs );
					continue;
				}
				long len = f.length();
				if ( len > 0 )
				{
					// Rounds up to whole blocks: with a 4096-byte block, a 5000-byte file counts
					// as (5000+4095)/4096*4096 = 8192.
					size += ( len + bs - 1 ) / bs * bs;
				}
			}
		}
		return size;
	}

	private static long getBlockSize( File dir )
	{
		if ( dir != null )
		{
			long bs = 0;
			try
			{
				StatFs stat = new StatFs( dir.getAbsolutePath() );
				bs = stat.getBlockSizeLong();
			}
			catch ( Throwable ignored ) { }
			// Falling back to 1 keeps sizeOnDisk from dividing by zero and makes it count exact
			// byte lengths.
			if ( bs < 1 )
				bs = 1;
			return bs;
		}
		return 1;
	}
}
