/*
 * Builds the remove_contact request body for one named contact, for example
 * {"command":"remove_contact","name":"bob","channel":true}. The channel flag appears only when
 * channelOnly is set; sending is left to JsonRequest.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class RemoveContactTask extends JsonRequest {

	public RemoveContactTask(NetworkCoreEnvironment environment, String contact, boolean channelOnly) {
		super(environment);
		contactName = contact;
		this.channelOnly = channelOnly;
	}
	
	private final String contactName;
	private final boolean channelOnly;

	@Override
	public byte[] buildPayload() {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"command\":\"").append("remove_contact").append("\",\"name\":").append(JSONObject.quote(contactName));
		if (channelOnly)
			sb.append(",\"channel\":true");
		sb.append("}");
		return StringHelper.getBytes(sb.toString());
	}

}
