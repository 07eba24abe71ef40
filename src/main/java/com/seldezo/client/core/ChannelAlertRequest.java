/*
 * Asks the network for one channel's alert level and keeps the answer for getLevel. The
 * constructor queues a single attempt, and the overrides supply its connection and packet and
 * handle the reply or error. The packet carries a get_channel_alert body naming the channel.
 * onParsed accepts only levels 0 to 3 and sets hasLevel, which isSuccessful reports; every failure
 * goes through setError, which keeps only the first message.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact2;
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
 * Ïîëó÷àåò çíà÷åíèå àëåðòà äëÿ êàíàëà.
 */
public class ChannelAlertRequest extends NetworkDialogueBase {
	/**
	 * Íîâûé çàïðîñ àëåðòà.
	 * @param env
	 * 			Êîíòåêñò ñåòè.
	 * @param contact
	 * 			Êàíàë, äëÿ êîòîðîãî äîëæíû ïîëó÷èòü àëåðò.
	 */
	public ChannelAlertRequest(NetworkCoreEnvironment env, ChannelContact2 contact) {
		super(env);
		this.contact = contact;
		// The request uses this one attempt, so the task handed to the overrides below is always
		// it.
		attempts.add(new Attempt());
	}
	
	private final ChannelContact2 contact;
	/**
	 * -1 means no level was read. It is assigned before validation, so a reply such as {"level":5}
	 * leaves 5 here while hasLevel stays false.
	 */
	private int level = -1;
	private boolean hasLevel;
	
	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(0);
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection c = task.connection;
		if (c != null) {
			// With TLS on, the body goes through buildMessage without a server key. Otherwise
			// buildPacket needs the supernodes' RSA public key, and a missing key fails the
			// request.
			if (environment.getSupernodes().isTlsEnabled())
				return ProtocolMessages.buildMessage(false, buildRequestBody(),
					username, c.getAddress(), c.getLocalHost(), authToken, null,
					null, null, null, null, false,
					environment.getKeyPair());
			else {
				RsaKeyPublic key = environment.getSupernodes().getPublicKey();
				if (key != null)
					return ProtocolMessages.buildPacket(false, buildRequestBody(),
						username, c.getAddress(), c.getLocalHost(), authToken, null,
						null, null, null, key, false,
						environment.getKeyPair());
				else {
					setError("can't encrypt data");
					return null;
				}
			}
		}
		// Reached only when the attempt has no connection.
		setError("can't create connection");
		return null;
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		// A null parser or any type other than 0 counts as a bad reply.
		if (parser == null || parser.getType() != 0) {
			setError("invalid response");
			return;
		}
		try {
			JSONObject json = new JSONObject(StringUtils.decodeUtf8(parser.getBodyBytes()));
			String errorMessage = json.optString("error", "");
			// A non-empty "error" field wins over any level in the same reply.
			if (!ImageUtils.isNullOrEmpty(errorMessage)) {
				setError(errorMessage);
				return;
			}
			// A missing "level" defaults to -1, which takes the invalid branch. For example,
			// {"level":2} sets hasLevel, while {"level":7} records "invalid level 7".
			level = json.optInt("level", -1);
			if (level == 0
					|| level == 3
					|| level == 1
					|| level == 2)
			{
				hasLevel = true;
			}
			else
				setError("invalid level " + level);
		}
		catch (Throwable t) {
			// Any failure while decoding the UTF-8 body or parsing the JSON ends up here.
			setError("invalid json");
		}
	}
	
	@Override
	public void onReadError(Attempt task) {
		// setError keeps an earlier message, so "read error" is recorded only if nothing failed
		// before.
		setError("read error");
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(Attempt task) {
		setError("send error");
		super.onSendFailed(task);
	}
	
	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public boolean isSuccessful() {
		return hasLevel;
	}
	
	/**
	 * Âîçâðàùàåò çíà÷åíèå ïîëó÷åííîãî èç ñåòè àëåðòà.
	 */
	public int getLevel() {
		return level;
	}
	
	private byte[] buildRequestBody() {
		// JSONObject.quote escapes quotes and backslashes in the name. A channel named ab gives
		// {"command":"get_channel_alert","name":"ab"}.
		return StringHelper.getBytes("{\"command\":\"get_channel_alert\",\"name\":" + JSONObject.quote(contact.getName()) + "}");
	}

	@Override
	public void setError(String errorMessage) {
		// Only the first error is stored and logged; later calls are ignored.
		if (this.errorMessage == null) {
			this.errorMessage = errorMessage;
			LogHelper.logError("Failed to get " + contact + " alert level (" + errorMessage + ")");
		}
	}
}
