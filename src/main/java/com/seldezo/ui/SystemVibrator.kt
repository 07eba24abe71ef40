/*
 * Implements the app's Vibrator interface on top of the Android system vibrator, which it gets
 * from the injected application context. The named effects map to fixed millisecond patterns
 * played once or to a single 100 ms pulse. vibrate plays a waveform from a SeldezoHapticEffect on
 * API 26 and later and a plain pattern below that. Every call goes through the nullable system
 * service, and the play calls swallow any throwable.
 */
package com.seldezo.ui

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import com.seldezo.core.Vibrator
import com.seldezo.core.SeldezoHapticEffect
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SystemVibrator @Inject constructor(
    @ApplicationContext
    private val context: Context
) : Vibrator {
    /**
     * Null when the service is missing or is not an android.os.Vibrator, and every call then does
     * nothing.
     */
    private var vibrator: android.os.Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? android.os.Vibrator
    private fun vibrateMillis(time: Long) {
        try {
            vibrator?.vibrate(time)
        } catch (e: Throwable) {
            // Prevent crashes
        }
    }

    override fun vibrateOnce() {
        vibratePattern(LONG_PATTERN)
    }

    override fun startAlert() {
        vibrateMillis(DEFAULT_DURATION_MS)
    }

    override fun startCall() {
        vibratePattern(SHORT_PATTERN)
    }

    override fun vibrateRapid() {
        vibratePattern(RING_PATTERN)
    }

    override fun vibrateStaccato() {
        vibratePattern(ALERT_PATTERN)
    }

    /**
     * A pattern alternates off and on durations, starting with a delay, and -1 plays it once
     * without repeating.
     */
    private fun vibratePattern(pattern: LongArray) {
        try {
            vibrator?.vibrate(pattern, -1)
        } catch (e: Throwable) {
            // Prevent crashes
        }
    }

    override fun vibrate(effect: SeldezoHapticEffect, pattern: LongArray?, repeat: Boolean) {
        // Repeating loops from index 1, so the first entry plays only once; -1 turns repeating
        // off.
        val repeatIndex = if (repeat) 1 else -1
        try {
            // VibrationEffect needs API 26, so older devices fall back to the raw pattern and
            // ignore the effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val timings = effect.timings
                val amplitudes = effect.amplitudes
                vibrator?.vibrate(VibrationEffect
                    .createWaveform(timings.toLongArray(), amplitudes.toIntArray(), repeatIndex))
            } else {
                vibrator?.vibrate(pattern, repeatIndex)
            }
        } catch (e: Throwable) {
            // Prevent crashes
        }
    }

    override fun cancel() {
        vibrator?.cancel()
    }

    /**
     * Example: LONG_PATTERN waits 0 ms, then gives three 300 ms pulses with 200 ms gaps between
     * them, 1300 ms in all.
     */
    companion object {
        private const val DEFAULT_DURATION_MS = 100L
        //     0  100     300  100     300  100     300  100
        // 0 ->   -------     -------     -------     -------
        private val ALERT_PATTERN = longArrayOf(0L, 100, 300, 100, 300, 100, 300, 100)
        //      0  150    100  150    100  150    100  150
        // 0 ->    ------     ------     ------     ------
        private val RING_PATTERN = longArrayOf(0L, 150, 100, 150, 100, 150, 100, 150)
        //      0  300    200  300    200  300
        // 0 ->    -----      -----      -----
        private val LONG_PATTERN = longArrayOf(0L, 300, 200, 300, 200, 300)
        //      0  150    10  150    10
        // 0 ->    -----     -----
        private val SHORT_PATTERN = longArrayOf(0L, 150, 10, 150, 10)
    }
}
