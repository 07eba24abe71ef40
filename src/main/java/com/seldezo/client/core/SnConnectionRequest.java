/*
 * Opens a session with a supernode. It connects over a TCP pipe or a UDP message connection,
 * optionally fetches the supernode's public key, then sends a JSON subscribe payload with push,
 * device, timeout and location data. The reply gives the supernode name, session key, timing
 * values, packet size and endpoint list. skipVerify decides whether openConnection fetches
 * snPublicKey and whether buildPacket and onParsed need it. On TCP, a valid reply detaches the
 * socket for reuse through getSocket. setError keeps the first error code, and reportStats passes
 * sendData's start time and the reply's timestamps to ServerClock.
 */
package com.seldezo.client.core;

import com.seldezo.core.Endpoint;
import com.seldezo.core.ServiceLocator;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.network.Connection;
import com.seldezo.network.ConnectionAttemptResult;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.network.SocketTcp;
import com.seldezo.network.TcpConnection;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.platform.AesCipherKey;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnConnectionRequest extends NetworkDialogueBase
{
	public SnConnectionRequest(NetworkCoreEnvironment environment, List<Endpoint> initialLocations,
		String username, String authToken, List<Endpoint> sourceLocations, boolean skipVerify, boolean signKick, boolean encrypted)
	{
		// This form always uses TCP and honours the caller's encrypted and skipVerify flags.
		super(environment, true, LOG_PREFIX);
		useTcp = true;
		this.username = username;
		this.authToken = authToken;
		this.sourceLocations = sourceLocations;
		this.signKick = signKick;
		this.initialLocations = initialLocations;
		this.encrypted = encrypted;
		this.userId = environment.getAccount().getAccountId();
		this.skipVerify = skipVerify;

		boolean isPushFlow = ServiceLocator.getSettings().getBooleanSetting32().getValue();
		// The offline limit is taken from settings only when both flow settings are on; otherwise
		// it stays 0.
		if (isPushFlow && ServiceLocator.getSettings().getSmartModeFlow().getValue())
		{
			this.offlineLimit = ServiceLocator.getSettings().getIntSetting15().getValue();
		}

		// No attempt is added for a null or empty list, so there is nothing to connect to.
		if ((initialLocations != null) && !initialLocations.isEmpty())
		{
			Attempt task = new Attempt(initialLocations, encrypted);
			attempts.add(task);
		}
	}

	public SnConnectionRequest(NetworkCoreEnvironment environment, String username, String authToken, List<Endpoint> sourceLocations, boolean signKick)
	{
		super(environment);
		this.username = username;
		this.authToken = authToken;
		this.sourceLocations = sourceLocations;
		this.signKick = signKick;
		this.userId = environment.getAccount().getAccountId();
		Attempt task = new Attempt();
		attempts.add(task);
		// This form uses UDP, because useTcp keeps its default false. Verification is skipped
		// exactly when TLS is on.
		skipVerify = environment.getSupernodes().isTlsEnabled();
		encrypted = false;
	}

	public SnConnectionRequest(NetworkCoreEnvironment environment, String username, String authToken, List<Endpoint> sourceLocations, boolean notifyEnabled, boolean signKick)
	{
		this(environment, username, authToken, sourceLocations, signKick);
		this.notifyEnabled = notifyEnabled;
	}

	public long getKey()
	{
		// Returns the reply's receive_ts value, which reportStats passes on.
		return receiveTs;
	}

	public long getMaxDelayMs()
	{
		// Returns the reply's response_ts value, which reportStats passes on.
		return responseTs;
	}

	public long getTimestampMs()
	{
		return timestampMs;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public long getSessionFlags()
	{
		return sessionFlags;
	}

	public RsaKeyPublic getSnPublicKey()
	{
		return snPublicKey;
	}

	public String getSn()
	{
		return sn;
	}

	public SocketTcp getSocket()
	{
		return socket;
	}

	public int getMaxPacketSize()
	{
		return maxPacketSize;
	}

	public boolean getServerKick()
	{
		return serverKick;
	}

	@Override
	public Connection openConnection(Attempt task)
	{
		Connection connection = super.openConnection(task);
		// The attempt's stats are kept even when opening failed.
		lastConnection = task.stats;
		if ((connection != null) && !skipVerify)
		{
			// get SN public key
			LoginServerConnector loginServer = environment.getLoginServerConnector();
			Endpoint sourceLocation = connection.getPrimarySupernode();
			if (sourceLocation != null)
			{
				// Runs a public-key request synchronously against the connection's primary
				// supernode, through the login server's supernode, before any packet is built.
				PublicKeyRequest request = new PublicKeyRequest(environment, sourceLocation, loginServer.getSupernode());
				request.run();
				snPublicKey = request.getPublicKey();
			}
			else
			{
				snPublicKey = null;
			}

			if (snPublicKey == null)
			{
				// Code 11 marks a missing key; the connection is closed but still returned.
				setError("can't get sn public key", 11);
				connection.closeConnection();
			}
		}
		return connection;
	}

	@Override
	public Connection createConnection(Attempt task)
	{
		if (useTcp)
		{
			environment.getLogger().logInfo("(SN) Creating TCP Pipe connection");
			// Wraps any socket kept from an earlier reply; on first use this field may be null.
			pipeConnection = new TcpConnection(socket) {
				@Override
				public int connectList(List<Endpoint> location, boolean forceTls)
				{
					// The forceTls argument is ignored and the request's own encrypted flag is
					// used instead.
					int res = super.connectList(location, encrypted);
					environment.getLogger().logInfo("(SN) Connection result " + res);
					if ((res != 0) && (location != null) && isEncrypted())
					{
						// Sets the code directly, not through setError, so failed is not set here.
						// Later setError calls then keep their message out, because errorCode is
						// no longer -1.
						errorCode = 35;
					}
					return res;
				}
			};
			// The pipe connects when the dialogue opens it (openConnection), to the task's locations.
			return pipeConnection;
		}

		environment.getLogger().logInfo("(SN) Creating UDP connection");
		return createMessage(0);
	}

	@Override
	public byte[] buildPacket(Attempt task)
	{
		Connection connection = task.connection;
		if (connection == null)
		{
			setError("can't create connection", -1);
			return null;
		}
		if (skipVerify)
		{
			// With verification skipped, the packet carries no supernode key; otherwise
			// snPublicKey from openConnection is required.
			return ProtocolMessages.buildPacket(false, buildPushPayload(sourceLocations), username, connection.getAddress(), connection.getLocalHost(), true, authToken,
					null, null, null, null, null, null, false, environment.getKeyPair());
		}
		if (snPublicKey != null)
		{
			return ProtocolMessages.buildPacket(false, buildPushPayload(sourceLocations), username, connection.getAddress(), connection.getLocalHost(), true, authToken,
					null, null, null, null, snPublicKey, null, false, environment.getKeyPair());
		}
		setError("can't encrypt data", -1);
		return null;
	}

	@Override
	public int getRetryDelay()
	{
		return 10000;
	}

	@Override
	public void cancel()
	{
		super.cancel();
		environment.getLogger().logInfo("(SN) Cancelling connection");
		if (pipeConnection != null)
		{
			// Also closes the TCP pipe so a blocked connect or read does not outlive the cancel.
			pipeConnection.closeConnection();
		}
	}

	@Override
	public void onConnectError(Attempt task)
	{
		super.onConnectError(task);
		String err = task.errorReason;
		if (err == null)
		{
			err = "can't connect";
		}
		// Uses the attempt's own reason when it has one; the -1 maps to code 10.
		setError(err, -1);
	}

	@Override
	public void onParsed(Attempt task)
	{
		ProtocolParser parser = task.parser;
		if ((parser == null) || (parser.getType() != 0))
		{
			setError("unrecognized response", -1);
			return;
		}
		JSONObject msg = null;
		String caption = null;
		try
		{
			msg = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			caption = ImageUtils.emptyToNull(msg.optString("error", ""));
		}
		catch (Throwable e)
		{
			// The exception's class name stands in for the error text, but msg stays null, so the
			// bad-response branch below wins.
			caption = e.getClass().getName();
		}
		if (msg == null)
		{
			setError("bad response", -1);
			return;
		}
		if (caption != null)
		{
			setError(caption, -1);
			return;
		}

		sn = parser.getUserName();
		// This check and the signature check below mark failure but do not return, so the
		// remaining fields are still read and done may still be set.
		if ((sn == null) || (sn.length() <= 0))
		{
			setError("empty sn", -1);
		}
		if (!skipVerify)
		{
			if ((snPublicKey == null) || !parser.verify(snPublicKey))
			{
				setError("can't verify sn signature", -1);
			}
		}
		String nestKey = msg.optString("mkey");
		if (!ImageUtils.isNullOrEmpty(nestKey))
		{
			key = new AesCipherKey(StringHelper.hexToBytes(nestKey));
		}
		// Seconds become milliseconds in int arithmetic, e.g. an omd of 30 gives 30000.
		maxDelayMs = msg.optInt("omd") * 1000;
		timestampMs = msg.optLong("timestamp") * 1000;
		receiveTs = msg.optLong("receive_ts");
		responseTs = msg.optLong("response_ts");
		sessionFlags = msg.optLong("sf");
		// Defaults to 256 * 1024 = 262144 when "mps" is absent.
		maxPacketSize = msg.optInt("mps", 256 * 1024);
		// Whether the supernode does the kick itself on the next sign-ins.
		serverKick = msg.optBoolean("server_kick", false);
		JSONArray endpoints = msg.optJSONArray("location");
		if (endpoints != null)
		{
			for (int i = 0; i < endpoints.length(); i++)
			{
				Endpoint e = new Endpoint(endpoints.optString(i, ""));
				// Invalid entries are skipped; the first valid one sets done.
				if (e.isValid())
				{
					if (locations == null)
					{
						locations = new ArrayList<Endpoint>();
					}
					done = true;
					locations.add(e);
					// The socket is detached once, on the first valid endpoint, and only from a
					// reliable connection, which is cast to TcpConnection.
					if (useTcp && socket == null)
					{
						if (task.connection != null && task.connection.isReliable())
						{
							socket = ((TcpConnection)task.connection).detachSocket();
						}
					}
				}
			}
		}

		// With no valid endpoint in the reply, the request fails.
		if (locations == null)
		{
			setError("empty sn locations list", -1);
		}
	}

	private boolean skipVerify;
	private boolean encrypted;
	private List<Endpoint> initialLocations;
	private final List<Endpoint> sourceLocations;
	private final boolean signKick;
	private String userId;
	private SocketTcp socket;
	/**
	 * -1 means no error has been recorded yet; setError relies on this.
	 */
	private int errorCode = -1;
	private int offlineLimit = 0;

	// runtime
	private long startTime = 0;
	private TcpConnection pipeConnection;
	private ConnectionAttemptResult lastConnection;
	private int maxDelayMs;
	private long timestampMs;
	private long receiveTs;
	private long responseTs;
	private long sessionFlags;
	private RsaKeyPublic snPublicKey;
	private AesKey key;
	private String sn;
	private List<Endpoint> locations;
	private int maxPacketSize;
	private boolean serverKick;
	private boolean notifyEnabled = true;

	private boolean useTcp;

	private static final String LOG_PREFIX = "(SN) ";

	@Override
	public void onReadError(Attempt task)
	{
		// Recorded before the base handling so that this message is the first one kept.
		setError("can't read", -1);
		super.onReadError(task);
	}

	@Override
	public void onSendFailed(Attempt task)
	{
		setError("can't send", -1);
		super.onSendFailed(task);
	}

	public void reportStats()
	{
		// Passes the send start time, receive_ts, response_ts, the current local time and the
		// reply's timestamp in milliseconds.
		ServerClock.syncWithServer(getStartTime(), getKey(), getMaxDelayMs(), ServerClock.systemTimeMillis(), getTimestampMs());
	}

	public List<Endpoint> getInitialLocations()
	{
		return initialLocations;
	}

	public ConnectionAttemptResult getLastConnection()
	{
		return lastConnection;
	}

	public List<Endpoint> getLocations()
	{
		return locations;
	}

	public AesKey getKeyValue()
	{
		return key;
	}

	public int getMaxDelay()
	{
		return maxDelayMs;
	}

	public long getStartTime()
	{
		return startTime;
	}

	@Override
	public int sendData(Attempt task, Connection c)
	{
		// Captured right before sending so the clock sync measures the round trip.
		startTime = ServerClock.systemTimeMillis();
		return super.sendData(task, c);
	}

	public void setError(String s, int code)
	{
		// Every call marks failure, even when its message is dropped.
		failed = true;
		// only the first error is kept
		if (errorCode != -1)
		{
			return;
		}
		errorMessage = s;
		// -1 becomes 10, e.g. setError("can't read", -1) followed by setError("x", 11) keeps
		// "can't read" with code 10.
		if (code == -1)
		{
			errorCode = 10;
		}
		else
		{
			errorCode = code;
		}
	}

	private byte[] buildPushPayload(List<Endpoint> sourceLocations)
	{
		boolean urgent = environment.isUrgent();
		// Whole seconds from millisecond settings by integer division; urgent mode swaps the
		// keep-alive part for the maximum timeout.
		long timeoutSec = (ClientConfig.getDefaultRetryTimeout() + (urgent ? ClientConfig.getMaxTimeoutValue() : ClientConfig.getKeepAliveTimeout())) / 1000;
		long udpTimeoutSec = (ClientConfig.getMinTimeout() + (urgent ? ClientConfig.getRetryDelay() : ClientConfig.getSocketTimeout())) / 1000;
		PushNotifications pn = environment.getPushNotifications();
		boolean alwaysOn = pn.isRegistered() && ServiceLocator.getSettings().getBooleanSetting104().getValue();
		String token2 = pn.getToken();
		String fcmSender = pn.getProvider();
		String cookie = pn.getRegistrationId();
		String deviceId = pn.getDeviceId();
		String deviceKey = environment.getDeviceId();

		// begin json
		StringBuilder sb = new StringBuilder("{");
		long flags = (ServiceLocator.getSettings().getDataFlagFlow().getValue() ? 0 : 512L);
		// Emits, in order, {"command":"subscribe","v":<protocol version>,"did":"<device
		// key>","enable_offline":<notifyEnabled>,"sf":<environment timestamp>,"f":<server
		// clock>,"df":<flags>,"shift_timeout_sec":<offlineLimit>,"pn": with the user id appended
		// next.
		sb = JsonAppender.appendQuoted("pn",
				JsonAppender.appendQuoted("shift_timeout_sec",
				JsonAppender.appendQuoted("f",
				JsonAppender.appendQuoted("sf",
				JsonAppender.appendQuoted("enable_offline",
				JsonAppender.appendQuoted(deviceKey,
				JsonAppender.appendQuoted("did",
				JsonAppender.appendQuoted("v", JsonAppender.appendQuoted("subscribe", JsonAppender.appendQuoted("command", sb, ":"), ","), ":").append(environment.getLoginServerConnector().getProtocolVersion()).append(","),
				":"), ","), ":").append(notifyEnabled).append(","), ":").append(environment.getTimestamp()).append(","), ":").append(getServerClock()).append(",")
				.append(JSONObject.quote("df")).append(":").append(flags).append(","), ":").append(offlineLimit).append(","), ":");
		sb = JsonAppender.appendQuoted(userId, sb, ",").append(JSONObject.quote("location")).append(":[");
		if (sourceLocations != null)
		{
			boolean first = true;
			for (int i = 0; i < sourceLocations.size(); i++)
			{
				Endpoint location = sourceLocations.get(i);
				if (location != null)
				{
					int weight = location.getWeight();
					// endpoints of weights 30, 40 and 15 are left out of the list
					if (weight != 30 && weight != 40 && weight != 15)
					{
						if (!first)
						{
							sb.append(",");
						}
						sb.append(JSONObject.quote(location.format(false)));
						first = false;
					}
				}
			}
		}
		// Writes "timeout", "udp_timeout", then "connection_cookie" holding the session key,
		// "always_on", and finally the registration id as a key whose value is the push device id.
		sb = JsonAppender.appendQuoted(cookie, JsonAppender.appendQuoted("connection_cookie", sb.append("],").append(JSONObject.quote("timeout")).append(":").append(timeoutSec).append(",").append(JSONObject.quote("udp_timeout")).append(":").append(udpTimeoutSec).append(","), ":")
				.append(JSONObject.quote(environment.getSessionKey())).append(",").append(JSONObject.quote("always_on")).append(":").append(alwaysOn).append(","),
				":").append(JSONObject.quote(deviceId));
		if (notifyEnabled)
		{
			// With notifications on, appends the push token as a key whose value is the push
			// provider.
			sb = JsonAppender.appendQuoted(token2, sb.append(","), ":").append(JSONObject.quote(fcmSender));
		}
		if (signKick)
		{
			// sign kick message with the private key
			RsaKeyPair keyPair = environment.getKeyPair();
			if (keyPair == null)
			{
				// The payload is abandoned, so buildPacket gets null.
				setError("null rsa key pair");
				return null;
			}

			// build the kick message
			String kickMsg = JsonAppender.appendQuoted("status", JsonAppender.appendQuoted("status_update", JsonAppender.appendQuoted("command", new StringBuilder("{"), ":"), ","), ":")
					.append(JSONObject.quote("online")).append("}").toString();

			// generate kick signature
			byte[] kickMsgData = StringHelper.getBytes(kickMsg);
			// Signs the exact bytes of {"command":"status_update","status":"online"}, and the same
			// string is embedded, so the server can check the signature against it.
			String kickSignature = keyPair.getPrivateKey().sign(kickMsgData);

			// add fields to the payload
			sb = JsonAppender.appendQuoted("kick_message", sb.append(","), ":").append(JSONObject.quote(kickMsg));
			sb = JsonAppender.appendQuoted("kick_signature", sb.append(","), ":").append(JSONObject.quote(kickSignature));
		}

		// end json
		sb = sb.append("}");

		byte[] res = StringHelper.getBytes(sb.toString());
		return res;
	}
}
