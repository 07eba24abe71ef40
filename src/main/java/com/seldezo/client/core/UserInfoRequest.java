/*
 * Asks the current supernode over TCP for one account's private details (email, phone, a paypal
 * value and two verification flags). The constructor queues a single attempt at the current
 * supernode, if there is one. buildPacket sends a "get_user_info" command, encrypted with this
 * client's own crypto public key unless the endpoint is temporary. onParsed fills the fields from
 * the JSON reply and marks the dialogue done whatever the outcome, and callers read the getters
 * once isSuccessful is true.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class UserInfoRequest extends NetworkDialogueBase {

	// ---------------------------------------------------------------------------
	// Creation
	// ---------------------------------------------------------------------------
	
	public UserInfoRequest(NetworkCoreEnvironment environment, String username) {
		super(environment);
		
		// This is the account being looked up; the packet's sender is environment.getAccountId().
		this.username = username;
		Endpoint sentBy = environment.getCurrentSupernode();
		// Without a current supernode no attempt is queued, so the request cannot succeed.
		if (sentBy != null) {
			attempts.add(new Attempt(new Endpoint(sentBy)));
		}
	}

	private final String username;
	private boolean loaded;
	private String email;
	private boolean emailVerified;
	private String phone;
	private boolean phoneVerified;
	private String paypal;

	// ---------------------------------------------------------------------------
	// NetworkDialogueBase
	// ---------------------------------------------------------------------------

	@Override
	public Connection createConnection(Attempt attempt) {
		// Always uses a fresh TCP connection.
		return new TcpConnection();
	}

	@Override
	public byte[] buildPacket(Attempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			LogHelper.logError("Can't request private info (can't create connection)");
			return null;
		}
		
		// A temporary endpoint gets the request without key encryption; any other endpoint
		// requires this client's public key, and the request is abandoned when that key is
		// missing.
		if (attempt.getContact().isTemporary()) {
			byte[] data = buildRequest(username);
			return ProtocolMessages.buildPacket(true, data, environment.getAccountId(),
					connection.getAddress(), connection.getLocalHost(), authToken,
					null, null, null, null, null, false, environment.getKeyPair());
		} else {
			RsaKeyPublic ownPublicKey = environment.getCrypto().getPublicKey();
			if (ownPublicKey == null) {
				LogHelper.logError("Can't request private info (can't encrypt data)");
				return null;
			}
			byte[] data = buildRequest(username);
			return ProtocolMessages.buildPacket(true, data, environment.getAccountId(),
					connection.getAddress(), connection.getLocalHost(), authToken,
					null, null, null, null, ownPublicKey, false, environment.getKeyPair());
		}
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public void onConnectError(Attempt attempt) {
		// Connect, read and send failures all set failed; the last two also pass the attempt to
		// the base class.
		failed = true;
	}

	@Override
	public void onReadError(Attempt attempt) {
		failed = true;
		super.onReadError(attempt);
	}

	@Override
	public boolean isSuccessful() {
		return loaded;
	}

	@Override
	public void onSendFailed(Attempt attempt) {
		failed = true;
		super.onSendFailed(attempt);
	}

	@Override
	public void onParsed(Attempt attempt) {
		ProtocolParser parser = attempt.parser;
		// Replies of any other parser type are ignored, but the dialogue is still marked done
		// below.
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject document = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				String error = document.optString("error", "");
				// Fields are filled only when "error" is absent or empty; otherwise loaded stays
				// false and the getters keep their defaults.
				if (error.length() == 0) {
					this.email = document.optString("email");
					this.phone = document.optString("phone");
					this.paypal = document.optString("paypal");
					this.phoneVerified = document.optBoolean("phone_verified");
					this.emailVerified = document.optBoolean("email_verified");
					this.loaded = true;
				} else {
					LogHelper.logError("Failed to get user info for " + username + " (" + error + ")");
				}
			} catch (Throwable e) {
				LogHelper.logError("Failed to get user info for " + username + " (" + e + ")");
			}
		}
		// Set on every parse, success or not, so one reply ends the dialogue.
		this.done = true;
	}

	/**
	 * Null until a successful reply; after one, a key missing from the reply reads as an empty
	 * string, because optString returns that.
	 */
	public String getEmail() {
		return this.email;
	}

	public boolean isEmailVerified() {
		return this.emailVerified;
	}

	public String getPaypal() {
		return this.paypal;
	}
	
	public String getPhone() {
		return this.phone;
	}

	public boolean isPhoneVerified() {
		return this.phoneVerified;
	}

	// ---------------------------------------------------------------------------
	// Utilities
	// ---------------------------------------------------------------------------

	private static byte[] buildRequest(String username) {
		// JSONObject.quote escapes the username, so any characters in it stay valid JSON.
		StringBuilder buf = new StringBuilder();
		buf.append("{\"command\":\"get_user_info\",\"username\":");
		buf.append(JSONObject.quote(username));
		buf.append("}");
		return StringHelper.getBytes(buf.toString());
	}
}
