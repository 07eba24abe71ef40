package com.seldezo.tts

import kotlinx.coroutines.flow.StateFlow

/**
 * Text to speech: one utterance at a time, played on an audio stream and reported through a
 * callback that gets the result and, on failure, a short reason.
 */
interface Tts {

    enum class SpeakResult {
        Success,
        Error,
        MissingLanguageData
    }

    fun initialize()

    fun release()

    fun getState(): StateFlow<TtsState>

    /**
     * Replaces any utterance that waits for the engine; the replaced one's callback is told it was
     * canceled.
     */
    fun speak(text: String, newStream: Int, newLanguage: String?, callback: ((SpeakResult, String?) -> Unit)?)

    fun stop()

    fun pause()

    fun resume()

    fun isSpeaking(): Boolean

    fun getRate(): Double

    fun setRate(value: Double)

    fun setMuted(value: Boolean)

    fun isLanguageAvailable(language: String): Boolean
}
