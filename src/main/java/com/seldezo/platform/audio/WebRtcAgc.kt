/*
 * Wraps a native automatic gain control instance that is created lazily on the first process call
 * and destroyed by flush. process appends input to a pending buffer, runs the native gain step on
 * the whole buffer and keeps the leftover samples for the next call. flush pads and drains what
 * remains block by block, then destroys the native instance, so a later process call creates a new
 * one.
 */
package com.seldezo.platform.audio

import com.seldezo.util.ArrayUtils2
import kotlin.math.abs

class WebRtcAgc(val sampleRate: Int, private val targetDb: Int) {
    companion object {
        const val MODE = 2
    }

    private var agcHandle = 0L

    private var pendingSamples = ShortArray(0)
    /**
     * Single-element array passed to every native gain call and kept across calls.
     */
    private val captureLevel = IntArray(1)

    fun process(audio: ShortArray): ShortArray {
        ensureAgc()
        // If the native instance could not be created and the handle is still 0, audio passes
        // through unchanged; empty input is also returned as is.
        if (agcHandle == 0L || audio.isEmpty())
            return audio
        pendingSamples = ArrayUtils2.concat(pendingSamples, audio)
        val res = applyGain(agcHandle, sampleRate, pendingSamples, captureLevel)
        if (res != null)
            pendingSamples = ArrayUtils2.copyOfRange(pendingSamples, res.size, pendingSamples.size - res.size) ?: ShortArray(0)
        // A null native result returns an empty array and leaves the pending samples for the next
        // call.
        return res ?: ShortArray(0)
    }

    fun flush(): ShortArray {
        if (agcHandle == 0L)
            return ShortArray(0)
        var allSamples = ShortArray(0)
        while (pendingSamples.isNotEmpty()) {
            // 80 samples are 10 ms at 8000 Hz, and 160 are 10 ms at 16000 Hz.
            val neededBlockSize = if (sampleRate == 8000) 80 else 160
            if (neededBlockSize > pendingSamples.size) {
                // A short tail is padded with zeros to one block, so 50 samples at 16000 Hz gain
                // 110 zeros.
                pendingSamples = ArrayUtils2.concat(pendingSamples, ShortArray(neededBlockSize - pendingSamples.size))
            }
            val res = applyGain(agcHandle, sampleRate, pendingSamples, captureLevel) ?: break
            if (res.isNotEmpty())
                allSamples = ArrayUtils2.concat(allSamples, res)
            else
                break
            pendingSamples = ArrayUtils2.copyOfRange(pendingSamples, res.size, pendingSamples.size - res.size) ?: ShortArray(0)
        }
        if (agcHandle != 0L) {
            destroyAgc(agcHandle)
            agcHandle = 0L
        }
        return allSamples
    }

    private external fun newAgc(sampleRate: Int, targetDB: Int): Long

    private external fun applyGain(
        handle: Long, sampleRate: Int,
        buffer: ShortArray, captureLevel: IntArray
    ): ShortArray?

    private external fun destroyAgc(handle: Long)

    private fun ensureAgc() {
        if (agcHandle == 0L) {
            // Because of abs, targets of -3 and 3 create the same instance.
            agcHandle = newAgc(sampleRate, abs(targetDb))
        }
    }
}
