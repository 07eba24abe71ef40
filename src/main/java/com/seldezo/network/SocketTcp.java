package com.seldezo.network;

import com.seldezo.core.Endpoint;

import java.io.InputStream;
import java.util.List;

/**
 * connect takes a single endpoint, connectToAny a list plus a flag that lets a connection go
 * without TLS. Both report success as boolean.
 */
public interface SocketTcp {
    boolean connectToAny(List<Endpoint> addresses, boolean tlsOptional);

    void close();

    boolean isConnected();

    void setLowDelay(boolean value);

    InputStream getInputStream();

    boolean connect(Endpoint address);

    @Override
    String toString();

    void setTimeout(int timeout);

    int getTimeout();

    void setReadTimeout(int timeoutMillis);

    int getLocalPort();

    boolean isSecure();

    ConnectionAttemptResult getConnectResult();

    void shutdownInput();

    int read(byte[] buffer, int offset, int length);

    boolean write(byte[] data, int offset, int length);

    /**
     * The address last connected to (or last failed).
     */
    Endpoint getTargetAddress();

    /**
     * The peer's address as the open socket sees it; null when not connected.
     */
    Endpoint getConnectedAddress();

    boolean isAddressUsable();

    String getLastError();

    void setErrorIfNone(String error);
}
