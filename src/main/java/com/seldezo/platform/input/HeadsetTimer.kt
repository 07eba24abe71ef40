/*
 * Receives headset press, release and reset notifications from MediaKeyHandler.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.PttButtonBase

interface HeadsetTimer {
    fun onHeadsetDown(headset: PttButtonBase)
    fun onHeadsetUp(headset: PttButtonBase)
    fun reset()
}
