/*
 * Builds the JSON body of a channel_connect request from a channel name, an optional password hash
 * and a read-only flag, and hands it to JsonRequest through buildPayload.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class ChannelConnectRequest extends JsonRequest {
	/**
	 * The payload is built here and fixed; the other constructor leaves it null, so buildPayload
	 * then returns null.
	 */
	public ChannelConnectRequest(NetworkCoreEnvironment environment, String name, String passhash, boolean readOnly) {
		super(environment);
		
		payload = buildCommand("channel_connect", name, passhash, readOnly);
	}
	
	byte payload[];

    /**
     * command is written unescaped, so it must hold no quote or backslash. For name "ops", no
     * passhash and readOnly true the bytes are
     * {"command":"channel_connect","name":"ops","read_only":true}; read_only is never written as
     * false.
     */
    public byte[] buildCommand(String command, String name, String passhash, boolean readOnly) {
        final StringBuilder b = new StringBuilder();
        b.append("{\"command\":\"");
        b.append(command);
        b.append("\",");
        b.append("\"name\":").append(JSONObject.quote(name));

        if (!ImageUtils.isNullOrEmpty(passhash)) {
            b.append(",\"passhash\":").append(JSONObject.quote(passhash));
        }
        if (readOnly) {
            b.append(",\"read_only\":true");
        }

        b.append("}");
        return StringHelper.getBytes(b.toString());
	}

	@Override
    public byte[] buildPayload() {
        return payload;
    }

    public ChannelConnectRequest(NetworkCoreEnvironment environment) {
        super(environment);
    }
}
