package com.seldezo.network;

/**
 * The receiving side of a routed item: frames and parser switches are queued in order, and the
 * server reports the send's end or its errors.
 */
public interface Subscription {
    void setParser(ProtocolParser parser);

    void queueFrame(ByteSlice frame);

    /**
     * The data went out; the subscriber now waits for the reply.
     */
    void requestConnect();

    void onSendError(int reason);

    void onReadError(int reason);
}
