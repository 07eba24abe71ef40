/*
 * Re-establishes a session with the current supernode over TCP. Its single attempt sends a
 * reconnect command carrying the session key and optional locale, encrypted to the supernodes'
 * public key unless the contact is temporary. onParsed checks the reply's signature and JSON
 * status; on success it keeps the server and client times and the detached TCP socket for the
 * caller. Error paths report through setError, which fails the dialogue and keeps only the first
 * message.
 */
package com.seldezo.client.core;

import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ReconnectDialogue extends NetworkDialogueBase {

	private final String localeId;
	private long clientTime = -1;
	private long serverTime = -1;
	private SocketTcp socket = null;

	/**
	 * The username and token passed in replace the environment values copied by the base
	 * constructor.
	 */
	public ReconnectDialogue(NetworkCoreEnvironment environment, String username, String authToken, String localeId) {
		super(environment);
		this.username = username;
		this.authToken = authToken;
		this.localeId = localeId;

		NetworkDialogueBase.Attempt attempt = new NetworkDialogueBase.Attempt();
		attempt.setContact(environment.getCurrentSupernode());
		attempts.add(attempt);
	}

	@Override
	public Connection createConnection(NetworkDialogueBase.Attempt task) {
		return new TcpConnection();
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection conn = task.connection;
		if (conn != null) {
			byte[] data = null;
			if (task.getContact().isTemporary()) {
				data = ProtocolMessages.buildPacket(false, buildReconnectCommand(), username, conn.getAddress(), conn.getLocalHost(),
						authToken, null, null, null, null, null, false, environment.getKeyPair());
			} else {
				RsaKeyPublic rkp = environment.getSupernodes().getPublicKey();
				if (rkp != null) {
					data = ProtocolMessages.buildPacket(false, buildReconnectCommand(), username, conn.getAddress(), conn.getLocalHost(),
							authToken, null, null, null, null, rkp, false, environment.getKeyPair());
				} else {
					setError("can't encrypt data");
				}
			}
			return data;
		} else {
			setError("can't create connection");
		}

		return null;
	}

	@Override
	public void onConnectError(NetworkDialogueBase.Attempt task) {
		String error = task.errorReason;
		setError(error == null ? "can't connect" : error);
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		// Only type 0 replies are examined; anything else falls through to the unknown error
		// below.
		if (parser != null && parser.getType() == 0) {
			RsaKeyPublic rkp = environment.getSupernodes().getPublicKey();
			// Signature checking is skipped for temporary contacts, matching the packet sent to
			// them without the public key.
			if (task.getContact().isTemporary() || parser.verify(rkp)) {
				try {
					JSONObject response = new JSONObject(StringUtils.nullToEmpty(StringUtils.decodeUtf8(parser.getBodyBytes())));
					String status = response.optString("status", "");
					TcpConnection conn = (TcpConnection)task.connection;
					if (conn != null && status.equalsIgnoreCase("success")) {
						clientTime = response.optLong("clts", -1);
						serverTime = response.optLong("cts", -1);
						// Setting done ends the step loop; the socket is detached so the caller
						// can keep using it through getSocket.
						done = true;
						socket = conn.detachSocket();
					} else {
						setError(response.optString("error", "empty error"));
					}
				} catch (Throwable e) {
					setError(e.getMessage());
				}
			} else {
				setError("can't verify sn signature");
			}
		}
		// Because setError keeps the first message, this only supplies a message when no earlier
		// branch set one, and it fails the dialogue either way.
		if (!done) {
			setError("unknown error");
		}
	}

	@Override
	public void onReadError(NetworkDialogueBase.Attempt task) {
		setError("can't read");
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(NetworkDialogueBase.Attempt task) {
		setError("can't send");
		super.onSendFailed(task);
	}

	/**
	 * The JSON is built by hand: the session key is placed between quotes as returned, while the
	 * locale is escaped with JSONObject.quote.
	 */
	private byte[] buildReconnectCommand() {
		StringBuilder builder = new StringBuilder();
		builder.append("{\"command\":\"reconnect\",");
		builder.append("\"connection_cookie\":\"");
		builder.append(environment.getSessionKey());
		builder.append("\"");
		if (localeId != null) {
			builder.append(",\"lcid\":");
			builder.append(JSONObject.quote(localeId));
		}
		builder.append("}");
		return StringHelper.getBytes(builder.toString());
	}

	public long getServerTime() {
		return serverTime;
	}

	public long getClientTime() {
		return clientTime;
	}

	public SocketTcp getSocket() {
		return socket;
	}

	@Override
	public void setError(String error) {
		if (errorMessage == null) {
			errorMessage = error;
		}
		failed = true;
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

}
