/*
 * Describes a single USB push-to-talk button in hold-to-talk mode with background handling on,
 * which passes "USB" as its base id but is identified by its name. writeTo marks the JSON with
 * "usb-ptt" true, and fromJson accepts only objects carrying that mark. Together the two
 * round-trip the name and the saved contacts.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import org.json.JSONException
import org.json.JSONObject

class UsbPttButton : PttButtonBase {

    constructor(
        name: String?,
        diagnosticsProvider: dagger.Lazy<Diagnostics>
    ) : super(
        "USB",
        name,
        PttButtonMode.HOLD_TO_TALK,
        ActivationSource.Usb,
        true,
        diagnosticsProvider
    )

    override val isAvailable: Boolean
        get() = true

    override val isBluetooth: Boolean
        get() = true

    override val isPrimary: Boolean
        get() = true

    /**
     * id returns the name rather than the "USB" passed to the base constructor, and
     * isCompareNameAsId is true, so the name is what identifies this button.
     */
    override val id: String
        get() = buttonName

    override fun getStateCode(): Int = 3

    /**
     * Indexes 0 to 2 rank by value and everything else gives -1. Only 2 supports an action, and
     * only 2 is a supported key.
     */
    override fun getPriority(button: Int): Int {
        when (button) {
            0 -> return 0
            1 -> return 1
            2 -> return 2
        }

        return -1
    }

    override fun supportsAction(button: Int): Boolean {
        when (button) {
            2 -> return true
        }

        return false
    }

    override fun isEmergencyCapable(): Boolean {
        return false
    }

    override fun supportsContacts(): Boolean {
        return true
    }

    override fun isCompareNameAsId(): Boolean {
        return true
    }

    /**
     * Only the name is passed because the constructor fixes everything else; copyTo carries the
     * remaining state.
     */
    override fun clone(): PttButton {
        return UsbPttButton(buttonName, diagnostics).also { copyTo(it) }
    }

    @Throws(JSONException::class)
    override fun writeTo(json: JSONObject) {
        super.writeTo(json)
        json.put("usb-ptt", true)
    }

    override fun equals(other: Any?): Boolean {
        return other is UsbPttButton && super.equals(other)
    }

    override fun isSupportedKey(key: Int): Boolean {
        return key == 2
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?, diagnosticsProvider: dagger.Lazy<Diagnostics>): UsbPttButton? {
            // Objects without "usb-ptt" set to true, and null, return null before any parsing. A
            // missing name or a JSONException from loadButtonContacts also ends in null.
            if (json != null && json.optBoolean("usb-ptt")) {
                try {
                    return UsbPttButton(
                        json.getString("name"),
                        diagnosticsProvider
                    ).also { it.loadButtonContacts(json) }
                } catch (ignored: JSONException) {
                }
            }

            return null
        }

        /**
         * The SDK id is returned unchanged.
         */
        fun toSdkId(sdkId: String): String {
            return sdkId
        }
    }
}
