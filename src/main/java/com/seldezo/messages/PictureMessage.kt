package com.seldezo.messages

import com.seldezo.contacts.Contact

/**
 * The optional properties below return null, false or 0 unless an implementation overrides them.
 */
interface PictureMessage : Message
{
	val url: String?
	val urls: Array<String>
	// Falls back to the message id, matching TextMessage.timestampCompat.
	val timestampCompat: Long
		get() = messageId
	// The time the picture was sent.
	val size: Long
	val localPath: String?
	val uid: String?
	val caption: CharSequence?
		get() = null
	val description: CharSequence?
		get() = null
	val contact: Contact?
	val mimeType: String?
		get() = null
	val contentType: String?
		get() = null
	val source: String?
		get() = null
	val imageIndex: Int
		get() = 0
	val isPreview: Boolean
		get() = false
	val isReview: Boolean
		get() = false
	// 1 approved, 2 rejected, 0 waiting for review.
	val deliveryState: Int
		get() = 1
}
