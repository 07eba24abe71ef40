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

		// A null or empty name queues no packet here, so prepare() runs with packets exactly as
		// the base constructor left it.
		if (!ImageUtils.isNullOrEmpty(accountName)) {
			packets = new ArrayList<byte[]>();
			
			StringBuilder w = new StringBuilder("{\"command\":\"block_contact\"");
			w.append(",\"name\":").append(JSONObject.quote(accountName));
			w.append("}");
			packets.add(StringHelper.getBytes(w.toString()));
		}

		prepare();
	}

	public BlockContactRequest(NetworkCoreEnvironment env, List<String> accountNames) {
		super(env);
		// The list overload leaves splitting the names into packets to buildDeclineMessages, using
		// the same "block_contact" command as the single-name overload.
		packets = buildDeclineMessages("block_contact", accountNames);
		prepare();
	}
}
