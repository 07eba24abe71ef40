/*
 * Sends one approve-or-decline decision about an image to a contact through the
 * NetworkDialogueBase attempt cycle. The constructor rewrites the caller's JSON info into the
 * request body and queues one attempt for each non-null endpoint of the contact. buildPacket
 * encrypts that body with the contact's RSA public key, fetching the key from the login server for
 * type 0 contacts that lack one. onParsed treats an empty error, "already approved" or "already
 * declined" as delivered, and only then sets the flag that isSuccessful returns.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ImageReviewRequest extends NetworkDialogueBase {

	private final Contact contact;
    private byte[] requestBody;
    private boolean sent;
    /**
     * 1 means approve and 2 means decline; onParsed overwrites it when the server reports that the
     * image was already reviewed the other way.
     */
    private int decision;
    /**
     * Starts as the local account id and is replaced by the server's reviewed_by value once a
     * reply counts as delivered.
     */
    private String reviewedBy;
    
    public int getDecision() {
        return this.decision;
    }

    public String getReviewedBy() {
        return this.reviewedBy;
    }

    /**
     * The reviewed_by and review keys are stripped from info and approved is set to the decision.
     * If info is not valid JSON, the exception is swallowed and requestBody stays null.
     */
    public ImageReviewRequest(NetworkCoreEnvironment environment, Contact contact, String info, boolean approve) {
        super(environment);
        this.decision = approve ? 1 : 2;
        this.reviewedBy = environment.getAccountId();
    	this.contact = contact;
        try {
            JSONObject json = new JSONObject(info);
            json.remove("reviewed_by");
            json.remove("review");
            json.put("approved", approve);
            this.requestBody = StringHelper.getBytes(json.toString());
        } catch (Throwable ignored) {
        }
    	// With a null contact no attempts are queued, so nothing is sent and isSuccessful stays
    	// false.
    	if (this.contact != null) {
    		for (Endpoint ep : this.contact.getEndpoints()) {
    			if (ep == null) {
    				continue;
    			}
    			Attempt task = BuilderFactory.create(ep);
    			this.attempts.add(task);
    		}
    	}
    }

    @Override
    public Connection createConnection(Attempt task) {
        return createMessage(1);
    }

    @Override
    public byte[] buildPacket(Attempt task) {
        Connection connection = task.connection;
        Contact listener = this.contact;
        if ((connection == null) || (listener == null)) {
            return null;
        }

        // The key is cached on the contact. After one successful fetch, later attempts and
        // requests reuse it instead of asking the login server again.
        RsaKeyPublic key = listener.getPublicKey();
        if (key == null) {
            if (listener.getType() == 0) {
                key = this.environment.getLoginServerConnector().fetchPublicKey(listener);
                listener.setPublicKey(key);
            }

            // Contacts of other types with no stored key, or a failed fetch, end the attempt here
            // with no packet.
            if (key == null) {
                RequestLogger.logRequest(task, new StringBuilder("Failed to send image review to ")
                    .append(this.contact)
                    .append(" ("), ", no public key)");
                return null;
            }
        }

        return ProtocolMessages.buildPacket(
            false,
            this.requestBody,
            this.username,
            connection.getAddress(),
            connection.getLocalHost(),
            this.authToken,
            this.environment.getCurrentSupernode(),
            null,
            null,
            null,
            key,
            false,
            this.environment.getKeyPair()
        );
    }

    @Override
    public void onParsed(Attempt task) {
        ProtocolParser parser = task.parser;
        boolean done = false;
        // Only a parser of type 0 is read as a reply body; anything else, including a null parser,
        // is logged as unrecognized content.
        if ((parser != null) && (parser.getType() == 0)) {
            try {
                // A null body becomes "", which JSONObject rejects, so it lands in the "can't
                // parse" branch.
                JSONObject body = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
                this.errorMessage = body.optString("error", "");
                if (this.errorMessage.length() == 0) {
                    // optString without a default yields "" when the reply carries no reviewed_by.
                    this.reviewedBy = body.optString("reviewed_by");
                    done = true;
                } else if (this.errorMessage.equals("already approved")) {
                    this.decision = 1;
                    this.reviewedBy = body.optString("reviewed_by");
                    done = true;
                } else if (this.errorMessage.equals("already declined")) {
                    this.decision = 2;
                    this.reviewedBy = body.optString("reviewed_by");
                    done = true;
                }
            } catch (Throwable ignored) {
                this.errorMessage = "can't parse";
            }
        } else {
            this.errorMessage = "unrecognized content";
        }
        // Any other non-empty error string leaves sent false and is logged with the endpoint of
        // this attempt.
        if (done) {
            this.sent = true;
            RequestLogger.logRequest(task, new StringBuilder("Sent image review to ")
                .append(this.contact)
                .append(" ("), ")");
        } else {
            String buffer = new StringBuilder("Failed to send image review to ")
                .append(this.contact)
                .append(" (")
                .append(task.getContact())
                .append(", error: ")
                .append(this.errorMessage)
                .append(")")
                .toString();
            LogHelper.logInfo(buffer);
        }
    }

    @Override
    public void onReadError(Attempt task) {
        this.errorMessage = "read error";
        RequestLogger.logRequest(task, new StringBuilder("Failed to send image review to ")
            .append(this.contact)
            .append(" ("), ", read error)");
        super.onReadError(task);
    }

    @Override
    public boolean isSuccessful() {
        return this.sent;
    }

    @Override
    public void onSendFailed(Attempt task) {
        this.errorMessage = "send error";
        RequestLogger.logRequest(task, new StringBuilder("Failed to send image review to ")
            .append(this.contact)
            .append(" ("), ", send error)");
        super.onSendFailed(task);
    }

    @Override
    public int getRetryDelay() {
        return 5000;
    }

    public interface ImageReviewCallback {
        void onApproved(String reviewedBy, boolean notified);
        void onDeclined(String reviewedBy, boolean notified);
    }
}
