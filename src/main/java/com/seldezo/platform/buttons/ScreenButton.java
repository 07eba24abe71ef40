/*
 * Models the on-screen push-to-talk button. It reports itself unavailable and not primary, yet
 * emergency capable, without contact support, and compared by name.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenButton extends PttButtonBase {
    public ScreenButton(String buttonId, String buttonName, PttButtonMode mode, boolean handleInBackground, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, ActivationSource.Screen, handleInBackground, diagnostics);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public boolean isEmergencyCapable() {
        return true;
    }

    @Override
    public boolean supportsContacts() {
        return false;
    }

    @Override
    public boolean isCompareNameAsId() {
        return true;
    }

    @Override
    public String getId() {
        // Ignores buttonName and buttonId: every screen button shows the same localised label from
        // the language manager.
        return ServiceLocator.getLanguageManager().getString("advanced_ptt_button_screen");
    }

    @Override
    public PttButtonBase clone() {
        // The constructor takes ids, mode and flag; copyTo then applies the state the constructor
        // does not take.
        ScreenButton button = new ScreenButton(this.buttonId, this.buttonName, this.mode, this.handleInBackground, this.diagnostics);
        copyTo(button);
        return button;
    }

    public static ScreenButton fromJson(JSONObject json, Lazy<Diagnostics> diagnostics) {
        if (json == null)
            return null;
        try {
            // All four keys are required, and a missing or mistyped one throws JSONException, so
            // null is returned. compareNameAsId is not read because this class always answers
            // true.
            ScreenButton button = new ScreenButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    json.getBoolean("handleInBackground"),
                    diagnostics
            );
            button.loadButtonContacts(json);
            return button;
        } catch (JSONException e) {
            return null;
        }
    }
}
