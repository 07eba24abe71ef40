package com.seldezo.network;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.Accounts;
import com.seldezo.client.accounts.HashUtils;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.ContactListImpl;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.events.ContactsSnapshotEvent;
import com.seldezo.client.core.events.NetworksException;
import com.seldezo.client.core.login.LoginState;
import com.seldezo.config.LoginServersConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.core.ConnectMode;
import com.seldezo.core.Customization;
import com.seldezo.core.Endpoint;
import com.seldezo.core.EventBusListener;
import com.seldezo.core.Logger;
import com.seldezo.core.login.LoginResponse;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.platform.DefaultCustomization;
import com.seldezo.platform.TcpSocket;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.util.StringUtils;
import com.seldezo.util.TriggerQueue;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.SyncHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import dagger.Lazy;

/**
 * The client's connection to the login server: one TCP session (TLS when enabled) that carries
 * "LT" framed JSON commands (ProtocolMessages) and reads each reply with PacketParser. The session
 * signs in with logon_init then logon, keeps what the server answered in a LoginState, and serves
 * the channel, contact list and account commands of protocol version 1 on the same session.
 */
public class NetworkRouter implements LoginServerConnector {

	private static final int READ_TIMEOUT = 20000;

	private final Logger logger;
	private final Lazy<NetworkCoreEnvironment> environment;
	private final Lazy<Accounts> accounts;
	private final Lazy<FavoritesStore> favorites;
	private final UserCategorizationFlow userCategorization;
	private final Provider<ProtocolParser> parserProvider;

	private final Object lock = new Object();
	private LoginState session;
	private Account cachedAccount;
	private EventBusListener delegate;
	private int protocolVersion = 1;
	private boolean tls;
	private int sequence;

	public NetworkRouter(Logger logger, Lazy<NetworkCoreEnvironment> environment, Lazy<Accounts> accounts,
			Lazy<FavoritesStore> favorites, UserCategorizationFlow userCategorization,
			Provider<ProtocolParser> parserProvider) {
		this.logger = logger;
		this.environment = environment;
		this.accounts = accounts;
		this.favorites = favorites;
		this.userCategorization = userCategorization;
		this.parserProvider = parserProvider;
	}

	@Override
	public int getProtocolVersion() {
		return protocolVersion;
	}

	@Override
	public Endpoint getSupernode() {
		LoginState s = session;
		if (s == null) {
			return null;
		}
		JSONArray nodes = s.getResponse().optJSONArray("supernodes");
		String host = (nodes != null && nodes.length() > 0) ? nodes.optString(0, "") : s.getHost();
		// Marked for TLS (and its host name) as the session is, like Supernodes.getActiveAddress.
		Endpoint endpoint = new Endpoint(new Endpoint(StringUtils.nullToEmpty(host)), s.isTls(), DefaultCustomization.getTlsHost());
		return endpoint.isValid() ? endpoint : null;
	}

	@Override
	public RsaKeyPublic getPublicKey() {
		LoginState s = session;
		return s != null ? s.getPublicKey() : null;
	}

	@Override
	public boolean isConnected() {
		LoginState s = session;
		return s != null && s.getSocket().isConnected();
	}

	@Override
	public boolean isSignedIn() {
		LoginState s = session;
		return s != null && s.isLoggedOn();
	}

	@Override
	public boolean isSecure() {
		LoginState s = session;
		return s != null ? s.isTls() : tls;
	}

	@Override
	public void setTls(boolean tls) {
		synchronized (lock) {
			this.tls = tls;
			// The next sign-in opens a new session with the new setting.
			close();
		}
	}

	@Override
	public boolean hasCachedLogin() {
		return cachedAccount != null;
	}

	@Override
	public void skip(Account account) {
		cachedAccount = account;
	}

	@Override
	public void setDelegate(EventBusListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public LoginResult signIn(Account account, String deviceInfo, String loginToken, String deviceId, TriggerQueue cancel,
			ConnectMode signInType, Customization customization, LoginServersConfig loginServersConfig) throws NetworkException {
		synchronized (lock) {
			close();
			List<Endpoint> servers = new ArrayList<>();
			Endpoint[] configured = (loginServersConfig != null) ? loginServersConfig.getLoginServers() : null;
			if (configured == null && customization != null) {
				configured = customization.getLoginServers();
			}
			if (configured != null) {
				servers.addAll(Arrays.asList(configured));
			}
			if (servers.isEmpty()) {
				throw new NetworkException(6, "no login servers", false, null);
			}
			SocketTcp socket = new TcpSocket();
			socket.setTimeout(READ_TIMEOUT);
			Runnable onCancel = socket::close;
			if (cancel != null) {
				cancel.add(onCancel);
			}
			try {
				if (!socket.connectToAny(servers, !tls) || (cancel != null && cancel.isTriggered())) {
					socket.close();
					throw new NetworkException(1, "can't connect to login server", false, null);
				}
				LoginState state = new LoginState(socket, socket.getTargetAddress(), account, null);
				JSONObject init = exchange(state, new JSONObject().put(ProtocolMessages.COMMAND, ProtocolMessages.LOGON_INIT));
				state.applyResponse(init);
				JSONObject logon = new JSONObject()
						.put(ProtocolMessages.COMMAND, ProtocolMessages.LOGON)
						.put(ProtocolMessages.USERNAME, StringUtils.nullToEmpty(account.getDisplayLabel()))
						.put("passhash", StringUtils.nullToEmpty(account.getLoginToken()))
						.put(ProtocolMessages.NETWORK, StringUtils.nullToEmpty(account.getPhone()))
						.put("did", StringUtils.nullToEmpty(deviceId))
						.put("device", StringUtils.nullToEmpty(deviceInfo));
				// An SSO account signs in with the token its identity provider issued (kept on the
				// account), unless the caller hands a token of its own.
				String auth = !StringUtils.isNullOrEmpty(loginToken) ? loginToken
						: (account.isSsoEnabled() ? account.getNickname() : null);
				if (!StringUtils.isNullOrEmpty(auth)) {
					logon.put("auth", auth);
				}
				JSONObject reply = exchange(state, logon);
				state.applyResponse(reply);
				if (!StringUtils.isNullOrEmpty(state.getError())) {
					socket.close();
					throw logonError(reply, state.getError());
				}
				state.setLoggedOn(true);
				session = state;
				protocolVersion = state.getProtocolVersion();
				cachedAccount = null;
				// A server that uses auth tokens hands the session one: the account keeps it as withAuthToken does
				// (getNickname), and requests carry it (NetworkCoreEnvironment.getAuthToken).
				if (state.isUseAuthTokens()) {
					account.setEnabled(true);
					account.setDisplayName(reply.optString("auth", state.getLogonCookie()));
				}
				List<Endpoint> supernodes = endpoints(reply.optJSONArray("supernodes"));
				if (!supernodes.isEmpty()) {
					account.setChannels(supernodes);
				}
				postContacts(reply, false);
				LoginResponse response = reply.has("timestampMs") ? new LoginResponse(reply) : null;
				logger.info("Signed in to login server " + state.getAddress());
				return new LoginResult(account, state.getAddress(), response);
			} catch (NetworkException e) {
				socket.close();
				throw e;
			} catch (Exception e) {
				socket.close();
				throw new NetworkException(2, e.getMessage(), false, null);
			} finally {
				if (cancel != null) {
					cancel.remove(onCancel);
				}
			}
		}
	}

	@Override
	public Account signUp(String username, String password, String email, String phone, String deviceId, String language,
			Customization customization) throws NetworkException {
		Endpoint[] configured = environment.get().getConfig().getLoginServers();
		if ((configured == null || configured.length == 0) && customization != null) {
			configured = customization.getLoginServers();
		}
		Account account = accounts.get().createAccount(username, HashUtils.hashPassword(password), "", customization);
		SocketTcp socket = new TcpSocket();
		socket.setTimeout(READ_TIMEOUT);
		try {
			if (configured == null || !socket.connectToAny(Arrays.asList(configured), !tls)) {
				throw new NetworkException(1, "can't connect to login server", false, null);
			}
			LoginState state = new LoginState(socket, socket.getTargetAddress(), account, null);
			state.applyResponse(exchange(state, new JSONObject().put(ProtocolMessages.COMMAND, ProtocolMessages.LOGON_INIT)));
			JSONObject cmd = new JSONObject().put(ProtocolMessages.COMMAND, ProtocolMessages.SIGNUP)
					.put(ProtocolMessages.USERNAME, username).put("password", password);
			put(cmd, "email", email);
			put(cmd, "phone", phone);
			put(cmd, "did", deviceId);
			put(cmd, "lang", language);
			String error = exchange(state, cmd).optString(ProtocolMessages.ERROR, "");
			if (error.length() > 0) {
				throw new NetworkException(errorCode(error), error, true, error);
			}
			return account;
		} catch (NetworkException e) {
			throw e;
		} catch (Exception e) {
			throw new NetworkException(2, e.getMessage(), false, null);
		} finally {
			socket.close();
		}
	}

	@Override
	public RsaKeyPublic fetchPublicKey(Contact contact) {
		JSONObject reply = command(new JSONObject(), ProtocolMessages.GET_PUBLIC_KEY, "username", contact != null ? contact.getName() : null);
		if (reply != null && reply.optString(ProtocolMessages.ERROR, "").length() > 0) {
			logger.warn("No public key: " + reply.optString(ProtocolMessages.ERROR));
		}
		// The key's text goes into a key holder (verifyString restores it); a reply without a usable key gives null.
		RsaKeyPublic key = environment.get().getCrypto().getPublicKey();
		return (reply != null && key.verifyString(reply.optString(ProtocolMessages.PUBLIC_KEY, ""))) ? key : null;
	}

	@Override
	public int addChannel(Account account, String name, String password, ChannelType type, String description,
			SyncHolder<Long> timestamp) {
		JSONObject cmd = new JSONObject();
		put(cmd, ProtocolMessages.NAME, name);
		put(cmd, "password", password);
		put(cmd, "description", description);
		if (type != null) {
			put(cmd, "type", type.getKey());
		}
		return channelResult(command(cmd, ProtocolMessages.CHANNEL_CREATE, null, null), timestamp);
	}

	/**
	 * -1 for a created channel (its contact list timestamp goes to the holder), 1 without a reply,
	 * else the code of the server's error.
	 */
	private static int channelResult(JSONObject reply, SyncHolder<Long> timestamp) {
		if (reply == null) {
			return 1;
		}
		String error = reply.optString(ProtocolMessages.ERROR, "");
		if (error.length() > 0) {
			return errorCode(error);
		}
		if (timestamp != null && reply.has("timestamp")) {
			timestamp.getAndSet(reply.optLong("timestamp"));
		}
		return -1;
	}

	@Override
	public int addChannel(Account account, String name, String channelId, ChannelType type, boolean isListed,
			boolean isLocked, String passwordHash) {
		JSONObject cmd = new JSONObject();
		put(cmd, ProtocolMessages.NAME, name);
		put(cmd, "id", channelId);
		put(cmd, "passhash", passwordHash);
		if (type != null) {
			put(cmd, "type", type.getKey());
		}
		try {
			cmd.put("listed", isListed).put("locked", isLocked);
		} catch (Exception ignored) {
		}
		return channelResult(command(cmd, ProtocolMessages.CHANNEL_CREATE, null, null), null);
	}

	@Override
	public void initChannel(Account account, Channel channel) {
		JSONObject reply = command(new JSONObject(), ProtocolMessages.GET_CHANNEL_INFO, ProtocolMessages.NAME, channel.getName());
		if (reply != null && reply.optString(ProtocolMessages.ERROR, "").length() == 0) {
			channel.setSubscriberCount(reply.optInt("users_count", channel.getUsersCount()));
		}
	}

	@Override
	public LookupStatus sendSubscribeRequest(Account account, String channelName) {
		JSONObject reply = command(new JSONObject(java.util.Collections.singletonMap("channels", new JSONArray().put(channelName))), ProtocolMessages.SUBSCRIBE, null, null);
		if (reply == null) {
			return LookupStatus.ErrorUnknown;
		}
		String error = reply.optString(ProtocolMessages.ERROR, "");
		if (error.length() == 0) {
			return LookupStatus.Success;
		}
		return error.contains("not found") || error.contains("does not exist") ? LookupStatus.ErrorDoesNotExist : LookupStatus.ErrorUnknown;
	}

	@Override
	public boolean removeChannel(Account account, String name) {
		JSONObject reply = command(new JSONObject(), ProtocolMessages.REMOVE_CHANNEL, ProtocolMessages.NAME, name);
		return reply != null && reply.optString(ProtocolMessages.ERROR, "").length() == 0;
	}

	@Override
	public void connect(Account account, Channel channel) {
		JSONObject cmd = new JSONObject();
		put(cmd, ProtocolMessages.NAME, channel.getName());
		put(cmd, "passhash", channel.getPasswordHash());
		JSONObject reply = command(cmd, "channel_connect", null, null);
		if (reply == null || reply.optString(ProtocolMessages.ERROR, "").length() > 0) {
			logger.warn("Can't connect channel " + channel.getName());
		}
	}

	@Override
	public void requestContacts(Account account, boolean getUsers, boolean getAdhocs) {
		JSONObject reply = command(new JSONObject(), ProtocolMessages.GET_BUDDY_LIST, null, null);
		if (reply != null && reply.optString(ProtocolMessages.ERROR, "").length() == 0) {
			JSONObject contacts = getUsers ? reply : null;
			JSONObject adhocs = getAdhocs ? reply : null;
			EventBusListener d = delegate;
			if (d != null) {
				d.onEvent(new ContactsSnapshotEvent(contacts, adhocs));
			}
		}
	}

	@Override
	public boolean isUsernameValid(String username) {
		if (StringUtils.isNullOrEmpty(username) || username.trim().length() != username.length()) {
			return false;
		}
		for (int i = 0; i < username.length(); i++) {
			char c = username.charAt(i);
			if (Character.isISOControl(c) || c == '"' || c == '\\' || c == '/' || c == ':') {
				return false;
			}
		}
		return true;
	}

	@Override
	public List<User> searchUsers(Account account, String query) {
		return findUsers(ProtocolMessages.FIND_USERNAME, "username", query);
	}

	@Override
	public List<User> searchUsersFallback(Account account, String query) {
		return findUsers(ProtocolMessages.FIND_USERNAME, "query", query);
	}

	@Override
	public void verifyPassword(String password, Account account) throws NetworkException {
		JSONObject cmd = new JSONObject();
		put(cmd, "old_password", password);
		put(cmd, "password", password);
		JSONObject reply = command(cmd, ProtocolMessages.SET_PASSWORD, null, null);
		if (reply == null) {
			throw new NetworkException(1, "no response", false, null);
		}
		String error = reply.optString(ProtocolMessages.ERROR, "");
		if (error.length() > 0) {
			throw new NetworkException(errorCode(error), error, true, error);
		}
	}

	@Override
	public void syncBlockedContacts(Account account, ContactListImpl contacts) {
		List<String> names = contacts.getIgnoreList();
		JSONObject cmd = new JSONObject();
		try {
			cmd.put(ProtocolMessages.IGNORE_LIST, new JSONArray(names));
		} catch (Exception ignored) {
		}
		JSONObject reply = command(cmd, ProtocolMessages.SUBSCRIBE, null, null);
		if (reply != null && reply.optString(ProtocolMessages.ERROR, "").length() == 0) {
			contacts.finishBlocking(names, true, new ArrayList<>());
		}
	}

	@Override
	public void syncContacts(Account account, ContactListImpl contacts) {
		for (Contact c : contacts.getContacts()) {
			if (!(c instanceof BaseContact2) || !c.hasPendingAction()) {
				continue;
			}
			BaseContact2 contact = (BaseContact2) c;
			ChannelContact2 channel = (contact instanceof ChannelContact2) ? (ChannelContact2) contact : null;
			String property;
			Object value;
			if (contact.isPendingStateThree()) {
				property = "full_name";
				value = contact.getConversationName();
			} else if ((channel != null) && channel.isPendingStateFour()) {
				property = "images";
				value = channel.isImagesAllowed();
			} else if ((channel != null) && channel.isPendingStateFive()) {
				property = "allow_text_messages";
				value = channel.getAllowTextMessages();
			} else if ((channel != null) && channel.isPendingStateSix()) {
				property = "ignore_untrusted";
				value = channel.isIgnoreUntrusted();
			} else {
				continue;
			}
			JSONObject cmd = new JSONObject();
			try {
				cmd.put("name", contact.getName());
				cmd.put("item", (channel != null) ? "channel" : "user");
				cmd.put("value", new JSONObject().put(property, (value == null) ? JSONObject.NULL : value));
			} catch (Exception ignored) {
			}
			JSONObject reply = command(cmd, "edit_buddy_list", null, null);
			if (reply == null) {
				// Not sent: this and the later edits stay pending for the next sync.
				break;
			}
			boolean taken = reply.optString(ProtocolMessages.ERROR, "").length() == 0;
			if (contact.isPendingStateThree()) {
				contact.applyThreeAction(taken);
			} else if (contact.isPendingStateFour()) {
				contact.applyFourAction(taken);
			} else if (contact.isPendingStateFive()) {
				contact.applyFiveAction(taken);
			} else {
				contact.applySixAction(taken);
			}
		}
		contacts.save();
	}

	@Override
	public Account fetchAccount(String password, String oldPassword, String username, String appVersion) throws NetworkException {
		JSONObject cmd = new JSONObject();
		put(cmd, "old_password", oldPassword);
		put(cmd, "password", password);
		put(cmd, "version", appVersion);
		JSONObject reply = command(cmd, ProtocolMessages.SET_PASSWORD, ProtocolMessages.USERNAME, username);
		if (reply == null) {
			throw new NetworkException(1, "no response", false, null);
		}
		String error = reply.optString(ProtocolMessages.ERROR, "");
		if (error.length() > 0) {
			throw new NetworkException(errorCode(error), error, true, error);
		}
		return accounts.get().getLastAccount().withPassword(password);
	}

	private List<User> findUsers(String command, String key, String query) {
		List<User> users = new ArrayList<>();
		if (StringUtils.isNullOrEmpty(query)) {
			return users;
		}
		JSONObject reply = command(new JSONObject(), command, key, query);
		if (reply == null) {
			return users;
		}
		JSONArray found = reply.optJSONArray("users");
		if (found != null) {
			for (int i = 0; i < found.length(); i++) {
				JSONObject u = found.optJSONObject(i);
				String name = u != null ? u.optString(ProtocolMessages.NAME, "") : found.optString(i, "");
				if (name.length() > 0) {
					users.add(new UserContact(name, "", 2));
				}
			}
		} else if (reply.optString(ProtocolMessages.ERROR, "").length() == 0 && reply.has(ProtocolMessages.USERNAME)) {
			users.add(new UserContact(reply.optString(ProtocolMessages.USERNAME), "", 2));
		}
		return users;
	}

	private void postContacts(JSONObject reply, boolean regetting) {
		EventBusListener d = delegate;
		if (d != null && (reply.has("users") || reply.has("channels"))) {
			ContactsSnapshotEvent event = new ContactsSnapshotEvent(reply, reply);
			event.myChannels = reply.optJSONArray("channels");
			event.regetting = regetting;
			d.onEvent(event);
		}
	}

	/**
	 * Sends one command on the signed-in session; returns the server's reply, or null when there
	 * is no session or the exchange failed (the session is then closed).
	 */
	private JSONObject command(JSONObject cmd, String name, String key, String value) {
		synchronized (lock) {
			LoginState s = session;
			if (s == null) {
				logger.warn("Not signed in to login server, can't send " + name);
				return null;
			}
			try {
				cmd.put(ProtocolMessages.COMMAND, name);
				if (key != null) {
					cmd.put(key, StringUtils.nullToEmpty(value));
				}
				return exchange(s, cmd);
			} catch (Exception e) {
				logger.warn("Login server command " + name + " failed: " + e.getMessage());
				close();
				return null;
			}
		}
	}

	private JSONObject exchange(LoginState state, JSONObject cmd) throws Exception {
		byte[] body = StringUtils.toUtf8Bytes(cmd.toString());
		String username = StringUtils.nullToEmpty(state.getAccount().getName());
		byte[] packet = ProtocolMessages.buildPacket(false, body, username, null, Integer.toString(++sequence), false,
				null, null, null, null, null, null, null, false, null);
		SocketTcp socket = state.getSocket();
		if (packet == null || !socket.write(packet, 0, packet.length)) {
			throw new NetworkException(3, "failed to send", false, null);
		}
		ProtocolParser parser = parserProvider.get();
		if (!PacketParser.readPacket(socket, parser, READ_TIMEOUT, true, null, null, null) || parser.getType() != 0) {
			throw new NetworkException(4, "failed to read", false, null);
		}
		return new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
	}

	private void close() {
		LoginState s = session;
		session = null;
		if (s != null) {
			s.getSocket().close();
		}
	}

	private static List<Endpoint> endpoints(JSONArray list) {
		List<Endpoint> endpoints = new ArrayList<>();
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				Endpoint e = new Endpoint(list.optString(i, ""));
				if (e.isValid()) {
					endpoints.add(e);
				}
			}
		}
		return endpoints;
	}

	private static void put(JSONObject json, String key, String value) {
		if (!StringUtils.isNullOrEmpty(value)) {
			try {
				json.put(key, value);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * The sign-in error codes the client shows for the server's error texts.
	 */
	/**
	 * The sign-in error the logon reply carries: a list of networks to choose from (code 36), a
	 * two-factor sign-in with its token (code 47), and any configuration redirect.
	 */
	private static NetworkException logonError(JSONObject reply, String error) {
		JSONArray networks = reply.optJSONArray(ProtocolMessages.NETWORK);
		NetworkException e = (networks != null)
				? new NetworksException(JsonUtils.toStringList(networks, JsonUtils.FLAG_NON_EMPTY), error)
				: new NetworkException(errorCode(error), error, true, error);
		e.setConfigRedirectUrl(reply.optString(ProtocolMessages.REDIRECT_TO, null));
		if (ProtocolMessages.TWO_FA.equals(error)) {
			e.setTwoFactorToken(reply.optString(ProtocolMessages.TOKEN, null));
		}
		return e;
	}

	private static int errorCode(String error) {
		switch (error) {
			case ProtocolMessages.TWO_FA:
				return 47;
			case "invalid password":
				return 2;
			case "invalid username":
				return 1;
			case "wrong network":
				return 11;
			case "invalid credentials":
				return 2;
			default:
				return 2;
		}
	}
}
