/*
 * Plays an alert sound through a MediaPlayer and blocks the calling thread until the player
 * reports completion. An asset is opened as a file descriptor range and prepared explicitly, while
 * a file name is parsed as a Uri and handed to MediaPlayer.create. Both paths then go through
 * playPlayer, which sets stream type and volume, starts playback and waits. Player release and
 * descriptor closing are handed to powerManager.postNamed tasks that sleep 50 ms first.
 */
package com.seldezo.audio

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.seldezo.core.PowerManager
import com.seldezo.platform.audio.AudioDecoderBase
import com.seldezo.util.BackgroundTask
import com.seldezo.util.ServerClock
import com.seldezo.util.WaitSignal
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Plays an alert with [MediaPlayer].
 *
 * @param appContext The application context.
 */
internal class MediaAlertPlayer @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val powerManager: PowerManager
) : AlertPlayer {

    override fun playAsset(asset: String, volume: Int, streamType: Int, stop: WaitSignal): Boolean {
        var descriptor: AssetFileDescriptor? = null
        var player: MediaPlayer? = null
        try {
            descriptor = appContext.resources.assets.openFd(asset)
            player = MediaPlayer()
            // The descriptor's startOffset and length pick out this asset's bytes inside the
            // shared file descriptor.
            player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            player.prepare()
            return playPlayer(player, volume, streamType, stop)
        }
        catch (exception: Throwable) {
            // Only the player is released here; the descriptor is closed by the posted task in the
            // finally block, which runs on both the success and the failure path.
            player?.release()
            return false
        }
        finally {
            ServerClock.elapsedRealtime()
            powerManager.postNamed({
                BackgroundTask.sleep(50L)
                descriptor?.close()
            }, "release file")
        }
    }

    override fun playFile(filename: String, volume: Int, streamType: Int, stop: WaitSignal): Boolean {
        try {
            val player = MediaPlayer.create(appContext, Uri.parse(filename))
            return playPlayer(player, volume, streamType, stop)
        }
        catch (exception: Throwable) {
        }
        return false
    }

    private fun playPlayer(player: MediaPlayer, volume: Int, streamType: Int, stop: WaitSignal): Boolean {
        val attributes = AudioAttributes.Builder()
            .setLegacyStreamType(streamType)
            .build()
        player.setAudioAttributes(attributes)
        player.isLooping = false
        val gain = AudioDecoderBase.toLinearGain(volume)
        player.setVolume(gain, gain)

        val done = WaitSignal()
        var result = true
        // Returning false from the error listener makes MediaPlayer call the completion listener
        // next, so an error records false and still ends the wait below.
        player.setOnErrorListener { _, _, _ ->
            result = false
            false
        }
        player.setOnCompletionListener {
            done.signalAndNotify()
        }
        player.start()
        synchronized(done) {
            // Checking the signal inside the lock lets a playback that has already completed skip
            // the wait; otherwise the only wake-up is the completion listener.
            if (!done.isSignaled()) {
                done.waitTimeout(Long.MAX_VALUE) // timeout is not required because of player.setOnCompletionListener { done.signalAndNotify() }
            }
        }
        // Release runs in a posted task after a 50 ms sleep instead of on this thread, so the
        // result is returned without waiting for release.
        powerManager.postNamed({
            BackgroundTask.sleep(50L)
            player.release()
        }, "release player")

        return result
    }
}
