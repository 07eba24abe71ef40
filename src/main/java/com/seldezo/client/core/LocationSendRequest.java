/*
 * Sends the sender's location (latitude, longitude, accuracy and a location id) to one contact as
 * a JSON "send_location" command. The constructor chooses the route from the contact's kind and
 * status and queues one attempt per chosen endpoint. Every route that queues attempts is marked
 * encrypted. buildPacket encrypts the prebuilt payload for the supernode on the alternate route,
 * or else for the contact's own key. onParsed, after the base handling, reads the server's
 * "error", "rid" and "recipients" fields; the recipient count is exposed through getLevel, and
 * success through isSuccessful.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.client.core.dispatch.DispatchRequest;
import com.seldezo.messages.NetworkSendLocation;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class LocationSendRequest extends NetworkDialogueBase implements NetworkSendLocation {

	// ---------------------------------------------------------------------------
	// Creation
	// ---------------------------------------------------------------------------
	
	public LocationSendRequest(NetworkCoreEnvironment environment, AesKey key, String userUid, Contact contact,
			double latitude, double longitude, String locationUid, double accuracy, long sts,
			boolean allowAlternateLocation, boolean listenForDirectEndpoints, String emergencyId,
			DisplayTextSupplier authorText, String messageUuid) {
		super(environment);
		this.key = key;
		this.contact = contact;
		this.latitude = latitude;
		this.longitude = longitude;
		// A null location uid is stored as an empty string, so buildMessage always has a value to
		// quote.
		this.locationId = ImageUtils.nullToEmpty(locationUid);
		this.accuracy = accuracy;
		this.emergencyId = emergencyId;
		this.authorText = authorText;
		this.messageUuid = messageUuid;
		
		// With a null contact no attempt is queued and nothing is logged; the payload is still
		// built.
		if (contact != null) {
			StringBuilder how = new StringBuilder();
			int count = 0;
			
			// Only contacts of kind 0 go through the status and route logic; any other kind uses
			// all its endpoints over TCP.
			if (contact.getType() == 0) {
				int type = contact.getStatus();
				boolean offline = false;
				Endpoint alternate = null;
				// A kind 0 contact whose status is not 1 to 5 gets no attempt and is logged as
				// offline.
				if ((type == 1) || (type == 2) || (type == 4) || (type == 3) || (type == 5)) {
					if (type == 1) {
						offline = true;
					} else if (allowAlternateLocation && !contact.isDirectReachable(listenForDirectEndpoints)) {
						alternate = contact.findOwnerMember();
					}
					
					if (offline || (alternate != null)) {
						this.relayed = true;
						how.append("through ").append(offline ? "offline location" : "alternate location");
					} else {
						how.append("directly at");
					}
					
					// Set only inside the status check, so a kind 0 contact with an unlisted
					// status stays unencrypted and has no attempts.
					this.encrypted = true;
					if (alternate != null) {
						Attempt attempt = BuilderFactory.create(alternate);
						attempts.add(attempt);
						// The alternate route always produces exactly one attempt.
						this.viaAlternate = true;
						count = 1;
						how.append(" [UDP ").append(attempt.getContact()).append("]");
					} else {
						how.append(" [");
						for (Endpoint location : contact.getEndpoints()) {
							// A status 1 contact reaches this loop too and gets every endpoint. For
							// other statuses, an untrusted contact gets only weight-30 endpoints.
							if (contact.isTrusted() || (type == 1) || (location.getWeight() == 30)) {
								Attempt attempt = BuilderFactory.create(location);
								attempts.add(attempt);
								count++;
								how.append(count == 1 ? "" : ", ").append("UDP ").append(attempt.getContact());
							}
						}
						how.append("]");
					}
				}
			} else {
				// Contacts that are not kind 0 are never marked relayed; each endpoint becomes an
				// attempt, labelled TCP in the log.
				this.encrypted = true;
				how.append(" [");
				for (Endpoint location : contact.getEndpoints()) {
					Attempt attempt = BuilderFactory.create(location);
					attempts.add(attempt);
					count++;
					if (count > 1) {
						how.append(", ");
					}
					how.append("TCP ");
					how.append(attempt.getContact());
				}
				how.append("]");
			}
			
			if (count > 0) {
				LogHelper.logInfo("Sending " + (this.encrypted ? "encrypted" : "plaintext") + " location to " + contact + " " + how);
			} else {
				LogHelper.logError("Can't send location to offline " + contact);
			}
		}
		
		// Built last because the time key in buildMessage depends on viaAlternate, which the
		// routing sets.
		this.payload = buildMessage(sts, userUid);
	}

	private final Contact contact;
	private final double latitude;
	private final double longitude;
	private final String locationId;
	private final double accuracy;
	private final AesKey key;
	private final byte[] payload;
	private final String emergencyId;
	private final DisplayTextSupplier authorText;
	private final String messageUuid;

	private long requestId;
	/**
	 * Taken from the reply's "recipients" field; optInt leaves it 0 when the field is missing.
	 */
	private int recipientCount;
	private boolean encrypted;
	private boolean relayed;
	private boolean viaAlternate;
	private boolean sent;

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
		Contact contact = this.contact;
		// A null return means this attempt sends nothing.
		if ((connection == null) || (contact == null)) {
			return null;
		}
		
		RsaKeyPublic receiverPublicKey = null;
		if (this.encrypted) {
			// A key fetched from the login server is stored on the contact even if it is null, and
			// a null key ends the attempt with a log entry.
			if (this.viaAlternate) {
				receiverPublicKey = environment.getSupernodes().getPublicKey();
			} else {
				receiverPublicKey = contact.getPublicKey();
				if (receiverPublicKey == null) {
					receiverPublicKey = environment.getLoginServerConnector().fetchPublicKey(contact);
					contact.setPublicKey(receiverPublicKey);
				}
			}
			if (receiverPublicKey == null) {
				RequestLogger.logRequest(attempt, new StringBuilder("Failed to send location to ").append(contact).append(" ("),
						", no public key)");
				return null;
			}
		}

		// On an unencrypted route receiverPublicKey stays null.
		return ProtocolMessages.buildPacket(false, this.payload, username,
				connection.getAddress(), connection.getLocalHost(), true, authToken,
				environment.getCurrentSupernode(), null, null, null, receiverPublicKey, this.key, false,
				ProtocolMessages.MEDIA_TYPE_LOCATION, environment.getKeyPair());
	}

	@Override
	public long getTimestamp() {
		return requestId;
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public void onParsed(Attempt attempt) {
		// The base class handles the reply first, then this method reads the JSON body.
		super.onParsed(attempt);
		
		ProtocolParser parser = attempt.parser;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject document = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				this.errorMessage = document.optString("error", "");
				this.requestId = document.optLong("rid");
				this.recipientCount = document.optInt("recipients");
			} catch (Throwable ignored) {
				this.errorMessage = "can't parse";
			}
			// Success means no "error" text. A reply of another parser type, or an unparseable
			// body, is logged as a failure with that reason.
			if (errorMessage.length() == 0) {
				this.sent = true;
				RequestLogger.logRequest(attempt, new StringBuilder("Sent location to ").append(contact).append(" ("), ")");
				return;
			}
		} else {
			this.errorMessage = "unrecognized content";
		}
		LogHelper.logInfo("Failed to send location to " + contact + " (" + attempt.getContact() + ", error: " + this.errorMessage + ")");
	}

	@Override
	public boolean isRelayed() {
		return this.relayed;
	}

	@Override
	public int getLevel() {
		// Returns the server's recipient count, which is 0 until a successful reply arrives.
		return this.recipientCount;
	}

	@Override
	public boolean isSuccessful() {
		return this.sent;
	}
	
	// ---------------------------------------------------------------------------
	// Utilities
	// ---------------------------------------------------------------------------
	
	private byte[] buildMessage(long sts, String uid) {
		StringBuffer json = new StringBuffer();
		// The payload is assembled once, before any attempt is made; a new message id is drawn
		// each time it runs.
		json.append("{\"command\":\"send_location\",\"rgl\":");
		json.append(JSONObject.quote(this.locationId));
		json.append(",\"latitude\":").append(this.latitude);
		json.append(",\"longitude\":").append(this.longitude);
		json.append(",\"acc\":").append(this.accuracy);
		json.append(",\"to\":");
		// JSONObject.quote writes a null contact name as an empty JSON string.
		json.append(JSONObject.quote(this.contact != null ? this.contact.getName() : null));
		json.append(",\"author_full_name\":");
		json.append(JSONObject.quote(authorText.getText()));
		json.append(",\"id\":").append(environment.getMessageManager().getNextId());
		// The emergency id is added only when it is non-empty, and it is written inside quotes as
		// is.
		if (!ImageUtils.isNullOrEmpty((CharSequence) this.emergencyId)) {
			json.append(",\"emergency_id\":\"").append(this.emergencyId).append("\"");
		}
		// Whatever fragment DispatchRequest returns for this contact is inserted between
		// emergency_id and uid.
		json.append(DispatchRequest.buildCallIdJson(contact));
		if (uid != null) {
			json.append(",\"uid\":").append(JSONObject.quote(uid));
		}
		if (messageUuid != null) {
			json.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
		}
		// The time key is "timestamp" on the alternate route and "sts" otherwise; the milliseconds
		// are divided down to seconds, so 12345678 becomes 12345.
		json.append(",\"").append(this.viaAlternate ? "timestamp" : "sts" );
		json.append("\":").append(sts / 1000L).append("}");
		return StringHelper.getBytes(json.toString());
	}
}
