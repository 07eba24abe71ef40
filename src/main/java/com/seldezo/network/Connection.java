/*
 * Describes one connection to supernodes as the network layer drives it. The caller connects to a
 * list of endpoints or a single one, sends raw bytes, feeds received data to a ProtocolParser, and
 * reads back timeout, result and error state. The meaning of the int results from connect, send
 * and receive is left to implementations.
 */
package com.seldezo.network;

import com.seldezo.core.Endpoint;
import com.seldezo.util.WaitSignal;

import java.util.List;

public interface Connection {
    boolean isAborted();

    void closeConnection();

    void onSendError(int size);

    void onReadError(int size);

    boolean isIdle();

    void abort();

    boolean isPending();

    boolean isReliable();

    int getSupernodeCount();

    Endpoint getPrimarySupernode();

    ConnectionAttemptResult getAttemptResult();

    int connectList(List<Endpoint> endpoints, boolean shuffleList);

    int connectSingle(Endpoint endpoint);

    String refreshLocalHost();

    String getLocalHost();

    int send(byte[] bytes);

    void setWaitSignal(WaitSignal waitSignal);

    int receive(ProtocolParser parser);

    String getAddress();

    String getAddressText();

    boolean isProxied();

    int getPort();

    boolean isConnected();

    void setTimeout(int value);

    int getTimeout();

    /**
     * setLastResult and getLastResult let callers record an int code on the connection itself and
     * read it back.
     */
    void setLastResult(int value);

    int getLastResult();

    boolean isSendComplete();

    /**
     * True once the send failed or timed out.
     */
    boolean isSending();

    /**
     * True once the receive failed or timed out.
     */
    boolean isReceiving();

    boolean isReceiveComplete();

    String getErrorText();
}
