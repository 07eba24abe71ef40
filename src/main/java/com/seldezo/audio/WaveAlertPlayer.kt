/*
 * Plays 8- or 16-bit mono or stereo PCM from a WaveFile through an AudioTrack and blocks until the
 * sound ends or the stop signal is set. playAsset and playFile each get a fresh WaveFile from the
 * provider, open it and pass it to playWave. playWave checks the format, then chooses playStatic,
 * which loads all samples into a MODE_STATIC track, or playStreaming, which feeds minimum-size
 * buffers to a MODE_STREAM track. Both loops estimate when playback began from the playback head
 * and the clock. Both then call finishPlayback to let the output buffer drain, and releaseTrack to
 * pause, flush and release the track.
 */
package com.seldezo.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Build
import com.seldezo.platform.audio.AudioDecoderBase
import com.seldezo.platform.audio.AudioSafeCalls
import com.seldezo.platform.audio.WaveFile
import com.seldezo.util.ArrayUtils2
import com.seldezo.util.Time
import com.seldezo.util.WaitSignal
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Arrays
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max
import kotlin.math.min

/**
 * Plays a wave file.
 *
 * @param appContext The application context.
 * @param time The system time.
 * @param waveFileFactory Provides wave files.
 */
class WaveAlertPlayer @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val time: Time,
    private val waveFileFactory: Provider<WaveFile>
): AlertPlayer {
    companion object {
        /**
         * Converts bits per sample to bytes per sample, for example 16 / 8 = 2.
         */
        const val BYTE_BITS = 8
    }

    override fun playAsset(asset: String, volume: Int, streamType: Int, stop: WaitSignal): Boolean {
        val wave = waveFileFactory.get()
        // The wave is closed only after a successful open; when opening fails, false is returned
        // without calling close.
        if (wave.openAsset(appContext, asset)) {
            val result = playWave(wave, volume, streamType, stop)
            wave.close()
            return result
        }
        return false
    }

    override fun playFile(filename: String, volume: Int, streamType: Int, stop: WaitSignal): Boolean {
        val wave = waveFileFactory.get()
        if (wave.openFile(filename)) {
            val result = playWave(wave, volume, streamType, stop)
            wave.close()
            return result
        }
        return false
    }

    /** Plays a wave */
    private fun playWave(wave: WaveFile, volume: Int, streamType: Int, stop: WaitSignal): Boolean {
        val channels = wave.getChannels()
        val bitsPerSample = wave.getSampleSize()
        val sampleRate = wave.getSampleRate()

        // Only 1 or 2 channels, 8 or 16 bits and a positive sample rate are played; anything else
        // returns false.
        if (channels == 1 || channels == 2) {
            if (bitsPerSample == 8 || bitsPerSample == 16) {
                if (sampleRate >= 1) {
                    // A getDuration() of at most 500 uses a single static buffer; longer waves are
                    // streamed.
                    return if (wave.getDuration() <= 500)
                        playStatic(wave, volume, streamType, stop, channels, bitsPerSample, sampleRate)
                    else
                        playStreaming(wave, volume, streamType, stop, channels, bitsPerSample, sampleRate)
                }
            }
        }
        return false
    }

    /** Plays a wave in streaming mode */
    private fun playStreaming(
        wave: WaveFile,
        volume: Int,
        streamType: Int,
        stop: WaitSignal,
        channels: Int,
        bitsPerSample: Int,
        sampleRate: Int): Boolean {
        val bytesPerSample = bitsPerSample / BYTE_BITS
        // getMinBufferSize returns bytes, or a negative error code for an unsupported format,
        // which the check below turns into false.
        val minSize = AudioTrack.getMinBufferSize(sampleRate, channelMask(channels), encoding(bitsPerSample))
        if (minSize < 1) {
            return false
        }
        // Counts individual sample values across all channels, so each full buffer write fills
        // exactly minSize bytes; for example, 4096 bytes of 16-bit data gives 2048 shorts.
        val minSamplesToWrite = minSize / bytesPerSample

        val audio = try {
            val builder = AudioAttributes.Builder()
                .setLegacyStreamType(streamType)
            val attributes = builder.build()
            val format =
                AudioFormat.Builder().setEncoding(encoding(bitsPerSample)).setSampleRate(sampleRate)
                    .setChannelMask(channelMask(channels)).build()
            val builder2 = AudioTrack.Builder()
                .setAudioFormat(format)
                .setAudioAttributes(attributes)
                .setBufferSizeInBytes(minSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder2.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY) // API level 26
            }
            val audio2 = builder2.build()
            // A track that did not reach STATE_INITIALIZED is released and then thrown, so the
            // catch below returns false without leaking it.
            if (audio2.state != AudioTrack.STATE_INITIALIZED) {
                AudioSafeCalls.releasePlayer(audio2)

                throw RuntimeException("audio track is in a bad state")
            }
            audio2
        }
        catch (e: Throwable) {
            return false
        }
        AudioSafeCalls.setPlayerVolume(audio, AudioDecoderBase.toLinearGain(volume))

        // inBufferSamples counts values staged but not yet written; startTime is the clock when
        // the track was started; playStartTime is the estimated clock time of the first audible
        // frame, and 0 means not yet known.
        var inBufferSamples = 0
        var startTime: Long = 0
        var playStartTime: Long = 0
        var fin = false

        // Number of samples written to the track
        var writtenSamples: Long = 0

        // streaming mode buffers
        var streamBuffer8 = ByteArray(minSamplesToWrite)
        var streamBuffer16 = ShortArray(minSamplesToWrite)

        while (!stop.isSignaled()) {
            // playbackHeadPosition counts frames. For example, 4410 frames at 44100 Hz places the
            // start 100 ms before now, but never earlier than startTime + 20.
            if (playStartTime == 0L && writtenSamples > 0) {
                val samplesPlayed = audio.playbackHeadPosition
                if (samplesPlayed > 0) {
                    // ms = samplesPlayed * 1000 / sampleRate
                    playStartTime = time.currentMillis() - samplesPlayed * 1000L/ sampleRate
                    playStartTime = max(startTime + 20, playStartTime)
                }
            }

            if (fin) {
                if (playStartTime > 0) {
                    // writtenSamples counts values across channels, so it is divided by channels
                    // to get frames. For example, 88200 stereo values at 44100 Hz end 1000 ms
                    // after playStartTime.
                    val millisLeft = (playStartTime + 1000 * writtenSamples / channels / sampleRate) - time.currentMillis()
                    // The head position is multiplied by channels to compare it with
                    // writtenSamples; the loop ends only when both the time and the head agree
                    // that everything was played.
                    val restSamples = audio.playbackHeadPosition * channels
                    if (millisLeft <= 0 && restSamples >= writtenSamples)
                        break // played
                    stop.awaitTimeout(min(20L, millisLeft))
                }
                else {
                    // Until the head starts moving, this branch writes a zeroed buffer every 20 ms
                    // so that the track keeps consuming data.
                    stop.awaitTimeout(20)
                    // writing silence in order to get playbackHeadPosition moving
                    if (bytesPerSample == 1)
                        audio.write(streamBuffer8, 0, streamBuffer8.size)
                    else
                        audio.write(streamBuffer16, 0, streamBuffer16.size)
                }
                continue
            } // fin

            if (bytesPerSample == 1) {
                // A null result is treated as the end of the wave data.
                val data = wave.read8BitData(minSamplesToWrite)
                if (data != null) {
                    var samplesLeft: Int = data.size
                    while (samplesLeft > 0) {
                        if (stop.isSignaled()) {
                            break
                        }
                        // Copies only what fits into the staging buffer. For example, with 2048
                        // slots and 1500 already filled, a 1000-value read copies 548, writes the
                        // full buffer, then copies the remaining 452 on the next pass.
                        val chunkSamples = min(samplesLeft, minSamplesToWrite - inBufferSamples)
                        ArrayUtils2.copy(
                            data,
                            data.size - samplesLeft,
                            chunkSamples,
                            streamBuffer8,
                            inBufferSamples
                        )
                        inBufferSamples += chunkSamples
                        if (inBufferSamples == minSamplesToWrite) {
                            audio.write(streamBuffer8, 0, streamBuffer8.size)
                            // The track is started only after the first full buffer is written, so
                            // it never starts empty.
                            if (writtenSamples == 0L) {
                                AudioSafeCalls.startPlayer(audio)
                                startTime = time.currentMillis()
                            }
                            writtenSamples += inBufferSamples
                            inBufferSamples = 0
                        }
                        samplesLeft -= chunkSamples
                    }
                }
                else {
                    // At the end of the data, a partial buffer is padded with zeros and written,
                    // but only its real values are added to writtenSamples. The buffer is then
                    // zeroed for the silence writes above.
                    fin = true
                    if (inBufferSamples > 0) {
                        // pad partial buffer with silence
                        Arrays.fill(streamBuffer8, inBufferSamples, minSamplesToWrite, 0)
                        audio.write(streamBuffer8, 0, streamBuffer8.size)
                        if (writtenSamples == 0L) {
                            AudioSafeCalls.startPlayer(audio)
                            startTime = time.currentMillis()
                        }
                        writtenSamples += inBufferSamples
                        inBufferSamples = 0
                    }
                    Arrays.fill(streamBuffer8, 0, minSamplesToWrite, 0)
                }
            }
            else {
                // The 16-bit branch mirrors the 8-bit one above, using short buffers.
                val data = wave.read16BitData(minSamplesToWrite)
                if (data != null) {
                    var samplesLeft: Int = data.size
                    while (samplesLeft > 0) {
                        if (stop.isSignaled()) {
                            break
                        }
                        val chunkSamples = min(samplesLeft, minSamplesToWrite - inBufferSamples)
                        ArrayUtils2.copy(
                            data,
                            data.size - samplesLeft,
                            chunkSamples,
                            streamBuffer16,
                            inBufferSamples
                        )
                        inBufferSamples += chunkSamples
                        if (inBufferSamples == minSamplesToWrite) {
                            audio.write(streamBuffer16, 0, streamBuffer16.size)
                            if (writtenSamples == 0L) {
                                AudioSafeCalls.startPlayer(audio)
                                startTime = time.currentMillis()
                            }
                            writtenSamples += inBufferSamples
                            inBufferSamples = 0
                        }
                        samplesLeft -= chunkSamples
                    }
                }
                else {
                    fin = true
                    if (inBufferSamples > 0) {
                        // pad partial buffer with silence
                        Arrays.fill(streamBuffer16, inBufferSamples, minSamplesToWrite, 0)
                        audio.write(streamBuffer16, 0, streamBuffer16.size)
                        if (writtenSamples == 0L) {
                            AudioSafeCalls.startPlayer(audio)
                            startTime = time.currentMillis()
                        }
                        writtenSamples += inBufferSamples
                        inBufferSamples = 0
                    }
                    Arrays.fill(streamBuffer16, 0, minSamplesToWrite, 0)
                }
            }
        }
        // release

        finishPlayback(audio, stop)
        // Runs after finishPlayback has waited for the output buffer. It also runs when stop ended
        // the loop early.
        releaseTrack(audio)

        // Reports failure when stop was set or no data was read before the first buffer was
        // written.
        return writtenSamples > 0
    }

    /** Plays a wave in static mode */
    private fun playStatic(
        wave: WaveFile,
        volume: Int,
        streamType: Int,
        stop: WaitSignal,
        channels: Int,
        bitsPerSample: Int,
        sampleRate: Int
    ): Boolean {
        val bytesPerSample = bitsPerSample / BYTE_BITS
        // playStartTime stays 0 and only seeds playStartTime2; playbackStarted marks that the head
        // has moved.
        val playStartTime: Long = 0; var playbackStarted = false
        var inBufferSamples: Int
        var streamBuffer8: ByteArray? = null
        var streamBuffer16: ShortArray? = null

        if (channels != 1 && channels != 2) {
            return false
        }
        if (bitsPerSample != 8 && bitsPerSample != 16) {
            return false
        }
        if (sampleRate < 1) {
            return false
        }

        // The whole wave is read in one call, so inBufferSamples is first the declared count and
        // then the count actually returned.
        inBufferSamples = wave.getSampleCount()
        if (inBufferSamples < 1) {
            return false
        }

        if (bytesPerSample == 1)
            streamBuffer8 = wave.read8BitData(inBufferSamples)
        else if (bytesPerSample == 2)
            streamBuffer16 = wave.read16BitData(inBufferSamples)

        inBufferSamples = streamBuffer8?.size ?: (streamBuffer16?.size ?: 0)

        if (inBufferSamples < 1) {
            return false
        }

        val audio = try {
            val attributes = AudioAttributes.Builder()
                .setLegacyStreamType(streamType)
                .build()
            val format =
                AudioFormat.Builder()
                    .setEncoding(encoding(bitsPerSample))
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask(channels))
                    .build()
            // The buffer holds exactly the data. For example, 11025 16-bit values need 22050
            // bytes.
            val builder2 = AudioTrack.Builder()
                .setAudioFormat(format)
                .setAudioAttributes(attributes)
                .setBufferSizeInBytes(bytesPerSample * inBufferSamples)
                .setTransferMode(AudioTrack.MODE_STATIC)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder2.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY) // API level 26
            }
            val audio2 = builder2.build()
            // A fresh static track is expected to wait in STATE_NO_STATIC_DATA until its data is
            // written; any other state is released and treated as failure.
            if (audio2.state != AudioTrack.STATE_NO_STATIC_DATA) {
                AudioSafeCalls.releasePlayer(audio2)

                throw RuntimeException("audio track is in a bad state")
            }

            audio2
        }
        catch (e: Throwable) {
            return false
        }
        AudioSafeCalls.setPlayerVolume(audio, AudioDecoderBase.toLinearGain(volume))

        // In static mode all data must be written before the track starts.
        if (streamBuffer8 != null)
            audio.write(streamBuffer8!!, 0, streamBuffer8!!.size)

        if (streamBuffer16 != null)
            audio.write(streamBuffer16!!, 0, streamBuffer16!!.size)

        AudioSafeCalls.startPlayer(audio)

        val startTime = time.currentMillis()
        var playStartTime2 = playStartTime
        while (!stop.isSignaled()) {
            if (!playbackStarted) {
                val samplesPlayed = audio.playbackHeadPosition
                if (samplesPlayed > 0) {
                    // ms = samplesPlayed * 1000 / sampleRate
                    playStartTime2 = max(startTime + 20, time.currentMillis())
                    playStartTime2 -= samplesPlayed * 1000 / sampleRate
                    playbackStarted = true
                }
            }
            if (playStartTime2 > 0) {
                // For example, 22050 mono values at 22050 Hz end 1000 ms after playStartTime2.
                val millisLeft = (playStartTime2 + 1000L * inBufferSamples / channels / sampleRate) - time.currentMillis()
                val restSamples = audio.playbackHeadPosition * channels
                if (millisLeft <= 0) {
                    if (restSamples >= inBufferSamples) {
                        break // played
                    }
                }
                // Waits at least 5 ms, and up to all of the remaining time in one wait, waking
                // early if stop is signaled.
                val timeout = max(5L, millisLeft)
                stop.awaitTimeout(timeout)
            }
            else {
                // Before the head moves, the loop polls every 5 ms.
                val sleepMs: Long = if (playbackStarted) 20 else 5
                stop.awaitTimeout(sleepMs)
            }
        }
        finishPlayback(audio, stop)
        releaseTrack(audio)
        // Once the track has started, true is returned even if stop cut playback short.
        return true
    }

    /**
     * Waits for the remaining audio to finish playing.
     *
     * Call this method before cleaning up the [AudioTrack].
     */
    private fun finishPlayback(audio: AudioTrack, stop: WaitSignal) {
        // delaySent is the length in ms of one minimum buffer. For example, a minSize of 3528 in
        // stereo at 44100 Hz gives 1000 * 3528 / 2 / 44100 = 40 ms.
        val minSize = AudioTrack.getMinBufferSize(audio.sampleRate, audio.channelConfiguration, audio.audioFormat)
        val sampleRate = audio.sampleRate
        val channels = audio.channelCount

        // ms = minSize * 1000 / channels / sampleRate
        var delaySent = 0L
        if (sampleRate > 0 && channels > 0) {
            delaySent = 1000L * minSize / channels / sampleRate
        }
        val audioDeviceType = audio.routedDevice?.type
        // Only Bluetooth SCO or A2DP routes keep the full delay; any other route, including no
        // routed device, waits a fifth, for example 40 becomes 8 ms.
        if (audioDeviceType != AudioDeviceInfo.TYPE_BLUETOOTH_SCO &&
            audioDeviceType != AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
            delaySent /= 5
        }

        // Waits up to delaySent ms on the stop signal and skips the wait when stop is already set.
        synchronized(stop) {
            if (!stop.isSignaled()) {
                // Wait for the sound in the output buffer to be played.
                stop.waitTimeout(delaySent)
            }
        }
    }

    private fun releaseTrack(audio: AudioTrack) {
        // Pause, then flush, then release, each through AudioSafeCalls.
        AudioSafeCalls.pausePlayer(audio)
        AudioSafeCalls.flushPlayer(audio)
        AudioSafeCalls.releasePlayer(audio)
    }

    private fun channelMask(channels: Int): Int {
        return when (channels) {
            // Any count other than 1 maps to stereo; callers only pass 1 or 2.
            1 -> AudioFormat.CHANNEL_OUT_MONO
            else -> AudioFormat.CHANNEL_OUT_STEREO
        }
    }

    private fun encoding(sampleSize: Int): Int {
        return when (sampleSize) {
            // Any size other than 8 maps to 16-bit PCM; callers only pass 8 or 16.
            8 -> AudioFormat.ENCODING_PCM_8BIT
            else -> AudioFormat.ENCODING_PCM_16BIT
        }
    }
}
