/*
 * Presents a slice of PersistingStorage as a FileFolder by prepending a fixed prefix to every name
 * before delegating each read, write, rename, delete and size call. list reverses this by cutting
 * the prefix length off each returned name. The folder always reports itself ready and available
 * and returns an empty path. reset and close do nothing.
 */
package com.seldezo.util;

import com.seldezo.core.PersistingStorage;

public class PrefixedFolder implements FileFolder
{
	private final PersistingStorage storage;
	private final String prefix;

	public PrefixedFolder( PersistingStorage db, String prefix )
	{
		this.storage = db;
		this.prefix = prefix;
	}

	@Override
	public boolean deleteFile( String file )
	{
		return storage.delete2( prefix + file );
	}

	@Override
	public String[] list()
	{
		String[] result = storage.listFiles( prefix );
		if ( result != null )
		{
			for ( int i = 0; i < result.length; i++ )
			{
				String s = result[ i ];
				// Assumes each listed name begins with the prefix: with the prefix cache/, the
				// name cache/a.bin becomes a.bin.
				if ( prefix != null )
					s = s.substring( prefix.length() );
				result[ i ] = s;
			}
			return result;
		}
		return new String[ 0 ];
	}

	@Override
	public long getFileSize( String file )
	{
		return storage.getFileSize( prefix + file );
	}

	@Override
	public String getPath()
	{
		return "";
	}

	@Override
	public void reset()
	{
		// 	Nothing to do here...
	}

	@Override
	public String readFile( String fileName )
	{
		return storage.readText( prefix + fileName );
	}

	@Override
	public boolean writeFile( String fileName, byte[] fileData )
	{
		return storage.writeBytes( prefix + fileName, fileData );
	}

	@Override
	public boolean writeFileChunks( String fileName, byte[][] chunks )
	{
		return storage.writeChunks( prefix + fileName, chunks );
	}

	@Override
	public boolean renameFile( String oldFileName, String newFileName )
	{
		return storage.rename( prefix + oldFileName, prefix + newFileName );
	}

	@Override
	public void close()
	{

	}

	@Override
	public boolean isReady()
	{
		return true;
	}

	@Override
	public boolean isAvailable()
	{
		return true;
	}
}
