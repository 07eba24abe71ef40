/*
 * Reports a copy of the history voice message as started; the field stays set until playback ends.
 */
package com.seldezo.sdk

internal fun Seldezo.playHistoryMessageOnStarted() {
    val message = historyVoiceMessage?.copy() ?: return
    listener?.onHistoryPlaybackStarted(this, message)
}
