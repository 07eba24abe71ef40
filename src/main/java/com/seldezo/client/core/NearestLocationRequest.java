package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks a supernode for the supernodes nearest to this client in the network and channel
 * ("find_nearest"). After run, getNodes holds the valid "location" entries of the reply, or null
 * when there was no usable reply.
 */
public class NearestLocationRequest extends NetworkDialogueBase {

	private final String networkId;
	private final String channel;
	private List<Endpoint> nodes;

	public NearestLocationRequest(NetworkCoreEnvironment environment, Endpoint sn, String networkId, String channel) {
		super(environment);
		this.networkId = networkId;
		this.channel = channel;
		attempts.add(new Attempt(sn));
	}

	public List<Endpoint> getNodes() {
		return nodes;
	}

	@Override
	public Connection createConnection(Attempt task) {
		TcpConnection connection = new TcpConnection();
		connection.setTimeout(computeTimeout(getRetryDelay()));
		return connection;
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if (connection == null) {
			return null;
		}
		String body = "{\"command\":\"" + ProtocolMessages.FIND_NEAREST + "\",\"network\":" + JSONObject.quote(networkId)
				+ ",\"channel\":" + JSONObject.quote(channel) + "}";
		return ProtocolMessages.buildPacket(false, StringHelper.getBytes(body), username, connection.getAddress(), connection.getLocalHost(), true, authToken, null, null, null, null, null, null, false, environment.getKeyPair());
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		if ((parser == null) || (parser.getType() != 0)) {
			failed = true;
			setError("unrecognized response");
			return;
		}
		JSONObject msg;
		try {
			msg = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
		} catch (Throwable e) {
			failed = true;
			setError(e.getClass().getName());
			return;
		}
		String error = msg.optString("error", "");
		if (error.length() > 0) {
			failed = true;
			setError(error);
			return;
		}
		List<Endpoint> list = new ArrayList<Endpoint>();
		JSONArray locations = msg.optJSONArray("location");
		if (locations != null) {
			for (int i = 0; i < locations.length(); i++) {
				Endpoint e = new Endpoint(locations.optString(i, ""));
				if (e.isValid()) {
					list.add(e);
				}
			}
		}
		nodes = list;
		done = true;
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}
}
