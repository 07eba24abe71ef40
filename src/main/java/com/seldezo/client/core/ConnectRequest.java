/*
 * Builds and tracks one voice-message connect request to a contact, trying each queued
 * ConnectAttempt over UDP or TCP until one is answered. A constructor picks the endpoints and
 * fills the inherited attempts list, taking them from an alternate owner endpoint, from the
 * contact's own weighted endpoints or from one fixed location. For each attempt buildPacket wraps
 * the JSON from buildMessageJson, which is built once and cached, and onParsed reads the reply.
 * The first reply, success or error, is handed on only once, guarded by the shared responded flag:
 * on success it goes to the message manager, and on failure to the message environment's
 * send-error handler.
 */
package com.seldezo.client.core;

import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.util.Base64Codec;
import com.seldezo.platform.ClientHolder;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.core.dispatch.DispatchRequest;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ConnectRequest extends NetworkDialogueBase {

	// Core:
	private final Contact contact;
	/**
	 * Set only when the request targets one endpoint picked up front, which is the alternate owner
	 * endpoint or the fixed location. When it is non-null, buildMessageJson encrypts the AES key
	 * with the supernode key and sends the time as timestamp instead of sts.
	 */
	private Endpoint location;
	/**
	 * Endpoints that got at least one attempt, in the order they were queued.
	 */
	private final List<Endpoint> locations = new ArrayList<Endpoint>();
	private final int messageId;
	private final String codec;
	private final byte[] codecHeader;
	private final String language;
	private final int duration;
	private final AesKey aesKey;
	private final String eid;
	private final String subchannel;
	private final long sts;
	private final String uid;
	private final String uumid;
	private final String forTarget;
	private final boolean agc;
	private final DisplayTextSupplier authorName;
	private int recipientCount;
	private boolean succeeded;

	// Related to on-send logic:
	private boolean allowAlternate;
	/**
	 * Set when the first constructor queued no attempt at all and exposed by isFailed; it is
	 * separate from the inherited failed flag and nothing in this class clears it.
	 */
	private boolean failed2;
	/**
	 * JSON body from the first successful buildMessageJson call, reused for every later attempt
	 * and retry.
	 */
	private byte[] cachedJson;

	// Related to error handling:
	private boolean serverReplied;
	/**
	 * True only when the server's error text was exactly inbox full.
	 */
	private boolean inboxFull;
	/**
	 * Guards the one-time hand-off in onParsed, so a second reply from another attempt is only
	 * logged.
	 */
	private boolean responded;

	// Related to emergencies:
	private String emergencyId;

	// Other:
	private boolean extendedTimeout;

	public ConnectRequest(NetworkCoreEnvironment env, Contact contact, int messageId, String codec, byte[] codecHeader, String language, int duration, AesKey aesKey,
			String eid, String subchannel, String forTarget, boolean strict, boolean allowAlternate, long sts, String uid, String uumid, boolean agc, String emergencyId,
			DisplayTextSupplier authorName) {
		super(env);
		this.contact = contact;
		this.messageId = messageId;
		this.codec = codec;
		this.codecHeader = codecHeader;
		this.language = language;
		this.duration = duration;
		this.aesKey = aesKey;
		this.eid = eid;
		this.subchannel = subchannel;
		this.forTarget = forTarget;
		this.sts = sts;
		this.uid = uid;
		this.uumid = uumid;
		this.allowAlternate = allowAlternate;
		this.agc = agc;
		this.emergencyId = emergencyId;
		this.authorName = authorName;

		String logText = "";
		Endpoint alternate = null;
		int type = contact.getType();
		// Type 1 is the offline case in this class. For other types an owner member endpoint is
		// used only when the caller allows it and the contact has not disabled alternate
		// locations.
		if ((type != 1) && allowAlternate && !contact.isAlternateLocationDisabled()) {
			alternate = contact.findOwnerMember();
		}
		if (alternate != null) {
			logText = "through alternate location";

			// Use alternate location
			if (!env.getServer().isTcpOnly()) {
				// Both alternate attempts are urgent. UDP is skipped on a TCP-only server and TCP
				// needs a weight above 10, so a weight-5 endpoint on a TCP-only server yields no
				// attempt and falls through to the contact's own endpoints.
				attempts.add(new ConnectAttempt(alternate, false, true));
			}
			if (alternate.getWeight() > 10) {
				attempts.add(new ConnectAttempt(alternate, true, true));
			}
			if (!attempts.isEmpty()) {
				location = alternate;
				locations.add(location);
			}
		}

		// Taken when no alternate was found or the alternate produced no attempt.
		if (attempts.isEmpty()) {
			List<Endpoint> l = contact.getEndpoints();
			if (!l.isEmpty()) {
				// Sorts the returned list in place with the weight comparator, so attempts are
				// queued in that order.
				Collections.sort(l, Endpoint.getWeightComparator());
				boolean offline = (type == 1);
				logText = (offline ? "through offline location" : "directly at");
				for (Endpoint e : l) {
					if (e == null) {
						continue;
					}
					// In strict mode only locations with weight 30 are used unless one of the exceptions applies
					if ((!contact.sendsLocation()) && strict && (contact.getGroupCallAccess() == 0) && (type != 1) && (e.getWeight() != 30)) {
						continue;
					}
					// The added flag keeps an endpoint out of locations when neither transport
					// applies. For example, weight 30 on a normal server gives a UDP and a TCP
					// attempt, while weight 8 on a TCP-only server gives none.
					boolean added = false;
					if (!env.getServer().isTcpOnly()) {
						attempts.add(new ConnectAttempt(e, false, offline));
						added = true;
					}
					if (e.getWeight() > 10) {
						attempts.add(new ConnectAttempt(e, true, offline));
						added = true;
					}
					if (added) {
						locations.add(e);
					}
				}
			}
		}

		// With no attempts the request can never be sent, which isFailed reports.
		if (attempts.isEmpty()) {
			LogHelper.logError("Can't send connect [" + this.messageId + "] to " + contact + " (no locations)");
			failed2 = true;
		} else {
			LogHelper.logInfo("Sending connect [" + this.messageId + "] to " + contact + " " + logText + " " + attempts);
		}
	}

	/**
	 * Targets one given location. Here emergencyId stays null and allowAlternate stays false, so
	 * false is passed as that argument to handleSendError.
	 */
	public ConnectRequest(NetworkCoreEnvironment env, Contact contact, int messageId, String codec, byte[] codecHeader, String language, int duration, AesKey aesKey,
			String eid, String subchannel, String forTarget, Endpoint location, long sts, String uid, String uumid, boolean agc, DisplayTextSupplier authorName) {
		super(env);
		this.contact = contact;
		this.messageId = messageId;
		this.codec = codec;
		this.codecHeader = codecHeader;
		this.language = language;
		this.duration = duration;
		this.aesKey = aesKey;
		this.eid = eid;
		this.subchannel = subchannel;
		this.forTarget = forTarget;
		this.sts = sts;
		this.uid = uid;
		this.uumid = uumid;
		this.agc = agc;
		this.authorName = authorName;

		String logText = " through offline location [UDP " + location;

		this.location = location;
		// The UDP attempt is queued whatever the server's TCP-only setting is, TCP is added for a
		// weight above 10, and both attempts are urgent.
		attempts.add(new ConnectAttempt(location, false, true));
		if (location.getWeight() > 10) {
			attempts.add(new ConnectAttempt(location, true, true));
			logText += ", TCP " + location;
		}
		logText += "]";
		locations.add(location);
		LogHelper.logInfo("Sending connect [" + messageId + "] to " + contact + logText);
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public Connection createConnection(Attempt task) {
		// Passes 3 to createMessage for a TCP attempt and 2 for a UDP one.
		return createMessage(((TcpOrUdpTask)task).tcp ? 3 : 2);
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection tcp = task.connection;
		// Returns null when the attempt has no connection. The contact's public key goes into the
		// packet only for contacts that do not send location, and the AES key is passed for every
		// packet.
		return (tcp != null) ? ProtocolMessages.buildPacket(false, buildMessageJson((ConnectAttempt)task, contact), username, tcp.getAddress(), tcp.getLocalHost(), true, authToken, environment.getCurrentSupernode(), null, null, null,
				contact.sendsLocation() ? null : contact.getPublicKey(), aesKey, false, ProtocolMessages.MEDIA_TYPE_AUDIO, environment.getKeyPair()) : null;
	}

	@Override
	public void onParsed(Attempt task) {
		ConnectAttempt a = (ConnectAttempt)task;
		String error = "unknown error";
		ProtocolParser p = task.parser;
		JSONObject o = null;
		// Only a parsed reply of type 0 is read. Any other outcome keeps error as unknown error
		// and serverReplied false, so an empty reason reaches handleSendError.
		if ((p != null) && (p.getType() == 0)) {
			try {
				String json = StringUtils.decodeUtf8(p.getBodyBytes());
				o = new JSONObject(json);
				error = o.optString("error", "");
				if (error.length() == 0) {
					serverReplied = true;
					LogHelper.logInfo("Sent connect [" + messageId + "] to " + contact + " (" + (a.tcp ? "TCP " : "UDP ") + task.getContact() + ")");
					// Only the first reply is acted on. If an error reply arrived first, a later
					// success still sets serverReplied, but succeeded stays false.
					if (!responded) {
						succeeded = true;
						// The recipients count defaults to 0 when absent.
						int c = o.optInt("recipients");
						// This local uid comes from the reply and is null when empty; it shadows
						// the field and is what sendMessageCommand receives.
						String uid = StringUtils.nullIfEmpty(o.optString("uid"));
						responded = true;
						recipientCount = c;
						MessageManager m = environment.getMessageManager();
						m.sendMessageCommand(this, messageId, contact, a.getContact(), a.tcp, a.isUrgent(), o.optLong("rid"), uid);
					}
					return;
				}
				serverReplied = true;
				inboxFull = error.equals("inbox full");
			} catch (Throwable ex) {
				// A body that fails to decode or parse sets the inherited failed flag, while
				// serverReplied keeps whatever value it had.
				failed = true;
				error = "invalid json";
			}
		}
		LogHelper.logInfo("Failed to send connect [" + messageId + "] to " + contact + " (" + (a.tcp ? "TCP " : "UDP "// NON-NLS
				) + task.getContact() + ", " + error + ")");
		if (!responded) {
			responded = true;
			// The server's error text is passed only when the server actually replied; otherwise
			// the reason is an empty string.
			environment.getMessageEnvironment().handleSendError(contact, serverReplied ? error : "", o, allowAlternate, "message");
		}
	}

	@Override
	public void onReadError(Attempt task) {
		TcpOrUdpTask a = (TcpOrUdpTask)task;
		LogHelper.logError("Failed to send connect [" + messageId + "] to " + contact + " (" + (a.tcp ? "TCP " : "UDP "// NON-NLS
				) + task.getContact() + ", read error)");
		super.onReadError(task);
	}

	@Override
	public boolean isSuccessful() {
		return succeeded;
	}

	@Override
	public void onSendFailed(Attempt task) {
		TcpOrUdpTask a = (TcpOrUdpTask)task;
		LogHelper.logError("Failed to send connect [" + messageId + "] to " + contact + " (" + (a.tcp ? "TCP " : "UDP "// NON-NLS
				) + task.getContact() + ", send error)");
		super.onSendFailed(task);
	}

	/**
	 * Must be set before the first packet is built, because the JSON is cached after that.
	 */
	public void setExtendedTimeout(boolean extendedTimeout) {
		this.extendedTimeout = extendedTimeout;
	}

	public int getRecipientCount() {
		return recipientCount;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Endpoint> getLocations() {
		return locations;
	}

	public AesKey getAesKey() {
		return aesKey;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getUid() {
		return uid;
	}

	public boolean isFailed() {
		return failed2;
	}

	public boolean isInboxFull() {
		return inboxFull;
	}

	/**
	 * The server replied to the connect, even when it refused it.
	 */
	public boolean isAcknowledged() {
		return serverReplied;
	}

	/**
	 * After the first success this returns the cached bytes. Fields that vary per attempt, such as
	 * public_key for an urgent attempt, and any later setExtendedTimeout, therefore reflect only
	 * the first build. A null return (no contact or no usable key) is not cached, so the build
	 * runs again for the next attempt.
	 */
	private byte[] buildMessageJson(ConnectAttempt attempt, Contact contact) {
		if (cachedJson != null) {
			return cachedJson;
		}

		// to
		if (contact == null) {
			return null;
		}

		// aes key
		String encryptedKey = null;
		RsaKeyPublic key = null;
		if (aesKey != null) {
			// With a fixed or alternate location the supernode key encrypts the AES key. Otherwise
			// the contact's key is used; when it is missing and group call access is 0, it is
			// fetched from the login server and stored on the contact.
			if (location != null) {
				key = environment.getSupernodes().getPublicKey();
			} else {
				key = contact.getPublicKey();
				if ((key == null) && (contact.getGroupCallAccess() == 0)) {
					key = environment.getLoginServerConnector().fetchPublicKey(contact);
					contact.setPublicKey(key);
				}
			}
			encryptedKey = (key != null) ? Base64Codec.encode(key.encrypt(aesKey.getKeyBytes())) : null;
			// An AES key that can't be wrapped stops the build, so no message is sent without its
			// key.
			if ((encryptedKey == null) || (encryptedKey.length() == 0)) {
				LogHelper.logError("Failed to serialize encryption key");
				return null;
			}
		}

		// builder
		StringBuilder message = new StringBuilder();
		// Each fragment ends with the opening quote of the next key, so the mode fragment must end
		// with a comma and quote for message_id to follow, e.g.
		// {"command":"message","message_id":"42","to":"bob".
		message.append("{\"command\":\"message\",\"");// NON-NLS
		// mode
		if (contact.isAiOnboarding() && FirebaseConfigImpl.getInstance().isChatbotOnboardingEnabled()) {
			message.append("mode\":\"ai_onboarding\",\""); // NON-NLS
		}
		// message_id
		message.append("message_id\":\"").append(messageId).append("\",\"to\":");// NON-NLS
		message.append(JSONObject.quote(contact.getName()));

		// codec
		message.append(",\"codec\":\"").append(codec).append("\",\"duration\":").append(duration).append(",\"codec_header\":\"");// NON-NLS
		// A null header still yields an empty codec_header string.
		if (codecHeader != null) {
			message.append(Base64Codec.encode(codecHeader));
		}
		message.append("\"");// NON-NLS

		// language
		if (!ImageUtils.isNullOrEmpty(language)) {
			message.append(",\"language\":\"").append(language).append("\"");// NON-NLS
		}

		// public key
		if (attempt.isUrgent()) {
			// public_key goes only into an urgent attempt's JSON, and only when a key was chosen
			// above, which happens only when there is an AES key.
			if (key != null) {
				message.append(",\"public_key\":\"").append(key.getKeyString()).append("\"");// NON-NLS
			}
		}

		// encrypted key
		if (encryptedKey != null) {
			message.append(",\"key\":\"").append(encryptedKey).append("\"");// NON-NLS
		}

		// eid
		if (eid != null) {
			message.append(",\"eid\":").append(JSONObject.quote(eid));
		}

		// subchannel
		if (!ImageUtils.isNullOrEmpty(subchannel)) {
			message.append(",\"subchannel\":").append(JSONObject.quote(subchannel));
		}

		// for
		if (!ImageUtils.isNullOrEmpty(forTarget)) {
			message.append(",\"for\":").append(JSONObject.quote(forTarget));
		}

		// company info + call id
		ContactList rootChannels = environment.getAccount().getContactList();
		if (contact instanceof ChannelContact2) {
			ChannelContact2 channel = (ChannelContact2)contact;
			// Company fields are added only when the channel has a logo. The name falls back to
			// the account's network name when the contact list has none.
			if (channel.getCompanyLogo() != null) {
				String channelName = rootChannels.getCompanyName();
				if (ImageUtils.isNullOrEmpty(channelName)) {
					channelName = environment.getAccount().getNetworkName();
				}
				message.append(",\"company_name\":").append(JSONObject.quote(ImageUtils.nullToEmpty(channelName)));
				message.append(",\"company_logo\":").append(JSONObject.quote(ImageUtils.nullToEmpty(rootChannels.getCompanyLogo())));
			}
			// The call id JSON is added for every ChannelContact2, whether or not it has a logo.
			message.append(DispatchRequest.buildCallIdJson(contact));
		}

		// A null author text becomes an empty string.
		message.append(",\"author_full_name\":").append(JSONObject.quote(ImageUtils.nullToEmptyChars(authorName.getText()).toString()));

		// location/timestamp
		if (contact.sendsLocation()) {
			// Contacts that send location get the supernode address list instead of a time. Null
			// entries are skipped, and the comma flag puts separators only between items.
			message.append(",\"location\":["); // NON-NLS
			List<Endpoint> loc = environment.getSupernodeAddresses();
			boolean comma = false;
			for (int i = 0; i < loc.size(); i++) {
				Endpoint e = loc.get(i);
				if (e != null) {
					if (comma) {
						message.append(",");
					}
					comma = true;
					message.append("\"").append(e.format(false)).append("\"");
				}
			}
			message.append("]");
		} else {
			if (sts > 0L) {
				// Integer division by 1000, so 12345 is sent as 12. The key is timestamp when
				// location is set and sts otherwise, and nothing is sent when sts is 0 or
				// negative.
				message.append(",\"").append((location != null) ? "timestamp" : "sts").append("\":").append(sts / 1000); // NON-NLS //NON-NLS
			}
		}

		// uid/uumid
		if (!ImageUtils.isNullOrEmpty(uid)) {
			message.append(",\"uid\":").append(JSONObject.quote(uid));
		}
		if (!ImageUtils.isNullOrEmpty(uumid)) {
			message.append(",\"uumid\":").append(JSONObject.quote(uumid));
		}

		// agc
		message.append(",\"agc\":").append(agc);

		// emergency_id
		if (!ImageUtils.isNullOrEmpty(emergencyId)) {
			message.append(",\"emergency_id\":\"").append(emergencyId).append("\"");// NON-NLS
		}

		// extended timeout
		if (extendedTimeout) {
			// Takes effect only if setExtendedTimeout ran before the first build.
			message.append(",").append(JSONObject.quote("extended_timeout")).append(":true"); // NON-NLS
		}

		// end
		message.append("}");

		String s = message.toString();
		cachedJson = StringHelper.getBytes(s);
		return cachedJson;
	}

	/**
	 * Pairs a transport attempt with the urgent flag, which decides whether public_key goes into
	 * the JSON and is passed on to sendMessageCommand. Alternate and fixed-location attempts are
	 * urgent; direct ones are urgent only for type 1 contacts.
	 */
	public static class ConnectAttempt extends TcpOrUdpTask {

		private final boolean urgent;

		public ConnectAttempt(Endpoint endpoint, boolean tcp, boolean urgent) {
			super(endpoint, tcp);
			this.urgent = urgent;
		}

		public boolean isUrgent() {
			return urgent;
		}
	}
}
