/*
 * Callbacks through which the network layer asks its owner for keys, the relay address and
 * own-name checks, and hands it parsed commands, packets and connection state changes.
 * handleConnectionCommand also receives the Connection and whether it is outgoing.
 */
package com.seldezo.network;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPair;

import org.json.JSONObject;

public interface ServerEvents {
    Endpoint getRelayAddress();

    void onDisconnected();

    Endpoint parseEndpoint(ProtocolParser parser, JSONObject object);

    boolean handleCommand(ProtocolParser parser, JSONObject object);

    RsaKeyPair getKeyPair();

    void onPacket(int sessionId, int contentType, byte[] data);

    boolean handleConnectionCommand(boolean outgoing, Connection connection, ProtocolParser parser, JSONObject object);

    void onReset();

    boolean isSigningOut();

    boolean isActive();

    boolean isOwnName(String name);

    void disableUdpRelay();

    void onCheckServerComponent();

    void onRequestContacts();

    void onSsoRefresh();

    void onNetworkReady();
}
