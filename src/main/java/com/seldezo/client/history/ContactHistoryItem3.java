/*
 * A history item that never reports itself as incoming and whose saved and read states come from a
 * size value: 6 means saved and, once sent, read. An item with that value may be cached only two
 * minutes after its last change. It adds one text slot and one integer slot to the base field
 * scheme. String field 1 and int field 7 map onto them, and setText, setRecipients, getReviewer
 * and getPosition use the same slots. bindContact copies a contact's display name and channel kind
 * onto the item.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.contacts.Contact;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;

import java.util.List;

public class ContactHistoryItem3 extends AudioHistoryItem2
{
	private String extraText;
	private int extraInt;
	private String link;
	private String replyId;

	@Override
	public boolean isIncoming()
	{
		return false;
	}

	@Override
	public int getPriority()
	{
		return 1;
	}

	@Override
	public boolean isSent()
	{
		// A status of 0 never counts as sent. Otherwise the item is sent when it is a channel
		// item, or when the peer is not the echo contact.
		if (size == 0)
			return false;
		return local || !ContactListImpl.isEchoName(contactId);
	}

	@Override
	public boolean isSaved()
	{
		int size = getSize();
		return ( size == 6 );
	}

	@Override
	public boolean isRead()
	{
		// An item is read only if it is sent and its status is 6.
		return ( ( isSent() ) && ( size == 6 ) );
	}

	@Override
	public boolean isTranslated()
	{
		return ( !isRemote()
				&& ( getReviewed() != Integer.MAX_VALUE )
				&& isRead() );
	}

	@Override
	public boolean isAllowCache()
	{
		int size = getSize();
		// With size 6 and a last change at 1000 ms, caching is allowed only once local time passes
		// 121000 ms; any other size allows it at once.
		return ( ( size != 6 )
				|| ( getLastModified() + 120000L < ServerClock.getLocalTime() ) );
	}

	@Override
	public int getPosition()
	{
		return extraInt;
	}

	public ContactHistoryItem3( long lastModified, boolean ready, String path, String text,
			int type, int recipients, int duration, String codec, String channel )
	{
		super( lastModified, ready, path, text, type, recipients, duration, codec, channel );
	}

	public ContactHistoryItem3()
	{
		super();
	}

	@Override
	public String getReviewer()
	{
		return extraText;
	}

	@Override
	public void setPayload( String legacyId, byte[] header, List<byte[]> chunks, int compressed )
	{
		super.setPayload( legacyId, header, chunks, compressed );
		// For example, a chunk size of 20 times 150 chunks gives 3000. Null chunks leave the play
		// count at the 0 the base call set.
		if( chunks != null )
			playCount = chunkSize * chunks.size();
	}

	@Override
	public void setStringField( int name, String data )
	{
		switch( name )
		{
		case 1:
			extraText = data;
			break;
		default:
			super.setStringField( name, data );
		}
	}

	@Override
	public void setText( String text )
	{
		// Writes the same slot as string field 1, so getReviewer and getSerializedField(1) return
		// this text.
		extraText = text;
	}

	@Override
	public void setRecipients( int count )
	{
		// Stored in the slot of int field 7, which getPosition also returns.
		extraInt = count;
	}

	@Override
	public int getIntField( int status )
	{
		switch( status )
		{
		case 7:
			return extraInt;
		default:
			return super.getIntField( status );
		}
	}

	@Override
	public String getSerializedField( int name )
	{
		switch( name )
		{
		case 1:
			return ImageUtils.nullToEmpty( extraText );
		default:
			return super.getSerializedField( name );
		}
	}

	@Override
	public boolean acceptsField( int status )
	{
		// Int field 7 is accepted in addition to whatever the base class accepts.
		if( ( super.acceptsField( status ) ) || status == 7 )
			return true;
		return false;
	}

	@Override
	public void setIntField( int name, int data )
	{
		switch( name )
		{
		case 7:
			extraInt = data;
			break;
		default:
			super.setIntField( name, data );
		}
	}

	@Override
	public boolean isPinnedField( int name )
	{
		// String field 1 counts as pinned alongside the base class's pinned fields.
		if( ( super.isPinnedField( name ) ) || ( name == 1 ) )
			return true;
		return false;
	}

	public void bindContact( Contact contact, String link, String replyId )
	{
		// A null contact leaves the name, channel flag, link and reply id untouched.
		if( contact == null )
			return;
		setTranscription( contact.getDisplayName() );
		setChannelMessage( contact instanceof ChannelContact2 );
		this.link = link;
		this.replyId = replyId;
	}
}
