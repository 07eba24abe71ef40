package com.seldezo.messages

import com.seldezo.transcriptions.Translation

/**
 * timestampCompat defaults to messageId and editTimestamp to 0 unless overridden.
 */
interface TextMessage : Message
{
	/**
	 * A timestamp that can be used when formatting the text.
	 */
	val timestampCompat: Long
		get() = messageId

	/** Returns the message length */
	val length: Int

	/**
	 * The complete message text.
	 */
	val text: String
	val translations: List<Translation>?

	/**
	 * An optional id of the message text.
	 */
	val textId: Long

	val editTimestamp: Long
		get() = 0
}
