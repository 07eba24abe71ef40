/*
 * Adds a usb flag on top of KeyCodeButton for headset buttons, and carries that flag through
 * construction, copying, JSON writing, equality and JSON loading. Each instance owns its own
 * DefaultPttConnectionMonitor, whose state alone decides signalStrength. fromJson falls back to
 * Headset1 when the stored type name is missing or not recognised.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.DefaultPttConnectionMonitor
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Headset PTT button, optionally attached over USB.
 */
class HeadsetPttButton : KeyCodeButton, ConnectedPttButton {

    constructor(
        id: String?,
        name: String?,
        mode: PttButtonMode,
        type: ActivationSource?,
        handleInBackground: Boolean,
        usb: Boolean,
        diagnosticsProvider: dagger.Lazy<Diagnostics>
    ) : super(
        id,
        name,
        mode,
        type,
        handleInBackground,
        diagnosticsProvider
    ) {
        this.usb = usb
    }

    override val isAvailable: Boolean
        get() = true

    override val connectionMonitor: DefaultPttConnectionMonitor = DefaultPttConnectionMonitor()

    /**
     * Only a keyCode of 0 reports the button as not wireless.
     */
    override val isWireless: Boolean
        get() = keyCode != 0

    override val isAccessory: Boolean
        get() = false

    @get:JvmName("isUsb")
    var usb = false

    /**
     * The button is hidden exactly while the base class's isDirty is set, and primary exactly
     * while isAutoSelected is not.
     */
    override val isHidden: Boolean
        get() = isDirty

    override val isPrimary: Boolean
        get() = !isAutoSelected

    /**
     * Reports a fixed strength of 4 while the monitor says connected and -1 otherwise; there are
     * no levels in between.
     */
    override val signalStrength: Int
        get() = if (connectionMonitor.isConnected()) 4 else -1

    /**
     * copyTo writes this button's state into the new instance. Its parameter is the target.
     */
    override fun clone(): PttButton {
        return HeadsetPttButton(
            buttonId,
            buttonName,
            mode,
            type,
            handleInBackground,
            usb,
            diagnostics
        ).also { copyTo(it) }
    }

    /**
     * Base state is copied first. usb is set only when the target is a HeadsetPttButton, so other
     * targets receive the base fields alone.
     */
    override fun copyTo(to: PttButton?) {
        super.copyTo(to)
        (to as? HeadsetPttButton)?.let { it.usb = usb }
    }

    @Throws(JSONException::class)
    override fun writeTo(json: JSONObject) {
        super.writeTo(json)
        // Written after the base fields. fromJson reads it back with optBoolean, so JSON without
        // this key loads with usb false.
        json.put("usb", usb)
    }

    /**
     * Gives the ordinal of Headset1 regardless of this instance's own type.
     */
    override val flags: Int
        get() = ActivationSource.Headset1.ordinal

    override fun isEmergencyCapable(): Boolean {
        return false
    }

    /**
     * The is-check is evaluated first, so the cast in the usb comparison cannot fail.
     */
    override fun equals(other: Any?): Boolean {
        return (other is HeadsetPttButton)
            && super.equals(other)
            && (usb == (other as HeadsetPttButton?)!!.usb)
    }

    override fun resetConnection() {
    }

    override fun supportsContacts(): Boolean {
        return true
    }

    override fun isCompareNameAsId(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?, diagnosticsProvider: dagger.Lazy<Diagnostics>): HeadsetPttButton? {
            if (json == null) {
                return null
            }

            // id, name, mode and handleInBackground are required, and a JSONException from any of
            // them yields null. type and usb are optional.
            try {
                return HeadsetPttButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    ActivationSource.fromName(json.optString("type")) ?: ActivationSource.Headset1,
                    json.getBoolean("handleInBackground"),
                    json.optBoolean("usb"),
                    diagnosticsProvider
                ).apply { loadButtonContacts(json) }
            } catch (ignored: JSONException) {
            }

            return null
        }
    }
}
