package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A physical key button. Both emergency flags start false and change only through their setters,
 * copyTo or fromJson.
 */
public class HardwarePttButton extends KeyCodeButton {

    private boolean emergencyOnly = false;
    private boolean emergency = false;

    /**
     * Creates a new hardware button; a null name defaults to "hardware".
     */
    public HardwarePttButton(String buttonId, String buttonName, PttButtonMode mode, boolean handleInBackground, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName != null ? buttonName : "hardware", mode, ActivationSource.Hardware, handleInBackground, diagnostics);
    }

    /**
     * Gets the emergency flag.
     */
    public boolean getEmergency() {
        return emergency;
    }

    /**
     * Gets the emergency-only flag.
     */
    public boolean getEmergencyOnly() {
        return emergencyOnly;
    }

    @Override
    public void writeTo(JSONObject o) throws JSONException {
        super.writeTo(o);
        try {
            // These keys must match the ones fromJson reads, or the flags are lost on reload.
            o.put("emergencyOnly", this.getEmergencyOnly());
            o.put("isEmergency", this.getEmergency());
        } catch (JSONException e) {
        }
    }

    /**
     * Sets the emergency flag.
     */
    public void setEmergency(boolean value) {
        emergency = value;
    }

    /**
     * Sets the emergency-only flag.
     */
    public void setEmergencyOnly(boolean value) {
        emergencyOnly = value;
    }

    // ****************************************************************************************
    // PttButtonBase methods
    // ****************************************************************************************

    @Override
    public boolean isWireless() {
        // A key code of 0 reports the button as not wireless; any other code reports it as
        // wireless.
        return  (getKeyCode() != 0);
    }

    @Override
    public boolean equals(Object obj) {
        // The other object must also be a HardwarePttButton, so a base-class button with equal
        // fields does not match.
        return (obj instanceof HardwarePttButton) && super.equals(obj);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * A button is primary unless it is an accessory.
     */
    @Override
    public boolean isPrimary() {
        return !isAccessory();
    }

    @Override
    public boolean isEmergencyCapable() {
        return false;
    }

    @Override
    public void copyTo(PttButton other) {
        super.copyTo(other);
        // State flows from this button into other, and clone relies on that. A target that is not
        // a HardwarePttButton receives only the base fields.
        if (other instanceof HardwarePttButton) {
            HardwarePttButton hpb = (HardwarePttButton)other;
            hpb.setEmergencyOnly(this.emergencyOnly);
            hpb.setEmergency(this.emergency);
        }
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
        HardwarePttButton result = new HardwarePttButton(this.buttonId, this.buttonName, this.mode, this.handleInBackground, this.diagnostics);
        // copyTo writes this button's state into result, so the clone carries the emergency
        // flags and base state.
        this.copyTo(result);
        return result;
    }

    /**
     * Creates a HardwarePttButton object from a JSON object.
     */
    public static HardwarePttButton fromJson(JSONObject o, Lazy<Diagnostics> diagnostics) {
        if (o == null) {
            return null;
        }

        try {
            // id, name, mode and handleInBackground are required, and a missing one returns null.
            // Both emergency flags are optional and default to false.
            HardwarePttButton result = new HardwarePttButton(o.getString("id"), o.getString("name"),
                    PttButtonMode.fromCode(o.getInt("mode")), o.getBoolean("handleInBackground"), diagnostics);
            result.setEmergencyOnly(o.optBoolean("emergencyOnly"));
            result.setEmergency(o.optBoolean("isEmergency"));
            result.loadButtonContacts(o);
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

}
