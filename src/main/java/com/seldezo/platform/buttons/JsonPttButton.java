/*
 * Defines a push-to-talk button built from a JSON object; it always uses ActivationSource.Dellking
 * and reports itself as primary, able to hold contacts and not emergency-capable. fromJson reads
 * the stored fields and contacts, clone copies a live button, and getId returns buttonName rather
 * than buttonId.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPttButton extends BaseConnectedPttButton {

    public JsonPttButton(
            String buttonId,
            String buttonData,
            PttButtonMode mode,
            boolean handleInBackground,
            boolean compareDataAsId,
            Lazy<Diagnostics> diagnostics) {
        super(
                buttonId,
                buttonData,
                mode,
                ActivationSource.Dellking,
                handleInBackground,
                compareDataAsId,
                diagnostics);
    }

    /**
     * Returns null for a null object or on any JSONException, including one from
     * loadButtonContacts, so no half-loaded button escapes. id, name, mode and handleInBackground
     * are required. compareNameAsId falls back to false when absent, e.g.
     * {"id":"a","name":"b","mode":1,"handleInBackground":true} gives a button that does not
     * compare names as ids.
     */
    public static JsonPttButton fromJson(JSONObject json, Lazy<Diagnostics> diagnostics) {
        if (json == null)
            return null;
        JsonPttButton b;
        try {
            b = new JsonPttButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    json.getBoolean("handleInBackground"),
                    json.optBoolean("compareNameAsId"),
                    diagnostics);
            b.loadButtonContacts(json);
            return b;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getId() {
        return buttonName;
    }

    /**
     * The copy is rebuilt from the current constructor values, including isCompareNameAsId(), and
     * then passed to copyTo.
     */
    @Override
    public PttButtonBase clone() {
        JsonPttButton res = new JsonPttButton(buttonId, buttonName, mode, handleInBackground, isCompareNameAsId(), diagnostics);
        copyTo(res);
        return res;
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
}
