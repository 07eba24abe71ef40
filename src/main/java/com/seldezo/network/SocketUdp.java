package com.seldezo.network;

import com.seldezo.core.Endpoint;

public interface SocketUdp {
    void close();

    boolean isOpen();

    /**
     * Each call yields a whole PacketMessage, unlike SocketTcp, which fills a caller buffer.
     */
    PacketMessage read();

    void setEndpoint(Endpoint endpoint);

    boolean write(byte[] data, int offset, int length);

    void flush();

    boolean bind(int port);

    void setBlocking(boolean blocking);

    Endpoint getLocalEndpoint();

    int getPort();

    Endpoint getRemoteEndpoint();

    String getHost();
}
