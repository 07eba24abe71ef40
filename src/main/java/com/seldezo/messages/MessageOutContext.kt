/*
 * Outgoing-side context for a voice message: its history item, lifecycle flags, end reason, size
 * and duration, plus start and completion callbacks.
 */
package com.seldezo.messages

import com.seldezo.history.HistoryItem

interface MessageOutContext : MessageContext
{
	val historyItem: HistoryItem
	val isLocal: Boolean
	val isStarted: Boolean
	val isFinished: Boolean
	val isCancelled: Boolean
	val endReason: VoiceEndReason
	val totalSize: Int
	val duration: Long
	fun setEndReason(reason: VoiceEndReason)
	fun onStart(onStart: (Boolean) -> Unit)
	fun onComplete(onComplete: () -> Unit)
	fun setMessageId(messageId: Long)
	fun close()
}
