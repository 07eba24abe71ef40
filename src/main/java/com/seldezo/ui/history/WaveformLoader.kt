/*
 * Builds waveform data for a history item, or returns null when it cannot. Work runs on the
 * computation dispatcher. Non-audio and remote items are rejected, and a waveform already stored
 * on the item is returned as is. Otherwise the item's audio is loaded through History on the IO
 * dispatcher. A listener feeds the audio chunks to a decoder one at a time, and the decoder's
 * level meter supplies the levels. A new waveform is stored back on the item so that later calls
 * reuse it.
 */
package com.seldezo.ui.history

import com.seldezo.audio.CodecFactory
import com.seldezo.audio.Decoder
import com.seldezo.audio.DecoderListener
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.core.Logger
import com.seldezo.di.ComputationDispatcher
import com.seldezo.di.IoDispatcher
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.network.ProtocolMessages
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WaveformLoader @Inject constructor(
    @ComputationDispatcher private val computationDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
    private val historyList: Provider<History>,
    private val codecFactoryProvider: Lazy<CodecFactory>
) : suspend (HistoryItem) -> WaveformData? {
    override suspend operator fun invoke(historyItem: HistoryItem): WaveformData? = withContext(computationDispatcher) {
        // Waveform loader only works for local audio history items.
        if (historyItem !is AudioHistoryItem2 || historyItem.isRemote) {
            return@withContext null
        }

        // Return waveform data that's already available.
        historyItem.getWaveform()?.let { wave ->
            return@withContext wave
        }

        // Decode audio chunks to generate a waveform.
        val audioData = withContext(ioDispatcher) {
            // History is fetched through its Provider on each call, and a null History or null
            // audio data makes the whole load return null.
            historyList.get()?.getAudioData(historyItem, false)
        }
        audioData ?: return@withContext null
        val audioChunks = audioData.data
        val codec = ProtocolMessages.getCodecId(historyItem.language)
        val decoder = codecFactoryProvider.get().createDecoder(codec)
        // The decoder gets this in place of a null chunk, or an empty array when the decoder
        // exposes no buffer.
        val silence = decoder.buffer ?: ByteArray(0)
        var index = 0
        decoder.addListener(object : DecoderListener {
            override fun onDecodeStart(decoder: Decoder, context: Any?) {
                logger.w("(HISTORY) Error decoding audio data for wave form")
            }

            override fun onDecodeStop(decoder: Decoder, context: Any?) {
                // Nop.
            }

            // Each call hands out the next chunk and advances the index. With three chunks, the
            // calls return chunks 0, 1 and 2, then null from the fourth call on, and null every
            // time if the chunk list is null.
            override fun onDecodeData(decoder: Decoder, context: Any?) = audioChunks.let {
                if (it != null && index >= 0 && it.size > index) {
                    val result = it.getOrNull(index) ?: silence
                    ++index
                    result
                } else {
                    null
                }
            }

            override fun onDecodeComplete(decoder: Decoder, context: Any?) {
                // Nop.
            }

            override fun onDecodeError(decoder: Decoder, context: Any?) {
                // Nop.
            }
        })
        decoder.decodeFrame(audioData.header, 0, true, historyItem)
        // Levels are read after decodeFrame returns. If the level meter or its levels are null,
        // the result is null and nothing is cached.
        val levels = decoder.levelMeter?.levels
        val wave = if (levels != null) WaveformData(levels) else null

        // Cache waveform.
        if (wave != null) {
            historyItem.setWaveform(wave)
            historyList.get()?.setItemExposed(item = historyItem, exposed = false)
        }

        wave
    }
}
