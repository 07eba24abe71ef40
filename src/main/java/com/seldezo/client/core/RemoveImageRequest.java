/*
 * Asks a list of servers to remove one image by id, trying them one at a time. The constructor
 * turns each server string into an Endpoint that copies the temporary flag and label of the
 * current supernode, then queues the first one. sendNextImage is called again on connect, read and
 * send errors, so the next server is tried only after such a failure. onParsed sets removed on an
 * empty error reply and failed otherwise, and isSuccessful reports removed.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class RemoveImageRequest extends NetworkDialogueBase {

    private final ArrayList<Endpoint> pendingTargets = new ArrayList<Endpoint>();
    private final String imageId;
    private boolean removed;

    public RemoveImageRequest(NetworkCoreEnvironment environment, String[] servers, String id) {
        super(environment);

        this.imageId = id;
        // With no servers, or no current supernode to copy settings from, no attempt is queued and
        // the request ends unsuccessful.
        if ((servers != null) && (servers.length > 0)) {
            Endpoint ep = environment.getCurrentSupernode();
            if (ep != null) {
                // preparing to send to all servers
                this.pendingTargets.ensureCapacity(servers.length - 1);
                boolean tmp = ep.isTemporary();
                String t = ep.getLabel();
                int len = servers.length;
                for (int i = 0; i < len; i++) {
                    String server = servers[i];
                    this.pendingTargets.add(new Endpoint(server, tmp, t));
                }
            }
        }
        sendNextImage();
    }

    /**
     * Takes the head of pendingTargets, queues it as an attempt and drops it from the list. Once
     * the list is empty, further failures queue nothing more.
     */
    private void sendNextImage() {
        // this class sends the same message to multiple servers (0 or more)
        if ((this.attempts == null) || this.pendingTargets.isEmpty()) {
            return;
        }

        Attempt task = new Attempt(this.pendingTargets.get(0));
        this.attempts.add(task);
        this.pendingTargets.remove(0);
    }

    @Override
    public Connection createConnection(Attempt t) {
        return new TcpConnection();
    }

    @Override
    public byte[] buildPacket(Attempt t) {
        Connection connection = t.connection;
        if (connection == null) {
            return null;
        }
        // Temporary endpoints get a packet without an RSA key. Others are encrypted with the
        // supernodes' public key. Both variants pass the image id in the same argument slot.
        Endpoint target = t.getContact();
        byte[] request = buildRemoveImageBody(this.imageId);
        if (target.isTemporary()) {
            return ProtocolMessages.buildPacket(
                false,
                request,
                this.username,
                connection.getAddress(),
                connection.getLocalHost(),
                this.authToken,
                null,
                null,
                null,
                this.imageId,
                null,
                false,
                this.environment.getKeyPair()
            );
        }

        RsaKeyPublic key = this.environment.getSupernodes().getPublicKey();
        return ProtocolMessages.buildPacket(
            false,
            request,
            this.username,
            connection.getAddress(),
            connection.getLocalHost(),
            this.authToken,
            null,
            null,
            null,
            this.imageId,
            key,
            false,
            this.environment.getKeyPair()
        );
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public void onConnectError(Attempt t) {
        sendNextImage();
    } 

    @Override
    public void onParsed(Attempt t) {
        String error = null;
        ProtocolParser parser = t.parser;
        if ((parser != null) && (parser.getType() == 0)) {
            try {
                // Check for the server error message. For example, we get empty string "" if the image was successfully removed.
                String serverError = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString())).optString("error", "");
                // A non-empty error marks the request failed, so the remaining servers are not
                // tried from here.
                if (serverError.length() != 0) {
                    error = "server error [" + serverError + "]";
                    this.failed = true;
                } else {
                    this.removed = true;
                }
            } catch (Throwable ex) {
                this.failed = true;
                error = "invalid json [" + parser.getBodyString() + "]";
            }
        } else {
            this.failed = true;
            // Covers a null parser and any parser type other than 0.
            error = "invalid response [" + (parser != null ? parser.getBodyString() : "") + "]";
        }
        if (error != null) {
            LogHelper.logError("Failed to remove picture (" + error + ")");
        }
    }

    @Override
    public boolean isSuccessful() {
        return this.removed;
    }

    /**
     * Example: id "a1" gives {"command":"remove_image","id":"a1"}; JSONObject.quote escapes quotes
     * and control characters in the id.
     */
    public static byte[] buildRemoveImageBody(String id) {
        String buffer = new StringBuilder("{\"command\":\"remove_image\",\"id\":")
            .append(JSONObject.quote(id))
            .append("}")
            .toString();
        return StringHelper.getBytes(buffer);
    }

    @Override
    public int getRetryDelay() {
        return 5000;
    }

    /**
     * A read or send failure moves on to the next server in pendingTargets, like a connect error.
     */
    @Override
    public void onReadError(Attempt t) {
        sendNextImage();
    }

    @Override
    public void onSendFailed(Attempt t) {
        sendNextImage();
    }
}
