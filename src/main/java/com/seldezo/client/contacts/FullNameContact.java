/*
 * Adds a full name to a channel user. The full name is stored in JSON under fn, compared in
 * equals, and preferred as the display name.
 */
package com.seldezo.client.contacts;

import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FullNameContact extends ChannelUserImpl {

    private static final String KEY_FULL_NAME = "fn";

    /**
     * Set from the constructor or from fn in JSON; clearName sets it to null.
     */
    protected String fullName;

    public FullNameContact() {
    }

    public FullNameContact(String name, String fullName) {
        super(name);
        this.fullName = fullName;
    }

    @Override
    public String getType() {
        return "cuwfn";
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public void clearName() {
        super.clearName();
        fullName = null;
    }

    @Override
    public ChannelUserImpl copy() {
        // Copies only the name and the full name.
        return new FullNameContact(getName(), fullName);
    }

    @Override
    public void readJson(JSONObject o) {
        if (o == null) {
            return;
        }
        // An absent fn reads as an empty string and then goes through emptyToNull. The superclass
        // reads its own fields afterwards.
        fullName = ImageUtils.emptyToNull(o.optString(KEY_FULL_NAME, ""));
        super.readJson(o);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof FullNameContact)) {
            return false;
        }
        // Both full names pass through nullToEmpty before being compared.
        return (StringHelper.getStringComparator().compare(
            ImageUtils.nullToEmpty(fullName),
            ImageUtils.nullToEmpty(((FullNameContact)obj).fullName)) == 0);
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = super.toJson();
        try {
            result.put(KEY_FULL_NAME, fullName);
        }
        catch (JSONException ignored) {
        }
        return result;
    }

    @Override
    public String getDisplayName() {
        // When the full name is null or empty, falls back to the superclass display name, passed
        // through nullToEmpty.
        if (!ImageUtils.isNullOrEmpty(fullName)) {
            return fullName;
        }
        return ImageUtils.nullToEmpty(super.getDisplayName());
    }

}
