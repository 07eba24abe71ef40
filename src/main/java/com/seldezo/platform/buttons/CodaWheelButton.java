/*
 * Describes a connected push-to-talk button of the CodaWheel activation source. It is fixed as
 * primary, able to carry contacts and not emergency capable. It can be copied with clone and
 * restored from saved JSON with fromJson.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public class CodaWheelButton extends BaseConnectedPttButton {
    public CodaWheelButton(String buttonId, String buttonName, PttButtonMode mode, boolean handleInBackground, boolean compareNameAsId, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, ActivationSource.CodaWheel, handleInBackground, compareNameAsId, diagnostics);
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
    public String getId() {
        // The id reported is the button name, not buttonId.
        return this.buttonName;
    }

    @Override
    public PttButtonBase clone() {
        // compareNameAsId is read through its getter and passed to the new object; copyTo then
        // applies state the constructor does not take.
        CodaWheelButton button = new CodaWheelButton(this.buttonId, this.buttonName, this.mode, this.handleInBackground, this.isCompareNameAsId(), this.diagnostics);
        copyTo(button);
        return button;
    }

    public static CodaWheelButton fromJson(JSONObject json, Lazy<Diagnostics> diagnostics) {
        if (json == null)
            return null;
        try {
            // A missing mode falls back to the HOLD_TO_TALK code. For example, JSON with only id,
            // name and handleInBackground loads in hold-to-talk mode, while dropping name throws
            // JSONException and returns null.
            int modeCode = json.optInt("mode", PttButtonMode.HOLD_TO_TALK.getCode());
            CodaWheelButton button = new CodaWheelButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(modeCode),
                    json.getBoolean("handleInBackground"),
                    json.optBoolean("compareNameAsId"),
                    diagnostics);
            // Contacts are loaded only after construction succeeds, from the same JSON object.
            button.loadButtonContacts(json);
            return button;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and every other button class before the base comparison runs.
        if (!(other instanceof CodaWheelButton))
            return false;
        return super.equals(other);
    }
}
