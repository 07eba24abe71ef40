package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.location.LocationFix;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Sends one location fix. It counts as successful unless some error was recorded.
 */
public class LocationUpdateRequest extends NetworkDialogueBase {
	private final LocationFix location;

	public LocationUpdateRequest(
		NetworkCoreEnvironment ce,
		LocationFix location) {
		super(ce);
		this.location = location;
		attempts.add(new Attempt());
	}

	@Override
	public boolean isSuccessful() {
		return !failed;
	}

	@Override
	public int getRetryDelay() {
		return 10000;
	}

	@Override
	public void onSendFailed(final NetworkDialogueBase.Attempt attempt) {
		super.onSendFailed(attempt);
		setError4("send error");
	}

	@Override
	public byte[] buildPacket(final NetworkDialogueBase.Attempt attempt) {
		byte[] b = buildBody();
		Connection connection = attempt.connection;
		if ((connection == null) || (b == null)) {
			setError4("no conn");
			return null;
		}
		// Secure sessions build the message without a key. Otherwise the session's RSA public key
		// is required, and without it the request fails with "no key".
		if (environment.getSupernodes().isTlsEnabled()) {
			return ProtocolMessages.buildMessage(
				false,
				b,
				username,
				connection.getAddress(),
				connection.getLocalHost(),
				authToken,
				null,
				null,
				null,
				null,
				null,
				false,
				environment.getKeyPair());
		} else {
			RsaKeyPublic key = environment.getSupernodes().getPublicKey();
			if (key != null) {
				return ProtocolMessages.buildPacket(
					false,
					b,
					username,
					connection.getAddress(),
					connection.getLocalHost(),
					authToken,
					null,
					null,
					null,
					null,
					key,
					false,
					environment.getKeyPair());
			} else {
				setError4("no key");
				return null;
			}
		}
	}

	@Override
	public Connection createConnection(final NetworkDialogueBase.Attempt attempt) {
		return createMessage(0);
	}

	@Override
	public void onParsed(final NetworkDialogueBase.Attempt attempt) {
		ProtocolParser parser = attempt.parser;
		// A missing parser or a nonzero result code counts as failure.
		if ((parser == null) || (parser.getType() != 0)) {
			setError4("bad response");
			return;
		}

		try {
			JSONObject json = new JSONObject(StringUtils.nullToEmpty(StringUtils.decodeUtf8(parser.getBodyBytes())));
			String e = json.optString("error", "");
			// Any non-empty "error" string from the server fails the request.
			if (e.length() != 0) {
				failed = true;
				setError4(e);
			}
		} catch (Throwable ex) {
			failed = true;
			setError4(ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ")));
		}
	}

	@Override
	public void onConnectError(final NetworkDialogueBase.Attempt attempt) {
		setError4("can't connect");
	}

	@Override
	public void onReadError(final NetworkDialogueBase.Attempt attempt) {
		super.onReadError(attempt);
		setError4("read error");
	}

	/**
	 * Returns null when JSON building throws. "json gen error" is recorded first, so the later "no
	 * conn" does not overwrite it.
	 */
	private byte[] buildBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("command", "update_location");
			JSONObject j = new JSONObject();
			j.put("latitude", location.getLatitude());
			j.put("longitude", location.getLongitude());
			j.put("accuracy", location.getAccuracy());
			j.put("altitude", location.getAltitude());
			j.put("speed", location.getSpeed());
			j.put("heading", location.getBearing());
			j.put("chargingStatus", location.getSource());
			j.put("batteryLevel", location.getBattery());
			j.put("signalStrength", location.getSignal());
			j.put("createTime", location.getTimeSeconds());
			j.put("rtt", environment.getQualityOfService().getResponseTime());
			j.put("options", location.getOptions());
			j.put("platform", 2);
			json.put("location", j);
			return StringHelper.getBytes(json.toString());
		} catch (Throwable ex) {
			setError4("json gen error");
		}
		return null;
	}

	/**
	 * Only the first message is kept. For example, "no key" followed by "send error" still reports
	 * "no key", but both set failed.
	 */
	private void setError4(String msg) {
		failed = true;
		if (this.errorMessage == null) {
			this.errorMessage = msg;
		}
	}

	public LocationFix getLocation() {
		return location;
	}
}
