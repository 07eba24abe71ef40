/*
 * Fetches one page of a user list (blocked, muted, trusted or a channel's alert subscribers) from
 * the server and parses it into UserListEntry items. The constructor queues at most one attempt,
 * and createConnection and buildPacket pick the transport and encryption by list type.
 * buildRequestJson encodes the command, name, paging and filter. onParsed reads the count and
 * array fields that match the list type, drops expired entries, and fills users and totalCount,
 * which the getters expose once isSuccessful turns true.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.Supernodes;
import com.seldezo.network.TcpConnection;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListRequest extends NetworkDialogueBase {

	private final int listType;
	private final String name;
	private final int offset;
	private final int limit;
	private final String filter;

	private boolean loaded;
	private List<UserListEntry> users;
	/**
	 * After a parse this is the reply's count minus expired entries, raised to the users size if
	 * it falls below it. It is -1 when the reply lacked the count.
	 */
	private int totalCount;

	public UserListRequest(NetworkCoreEnvironment env, int listType, String name, int offset, int limit, String filter) {
		super(env);

		this.listType = listType;
		this.name = name;
		this.offset = offset;
		this.limit = limit;
		this.filter = filter;

		// Alert subscriber lists use an attempt with no endpoint. Other types copy the current
		// supernode, and nothing is queued when there is none.
		if (listType == UserListType.TYPE_ALERT_SUBSCRIBERS) {
			attempts.add(new Attempt());
		} else {
			Endpoint endpoint = env.getCurrentSupernode();
			if (endpoint != null) {
				attempts.add(new Attempt(new Endpoint(endpoint)));
			}
		}
	}

	@Override
	public int getRetryDelay() {
		return 5000;
	}

	@Override
	public Connection createConnection(Attempt task) {
		// Passes 0 to createMessage for alert subscribers; every other type uses a direct TCP
		// connection.
		if (listType == UserListType.TYPE_ALERT_SUBSCRIBERS) {
			return createMessage(0);
		}
		return new TcpConnection();
	}

	@Override
	public byte[] buildPacket(Attempt task) {
		Connection c = task.connection;
		if (c == null) {
			setError("can't connect");
		} else {
			// The first builder argument is false for alert subscribers and true for the other
			// types. With TLS enabled the plain message builder is used with no key; otherwise the
			// request is packed with the supernodes' public key and fails when that key is
			// unknown.
			if (listType == UserListType.TYPE_ALERT_SUBSCRIBERS) {
				Supernodes s = environment.getSupernodes();
				if (s.isTlsEnabled()) {
					return ProtocolMessages.buildMessage(
							false,
							buildRequestJson(listType, name, offset, limit, filter),
							username,
							c.getAddress(),
							c.getLocalHost(),
							authToken,
							null,
							null,
							null,
							null,
							null,
							true,
							environment.getKeyPair());
				}

				RsaKeyPublic publicKey = s.getPublicKey();
				if (publicKey != null) {
					return ProtocolMessages.buildPacket(
							false,
							buildRequestJson(listType, name, offset, limit, filter),
							username,
							c.getAddress(),
							c.getLocalHost(),
							authToken,
							null,
							null,
							null,
							null,
							publicKey,
							true,
							environment.getKeyPair());
				}

				setError("public key is unknown");
			} else {
				if (environment.getSupernodes().isTlsEnabled()) {
					return ProtocolMessages.buildMessage(
							true,
							buildRequestJson(listType, name, offset, limit, filter),
							username,
							c.getAddress(),
							c.getLocalHost(),
							authToken,
							null,
							null,
							null,
							null,
							null,
							true,
							environment.getKeyPair());
				}

				RsaKeyPublic publicKey = environment.getSupernodes().getPublicKey();
				if (publicKey != null) {
					return ProtocolMessages.buildPacket(
							true,
							buildRequestJson(listType, name, offset, limit, filter),
							username,
							c.getAddress(),
							c.getLocalHost(),
							authToken,
							null,
							null,
							null,
							null,
							publicKey,
							true,
							environment.getKeyPair());
				}

				setError("public key is unknown");
			}
		}

		// Makes sure every null return carries a reason.
		if (errorMessage == null) {
			setError("unknown error");
		}
		return null;
	}

	@Override
	public void onParsed(Attempt task) {
		// Set before anything else, so every outcome ends the request. A missing parser or a reply
		// not of type 0 leaves loaded false and sets no error message.
		done = true;
		ProtocolParser p = task.parser;
		if (p != null && p.getType() == 0) {
			try {
				String json = StringUtils.decodeUtf8(p.getBodyBytes());
				JSONObject o = new JSONObject(json);
				String error = o.optString("error", "");
				if (error.length() != 0) {
					setError(error);
					return;
				}

				JSONArray ja = null;
				// -1 marks a missing count. Moderators and administrators have no case here, so
				// they always end as invalid response.
				totalCount = -1;
				switch (listType) {
				case UserListType.TYPE_ALERT_SUBSCRIBERS:
					totalCount = o.optInt("total", -1);
					ja = o.optJSONArray("users");
					break;
				case UserListType.TYPE_BLOCKED:
					totalCount = o.optInt("users_blocked", -1);
					ja = o.optJSONArray("blocked");
					break;
				case UserListType.TYPE_MUTED:
					totalCount = o.optInt("users_muted", -1);
					ja = o.optJSONArray("muted");
					break;
				case UserListType.TYPE_TRUSTED:
					totalCount = o.optInt("trusted_users", -1);
					ja = o.optJSONArray("trusted");
					break;
				}
				if ((totalCount < 0) || (ja == null)) {
					setError("invalid response");
					return;
				}
				long now = ServerClock.getLocalTime();
				users = new ArrayList<UserListEntry>();
				for (int i = 0; i < ja.length(); i++) {
					UserListEntry u = UserListEntry.parse(ja.opt(i), listType);
					if (u != null) {
						long deadline = u.getDeadline();
						// A deadline of 0 means no expiry. An entry whose deadline is already past
						// is skipped and taken off the server's count.
						if ((deadline >= 1L) && (deadline < now)) {
							// Mute or block has expired
							totalCount--;
							continue;
						}
						users.add(u);
					}
				}
				loaded = true;

				// This scenario can happen when server reported total users count and then we filtered
				// few of them (e.g. by mute deadline). If totalCount less than list count then drop
				// totalCount to avoid inconsistent situation like 1-7 of 5
				if (users.size() > totalCount) {
					// For example, a total of 5 with 7 entries, one of them expired, gives
					// totalCount 4 and 6 users, so totalCount becomes 6.
					totalCount = users.size();
				}
			} catch (Throwable ex) {
				// Any exception while parsing, including a JSONException, leaves loaded false.
				setError("can't parse response");
			}
		}
	}

	@Override
	public void onReadError(Attempt task) {
		setError("read error");
		// setError only stores the message, so failed is set here explicitly.
		failed = true;
		super.onReadError(task);
	}

	@Override
	public boolean isSuccessful() {
		return loaded;
	}

	@Override
	public void onSendFailed(Attempt task) {
		super.onSendFailed(task);
		setError("send error");
		failed = true;
	}

	/**
	 * Only stores the message; failed is set separately by the transport error handlers.
	 */
	public void setError(String error) {
		this.errorMessage = error;
	}

	/**
	 * Moderators and administrators get an empty command value. offset and limit are sent only
	 * when positive, and a non-empty filter also adds f set to 1. For example, muted with name
	 * chan, offset 20 and limit 0 gives {"command":"get_muted_ex","name":"chan","offset":20}.
	 */
	private static byte[] buildRequestJson(int listType, String name, int offset, int limit, String filter) {
		StringBuffer json = new StringBuffer();
		json.append("{\"command\":\"");
		switch (listType) {
		case UserListType.TYPE_ALERT_SUBSCRIBERS:
			json.append("get_channel_alert_subscribers");
			break;
		case UserListType.TYPE_BLOCKED:
			json.append("get_blocked_ex");
			break;
		case UserListType.TYPE_MUTED:
			json.append("get_muted_ex");
			break;
		case UserListType.TYPE_TRUSTED:
			json.append("get_trusted_ex");
			break;
		}
		json.append("\",\"name\":").append(JSONObject.quote(name));
		if (offset > 0) {
			json.append(",\"offset\":").append(offset);
		}
		if (limit > 0) {
			json.append(",\"limit\":").append(limit);
		}
		if (!ImageUtils.isNullOrEmpty(filter)) {
			json.append(",\"filter\":").append(JSONObject.quote(filter));
			json.append(",\"f\":1");
		}
		json.append("}");
		String s = json.toString();
		return StringHelper.getBytes(s);
	}

	/**
	 * Returns 0 until a reply has been parsed.
	 */
	public int getUserCount() {
		List<UserListEntry> users = this.users;
		return (users != null) ? users.size() : 0;
	}

	public String getFilter() {
		return filter;
	}

	public int getOffset() {
		return offset;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns null until a reply has been parsed, and the live list after that.
	 */
	public List<UserListEntry> getUsers() {
		return users;
	}

	/**
	 * Numeric list-type codes shared by the request builder, the reply parser and typeName.
	 */
	public static class UserListType {

		public static final int TYPE_BLOCKED = 1;
		public static final int TYPE_TRUSTED = 2;
		public static final int TYPE_MODERATORS = 3;
		public static final int TYPE_ADMINISTRATORS = 4;
		public static final int TYPE_MUTED = 5;
		public static final int TYPE_ALERT_SUBSCRIBERS = 6;
		
		/**
		 * Codes not listed here map to unknown.
		 */
		public static String typeName(int listType) {
			switch (listType) {
			case TYPE_BLOCKED:
				return "blocked";
			case TYPE_TRUSTED:
				return "trusted";
			case TYPE_MODERATORS:
				return "moderators";
			case TYPE_ADMINISTRATORS:
				return "administrators";
			case TYPE_MUTED:
				return "muted";
			case TYPE_ALERT_SUBSCRIBERS:
				return "alert subscribers";
			}
			return "unknown";
		}
	}

	/**
	 * One user from a list reply. For alert subscribers, level and rank are set and time and
	 * deadline are 0. For the other types, message, time and deadline are set and level and rank
	 * are 0.
	 */
	public static class UserListEntry {
		private final String name;
		private String message;
		private long time;
		private long deadline;
		private int level;
		private int rank;

		public UserListEntry(String name) {
			this.name = name;
		}

		public UserListEntry(String name, String message, long time, long deadline, int level, int rank) {
			this.name = name;
			this.message = message;
			this.time = time;
			this.deadline = deadline;
			this.level = level;
			this.rank = rank;
		}

		/**
		 * Accepts either a JSON object with the key n or a bare name string. Anything else, or an
		 * empty name, gives null, and onParsed skips it.
		 */
		public static UserListEntry parse(Object value, int listType) {
			if (value instanceof JSONObject) {
				JSONObject o = (JSONObject)value;
				String name = o.optString("n");
				if (ImageUtils.isNullOrEmpty(name)) {
					return null;
				}
				if (listType == UserListType.TYPE_ALERT_SUBSCRIBERS) {
					// Here the key r is the rank, but for the other list types it is the deadline.
					int level = o.optInt("l");
					int rank = o.optInt("r");
					return new UserListEntry(name, null, 0L, 0L, level, rank);
				}
				String message = o.optString("m");
				// Seconds in the reply become milliseconds, so a t of 90 becomes 90000; a missing
				// value gives 0.
				long time = o.optLong("t") * 1000L;
				long deadline = o.optLong("r") * 1000L;
				return new UserListEntry(name, message, time, deadline, 0, 0);
			}

			// A plain string gives a name-only entry with no deadline.
			if (value instanceof String) {
				String name = (String)value;
				if (ImageUtils.isNullOrEmpty(name)) {
					return null;
				}
				return new UserListEntry(name, null, 0L, 0L, 0, 0);
			}

			return null;
		}

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}

		public long getDeadline() {
			return deadline;
		}

		public int getRank() {
			return rank;
		}

		public long getTime() {
			return time;
		}

		public String getMessage() {
			return message;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}
	}
}
