/*
 * Represents a media-key PTT button that is always available and counts as an accessory, with its
 * connection state taken from the Bluetooth audio monitor. Identity checks go through equals and
 * matches2, and fromJson rebuilds a button from stored settings plus its contacts.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.BluetoothAudioMonitor
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.KeyCodes
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttConnectionMonitor
import dagger.Lazy
import org.json.JSONException
import org.json.JSONObject

class MediaPttButton(
    id: String?,
    name: String?,
    mode: PttButtonMode,
    handleInBackground: Boolean,
    diagnosticsProvider: Lazy<Diagnostics>
) : KeyCodeButton(
    id,
    name,
    mode,
    ActivationSource.Media,
    handleInBackground,
    diagnosticsProvider
), ConnectedPttButton {

    override fun clone(): PttButton {
        // Rebuilds the button from the constructor values, then runs copyTo on the new object
        // before returning it.
        val result = MediaPttButton(buttonId, buttonName, mode, handleInBackground, diagnostics)
        copyTo(result)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other is MediaPttButton) {
            super.equals(other)
        } else {
            false
        }
    }

    /**
     * A key code of 0 means not wireless, and any other code means wireless.
     */
    override val isWireless: Boolean get() = keyCode != 0
    override val isAccessory get() = true
    override fun isEmergencyCapable() = false
    override val isHidden get() = isDirty
    override fun supportsContacts() = true
    override val isPrimary: Boolean get() = !isAutoSelected
    override fun isCompareNameAsId() = true
    override val isAvailable: Boolean get() = true
    override fun resetConnection() {
    }
    private var cachedConnectionMonitor: PttConnectionMonitor? = null
    /**
     * Created on first read and reused after that. It is bound to the Bluetooth audio source that
     * the audio manager holds at that moment.
     */
    override val connectionMonitor: PttConnectionMonitor
        get() {
            if (cachedConnectionMonitor == null) {
                val audioManager = ServiceLocator.audioManager
                cachedConnectionMonitor = BluetoothAudioMonitor(audioManager.bluetoothAudio)
            }
            return cachedConnectionMonitor!!
        }
    /**
     * Falls back to comparing normalized key codes only when the base match fails and the other
     * button is also a media button.
     */
    override fun matches2(other: PttButton?): Boolean {
        if (super.matches2(other)) {
            return true
        }
        if (other is MediaPttButton) {
            return KeyCodes.normalizeKeyCode(keyCode) == KeyCodes.normalizeKeyCode(other.keyCode)
        }
        return false
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?, diagnosticsProvider: Lazy<Diagnostics>): MediaPttButton? {
            json ?: return null
            try {
                val id = json.getString("id")
                val name = json.getString("name")
                val mode = PttButtonMode.fromCode(json.getInt("mode"))
                val handleInBackground = json.getBoolean("handleInBackground")
                val result = MediaPttButton(id, name, mode, handleInBackground, diagnosticsProvider)
                result.loadButtonContacts(json)
                return result
            } catch (err: JSONException) {
                return null
            }
        }
    }
}
