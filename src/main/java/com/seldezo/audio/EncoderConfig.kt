package com.seldezo.audio

/**
 * Provides audio encoder configuration properties.
 */
interface EncoderConfig {
    /** Returns the sample rate. */
    fun getSampleRate(): Int
    /** Returns the bitrate. [BaseEncoderConfig] returns -1. */
    fun getBitrate(): Int
    /** Returns the number of channels. */
    fun getChannelCount(): Int
    /** Returns the encoder's audio buffer size. */
    fun getFrameSize(): Int

    abstract class BaseEncoderConfig : EncoderConfig {
        /**
         * getBitrate always returns -1 here; subclasses supply the sample rate, channel count and
         * frame size.
         */
        private val fixedValue: Int = -1

        override fun getBitrate(): Int {
            return fixedValue
        }
    }
}
