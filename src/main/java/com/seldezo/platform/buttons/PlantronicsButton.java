package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A connected push-to-talk button tagged with its own ActivationSource value. It is primary,
 * carries contacts and is not emergency capable, and it is identified to users by its name. It is
 * copied with clone and restored with fromJson.
 */
public class PlantronicsButton extends BaseConnectedPttButton {
    public PlantronicsButton(String buttonId, String buttonName, PttButtonMode mode, boolean handleInBackground, boolean compareNameAsId, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, ActivationSource.Plantronics, handleInBackground, compareNameAsId, diagnostics);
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
        // The id reported is buttonName, not buttonId.
        return this.buttonName;
    }

    @Override
    public PttButtonBase clone() {
        // The constructor takes ids, mode and flags; copyTo then applies state the constructor
        // does not take.
        PlantronicsButton button = new PlantronicsButton(this.buttonId, this.buttonName, this.mode, this.handleInBackground, this.isCompareNameAsId(), this.diagnostics);
        copyTo(button);
        return button;
    }

    public static PlantronicsButton fromJson(JSONObject json, Lazy<Diagnostics> diagnostics) {
        if (json == null)
            return null;
        try {
            // mode is required here: getInt throws JSONException when it is absent or not a
            // number, and the method then returns null. compareNameAsId defaults to false through
            // optBoolean.
            PlantronicsButton button = new PlantronicsButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    json.getBoolean("handleInBackground"),
                    json.optBoolean("compareNameAsId"),
                    diagnostics);
            // Contacts are read only once the button has been constructed from the required
            // fields.
            button.loadButtonContacts(json);
            return button;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Rejects null and every other button class before the base comparison runs.
        if (!(other instanceof PlantronicsButton))
            return false;
        return super.equals(other);
    }
}
