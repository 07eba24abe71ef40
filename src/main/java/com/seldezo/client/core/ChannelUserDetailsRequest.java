package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelUserImpl;
import com.seldezo.contacts.ContactRole;
import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the server for the role and blocked state of named channel members. Members are kept sorted
 * by lowercased name.
 */
public class ChannelUserDetailsRequest extends NetworkDialogueBase {

	// ====================================================
	// Nested types
	// ====================================================

	// A member of a channel.
	public static class ChannelUserInfo {
		/**
		 * Stored lowercased so the comparator can match names without changing case on every
		 * compare.
		 */
		private final String name;
		private int roleBits;
		private boolean blocked;

		public ChannelUserInfo(String name, int roleBits, boolean blocked) {
			this.name = ImageUtils.toLowerCaseChars(name);
			this.roleBits = roleBits;
			this.blocked = blocked;
		}

		private static Compare comparator;

		/**
		 * Accepts a ChannelUserInfo or a raw String, so findUser can search by name. Strings are
		 * lowercased here. Null or other types compare as "".
		 */
		public static Compare getComparator() {
			if (comparator == null) {
				comparator = new Compare() {
					@Override
					public int compare(Object o1, Object o2) {
						String n1 = "";
						String n2 = "";
						if (o1 != null) {
							if (o1 instanceof ChannelUserInfo) {
								n1 = ImageUtils.nullToEmpty(((ChannelUserInfo)o1).name);
							} else if (o1 instanceof String) {
								n1 = ImageUtils.toLowerCaseChars(ImageUtils.nullToEmpty((String)o1));
							}
						}
						if (o2 != null) {
							if (o2 instanceof ChannelUserInfo) {
								n2 = ImageUtils.nullToEmpty(((ChannelUserInfo)o2).name);
							} else if (o2 instanceof String) {
								n2 = ImageUtils.toLowerCaseChars(ImageUtils.nullToEmpty((String)o2));
							}
						}
						return n1.compareTo(n2);
					}
				};
			}
			return comparator;
		}

		/**
		 * Returns null for a null object or a missing or empty "n". A missing or negative "r"
		 * becomes 0, and a missing "b" becomes false.
		 */
		public static ChannelUserInfo parse(JSONObject json) {
			String name;
			int roleBits;
			boolean blocked;
			if (json != null) {
				name = json.optString("n");
				if (!ImageUtils.isNullOrEmpty(name)) {
					roleBits = json.optInt("r", -1);
					blocked = json.optBoolean("b", false);
					return new ChannelUserInfo(name, (roleBits < 0) ? 0 : roleBits, blocked);
				}
			}
			return null;
		}

		public void setAdmin(boolean value) {
			// Admin and moderator are exclusive, so granting admin clears moderator.
			roleBits = value
				? ((roleBits | ContactRole.ROLE_ADMIN.getFlag()) & ~ContactRole.ROLE_MODER.getFlag())
				: (roleBits & ~ContactRole.ROLE_ADMIN.getFlag());
		}

		// Gets the user name.
		public String getName() {
			return name;
		}

		// Gets user role bits.
		public int getRoleBits() {
			// Never returns a negative value.
			return (roleBits >= 0) ? roleBits : 0;
		}

		public boolean isAdmin() {
			return ChannelUserImpl.hasAdminRole(roleBits);
		}

		public boolean isModerator() {
			return ChannelUserImpl.hasModeratorRole(roleBits);
		}

		public boolean isBlocked() {
			return blocked;
		}

		public boolean isMuted() {
			return ChannelUserImpl.hasMutedRole(roleBits);
		}

		public boolean isOwner() {
			return ChannelUserImpl.hasOwnerRole(roleBits);
		}

		public boolean isTrusted() {
			return ChannelUserImpl.hasTrustedRole(roleBits);
		}

		public void setBlocked(boolean value) {
			blocked = value;
		}

		public void setMuted(boolean value) {
			roleBits = value
				? (roleBits | ContactRole.ROLE_MUTED.getFlag())
				: (roleBits & ~ContactRole.ROLE_MUTED.getFlag());
		}

		public void setModerator(boolean value) {
			// Granting moderator clears admin.
			roleBits = value
				? ((roleBits | ContactRole.ROLE_MODER.getFlag()) & ~ContactRole.ROLE_ADMIN.getFlag())
				: (roleBits & ~ContactRole.ROLE_MODER.getFlag());
		}

		public void setOwner(boolean value) {
			roleBits = value
				? (roleBits | ContactRole.ROLE_OWNER.getFlag())
				: (roleBits & ~ContactRole.ROLE_OWNER.getFlag());
		}

		public void setTrusted(boolean value) {
			roleBits = value
				? (roleBits | ContactRole.ROLE_TRUST.getFlag())
				: (roleBits & ~ContactRole.ROLE_TRUST.getFlag());
		}
	}

	// ====================================================
	// Members
	// ====================================================

	// Parameters available before starting.
	private final String channelName;
	private final List<String> usernames;

	// Output.
	private List<ChannelUserInfo> users;

	// State.
	private boolean usersReceived;

	// ====================================================
	// Constructor
	// ====================================================

	public ChannelUserDetailsRequest(
		NetworkCoreEnvironment ce,
		String channel,
		String username) {
		super(ce);
		channelName = channel;
		// Sends a single name. buildBody leaves out empty names.
		usernames = new ArrayList<String>();
		usernames.add(username);
		Endpoint ep = ce.getCurrentSupernode();
		if (ep != null) {
			// Without a server endpoint no attempt is queued. The endpoint is copied before use.
			Attempt firstTask = new Attempt(new Endpoint(ep));
			attempts.add(firstTask);
		}
	}

	// ====================================================
	// Public members
	// ====================================================

	// Gets this member.
	public ChannelUserInfo findUser(String name) {
		// Returns null until a users array has been parsed.
		if ((name == null) || (users == null)) {
			return null;
		}
		return CollectionUtils.findSorted(
			ChannelUserInfo.getComparator(),
			users,
			name);
	}

	// Gets all parsed members.
	public List<ChannelUserInfo> getUsers() {
		return users;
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
		// Marks the request failed before the base class handles the read error.
		failed = true;
		super.onReadError(attempt);
	}

	@Override
	public byte[] buildPacket(final NetworkDialogueBase.Attempt attempt) {
		Connection connection = attempt.connection;
		if (connection == null) {
			LogHelper.logError("Can't get channel admin user details (can't create connection)");
			return null;
		}
		byte[] b = buildBody(channelName, usernames);
		// TLS endpoints rely on the session key alone. Other endpoints need the server's public
		// key, and without it no packet is built.
		if (environment.getSupernodes().isTlsEnabled()) {
			return ProtocolMessages.buildPacket(
				true,
				b,
				username,
				connection.getAddress(),
				connection.getLocalHost(),
				authToken,
				null,
				null,
				null,
				null,
				null,
				false,
				environment.getKeyPair());
		}
		RsaKeyPublic key = environment.getSupernodes().getPublicKey();
		if (key == null) {
			LogHelper.logError("Can't get channel admin user details (can't encrypt data)");
			return null;
		}
		return ProtocolMessages.buildPacket(
			true,
			b,
			username,
			connection.getAddress(),
			connection.getLocalHost(),
			authToken,
			null,
			null,
			null,
			null,
			key,
			false,
			environment.getKeyPair());
	}

	@Override
	public Connection createConnection(final NetworkDialogueBase.Attempt attempt) {
		return new TcpConnection();
	}

	@Override
	public void onParsed(final NetworkDialogueBase.Attempt attempt) {
		// Set first, so every outcome below ends the dialogue.
		done = true;

		String err = null;
		ProtocolParser parser = attempt.parser;
		// Success needs result code 0, an empty "error" and a "users" array. Entries without a
		// name are skipped, and the rest are inserted in sorted order.
		if ((parser != null) && (parser.getType() == 0)) {
			try {
				JSONObject json = new JSONObject(StringUtils.nullToEmpty(StringUtils.decodeUtf8(parser.getBodyBytes())));
				err = json.optString("error", "");
				if (err.length() == 0) {
					JSONArray usersArray = json.optJSONArray("users");
					if (usersArray != null) {
						usersReceived = true;
						users = new ArrayList<ChannelUserDetailsRequest.ChannelUserInfo>();
						for (int i = 0; i < usersArray.length(); i++) {
							ChannelUserInfo cui = ChannelUserInfo.parse(usersArray.optJSONObject(i));
							if (cui != null) {
								CollectionUtils.addSorted(ChannelUserInfo.getComparator(), users, cui);
							}
						}
						// Returning here skips the error log below.
						return;
					} else {
						err = "invalid response";
					}
				}
			} catch (Throwable unused) {
				err = "can't parse response";
			}
		}

		// err stays null when there is no parser or the result code is nonzero.
		LogHelper.logError("Failed to get blocked users for " + channelName
			+ " (" + err + ")");
	}

	@Override
	public void onSendFailed(final NetworkDialogueBase.Attempt attempt) {
		super.onSendFailed(attempt);
		failed = true;
	}

	// ====================================================
	// Internal members
	// ====================================================

	private static byte[] buildBody(String channel, List<String> usernames) {
		// Example body: {"command":"channel_user_details","name":"ch","username":["a","b"]}. A
		// comma is written only between names that are actually added.
		StringBuffer b = new StringBuffer();
		b.append("{\"command\":\"channel_user_details\",\"name\":");
		b.append(JSONObject.quote(channel));
		b.append(",\"username\":[");
		int c = 0;
		if (usernames != null) {
			for (int i = 0; i < usernames.size(); i++) {
				String name = usernames.get(i);
				if (name.length() > 0) {
					if (c > 0) {
						b.append(",");
					}
					b.append(JSONObject.quote(name));
					c++;
				}
			}
		}
		b.append("]}");
		return StringHelper.getBytes(b.toString());
	}
}
