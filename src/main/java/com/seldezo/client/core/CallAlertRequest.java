/*
 * Sends a call alert to one user as a JSON command over the network dialogue framework. The
 * constructor picks the delivery route, which is an offline relay, an alternate location or direct
 * endpoints, queues one attempt per chosen endpoint, and then builds the payload once. For each
 * attempt, buildPacket wraps that payload, encrypting it with the receiver's or the supernode's
 * public key when required. onParsed reads the server's JSON reply to record the request id and
 * the error text, and isSuccessful reports whether any reply came back without an error.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.User;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkCallAlert;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class CallAlertRequest extends NetworkDialogueBase implements NetworkCallAlert {

	// ---------------------------------------------------------------------------
	// Creation
	// ---------------------------------------------------------------------------
	
	public CallAlertRequest(NetworkCoreEnvironment environment, User user, String message, AesKey key,
			boolean listenForDirectEndpoints, String uid, long timestamp,
			boolean allowAlternateLocation, DisplayTextSupplier authorText, String messageUuid) {
		super(environment);
		this.user = user;
		this.key = key;
		this.authorText = authorText;
		this.messageUuid = messageUuid;
		
		// With a null user no attempt is queued and nothing is logged, but the payload is still
		// built, with a null name for "to".
		if (user != null) {
			StringBuilder how = new StringBuilder();
			int count = 0;

			int type = user.getStatus();
			// Only statuses 1 to 5 get attempts. For any other status count stays 0 and the alert
			// is logged as undeliverable, but a payload is still built.
			if (type == 1 || type == 2 || type == 4 || type == 3 || type == 5) {
				boolean offline = false;
				Endpoint alternate = null;
				// Status 1 is routed as offline. Other statuses use the alternate location only when it
				// is allowed and the user is not marked always-direct.
				if (type != 1) {
					if (allowAlternateLocation && !user.isAlternateLocationDisabled()) {
						alternate = user.findOwnerMember();
					}
				} else {
					offline = true;
				}
			
				// relayed covers both the offline and the alternate route, while viaAlternate
				// marks only the alternate one; buildPacket and buildMessage both depend on
				// viaAlternate.
				if (offline || alternate != null) {
					relayed = true;
					if (alternate != null) {
						viaAlternate = true;
					}
					how.append("through ").append(offline ? "offline location" : "alternate location");
				} else {
					how.append("directly at");
				}

				// Relayed alerts are always encrypted, direct ones only with an established session
				encrypted = relayed || user.getClientVersion() > 0;
				if (alternate != null) {
					// The alternate route always produces exactly one attempt, and the user's own
					// endpoints are ignored.
					Attempt attempt = BuilderFactory.create(alternate);
					attempts.add(attempt);
					count = 1;
					how.append(" [UDP ").append(attempt.getContact()).append("]");
				} else {
					how.append(" [");
					for (Endpoint location : user.getEndpoints()) {
						// For example, an untrusted user with status 2 while listening for direct
						// endpoints, and with endpoints of weight 30 and 10, gets one attempt,
						// logged as "directly at [UDP x]".
						if (user.isTrusted() || !listenForDirectEndpoints || type == 1 ||
								location.getWeight() == 30) {
							Attempt attempt = BuilderFactory.create(location);
							attempts.add(attempt);
							count++;
							how.append(count == 1 ? "" : ", ").append("UDP ").append(attempt.getContact());
						}
					}
					how.append("]");
				}
			}
			
			if (count > 0) {
				LogHelper.logInfo("Sending " + (encrypted ? "encrypted" : "plaintext") + " alert to " + user + " " + how);
			} else {
				LogHelper.logError("Can't send alert to offline " + user);
			}
		}
		
		// Built last because buildMessage reads viaAlternate, which the routing above sets.
		payload = buildMessage(message, user, uid, timestamp);
	}

	private final User user;
	private final AesKey key;
	private final byte[] payload;
	private final DisplayTextSupplier authorText;
	private final String messageUuid;

	/**
	 * Holds the server's "rid" value once a reply is parsed, and stays 0 until then.
	 */
	private long requestId;
	private boolean encrypted;
	private boolean relayed;
	private boolean viaAlternate;
	private boolean sent;

	@Override
	public boolean isRelayed() {
		return relayed;
	}

	// ---------------------------------------------------------------------------
	// NetworkDialogueBase
	// ---------------------------------------------------------------------------

	@Override
	public Connection createConnection(Attempt attempt) {
		return createMessage(1);
	}

	@Override
	public byte[] buildPacket(Attempt attempt) {
		Connection connection = attempt.connection;
		User user = this.user;
		// A null return means this attempt sends nothing.
		if ((connection == null) || (user == null)) {
			return null;
		}
		
		RsaKeyPublic receiverPublicKey = null;
		if (this.encrypted) {
			// The alternate route encrypts for the supernode. Otherwise the user's cached key is
			// used, or else one is fetched from the login server and stored on the user, even when
			// that fetch returns null.
			if (this.viaAlternate) {
				receiverPublicKey = environment.getSupernodes().getPublicKey();
			} else {
				receiverPublicKey = user.getPublicKey();
				if (receiverPublicKey == null) {
					receiverPublicKey = environment.getLoginServerConnector().fetchPublicKey(user);
					user.setPublicKey(receiverPublicKey);
				}
			}
			if (receiverPublicKey == null) {
				RequestLogger.logRequest(attempt, new StringBuilder("Failed to send call alert to ").append(user).append(" ("),
						", no public key)");
				return null;
			}
		}

		// For a plaintext alert receiverPublicKey is still null here, and the packet is built
		// without receiver encryption.
		return ProtocolMessages.buildPacket(false, this.payload, username,
				connection.getAddress(), connection.getLocalHost(), true, authToken,
				environment.getCurrentSupernode(), null, null, null, receiverPublicKey, this.key, false,
				ProtocolMessages.MEDIA_TYPE_ALERT, environment.getKeyPair());
	}

	@Override
	public long getTimestamp() {
		// Returns the request id from the reply rather than a clock value, so it is 0 before a
		// successful parse.
		return requestId;
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public void onReadError(Attempt attempt) {
		// The error text is set before the base class handles the failure.
		errorMessage = "read error";
		RequestLogger.logRequest(attempt, new StringBuilder("Failed to send call alert to ").append(user).append(" ("),
				", read error)");
		super.onReadError(attempt);
	}
	
	@Override
	public boolean isSuccessful() {
		return this.sent;
	}

	@Override
	public void onSendFailed(Attempt attempt) {
		errorMessage = "send error";
		RequestLogger.logRequest(attempt, new StringBuilder("Failed to send call alert to ").append(user).append(" ("),
				", send error)");
		super.onSendFailed(attempt);
	}
	
	@Override
	public void onParsed(Attempt attempt) {
		ProtocolParser parser = attempt.parser;
		// Only a reply of parser type 0 is read; anything else is recorded as "unrecognized
		// content".
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject document = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				errorMessage = document.optString("error", "");
				// optLong returns 0 if "rid" is missing, so a reply without it still counts as
				// sent.
				requestId = document.optLong("rid");
			} catch (Throwable ignored) {
				errorMessage = "can't parse";
			}
			// Success means the "error" field was absent or empty; a parse failure leaves "can't
			// parse" and so fails.
			if (errorMessage.length() == 0) {
				sent = true;
				RequestLogger.logRequest(attempt, new StringBuilder("Sent call alert to ").append(user).append(" ("), ")");
				return;
			}
		} else {
			errorMessage = "unrecognized content";
		}
		LogHelper.logInfo("Failed to send call alert to " + user + " (" + attempt.getContact() + ", error: " + errorMessage + ")");
	}

	// ---------------------------------------------------------------------------
	// Utilities
	// ---------------------------------------------------------------------------
	
	private byte[] buildMessage(String message, User user, String uid, long timestamp) {
		// The literal suffixes produce the keys in the order command, message, to, id, uid,
		// author_full_name and then the time key; a new message id is taken from the message
		// manager each time this runs.
		StringBuilder json = new StringBuilder("{\"command\":\"alert\",\"message\":");
		StringBuilder to = JsonAppender.appendQuoted(message, json, ",\"to\":");
		JsonAppender.appendQuoted(uid, JsonAppender.appendQuoted(user != null ? user.getName() : null, to, ",\"id\":")
				.append(environment.getMessageManager().getNextId()).append(",\"uid\":"), ",\"author_full_name\":")
				.append(JSONObject.quote(authorText.getText())).append(",\"")
				.append(this.viaAlternate ? "timestamp" : "sts").append("\":").append(timestamp / 1000L);
		if (messageUuid != null) {
			json.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
		}
		return StringHelper.getBytes(json.append("}").toString());
	}
}
