/*
 * Plays a bundled raw silence resource through MediaPlayer, either once with a completion callback
 * or looping with a no-op callback. playSilence releases any existing player and opens the
 * resource descriptor on first use, then reuses it. It builds a new player, points it at the
 * descriptor's slice and prepares it asynchronously. Playback starts in the prepared listener.
 * stop releases the player and closes the descriptor, so the next play reopens it.
 */
package com.seldezo.audio

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.seldezo.core.Logger
import com.seldezo.core.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Plays silence using MediaPlayer.
 */
class MediaSilencePlayer @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger
) : SilencePlayer {

    override fun play(onComplete: () -> Unit) {
        playSilence(looping = false, onComplete)
    }

    override fun play() {
        playSilence(looping = true) { /* noop */ }
    }

    override fun stop() {
        player?.release()
        player = null
        descriptor?.close()
        descriptor = null
    }

    private fun playSilence(looping: Boolean, completion: () -> Unit) {
        // Only the player is released here, and the descriptor stays open. If the resource cannot
        // be opened, the error is logged, completion runs at once and no player is created.
        player?.release()
        // The descriptor is reused across calls until stop() closes it.
        val fileDescriptor = this.descriptor
            ?: runCatching { context.resources.openRawResourceFd(R.raw.silence) }
                .onFailure { logger.logError("(AUDIO) Failed to open silence audio file", it) }
                .onFailure { completion() }
                .getOrNull()
                .also { this.descriptor = it } ?: return
        MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // With looping on, MediaPlayer does not report completion, which is why the looping
            // variant passes a no-op.
            isLooping = looping
            setOnPreparedListener(::startPlayback)
            setOnCompletionListener { onPlaybackCompleted(completion, it) }
            // The offset and length select the resource's slice inside the package file that the
            // descriptor refers to.
            setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
            // This returns before the player is ready, and start() is called from the prepared
            // listener.
            prepareAsync()
        }.let {
            player = it
        }
    }

    private fun startPlayback(player: MediaPlayer) {
        player.start()
    }

    private fun onPlaybackCompleted(completion: () -> Unit, player: MediaPlayer) {
        completion()
    }

    private var player: MediaPlayer? = null
    private var descriptor: AssetFileDescriptor? = null
}
