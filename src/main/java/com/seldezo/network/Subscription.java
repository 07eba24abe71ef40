package com.seldezo.network;

/**
 * Sequence and parser are injected from outside. Packet data arrives as ByteSlice rather than a
 * byte array.
 */
public interface Subscription {
    void setSequence(int value);
    void setParser(ProtocolParser parser);
    void onResponse(int id);
    void onPacket(ByteSlice data);
    void close();
}
