/*
 * Keeps the header bytes and chunk list in its own fields instead of the inherited storage, and
 * always answers false for busy, sent and read.
 */
package com.seldezo.client.history;

import java.util.List;

public class CachedHistoryItem extends TextHistoryItem2
{
	private byte[] data;
	private List<byte[]> frames;

	@Override
	public boolean isBusy()
	{
		return false;
	}

	@Override
	public void setHeader( byte[] header )
	{
		this.data = header;
	}

	@Override
	public byte[] getHeader()
	{
		return data;
	}

	@Override
	public void setChunks( List<byte[]> frames )
	{
		this.frames = frames;
	}

	@Override
	public List<byte[]> getChunks()
	{
		return frames;
	}

	@Override
	public boolean isSent()
	{
		return false;
	}

	@Override
	public boolean isRead()
	{
		return false;
	}

	@Override
	public boolean acceptsCache( HistoryFileCache cache, HistoryImageCache imageCache )
	{
		boolean res = super.acceptsCache( cache, imageCache );
		// Runs after the base call, so the range is set from the recipients, type and playCount
		// values that the call leaves in place.
		setRange( recipients, type, playCount );
		return res;
	}

}
