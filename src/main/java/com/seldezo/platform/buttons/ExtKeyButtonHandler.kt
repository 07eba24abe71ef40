/*
 * Maps extension-key broadcast actions and key codes to numeric codes for a set of device models.
 * isMatchingDevice gates both isAccessoryKey and getActionCode. handlesAction filters out some
 * release actions, and getActionCode turns action strings into the codes 229 to 233. Only 229
 * counts as a PTT key.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.HardwareButtonId
import javax.inject.Inject

/**
 * Extension key buttons sent as broadcast actions.
 */
class ExtKeyButtonHandler @Inject constructor() : DefaultHardwareKeyIdentifier() {

    /**
     * Only code 229 counts as PTT, whatever the device.
     */
    override fun isPttKey(n: Int): Boolean {
        return n == KEYCODE_CAMERA_229
    }

    /**
     * No key gets a hardware subtype from this handler.
     */
    override fun getSubtypeForKey(n: Int): HardwareButtonId? {
        return null
    }

    /**
     * A key counts only on a matching model and only if it is 141, 231 or 233. Codes 229, 230 and
     * 232 are never accessory keys here.
     */
    override fun isAccessoryKey(keyCode: Int): Boolean {
        if (!isMatchingDevice()) {
            return false
        }
        return MAPPED_KEYS.contains(keyCode)
    }

    /**
     * Readiness is a case-insensitive substring match on the brand, independent of
     * isMatchingDevice.
     */
    override fun isReady(): Boolean {
        return deviceBrand.contains("T710A", ignoreCase = true)
    }

    /**
     * Returns false only for the six release actions listed. Every other action, including ones
     * getActionCode does not know, returns true.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean {
        when (action) {
            "com.dfl.a9.camup",
            "com.android.extKey.one.up",
            "com.android.extKey.two.up",
            "com.android.extKey.three.up",
            "com.android.extKey.voice.up",
            "android.intent.action.SOS.up" -> return false
        }
        return true
    }

    /**
     * On a non-matching model every action returns -1. Several actions share a code: both camera
     * actions give 229, and the SOS actions and extKey three give 233.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        if (!isMatchingDevice()) {
            return -1
        }
        when (action) {
            "com.dfl.a9.camup",
            "com.dfl.a9.camdown" -> return KEYCODE_CAMERA_229
            "android.intent.action.SOS.down" -> return KEYCODE_233
            "com.android.extKey.voice.down" -> return KEYCODE_230
            "com.android.extKey.one.up" -> return KEYCODE_231
            "com.android.extKey.two.up" -> return KEYCODE_232
            "com.android.extKey.three.down",
            "com.android.extKey.three.up" -> return KEYCODE_233
            "com.android.extKey.two.down" -> return KEYCODE_232
            "com.android.extKey.one.down" -> return KEYCODE_231
            "com.android.extKey.voice.up" -> return KEYCODE_230
            "android.intent.action.SOS.up" -> return KEYCODE_233
        }
        return -1
    }

    companion object {
        private val KEYCODE_CAMERA_229 = 229
        private val KEYCODE_230 = 230
        private val KEYCODE_231 = 231
        private val KEYCODE_232 = 232
        private val KEYCODE_233 = 233
        private val KEYCODE_141 = 141
        /**
         * Keys checked by isAccessoryKey.
         */
        private val MAPPED_KEYS = arrayOf(KEYCODE_141, KEYCODE_231, KEYCODE_233)

        // Device models that send the extension key actions
        @JvmStatic
        fun isMatchingDevice(): Boolean {
            // The first three models need an exact, case-sensitive match, and the last two are
            // compared ignoring case.
            return deviceModel == "tyd"
                    || deviceModel == "inrico"
                    || deviceModel == "s200"
                    || deviceModel.equals("zrk", ignoreCase = true)
                    || deviceModel.equals("V.photo", ignoreCase = true)
        }
    }
}
