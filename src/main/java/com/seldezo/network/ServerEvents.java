package com.seldezo.network;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPair;

import org.json.JSONObject;

/**
 * The handle methods return boolean outcomes whose meaning is set by implementations and their
 * callers.
 */
public interface ServerEvents {
    Endpoint getRelayAddress();

    void onDisconnected();

    Endpoint parseEndpoint(ProtocolParser parser, JSONObject object);

    boolean handleCommand(ProtocolParser parser, JSONObject object);

    void onConnecting();

    RsaKeyPair getKeyPair();

    void onPacket(int size, int code, byte[] data);

    void onNetworkChanged();

    boolean isReady();

    boolean isAlive();

    void onIdle();

    void retryRelayIfStale();

    boolean handleMessage(String message);

    boolean handleConnectionCommand(boolean someFlag, Connection connection, ProtocolParser parser, JSONObject object);

    void onReset();

    void breakTcpPipe();
}
