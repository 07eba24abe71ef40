/*
 * Holds one pending contact request: the contact, its direction, the connection and parsed message
 * it came with, its JSON body and a settable timestamp. The shared comparator orders these entries
 * together with plain BaseContact2 contacts. It sorts first by the contact list's own order and
 * then by receiver id, ignoring case.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.contacts.Contact;
import com.seldezo.network.Connection;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;

import org.json.JSONObject;

class ContactRequestEntry {

	public ContactRequestEntry(Contact contact, boolean isOutgoing, Connection connection, ProtocolParser parser, JSONObject json) {
		this.contact = contact;
		this.outgoing = isOutgoing;
		this.connection = connection;
		this.parser = parser;
		this.json = json;
	}
	
	private final Contact contact;
	public static final long DEFAULT_TIMEOUT = 10;
	private final boolean outgoing;
	private final Connection connection;
	private final ProtocolParser parser;
	/**
	 * Stays -1 until setTimestamp is called.
	 */
	private long timestamp = -1;
	/**
	 * Created on the first getComparator call and reused by every later caller.
	 */
	private static Compare comparator;
	private final JSONObject json;
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public Connection getConnection() {
		return connection;
	}
	
	public Contact getContact() {
		return contact;
	}
	
	public boolean isOutgoing() {
		return outgoing;
	}
	
	public JSONObject getJson() {
		return json;
	}
	
	public ProtocolParser getParser() {
		return parser;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public static Compare getComparator() {
		if (comparator == null) {
			comparator = new Compare() {
				@Override
				public int compare(Object x, Object y) {
					// An object that is neither type compares as a null contact with an empty
					// receiver id.
					Contact cx = null;
					Contact contactX = null;
					String rx = "";
					if (x instanceof BaseContact2) {
						cx = (BaseContact2)x;
					}
					else if (x instanceof ContactRequestEntry) {
						ContactRequestEntry ex = (ContactRequestEntry)x;
						cx = ex.contact;
						// Only entries contribute a receiver id, so a plain contact keeps an empty
						// one.
						rx = ex.parser.getReceiverId();
					}
					if (cx != null) {
						contactX = cx;
					}
					Contact cy = null;
					Contact contactY = null;
					String ry = "";
					if (y instanceof BaseContact2) {
						cy = (BaseContact2)y;
					}
					else if (y instanceof ContactRequestEntry) {
						ContactRequestEntry ey = (ContactRequestEntry)y;
						cy = ey.contact;
						ry = ey.parser.getReceiverId();
					}
					if (cy != null) {
						contactY = cy;
					}
					int compare = ContactListImpl.getComparator().compare(contactX, contactY);
					// Receiver ids are compared only when the contact list comparator treats the
					// two contacts as equal.
					return compare != 0 ? compare : StringUtils.compareIgnoreCase(rx, ry);
				}
			};
		}
		return comparator;
	}
	
}
