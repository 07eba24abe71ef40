/*
 * Tells the server that the given user is online and where it can be reached, by sending a
 * status_update command through one endpoint. The constructor overrides the inherited username and
 * authToken with the given credentials. createConnection keeps the TCP connection so that cancel
 * can close it. The request counts as done once the packet is sent, without waiting for a reply,
 * and it succeeds unless a send or read fails.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.TcpConnection;
import com.seldezo.utils.StringHelper;

import java.util.List;

public class StatusUpdateRequest extends NetworkDialogueBase {
	
	public StatusUpdateRequest(
			NetworkCoreEnvironment environment,
			String username,
			String password,
			List<Endpoint> locations,
    		Endpoint rateLink)
	{
		super(environment);
		this.username = username;
		// The password is carried in the packet as the auth token.
		this.authToken = password;
		this.locations = locations;
		this.attempts.add(new Attempt(rateLink));
	}

	private TcpConnection connection;
	private final List<Endpoint> locations;

	@Override
	public Connection createConnection(Attempt task) {
		TcpConnection connection = new TcpConnection();
		connection.setTimeout(computeTimeout(getRetryDelay()));
		this.connection = connection;
		return connection;
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		return connection != null
				? ProtocolMessages.buildPacket(false, buildStatusBody(locations), username, connection.getAddress(), connection.getLocalHost(), true, authToken, null, null, null, null, null, null, false, environment.getKeyPair())
				: null;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		TcpConnection connection = this.connection;
		if (connection != null) {
			connection.closeConnection();
		}
	}

	@Override
	public void onParsed(Attempt task) {
		done = true;
	}
	
	@Override
	public void onReadError(Attempt task) {
		failed = true;
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		return !failed;
	}
	
	@Override
	public void onSent(Attempt task) {
    	// Marking the attempt finished right after sending ends it without waiting for a reply.
    	task.finished = true;
    	done = true;
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		failed = true;
		super.onSendFailed(task);
	}

	/**
	 * Example: endpoints A and B give
	 * {"command":"status_update","status":"online","redirect_to":["A","B"]}, each written by
	 * format(false). Null entries are skipped, and a null list gives an empty array.
	 */
	private static byte[] buildStatusBody(List<Endpoint> locations) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"command\":\"status_update\"," + "\"status\":\"online\"," + "\"redirect_to\":[");

		if (locations != null) {
			boolean first = true;
			for (Endpoint ep : locations) {
				if (ep == null) {
					continue;
				}
				// A comma goes before every written entry except the first, so skipped nulls leave
				// no stray commas.
				if (!first) {
					sb.append(",");
				}
				sb.append("\"").append(ep.format(false)).append("\"");
				first = false;
			}
		}
		sb.append("]}");
		return StringHelper.getBytes(sb.toString());
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}
}
