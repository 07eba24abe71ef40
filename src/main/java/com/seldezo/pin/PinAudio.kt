/*
 * Converts between an audio pin and an audio history entry. createHistoryItem picks a history item
 * class by direction and copies the pin's fields onto it. fromHistoryItem reads an
 * AudioHistoryItem2 back into a PinAudio: it turns the audio header into a string through the
 * crypto service, builds the transcription, and then applies populateFrom.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Account
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.client.history.CachedHistoryItem
import com.seldezo.client.history.ContactCachedHistoryItem
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.ServiceLocator
import com.seldezo.history.HistoryAudioData
import com.seldezo.history.HistoryItem

@JsonClass(generateAdapter = true)
data class PinAudio(
    @Json(name = "codec") val codec: String?,
    @Json(name = "codec_header") val codecHeader: String,
    @Json(name = "duration") val duration: Int,
    @Json(name = "subchannel") val subchannel: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "transcription") val transcription: PinTranscription?
) : PinBase() {

    override fun createHistoryItem(authorUser: ChannelUser, incoming: Boolean, contact: Contact, account: Account, localId: String): HistoryItem {
        // Incoming pins become a CachedHistoryItem and outgoing ones a ContactCachedHistoryItem.
        // Both are then filled in through the AudioHistoryItem2 type.
        val item: AudioHistoryItem2 = if (incoming) CachedHistoryItem() else ContactCachedHistoryItem()

        item.timeSent = timestamp
        item.setTranscription(transcription?.toTranscription())
        item.language = language
        item.playCount = duration
        item.codec = codec
        item.setSender(authorUser)
        item.filePath = subchannel
        item.setTranscription(contact.identity)
        item.uumid = contact.typeName
        item.transferred = 2

        return item
    }

    companion object {
        fun fromHistoryItem(historyItem: HistoryItem, currentUsername: String, audioData: HistoryAudioData?): PinAudio? {
            // Only audio history items can become an audio pin; any other item makes this method
            // return null.
            if (historyItem is AudioHistoryItem2) {
                val audioItem = historyItem
                val codec = audioItem.getLanguage()
                val crypto = ServiceLocator.crypto

                // With no audio data, an empty byte array is converted instead, so the required
                // header never falls back to null.
                val header: String = (audioData?.header ?: ByteArray(0)).let { crypto.bytesToString(it, 0, it.size) }
                val duration = audioItem.playCount

                val subchannel = audioItem.filePath
                val pinLanguage = audioItem.getPinKey()

                val transcription = PinTranscription.create(audioItem)

                return PinAudio(codec, header, duration, subchannel, pinLanguage, transcription).apply {
                    populateFrom(historyItem, currentUsername)
                }
            }

            return null
        }
    }
}
