/*
 * A picture pin that adds image fields to PinBase and converts to and from PictureHistoryItem.
 * PinBase.toHistoryItem calls createHistoryItem to build the picture item and then applies the
 * shared pin fields on top. fromHistoryItem reads the picture-specific values first, then calls
 * populateFrom for the shared ones.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Account
import com.seldezo.client.history.PictureHistoryItem
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

@JsonClass(generateAdapter = true)
public data class PinImage(
    @Json(name = "id") val id: String?,
    @Json(name = "server") val server: String?,
    @Json(name = "alt_server") val altServer: String?,
    @Json(name = "ct") val contentType: String?,
    @Json(name = "subchannel") val subChannel: String?,
    @Json(name = "s") val sourceShort: String,
    @Json(name = "tts") val takenTimestamp: Long,
    @Json(name = "reviewed_by") val pictureReviewer: String?
) : PinBase() {

    /**
     * Called only from PinBase.toHistoryItem; that method's apply block runs after this one and
     * calls setStatusTime and setUumid again.
     */
    override fun createHistoryItem(
        authorUser: ChannelUser,
        incoming: Boolean,
        contact: Contact,
        account: Account,
        localId: String
    ): HistoryItem {
        return PictureHistoryItem(
            timestamp,
            localId,
            incoming,
            contact.name,
            authorUser,
            sourceShort,
            takenTimestamp
        ).apply {
            setTranscription(contact.name)
            setSender(authorUser)
            uumid = contact.currentSubchannel
            @Suppress("UNCHECKED_CAST")
            setServerAddresses(arrayOf(server, altServer) as Array<String>)
            setStatusTime(0, timestamp)
            uumid = subChannel
            setFilePath(authorUser.name)
            setReviewed(1, pictureReviewer)
        }
    }

    companion object {
        fun fromHistoryItem(
            historyItem: HistoryItem,
            currentUsername: String
        ): PinImage? {
            // Any history item that is not a picture yields null instead of throwing.
            val pictureHistoryItem = historyItem as? PictureHistoryItem ?: return null
            // getOrNull keeps a short or null address array from throwing: an array of one address
            // gives a null altServer, and a null array leaves both null.
            val server = pictureHistoryItem.serverAddresses

            return PinImage(
                id = pictureHistoryItem.reviewer,
                server = server?.getOrNull(0),
                altServer = server?.getOrNull(1),
                contentType = pictureHistoryItem.subchannel,
                subChannel = pictureHistoryItem.uumid,
                sourceShort = pictureHistoryItem.language ?: "",
                takenTimestamp = pictureHistoryItem.timeSent / 1000,
                pictureReviewer = pictureHistoryItem.subtitle
            ).apply {
                // This runs after the constructor, so it sets only the PinBase fields and leaves
                // the picture fields just built unchanged.
                populateFrom(historyItem, currentUsername)
            }
        }
    }
}
