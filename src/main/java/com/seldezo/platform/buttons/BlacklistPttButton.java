/*
 * A button with activation source Blacklist that reports itself as unavailable, primary, not
 * emergency capable and supporting contacts. It is built from JSON or cloned, its id is its name,
 * and isCompareNameAsId returns true.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistPttButton extends PttButtonBase {

    public BlacklistPttButton(String buttonId, String buttonName, PttButtonMode mode, boolean handleInBackground, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, ActivationSource.Blacklist, handleInBackground, diagnostics);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BlacklistPttButton) && super.equals(obj);
    }

    @Override
    public String getId() {
        // The id is buttonName, not buttonId, so two buttons with the same name have the same id.
        return buttonName;
    }
    
    public static BlacklistPttButton fromJson(JSONObject o, Lazy<Diagnostics> diagnostics) {
        if (o == null) {
            return null;
        }

        try {
            // A missing mode key falls back to PttButtonMode.NONE. A missing id, name or
            // handleInBackground makes getString or getBoolean throw, and the method then returns
            // null.
            return new BlacklistPttButton(o.getString("id"), o.getString("name"),
                    o.has("mode") ? PttButtonMode.fromCode(o.getInt("mode")) : PttButtonMode.NONE,
                    o.getBoolean("handleInBackground"), diagnostics);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public boolean isEmergencyCapable() {
        return false;
    }

    @Override
    public boolean supportsContacts() {
        return true;
    }

    @Override
    public boolean isCompareNameAsId() {
        return true;
    }

    @Override
    public PttButtonBase clone() {
        BlacklistPttButton result = new BlacklistPttButton(this.buttonId, this.buttonName, this.mode, this.handleInBackground, this.diagnostics);
        // copyTo writes this button's state into result.
        this.copyTo(result);
        return result;
    }

}
