/*
 * Sends one encrypted text message to a user, over either the user's eligible endpoints or a
 * single owner-member endpoint. The constructor builds the JSON body once and queues attempts
 * according to the user's status. buildPacket encrypts the body with the supernodes' key on the
 * alternate route and with the user's key otherwise. onParsed marks the message sent on a reply
 * without an error and keeps the response id that getTimestamp returns.
 */
package com.seldezo.client.core;

import com.seldezo.config.FirebaseConfigImpl;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.messages.NetworkUserTextMessage;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class SendTextMessageRequest extends NetworkDialogueBase implements NetworkUserTextMessage {
	private final User user;
	private final AesKey aesKey;
	private final byte[] payload;

	private boolean usesRelay;
	private boolean usesAlternateLocation;
	private long responseId;
	private boolean sent;
	private final DisplayTextSupplier authorName;
	private final String uumid;

	/**
	 * Запрос отправки текстового сообщения пользователю.
	 * @param env
	 * 			Сетевое окружение.
	 * @param user
	 * 			Пользователь, для которого отправляется сообщение.
	 * @param text
	 * 			Текст отправляемого сообщения.
	 * @param aesKey
	 * 			Ключ шифрования сообщения.
	 * @param forAudioHistory
	 * 			Ограничивает выбор адресов пользователя.
	 * @param uid
	 * 			UID сообщения.
	 * @param sts
	 * 			Метка времени сообщения.
	 * @param useTcp
	 * 			Разрешает отправку через альтернативный адрес.
	 * @param authorName
	 * 			Полное имя автора сообщения.
	 * @param uumid
	 * 			Необязательный uumid сообщения.
	 */
	public SendTextMessageRequest(NetworkCoreEnvironment env, User user, String text, AesKey aesKey, boolean forAudioHistory,
								  String uid, long sts, boolean useTcp, DisplayTextSupplier authorName, String uumid) {
		super(env);
		StringBuilder sb = new StringBuilder();
		// Counts the attempts queued here; the local name hides the inherited list, which is why
		// that list is reached as this.attempts.
		int attempts = 0;
		this.user = user;
		this.aesKey = aesKey;
		this.authorName = authorName;
		this.uumid = uumid;
		// A null user leaves no payload and no attempts, and nothing is logged.
		if (user == null) {
			payload = null;
			return;
		}
		payload = buildRequest(text, user, uid, sts);
		int status = user.getStatus();
		// Only statuses 1 to 5 queue attempts; any other status leads to the offline error log.
		switch (status) {
			case 1:
			case 2:
			case 4:
			case 3:
			case 5:
				Endpoint endpoint = null;
				// Status 1 uses the user's endpoints with no weight filter and counts as a relay
				// send.
				if (status == 1) {
					sb.append(" through offline location");
					usesRelay = true;
				} else if (useTcp && !user.isAlternateLocationDisabled()) {
					endpoint = user.findOwnerMember();
					if (endpoint != null) {
						usesAlternateLocation = true;
						sb.append(" through alternate location");
						usesRelay = true;
					} else {
						sb.append(" directly at");
					}
				} else {
					sb.append(" directly at");
				}
				if (endpoint != null) {
					Attempt task = BuilderFactory.create(endpoint);
					attempts++;
					this.attempts.add(task);
					sb.append(" [TCP ").append(task.getContact()).append("]");
				} else {
					sb.append(" [");
					for (Endpoint e : user.getEndpoints()) {
						// Every endpoint is used when the user is trusted, the message is not for
						// audio history, or the status is 1. Otherwise only endpoints of weight 30
						// qualify.
						if (user.isTrusted() || !forAudioHistory || status == 1 || e.getWeight() == 30) {
							Attempt task = BuilderFactory.create(e);
							this.attempts.add(task);
							// The post-increment adds a separator only after the first entry,
							// giving for example " directly at [TCP a, TCP b]".
							sb.append(attempts++ == 0 ? "" : ", ").append("TCP ").append(task.getContact());
						}
					}
					sb.append("]");
				}
		}
		// The count is zero when the status is outside 1 to 5 or when every endpoint was filtered
		// out.
		if (attempts > 0) {
			LogHelper.logInfo("Sending encrypted text message to " + user + sb);
		} else {
			LogHelper.logError("Can't send text message to offline " + user);
		}
	}
	
	@Override
	public boolean isRetrying() {
		// True for both the offline-location and the alternate-location routes.
		return usesRelay;
	}
	
	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(3);
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection c = task.connection;
		User user = this.user;
		if (c == null || user == null) {
			return null;
		}
		RsaKeyPublic key = null;
		// The alternate route encrypts for the supernode. A direct send uses the user's key,
		// fetching it from the login server when it is absent.
		if (usesAlternateLocation) {
			key = environment.getSupernodes().getPublicKey();
		}
		else {
			key = user.getPublicKey();
			if (key == null) {
				key = environment.getLoginServerConnector().fetchPublicKey(user);
				// The fetched key is stored on the user so later packets reuse it.
				user.setPublicKey(key);
			}
		}
		// Without a key no packet is built and the endpoint is logged.
		if (key == null) {
			RequestLogger.logRequest(task, new StringBuilder("Failed to send text message to ").append(user).append(" ("), ", no public key)");
			return null;
		}
		return ProtocolMessages.buildPacket(false, payload, username,
				c.getAddress(), c.getLocalHost(), true, authToken, environment.getCurrentSupernode(), null,
				null, null, key, aesKey, true, ProtocolMessages.MEDIA_TYPE_TEXT,
				environment.getKeyPair());
	}

	@Override
	public long getTimestamp() {
		return responseId;
	}
	
	@Override
	public void onReadError(Attempt task) {
		errorMessage = "read error";
		RequestLogger.logRequest(task, new StringBuilder("Failed to send text message to ").append(user).append(" ("), ", read error)");
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		return sent;
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		errorMessage = "send error";
		RequestLogger.logRequest(task, new StringBuilder("Failed to send text message to ").append(user).append(" ("), ", send error)");
		super.onSendFailed(task);
	}

	private byte[] buildRequest(String message, User user, String uid, long sts) {
		// The next append writes the closing quote of the command value, so the optional mode fits
		// between them: {"command":"text_message","mode":"ai_onboarding","message":...
		StringBuilder sb = new StringBuilder("{\"command\":\"text_message");
		if (user.isAiOnboarding() && FirebaseConfigImpl.getInstance().isChatbotOnboardingEnabled()) {
			sb.append("\",\"mode\":\"ai_onboarding");
		}
		sb.append("\",\"message\":");
		sb.append(JSONObject.quote(message));
		sb.append(",\"to\":");
		sb.append(JSONObject.quote(user.getName()));
		sb.append(",\"id\":");
		// Each request takes a new id from the message manager.
		sb.append(environment.getMessageManager().getNextId());
		sb.append(",\"uid\":").append(JSONObject.quote(uid));
		sb.append(",\"author_full_name\":").append(JSONObject.quote(authorName.getText()));
		sb.append(",\"");
		// The field name depends on usesAlternateLocation. The value is sts in whole seconds, for
		// example 1500 becomes 1.
		sb.append(usesAlternateLocation ? "timestamp" : "sts");
		sb.append("\":").append(sts / 1000);
		if (!ImageUtils.isNullOrEmpty(uumid)) {
			sb.append(",\"uumid\":").append(JSONObject.quote(uumid));
		}
		sb.append("}");
		return StringHelper.getBytes(sb.toString());
	}
	
	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		boolean retry = true;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject json = new JSONObject(StringUtils.decodeUtf8(parser.getBodyBytes()));
				errorMessage = json.optString("error", "");
				// rid is read even from error replies; optLong returns 0 when it is missing.
				responseId = json.optLong("rid");
				if (errorMessage.length() == 0) {
					retry = false;
					sent = true;
					RequestLogger.logRequest(task, new StringBuilder("Sent text message to ").append(user).append(" ("), ")");
				}
			} catch (Throwable e) {
				errorMessage = "can't parse";
			}
		} else {
			errorMessage = "unrecognized content";
		}
		// Every reply that did not mark the message sent is logged with its endpoint and reason.
		if (retry) {
			LogHelper.logInfo("Failed to send text message to " + user + " (" + task.getContact() + ", error: " + errorMessage + ")");
		}
	}
	
	@Override
	public int getRetryDelay() {
		return 5000;
	}
}
