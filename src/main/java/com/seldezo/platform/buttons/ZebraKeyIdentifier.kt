/*
 * Recognises the L2 and R2 buttons on devices whose model name starts with "zebra". An intent is
 * accepted only when it carries a first key-down event, so releases and auto-repeats are ignored.
 * The two button actions map to codes that both count as PTT, and no key is treated as an
 * accessory or given a subtype.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.IntentExtras
import javax.inject.Inject

class ZebraKeyIdentifier @Inject constructor() : DefaultHardwareKeyIdentifier() {

    override fun handlesAction(action: String, intent: Intent): Boolean {
        // The action string is not used here. A missing key event, ACTION_UP or a repeatCount
        // above 0 all return false.
        val keyEvent: KeyEvent? = IntentExtras.getParcelableExtraAs(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
        val isActionDown = keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.repeatCount == 0
        return isActionDown

    }

    fun isTc22Device(): Boolean {
        // The brand is lowercased before it is compared with "tc22", so this check ignores case,
        // unlike the model prefix check.
        return isZebraModel() && DefaultHardwareKeyIdentifier.deviceBrand.lowercase() == "tc22"
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        // Action names must match exactly, including case; anything else gives -1.
        return when (action) {
            "com.symbol.button.L2" -> symbolL2Code
            "com.symbol.button.R2" -> symbolR2Code
            else -> -1
        }
    }

    override fun isPttKey(code: Int): Boolean {
        return when (code) {
            symbolL2Code, symbolR2Code -> true
            else -> false
        }
    }

    override fun isAccessoryKey(code: Int): Boolean {
        return false
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        return null
    }

    companion object {
        private const val symbolL2Code = 104
        private const val symbolR2Code = 105

        @JvmStatic
        fun isZebraModel(): Boolean {
            // The prefix check is case-sensitive, so a model that begins with "Zebra" does not
            // match.
            return DefaultHardwareKeyIdentifier.deviceModel.startsWith("zebra")
        }
    }
}
