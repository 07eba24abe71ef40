/*
 * Raises the music stream volume to a configured percentage of its range while the message manager
 * is playing or recording. start subscribes two handlers on pttBus in a fresh supervised main
 * scope. One code resets the percentage setting, and the other runs applyVolumeLimit. The scope
 * lives in the companion object, so all instances share it, and stop cancels whichever scope start
 * created last.
 */
package com.seldezo.ui

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import com.seldezo.config.FirebaseConfigImpl
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.math.roundToInt

class VolumeLimiterPlugIn : PlugIn {
    companion object {
        const val MIN_PERCENT = 0
        const val MAX_PERCENT = 100
        const val DISABLED_LEVEL = -1
        const val DEFAULT_LEVEL = 80
        private const val STREAM_TYPE = AudioManager.STREAM_MUSIC
        private const val SHOW_UI_FLAG = 1
        private val MIN_ADJUST_INTERVAL_MS = 10 * 60 * 1000

        /**
         * True when auto volume is enabled in config; otherwise true only when a client exists and
         * its account is signed in.
         */
        fun isActive(): Boolean {
            if (!FirebaseConfigImpl.instance.isAutoVolumeEnabled) {
                val currentClient = ClientHolder.client ?: return false
                if (!currentClient.isAccountSignedIn) {
                    return false
                }
            }
            return true
        }

        private var scope: CoroutineScope? = null
    }

    private lateinit var environment: PlugInEnvironment
    private var lastAdjustTime = 0L
    private var audioManager: AudioManager? = null
    private val minVolume: Int
        get() = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            audioManager?.getStreamMinVolume(STREAM_TYPE) ?: 0
        } else {
            0
        }

    private fun applyVolumeLimit() {
        if (!isActive()) return

        val maxVolumePercent = (environment.config.intSetting39.value as Number).toInt()
            .coerceIn(MIN_PERCENT, MAX_PERCENT)
        // A setting of DISABLED_LEVEL, -1, is coerced to 0 and stops here, as does 0 itself.
        if (maxVolumePercent <= 0) return

        if (!environment.messageManager.isPlaying() && !environment.messageManager.isRecording()) {
            return
        }

        // Only adjusts after a quiet period; every event within the interval restarts it.
        val now = SystemClock.uptimeMillis()
        // With a 600000 ms interval, a call 5 minutes after the last one returns early and moves
        // lastAdjustTime forward. Because lastAdjustTime starts at 0, a call within the first 10
        // minutes of uptime is deferred as well.
        val elapsed = now - lastAdjustTime
        if (elapsed < MIN_ADJUST_INTERVAL_MS) {
            lastAdjustTime = now
            return
        }
        lastAdjustTime = now

        if (this.audioManager == null) {
            this.audioManager = ServiceLocator.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        val audioManager = this.audioManager ?: return

        val maxAndroidVolume = audioManager.getStreamMaxVolume(STREAM_TYPE)
        val minAndroidVolume = minVolume
        // The division is done in floating point before rounding. With min 0, max 15 and 70%,
        // 1050 / 100 gives 10.5, which rounds to 11.
        val maxAllowedVolume = minAndroidVolume + ((maxAndroidVolume - minAndroidVolume) * maxVolumePercent / MAX_PERCENT.toDouble()).roundToInt()
        val currentVolume = audioManager.getStreamVolume(STREAM_TYPE)
        // Only raises the volume: when the current level is already at or above the computed one,
        // nothing changes.
        if (maxAllowedVolume > currentVolume) {
            audioManager.setStreamVolume(STREAM_TYPE, maxAllowedVolume, SHOW_UI_FLAG)
        }
    }

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        // Cancels a scope left by an earlier start, so its subscriptions stop before new ones are
        // made.
        scope?.cancel()
        val localScope = CoroutineScopes.supervisedMain()
        environment.pttBus.subscribeScopedCodes(localScope, intArrayOf(142)) {
            // Code 142 stores DISABLED_LEVEL while a session is active, and DEFAULT_LEVEL, 80
            // percent, otherwise.
            environment.config.intSetting39.value = if (environment.isSessionActive) DISABLED_LEVEL else DEFAULT_LEVEL
        }
        environment.pttBus.subscribeScopedCodes(localScope, intArrayOf(25)) {
            applyVolumeLimit()
        }
        scope = localScope
        onComplete()
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }
}
