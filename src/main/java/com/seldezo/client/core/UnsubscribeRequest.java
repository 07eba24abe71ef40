/*
 * Turns a contact list into part_unsubscribe messages and queues the first one as soon as it is
 * constructed. Contacts are split by isChannel into user names and channel names. Each group is
 * written as a JSON array part, and ChannelSessionState.buildMessages packs the parts into the
 * pending payloads. Those payloads are set before enqueueNext runs, since the queue starts from
 * them.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.util.BooleanHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests to unsubscribe from users and channels.
 */
public class UnsubscribeRequest extends ChannelSessionState
{
	// -----------------------------------------------
	// Init
	// -----------------------------------------------

	public UnsubscribeRequest(NetworkCoreEnvironment environment, List<Contact> contacts)
	{
		super(environment);
		// Split contacts
		ArrayList<String> users = null;
		ArrayList<String> channels = null;
		// A null list leaves both name lists null, and appendJsonArray receives them as null.
		if (contacts != null)
		{
			users = new ArrayList<String>();
			channels = new ArrayList<String>();
			Contact c;
			// Null entries are skipped. For example, a channel contact and a user contact put one
			// name in each list.
			for (int i = 0; i < contacts.size(); i++)
				if ((c = contacts.get(i)) != null)
					if (c.isChannel())
						channels.add(c.getName());
					else
						users.add(c.getName());
		}
		ArrayList<StringBuilder> parts = new ArrayList<StringBuilder>();
		// One holder is shared by both appendJsonArray calls, so whatever state the users call
		// leaves in it carries into the channels call.
		BooleanHolder bh = new BooleanHolder(true);
		appendJsonArray(users, "users", bh, parts, true);
		appendJsonArray(channels, "channels", bh, parts, true);
		pendingPayloads = ChannelSessionState.buildMessages("part_unsubscribe", parts, false);
		// Runs inside the constructor, so sending begins as soon as the object exists;
		// pendingPayloads must already be assigned at this point.
		enqueueNext();
	}

	// -----------------------------------------------
	// Methods
	// -----------------------------------------------

	@Override
	public int getRetryDelay()
	{
		// The same fixed 5000 ms retry delay as JsonRequest2.
		return 5000;
	}
}
