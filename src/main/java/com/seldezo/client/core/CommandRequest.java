package com.seldezo.client.core;

import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.utils.StringHelper;

/**
 * Sends a fixed command payload. It succeeds unless sending or reading fails.
 */
public class CommandRequest extends NetworkDialogueBase {
	private final byte[] payload;

	public CommandRequest(
		NetworkCoreEnvironment ce,
		String command) {
		this(ce, buildCommand(command));
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public byte[] buildPacket(final NetworkDialogueBase.Attempt attempt) {
		Connection connection = attempt.connection;
		return (connection != null)
			? ProtocolMessages.buildPacket(
				false,
				payload,
				username,
				connection.getAddress(),
				connection.getLocalHost(),
				!environment.getSupernodes().isTlsEnabled(),
				authToken,
				null,
				null,
				null,
				null,
				null,
				null,
				false,
				environment.getKeyPair())
			: null;
	}

	@Override
	public Connection createConnection(final NetworkDialogueBase.Attempt attempt) {
		return createMessage(0);
	}

	@Override
	public void onSent(final NetworkDialogueBase.Attempt attempt) {
		// Marked done once sent, so the dialogue does not wait for a reply.
		done = true;
	}

	@Override
	public void onParsed(final NetworkDialogueBase.Attempt attempt) {
		done = true;
	}

	@Override
	public void onReadError(final NetworkDialogueBase.Attempt attempt) {
		failed = true;
		super.onReadError(attempt);
	}

	@Override
	public boolean isSuccessful() {
		return !failed;
	}

	@Override
	public void onSendFailed(final NetworkDialogueBase.Attempt attempt) {
		failed = true;
		super.onSendFailed(attempt);
	}

	private static byte[] buildCommand(String command) {
		return StringHelper.getBytes("{\"command\":\"" + command + "\"}");
	}

	public CommandRequest(
		NetworkCoreEnvironment ce,
		byte[] payload) {
		super(ce);
		this.payload = payload;
		NetworkDialogueBase.Attempt t = BuilderFactory.create(null);
		attempts.add(t);
	}
}
