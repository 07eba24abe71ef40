/*
 * Holds one outgoing message for a contact, optionally tied to a channel user, together with its
 * sequence number, its text and the list of encoded chunks it is split into. Its timestamp is
 * taken from the local server-clock time at construction and can be overridden through
 * setTimestamp.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QueuedMessage {

    protected Contact contact;
    protected ChannelUser user;
    protected String text;
    protected int sequence;
    protected int frameSize;
    protected String lastError;
    protected byte[] payload;
    protected final List<byte[]> chunks = new ArrayList<>();
    protected long timestamp;

    public QueuedMessage() {
        this.timestamp = ServerClock.getLocalTime();
    }

    public void setContact(Contact value) {
        contact = value;
    }

    public Contact getContact() {
        return contact;
    }

    public ChannelUser getUser() {
        return user;
    }

    /**
     * Assumes every chunk is frameSize long: frameSize 320 with 4 chunks gives 1280, and with no
     * chunks the result is 0.
     */
    public int getTotalSize() {
        int size = frameSize;
        int count = chunks.size();
        return size * count;
    }

    public String getText() {
        return text;
    }

    public String getUserName() {
        ChannelUser user = this.user;
        return user != null ? user.getName() : null;
    }

    public int getChunkCount() {
        return chunks.size();
    }

    public boolean hasChunks() {
        return !chunks.isEmpty();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSequence(int value) {
        sequence = value;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public int getSequence() {
        return sequence;
    }

    public void setText(String value) {
        this.text = StringUtils.nullIfEmpty(value);
    }

    public void setUser(ChannelUser value) {
        user = value;
    }

    /**
     * Swaps in the list's own instance of the contact when one is found and keeps the current one
     * otherwise, so later reads use the same object the list holds.
     */
    public void refreshContact(ContactList contacts) {
        Contact contact = contacts.findContact(this.contact);
        if (contact != null) {
            this.contact = contact;
        }
    }

}
