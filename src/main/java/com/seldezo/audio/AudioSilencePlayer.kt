/*
 * Plays a short burst of very low-amplitude random noise through a static-mode AudioTrack, either
 * once with a completion callback or looping until stopped. Both play variants read a length from
 * config, launch playSilence on a coroutine scope (main for one-shot, background for looping) and
 * keep the Job. playSilence releases any earlier track, builds a new one, fills it with samples,
 * sets loop points when looping, then writes and starts it. stop cancels the job before stopping
 * and releasing the track. The one-shot pass calls stop itself after waiting out its length. The
 * fields track, job and startTime are mutable state shared by these calls.
 */
package com.seldezo.audio

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.di.BackgroundScope
import com.seldezo.di.MainScope
import com.seldezo.platform.audio.AudioSafeCalls
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plays silence using AudioTrack.
 */
class AudioSilencePlayer @Inject constructor(
    private val config: Config,
    private val audioManager: Provider<AudioManager>,
    @MainScope private val mainScope: CoroutineScope,
    @BackgroundScope private val backgroundScope: CoroutineScope,
    private val logger: Logger,
    private val time: Time
) : SilencePlayer {

    override fun play(onComplete: () -> Unit) {
        // A null setting gives 0 ms, and values are clamped to 0..500 ms.
        val duration = (config.intSetting16.value ?: 0).coerceIn(0, 500)
        mainScope.launch {
            playSilence(duration, loop = false)
        }.also {
            // The handler runs when the job ends, whether normally or by cancellation, so
            // onComplete also fires after stop() cancels it.
            it.invokeOnCompletion { cause -> onJobCompleted(onComplete, cause) }
        }.let {
            this.job = it
        }
    }

    override fun stop() {
        val now = time.currentMillis()
        // If no pass has started, startTime is null and the elapsed time is measured from 0.
        logger.info("$LOG_PREFIX Silence player stopped after playing for ${now - (startTime ?: 0L)} ms")
        // Cancelling before release ensures no suspended pass touches the track once it is gone.
        job?.cancel()
        job = null

        track?.stop()
        track?.release()
        track = null
    }

    override fun play() {
        val duration = (config.intSetting16.value ?: 0).coerceIn(0, 500)
        // The looping variant has no completion callback and keeps playing until stop() is called.
        this.job = backgroundScope.launch {
            playSilence(duration, loop = true)
        }
    }

    private fun onJobCompleted(onComplete: () -> Unit, cause: Throwable?) {
        onComplete()
    }

    private suspend fun playSilence(durationInMillis: Int, loop: Boolean) {
        startTime = time.currentMillis()
        // Buffer size in bytes for 16-bit mono PCM
        val bufferSize = durationInMillis / 1000.0f * SAMPLING_RATE * 2
        track?.let { AudioSafeCalls.releasePlayer(it) }
        // The single builder lambda runs inside runCatching, so any build failure is logged and
        // leaves track null instead of throwing.
        track = sequenceOf(
            { ->
                AudioTrack.Builder()
                    .setAudioFormat(
                        AudioFormat.Builder().apply {
                            setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            setSampleRate(SAMPLING_RATE)
                            setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        }.build()
                    )
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setLegacyStreamType(audioManager.get().streamType)
                            .build()
                    )
                    .setBufferSizeInBytes(bufferSize.roundToInt())
                    .setTransferMode(AudioTrack.MODE_STATIC).apply {
                        // Low-latency performance mode is only requested from API 26 onward.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                        }
                    }
                    .build()
                    .also {
                        // A static-mode track that has been built but not yet written should be in
                        // STATE_NO_STATIC_DATA, and any other state counts as a failed creation.
                        if (it.state != AudioTrack.STATE_NO_STATIC_DATA) {
                            AudioSafeCalls.releasePlayer(it)
                            throw RuntimeException("audio track is in a bad state")
                        }
                    }
            }
        ).map {
            runCatching(it)
        }.mapNotNull {
            it.onFailure { cause ->
                logger.info("$LOG_PREFIX Failed to create AudioTrack: ${cause.message}")
            }.getOrNull()
        }.firstOrNull()
        // The samples come from Random.nextInt(-7, 7), which gives -7..6, a faint noise rather
        // than exact zeros. If creation failed, the next line returns and nothing plays.
        val byteBuffer = ShortArray(bufferSize.roundToInt())
        track ?: return
        (0..<bufferSize.roundToInt()).forEach { byteBuffer[it] = Random.nextInt(-7, 7).toShort() }

        if (loop) {
            // The end frame is bytes / 2 - 1 for 16-bit mono, for example 44100 bytes gives 22049.
            // A loop count of -1 repeats forever.
            track?.setLoopPoints(
                /* startInFrames = */ 0,
                /* endInFrames = */ (bufferSize / 2).roundToInt() - 1,
                /* loopCount =   */ -1
            )
        }

        // In static mode the data must be written before play() is called.
        track?.write(byteBuffer, 0, bufferSize.roundToInt())
        track?.play()

        if (!loop) {
            // A one-shot pass waits out its length, then stop() releases the track and clears job.
            delay(durationInMillis.toLong())
            stop()
        }
    }

    /**
     * Each pass owns at most one track and releases the previous one before replacing it.
     */
    private var track: AudioTrack? = null
    private var job: Job? = null
    /**
     * This is set at the start of every pass and only read by stop() for logging.
     */
    private var startTime: Long? = null

    companion object {
        private const val LOG_PREFIX = "(AUDIO)"
        private const val SAMPLING_RATE = 44100
    }
}
