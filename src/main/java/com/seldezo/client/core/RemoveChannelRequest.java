/*
 * Asks the login server's supernode to remove a named channel over a single TCP attempt and
 * records whether the supernode acknowledged it. The constructor captures the protocol version
 * and, when a supernode is known, adds one attempt for it; with none, no attempts exist.
 * buildPacket encrypts the command with the login server's public key unless the target is a
 * temporary contact. onParsed checks the reply's signature for non-temporary contacts, then reads
 * any error and, for version 2 and above, the server's clts time.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Implements remove_channel request.
 *
 */
public class RemoveChannelRequest extends NetworkDialogueBase {

    public RemoveChannelRequest(NetworkCoreEnvironment environment, String channel) {
        super(environment);

        this.channelName = channel;
        LoginServerConnector loginServerConnector = environment.getLoginServerConnector();
        // The version is read once here and used both in the "v" field and to decide whether
        // onParsed expects clts.
        this.version = loginServerConnector.getProtocolVersion();

        Endpoint endpoint = loginServerConnector.getSupernode();
        if (endpoint != null) {
            // The attempt gets its own Endpoint object built from the supernode's, not the
            // connector's instance.
            attempts.add(new Attempt(new Endpoint(endpoint)));
        }
    }

    private final String channelName;
    private long serverTime;
    private final int version;
    private boolean acknowledged;

    private static byte[] buildRemoveJson(String channelName, long version) {
        StringBuilder json = new StringBuilder("{");
        json.append("\"command\":\"remove_channel\",\"v\":").append(version)
            .append(",\"name\":").append(JSONObject.quote(channelName))
            .append("}");
        return StringHelper.getBytes(json.toString());
    }

    @Override
    public Connection createConnection(Attempt task) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        Connection connection = task.connection;
        if (connection == null) {
            reportError("no connection");
            return null;
        }

        byte[] payload;
        // Temporary contacts get the packet without a public key. Others need the login server
        // key, and without it no packet is built and "can't encode" is recorded.
        if (task.getContact().isTemporary()) {
            payload = ProtocolMessages.buildPacket(
                true,
                buildRemoveJson(channelName, version),
                username,
                connection.getAddress(),
                connection.getLocalHost(),
                authToken,
                null,
                null,
                null,
                null,
                null,
                false,
                environment.getKeyPair());
        } else {
            RsaKeyPublic key = environment.getLoginServerConnector().getPublicKey();
            if (key != null) {
                payload = ProtocolMessages.buildPacket(
                    true,
                    buildRemoveJson(channelName, version),
                    username,
                    connection.getAddress(),
                    connection.getLocalHost(),
                    authToken,
                    null,
                    null,
                    null,
                    null,
                    key,
                    false,
                    environment.getKeyPair());
            } else {
                payload = null;
                reportError("can't encode");
            }
        }

        return payload;
    }

    @Override
    public void onParsed(Attempt task) {
        ProtocolParser parser = task.parser;
        // done is set on every exit from this method, so each parsed reply marks the request done,
        // whatever it contains.
        if ((parser == null) || (0 != parser.getType())) {
            reportError("unrecognized response");
            done = true;
            return;
        }
        // A non-temporary supernode's reply must carry its signature, as in ReconnectDialogue.
        if (!task.getContact().isTemporary() && !parser.verify(environment.getSupernodes().getPublicKey())) {
            reportError("can't verify sn signature");
            done = true;
            return;
        }
        try {
            JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
            String error = json.optString("error", "");
            if (!ImageUtils.isNullOrEmpty(error)) {
                reportError(error);
            } else {
                // Example: with version 2, a reply without clts sets serverTime to -1 and records
                // an error, yet acknowledged still becomes true; version 1 leaves serverTime at 0.
                if (version > 1) {
                    serverTime = json.optLong("clts", -1L);
                    if (serverTime < 0) {
                        reportError("sn didn't return clts");
                    }
                }
                acknowledged = true;
            }
        } catch (Throwable ex) {
            reportError(ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ")));
        }
        done = true;
    }

    @Override
    public void onReadError(Attempt task) {
        // failed is set before the base handler runs.
        failed = true;
        LogHelper.logError("failed to read");
        super.onReadError(task);
    }

    @Override
    public void onSendFailed(Attempt task) {
        failed = true;
        LogHelper.logError("failed to send");
        super.onSendFailed(task);
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    private void reportError(String error) {
        this.errorMessage = error;
    }

    @Override
    public int getRetryDelay() {
        return 5000;
    }

}
