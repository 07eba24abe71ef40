/*
 * Holds one incoming message parsed from server JSON as an immutable Message. The nested
 * JsonParser reads ids, media text, call id and a timestamp from the JSON, samples whether the app
 * is in the background at parse time, and builds the instance through the private constructor,
 * which only that parser can call. Most Message properties here simply expose constructor fields.
 */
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

class IncomingMessage private constructor(
    override val messageId: Long,
    override val sender: Contact,
    val senderDisplayName: String?,
    override val author: ChannelUser?,
    override val timestampValue: Long,
    override val serverId: String,
    private val background: Boolean,
    private val offline: Boolean,
    private val downloadUrl: String?,
    override val recordingId: Long = 0L,
    val dispatchCallId: Long,
    val uumid: String?
) : Message {

    /**
     * Never reassigned, so type is always -1.
     */
    override val type: Int = -1

    // uid is both the server id and the id within the contact.
    override val historyId: String
        get() = serverId

    // fromSupernode is stored as the offline flag.
    override val isOffline: Boolean
        get() = offline

    override val isBackground: Boolean
        get() = background

    // The download URL from media_data.
    override val defaultText: String?
        get() = downloadUrl

    class JsonParser : MessageJsonParser<IncomingMessage> {

        override fun parseMessage(
            json: JSONObject,
            contact: Contact,
            author: ChannelUser?,
            account: Account,
            fromSupernode: Boolean
        ): IncomingMessage {
            // optString returns an empty string for a missing key, so uumid, uid and media_data
            // are never null.
            val uuid: String = json.optString("uumid")
            val historyId: String = json.optString("uid")
            val defaultText: String = json.optString("media_data")
            // A message_id that is absent or JSON null becomes an empty string, and any value that
            // is not a whole number, including that empty string, becomes -1.
            val textMessageId: String =
                if (!json.isNull("message_id")) {
                    json.optString("message_id")
                } else {
                    ""
                }
            val messageId = textMessageId.toLongOrNull() ?: -1L
            // The timestamp falls back in order: sts, then ts, both in seconds and scaled to
            // milliseconds; for example, sts missing and ts 5 gives 5000.
            var timestamp = json.optLong("sts") * 1000L
            if (timestamp < 1L) {
                timestamp = json.optLong("ts") * 1000L
                if (timestamp < 1L) {
                    // If both are missing, supernode messages use the timestamp field, which may
                    // yield 0, and others use the local clock.
                    timestamp = if (fromSupernode) {
                        json.optLong("timestamp", 0L) * 1000L
                    } else {
                        ServerClock.getLocalTime()
                    }
                }
            }
            val callId = json.optLong("call_id", -1L)
            // Background state is captured when parsing, not when the message is handled.
            val background = SingletonDependencies.provideBackgroundHelper().isInBackground
            // An empty author full name is stored as null.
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
