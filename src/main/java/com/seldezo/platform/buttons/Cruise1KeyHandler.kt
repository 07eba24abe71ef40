/*
 * Recognises the cruise1 brand's keys: code 142 is claimed by this handler and treated as
 * push-to-talk there, and 252 counts as push-to-talk on any device. Broadcast actions are all
 * accepted, but none maps to a key code.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.HardwareButtonId
import javax.inject.Inject

class Cruise1KeyHandler @Inject constructor() : DefaultHardwareKeyIdentifier() {

    override fun handlesAction(action: String, intent: Intent): Boolean {
        return true
    }

    override fun getActionCode(action: String, intent: Intent): Int = -1

    override fun handlesKey(code: Int): Boolean {
        return deviceBrand == MODEL_CRUISE1 && code == KEY_SOS_CRUISE
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? = null

    override fun isPttKey(code: Int): Boolean =
        if (handlesKey(code)) {
            true
        } else {
            code == KEY_PTT_CRUISE
        }

    override fun isAccessoryKey(code: Int): Boolean {
        return false
    }

    companion object {

        /**
         * Compares the model value, not the brand that handlesKey uses.
         */
        @JvmStatic
        val isSeuicDevice
            get() = deviceModel == "seuic"

        private const val MODEL_CRUISE1 = "cruise1"
        private const val KEY_SOS_CRUISE = 142
        private const val KEY_PTT_CRUISE = 252

    }
}
