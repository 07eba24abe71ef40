/*
 * Holds an author and a single text string, which is exposed as string field 0 through
 * setStringField and getSerializedField. Writes to other field numbers are ignored, and reads of
 * them return null. The four-argument constructor stamps the local server time and the crypto key
 * id, then passes everything on to the six-argument one.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ServerClock;

/**
 * History item with an author and a single text value.
 */
public class TextHistoryEntry extends BaseHistoryItem {
	
	private final boolean outgoing;
	private ChannelUser user;
	private String text8;

	/**
	 * Leaves the author and text null; they can be filled later through setSender and
	 * setStringField.
	 */
	public TextHistoryEntry(boolean outgoing) {
		this.outgoing = outgoing;
		this.local = true;
	}

	public TextHistoryEntry(boolean outgoing, String contact, ChannelUser user, String text) {
		this(ServerClock.getLocalTime(), ServiceLocator.getCrypto().getKeyId(), outgoing, contact, user, text);
	}

	public TextHistoryEntry(long time, String keyId, boolean outgoing, String contact, ChannelUser user, String text) {
		super(time, true, keyId);
		this.outgoing = outgoing;
		this.contactId = contact;
		this.local = true;
		this.user = user;
		this.text8 = text;
	}
	
	@Override
	public int getType() {
		return 2048;
	}

	@Override
	public boolean isIncoming() {
		return this.outgoing;
	}

	@Override
	public void setSender(ChannelUser author) {
		this.user = author;
	}

	@Override
	public void setStringField(int field, String value) {
		// Only field 0 is written; any other field number leaves the text unchanged.
		switch (field) {
		case 0:
			this.text8 = value;
			break;
		}
	}

	@Override
	public boolean isPinnedField(int field) {
		return (field == 0);
	}

	public String getMessageText() {
		return this.text8;
	}

	@Override
	public String getSerializedField(int field) {
		switch (field) {
		case 0:
			return text8;
		default:
			return null;
		}
	}

	@Override
	public ChannelUser getAuthor() {
		return this.user;
	}

}
