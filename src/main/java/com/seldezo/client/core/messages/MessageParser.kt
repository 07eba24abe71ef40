/*
 * Dispatches an incoming message JSON to a type-specific parser chosen by its command field, first
 * building a channel author from the JSON when the caller supplies none. Unknown commands and any
 * throwable from the chosen parser both yield null, the latter with a logged error, so callers
 * cannot tell them apart from the return value.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.audio.CodecFactory
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.crypto.Crypto
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageJsonParser
import dagger.Lazy
import javax.inject.Inject
import org.json.JSONObject

class MessageParser @Inject constructor(private val getContacts: ContactListProvider2, private val logger: Logger, private val messageEnvironment: Lazy<MessageEnvironment>, private val codecFactoryProvider: Lazy<CodecFactory>, private val cryptoProvider: Lazy<Crypto>) : MessageJsonParser<Message> {

    override fun parseMessage(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): Message? {
        val uuid = json.optString("author")
        val fullName = json.optString("author_full_name")
        var user: ChannelUser? = author

        // A passed-in author always wins; otherwise one is built only when the JSON has a
        // non-empty author field.
        if (uuid != null && uuid.isNotEmpty() && user == null) {
            user = ChannelUserImpl.createWithFullName(uuid, fullName)
        }

        val command: String? = json.optString("command")

        var parser: MessageJsonParser<out Message>? = null
        // Paired direct and channel commands share one parser; only the image parser receives the
        // command, and only the voice parser resolves the contact list, logger, codec factory and
        // crypto, doing so on every call with that command.
        when (command) {
            "alert", "channel_alert" -> parser = AlertTextMessage.AlertMessageParser()
            "text_message", "channel_text_message" -> parser = TranslatedTextMessage.TranslatedTextMessageParser()
            "image" -> parser = WrappedPictureMessage.PictureMessageParser(environment = this.messageEnvironment.get(), command = command)
            "send_location" -> parser = LocationMessageWrapper.LocationMessageJsonParser()
            "message" -> parser = IncomingVoiceMessage2.VoiceMessageParser(this.getContacts.invoke(), this.logger, this.codecFactoryProvider, this.cryptoProvider.get())
        }

        if (parser != null) {
            // Any throwable, errors included, is caught so one malformed message cannot stop
            // parsing of the rest.
            try {
                return parser.parseMessage(json, contact, user, account, fromSupernode)
            } catch (th: Throwable) {
                ServiceLocator.logger.logError("(MESSAGE) Failed to parse message JSON for $command")
                return null
            }
        }
        return null
    }
}
