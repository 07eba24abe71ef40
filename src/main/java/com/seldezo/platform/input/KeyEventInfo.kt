/*
 * Wraps an Android KeyEvent with its handling result as a PttKeyEvent; the duration is eventTime
 * minus downTime, e.g. 1350 − 1000 = 350 ms.
 */
package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.pttbuttons.KeyHandleResult

class KeyEventInfo(
    private val event: KeyEvent,
    private val result: KeyHandleResult
) : PttKeyEvent {
    override fun getTimestamp() = event.downTime
    override fun getState() = event.action
    override fun getDuration() = event.eventTime - event.downTime
    override fun getResult() = result
    override fun getKeyCode() = event.keyCode
    override fun toString() = "$event"
}
