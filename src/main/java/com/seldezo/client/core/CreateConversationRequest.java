/*
 * Turns a list of user ids and a conversation name into the create_conversation JSON command. The
 * inherited JsonRequest2 flow sends that command as its payload and keeps the parsed reply.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Requests to create a new conversation.
 */
public class CreateConversationRequest extends JsonRequest2
{
	// -----------------------------------------------
	// Init
	// -----------------------------------------------

	private final String[] users;
	private final String conversationName;

	public CreateConversationRequest(NetworkCoreEnvironment environment, String[] users, String conversationName)
	{
		super(environment);
		this.users = users;
		this.conversationName = conversationName;
	}

	// -----------------------------------------------
	// Methods to override
	// -----------------------------------------------

	@Override
	public byte[] buildPayload()
	{
		// Written as text, so the keys always come out in this order. For users {"a","b"} and name
		// "n", the payload is
		// {"command":"create_conversation","users":["a","b"],"conversation_name":"n"}.
		StringBuilder b = new StringBuilder();
		b.append("{\"command\":\"create_conversation\",\"users\":[");
		// Reads users.length with no null check, so a null array throws here while the payload is
		// being built.
		for (int i = 0; i < users.length; i++)
		{
			if (i > 0)
				b.append(",");
			// JSONObject.quote adds the surrounding quotes and escapes quotes and control
			// characters inside each id.
			b.append(JSONObject.quote(users[i]));
		}
		b.append("],\"conversation_name\":");
		b.append(JSONObject.quote(conversationName));
		b.append("}");
		return StringHelper.getBytes(b.toString());
	}
}
