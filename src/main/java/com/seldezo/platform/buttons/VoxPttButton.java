/*
 * Voice-activated button, with activation source Vox, that adds one setting,
 * keepEnabledWhenScreenLocked, to the PttButtonBase state. The flag is set by the constructor and
 * the setter, written by writeTo, read back by fromJson, carried by copyTo and clone, and compared
 * in equals. Connection state depends on the mode alone, and the id is a localized string rather
 * than buttonId.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public class VoxPttButton extends PttButtonBase {

    /**
     * isConnected compares the mode against HOLD_TO_TALK_MODE.
     */
    public static final PttButtonMode HOLD_TO_TALK_MODE = PttButtonMode.HOLD_TO_TALK;
    public static final PttButtonMode TOGGLE_MODE = PttButtonMode.TOGGLE;
    public static final boolean DEFAULT_KEEP_ENABLED = false;

    private boolean keepEnabledWhenScreenLocked;

    /**
     * Creates a new instance of the VoxPttButton class.
     */
    public VoxPttButton(String buttonId, String buttonName, PttButtonMode mode, boolean handleInBackground, boolean keepEnabledWhenScreenLocked, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, ActivationSource.Vox, handleInBackground, diagnostics);
        this.keepEnabledWhenScreenLocked = keepEnabledWhenScreenLocked;
    }

    /**
     * Gets the "keep enabled when screen is locked" flag.
     */
    public boolean getKeepEnabledWhenScreenLocked() {
        return keepEnabledWhenScreenLocked;
    }

    @Override
    public void writeTo(JSONObject o) throws JSONException {
        super.writeTo(o);
        try {
            // If this put fails, the exception is swallowed and the object lacks the key; fromJson
            // then reads the flag as false.
            o.put("keepEnabledWhenScreenLocked", this.getKeepEnabledWhenScreenLocked());
        } catch (JSONException e) {
        }
    }

    /**
     * Sets a new value of the "keep enabled when screen is locked" flag.
     */
    public void setKeepEnabledWhenScreenLocked(boolean value) {
        keepEnabledWhenScreenLocked = value;
    }

    // *********************************************************************************
    // PttButtonBase properties
    // *********************************************************************************

    @Override
    public String getId() {
        // The id comes from the localizer, so it follows the app language and is the same for
        // every Vox button whatever its buttonId.
        return ServiceLocator.getLocalizer().getString("advanced_ptt_button_vox");
    }

    @Override
    public boolean isConnected() {
        // Connected only in hold-to-talk mode.
        return (mode == HOLD_TO_TALK_MODE);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality also requires the same screen-lock flag, so two buttons that differ only in
        // that flag are unequal.
        return (obj instanceof VoxPttButton) && 
               super.equals(obj) &&
               (keepEnabledWhenScreenLocked == ((VoxPttButton)obj).keepEnabledWhenScreenLocked);
    }

    @Override
    public boolean isEmergencyCapable() {
        return true;
    }

    @Override
    public void copyTo(PttButton other) {
        super.copyTo(other);
        if (other instanceof VoxPttButton) {
            ((VoxPttButton)other).keepEnabledWhenScreenLocked = this.keepEnabledWhenScreenLocked;
        }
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
    public PttButtonBase clone() {
        VoxPttButton result = new VoxPttButton(this.buttonId, this.buttonName, this.mode, this.handleInBackground, this.keepEnabledWhenScreenLocked, this.diagnostics);
        // The constructor already set the screen-lock flag, and copyTo then pushes the remaining
        // state into result.
        this.copyTo(result);
        return result;
    }

    /**
     * Creates a VoxPttButton object from a JSON object.
     */
    public static VoxPttButton fromJson(JSONObject o, Lazy<Diagnostics> diagnostics) {
        if (o == null) {
            return null;
        }

        try {
            // A missing keepEnabledWhenScreenLocked defaults to false. A missing id, name, mode or
            // handleInBackground throws, and the method then returns null. The mode code is passed
            // to PttButtonMode.fromCode as read.
            VoxPttButton result = new VoxPttButton(o.getString("id"), o.getString("name"),
                    PttButtonMode.fromCode(o.getInt("mode")), o.getBoolean("handleInBackground"), 
                    o.optBoolean("keepEnabledWhenScreenLocked", false), diagnostics);
            // Contacts are read from the same JSON object after construction.
            result.loadButtonContacts(o);
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

}
