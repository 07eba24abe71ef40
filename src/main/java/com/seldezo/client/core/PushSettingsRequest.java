/*
 * Sends the client's push and keep-alive settings to a supernode as a "subscribe" command. One
 * attempt is queued. buildPacket either uses buildMessage without a key when TLS is on, or
 * buildPacket with the supernode's public key. buildSettingsRequest assembles the JSON from the
 * environment, the app settings and the push registration. A reply is checked only for an "error"
 * field. Success means only that no send or read failure set failed, and every setError call is
 * also logged.
 */
package com.seldezo.client.core;

import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.util.StringUtils;

import org.json.JSONObject;

public class PushSettingsRequest extends NetworkDialogueBase {

	public PushSettingsRequest(NetworkCoreEnvironment environment) {
		super(environment);
		attempts.add(new Attempt());
	}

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
			return ProtocolMessages.buildMessage(false, buildSettingsRequest(), username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, null, false, environment.getKeyPair());				
		}
		RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
		if (publicKey == null) {
			setError("can't encrypt data");
			return null;
		}
		return ProtocolMessages.buildPacket(false, buildSettingsRequest(), username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.getKeyPair());				
	}
	
	private byte[] buildSettingsRequest() {
		boolean urgent = environment.isUrgent();
		int shiftTimeout = 0;
		// shiftTimeout stays 0 unless both boolean settings are on, in which case it takes the
		// value of the int setting.
		if (ServiceLocator.getSettings().getBooleanSetting32().getValue().booleanValue() && ServiceLocator.getSettings().getShiftEnabled().getValue().booleanValue()) {
			shiftTimeout = ServiceLocator.getSettings().getIntSetting15().getValue().intValue();
		}
		
		// Both timeouts are sums in milliseconds that are cut down to whole seconds, with the
		// added term chosen by environment.isUrgent(). For example, a sum of 95500 ms gives 95.
		long timeout = (ClientConfig.getDefaultRetryTimeout() + (urgent ? ClientConfig.getMaxTimeoutValue() : ClientConfig.getKeepAliveTimeout())) / 1000L;
		long udpTimeout = (ClientConfig.getMinTimeout() + (urgent ? ClientConfig.getRetryDelay() : ClientConfig.getSocketTimeout())) / 1000L;

		PushNotifications notifications = environment.getPushNotifications();
		// alwaysOn needs both a registered push service and the boolean setting to be on.
		boolean alwaysOn = (notifications.isRegistered() && ServiceLocator.getSettings().getBooleanSetting104().getValue().booleanValue());

		String token2 = notifications.getToken();
		String pn = notifications.getProvider();
		String pnToken = notifications.getRegistrationId();
		String deviceId = notifications.getDeviceId();

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// Each appendQuoted call continues on the builder it returns
		StringBuilder json = JsonAppender.appendQuoted("command", sb, ":");
		json = JsonAppender.appendQuoted("subscribe", json, ",");
		json.append(JSONObject.quote("timeout")).append(":").append(timeout).append(",");
		json.append(JSONObject.quote("udp_timeout")).append(":").append(udpTimeout).append(",");
		json = JsonAppender.appendQuoted("connection_cookie", json, ":");
		json.append(JSONObject.quote(environment.getSessionKey())).append(",");
		json.append(JSONObject.quote("shift_timeout_sec")).append(":").append(shiftTimeout).append(",");
		json.append(JSONObject.quote("always_on")).append(":").append(alwaysOn).append(",");
		// Here the notification token is written as a key with the provider as its value. pnToken
		// is likewise a key below, with the device id as its value.
		json = JsonAppender.appendQuoted(token2, json, ":");
		json = JsonAppender.appendQuoted(pn, json, ",");
		json = JsonAppender.appendQuoted("pn", json, ":");
		json.append(JSONObject.quote(environment.getAccount().getName())).append(",");
		json = JsonAppender.appendQuoted(pnToken, json, ":");
		json.append(JSONObject.quote(deviceId));
		json.append("}");
		// The JSON text is encoded as UTF-8.
		return StringUtils.toUtf8Bytes(sb.toString());
	}
	
	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		// Errors in onParsed go through setError only. isSuccessful looks at failed alone.
		if ((parser == null) || (parser.getType() != 0)) {
			setError("invalid response");
			return;
		}
		try {
			JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			String error = json.optString("error", "");
			if (!StringUtils.isNullOrEmpty(error)) {
				setError(error);
			}
		} catch (Throwable t) {
			setError("invalid json");
		}
	}
	
	@Override
	public void onReadError(Attempt task) {
		failed = true;
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		// Only a send or read failure makes this false.
		return !failed;
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		failed = true;
		super.onSendFailed(task);
	}
	
	@Override
	public void setError(String error) {
		// The base class stores the error first, then the environment's logger records it.
		super.setError(error);
		environment.getLogger().logError("Failed to send settings (" + error + ")");
	}
	
	@Override
	public int getRetryDelay() {
		return 10000;
	}

}
