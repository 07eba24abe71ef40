/*
 * Base for buttons whose buttonName holds a key code as decimal text. getKeyCode parses that text,
 * and isAutoSelected checks the code against configuration settings. Once a client exists, getId
 * turns the code into a display name through PttButtonMapper.
 */
package com.seldezo.platform.buttons;

import com.seldezo.client.core.PttButtonBase;
import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.input.PttButtonMapper;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.HeadsetType;
import com.seldezo.pttbuttons.KeyCodes;
import com.seldezo.pttbuttons.PttButtonKeyCode;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

public abstract class KeyCodeButton extends PttButtonBase implements PttButtonKeyCode {

    public KeyCodeButton(String buttonId, String buttonName, PttButtonMode mode, ActivationSource type, boolean handleInBackground, Lazy<Diagnostics> diagnostics) {
        super(buttonId, buttonName, mode, type, handleInBackground, diagnostics);
    }

    /**
     * Returns true on the first matching rule. A headset hook key matches when intSetting21 maps
     * to a headset type, and a play/pause key matches when the configured headset type is not
     * NOT_SET. Otherwise the name must equal intSetting18; for example, a setting of 79 with
     * buttonName "79" gives true.
     */
    public boolean isAutoSelected() {
        Config config = ServiceLocator.getConfig();
        if (KeyCodes.isHeadsetHookKey(getKeyCode())) {
            if (PttButtonMapper.headsetTypeForIndex(config.getIntSetting21().getValue()) != null) {
                return true;
            }
        }
        if (KeyCodes.isPlayPauseKey(getKeyCode())) {
            if (HeadsetType.Companion.fromServerName(config.getHeadsetTypeSetting().getValue()) != HeadsetType.NOT_SET) {
                return true;
            }
        }
        int selectedKeyCode = config.getIntSetting18().getValue();
        // A negative setting means no key code is selected, so nothing matches.
        if (selectedKeyCode < 0) {
            return false;
        }
        if (this.buttonName == null) {
            return false;
        }
        try {
            // A non-numeric name throws NumberFormatException, which is caught below, so it counts
            // as no match.
            return Integer.parseInt(this.buttonName) == selectedKeyCode;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    public int getKeyCode() {
        // -1 is returned for a null or non-numeric name such as "abc".
        int result = -1;
        if (this.buttonName != null) {
            try {
                result = Integer.parseInt(this.buttonName);
            }
            catch (Throwable ignored) {
            }
        }
        return result;
    }

    @Override
    public String getId() {
        // Without a client the raw name is returned, and neither the mapper nor the language
        // manager is used.
        if (ClientHolder.getClient() == null) {
            return this.buttonName;
        }
        if (this.buttonName != null) {
            try {
                // The catch also covers getButtonName, so a failure there falls back to the mode
                // label too.
                int keyCode = Integer.parseInt(this.buttonName);
                return PttButtonMapper.getButtonName(this, keyCode);
            }
            catch (Throwable ignored) {
            }
        }
        return getModeLabel();
    }

    private String getModeLabel() {
        LanguageManager langLocaleMgr = ServiceLocator.getLanguageManager();
        if (this.type == ActivationSource.Hardware) {
            return langLocaleMgr.getString("advanced_ptt_button_hardware");
        }
        if (this.type == ActivationSource.Media) {
            return langLocaleMgr.getString("advanced_ptt_button_media");
        }
        // Sources other than Hardware and Media get an empty label.
        return "";
    }

}
