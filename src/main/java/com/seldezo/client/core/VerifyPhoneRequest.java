/*
 * Submits a phone verification code to the server and records the verified number. A single
 * attempt is queued, with no endpoint given. buildPacket sends a "verify_phone" command, either
 * through the TLS message path or encrypted with the client's crypto public key. onParsed reads
 * the JSON status and either stores the phone number or records an error, and then marks the
 * dialogue done. All error paths go through setError, which also sets failed and logs, so
 * isSuccessful needs both no recorded error and a stored phone number.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class VerifyPhoneRequest extends NetworkDialogueBase {

	// ---------------------------------------------------------------------------
	// Creation
	// ---------------------------------------------------------------------------
	
	public VerifyPhoneRequest(NetworkCoreEnvironment environment, String code) {
		super(environment);
		this.code = code;
		// The attempt is created without an endpoint; where it connects is left to the connection
		// that createMessage(0) returns.
		attempts.add(new Attempt());
	}

	private final String code;
	private String verifiedPhone;

	// ---------------------------------------------------------------------------
	// NetworkDialogueBase
	// ---------------------------------------------------------------------------

	@Override
	public Connection createConnection(Attempt attempt) {
		return createMessage(0);
	}

	@Override
	public byte[] buildPacket(Attempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			setError("can't create connection");
			return null;
		} else {
			// Over TLS, the code is sent through buildMessage without a key. Otherwise it must be
			// encrypted with the crypto public key, and the request fails if there is none.
			if (environment.getSupernodes().isTlsEnabled()) {
				byte[] data = buildRequest(this.code);
				return ProtocolMessages.buildMessage(false, data, username,
						connection.getAddress(), connection.getLocalHost(), authToken,
						null, null, null, null, null, false, environment.getKeyPair());
			} else {
				RsaKeyPublic publicKey = environment.getCrypto().getPublicKey();
				if (publicKey != null) {
					byte[] data = buildRequest(this.code);
					return ProtocolMessages.buildPacket(false, data, username,
							connection.getAddress(), connection.getLocalHost(), authToken,
							null, null, null, null, publicKey, false, environment.getKeyPair());
				} else {
					setError("can't encrypt data");
					return null;
				}
			}
		}
	}

	@Override
	public int getRetryDelay() {
		// Retries wait 10000, twice the delay the other requests use.
		return 10000;
	}

	@Override
	public void onParsed(Attempt attempt) {
		ProtocolParser parser = attempt.parser;
		// A missing parser or a reply of another type is treated as an error rather than ignored.
		if ((parser == null) || (parser.getType() != 0)) {
			setError("unrecognized response");
		} else {
			try {
				JSONObject document = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				String status = document.optString("status");
				// Only the exact status "success" stores the phone number. If "phone" is missing,
				// optString yields an empty string, which is non-null and so still counts as
				// success.
				if (status.equals("success")) {
					this.verifiedPhone = document.optString("phone");
				} else {
					setError(document.optString("error"));
				}
			} catch (Throwable t) {
				// The error text combines the exception name, "; " and the exception message.
				setError(ExceptionText.appendExceptionName(t, new StringBuilder(), "; ").append(t.getMessage()).toString());
			}
		}
		// The dialogue ends after one parsed reply, whatever its result.
		this.done = true;
	}

	@Override
	public void onReadError(Attempt attempt) {
		setError("read error");
	}

	@Override
	public boolean isSuccessful() {
		// Both conditions are needed, because an error after a stored phone number would still set
		// failed.
		return !failed && this.verifiedPhone != null;
	}

	@Override
	public void onSendFailed(Attempt attempt) {
		setError("send error");
		super.onSendFailed(attempt);
	}

	// ---------------------------------------------------------------------------
	// Utilities
	// ---------------------------------------------------------------------------

	public String getPhone() {
		return this.verifiedPhone;
	}

	@Override
	public void setError(String error) {
		// Each error is stored in the base class, marks the request failed and is logged, so every
		// error path above behaves the same way.
		super.setError(error);
		this.failed = true;
		LogHelper.logError("Failed to verify phone number (" + error + ")");
	}

	private static byte[] buildRequest(String code) {
		// The code is escaped with JSONObject.quote, so any characters in it stay valid JSON.
		return StringHelper.getBytes("{\"command\":\"verify_phone\",\"code\":" + JSONObject.quote(code) +"}");
	}
}
