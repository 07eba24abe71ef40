/*
 * Maps Crosscall function-key broadcast actions to a key code that depends on the device model. It
 * returns -1 on other brands or for other actions.
 */
package com.seldezo.platform.buttons

import com.seldezo.utils.StringHelper
import java.util.Locale

object CrosscallKeyMapper {
    @Suppress("SpellCheckingInspection")
    private fun getModelKeyCode(): Int {
        // The model is upper-cased with Locale.ROOT, so "action-x3" also gets 300. Every other
        // model gets 416.
        return when (android.os.Build.MODEL.uppercase(Locale.ROOT)) {
            "ACTION-X3" -> 300
            else -> 416
        }
    }

    private fun isCrosscall(): Boolean {
        return StringHelper.compareIgnoreCaseNullSafe(android.os.Build.BRAND, "CROSSCALL") == 0
    }

    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun keyCodeForAction(action: String): Int {
        // The brand check runs first, so a non-Crosscall device gets -1 for every action.
        if (!isCrosscall()) {
            return -1
        }

        // Press and release actions map to the same code, so the result does not tell them apart.
        return when (action) {
            "android.intent.action.FUNCTION_KEY1_RELEASED",
            "android.intent.action.FUNCTION_KEY1_DOWN_PRESSED",
            "android.intent.action.FUNCTION_KEY_RELEASED",
            "android.intent.action.FUNCTION_KEY_DOWN_PRESSED" -> getModelKeyCode()
            else -> -1
        }
    }
}
