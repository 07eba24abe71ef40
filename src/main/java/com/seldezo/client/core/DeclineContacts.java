package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.ProtocolMessages;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Declines contact requests by name. The block and unblock requests share its packet batching
 * with their own command.
 */
public class DeclineContacts extends SubscribeTask {

	public DeclineContacts(NetworkCoreEnvironment environment) {
		super(environment);
	}

	public DeclineContacts(NetworkCoreEnvironment environment, String name) {
		super(environment);
		if (!ImageUtils.isNullOrEmpty((CharSequence) name)) {
			pendingPayloads = new ArrayList<byte[]>();
			pendingPayloads.add(StringHelper.getBytes("{\"command\":\"" + ProtocolMessages.DECLINE_CONTACT + "\",\"name\":" + JSONObject.quote(name) + "}"));
		}
		enqueueNext();
	}

	public DeclineContacts(NetworkCoreEnvironment environment, List<String> names) {
		super(environment);
		pendingPayloads = buildDeclineMessages(ProtocolMessages.DECLINE_CONTACT, names);
		enqueueNext();
	}

	/**
	 * Splits the names into as many packets of the command as their "names" arrays need.
	 */
	protected static List<byte[]> buildDeclineMessages(String command, List<String> names) {
		List<StringBuilder> content = new ArrayList<StringBuilder>();
		ChannelSessionState.appendJsonArray(names, "names", new BooleanHolder(true), content, true);
		return ChannelSessionState.buildMessages(command, content, false);
	}
}
