/*
 * Sends "part_unsubscribe" commands that list names under "ignore_list". Both constructors first
 * run the superclass constructor, which builds subscribe payloads for the account's ignore list
 * and calls enqueueNext. They then replace pendingPayloads and call enqueueNext again. The list
 * form splits names into packet-sized chunks through appendJsonArray, one message per chunk, with
 * no final_part marker.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnsubscribeCommand extends ChannelSessionState {

	public UnsubscribeCommand(NetworkCoreEnvironment environment, String contact) {
		super(environment, false);
		// A null or empty contact leaves pendingPayloads as the superclass set it.
		if (!ImageUtils.isNullOrEmpty(contact)) {
			pendingPayloads = new ArrayList<byte[]>();
			String json = "{\"command\":\"part_unsubscribe\",\"ignore_list\":[" + JSONObject.quote(contact) + "]}";
			pendingPayloads.add(StringHelper.getBytes(json));
		}
		enqueueNext();
	}

	public UnsubscribeCommand(NetworkCoreEnvironment environment, List<String> contacts) {
		super(environment, false);
		pendingPayloads = buildUnsubscribeMessages(contacts);
		enqueueNext();
	}

	/**
	 * Takes a list of ignore_list entries and breaks them into separate part_unsubscribe messages if there are too many to fit into one packet.
	 */
	private static List<byte[]> buildUnsubscribeMessages(List<String> ignore_list)
	{
		List<StringBuilder> content = new ArrayList<StringBuilder>();
		
		ChannelSessionState.appendJsonArray(ignore_list, "ignore_list", new BooleanHolder(true), content, true);

		// A trailing empty builder is dropped only when more than one exists, as buildMessages
		// does.
		if (content.size() > 1) {
			StringBuilder sb = content.get(content.size() - 1);
			if (sb == null || sb.length() == 0) {
				content.remove(content.size() - 1);
			}
		}
		// A null or empty name list leaves content empty, so the result is null.
		if (content.size() == 0) {
			return null;
		}
		
		List<byte[]> bytes = new ArrayList<byte[]>();
		for (int i = 0; i < content.size(); i++) {
			StringBuilder json = new StringBuilder();
			json.append("{\"command\":\"part_unsubscribe\"");
			StringBuilder sb = content.get(i);
			if (sb != null && sb.length() > 0) {
				json.append(",").append(sb);
			}
			json.append("}");
			bytes.add(StringHelper.getBytes(json.toString()));
		}

		return bytes;
	}

	@Override
	public int getRetryDelay() {
		// A fixed 5 second delay, so the superclass's computed timeout is not used.
		return 5000;
	}

}
