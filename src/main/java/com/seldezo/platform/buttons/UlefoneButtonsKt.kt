/*
 * Maps PTT broadcast actions to a key code, but only on one phone model detected from Build
 * fields.
 */
package com.seldezo.platform.buttons

import android.os.Build
import kotlin.jvm.JvmStatic

object UlefoneButtons {

    private const val ULEFONE_PTT_KEY_CODE = 301

    @JvmStatic
    fun isUlefoneArmorX10Pro(): Boolean =
        Build.MANUFACTURER.lowercase() == "ulefone" &&
            Build.MODEL.lowercase() == "armor x10 pro"

    @JvmStatic
    fun getPttKeyCode(action: String): Int {
        if (!isUlefoneArmorX10Pro()) {
            return -1
        }
        // Down and up actions return the same code; any other action, or any other device, gives
        // -1.
        return when (action) {
            "com.seldezo.ptt.down",
            "android.intent.action.PTT.down" -> ULEFONE_PTT_KEY_CODE

            "com.seldezo.ptt.up",
            "android.intent.action.PTT.up" -> ULEFONE_PTT_KEY_CODE

            else -> -1
        }
    }
}
