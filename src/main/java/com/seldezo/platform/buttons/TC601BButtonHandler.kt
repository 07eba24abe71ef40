/*
 * Identifies TC601B trigger keys and the R2 broadcast as PTT input. handlesKey checks brand and
 * key code, and isPttKey extends it with code 105. handlesAction accepts only the first down event
 * from the intent's KeyEvent extra. getActionCode maps the R2 action to 105.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.IntentExtras
import javax.inject.Inject

/**
 * Hardware key handling for TC601B devices.
 */
class TC601BButtonHandler @Inject constructor(): DefaultHardwareKeyIdentifier() {

    /**
     * True only when the brand equals TC601B_GWL ignoring case and the key is 291 or 292.
     */
    override fun handlesKey(n: Int): Boolean {
        return deviceBrand.equals(DEVICE_MODEL_TC601B, true)
                && (n == KEYCODE_LEFT_TRIGGER || n == KEYCODE_RIGHT_TRIGGER)
    }

    /**
     * Code 105 is PTT on any brand, but the triggers count only where handlesKey passes.
     */
    override fun isPttKey(n: Int): Boolean {
        return handlesKey(n) || n == KEYCODE_R2
    }

    override fun getSubtypeForKey(n: Int): HardwareButtonId? {
        return null
    }

    override fun isAccessoryKey(keyCode: Int): Boolean {
        return false
    }

    /**
     * The action string is ignored. Acceptance depends only on the KeyEvent extra, which must be
     * present, be ACTION_DOWN and have repeatCount 0, so held-key repeats and releases return
     * false.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean {
        val event = IntentExtras.getParcelableExtraAs(intent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java)
                ?: return false
        // This local shadows the parameter and holds the KeyEvent's integer action.
        val action = event.action
        if (event.repeatCount != 0) {
            return false
        }
        if (action != KeyEvent.ACTION_DOWN) {
            return false
        }
        return true
    }

    /**
     * Only the R2 action is recognized, and any other action string gives -1.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        if (action == "com.symbol.button.R2") {
            return KEYCODE_R2
        }
        return -1
    }

    companion object {
        private val KEYCODE_R2 = 105
        private val KEYCODE_LEFT_TRIGGER = 292
        private val KEYCODE_RIGHT_TRIGGER = 291
        private val DEVICE_MODEL_TC601B = "TC601B_GWL"

        /**
         * Whether the device model reports as iwaylink.
         */
        @JvmStatic
        fun isIwaylinkDevice(): Boolean {
            // Exact, case-sensitive comparison against the model string.
            return deviceModel == "iwaylink"
        }
    }

}
