/*
 * Builds the JSON body of an add_to_conversation command from the given user names and the ad hoc
 * group's name, which is sent as the id, and encodes it to bytes through StringHelper.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.Adhoc;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

public class AddToConversationRequest extends JsonRequest2 {

    private final String[] users;

    private final String adhocName;

    /**
     * The usernames array is stored as given, not copied, so later changes to it show up in the
     * payload.
     */
    public AddToConversationRequest(NetworkCoreEnvironment environment, Adhoc adHoc, String[] usernames){
        super(environment);
        this.users = usernames;
        this.adhocName = adHoc.getName();
    }

    @Override
    public byte[] buildPayload() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"command\":\"add_to_conversation\",\"users\":[");
        // Users {"a","b"} with group "x" give
        // {"command":"add_to_conversation","users":["a","b"],"id":"x"}, and an empty array gives
        // "users":[].
        for (int i = 0; i < this.users.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(JSONObject.quote(this.users[i]));
        }
        sb.append("],\"id\":");
        sb.append(JSONObject.quote(this.adhocName));
        sb.append("}");
        return StringHelper.getBytes(sb.toString());
    }
}
