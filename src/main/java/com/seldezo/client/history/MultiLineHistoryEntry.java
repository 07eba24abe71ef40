/*
 * Holds an author, a set of text lines and a set of tags, and maps them onto the base class's
 * numbered fields. Field 0 carries the lines and field 9 carries the tags; getSerializedField
 * joins each with newlines and setStringField splits each on newlines. Int field 3 carries the
 * enabled flag as 1 or 0.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

/**
 * History item with an author, lines of text and a list of tags,
 * both stored newline-separated.
 */
public class MultiLineHistoryEntry extends BaseHistoryItem {
	
	private final boolean outgoing;
	private ChannelUser user;
	private String[] lines;
	private String[] tags;
	private boolean enabled;
	
	public MultiLineHistoryEntry(boolean outgoing) {
		this.outgoing = outgoing;
		this.local = true;
	}

	public MultiLineHistoryEntry(boolean outgoing, String contact, ChannelUser user, String[] lines, String[] tags, boolean enabled, long time) {
		// A time of zero or less is replaced by ServerClock.getLocalTime(). The key id always
		// comes from the crypto service.
		this(
			(time > 0) ? time : ServerClock.getLocalTime(),
			ServiceLocator.getCrypto().getKeyId(),
			outgoing,
			contact,
			user,
			lines,
			tags,
			enabled
		);
	}

	private MultiLineHistoryEntry(long time, String keyId, boolean outgoing, String contact, ChannelUser user, String[] lines, String[] tags, boolean enabled) {
		super(time, true, keyId);
		this.outgoing = outgoing;
		this.contactId = contact;
		this.local = true;
		this.user = user;
		this.lines = lines;
		this.tags = tags;
		this.enabled = enabled;
	}

	@Override
	public int getType() {
		return 1024;
	}

	@Override
	public boolean isIncoming() {
		return this.outgoing;
	}

	@Override
	public void setSender(ChannelUser author) {
		this.user = author;
	}

	/**
	 * Only field 3 is stored, and other field numbers are ignored. Any non-zero value enables the
	 * item, so 5 gives true.
	 */
	@Override
	public void setIntField(int field, int value) {
		switch (field) {
		case 3:
			enabled = value != 0;
			break;
		}
	}

	@Override
	public int getIntField(int field) {
		// Field 3 reads as 1 or 0, and every other field reads 0, so an unknown field looks the
		// same as a disabled flag.
		switch (field) {
		case 3:
			return enabled ? 1 : 0;
		}
		return 0;
	}

	@Override
	public boolean acceptsField(int value) {
		return (value == 3);
	}

	@Override
	public boolean isPinnedField(int field) {
		// Fields 0 and 9 are the only string fields this item serializes.
		return (field == 0) || (field == 9);
	}

	public String[] getTags() {
		return tags;
	}
	
	@Override
	public String getSerializedField(int field) {
		switch (field) {
		case 9:
			return StringUtils.joinArray(tags, "\n");
		case 0:
			// Lines are joined with joinNonEmpty, and a null result becomes an empty string. Tags
			// are joined without that mapping, so they can come back null.
			return ImageUtils.nullToEmpty(ImageUtils.joinNonEmpty(lines, "\n"));
		default:
			return null;
		}
	}
	
	public String[] getLines() {
		return lines;
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public ChannelUser getAuthor() {
		return this.user;
	}

	@Override
	public void setStringField(int field, String value) {
		// Field 0 is split with ImageUtils.splitToArray and field 9 with StringUtils.split. Other
		// fields are ignored.
		switch (field) {
		case 0:
			lines = ImageUtils.splitToArray(value, "\n");
			break;
		case 9:
			tags = StringUtils.split(value, "\n");
			break;
		}
	}

}
