package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.crypto.AesKey;
import com.seldezo.messages.MessageTunnel;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;

/**
 * A voice tunnel to or from one contact: the contact, codec, stream id and key, and the time of
 * its last keep-alive. Tunnel lists are kept sorted by contact (getComparator), so a tunnel can be
 * looked up with the contact itself.
 */
public abstract class TunnelBase implements MessageTunnel {

    /**
     * A tunnel that has seen no keep-alive for this long is broken.
     */
    public static final int RECENT_MS = 15000;

    private static final Compare comparator = new Compare() {
        @Override
        public int compare(Object o1, Object o2) {
            Contact c1 = contactOf(o1);
            Contact c2 = contactOf(o2);
            if (c1 == c2) {
                return 0;
            }
            if (c1 == null) {
                return -1;
            }
            if (c2 == null) {
                return 1;
            }
            int byType = Integer.compare(c1.getType(), c2.getType());
            if (byType != 0) {
                return byType;
            }
            String n1 = c1.getName() != null ? c1.getName() : "";
            String n2 = c2.getName() != null ? c2.getName() : "";
            return n1.compareToIgnoreCase(n2);
        }
    };

    private static Contact contactOf(Object o) {
        return (o instanceof TunnelBase) ? ((TunnelBase) o).contact : (Contact) o;
    }

    public static Compare getComparator() {
        return comparator;
    }

    protected Contact contact;
    protected int codec;
    protected AesKey key;
    protected int streamId;
    protected final long createdTime;
    protected long lastActivity;

    protected TunnelBase(Contact contact) {
        this.contact = contact;
        this.createdTime = ServerClock.elapsedRealtime();
        this.lastActivity = this.createdTime;
    }

    @Override
    public Contact getSender() {
        return this.contact;
    }

    @Override
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public int getCodecId() {
        return this.codec;
    }

    public int getStreamId() {
        return this.streamId;
    }

    public AesKey getKey() {
        return this.key;
    }

    public void touch() {
        this.lastActivity = ServerClock.elapsedRealtime();
    }

    public boolean isRecent() {
        return (this.lastActivity + RECENT_MS) > ServerClock.elapsedRealtime();
    }
}
