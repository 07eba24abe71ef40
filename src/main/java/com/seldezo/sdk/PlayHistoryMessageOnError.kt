/*
 * After a playback error, copies the history voice message, clears the field, then reports the
 * copy as stopped.
 */
package com.seldezo.sdk

internal fun Seldezo.playHistoryMessageOnError() {
    val message = historyVoiceMessage?.copy() ?: return
    historyVoiceMessage = null
    listener?.onHistoryPlaybackStopped(this, message)
}
