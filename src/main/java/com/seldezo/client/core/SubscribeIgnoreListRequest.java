/*
 * Queues subscribe commands that carry ignore_list entries, sent through ChannelSessionState's
 * pendingPayloads and enqueueNext. The single-user constructor writes one payload directly. The
 * list constructor gets its payloads from buildSubscribeRequests, which lets appendJsonArray split
 * the users into one or more bodies and wraps each one in a subscribe command.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscribeIgnoreListRequest extends ChannelSessionState {

    public SubscribeIgnoreListRequest(NetworkCoreEnvironment env, String username) {
        super(env, false);

        // An empty or null username leaves pendingPayloads untouched, but enqueueNext is still
        // called.
        if (!ImageUtils.isNullOrEmpty((CharSequence) username)) {
            this.pendingPayloads = new ArrayList<>();
            String buffer = new StringBuilder("{\"command\":\"subscribe\",\"ignore_list\":[")
                .append(JSONObject.quote(username))
                .append("]}")
                .toString();
            this.pendingPayloads.add(StringHelper.getBytes(buffer));
        }
        enqueueNext();
    }

    @Override
    public int getRetryDelay() {
        return 5000;
    }

    /**
     * appendJsonArray fills bodies with the ignore_list fragments. A trailing empty fragment is
     * dropped only when there is more than one, and no bodies yields null. Each fragment b becomes
     * {"command":"subscribe",b}. A single empty fragment becomes {"command":"subscribe"}.
     */
    private static List<byte[]> buildSubscribeRequests(List<String> users) {
        ArrayList<StringBuilder> bodies = new ArrayList<>();
        appendJsonArray(users, "ignore_list", new BooleanHolder(true), bodies, true);
        if (bodies.size() > 1) {
            // remove the last list if it is empty
            StringBuilder last = bodies.get(bodies.size() - 1);
            if ((last == null) || (last.length() == 0)) {
                bodies.remove(bodies.size() - 1);
            }
        }
        if (bodies.size() == 0) {
            return null;
        }

        ArrayList<byte[]> result = new ArrayList<>();
        for (int i = 0; i < bodies.size(); i++) {
            StringBuilder request = new StringBuilder("{\"command\":\"subscribe\"");
            StringBuilder str = bodies.get(i);
            if ((str != null) && (str.length() > 0)) {
                request.append(",").append(str);
            }
            result.add(StringHelper.getBytes(request.append("}").toString()));
        }
        return result;
    }

    public SubscribeIgnoreListRequest(NetworkCoreEnvironment env, List<String> users) {
        super(env, false);
        this.pendingPayloads = buildSubscribeRequests(users);
        enqueueNext();
    }
}
