/*
 * Loads a channel's message history from the supernode with a load_history_messages command,
 * sending a start timestamp only when one is given. onParsed turns the reply's messages array into
 * HistoryRecords. It also resets the channel's history timestamp and its unread and missed counts,
 * then sets loaded and done. On most failure paths, fail records the message and errorReason
 * classifies it as "timeout", "server_error" or "other". Callers check isSuccessful, then read
 * getMessages or getErrorReason.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Channel;
import com.seldezo.crypto.AesKey;
import com.seldezo.crypto.RsaKeyPublic;
import com.seldezo.core.ServiceLocator;
import com.seldezo.history.HistoryRecord;
import com.seldezo.network.Connection;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.network.ProtocolParser;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Time;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLoadRequest extends NetworkDialogueBase
{
	/**
	 * Filled only by onParsed; getMessages returns this same list, not a copy.
	 */
	private final List<HistoryRecord> messages = new ArrayList<HistoryRecord>();
	/**
	 * Null until a failure path sets it; the catch in onParsed leaves it as it was.
	 */
	private String errorReason = null;
	private boolean loaded;
	private final String channel;
	/**
	 * A negative value means no timestamp key is sent, so the request is not bounded by time.
	 */
	private final long sinceTs;
	private final Time clock;

	public HistoryLoadRequest(NetworkCoreEnvironment environment, String contactName, long fromTs, Time clock)
	{
		super(environment);
		this.channel = contactName;
		this.sinceTs = fromTs;
		Attempt task = new Attempt();
		attempts.add(task);
		this.clock = clock;
	}

	private void fail(String err)
	{
		errorMessage = err;
		failed = true;
	}

	@Override
	public Connection createConnection(Attempt task)
	{
		return createMessage(0);
	}

	@Override
	public void onConnectError(Attempt task)
	{
		fail("connect error");
		errorReason = "other";
	}

	@Override
	public void onParsed(Attempt task)
	{
		ProtocolParser parser = task.parser;
		// A missing or non-type-0 parse is reported as a server error.
		if ((parser == null) || (parser.getType() != 0))
		{
			fail("unknown response");
			errorReason = "server_error";
			return;
		}
		try
		{
			JSONObject msg = new JSONObject(StringUtils.nullToEmpty(parser.getBodyString()));
			String err = msg.optString("error", "");
			if (!ImageUtils.isNullOrEmpty(err))
			{
				fail(err);
				errorReason = "server_error";
				return;
			}

			// If the channel is no longer in the contact list, this returns without setting
			// loaded, done or any error, so isSuccessful stays false with no reason recorded.
			Channel channel = environment.getAccount().getContactList().findChannel(this.channel);
			if (channel == null)
			{
				return;
			}

			// The channel is reset before the array is read, so a later parse failure leaves the
			// reset in place while loaded stays false.
			channel.setHistoryTimestamp(-1);
			channel.setUnreadCount(0);
			channel.setMissedCount(0);

			// getJSONArray throws when "messages" is missing, which lands in the catch.
			JSONArray historyArray = msg.getJSONArray("messages");
			for (int i = 0; i < historyArray.length(); i++)
			{
				JSONObject msgObject = historyArray.getJSONObject(i);
				// Seconds become milliseconds, e.g. a ts of 5 gives 5000.
				long timestamp   = msgObject.getLong("ts") * 1000;
				String from      = msgObject.getString("author");
				// The display name falls back to the author id when author_full_name is absent.
				String display   = msgObject.optString("author_full_name", from);
				String command   = msgObject.getString("command");
				String codec     = msgObject.optString("codec");
				byte[] codecData = StringHelper.hexToBytes(msgObject.optString("codec_header"));
				int videoWidth   = msgObject.optInt("duration");
				String mkey      = msgObject.optString("mkey");
				// No key object is made when mkey is absent or empty.
				AesKey messageKey = ImageUtils.isNullOrEmpty(mkey)
					? null
					: ServiceLocator.getCrypto().createAesKey(StringHelper.hexToBytes(mkey));
				String mediaData = msgObject.optString("media_data");
				String text      = msgObject.optString("message");
				String ct        = msgObject.optString("ct");
				String sign      = msgObject.optString("s");
				long ttsOffset   = msgObject.optLong("tts");
				String thumbnail = msgObject.optString("media_thumb");
				// The call id is the String hash of "uid", so distinct uids can share a value; it
				// is taken before the "id" fallback below.
				long callId      = msgObject.optString("uid").hashCode();
				int level        = msgObject.optInt("level", 1);
				int recipients   = msgObject.optInt("recipients");
				double latitude  = msgObject.optDouble("latitude", 0);
				double longitude = msgObject.optDouble("longitude", 0);
				String rgl 		 = msgObject.optString("rgl");
				String uid 		 = msgObject.optString("uid");
				// The record's uid falls back to "id" when "uid" is missing or empty.
				if (uid == null || uid.isEmpty())
				{
					uid = msgObject.optString("id");
				}
				String uumid	= msgObject.optString("uumid");

				messages.add(new HistoryRecord(channel, timestamp, from, display, command, codec,
						codecData, videoWidth, -1, messageKey, mediaData, text, ct, sign, ttsOffset,
						thumbnail, callId, level, recipients, -1L, latitude, longitude, rgl, uid, uumid));
			}
			// Set only after every entry has parsed; a bad entry partway through leaves the
			// earlier records in messages while loaded stays false.
			loaded = true;
			done = true;
		}
		catch (Throwable ex)
		{
			// The error text combines the exception's class name and its message; errorReason is
			// not set here.
			fail(ErrorMessages.appendMessage(ex, ExceptionText.appendExceptionName(ex, new StringBuilder(), "; ")));
		}
	}

	@Override
	public void onReadError(Attempt task)
	{
		long ts = clock.currentMillis();
		// An error after the attempt's deadline counts as "timeout"; an earlier one counts as
		// "other".
		if (task.deadline < ts)
		{
			errorReason = "timeout";
		}
		else
		{
			errorReason = "other";
		}
		fail("read error");
	}

	@Override
	public boolean isSuccessful()
	{
		// Success depends only on loaded, not on done or failed.
		return loaded;
	}

	@Override
	public void onSendFailed(Attempt task)
	{
		fail("send error");
		errorReason = "other";
	}

	public String getErrorReason()
	{
		return errorReason;
	}

	public List<HistoryRecord> getMessages()
	{
		return messages;
	}

	@Override
	public byte[] buildPacket(Attempt task)
	{
		byte[] res = null;
		Connection connection = task.connection;
		// A missing connection yields a null packet, and no error is recorded here.
		if ( null == connection )
		{
			// failure
		}
		else if ( this.environment.getSupernodes().isTlsEnabled() )
		{
			// build with no public key
			res = ProtocolMessages.buildMessage(false, this.buildHistoryRequest(), this.username,
					connection.getAddress(), connection.getLocalHost(), this.authToken, null,
					null, null, null, null, false, this.environment.getKeyPair());
		}
		else
		{
			// use supernode public key
			RsaKeyPublic key = this.environment.getSupernodes().getPublicKey();
			// Without TLS the supernodes' public key is required; if it is unknown, res stays
			// null.
			if ( null != key )
			{
				res = ProtocolMessages.buildPacket(false, this.buildHistoryRequest(), this.username,
						connection.getAddress(), connection.getLocalHost(), this.authToken, null,
						null, null, null, key, false, this.environment.getKeyPair());
			}
		}
		return res;
	}
	
	@Override
	public int getRetryDelay()
	{
		return 60 * 1000;
	}

	// builds json request to server
	// returns null in case of errors
	private byte[] buildHistoryRequest()
	{
		try
		{
			JSONObject js = new JSONObject();
			js.put("command", "load_history_messages");
			js.put("channel", channel);
			// Zero is sent; only negative values leave the timestamp out.
			if (sinceTs >= 0)
			{
				js.put("timestamp", sinceTs);
			}
			byte[] res = StringHelper.getBytes(js.toString());
			return res;
		}
		catch (JSONException e)
		{
			// A JSON failure yields a null payload.
			return null;
		}
	}
}
