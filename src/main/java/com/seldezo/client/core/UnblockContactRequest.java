/*
 * Queues unblock_contact commands through DeclineContacts' pendingPayloads and enqueueNext. The
 * list constructor gets its payloads from buildDeclineMessages with the command name. The
 * single-name constructor writes one {"command":"unblock_contact","name":…} payload itself.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class UnblockContactRequest extends DeclineContacts {

    public UnblockContactRequest(NetworkCoreEnvironment environment, List<String> names) {
        super(environment);

        List<byte[]> packets = buildDeclineMessages("unblock_contact", names);
        this.pendingPayloads = packets;
        enqueueNext();
    }

    public UnblockContactRequest(NetworkCoreEnvironment environment, String name) {
        super(environment);

        // An empty or null name leaves pendingPayloads untouched, yet enqueueNext still runs.
        if (!ImageUtils.isNullOrEmpty((CharSequence) name)) {
            String request = new StringBuilder("{\"command\":\"unblock_contact\",\"name\":")
                .append(JSONObject.quote(name))
                .append("}")
                .toString();
            this.pendingPayloads = new ArrayList<>();
            this.pendingPayloads.add(StringHelper.getBytes(request));
        }
        enqueueNext();
    }
}
