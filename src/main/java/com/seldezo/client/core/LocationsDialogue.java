package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkSettings;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.ServerInfo;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Runner;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the client's changed locations to the current supernode after a reconnect. The reply
 * brings the network settings, the supernode locations, the features and the supernode's own info;
 * apply() stores the locations with the account once the caller has taken the rest.
 */
public class LocationsDialogue extends NetworkDialogueBase {

	private final int timeout;
	private final String networkLabel;
	private final List<Endpoint> addresses;
	private final boolean tcp;
	private NetworkSettings networkSettings;
	private List<Endpoint> locations;
	private long features;
	private ServerInfo serverInfo;

	public LocationsDialogue(NetworkCoreEnvironment environment, int timeout, String networkLabel, List<Endpoint> addresses, boolean tcp) {
		super(environment);
		this.timeout = timeout;
		this.networkLabel = networkLabel;
		this.addresses = addresses;
		this.tcp = tcp;

		NetworkDialogueBase.Attempt attempt = new NetworkDialogueBase.Attempt();
		attempt.setContact(environment.getCurrentSupernode());
		attempts.add(attempt);
	}

	public void send(Runner runner, Runnable callback) {
		start(runner, callback);
	}

	@Override
	public Connection createConnection(NetworkDialogueBase.Attempt task) {
		return tcp ? new TcpConnection() : createMessage(0);
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection conn = task.connection;
		if (conn == null) {
			setError("can't create connection");
			return null;
		}
		return ProtocolMessages.buildPacket(false, buildLocationsCommand(), username, conn.getAddress(), conn.getLocalHost(),
				!environment.getSupernodes().isTlsEnabled(), authToken, null, null, null, null, null, null, false, environment.getKeyPair());
	}

	@Override
	public void onConnectError(NetworkDialogueBase.Attempt task) {
		String error = task.errorReason;
		setError(error == null ? "can't connect" : error);
	}

	@Override
	public void onParsed(Attempt task) {
		ProtocolParser parser = task.parser;
		if (parser == null || parser.getType() != 0) {
			setError("unrecognized response");
			return;
		}
		RsaKeyPublic rkp = environment.getSupernodes().getPublicKey();
		// As on reconnect, the signature check is skipped for temporary endpoints.
		if (!task.getContact().isTemporary() && !parser.verify(rkp)) {
			setError("can't verify sn signature");
			return;
		}
		try {
			JSONObject response = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			String error = ImageUtils.emptyToNull(response.optString("error", ""));
			if (error != null) {
				setError(error);
				return;
			}
			JSONArray endpoints = response.optJSONArray("location");
			if (endpoints != null) {
				List<Endpoint> list = new ArrayList<>();
				for (int i = 0; i < endpoints.length(); i++) {
					Endpoint e = new Endpoint(endpoints.optString(i, ""));
					if (e.isValid()) {
						list.add(e);
					}
				}
				if (!list.isEmpty()) {
					locations = list;
				}
			}
			if (locations == null) {
				setError("empty sn locations list");
				return;
			}
			NetworkSettings settings = new NetworkSettings();
			settings.setTimeoutScalingEnabled(response.optBoolean("timeout_scaling", false));
			networkSettings = settings;
			features = response.optLong("features", 0);
			serverInfo = new ServerInfo(parser.getUserName(), task.getContact(), response.optInt("v", 0));
			done = true;
		} catch (Throwable e) {
			setError(e.getMessage());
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

	/** The client's addresses go out as the subscription sends them: a "location" list. */
	private byte[] buildLocationsCommand() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("command", "locations");
			obj.put("network", StringUtils.nullToEmpty(networkLabel));
			JSONArray list = new JSONArray();
			if (addresses != null) {
				for (Endpoint location : addresses) {
					if (location != null) {
						list.put(location.format(false));
					}
				}
			}
			obj.put("location", list);
		} catch (Throwable e) {
			setError(e.getMessage());
			return null;
		}
		return StringHelper.getBytes(obj.toString());
	}

	/** The supernode locations now stand with the account, which the next sign-in starts from. */
	public void apply() {
		environment.getAccount().setChannels(locations);
	}

	public NetworkSettings getNetworkSettings() {
		return networkSettings;
	}

	public List<Endpoint> getLocations() {
		return locations;
	}

	public long getFeatures() {
		return features;
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}

	@Override
	public void setError(String error) {
		// The first error wins; every call marks the dialogue failed.
		if (errorMessage == null) {
			errorMessage = error;
		}
		failed = true;
	}

	@Override
	public int getRetryDelay() {
		return timeout;
	}
}
