package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class BlockContactRequest extends DeclineContacts {
	public BlockContactRequest(NetworkCoreEnvironment env, String accountName) {
		super(env);

		// A null or empty name queues no packet here, so enqueueNext() runs with pendingPayloads exactly as
		// the base constructor left it.
		if (!ImageUtils.isNullOrEmpty(accountName)) {
			pendingPayloads = new ArrayList<byte[]>();
			
			StringBuilder w = new StringBuilder("{\"command\":\"block_contact\"");
			w.append(",\"name\":").append(JSONObject.quote(accountName));
			w.append("}");
			pendingPayloads.add(StringHelper.getBytes(w.toString()));
		}

		enqueueNext();
	}

	public BlockContactRequest(NetworkCoreEnvironment env, List<String> accountNames) {
		super(env);
		// The list overload leaves splitting the names into packets to buildDeclineMessages, using
		// the same "block_contact" command as the single-name overload.
		pendingPayloads = buildDeclineMessages("block_contact", accountNames);
		enqueueNext();
	}
}
