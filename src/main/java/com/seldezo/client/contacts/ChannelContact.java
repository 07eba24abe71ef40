/*
 * Channel name with a timestamp. It serializes as an object holding only the name, and parseNames
 * reads the name field from a JSON array through JsonUtils.
 */
package com.seldezo.client.contacts;

import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.TimestampedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelContact extends TimestampedName {

    public ChannelContact(String name, long time) {
        super(name, time);
    }

    public JSONObject toJson() {
        return JsonUtils.createObject("name", getName());
    }

    public static List<String> parseNames(JSONArray jchs) {
        return JsonUtils.extractStrings(jchs, "name");
    }

    @Override
    public String toString() {
        return "channel " + name;
    }

}
