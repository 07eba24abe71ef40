package com.seldezo.client.core;

import com.seldezo.contacts.Contact;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements edit_buddy_list request: changes one property of a user or a channel in the contact
 * list kept by the server. The server echoes name, item and value back when it rejects the
 * change, and confirms it with an update of the same property.
 */
public class EditBuddyList extends JsonRequest {

    private final String name;
    private final String item;
    private final String property;
    private final Object value;

    private EditBuddyList(NetworkCoreEnvironment environment, Contact contact, boolean channel, String property, Object value) {
        super(environment);
        this.name = contact.getName();
        this.item = channel ? "channel" : "user";
        this.property = property;
        this.value = value;
    }

    public static EditBuddyList userFullName(NetworkCoreEnvironment environment, Contact user, String fullName) {
        return new EditBuddyList(environment, user, false, "full_name", fullName);
    }

    public static EditBuddyList channelFullName(NetworkCoreEnvironment environment, Contact channel, String fullName) {
        return new EditBuddyList(environment, channel, true, "full_name", fullName);
    }

    public static EditBuddyList channelPasswordHash(NetworkCoreEnvironment environment, Contact channel, String passwordHash) {
        return new EditBuddyList(environment, channel, true, "passwordonlyhash", passwordHash);
    }

    public static EditBuddyList channelImages(NetworkCoreEnvironment environment, Contact channel, boolean enabled) {
        return new EditBuddyList(environment, channel, true, "images", enabled);
    }

    public static EditBuddyList channelTexts(NetworkCoreEnvironment environment, Contact channel, boolean enabled) {
        return new EditBuddyList(environment, channel, true, "allow_text_messages", enabled);
    }

    public static EditBuddyList channelIgnoreUntrusted(NetworkCoreEnvironment environment, Contact channel, boolean enabled) {
        return new EditBuddyList(environment, channel, true, "ignore_untrusted", enabled);
    }

    @Override
    public byte[] buildPayload() {
        JSONObject payload = new JSONObject();
        JSONObject values = new JSONObject();
        try {
            // A null value clears the property on the server.
            values.put(property, value == null ? JSONObject.NULL : value);
            payload.put("command", "edit_buddy_list");
            payload.put("name", name);
            payload.put("item", item);
            payload.put("value", values);
        } catch (JSONException ignored) {
        }
        return StringHelper.getBytes(payload.toString());
    }
}
