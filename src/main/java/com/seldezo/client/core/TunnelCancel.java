/*
 * Sends a cancel command for a tunnel to a contact through one endpoint and keeps whether the
 * server confirmed it. The constructor adds a single attempt; createConnection and buildPacket
 * supply its connection and a packet carrying a fixed message_cancel payload with no public key.
 * onParsed marks success on a "success" status, and isSuccessful reports that flag. tunnelId
 * appears only in log lines.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class TunnelCancel extends NetworkDialogueBase {
    private final Contact contact;
    private final int tunnelId;
    private final boolean isUrgent;
    /**
     * Becomes true on the first reply whose status is "success" and is not reset afterwards.
     */
    private boolean cancelled2;

    public TunnelCancel(NetworkCoreEnvironment environment, Contact contact, Endpoint endpoint, boolean isUrgent, int tunnelId) {
        super(environment);
        this.contact = contact;
        this.tunnelId = tunnelId;
        this.isUrgent = isUrgent;
        Attempt task = BuilderFactory.create(endpoint);
        attempts.add(task);
    }

    private static byte[] buildCancelPayload() {
        return StringHelper.getBytes("{\"command\":\"message_cancel\"}");
    }

    @Override
    public Connection createConnection(Attempt task) {
        // An urgent cancel asks for a connection with 3, a normal one with 2.
        return createMessage(isUrgent ? 3 : 2);
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        // A null contact or connection yields no packet for the attempt.
        if (contact == null) {
            return null;
        }
        Connection connection = task.connection;
        if (connection == null) {
            return null;
        }
        return ProtocolMessages.buildPacket(false, buildCancelPayload(), username, connection.getAddress(), connection.getLocalHost(), true, authToken,
            environment.getCurrentSupernode(), null, null, null, null, null, false, environment.getKeyPair());
    }

    @Override
    public void onParsed(Attempt task) {
        // The error label tracks how far parsing got: "invalid response" for a non-JSON reply,
        // "invalid json" if the body fails to parse, otherwise the server's "error" field, which
        // is empty when absent.
        String error = "invalid response";
        ProtocolParser parser = task.parser;
        if ((parser != null) && (parser.getType() == 0)) {
            error = "invalid json";
            try {
                String json = StringUtils.nullToEmpty(parser.getBodyString());
                JSONObject root = new JSONObject(json);
                String status = root.optString("status");
                // The status check ignores case, so "SUCCESS" also counts.
                if (status.equalsIgnoreCase("success")) {
                    cancelled2 = true;
                    LogHelper.logInfo("Sent tunnel cancel [" + tunnelId + "] to " + contact + " (" + task.getContact() + ")");
                    return;
                }
                error = root.optString("error", "");
            } catch (Throwable e) {
            }
        }
        // The failure log is skipped when an earlier reply already succeeded.
        if (!cancelled2) {
            LogHelper.logError("Failed to send tunnel cancel [" + tunnelId + "] to " + contact + " (" + task.getContact() + ", " + error + ")");
        }
    }

    @Override
    public void onReadError(Attempt task) {
        LogHelper.logError("Failed to send tunnel cancel [" + tunnelId + "] to " + contact + " (" + task.getContact() + ", read error)");
        super.onReadError(task);
    }

    @Override
    public boolean isSuccessful() {
        return cancelled2;
    }

    @Override
    public void onSendFailed(Attempt task) {
        LogHelper.logError("Failed to send tunnel cancel [" + tunnelId + "] to " + contact + " (" + task.getContact() + ", send error)");
        super.onSendFailed(task);
    }

    @Override
    public int getRetryDelay() {
        return 5 * 1000; // retry every 5 seconds
    }
}
