package com.seldezo.platform.input

import android.view.KeyEvent

/**
 * A `KeyEvent` that is generated inside the app, not by Android.
 */
class SeldezoSimulatedKeyEvent(
    action: Int,
    keycode: Int,
    private val source: String,
) : KeyEvent(action, keycode) {
    /**
     * Prefixes the source so log lines tell app-made key events apart from real ones.
     */
    override fun toString(): String = "Simulated key press from $source ${super.toString()}"
}
