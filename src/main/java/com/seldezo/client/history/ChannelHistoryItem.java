/*
 * Channel history item that sets local to true in each constructor, so the base class looks its
 * name up as a channel, and reports type 32. It stores its direction, sender and file path itself.
 * The two-argument-shorter constructor fills in the current local time and the crypto service's
 * key id, and the full constructor passes that key through the base resolveKey.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ServerClock;

public class ChannelHistoryItem extends BaseHistoryItem {

	private final boolean incoming;

	@Override
	public boolean isIncoming() {
		return incoming;
	}

	private ChannelUser sender;

	@Override
	public void setSender(ChannelUser value) {
		sender = value;
	}

	private String filePath;

	@Override
	public String getHash() {
		return filePath;
	}

	@Override
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Uses the no-argument base constructor, so keyHash, contactId, sender and filePath stay null.
	 */
	public ChannelHistoryItem(boolean incoming) {
		this.incoming = incoming;
		this.local = true;
	}

	public ChannelHistoryItem(boolean incoming, String text, ChannelUser sender, String filePath) {
		this(ServerClock.getLocalTime(),
			ServiceLocator.getCrypto().getKeyId(),
			incoming, text, sender, filePath);
	}

	public ChannelHistoryItem(long timeSent, String key, boolean incoming, String text, ChannelUser sender, String filePath) {
		super(timeSent, true, key);
		this.incoming = incoming;
		this.contactId = text;
		this.local = true;
		this.sender = sender;
		this.filePath = filePath;
	}

	/**
	 * 32 is outside the type sets of isSending and isTranscribed, so both are false here.
	 */
	@Override
	public int getType() {
		return 32;
	}

	@Override
	public ChannelUser getAuthor() {
		return sender;
	}
}
