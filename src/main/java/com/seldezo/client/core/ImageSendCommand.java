/*
 * Sends an image to a contact as an "image" command whose JSON payload is built once, in the
 * constructor. The constructor also adds one attempt per usable endpoint of the contact. For each
 * attempt, buildPacket wraps that payload with the recipient's RSA public key and the given AES
 * key. For a user contact with no stored key, it first fetches the key from the login server.
 * onParsed reads the reply to set the success flag, recipient level and timestamp, and the failure
 * handlers record an error text and log before deferring to the base class.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.dispatch.DispatchRequest;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkPictureSend;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Implementation of the image command.
 */
public class ImageSendCommand extends NetworkDialogueBase implements NetworkPictureSend {

	/**
	 * Null when the contact is null, in which case no attempts are created either.
	 */
	private final byte[] payload;
	private final Contact contact;
	private final AesKey aesKey;
	private final DisplayTextSupplier authorNameSupplier;
	/**
	 * Set only by onParsed after a reply with no "error" text; exposed through isSuccessful.
	 */
	private boolean sent;
	/**
	 * Taken from the reply's "recipients" field; stays 0 if the field is absent.
	 */
	private int level;
	/**
	 * Taken from the reply's "rid" field; stays 0 if the field is absent.
	 */
	private long timestamp;
	/**
	 * Fixed at construction and returned by isTcp. It is true only for a non-null, unblocked
	 * contact whose status is 1.
	 */
	private boolean rcon;

	/**
	 * Sends an image.
	 * @param contact - Recipient.
	 * @param uid - Image identifier.
	 */
	public ImageSendCommand(NetworkCoreEnvironment environment, Contact contact, String[] servers,
			String uid, String uname, long ts, long tts, String id, AesKey aesKey,
			boolean ptton, String channel, String forUserName,
			DisplayTextSupplier authorNameSupplier, String uumid) {
		super(environment);
		this.contact = contact;
		this.aesKey = aesKey;
		this.authorNameSupplier = authorNameSupplier;

		// Payload
		payload = buildImageJson(contact, servers, uid, uname, ts, tts, id, channel, forUserName, uumid);

		// Attempts
		if (contact != null) {
			for (Endpoint endpoint : contact.getEndpoints()) {
				if (endpoint != null) {
					// Endpoints are filtered only when ptton is set for a type 0 contact that is
					// not always available. Then an endpoint is kept if the contact's status is 1
					// or the endpoint's weight is 30. Example: with status 0 and endpoints of
					// weight 10 and 30, only the weight-30 endpoint gets an attempt.
					if (!contact.isAlwaysAvailable() && ptton && (contact.getType() == 0)) {
						int status = contact.getStatus();
						if ((status != 1) && (endpoint.getWeight() != 30)) {
							continue;
						}
					}
					Attempt task = BuilderFactory.create(endpoint);
					attempts.add(task);
				}
			}
		}

		rcon = (contact != null) && !contact.isBlocked() &&
				(contact.getStatus() == 1);
	}

	@Override
	public boolean isTcp() {
		return rcon;
	}

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(1);
	}

	/**
	 * Builds the JSON for the request in UTF-8 encoding; returns null for unknown destinations.
	 * @param contact - See constructor.
	 * @return - UTF-8 encoded JSON object.
	 */
	private byte[] buildImageJson(Contact contact, String[] servers, String uid, String uname, long ts,
			long tts, String id, String channel, String forUserName, String uumid) {
		if (contact == null) {
			return null;
		}
		StringBuilder json = new StringBuilder();
		json.append("{\"command\":\"image\",\"ct\":");
		// The inner call runs first and returns the builder that the outer call appends to, so the
		// id part is written before the uid part. Both are written ahead of the recipient name
		// added next.
		JsonAppender.appendQuoted(uid, JsonAppender.appendQuoted(id, json, ",\"id\":"), ",\"to\":");
		json.append(JSONObject.quote(contact.getName()));
		json.append(",\"s\":\"").append(uname).append("\"");
		// Integer division drops the remainder, e.g. 1234567 becomes 1234; tts below is treated
		// the same way.
		json.append(",\"sts\":").append((ts / 1000));
		json.append(",\"tts\":").append((tts / 1000));
		// The first entry becomes "server" and the second becomes "alt_server"; any further
		// entries are ignored, and an empty array adds neither.
		if (servers != null) {
			if (servers.length > 0) {
				json.append(",\"server\":").append(JSONObject.quote(servers[0]));
			}
			if (servers.length > 1) {
				json.append(",\"alt_server\":").append(JSONObject.quote(servers[1]));
			}
		}
		if (!ImageUtils.isNullOrEmpty(channel)) {
			json.append(",\"subchannel\":").append(JSONObject.quote(channel));
		}
		if (!ImageUtils.isNullOrEmpty(forUserName)) {
			json.append(",\"for\":").append(JSONObject.quote(forUserName));
		}
		json.append(DispatchRequest.buildCallIdJson(contact));
		ContactList list = environment.getAccount().getContactList();
		if (contact instanceof ChannelContact2) {
			ChannelContact2 c = (ChannelContact2)contact;
			// Company fields are added only for channels with a logo. The name falls
			// back to the account's network name, then to an empty string.
			if (c.getCompanyLogo() != null) {
				String name = list.getCompanyName();
				if (ImageUtils.isNullOrEmpty(name)) {
					name = environment.getAccount().getNetworkName();
				}
				json.append(",\"company_name\":").append(JSONObject.quote(ImageUtils.nullToEmpty(name)));
				json.append(",\"company_logo\":").append(JSONObject.quote(ImageUtils.nullToEmpty(list.getCompanyLogo())));
			}
		}
		// authorNameSupplier must not be null; a null text is sent as an empty string.
		json.append(",\"author_full_name\":").append(JSONObject.quote(ImageUtils.nullToEmpty(authorNameSupplier.getText())));
		if (!ImageUtils.isNullOrEmpty(uumid)) {
			json.append(",\"uumid\":").append(JSONObject.quote(uumid));
		}
		json.append("}");
		return StringHelper.getBytes(json.toString());
	}

	/**
	 * Envelopes the payload.
	 */
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		Contact contact = this.contact;
		// Returning null means no packet is sent for this attempt.
		if ((connection == null) || (contact == null)) {
			return null;
		}
		RsaKeyPublic rsaPublicKey = contact.getPublicKey();
		// Only type 0 contacts fetch a missing key. The result is stored on the contact, so later
		// attempts reuse it instead of fetching again.
		if ((rsaPublicKey == null) && (contact.getType() == 0)) {
			rsaPublicKey = environment.getLoginServerConnector().fetchPublicKey(contact);
			contact.setPublicKey(rsaPublicKey);
		}
		if (rsaPublicKey != null) {
			return ProtocolMessages.buildPacket(false, payload, username, connection.getAddress(),
					connection.getLocalHost(), true, authToken, environment.getCurrentSupernode(), null, null, null,
					rsaPublicKey, aesKey, false, ProtocolMessages.MEDIA_TYPE_IMAGE, environment.getKeyPair());
		}
		// With no key available, the attempt is logged as failed and no packet is built.
		RequestLogger.logRequest(task, new StringBuilder("Failed to send an image to ").append(contact).append(" ("), ", no public key)");
		return null;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean isSuccessful() {
		return sent;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		boolean success = false;
		// Only a type 0 parser body is read as JSON. A missing or empty "error" field counts as
		// success, and anything else leaves sent false.
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject object = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				errorMessage = object.optString("error", "");
				if (errorMessage.length() == 0) {
					success = true;
					level = object.optInt("recipients");
					timestamp = object.optLong("rid");
				}
			} catch (Throwable ex) {
				// Any failure while parsing, including a null-body JSON error, is reported as
				// "can't parse" and does not set sent.
				errorMessage = "can't parse";
			}
		} else {
			errorMessage = "unrecognized content";
		}
		if (success) {
			sent = true;
			RequestLogger.logRequest(task, new StringBuilder("Sent an image to ").append(contact).append(" ("), ")");
		} else {
			LogHelper.logInfo("Failed to send an image to " + contact + " (" + task.getContact() + ", error: " + errorMessage + ")");
		}
	}

	@Override
	public void onReadError(Attempt task) {
		// The error text is recorded and logged before the base class handles the read error.
		errorMessage = "read error";
		RequestLogger.logRequest(task, new StringBuilder("Failed to send an image to ").append(contact).append(" ("), ", read error)");
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(Attempt task) {
		// The error text is recorded and logged before the base class handles the send failure.
		errorMessage = "send error";
		RequestLogger.logRequest(task, new StringBuilder("Failed to send an image to ").append(contact).append(" ("), ", send error)");
		super.onSendFailed(task);
	}

}
