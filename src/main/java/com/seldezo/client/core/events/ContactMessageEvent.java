/*
 * Event type 45 for a notice, either typed and tied to a contact with a title, subtitle and
 * timestamp, or free text marked TT_CUSTOM_TEXT.
 */
package com.seldezo.client.core.events;

import com.seldezo.contacts.Contact;
import com.seldezo.events.TextNoticeType;

public class ContactMessageEvent extends BaseEvent {
    public ContactMessageEvent(TextNoticeType type, Contact contact, String title, String subtitle, long timestamp) {
		super(45);
        this.type = type;
		this.contact = contact;
		this.text = null;
		this.title = title;
		this.subtitle = subtitle;
		this.timestamp = timestamp;
	}

	/**
	 * Free-text form: contact, title and subtitle are null, and timestamp keeps its default of 0,
	 * so getExtra returns 0.
	 */
	public ContactMessageEvent(String text) {
		super(45);
        this.type = TextNoticeType.TT_CUSTOM_TEXT;
		this.contact = null;
		this.text = text;
		this.title = null;
		this.subtitle = null;
	}

	public Contact getContact() {
		return contact;
	}
	
	public String getCustomText() {
		return text;
	}

	public String getSubject() {
		return title;
	}

	public String getDetail() {
		return subtitle;
	}

	/**
	 * Returns the timestamp given to the first constructor.
	 */
	public long getExtra() {
		return timestamp;
	}

    public TextNoticeType getNoticeType() {
        return type;
    }

    private final TextNoticeType type;
	private final Contact contact;
	private final String text;
	private final String title;
	private final String subtitle;
	private long timestamp;
}
