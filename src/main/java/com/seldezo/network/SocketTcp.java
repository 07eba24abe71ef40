package com.seldezo.network;

import com.seldezo.core.Endpoint;

import java.io.InputStream;
import java.util.List;

/**
 * connect is overloaded: one form takes a list plus a blocking flag, the other a single endpoint.
 * Both report success as boolean.
 */
public interface SocketTcp {
    boolean connect(List<Endpoint> endpoints, boolean blocking);

    void close();

    boolean isConnected();

    void setNoDelay(boolean noDelay);

    InputStream getInputStream();

    void setPort(int port);

    boolean connect(Endpoint endpoint);

    void setHost(String host);

    @Override
    String toString();

    void setTimeout(int timeout);

    Endpoint getLocalEndpoint();

    boolean isSecure();

    int getPort();

    ConnectionAttemptResult getResult();

    void reset();

    int read(byte[] buffer, int offset, int length);

    String getHost();

    int getStatus();

    boolean write(byte[] data, int offset, int length);

    Endpoint getRemoteEndpoint();
}
