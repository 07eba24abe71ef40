/*
 * Asks the current supernode for a channel's owner, admins and moderators, using the single
 * attempt queued in the constructor. The base dialogue drives the calls. createConnection opens a
 * TCP connection, buildPacket wraps the channel_admin_details JSON command, and onParsed fills the
 * owner and the two lists that the getters return. Success means only that a reply without an
 * error was parsed. Send and read failures set the failed flag and then defer to the base class.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.StringHelper;

import java.util.List;

import org.json.JSONObject;

public class ChannelAdminDetailsRequest extends NetworkDialogueBase {

	public ChannelAdminDetailsRequest(NetworkCoreEnvironment environment, String channelName) {
		super(environment);
		this.channelName = channelName;
		// With no current supernode no attempt is queued, so the request has nothing to send.
		Endpoint rateLink = environment.getCurrentSupernode();
		if (rateLink != null) {
			// The supernode endpoint is passed through the Endpoint copy constructor rather than
			// being stored as is.
			attempts.add(new Attempt(new Endpoint(rateLink)));
		}
	}
	
	/**
	 * Set only in onParsed when the reply carries no error, and returned by isSuccessful.
	 */
	private boolean loaded;
	private List<String> admins;
	private List<String> moderators;
	private final String channelName;
	private String owner;

	@Override
	public Connection createConnection(Attempt task) {
		TcpConnection connection = new TcpConnection();
		return connection;
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		byte[] body = buildCommand(channelName);
		// A missing connection or a missing body both stop the packet with null, and both are
		// logged as a connection problem.
		if ((connection == null) || (body == null)) {
			LogHelper.logError("Can't get channel admin details (can't create connection)");
			return null;
		}
		// Over TLS the packet goes without a public key (as its sibling requests, the supernode's key
		// is fetched only without TLS). Otherwise the supernode's public key is needed, and building
		// stops with null when it is missing.
		if (environment.getSupernodes().isTlsEnabled()) {
			return ProtocolMessages.buildPacket(true, body, username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, null, false, environment.getKeyPair());				
		}
		RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
		if (publicKey == null) {
			LogHelper.logError("Can't get channel admin details (can't encrypt data)");
			return null;
		}
		return ProtocolMessages.buildPacket(true, body, username, connection.getAddress(), connection.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.getKeyPair());
	}
	
	@Override
	public void onParsed(Attempt task) {
		// done is set before the reply is checked, so an error reply or an unparsable one also
		// ends the dialogue. A null parser or a non-zero type leaves loaded false and logs
		// nothing.
		done = true;
		String err = null;
		ProtocolParser parser = task.parser;
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
				// An absent "error" key reads as empty, which counts as success.
				err = json.optString("error", "");
				if (ImageUtils.isNullOrEmpty(err)) {
					loaded = true;
					owner = json.optString("owner");
					// Missing "admin" or "moderator" arrays reach JsonUtils.toStringList as null,
					// and its result is stored as it comes.
					admins = JsonUtils.toStringList(json.optJSONArray("admin"), 13);
					moderators = JsonUtils.toStringList(json.optJSONArray("moderator"), 13);
				}
			}
			catch (Throwable t) {
				// If the exception comes from the list conversion, loaded has already been set to
				// true before this message is recorded.
				err = "can't parse response";
			}
		}
		if (!ImageUtils.isNullOrEmpty(err)) {
			LogHelper.logError("Failed to get admin details for " + channelName + " (" + err + ")");
		}
	}
	
	@Override
	public void onReadError(Attempt task) {
		this.failed = true;
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		return loaded;
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		super.onSendFailed(task);
		failed = true;
	}
	
	public List<String> getAdmins() {
		return admins;
	}
	
	public List<String> getModerators() {
		return moderators;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getOwner() {
		return owner;
	}

	private static byte[] buildCommand(String channelName) {
		// Builds {"command":"channel_admin_details","name":<name>,"admin":true}. JSONObject.quote
		// escapes the name, so a"b is written as "a\"b".
		return StringHelper.getBytes("{" +
			"\"command\":\"channel_admin_details\"," +
			"\"name\":" + JSONObject.quote(channelName) + "," +
			"\"admin\":true" +
			"}");
	}
	
	@Override
	public int getRetryDelay() {
		// Waits ten seconds between retries.
		return 10000;
	}
	
}
