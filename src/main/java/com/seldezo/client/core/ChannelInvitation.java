package com.seldezo.client.core;

import com.seldezo.client.core.events.BaseEvent;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.events.NotificationEvent;
import com.seldezo.util.Compare;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invitation to a channel that is read from and written to JSON. fromInviter selects whether
 * the inviter string sits under "invitedby" or "userinvited", and both parsing and serialization
 * use that same key.
 */
public class ChannelInvitation extends BaseEvent implements ChannelInvitationEvent
{

	/**
	 * A JSON key for the channel name.
	 */
	public static final String CHANNEL_NAME_KEY = "channelname";

	/**
	 * A JSON key for the password hash if the channel is protected.
	 */
	public static final String PASSWORD_HASH_KEY = "passwordhash";

	/**
	 * A JSON key for the inviter's name.
	 */
	public static final String INVITED_BY_KEY = "invitedby";

	/**
	 * A JSON key for the "userinvited" field.
	 */
	public static final String USER_INVITED_KEY = "userinvited";

	/**
	 * Timestamp JSON field name.
	 */
	public static final String TIMESTAMP_KEY = "ts";

	/**
	 * An invitation expires after this period.
	 */
	private static final long INVITE_TTL_MS = 1000L * 60 * 60 * 24 * 90; // 90 days

	/**
	 * Timestamp.
	 */
	protected final long timestamp;

	/**
	 * A comparator that lexicographically compares two ChannelInvitation objects based on their channel names.
	 */
	private static Compare channelNameComparator;

	/**
	 * A comparator that lexicographically compares two ChannelInvitation objects based on their inviters and channel names.
	 */
	private static Compare invitedByChannelComparator;

	/**
	 * A comparator that compares two NotificationEvent objects based on the timestamps.
	 */
	private static Compare timestampComparator;

	/**
	 * A reusable type value.
	 */
	private final int type = 4;

	private final String channelName;
	private final String passwordHash;
	private final String inviter;
	private final boolean fromInviter;


	/**
	 * Whether the notification is silent (selected).
	 */
	private boolean selected;

	/**
	 * Constructor.
	 * @param channelName Channel name to show in the notification text.
	 * @param passwordHash Channel password hash, blank or null if the channel is not protected.
	 * @param inviter User's name or a "userinvited" field value.
	 * @param timestamp An invitation timestamp, used for invitation expiration.
	 * @param fromInviter Indicates for which JSON key (INVITED_BY_KEY or USER_INVITED_KEY) the inviter string is made.
	 */
	public ChannelInvitation(String channelName, String passwordHash, String inviter, long timestamp, boolean fromInviter)
	{
		super(28);
		this.timestamp = timestamp;
		// After construction the channel name is never null. The password hash and inviter are
		// stored as given and may be null.
		this.channelName = StringUtils.nullToEmpty(channelName);
		this.passwordHash = passwordHash;
		this.inviter = inviter;
		this.fromInviter = fromInviter;
	}

	/**
	 * Creates an invitation from a JSON.
	 * @param obj A JSON object that contains the "channelname", the "passwordhash" (optional), the "invitedby" or "userinvited" and the "ts" (timestamp, optional) values.
	 * @param fromInviter Indicates for which JSON key (INVITED_BY_KEY or USER_INVITED_KEY) the inviter string is made.
	 * @return Null if the object is null or the channel name or an inviter string are null or empty. Otherwise, returns the valid invitation.
	 */
	public static ChannelInvitation fromJson(JSONObject obj, boolean fromInviter)
	{
		if (obj == null)
		{
			return null;
		}

		// Channel name.
		String channelName = obj.optString(CHANNEL_NAME_KEY);

		// Password hash.
		String passwordHash = obj.optString(PASSWORD_HASH_KEY);

		// Inviter string data.
		String inviter = obj.optString(fromInviter ? INVITED_BY_KEY : USER_INVITED_KEY);

		// Timestamp.
		long timestamp = obj.optLong(TIMESTAMP_KEY);

		// An invitation is incorrect if the channel name or the inviter is null or empty.
		if (StringUtils.isNullOrEmpty(channelName) || StringUtils.isNullOrEmpty(inviter))
		{
			return null;
		}

		// org.json's optString returns "" for a missing key, so an absent hash arrives as "", not
		// null. A missing "ts" becomes 0, which makes the invitation count as expired.
		return new ChannelInvitation(channelName, passwordHash, inviter, timestamp, fromInviter);
	}

	/**
	 * Returns a comparator that lexicographically compares two ChannelInvitation objects based on their channel names.
	 * @return A comparator that lexicographically compares two ChannelInvitation objects based on their channel names.
	 */
	public static Compare getChannelNameComparator()
	{
		// Created lazily without locking. Concurrent first calls may each build an instance, and
		// those instances compare identically.
		if (channelNameComparator == null)
		{
			channelNameComparator = new Compare()
			{
				@Override
				public int compare(Object o1, Object o2)
				{
					// Both invitations and plain strings are accepted, so a list of invitations
					// can be searched by a channel name. Null or other types compare as "".
					String channelName1 = "", channelName2 = "";
					if (o1 != null)
					{
						if (o1 instanceof ChannelInvitationEvent)
						{
							// A channel name from the invitation.
							channelName1 = StringUtils.nullToEmpty(((ChannelInvitationEvent)o1).getChannelName());
						}
						else if (o1 instanceof String)
						{
							// A regular channel name.
							channelName1 = (String)o1;
						}
					}
					if (o2 != null)
					{
						if (o2 instanceof ChannelInvitationEvent)
						{
							// A channel name from the invitation.
							channelName2 = StringUtils.nullToEmpty(((ChannelInvitationEvent)o2).getChannelName());
						}
						else if (o2 instanceof String)
						{
							// A regular channel name.
							channelName2 = (String)o2;
						}
					}

					// The comparison ignores case, so "Team" and "team" compare as equal.
					return StringUtils.compareIgnoreCase(channelName1, channelName2);
				}
			};
		}

		return channelNameComparator;
	}

	/**
	 * Returns a comparator that compares two NotificationEvent objects based on the timestamps.
	 * @return A comparator that compares two NotificationEvent objects based on the timestamps.
	 */
	public static Compare getTimestampComparator()
	{
		if (timestampComparator == null)
		{
			timestampComparator = new Compare()
			{
				@Override
				public int compare(Object o1, Object o2)
				{
					// Anything that is not a NotificationEvent, including null, counts as
					// timestamp 0 and sorts before real timestamps. Long.compare avoids the
					// overflow that subtraction could cause.
					long timestamp1 = (o1 != null && o1 instanceof NotificationEvent) ? ((NotificationEvent)o1).getTimestamp() : 0;
					long timestamp2 = (o2 != null && o2 instanceof NotificationEvent) ? ((NotificationEvent)o2).getTimestamp() : 0;
					return Long.compare(timestamp1, timestamp2);
				}
			};
		}

		return timestampComparator;
	}

	/**
	 * Returns a comparator that lexicographically compares two ChannelInvitation objects based on their inviters and channel names.
	 * @return A comparator that lexicographically compares two ChannelInvitation objects based on their inviters and channel names.
	 */
	public static Compare getInvitedByChannelComparator()
	{
		if (invitedByChannelComparator == null)
		{
			invitedByChannelComparator = new Compare()
			{
				@Override
				public int compare(Object o1, Object o2)
				{
					// A String argument supplies only the inviter, with an empty channel name. A
					// String[] supplies the inviter at index 0 and the channel name at index 1.
					String inviter1 = "", inviter2 = "";
					String channelName1 = "", channelName2 = "";
					if (o1 != null)
					{
						if (o1 instanceof ChannelInvitationEvent)
						{
							// Data from the invitation.
							ChannelInvitationEvent in = (ChannelInvitationEvent)o1;
							inviter1 = StringUtils.nullToEmpty(in.getInviter());
							channelName1 = StringUtils.nullToEmpty(in.getChannelName());
						}
						else if (o1 instanceof String)
						{
							// A regular inviter name.
							inviter1 = (String)o1;
						}
						else if (o1 instanceof String[])
						{
							// An inviter name and channel name.
							String[] toCompare = (String[])o1;
							// The array needs at least two elements, or an
							// ArrayIndexOutOfBoundsException is thrown. Its elements are used as
							// given, without null-to-empty conversion.
							inviter1 = toCompare[0];
							channelName1 = toCompare[1];
						}
					}
					if (o2 != null)
					{
						if (o2 instanceof ChannelInvitationEvent)
						{
							// Data from the invitation.
							ChannelInvitationEvent in = (ChannelInvitationEvent)o2;
							inviter2 = StringUtils.nullToEmpty(in.getInviter());
							channelName2 = StringUtils.nullToEmpty(in.getChannelName());
						}
						else if (o2 instanceof String)
						{
							// A regular inviter name.
							inviter2 = (String)o2;
						}
						else if (o2 instanceof String[])
						{
							// An inviter name and channel name.
							String[] toCompare = (String[])o2;
							inviter2 = toCompare[0];
							channelName2 = toCompare[1];
						}
					}

					int compareInviters = StringUtils.compareIgnoreCase(inviter1, inviter2);
					// Sorts by inviter first, then by channel name, both ignoring case. Example:
					// ("Bob", "b") sorts before ("bob", "c") because the inviters tie and "b" <
					// "c".
					return (compareInviters != 0) ? compareInviters : StringUtils.compareIgnoreCase(channelName1, channelName2);
				}
			};
		}

		return invitedByChannelComparator;
	}

	/**
	 * Gets the timestamp.
	 * @return The timestamp for which the notification was generated.
	 */
	@Override
	public long getTimestamp()
	{
		return this.timestamp;
	}

	/**
	 * Gets the inviter display name.
	 * @return The inviter display name.
	 */
	@Override
	public String getInviter()
	{
		return inviter;
	}

	/**
	 * Gets the channel password hash.
	 * @return The password hash.
	 */
	@Override
	public String getPasswordHash()
	{
		return this.passwordHash;
	}

	/**
	 * Returns a JSON object that contains values whose keys do not provide for any extra fields.
	 * @return The object with these values: the channel name and the inviter string. The inviter string is placed with the JSON key "userinvited" if this invitation is from the user string, and with the JSON key "invitedby" if this invitation is from the inviter string.
	 */
	@Override
	public JSONObject toShortJson()
	{
		JSONObject reply = new JSONObject();
		try
		{
			reply.put(CHANNEL_NAME_KEY, this.channelName);
			// The password hash and timestamp are left out. Only the name and inviter are written.
			reply.put(fromInviter ? INVITED_BY_KEY : USER_INVITED_KEY, this.inviter);
		}
		catch (JSONException exp) {}

		return reply;
	}

	/**
	 * Gets a value indicating whether this notification is silent.
	 * @return True if this notification should be shown in small text.
	 */
	@Override
	public boolean isSilent()
	{
		return this.selected;
	}

	/**
	 * Gets the channel name.
	 * @return The channel name.
	 */
	@Override
	public String getChannelName()
	{
		return this.channelName;
	}

	/**
	 * Returns a JSON object that contains values whose keys do provide for the extra fields.
	 * @return The object with these values: the channel name, the password hash, the inviter string (with the "userinvited" JSON key if this invitation is from us and "invitedby" JSON key if this invitation is from an inviter), and the timestamp (only if it is greater than zero).
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject reply = new JSONObject();
		try
		{
			reply.put(CHANNEL_NAME_KEY, this.channelName);
			// With org.json, putting a null value removes the key, so a null hash or inviter
			// produces no entry.
			reply.put(PASSWORD_HASH_KEY, this.passwordHash);
			reply.put(fromInviter ? INVITED_BY_KEY : USER_INVITED_KEY, this.inviter);
			// A zero or negative timestamp is omitted. fromJson reads a missing "ts" as 0, so the
			// value survives a round trip.
			if (this.timestamp > 0)
			{
				reply.put(TIMESTAMP_KEY, this.timestamp);
			}
		}
		catch (JSONException exp) {}

		return reply;
	}

	@Override
	public boolean isExpired()
	{
		// Invitations dated in the future or older than the TTL count as expired.
		long now = ServerClock.systemTimeMillis();
		// TTL is 1000*60*60*24*90 = 7,776,000,000 ms. An invitation exactly 90 days old is already
		// expired because of <=. Timestamp 0 is always expired.
		return timestamp > now || timestamp + INVITE_TTL_MS <= now;
	}

	// The implementation of the com.seldezo.events.Event interface.

	@Override
	public int getPriority()
	{
		return this.type;
	}

	/**
	 * Stored in selected and read back by isSilent.
	 */
	@Override
	public void setSilent(boolean value)
	{
		this.selected = value;
	}

	/**
	 * Extracts channel names from a JSONArray of invitations.
	 * @param invitations An array of invitation JSONObjects.
	 * @return An array of channel names extracted from the invitations.
	 */
	public static List<String> getChannelNames(JSONArray invitations)
	{
		return JsonUtils.extractStrings(invitations, CHANNEL_NAME_KEY);
	}

	@Override
	public String getText()
	{
		// Three lines: "channel", the channel name and the inviter. A null inviter becomes an
		// empty line.
		return new StringBuilder("channel")
				.append("\n").append(StringUtils.nullToEmpty(this.channelName))
				.append("\n").append(StringUtils.nullToEmpty(this.inviter))
				.toString();
	}
}
