package com.seldezo.history

interface HistoryPlayerEvents {
    fun onStopped(message: HistoryItem)

    fun onDecoderReady(message: HistoryItem)

    /**
     * tts tells the listener whether the playback that started is text-to-speech.
     */
    fun onStarted(message: HistoryItem, tts: Boolean)

    fun onPaused(message: HistoryItem)

    fun onPosition(message: HistoryItem, position: Int)

    fun onError(message: HistoryItem)

    fun onResume(message: HistoryItem)
}
