/*
 * Presents another text history item as a separate object. Most reads, such as status, text,
 * duration and the typed fields, are forwarded to the wrapped item, while the header and chunks
 * are held locally. Cache clearing and status times are applied to both objects, and setPayload
 * and acceptsCache push the language and the range onto the wrapped item.
 */
package com.seldezo.client.history;

import com.seldezo.history.HistoryItem;

import java.util.List;

public class HistoryItemWrapper extends TextHistoryItem2
{
	private final TextHistoryItem2 wrapped;
	private List<byte[]> frames;
	private byte[] data;

	public HistoryItemWrapper( TextHistoryItem2 wrapped )
	{
		// The inherited fields start as copies of the wrapped item's values; later changes to the
		// wrapped item show only through the forwarded getters.
		super( wrapped.getLastModified(), wrapped.isReady(), wrapped.getText(), wrapped.getLanguage(),
				wrapped.getType(), wrapped.getRecipients(), wrapped.getPlayCount(), wrapped.getFilePath(),
				wrapped.getHash(), wrapped.getChannel(), wrapped.getAuthor() );
		// Stores the argument's original rather than the argument itself. For a wrapper argument
		// that is the item it wraps, so wrappers do not nest. The result must be a
		// TextHistoryItem2 or the cast throws.
		this.wrapped = (TextHistoryItem2)wrapped.getOriginal();
	}

	@Override
	public boolean isSent()
	{
		return wrapped.isSent();
	}

	@Override
	public int getStatus()
	{
		return wrapped.getStatus();
	}

	@Override
	public boolean isRead()
	{
		return wrapped.isRead();
	}

	@Override
	public String getText()
	{
		return wrapped.getText();
	}

	@Override
	public void setChunks( List<byte[]> frames )
	{
		this.frames = frames;
	}

	@Override
	public long getDuration()
	{
		return wrapped.getDuration();
	}

	@Override
	public boolean isBusy()
	{
		return wrapped.isBusy();
	}

	@Override
	public int getIntField( int status )
	{
		return wrapped.getIntField( status );
	}

	@Override
	public void clearCaches()
	{
		super.clearCaches();
		// Clears this object's inherited caches first, then the wrapped item's.
		wrapped.clearCaches();
	}

	public String getDisplayName()
	{
		return wrapped.getDisplayName();
	}

	@Override
	public long getLongField( int name )
	{
		return wrapped.getLongField( name );
	}

	@Override
	public long getLastModified()
	{
		return wrapped.getLastModified();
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
	public String getReviewer()
	{
		return wrapped.getReviewer();
	}

	public BaseHistoryItem getOriginal()
	{
		return wrapped;
	}

	@Override
	public boolean isSameItem( HistoryItem item )
	{
		// Matches the wrapped item by identity, besides whatever the base comparison matches.
		return ( ( item == wrapped ) || super.isSameItem( item ) );
	}

	public void setTransferred( int count )
	{
		wrapped.setTransferred( count );
	}

	@Override
	public String getSerializedField( int name )
	{
		return wrapped.getSerializedField( name );
	}

	@Override
	public void setStatusTime( int status, long time )
	{
		super.setStatusTime( status, time );
		wrapped.setStatusTime( status, time );
	}

	@Override
	public void setPayload( String legacyId, byte[] header, List<byte[]> chunks, int compressed )
	{
		super.setPayload( legacyId, header, chunks, compressed );
		// The offset is reset after the superclass stores the payload, and the legacy id is also
		// pushed to the wrapped item.
		type = 0;
		wrapped.setLanguage( legacyId );
	}

	@Override
	public void setHeader( byte[] header )
	{
		this.data = header;
	}

	@Override
	public boolean acceptsCache( HistoryFileCache cache, HistoryImageCache imageCache )
	{
		boolean res = super.acceptsCache( cache, imageCache );
		// The range goes to the wrapped item, not to this object.
		wrapped.setRange( recipients, type, playCount );
		return res;
	}

}
