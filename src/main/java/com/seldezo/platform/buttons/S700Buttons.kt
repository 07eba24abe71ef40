/*
 * Identifies the S700A brand's push-to-talk button by key code and maps its broadcast actions to
 * key codes. It returns -1 on other brands or for unknown actions.
 */
package com.seldezo.platform.buttons

import android.os.Build

object S700Buttons {

    private const val S700_KEY_UP = 5001
    private const val S700_KEY_DOWN = 5000

    @JvmStatic
    val isS700: Boolean
        get() = Build.BRAND == "S700A"

    /**
     * Matches only on the S700A brand, and only the code exposed by s700ButtonCode, 5001.
     */
    @JvmStatic
    fun isS700Button(button: HardwarePttButton): Boolean = isS700 && button.keyCode == s700ButtonCode

    @JvmStatic
    fun codeForAction(action: String): Int =
        if (!isS700) {
            -1
        } else when (action) {
            "com.seldezo.ptt.down" -> S700_KEY_DOWN
            "com.seldezo.ptt.up" -> S700_KEY_DOWN
            else -> -1
        }

    @JvmStatic
    val s700ButtonCode: Int
        get() = S700_KEY_UP
}
