/*
 * Voice message data: codec and optional AES key, identifiers, channel user, start and end times,
 * AGC flag, codec header and stored file path.
 */
package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.crypto.AesKey

interface VoiceMessage : Message
{
	val codec: Int
	val key: AesKey?
	val isSecure: Boolean
	val uid: String?
	val uumid: String?
	val channelUser: ChannelUser?
	val startTime: Long
	val endTime: Long
	val isAgc: Boolean
	val header: ByteArray?
	val isEncoded: Boolean
	val filePath: String?
	val packetDuration: Int
}
