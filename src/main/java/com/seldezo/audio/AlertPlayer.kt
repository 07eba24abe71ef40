package com.seldezo.audio

import com.seldezo.util.WaitSignal

/**
 * Provides functionality to play alerts.
 */
interface AlertPlayer {
    /**
     * Plays an audio file from assets.
     *
     * @param asset The asset name
     * @param volume The [volume] that is required for playback.
     * @param streamType The type of audio stream
     * @return True if playback was successful
     */
    fun playAsset(asset: String, volume: Int, streamType: Int, stop: WaitSignal): Boolean
    /**
     * Plays an audio file from a file.
     *
     * @param filename The file name
     * @param volume The [volume] that is required for playback.
     * @param streamType The type of audio stream
     * @return True if playback was successful
     */
    fun playFile(filename: String, volume: Int, streamType: Int, stop: WaitSignal): Boolean

}
