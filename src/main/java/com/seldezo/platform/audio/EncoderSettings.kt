/*
 * Holds mutable encoder parameters exposed through the EncoderConfig getters, with defaults of
 * 16000 Hz, 2 channels, 60 ms frames and a bitrate of -1. The setters store values as given,
 * without range checks.
 */
package com.seldezo.platform.audio

import com.seldezo.audio.EncoderConfig

class EncoderSettings : EncoderConfig {
    companion object {
        const val DEFAULT_SAMPLE_RATE = 16000
        const val DEFAULT_BITRATE = -1
        const val DEFAULT_CHANNELS = 2
        const val DEFAULT_FRAME_DURATION_MS = 60
    }

    private var channels: Int = DEFAULT_CHANNELS
    private var bitrate: Int = DEFAULT_BITRATE
    private var frameDuration = DEFAULT_FRAME_DURATION_MS
    private var sampleRate = DEFAULT_SAMPLE_RATE

    override fun getSampleRate(): Int = sampleRate

    override fun getBitrate(): Int = bitrate

    override fun getChannelCount(): Int = channels

    /**
     * Returns the frame duration in milliseconds as set, with no conversion to a sample count.
     */
    override fun getFrameSize(): Int = frameDuration

    fun setBitrate(bitrate: Int) {
        this.bitrate = bitrate
    }

    fun setFrameDurationMs(dur: Int) {
        frameDuration = dur
    }

    fun setChannels(ch: Int) {
        channels = ch
    }

    fun setSampleRate(sampleRate: Int) {
        this.sampleRate = sampleRate
    }
}
