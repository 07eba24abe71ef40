/*
 * Datagram socket abstraction: the caller opens it with startListening on a preferred port, sets a
 * remote endpoint, then sends buffers and reads PacketMessage objects, and wakeUp releases a
 * blocked read.
 */
package com.seldezo.network;

import com.seldezo.core.Endpoint;

public interface SocketUdp {
    void close();

    boolean isOpen();

    PacketMessage read();

    void setRemoteEndpoint(Endpoint address);

    boolean send(byte[] buffer, int offset, int payloadSize);

    boolean startListening(int preferredPort);

    void setVoiceTrafficClass(boolean processVoice);

    Endpoint getLocalEndpoint();

    int getLocalPort();

    Endpoint getRemoteEndpoint();

    String getLastError();

    /**
     * Unblocks a read waiting on this socket.
     */
    void wakeUp();
}
