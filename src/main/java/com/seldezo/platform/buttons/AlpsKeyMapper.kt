/*
 * Translates PTT and button broadcast actions into fixed key codes, but only on "alps"-branded
 * devices whose model is in a short list. Any other device, or any unrecognised action, gets -1.
 */
package com.seldezo.platform.buttons

import android.os.Build
import java.util.Locale
import kotlin.jvm.JvmStatic

object AlpsKeyMapper {

    private const val button1KeyCode = 230
    private const val button2KeyCode = 231
    private const val pttKeyCode = 229

    private val alpsModels = arrayOf("N50A", "N55A", "N58A")

    @JvmStatic
    fun getKeyCode(action: String): Int {
        if (!isAlpsDevice) {
            return -1
        }
        return when (action) {
            "android.intent.action.PTT.down", "android.intent.action.PTT.up" -> {
                pttKeyCode
            }
            "android.intent.action.button1Key" -> {
                button1KeyCode
            }
            "android.intent.action.button2Key" -> {
                button2KeyCode
            }
            else -> {
                -1
            }
        }
    }

    private val isAlpsDevice: Boolean
        get() {
            if (Build.BRAND == "alps") {
                // The model is upper-cased with the root locale, so a model reported as "n55a"
                // still matches "N55A".
                return alpsModels.contains(Build.MODEL.uppercase(Locale.ROOT))
            }
            return false
        }
}
