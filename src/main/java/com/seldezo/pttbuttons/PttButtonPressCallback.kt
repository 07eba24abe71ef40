/*
 * Callbacks for a PTT button going down and up, each returning a Boolean. accessoryButton defaults
 * to 0, subtype to HardwareButtonId.Ptt1 and keyIdentifier to null, so callers with a plain key
 * event pass only the button and the event.
 */
package com.seldezo.pttbuttons

import android.view.KeyEvent

interface PttButtonPressCallback {
    fun onButtonPressed(
        button: PttButton?,
        event: KeyEvent?,
        accessoryButton: Int = 0,
        subtype: HardwareButtonId = HardwareButtonId.Ptt1,
        keyIdentifier: HardwareKeyIdentifier? = null
    ): Boolean

    fun onButtonReleased(
        button: PttButton?,
        event: KeyEvent?,
        accessoryButton: Int = 0,
        subtype: HardwareButtonId = HardwareButtonId.Ptt1,
        keyIdentifier: HardwareKeyIdentifier? = null
    ): Boolean
}
