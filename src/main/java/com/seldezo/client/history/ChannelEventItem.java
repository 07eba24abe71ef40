/*
 * Keeps a channel event in history: its text, the channel user and target contact it concerns, and
 * a silent flag, with local always set. The seven-argument constructor takes a time stamp and
 * history id from its caller, and the six-argument one fills them from the local clock and the
 * crypto key id. Numbered field access covers only param 3, the silent flag, as 0 or 1.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.util.ServerClock;
import com.seldezo.core.ServiceLocator;

public class ChannelEventItem extends BaseHistoryItem
{
	public ChannelEventItem(boolean incoming)
	{
		this.incoming = incoming;
		local = true;
	}

	public ChannelEventItem(boolean incoming, String target, ChannelUser user, String text, boolean silent)
	{
		this(ServerClock.getLocalTime(), ServiceLocator.getCrypto().getKeyId(), incoming, target, user, text, silent);
	}

	public ChannelEventItem(long timestamp, String historyId, boolean incoming, String target, ChannelUser user, String text, boolean silent)
	{
		// The base receives true as its incoming argument, but isIncoming answers from this
		// class's own final field.
		super(timestamp, true, historyId);
		this.incoming = incoming;
		this.contactId = target;
		this.local = true;
		this.text2 = text;
		this.silent = silent;
		this.user2 = user;
	}

	// property text2: String
	private String text2;

	@Override
	public boolean isIncoming()
	{
		return incoming;
	}

	public String getContent()
	{
		return text2;
	}

	public void setContent(String value)
	{
		text2 = value;
	}

	// property silent: bool
	private boolean silent;

	public boolean isSilent()
	{
		return silent;
	}

	// property user2: ChannelUser
	private ChannelUser user2;

	public ChannelUser getChannelUser()
	{
		return user2;
	}

	public void setChannelUser(ChannelUser value)
	{
		user2 = value;
	}

	// Parameter 3 holds the silent flag
	@Override
	public int getIntField(int param)
	{
		// Any other param reads as 0, and acceptsField declares only 3.
		if (param == 3)
			return silent ? 1 : 0;
		return 0;
	}

	@Override
	public void setIntField(int param, int value)
	{
		// Any nonzero value sets silent, so 2 reads back as 1; other params are ignored.
		if (param == 3)
			silent = (value != 0);
	}

	// property incoming: bool
	private final boolean incoming;

	@Override
	public int getType()
	{
		return 256;
	}

	@Override
	public boolean acceptsField(int param)
	{
		return (param == 3);
	}
}
