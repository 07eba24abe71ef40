/*
 * Holds an author, a string, an enabled flag and an int, and maps each onto an inherited accessor.
 * The string is read through getHash and written through setFilePath, and the int is read and
 * written as the play count. The flag is int field 3, held as 1 or 0. The short constructor stamps
 * the local server time and the crypto key id.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.ServiceLocator;
import com.seldezo.util.ServerClock;

/**
 * History item with an author, a string value, a flag and a counter.
 */
public class UserHistoryEntry extends BaseHistoryItem {
	
	private final boolean outgoing;
	private ChannelUser user;
	/**
	 * getHash and setFilePath share this field, so a path set through setFilePath is what getHash
	 * returns.
	 */
	private String text7;
	private boolean enabled;
	/**
	 * Exposed only through getPlayCount and setPlayCount.
	 */
	private int priority;

	public UserHistoryEntry(boolean outgoing) {
		this.outgoing = outgoing;
		this.local = true;
	}
	
	public UserHistoryEntry(boolean outgoing, String contact, ChannelUser user, String text, boolean enabled, int priority) {
		this(ServerClock.getLocalTime(), ServiceLocator.getCrypto().getKeyId(), outgoing, contact, user, text, enabled, priority);
	}

	public UserHistoryEntry(long time, String keyId, boolean outgoing, String contact, ChannelUser user, String text, boolean enabled, int priority) {
		super(time, true, keyId);
		this.outgoing = outgoing;
		this.contactId = contact;
		this.local = true;
		this.user = user;
		this.text7 = text;
		this.enabled = enabled;
		this.priority = priority;
	}

	@Override
	public int getType() {
		return 4;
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
	public void setIntField(int field, int value) {
		// Only field 3 is stored, and any non-zero value enables the item, so 2 gives true. Other
		// fields are ignored.
		switch (field) {
		case 3:
			enabled = value != 0;
			break;
		}
	}

	@Override
	public String getHash() {
		return this.text7;
	}
	
	@Override
	public int getPlayCount() {
		return this.priority;
	}

	@Override
	public void setPlayCount(int priority) {
		this.priority = priority;
	}

	@Override
	public int getIntField(int field) {
		// Unknown fields read 0, which is the same value a disabled flag reads.
		switch (field) {
		case 3:
			return enabled ? 1 : 0;
		}
		return 0;
	}

	@Override
	public boolean acceptsField(int value) {
		// Field 3 is the only int field this item accepts.
		return (value == 3);
	}

	@Override
	public void setFilePath(String filePath) {
		this.text7 = filePath;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public ChannelUser getAuthor() {
		return this.user;
	}
	
}
