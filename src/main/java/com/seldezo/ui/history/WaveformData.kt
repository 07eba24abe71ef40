package com.seldezo.ui.history

import com.squareup.moshi.JsonClass

/**
 * Data class holding the audio levels of a waveform.
 */
@JsonClass(generateAdapter = true)
data class WaveformData(
    val levels: List<Int>
) {
    /**
     * Normalizes the audio levels to be between 0 and 10.
     */
    fun normalize(): WaveformData {
        // An empty list falls back to 1f and returns an empty list.
        val mx = levels.maxOrNull()?.toFloat() ?: 1f
        val normalized = levels.map { it / mx }
        // Example: levels [2, 4, 8] give [2, 5, 10], since the maximum maps to 10.
        return WaveformData(
            levels = normalized.map { (it * 10).toInt() }
        )
    }
}
