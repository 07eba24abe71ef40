package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.crypto.AesKey;

/**
 * An incoming voice tunnel: a contact keeps it open between messages, so each message that
 * arrives through it needs no new setup. It holds what the tunnel setup announced.
 */
public class VoiceTunnel extends TunnelBase {

    private final byte[] codecHeader;
    private final int packetDuration;
    private final String uid;
    private final String uumid;
    private final boolean senderUsedAgc;

    public VoiceTunnel(Contact contact, int codecId, byte[] codecHeader, int packetDuration, AesKey key, String uid,
            String uumid, boolean senderUsedAgc) {
        super(contact);
        this.codec = codecId;
        this.codecHeader = codecHeader;
        this.packetDuration = packetDuration;
        this.key = key;
        this.uid = uid;
        this.uumid = uumid;
        this.senderUsedAgc = senderUsedAgc;
    }

    public byte[] getCodecHeader() {
        return this.codecHeader;
    }

    public int getPacketDuration() {
        return this.packetDuration;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUumid() {
        return this.uumid;
    }

    public boolean isSenderUsedAgc() {
        return this.senderUsedAgc;
    }

    @Override
    public String toString() {
        return (this.key != null ? "encrypted " : "unencrypted ") + "tunnel in [" + this.codec + "] from " + this.contact;
    }
}
