/*
 * Builds and queues list-edit requests for channel invitations, contact invite codes and blocked
 * channels. Each static factory picks a list name and two item lists, then createInviteRequest
 * converts the items into values buildPayloads can write. buildPayloads turns them into one or
 * more "edit_list" JSON objects, starting a new one before a chunk passes 65536 characters. The
 * result is stored in the inherited pendingPayloads before enqueueNext is called on the new
 * object. Failures are recorded through setError, and retries use a fixed delay.
 */
package com.seldezo.client.core;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.ContactInviteCode;
import com.seldezo.events.ChannelInvitationEvent;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class InvitationBatch extends ChannelSessionState
{
	public InvitationBatch(NetworkCoreEnvironment environment)
	{
		super(environment);
	}

	/**
	 * The single blocked contact goes into the add array and the unblocked contacts into the rem
	 * array; a null blocked contact sends removals only.
	 */
	public static InvitationBatch ofBlockedChannels(NetworkCoreEnvironment environment, ChannelContact blocked, List<ChannelContact> unblocked)
	{
		return createInviteRequest(environment, "blocked_channels_list", (blocked == null) ? null : Collections.singletonList(blocked), unblocked);
	}

	public static InvitationBatch incomingContactInvites(NetworkCoreEnvironment environment, List<ContactInviteCode> added, List<ContactInviteCode> removed)
	{
		return createInviteRequest(environment, "incoming_contact_invite_list", added, removed);
	}

	public static InvitationBatch outgoingChannelInvites(NetworkCoreEnvironment environment, List<ChannelInvitationEvent> added, List<ChannelInvitationEvent> removed)
	{
		return createInviteRequest(environment, "outgoing_channel_invite_list", added, removed);
	}

	public static InvitationBatch outgoingContactInvites(NetworkCoreEnvironment environment, List<ContactInviteCode> added, List<ContactInviteCode> removed)
	{
		return createInviteRequest(environment, "outgoing_contact_invite_list", added, removed);
	}

	/**
	 * Sends removals only: the contact, if not null, goes into the rem array and nothing is added.
	 */
	public static InvitationBatch blockedChannels(NetworkCoreEnvironment environment, ChannelContact unblocked)
	{
		return createInviteRequest(environment, "blocked_channels_list", null, (unblocked == null) ? null : Collections.singletonList(unblocked));
	}

	public static InvitationBatch invites(NetworkCoreEnvironment environment, List<ChannelInvitationEvent> blocked, List<ChannelInvitationEvent> unblocked)
	{
		return createInviteRequest(environment, "invite_list", blocked, unblocked);
	}

	/**
	 * Turns both lists into entries for buildPayloads. Null items and types other than the three
	 * handled are skipped, and a null or empty list gives null, so its key is left out.
	 * ChannelContact is sent by name in both lists; the other types send their full JSON to add and
	 * their short JSON to remove.
	 */
	private static <T> InvitationBatch createInviteRequest(NetworkCoreEnvironment environment, String cmd, List<T> blocked, List<T> unblocked)
	{
		InvitationBatch result = new InvitationBatch(environment);
		ArrayList<Object> b = null;
		// A null or empty list leaves b null, which buildPayloads counts as zero items.
		if ((blocked != null) && (!blocked.isEmpty()))
		{
			b = new ArrayList<Object>();
			b.ensureCapacity(blocked.size());
			for (int i = 0; i < blocked.size(); i++)
			{
				T temp = blocked.get(i);
				if (temp == null)
					continue;
				if (temp instanceof ChannelContact)
					b.add(((ChannelContact)temp).getName());
				else if (temp instanceof ChannelInvitationEvent)
					b.add(((ChannelInvitationEvent)temp).toJson());
				else if (temp instanceof ContactInviteCode)
					b.add(((ContactInviteCode)temp).toJson());
			}
		}
		ArrayList<Object> u = null;
		if ((unblocked != null) && (!unblocked.isEmpty()))
		{
			u = new ArrayList<Object>();
			u.ensureCapacity(unblocked.size());
			for (int i = 0; i < unblocked.size(); i++)
			{
				T temp = unblocked.get(i);
				if (temp == null)
					continue;
				if (temp instanceof ChannelContact)
					u.add(((ChannelContact)temp).getName());
				else if (temp instanceof ChannelInvitationEvent)
					u.add(((ChannelInvitationEvent)temp).toShortJson());
				else if (temp instanceof ContactInviteCode)
					u.add(((ContactInviteCode)temp).toJsonWithoutTimestamp());
			}
		}
		// When both b and u are null, buildPayloads returns null, so pendingPayloads is null.
		result.pendingPayloads = buildPayloads("edit_list", cmd, "add", "rem", b, u);
		// pendingPayloads is assigned first, so it is already set when enqueueNext runs.
		result.enqueueNext();
		return result;
	}

	@Override
	public void logFailure(Attempt task, String str)
	{
		// Only the failure text is kept; the task argument is not used.
		setError(str);
	}

	/**
	 * Writes the add items into an addCode array and then the rem items into a remCode array.
	 * Strings are quoted with JSONObject.quote and other items go in as their toString text.
	 * Returns null when both lists are null or empty, and an empty list when every item is null.
	 * Example: add ["x"], rem null and listCode "l" give one payload
	 * {"command":"edit_list","name":"l","add":["x"]}.
	 */
	public static <T> List<byte[]> buildPayloads(String cmdCode, String listCode, String addCode, String remCode, List<T> add, List<T> rem)
	{
		int a = (add == null) ? 0 : add.size();
		int r = (rem == null) ? 0 : rem.size();
		if (a + r <= 0)
			return null;
		List<byte[]> result = new ArrayList<byte[]>();
		StringBuilder payload = null;
		String temp;
		if (a > 0)
		{
			for (int i = 0; i < a; i++)
			{
				T o = add.get(i);
				if (o == null)
					continue;
				if (o instanceof String)
					temp = JSONObject.quote((String)o);
				else
					temp = o.toString();
				if (payload != null)
				{
					// The 3 covers the comma before temp and the closing "]}". Past the limit, the
					// chunk is closed and a new one starts with its own header and add array.
					if ((payload.length() + temp.length() + 3) > 65536)
					{
						payload.append("]}");
						result.add(StringHelper.getBytes(payload.toString()));
						payload = null;
					}
				}

				if (payload == null)
				{
					payload = new StringBuilder();
					payload
						.append("{\"command\":\"")
						.append(cmdCode)
						.append("\",\"");
					// A null or empty listCode leaves the name key out.
					if (!ImageUtils.isNullOrEmpty(listCode))
						payload
							.append("name\":\"")
							.append(listCode)
							.append("\",\"");
					payload
						.append(addCode)
						.append("\":[");
				}
				else
					payload.append(",");
				payload.append(temp);
			}
			// Closes the add array; the object stays open so the rem array can follow in the same
			// chunk.
			if (payload != null)
				payload.append("]");
		}
		if (r > 0)
		{
			for (int i = 0; i < r; i++)
			{
				T o = rem.get(i);
				if (o == null)
					continue;
				if (o instanceof String)
					temp = JSONObject.quote((String)o);
				else
					temp = o.toString();
				if (payload != null)
				{
					if (i == 0)
					{
						// The 7 counts the quote and comma before remCode, the quote, colon and
						// bracket after it, and a closing "]}". The add array is already closed,
						// so only "}" is appended here.
						if ((payload.length() + remCode.length() + temp.length() + 7) > 65536)
						{
							payload.append("}");
							result.add(StringHelper.getBytes(payload.toString()));
							payload = null;
						}
						else
							payload
								.append(",\"")
								.append(remCode)
								.append("\":[");
					}
					else if ((payload.length() + temp.length() + 3) > 65536)
					{
						payload.append("]}");
						result.add(StringHelper.getBytes(payload.toString()));
						payload = null;
					}
				}

				// A chunk started here holds only a rem array, so chunks after a split carry
				// removals alone.
				if (payload == null)
				{
					payload = new StringBuilder();
					payload
						.append("{\"command\":\"")
						.append(cmdCode)
						.append("\",\"");
					if (!ImageUtils.isNullOrEmpty(listCode))
						payload
							.append("name\":\"")
							.append(listCode)
							.append("\",\"");
					payload
						.append(remCode)
						.append("\":[");
				}
				else if (i != 0)
					payload.append(",");
				payload.append(temp);
			}
			if (payload != null)
				payload.append("]");
		}
		// The last chunk is closed and added here; the loops only flush chunks that would pass the
		// limit.
		if (payload != null)
		{
			payload.append("}");
			result.add(StringHelper.getBytes(payload.toString()));
		}
		return result;
	}

	@Override
	public int getRetryDelay()
	{
		// The same fixed value is returned for every retry.
		return 5000;
	}
}
