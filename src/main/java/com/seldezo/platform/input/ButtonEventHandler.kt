/*
 * Declares the press and release hooks that the dispatcher runs first on every event; an IGNORED
 * result ends handling there.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.PttButtonBase
import com.seldezo.pttbuttons.HardwareKeyIdentifier

interface ButtonEventHandler {
    /**
     * isBroadcast is true when the event arrived without a KeyEvent.
     */
    fun onPress(button: PttButtonBase, isBroadcast: Boolean, keyIdentifier: HardwareKeyIdentifier?): ButtonResult

    fun onRelease(button: PttButtonBase, isBroadcast: Boolean, keyIdentifier: HardwareKeyIdentifier?): ButtonResult
}
