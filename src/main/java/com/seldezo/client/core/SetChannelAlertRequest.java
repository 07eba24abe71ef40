/*
 * Sets the alert level of one channel on the supernode with a set_channel_alert command. One
 * attempt is queued. buildPacket uses buildMessage over TLS, or buildPacket with the supernode's
 * public key otherwise. onParsed marks success on a reply without an "error" field. The overridden
 * setError keeps and logs only the first error, so the earliest failure reason stands.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class SetChannelAlertRequest extends NetworkDialogueBase {

	public SetChannelAlertRequest(NetworkCoreEnvironment environment, Channel channel, int level) {
		super(environment);
		this.channel = channel;
		this.level = level;
		attempts.add(new Attempt());
	}
	
	private final Channel channel;
	/**
	 * Set only by an error-free reply, and returned by isSuccessful.
	 */
	private boolean successful;
	private final int level;

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(0);
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if (connection == null) {
			setError("can't create connection");
			return null;
		}

		boolean encrypted = environment.getSupernodes().isTlsEnabled();
		if (encrypted) {
			return ProtocolMessages.buildMessage(false, buildRequest(), username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, null, false, environment.getKeyPair());				
		}
		RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
		if (publicKey == null) {
			setError("can't encrypt data");
			return null;
		}
		return ProtocolMessages.buildPacket(false, buildRequest(), username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.getKeyPair());				
	}
	
	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		if ((parser == null) || (parser.getType() != 0)) {
			setError("invalid response");
			return;
		}
		try {
			JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			String error = json.optString("error", "");
			if (!ImageUtils.isNullOrEmpty(error)) {
				setError(error);
			}
			else {
				successful = true;
				// The channel is printed using its toString.
				LogHelper.logInfo("Set " + channel + " alerts level to " + level);
			}
		} catch (Throwable t) {
			setError("invalid json");
		}
	}
	
	@Override
	public void onReadError(Attempt task) {
		// No failed flag is set here, so isSuccessful depends only on successful.
		setError("read error");
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		return successful;
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		setError("send error");
		super.onSendFailed(task);
	}

	@Override
	public void setError(String error) {
		// The base setError is not called. The message goes straight into errorMessage, and later
		// errors are dropped.
		if (errorMessage == null) {
			errorMessage = error;
			LogHelper.logError("Failed to set " + channel + " alert level to " + level + " (" + error + ")");
		}
	}
	
	/**
	 * Example: a channel named "news" at level 2 gives
	 * {"command":"set_channel_alert","name":"news","level":2}.
	 */
	private byte[] buildRequest() {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"command\":\"set_channel_alert\",");
		sb.append("\"name\":");
		sb.append(JSONObject.quote(channel.getName()));
		sb.append(",");
		sb.append("\"level\":").append(level);
		sb.append("}");
		return StringHelper.getBytes(sb.toString());
	}
	
	@Override
	public int getRetryDelay() {
		// Waits five seconds between retries.
		return 5000;
	}
}
