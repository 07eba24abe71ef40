package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * The size property compared with totalSize gives progress; for example, 500 of 2000 means a
 * quarter has been received.
 */
interface IncomingVoiceMessage
{
	val contact: Contact
	val user: ChannelUser
	val text: String
	val state: TranslationState
	fun isTranslating(): Boolean
	// Null is allowed, so check it before reading codec or key.
	val voiceMessage: VoiceMessage?
	fun isFromContact(contact: Contact?): Boolean
	fun isForServer(serverId: String): Boolean

	val isPending: Boolean
	val isDone: Boolean
	// Nullable like voiceMessage, so callers must handle both being absent.
	val historyItem: HistoryItem?
	val isRecording: Boolean
	val isLive: Boolean

	/**
	 * True if the sender is currently muted
	 */
	val isSenderMuted: Boolean

	/**
	 * True if this message has been started
	 */
	val isStarted: Boolean

	/**
	 * True if this message has been played
	 */
	val isPlayed: Boolean

	/**
	 * Checks if the message was received
	 */
	val isReceived: Boolean

	/**
	 * Checks if message is canceled
	 */
	val isCanceled: Boolean

	/**
	 * Checks if message is encrypted
	 */
	val isEncrypted: Boolean

	/**
	 * Checks if message is a legacy one that has no message id
	 */
	val isLegacy: Boolean

	/**
	 * True while packets of the message are missing
	 */
	fun hasLostPackets(): Boolean

	/**
	 * Duration of the message
	 */
	val duration: Int

	/**
	 * Total length of the voice message
	 */
	val totalSize: Int

	/**
	 * Amount of data received
	 */
	val size: Int

	/**
	 * Author of the message
	 */
	val author: ChannelUser

	/**
	 * User's unique message id
	 */
	val uumid: String

	/**
	 * Unique audio message id
	 */
	val uid: String
}
