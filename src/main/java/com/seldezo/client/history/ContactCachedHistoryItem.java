/*
 * Builds on the contact item with the same cached behaviour as the plain cached item: the header
 * and chunks live in local fields, busy, sent and read always return false, and accepting a cache
 * also reapplies the range from the inherited recipients, type and playCount.
 */
package com.seldezo.client.history;

import java.util.List;

public class ContactCachedHistoryItem extends ContactHistoryItem3
{

	private byte[] data;
	private List<byte[]> frames;

	@Override
	public void setHeader( byte[] header )
	{
		data = header;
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
	public boolean isBusy()
	{
		return false;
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
	public byte[] getHeader()
	{
		return data;
	}

	@Override
	public boolean acceptsCache( HistoryFileCache cache, HistoryImageCache imageCache )
	{
		boolean res = super.acceptsCache( cache, imageCache );
		setRange( recipients, type, playCount );
		return res;
	}

}
