/*
 * Sends one "channel_invite" JSON command that names a channel and a contact, and may carry a
 * phone number, with one send attempt per contact endpoint. For each attempt, buildPacket wraps
 * the body in a protocol packet and onParsed reads the JSON reply. The invite counts as sent when
 * the reply has no error text, and isSuccessful reports that.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ChannelInviteRequest extends NetworkDialogueBase {
	private final BaseContact2 contact;
	private final String channelName;
	private final String phone;
	/**
	 * Set only by onParsed on an error-free reply and never cleared, so one good reply marks the
	 * whole invite as sent.
	 */
	private boolean sent;
	
	public ChannelInviteRequest(NetworkCoreEnvironment env, BaseContact2 contact, String channelName, String phone) {
		super(env);
		this.contact = contact;
		this.channelName = channelName;
		this.phone = phone;
		
		// With a null contact no attempts are queued, so the request has nothing to send.
		if (contact != null) {
			for (Endpoint endpoint : contact.getEndpoints()) {
				Attempt task = BuilderFactory.create(endpoint);
				attempts.add(task);
			}
		}
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(1);
	}
	
	private byte[] buildInviteBody() {
		StringBuilder w = new StringBuilder("{\"command\":\"channel_invite\"");
		w.append(",\"name\":").append(JSONObject.quote(channelName));
		w.append(",\"to\":").append(JSONObject.quote(contact.getName()));
		// "ph" is left out when the phone is null or empty, so the receiver sees no key at all
		// rather than an empty value.
		if (!ImageUtils.isNullOrEmpty(phone))
			w.append(",\"ph\":").append(JSONObject.quote(phone));
		w.append("}");
		return StringHelper.getBytes(w.toString());
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		if (task.connection == null)
			return null;

		// Login protocol versions 1 and below take the packet with no recipient key; later
		// versions need the contact's public key.
		if (environment.getLoginServerConnector().getProtocolVersion() <= 1) {
			byte[] body = buildInviteBody();
			return ProtocolMessages.buildPacket(false, body, username, task.connection.getAddress(),
					task.connection.getLocalHost(), authToken, null, null, null, null, null, false,
					environment.getKeyPair());
		}
		
		// otherwise the packet is encrypted with the contact's public key
		RsaKeyPublic contactPublicKey = contact != null ? contact.getPublicKey() : null;
		if (contactPublicKey != null) {
			byte[] body = buildInviteBody();
			return ProtocolMessages.buildPacket(false, body, username, task.connection.getAddress(),
					task.connection.getLocalHost(), authToken, null, null, null, null, contactPublicKey, false,
					environment.getKeyPair());
		}
		
		// A null packet here means the invite is not built for this attempt, because the contact
		// or its public key is missing.
		return null;
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		// Only a type-0 reply is read; a body that is not valid JSON is swallowed, so success
		// stays false.
		if (parser != null && parser.getType() == 0) {
			boolean success = false;
			try {
				JSONObject obj = new JSONObject(StringUtils.nullToEmpty(StringUtils.decodeUtf8(parser.getBodyBytes())));
                String error = obj.optString("error", "");
				success = error.length() == 0;
			} catch (Throwable ignored) {

			}

			if (success) {
				sent = true;
			}
		}

		if (sent)
			RequestLogger.logRequest(task, new StringBuilder("Sent channel invite to ").append(contact).append(" ("), ")");
	}
	
	@Override
	public void onReadError(Attempt task) {
		RequestLogger.logRequest(task, new StringBuilder("Failed to send channel invite to ").append(contact).append(" ("),
				", read error)");
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		return sent;
	}

	@Override
	public void onSendFailed(Attempt task) {
		RequestLogger.logRequest(task, new StringBuilder("Failed to send channel invite to ").append(channelName).append(" ("),
				", send error)");
		super.onSendFailed(task);
	}
}
