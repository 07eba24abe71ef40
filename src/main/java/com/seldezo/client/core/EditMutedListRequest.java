package com.seldezo.client.core;

import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Implements edit_muted_list request: users to mute and users to unmute, either list may be null.
 * The server echoes both lists back when it rejects the change.
 */
public class EditMutedListRequest extends JsonRequest {

    private final List<String> mute;
    private final List<String> unmute;

    public EditMutedListRequest(NetworkCoreEnvironment environment, List<String> mute, List<String> unmute) {
        super(environment);
        this.mute = mute;
        this.unmute = unmute;
    }

    @Override
    public byte[] buildPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("command", "edit_muted_list");
            if (mute != null && !mute.isEmpty()) {
                payload.put("mute", new JSONArray(mute));
            }
            if (unmute != null && !unmute.isEmpty()) {
                payload.put("unmute", new JSONArray(unmute));
            }
        } catch (JSONException ignored) {
        }
        return StringHelper.getBytes(payload.toString());
    }
}
