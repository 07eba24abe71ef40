/*
 * Builds the JSON body of an add_contact command, either a channel join with an optional passhash
 * or a contact add with an optional invite; instances come only from the two factory methods,
 * which fill the private fields that buildPayload reads.
 */
package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONObject;

/**
 * Implements add_contact request.
 *
 */
public class AddContactRequest extends JsonRequest {

    private AddContactRequest(NetworkCoreEnvironment environment) {
        super(environment);
    }

    /**
     * Marks the request as a channel join; the passhash is sent only when it is non-empty.
     */
    public static AddContactRequest createChannel(NetworkCoreEnvironment environment, String name, String passhash) {
        AddContactRequest r = new AddContactRequest(environment);
        r.name = name;
        r.passhash = passhash;
        r.channel = true;
        return r;
    }

    /**
     * Leaves channel false, so buildPayload takes the invite branch; a null or empty invite sends
     * only the name.
     */
    public static AddContactRequest createInvite(NetworkCoreEnvironment environment, String name, String invite) {
        AddContactRequest r = new AddContactRequest(environment);
        r.name = name;
        r.invite = invite;
        return r;
    }

    private String name;
    private boolean channel;
    private String passhash;
    private String invite;

    @Override
    public byte[] buildPayload() {
        // Example: createChannel(env, "team", null) yields
        // {"command":"add_contact","name":"team","channel":true}.
        StringBuilder payload = new StringBuilder("{\"command\":\"add_contact\",\"name\":");
        payload.append(JSONObject.quote(name));
        if (channel) {
            payload.append(",\"channel\":true");
            if (!ImageUtils.isNullOrEmpty(passhash)) {
                payload.append(",\"passhash\":").append(JSONObject.quote(passhash));
            }
        } else if (!ImageUtils.isNullOrEmpty(invite)) {
            payload.append(",\"invite\":").append(JSONObject.quote(invite));
        }
        payload.append("}");
        return StringHelper.getBytes(payload.toString());
    }

}
