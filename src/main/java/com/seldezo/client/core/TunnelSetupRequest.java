/*
 * Negotiates a tunnel by sending a message_setup command to every endpoint of a contact, possibly
 * over both UDP and TCP, and hands each server-assigned setup id to a listener. The constructor
 * builds the attempts, and openConnection must be called before replies arrive for the listener to
 * hear of them. For each attempt, buildPayload encodes the codec details and, when an AES key is
 * given, that key encrypted with the contact's RSA public key, fetched from the login server when
 * needed. onParsed marks the request sent on any accepted reply and records iOS background errors.
 */
package com.seldezo.client.core;

import com.seldezo.util.Base64Codec;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Implements tunnel setup negotiation logic. Sends one message to the specified set of
 * endpoints and reports each accepted setup id to the listener.
 */
public class TunnelSetupRequest extends NetworkDialogueBase {

	public TunnelSetupRequest(NetworkCoreEnvironment environment, Contact contact, String codec, byte[] codecHeader,
							  int duration, AesKey key, String eventId, String uid, String umid) {
		super(environment);
		this.contact = contact;
		this.codec = codec;
		this.codecHeader = codecHeader;
		this.duration = duration;
		this.key = key;
		this.eventId = eventId;
		this.userId = uid;
        this.messageUuid = umid;

		if (contact != null) {
			for (Endpoint endpoint : contact.getEndpoints()) {
				if (endpoint == null) {
					continue;
				}

				// A UDP attempt is added unless the server is TCP-only, and a TCP attempt only for
				// endpoints with weight above 10. Example: an endpoint of weight 10 on a TCP-only
				// server gets no attempt at all.
				if (!environment.getServer().isTcpOnly()) {
					TcpOrUdpTask udpTask = new TcpOrUdpTask(endpoint, false);
					attempts.add(udpTask);
				}
				if (endpoint.getWeight() > 10) {
					TcpOrUdpTask tcpTask = new TcpOrUdpTask(endpoint, true);
					attempts.add(tcpTask);
				}
			}
		}

		if (!attempts.isEmpty()) {
			LogHelper.logInfo("Sending tunnel setup to " + contact + " at " + attempts);
		}
	}

	/**
	 * Only stores the listener; no connection is opened here. A reply parsed before this call has
	 * its id left unreported.
	 */
	public void openConnection(TunnelSetupListener listener) {
		this.listener = listener;
	}

	// Request settings

	private final Contact contact;
	private final String codec;
	private final byte[] codecHeader;
	private final int duration;
	private final AesKey key;
	private final String eventId;
	private final String userId;
    private final String messageUuid;

	// Set up listener

	private TunnelSetupListener listener;

	// Result

	private boolean sent;
	/**
	 * Set once any reply carries the "iOS in background" error, compared ignoring case, and never
	 * cleared.
	 */
	private boolean iosBackgroundError;

	// Generate setup request packet

	private byte[] buildPayload(Attempt task) {
		if ((contact == null) || (task.connection == null)) {
			return null;
		}

		String encodedKey = null;
		// With no key, no key field is sent. With a key, failing to obtain or use the public key
		// drops the packet.
		if (null != key) {
			// Find or fetch contact's public key
			RsaKeyPublic publicKey = contact.getPublicKey();
			// Only type 0 contacts get a fetch, and the fetched key is stored on the contact even
			// when it is null.
			if ((publicKey == null) && (contact.getType() == 0)) {
				publicKey = environment.getLoginServerConnector().fetchPublicKey(contact);
				contact.setPublicKey(publicKey);
			}
			if (publicKey != null) {
				encodedKey = Base64Codec.encode(publicKey.encrypt(key.getKeyBytes()));
			}
			if ((encodedKey == null) || (encodedKey.length() == 0)) {
				LogHelper.logError("Failed to serialize encryption key");
				return null;
			}
		}

		StringBuffer s = new StringBuffer();
		s.append("{\"command\":\"message_setup\",\"to\":");
		s.append(JSONObject.quote(contact.getName()));
		s.append(",\"codec\":");
		s.append("\"").append(codec).append("\"");
		s.append(",\"duration\":").append(duration);
		s.append(",\"codec_header\":");
		// A null header is sent as an empty string.
		s.append("\"").append((codecHeader != null) ? Base64Codec.encode(codecHeader) : "").append("\"");
		if (null != encodedKey) {
			s.append(",\"key\":");
			s.append("\"").append(encodedKey).append("\"");
		}
		if (!ImageUtils.isNullOrEmpty(eventId)) {
			s.append(",\"eid\":").append(JSONObject.quote(eventId));
		}
		if (!ImageUtils.isNullOrEmpty(userId)) {
			s.append(",\"uid\":").append(JSONObject.quote(userId));
		}
        if (!ImageUtils.isNullOrEmpty(messageUuid)) {
            s.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
        }

		s.append("}");

		return StringHelper.getBytes(s.toString());
	}

	// NetworkDialogueBase overrides

	@Override
	public Connection createConnection(Attempt task) {
		// Every attempt is created as a TcpOrUdpTask in the constructor, so the cast holds; its
		// tcp flag picks 3 or 2.
		return createMessage(((TcpOrUdpTask) task).tcp ? 3 : 2);
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		byte[] payload = buildPayload(task);
		if (payload == null) {
			return null;
		}
		return ProtocolMessages.buildPacket(
			false,
			payload,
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
		TcpOrUdpTask t = (TcpOrUdpTask) task;
		LogHelper.logError("Failed to send tunnel setup to " + this.contact + " ("
			+ (t.tcp ? "TCP " : "UDP ") + task.getContact() + ", read error)");
		super.onReadError(task);
	}

	@Override
	public boolean isSuccessful() {
		return sent;
	}

	@Override
	public void onSendFailed(Attempt task) {
		TcpOrUdpTask t = (TcpOrUdpTask) task;
		LogHelper.logError("Failed to send tunnel setup to " + this.contact + " ("
				+ (t.tcp ? "TCP " : "UDP ") + task.getContact() + ", send error)");
		super.onSendFailed(task);
	}

	public boolean hasIosBackgroundError() {
		return iosBackgroundError;
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		int id = -1;
		String error = "unknown";
		// A reply whose parser type is not 0 keeps the error "unknown".
		if ((parser != null) && (0 == parser.getType())) {
			try {
				JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				String s = json.optString("status");
				// Success needs a status of "success" in any case and a non-negative message_id; a
				// missing id gives "invalid id". Other statuses take the error text, which may be
				// empty.
				if (s.equalsIgnoreCase("success")) {
					int n = json.optInt("message_id", -1);
					if (n < 0) {
						error = "invalid id";
					} else {
						id = n;
					}
				} else {
					error = json.optString("error", "");
					iosBackgroundError |= (StringHelper.compareIgnoreCase(error, "iOS in background") == 0);
				}
			} catch (Throwable e) {
				error = "invalid json";
			}
		}

		TcpOrUdpTask t = (TcpOrUdpTask) task;
		if (id >= 0) {
			sent = true;
			LogHelper.logInfo("Sent tunnel setup to " + this.contact + " ("
					+ (t.tcp ? "TCP " : "UDP ") + task.getContact() + ")");
			// Read into a local so the callback uses one value of the field. Each accepted reply,
			// UDP or TCP, triggers its own callback with that attempt's endpoint.
			TunnelSetupListener closureListener = listener;
			if (closureListener != null) {
				closureListener.onSetupAccepted(t.getContact(), id, t.tcp);
			}
		} else {
			LogHelper.logError("Failed to send tunnel setup to " + this.contact + " ("
					+ (t.tcp ? "TCP " : "UDP ") + task.getContact() + "; " + error + ")");
		}
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	/**
	 * Implemented by the caller to learn each setup id, together with the endpoint and transport
	 * that produced it.
	 */
	public interface TunnelSetupListener {
		// Called when server allocates tunnel id for message setup request
		void onSetupAccepted(Endpoint endpoint, int setupId, boolean tcp);
	}

}
