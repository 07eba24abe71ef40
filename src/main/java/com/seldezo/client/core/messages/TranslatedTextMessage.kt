/*
 * Represents a text message with translations parsed from JSON. Every Message member it does not
 * override is delegated to the IncomingMessage parsed from the same JSON. The private constructor
 * makes the nested parser the only way to build one. The parser derives the id, timestamp and
 * history id differently for user and channel senders.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation
import org.json.JSONObject

class TranslatedTextMessage
private constructor
(
    private val base: IncomingMessage,
    private val messageText: String,
    private val translationList: List<Translation>?,
    private val uid: String,
    private val id: Long,
    private val stamp: Long,
    private val len: Int,
    private val rec: Long
): TextMessage, Message by base
{
    // Type 4096 is also the recent type TextMessageHandler uses.
    override val type: Int
        get() = 4096
    override val historyId: String
        get() = uid
    override val textId: Long
        get() = id
    override val timestampValue: Long
        get() = stamp
    override val length: Int
        get() = len
    override val text: String
        get() = messageText
    override val recordingId: Long
        get() = rec
    override val translations: List<Translation>?
        get() = translationList

    /**
     * Parses incoming text messages from JSON.
     */
    class TranslatedTextMessageParser: MessageJsonParser<TranslatedTextMessage>
    {
        override fun parseMessage(json: JSONObject, sender: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): TranslatedTextMessage
        {
            val base = IncomingMessage.JsonParser().parseMessage(json, sender, author, account, fromSupernode)
            // A missing message field gives empty text.
            val text = json.optString("message", "")
            val translations = TranslationParser.parseTranslations(json)
            val uid: String
            val id: Long
            val stamp: Long
            if (sender is UserContact)
            {
                // For a user sender, the id is the id field (0 when absent), and the timestamp and
                // history id come from the base message.
                id = json.optLong("id")
                stamp = base.timestampValue
                uid = base.historyId
            }
            else
            {
                // For other senders, ts is read as seconds. For example, ts 5 gives a timestamp of
                // 5000 ms and the history id "5".
                id = json.optLong("ts")
                stamp = 1000 * id
                uid = id.toString()
            }
            // Only ChannelContact2 senders read recipients (0 when absent); all other senders
            // report a length of 1.
            val length = if (sender is ChannelContact2) json.optInt("recipients") else 1
            // rid defaults to 0 when absent.
            val rec = json.optLong("rid")
            return TranslatedTextMessage(base, text, translations, uid, id, stamp, length, rec)
        }
    }
}
