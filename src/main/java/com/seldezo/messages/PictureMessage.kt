package com.seldezo.messages

import com.seldezo.contacts.Contact

/**
 * The optional getters below return null, false or 0 unless an implementation overrides them.
 */
interface PictureMessage : Message
{
	fun getUrl(): String
	fun getUrls(): Array<String>
	// Falls back to the message id, matching TextMessage.timestampCompat.
	fun getTimestampCompat(): Long
	{
		return messageId.toLong()
	}

	fun getSize(): Long
	fun getLocalPath(): String?
	fun getUid(): String?
	fun getCaption(): CharSequence?
	{
		return null
	}

	fun getDescription(): CharSequence?
	{
		return null
	}

	fun getContact(): Contact
	fun getMimeType(): String?
	{
		return null
	}

	fun getSource(): String?
	{
		return null
	}

	fun getImageIndex(): Int
	{
		return 0
	}

	fun isPreview(): Boolean
	{
		return false
	}
}
