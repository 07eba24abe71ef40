/*
 * Sends an alert message to each endpoint of a channel as a network dialogue and keeps what the
 * server replies. The constructor adds one attempt per endpoint and builds the JSON payload once.
 * For a given attempt, createConnection and buildPacket supply its connection and a packet that
 * wraps that shared payload with the channel's public key. onParsed reads the reply into sent, rid
 * and recipientCount, which isSuccessful, getTimestamp and getRecipientCount report. Read and send
 * failures set errorMessage and log the channel before the base class handling runs.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkChannelAlert;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.client.core.dispatch.DispatchRequest;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ChannelAlert extends NetworkDialogueBase implements NetworkChannelAlert {
    private final Channel channel;
    private final DisplayTextSupplier authorSupplier;
    private final String uumid;
    /**
     * UTF-8 style JSON bytes built once in the constructor and reused for every attempt; stays
     * null when the channel is null.
     */
    private byte payload[];
    /**
     * Server-assigned id from a successful reply; 0 until then, or if the reply omits "rid".
     */
    private long rid;
    private int recipientCount;
    /**
     * Set only by onParsed on a reply with an empty error; one successful attempt is enough to
     * make isSuccessful true.
     */
    private boolean sent;

    public ChannelAlert(NetworkCoreEnvironment environment, Channel channel, String message, int priority, String emergencyId, DisplayTextSupplier authorSupplier, String uumid) {
        super(environment);
        this.channel = channel;
        this.authorSupplier = authorSupplier;
        this.uumid = uumid;

        // With a null channel no attempts are added and payload stays null, so buildPacket returns
        // null for anything asked of it.
        if (channel != null) {
            int count = 0;
            StringBuilder log = new StringBuilder(" [");
            for (Endpoint e : channel.getEndpoints()) {
                // One attempt per endpoint; the log text lists each as "UDP <contact>",
                // comma-separated after the first.
                Attempt t = BuilderFactory.create(e);
                attempts.add(t);
                count++;
                if (count > 1) {
                    log.append(", ");
                }
                log.append("UDP ").append(t.getContact());
            }
            log.append("]");
            // An empty endpoint list still leaves a usable object with no attempts; only the log
            // line differs.
            if (count > 0) {
                LogHelper.logInfo("Sending encrypted alert to " + channel + log);
            } else {
                LogHelper.logError("Can't send alert to offline " + channel);
            }

            payload = buildAlertJson(message, priority, emergencyId);
        }
    }

    /**
     * Builds the JSON by hand, escaping each string with JSONObject.quote. For text "Hi", priority
     * 2, no emergency id, no company, full names off and no uumid, the result is
     * {"command":"channel_alert","message":"Hi","level":2 followed by whatever
     * DispatchRequest.buildCallIdJson appends, then the closing brace.
     */
    private byte[] buildAlertJson(String text, int priority, String emergencyId) {
        if (channel == null) {
            return null;
        }

        final StringBuilder b = new StringBuilder();
        b.append("{\"command\":\"channel_alert\",");
        b.append("\"message\":").append(JSONObject.quote(text));
        b.append(",\"level\":").append(priority);

        if (!ImageUtils.isNullOrEmpty(emergencyId)) {
            b.append(",\"emergency_id\":").append(JSONObject.quote(emergencyId));
        }

        final ContactList contactList = environment.getAccount().getContactList();

        // Company fields are added only for channels with a company; the name falls back to the
        // account phone when the contact list has none, and nullToEmpty turns a missing name or
        // logo into an empty JSON string.
        if (channel.getCompany() != null) {
            String company = contactList.getCompanyName();
            if (ImageUtils.isNullOrEmpty(company)) {
                company = environment.getAccount().getPhone();

            }
            b.append(",\"company_name\":").append(JSONObject.quote(ImageUtils.nullToEmpty(company)));
            b.append(",\"company_logo\":").append(JSONObject.quote(ImageUtils.nullToEmpty(contactList.getCompanyLogo())));
        }
        b.append(DispatchRequest.buildCallIdJson(channel));
        // The author's full name is requested from authorSupplier only when the contact list shows
        // full names, so the supplier may be unused.
        if (contactList.showFullNames()) {
            b.append(",\"author_full_name\":");
            b.append(JSONObject.quote(this.authorSupplier.getText()));
        }
        if (!ImageUtils.isNullOrEmpty(uumid)) {
            b.append(",\"uumid\":");
            b.append(JSONObject.quote(uumid));
        }
        b.append("}");
        return StringHelper.getBytes(b.toString());
    }

    @Override
    public Connection createConnection(Attempt task) {
        return createMessage(1);
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        Connection connection = task.connection;
        if ((connection == null) || (channel == null)) {
            return null;
        }
        // Without the channel's public key no packet is built; the attempt is logged as failed and
        // null is returned.
        RsaKeyPublic key = channel.getPublicKey();
        if (key != null) {
            return ProtocolMessages.buildPacket(false, payload, username, connection.getAddress(), connection.getLocalHost(), true,
                authToken, environment.getCurrentSupernode(), null, null, null, key, null, true, ProtocolMessages.MEDIA_TYPE_CHANNEL_ALERT, environment.getKeyPair());
        } else {
            RequestLogger.logRequest(task, new StringBuilder("Failed to send call alert to ").append(channel).append(" ("), ", no public key)");
            return null;
        }
    }

    @Override
    public long getTimestamp() {
        return rid;
    }

    @Override
    public void onReadError(Attempt task) {
        errorMessage = "read error";
        RequestLogger.logRequest(task, new StringBuilder("Failed to send call alert to ").append(channel).append(" ("), ", read error)");
        super.onReadError(task);
    }

    @Override
    public boolean isSuccessful() {
        return sent;
    }

    @Override
    public void onSendFailed(Attempt task) {
        errorMessage = "send error";
        RequestLogger.logRequest(task, new StringBuilder("Failed to send call alert to ").append(channel).append(" ("), ", send error)");
        super.onSendFailed(task);
    }

    @Override
    public int getRecipientCount() {
        return recipientCount;
    }

    @Override
    public void onParsed(Attempt task) {
        boolean success = false;
        ProtocolParser parser = task.parser;
        // Only a parser of type 0 is treated as a JSON reply; anything else ends as "unrecognized
        // content".
        if ((parser != null) && (parser.getType() == 0)) {
            try {
                String json = StringUtils.nullToEmpty(parser.getBodyString());
                JSONObject root = new JSONObject(json);
                errorMessage = root.optString("error", "");
                if (errorMessage.length() == 0) { // empty error message means success
                    // optInt and optLong give 0 when "recipients" or "rid" are missing, so a
                    // success reply without them still counts as sent.
                    recipientCount = root.optInt("recipients");
                    rid = root.optLong("rid");
                    success = true;
                }
            } catch (Throwable t) {
                errorMessage = "can't parse";
            }
        } else {
            errorMessage = "unrecognized content";
        }
        if (success) {
            sent = true;
            RequestLogger.logRequest(task, new StringBuilder("Sent call alert to ").append(channel).append(" ("), ")");
        } else {
            LogHelper.logInfo("Failed to send call alert to " + channel + " (" + task.getContact() + ", error: " + errorMessage + ")");
        }
    }

    @Override
    public int getRetryDelay() {
        return 5 * 1000; // retry every 5 seconds
    }
}
