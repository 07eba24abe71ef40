/*
 * Sends one moderation command about a user (block, mute, kick or a role change) to the channel's
 * own endpoint, encrypted with the channel's public key. The constructor builds the JSON payload
 * once and queues a single attempt. If the channel's location or key is missing, it records an
 * error and queues nothing. buildPacket then sends that fixed payload. onParsed clears
 * hasPendingResult only on a reply without an error, and that flag is what isSuccessful reports.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ChannelCommandRequest extends NetworkDialogueBase {

	public ChannelCommandRequest(NetworkCoreEnvironment environment, Channel channel, int type, String user) {
		// A zero duration leaves the duration and release fields out of the payload.
		this(environment, channel, type, user, 0L);
	}
	
	public ChannelCommandRequest(NetworkCoreEnvironment environment, Channel channel, int type, String user, long forDuration) {
		super(environment);
		
		// The payload is built before the channel checks, so it exists even when the constructor
		// returns early.
		payload = buildRequest(user, type, forDuration);
		
		// The channel's own location (weight 30, else its last one): its primary endpoint is set by
		// nothing, so getEffectivePrimary had none for a connected channel.
		Endpoint endpoints = channel != null ? channel.getFallbackPrimary() : null;
		if (endpoints == null) {
			fail("location is unknown");
			return;
		}
		// channel cannot be null here, because a null channel gave a null endpoint above.
		publicKey = channel.getPublicKey();
		if (publicKey == null) {
			fail("public key is unknown");
			return;
		}
		
		Attempt server = BuilderFactory.create(endpoints);
		attempts.add(server);
	}
	
	/**
	 * Starts true and is cleared only by an error-free reply, so every failure path leaves it
	 * true.
	 */
	protected boolean hasPendingResult = true;
	private final byte[] payload;
	private RsaKeyPublic publicKey;

	@Override
	public Connection createConnection(Attempt task) {
		return createMessage(1);
	}
	
	@Override
	public byte[] buildPacket(Attempt task) {
		Connection connection = task.connection;
		if ((connection == null)) {
			fail("no connection");
			return null;
		}
		// publicKey was checked in the constructor. When that check fails no attempt is queued, so
		// this line is never reached without a key.
		return ProtocolMessages.buildPacket(false, payload, username, connection.getAddress(),
				connection.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.getKeyPair());		
	}
	
	@Override
	public void onParsed(Attempt task) {
		// done is set before the reply is checked, so an error reply also ends the dialogue.
		done = true;
		ProtocolParser parser = task.parser;
		if ((parser == null) || (parser.getType() != 0)) {
			fail("bad response");
			return;
		}
		try {
			JSONObject json = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			String error = json.optString("error", "");
			if (error.length() > 0) {
				fail(error);
			}
			else {
				hasPendingResult = false;
			}
		} catch (Throwable t) {
			fail("bad json: " + t);
		}
	}
	
	@Override
	public void onReadError(Attempt task) {
		// The failed flag and the error message are both recorded before the base class handles
		// the read error.
		failed = true;
		fail("read error");
		super.onReadError(task);
	}
	
	@Override
	public boolean isSuccessful() {
		return !hasPendingResult;
	}
	
	@Override
	public void onSendFailed(Attempt task) {
		failed = true;
		fail("send error");
		super.onSendFailed(task);
	}
	
	/**
	 * Every error path in this class goes through here to the base setError.
	 */
	public void fail(String errorMessage) {
		setError(errorMessage);
	}

	private static byte[] buildRequest(String user, int type, long forDuration) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"command\":\"");
		sb.append(commandName(type));
		sb.append("\",\"username\":");
		sb.append(JSONObject.quote(user));
		// Both values are in whole seconds, rounded down. Example: forDuration 90000 ms at local
		// time 1000000 ms gives duration 90 and release (1000000 + 90000) / 1000 = 1090.
		if (forDuration > 0L) {
			sb.append(",\"duration\":").append(forDuration / 1000L);
			long now = ServerClock.getLocalTime();
			sb.append(",\"release\":").append((now + forDuration) / 1000L);
		}
		sb.append("}");
		return StringHelper.getBytes(sb.toString());
	}

	/**
	 * Maps the ChannelCommand constants to command names. Any other type gives an empty name,
	 * which is sent as "command":"".
	 */
	private static String commandName(int type) {
		switch (type) {
		case 1:
			return "channel_block";
		case 2:
			return "channel_unblock";
		case 3:
			return "add_moderator";
		case 4:
			return "remove_moderator";
		case 5:
			return "add_admin";
		case 6:
			return "remove_admin";
		case 7:
			return "add_trusted";
		case 8:
			return "remove_trusted";
		case 9:
			return "channel_mute";
		case 10:
			return "channel_unmute";
		case 11:
			return "channel_kick";
		default:
			return "";
		}
	}
	
	@Override
	public int getRetryDelay() {
		return 5000;
	}
	
	/**
	 * Values accepted by the constructors' type argument, each matched by one case in commandName.
	 */
	public static class ChannelCommand {

		public static final int CHANNEL_BLOCK = 1;
		
		public static final int CHANNEL_UNBLOCK = 2;
		
		public static final int ADD_MODERATOR = 3;
		
		public static final int REMOVE_MODERATOR = 4;
		
		public static final int ADD_ADMIN = 5;
		
		public static final int REMOVE_ADMIN = 6;
		
		public static final int ADD_TRUSTED = 7;
		
		public static final int REMOVE_TRUSTED = 8;
		
		public static final int CHANNEL_MUTE = 9;
		
		public static final int CHANNEL_UNMUTE = 10;
		
		public static final int CHANNEL_KICK = 11;
		
	}

}
