/*
 * Adds message text and an optional channel user to the audio history entry, and reports every
 * entry as incoming and never flagged. Resend state depends on the text, the absence of a channel
 * user and the contact id, with size serving as the status. setPayload extends the parent's
 * payload setup by rebuilding playCount, the duration, from the chunk count.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;

import java.util.List;

public class TextHistoryItem2 extends AudioHistoryItem2
{
	// property text2: String
	private String text2;

	@Override
	public String getText()
	{
		return text2;
	}

	@Override
	public void setText(String value)
	{
		text2 = value;
	}

	// property user: ChannelUser
	private ChannelUser user;

	public ChannelUser getChannelUser()
	{
		return user;
	}

	public void setChannelUser(ChannelUser user)
	{
		this.user = user;
	}

	// property flag: bool
	public boolean isFlagged()
	{
		return false;
	}

	public void setFlag(boolean value)
	{
	}

	@Override
	public boolean isIncoming()
	{
		return true;
	}

	/**
	 * Returns true once the entry is older than the expiry interval.
	 */
	public boolean isExpired()
	{
		// With EXPIRY_MILLIS at 120000, an entry last modified at 1000000 expires once local time
		// passes 1120000.
		return getLastModified() + EXPIRY_MILLIS < ServerClock.getLocalTime();
	}

	public boolean needsResend()
	{
		// size holds the status written by setStatusTime or int field 0, so a resend is needed
		// only while that status is 0.
		return (isResendable() && size == 0);
	}

	public boolean isResendable()
	{
		return !ImageUtils.isNullOrEmpty(text2) && user == null && !ContactListImpl.isEchoName(contactId);
	}

	public int getPrimaryAction()
	{
		return 8;
	}

	@Override
	public boolean acceptsField(int param)
	{
		if (super.acceptsField(param))
			return true;
		switch (param)
		{
			case 4:
				return true;
		}
		return false;
	}

	@Override
	public boolean isPinnedField(int param)
	{
		if (super.isPinnedField(param))
			return true;
		switch (param)
		{
			case 1:
			case 8:
				return true;
		}
		return false;
	}

	public TextHistoryItem2()
	{
	}

	@Override
	public String getSerializedField(int param)
	{
		switch (param)
		{
			case 1:
				return ImageUtils.nullToEmpty(text2);
		}
		return super.getSerializedField(param);
	}

	@Override
	public void setStringField(int param, String value)
	{
		switch (param)
		{
			case 1:
				text2 = value;
				break;
			default:
				super.setStringField(param, value);
				break;
		}
	}

	public TextHistoryItem2(long timestamp, boolean incoming, String historyId, String language, int type, int recipients, int playCount, String filePath, String hash, String contactId, ChannelUser user)
	{
		super(timestamp, incoming, historyId, language, type, recipients, playCount, filePath, hash);
		this.contactId = contactId;
		// local is true exactly when a channel user is given, which also makes isResendable false.
		this.local = (user != null);
		this.user = user;
	}

	@Override
	public void setPayload(String language, byte[] firstChunk, List<byte[]> otherChunks, int maxChunkSize)
	{
		super.setPayload(language, firstChunk, otherChunks, maxChunkSize);
		if (otherChunks != null)
			for (int i = 0; i < otherChunks.size(); ++i)
			{
				// Each non-null chunk adds chunkSize, and firstChunk is not counted; three chunks
				// with one null and maxChunkSize 20 give playCount 40.
				if (otherChunks.get(i) != null)
					playCount += chunkSize;
			}
	}
}
