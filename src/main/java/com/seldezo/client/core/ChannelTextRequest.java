/*
 * Sends one text message to every endpoint of a channel, encrypted with the channel's public key,
 * and records the recipient count and rid from successful replies, a later one overwriting an
 * earlier one. The constructor creates one attempt per endpoint and builds the JSON payload once,
 * so every attempt and retry carries the same message id. buildPacket wraps that payload for each
 * connection. onParsed turns each reply into the sent flag, recipientCount and recipientId, which
 * isSuccessful, getLevel and getTimestamp expose.
 */
package com.seldezo.client.core;

import com.seldezo.client.core.dispatch.DispatchRequest;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkChannelTextMessage;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Sends an encrypted text message to a channel using the channel_text_message command.
 *
 */
public class ChannelTextRequest extends NetworkDialogueBase implements NetworkChannelTextMessage {

	// Request settings

	private final Channel channel;
    /**
     * Called only when the account's contact list is in dispatch mode, to fill author_full_name.
     */
    private final DisplayTextSupplier authorNameSupplier;
    private final String messageUuid;
	/**
	 * Built once in the constructor and left null when the channel is null.
	 */
	private byte[] payload;

	// Result

	private int recipientCount;
	/**
	 * Holds the "rid" of the last successful reply; getTimestamp returns this value.
	 */
	private long recipientId;
	private boolean sent;

	public ChannelTextRequest(NetworkCoreEnvironment environment, Channel channel, String text, String uid, long tms, DisplayTextSupplier authorNameSupplier, String messageUuid) {
		super(environment);
		this.channel = channel;
		this.authorNameSupplier = authorNameSupplier;
		this.messageUuid = messageUuid;

		// With no channel, no attempts are added and payload stays null, so buildPacket also
		// returns null.
		if (channel == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(" [");
		int count = 0;
		for (Endpoint endpoint : channel.getEndpoints()) {
			// Each endpoint gets its own attempt; count drives both the separator in the log list
			// and the choice between the info and offline log lines.
			Attempt task = BuilderFactory.create(endpoint);
			attempts.add(task);
			++count;
			if (count > 1) {
				sb.append(", ");
			}
			sb.append("TCP ").append(task.getContact());
		}
		sb.append("]");
		if (count > 0) {
			LogHelper.logInfo("Sending encrypted text message to " + channel + sb.toString());
		} else {
			LogHelper.logError("Can't send text message to offline " + channel);
		}

		// Runs once per request, so getNextId is consumed once and every retry resends the same
		// id.
		payload = buildMessageJson(text, uid, tms);
	}

	private byte[] buildMessageJson(String text, String uid, long tms) {
		if (channel == null) {
			return null;
		}

		StringBuilder json = new StringBuilder("{\"command\":\"channel_text_message\",\"message\":");
		json.append(JSONObject.quote(text));
		json.append(",\"id\":");
		json.append(environment.getMessageManager().getNextId());
		json.append(",\"uid\":").append(JSONObject.quote(uid));
		// Sent in whole seconds: tms 12345 ms gives sts 12, because integer division drops the
		// remainder.
		json.append(",\"sts\":").append(tms / 1000);
		ContactList contacts = environment.getAccount().getContactList();
		// Company name and logo are sent only for channels that have a company logo; the name
		// falls back to the account's network name when the contact list has none, and nulls are
		// sent as empty strings.
		if (channel.getCompanyLogo() != null) {
			String companyName = contacts.getCompanyName();
			if (ImageUtils.isNullOrEmpty(companyName)) {
				companyName = environment.getAccount().getNetworkName();
			}
			json.append(",\"company_name\":").append(JSONObject.quote(ImageUtils.nullToEmpty(companyName)));
			json.append(",\"company_logo\":").append(JSONObject.quote(ImageUtils.nullToEmpty(contacts.getCompanyLogo())));
		}
		json.append(DispatchRequest.buildCallIdJson(channel));
        if (contacts.isDispatch()) {
            json.append(",\"author_full_name\":").append(JSONObject.quote(authorNameSupplier.getText()));
        }
        // uumid is added whenever a message UUID was given, so an empty string still produces the
        // field.
        if (this.messageUuid != null) {
            json.append(",\"uumid\":").append(JSONObject.quote(messageUuid));
        }
		json.append("}");
		return StringHelper.getBytes(json.toString());
	}

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(3);
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if ((connection == null) || (channel == null)) {
			return null;
		}

		// Without the channel's public key no packet is built, and the attempt is logged as
		// failed.
		RsaKeyPublic publicKey = channel.getPublicKey();
		if (publicKey == null) {
			RequestLogger.logRequest(task, new StringBuilder("Failed to send text message to ").append(channel).append(" ("), ", no public key)");
			return null;
		}

		return ProtocolMessages.buildPacket(
			false,
			payload,
			username,
			connection.getAddress(),
			connection.getLocalHost(),
			true,
			authToken,
			environment.getCurrentSupernode(),
			null,
			null,
			null,
			publicKey,
			null,
			true,
			ProtocolMessages.MEDIA_TYPE_TEXT,
			environment.getKeyPair());
	}

	@Override
	public long getTimestamp() {
		return recipientId;
	}

	@Override
	public void onReadError(Attempt task) {
		errorMessage = "read error";
		RequestLogger.logRequest(task, new StringBuilder("Failed to send text message to ").append(channel).append(" ("), ", read error)");
		super.onReadError(task);
	}

	@Override
	public boolean isSuccessful() {
		return sent;
	}

	@Override
	public void onSendFailed(Attempt task) {
		errorMessage = "send error";
		RequestLogger.logRequest(task, new StringBuilder("Failed to send text message to ").append(channel).append(" ("), ", send error)");
		super.onSendFailed(task);
	}

	/**
	 * Returns count of recipients that received the message
	 */
	@Override
	public int getLevel() {
		return recipientCount;
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		boolean success = false;
		// Only parser type 0 is read, and anything else records "unrecognized content". An empty
		// or missing "error" field counts as success, and missing recipients or rid values read as
		// 0.
		if ((parser != null) && (0 == parser.getType())) {
			try {
				JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				errorMessage = json.optString("error", "");
				if (errorMessage.length() == 0) {
					recipientCount = json.optInt("recipients");
					recipientId = json.optLong("rid");
					success = true;
				}
			} catch (Throwable e) {
				errorMessage = "can't parse";
			}
		} else {
			errorMessage = "unrecognized content";
		}

		if (success) {
			sent = true;
			RequestLogger.logRequest(task, new StringBuilder("Sent text message to ").append(channel).append(" ("), ")");
		} else {
			LogHelper.logInfo("Failed to send text message to " + channel + " (" + task.getContact() + ", error: " + errorMessage + ")");
		}
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

}
