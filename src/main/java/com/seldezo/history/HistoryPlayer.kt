/*
 * Declares an audio and text-to-speech player for history items: play takes an item with optional
 * transcription and its language, reports through HistoryPlayerEvents set by setEvents, and
 * exposes state flags.
 */
package com.seldezo.history

interface HistoryPlayer {
    val isPlaying: Boolean
    val isStartPending: Boolean
    val isReady: Boolean
    val isBuffering: Boolean
    val currentItem: HistoryItem
    val position: Int
    val isTtsInactive: Boolean
    val isPrepared: Boolean
    val duration: Int

    fun play(
        message: HistoryItem, transcription: String?,
        transcriptionLanguage: String?
    )

    fun stop()

    fun start()

    fun release()

    fun close()

    fun seekTo(pos: Int)

    fun canSeek(): Boolean

    fun setEvents(events: HistoryPlayerEvents?)

    fun setSpeed(speed: PlaybackSpeed)

    fun pause()
}
