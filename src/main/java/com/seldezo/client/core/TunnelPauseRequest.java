/*
 * Sends one message_pause command, carrying the optional uid and uumid and the size, to at most
 * one endpoint over TCP or UDP as the caller chooses. Each reply is checked for an error field.
 * The first success sets sent and calls the onSent hook, and a "lost packets" error sets a flag
 * read through hasLostPackets. pauseId only labels the log lines.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Implements tunnel pause logic. Sends a message_pause request to the specified endpoint.
 */
public class TunnelPauseRequest extends NetworkDialogueBase {

	public TunnelPauseRequest(NetworkCoreEnvironment environment, Contact contact, Endpoint endpoint, boolean tcp, String uid, String umid, int pauseId, int size) {
		super(environment);
		this.contact = contact;
		this.userId = uid;
		this.messageUuid = umid;
		this.viaTcp = tcp;
		this.pauseId = pauseId;
		this.size = size;
		// With a null endpoint no attempt is added.
		if (endpoint != null) {
			Attempt task = BuilderFactory.create(endpoint);
			attempts.add(task);
		}
	}

	// Request settings

	protected Contact contact;
	protected boolean viaTcp;
	protected String userId;
    protected String messageUuid;
	protected int pauseId;
	protected int size;

	// Result

	private boolean sent;
	private boolean lostPackets;

	// Generate pause request packet

	private byte[] buildPauseJson() {
		StringBuilder json = new StringBuilder("{\"command\":\"message_pause\"");
		if (!ImageUtils.isNullOrEmpty(userId)) {
			json.append(",\"uid\":").append(JSONObject.quote(userId));
		}
        if (!ImageUtils.isNullOrEmpty(messageUuid)) {
            json.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
        }
		// size is always sent, even when it is zero.
		json.append(",\"size\":").append(size);
		json.append("}");
		return StringHelper.getBytes(json.toString());
	}

	// NetworkDialogueBase overrides

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(viaTcp ? 3 : 2);
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		if ((contact == null) || (task.connection == null)) {
			return null;
		}

		return ProtocolMessages.buildPacket(
			false,
			buildPauseJson(),
			username,
			task.connection.getAddress(),
			task.connection.getLocalHost(),
			true,
			authToken,
			environment.getCurrentSupernode(),
			null,
			null,
			null,
			null,
			null,
			false,
			environment.getKeyPair());
	}

	@Override
	public void onReadError(Attempt task) {
		LogHelper.logError("Failed to send tunnel pause [" + pauseId + "] to " + this.contact
			+ " (" + (this.viaTcp ? "TCP " : "UDP ") + task.getContact() + ", read error)");
		super.onReadError(task);
	}

	@Override
	public boolean isSuccessful() {
		return sent;
	}

	@Override
	public void onSendFailed(Attempt task) {
		LogHelper.logError("Failed to send tunnel pause [" + pauseId + "] to " + this.contact
			+ " (" + (this.viaTcp ? "TCP " : "UDP ") + task.getContact() + ", send error)");
		super.onSendFailed(task);
	}

	public boolean hasLostPackets() {
		return lostPackets;
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		String error;
		// Only parser type 0 bodies are read. A body that cannot be parsed keeps "invalid json" as
		// the error, and other types give "unknown error".
		if ((parser != null) && (0 == parser.getType())) {
			error = "invalid json";
			try {
				error = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString())).optString("error", "");
			} catch (Throwable ignored) {
			}
		} else {
			error = "unknown error";
		}
		if (ImageUtils.isNullOrEmpty(error)) {
			RequestLogger.logRequest(task, new StringBuilder("Sent tunnel pause [").append(pauseId).append("] to ").append(contact)
				.append(" (").append(viaTcp ? "TCP " : "UDP "), ")");
			// onSent runs only for the first successful reply; later ones only log.
			if (!sent) {
			    onSent();
            }
			sent = true;
		} else {
			// Uses |= so once any reply reports lost packets, the flag stays set.
			lostPackets |= error.equalsIgnoreCase("lost packets");
			LogHelper.logError("Failed to send tunnel pause [" + pauseId + "] to " + contact
				+ " (" + (viaTcp ? "TCP " : "UDP ") + task.getContact() + ", " + error + ")");
		}
	}

  /**
   * Does nothing here; a subclass can override it to react to the first successful send.
   */
  public void onSent() {

  }

	@Override
	public int getRetryDelay() {
		return 5000;
	}

}
