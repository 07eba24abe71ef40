package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.di.SingletonDependencies
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.platform.ImageUtils
import com.seldezo.util.ServerClock
import org.json.JSONObject

/**
 * Incoming message built from server JSON by JsonParser. fromSupernode becomes the offline flag,
 * uid the server id, and media_data the download URL.
 */
class IncomingMessage private constructor(
    private val messageId: Int,
    private val contact: Contact,
    private val senderDisplayName: String?,
    private val author: ChannelUser?,
    private val timestamp: Long,
    private val serverId: String,
    private val background: Boolean,
    private val offline: Boolean,
    private val downloadUrl: String?,
    private val recordingId: Long = 0L,
    private val dispatchCallId: Long,
    private val uumid: String?
) : Message {

    /**
     * Never reassigned, so getCommand always returns -1.
     */
    private val type: Int = -1

    override fun getDispatchCallId(): Long {
        return this.dispatchCallId
    }

    override fun isOffline(): Boolean {
        return this.offline
    }

    override fun isBackground(): Boolean {
        return this.background
    }

    override fun getSender(): Contact {
        return this.contact
    }

    override fun getRecordingId(): Long {
        return this.recordingId
    }

    override fun getCommand(): Int {
        return this.type
    }

    override fun getTimestamp(): Long {
        return this.timestamp
    }

    override fun getAuthor(): ChannelUser? {
        return this.author
    }

    override fun getServerId(): String {
        return this.serverId
    }

    override fun getDownloadUrl(): String? {
        return this.downloadUrl
    }

    override fun getSenderDisplayName(): String? {
        return this.senderDisplayName
    }

    override fun getUumid(): String? {
        return this.uumid
    }

    override fun getMessageId(): Int {
        return this.messageId
    }

    class JsonParser : MessageJsonParser<IncomingMessage> {

        override fun parseMessage(
            json: JSONObject,
            contact: Contact,
            author: ChannelUser?,
            account: Account,
            fromSupernode: Boolean
        ): IncomingMessage {
            val uuid: String = json.optString("uumid")
            val historyId: String = json.optString("uid")
            val defaultText: String = json.optString("media_data")
            val textMessageId: String =
                if (!json.isNull("message_id")) {
                    json.optString("message_id")
                } else {
                    ""
                }
            // A missing, null or non-numeric message_id becomes -1.
            val messageId = textMessageId.toIntOrNull() ?: -1
            // JSON times are in seconds, for example sts 1500 gives 1500000 ms. The lookup falls
            // back from sts to ts, then to timestamp (supernode only), then to the local clock.
            var timestamp = json.optLong("sts") * 1000L
            if (timestamp < 1L) {
                timestamp = json.optLong("ts") * 1000L
                if (timestamp < 1L) {
                    timestamp = if (fromSupernode) {
                        json.optLong("timestamp", 0L) * 1000L
                    } else {
                        ServerClock.getLocalTime()
                    }
                }
            }
            val callId = json.optLong("call_id", -1L)
            // Background state is sampled when the message is parsed.
            val background = SingletonDependencies.provideBackgroundHelper().isInBackground()
            // An empty author_full_name is stored as null.
            val senderDisplayName = ImageUtils.emptyToNull(json.optString("author_full_name"))

            return IncomingMessage(
                messageId,
                contact,
                senderDisplayName,
                author,
                timestamp,
                historyId,
                background,
                fromSupernode,
                defaultText,
                dispatchCallId = callId,
                uumid = uuid
            )
        }
    }
}
