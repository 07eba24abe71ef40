/*
 * Declares vibration actions, including playing a haptic effect with an optional pattern, and
 * cancelling.
 */
package com.seldezo.core

interface Vibrator {
    fun vibrateOnce()
    fun vibrate(effect: SeldezoHapticEffect, pattern: LongArray?, repeat: Boolean)
    fun startAlert()
    fun startCall()
    fun vibrateRapid()
    fun cancel()
    fun vibrateStaccato()
}
