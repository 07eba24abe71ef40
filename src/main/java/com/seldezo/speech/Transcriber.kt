/*
 * Declares a speech-to-text engine that takes ShortArray audio through processAudio and reports
 * its progress through the state flow.
 */
package com.seldezo.speech

import kotlinx.coroutines.flow.StateFlow

interface Transcriber {

    val state: StateFlow<TranscriberState>

    fun initialize(downloadLanguageModel: Boolean)

    fun start(channels: Int, sampleRate: Int, language: String? = null)
    fun processAudio(data: ShortArray)
    fun stop()
    fun cancel()

    val channels: Int
    val sampleRate: Int

    fun release()

}
