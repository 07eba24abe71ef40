/*
 * Turns key, button-down, button-up and accessory events into KeyHandleResult or Boolean outcomes.
 * Press and creation callbacks are added to it, start and stop control its run state, and
 * isPressed and getLastKeyEvent expose its current state.
 */
package com.seldezo.pttbuttons

import android.view.KeyEvent

interface PttKeyProcessor {
    fun start()
    fun stop()
    fun clearState()
    fun addPressCallback(callback: PttButtonPressCallback)
    fun addCreationCallbacks(callbacks: Array<PttButtonCreationCallback>)
    val isRunning: Boolean
    val isPressed: Boolean
    fun getLastKeyEvent(): KeyEvent?
    fun processButtonDown(button: PttButton, event: KeyEvent?, keyIdentifier: HardwareKeyIdentifier?): KeyHandleResult
    fun processButtonUp(button: PttButton, event: KeyEvent?, keyIdentifier: HardwareKeyIdentifier?): KeyHandleResult
    fun processKeyEvent(event: KeyEvent): KeyHandleResult
    fun processAccessoryEvent(event: AccessoryButtonEvent, keyIdentifier: HardwareKeyIdentifier?): Boolean
}
