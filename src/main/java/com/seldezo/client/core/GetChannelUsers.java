package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.contacts.Channel;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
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
 * Asks the server for the users of a channel: the connected ones and the offline ones. Entries are
 * read with ChannelUserImpl.parse.
 */
public class GetChannelUsers extends NetworkDialogueBase {

	private final String channelName;

	// Output; empty until a response has been parsed.
	private final List<ChannelUserImpl> users = new ArrayList<>();
	private final List<ChannelUserImpl> offlineUsers = new ArrayList<>();

	private boolean usersReceived;

	public GetChannelUsers(NetworkCoreEnvironment ce, Channel channel) {
		super(ce);
		channelName = channel.getName();
		Endpoint ep = ce.getCurrentSupernode();
		if (ep != null) {
			attempts.add(new Attempt(new Endpoint(ep)));
		}
	}

	public List<ChannelUserImpl> getUsers() {
		return users;
	}

	public List<ChannelUserImpl> getOfflineUsers() {
		return offlineUsers;
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public boolean isSuccessful() {
		return usersReceived;
	}

	@Override
	public void onReadError(final NetworkDialogueBase.Attempt attempt) {
		failed = true;
		super.onReadError(attempt);
	}

	@Override
	public void onSendFailed(final NetworkDialogueBase.Attempt attempt) {
		super.onSendFailed(attempt);
		failed = true;
	}

	@Override
	public Connection createConnection(final NetworkDialogueBase.Attempt attempt) {
		return new TcpConnection();
	}

	@Override
	public byte[] buildPacket(final NetworkDialogueBase.Attempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			LogHelper.logError("Can't get channel users (can't create connection)");
			return null;
		}
		byte[] b = StringHelper.getBytes("{\"command\":\"get_channel_users\",\"name\":" + JSONObject.quote(channelName) + "}");
		RsaKeyPublic key = null;
		if (!environment.getSupernodes().isTlsEnabled()) {
			key = environment.getSupernodes().getPublicKey();
			if (key == null) {
				LogHelper.logError("Can't get channel users (can't encrypt data)");
				return null;
			}
		}
		return ProtocolMessages.buildPacket(true, b, username, connection.getAddress(), connection.getLocalHost(),
			authToken, null, null, null, null, key, false, environment.getKeyPair());
	}

	@Override
	public void onParsed(final NetworkDialogueBase.Attempt attempt) {
		done = true;
		String err = null;
		ProtocolParser parser = attempt.parser;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject json = new JSONObject(StringUtils.nullToEmpty(StringUtils.decodeUtf8(parser.getBodyBytes())));
				err = json.optString("error", "");
				if (err.length() == 0) {
					JSONArray online = json.optJSONArray("users");
					if (online != null) {
						readUsers(online, users);
						readUsers(json.optJSONArray("offline_users"), offlineUsers);
						usersReceived = true;
						return;
					}
					err = "invalid response";
				}
			} catch (Throwable unused) {
				err = "can't parse response";
			}
		}
		setError(err);
		LogHelper.logError("Failed to get users for " + channelName + " (" + err + ")");
	}

	private static void readUsers(JSONArray array, List<ChannelUserImpl> out) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			ChannelUserImpl user = ChannelUserImpl.parse(array.optJSONObject(i));
			if (user != null) {
				out.add(user);
			}
		}
	}
}
