/*
 * Builds the rename_conversation command as
 * {"command":"rename_conversation","id":<id>,"conversation_name":<name>}, with both values
 * JSON-quoted and a null name sent as an empty string.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class RenameConversationRequest extends JsonRequest2
{

	public RenameConversationRequest(NetworkCoreEnvironment environment, String conversationId, String conversationName)
	{
		super(environment);
		this.conversationId = conversationId;
		this.conversationName = conversationName;
	}

	private final String conversationId;
	private final String conversationName;

	@Override
	public byte[] buildPayload()
	{
		// A null id gives no payload at all.
		if ( null == this.conversationId )
		{
			return null;
		}
		StringBuilder cmd = new StringBuilder("{\"command\":\"rename_conversation\",\"id\":");
		JsonAppender.appendQuoted(this.conversationId, cmd, ",\"conversation_name\":").append(JSONObject.quote(ImageUtils.nullToEmpty(this.conversationName))).append("}");
		return StringHelper.getBytes(cmd.toString());
	}
}
