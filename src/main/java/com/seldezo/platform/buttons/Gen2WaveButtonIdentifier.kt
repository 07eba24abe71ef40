/*
 * Supports a Gen2Wave device whose PTT and SOS keys arrive as intent actions rather than key
 * events. getActionCode collapses each down/up pair into one code, and handlesAction supplies the
 * direction. The key queries then treat both codes as PTT, with SOS also counted as an accessory
 * key.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.DeviceInfo
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class Gen2WaveButtonIdentifier @Inject constructor() : DefaultHardwareKeyIdentifier() {

    companion object {
        private const val gen2WaveModel = "gen2wave"

        @JvmStatic
        val isGen2Wave: Boolean
            get() {
                // The raw manufacturer is compared case-insensitively, so "Gen2Wave" and
                // "GEN2WAVE" both match.
                return gen2WaveModel.equals(DeviceInfo.getManufacturer(), ignoreCase = true)
            }

        private const val pttKeyCode = 1001
        private const val sosKeyCode = 1002
    }

    /**
     * Returns true for down actions and false for up actions. Unknown actions also return true,
     * although getActionCode gives them -1.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean {
        return when (action) {
            "android.intent.action.PTT.down",
            "android.intent.action.sos.down" -> {
                true
            }
            "android.intent.action.PTT.up",
            "android.intent.action.sos.up" -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Down and up share one code per key, so a caller needs handlesAction to tell press from
     * release.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        return when (action) {
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up" -> {
                pttKeyCode
            }
            "android.intent.action.sos.down",
            "android.intent.action.sos.up" -> {
                sosKeyCode
            }
            else -> {
                -1
            }
        }
    }

    override fun isPttKey(code: Int): Boolean {
        return code == pttKeyCode || code == sosKeyCode
    }

    /**
     * SOS is also reported by isPttKey, so code 1002 answers true to both queries.
     */
    override fun isAccessoryKey(code: Int): Boolean {
        return code == sosKeyCode
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        return null
    }
}
