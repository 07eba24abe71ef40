/*
 * Turns a voice-message JSON object into an IncomingVoiceMessage2, or returns null when the
 * message must be skipped. VoiceMessageParser.parseMessage reads the fields and drops messages
 * from offline channels, incomplete messages, unsupported codecs and bad keys, reporting some of
 * these through the optional response holder and codec-error callback. It reroutes
 * dispatch-channel messages, then lets IncomingMessage.JsonParser build the base message with the
 * resolved author. The result keeps the voice-specific values in private fields and forwards
 * sender, id, author, text and timestamp to that base message.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.audio.CodecFactory
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.contacts.ContactCrosslink
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.Logger
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.VoiceMessage
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.ImageUtils
import com.seldezo.utils.SyncHolder
import dagger.Lazy
import org.json.JSONObject

/**
 * Immutable voice message reachable only through VoiceMessageParser, since the constructor is
 * private; several overrides return fields read from differently named JSON keys, as noted at each
 * property.
 */
class IncomingVoiceMessage2 : Message, VoiceMessage {

    /**
     * The optional responseHolder receives an error response text, onCodecError runs only for
     * unsupported codecs, and codecFactoryProvider is resolved lazily at the first codec check.
     */
    class VoiceMessageParser(
            private val contacts: ContactList?,
            private val logger: Logger,
            private val codecFactoryProvider: Lazy<CodecFactory>,
            private val crypto: Crypto,
            private val responseHolder: SyncHolder<String>? = null,
            private val onCodecError: (() -> Unit)? = null)
        : MessageJsonParser<VoiceMessage> {

        override fun parseMessage(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): VoiceMessage? {

            val channel = json.optBoolean("channel")

            val authorId = json.optString("author")

            val uumid = json.optString("uumid")

            // isNull is true for both a missing key and an explicit JSON null, so both become the
            // empty string here instead of the text optString returns for a JSON null.
            val codec = if (json.isNull("codec")) "" else json.optString("codec")

            val codecHeaderString = json.optString("codec_header")
            val codecHeader = crypto.stringToBytes(codecHeaderString)

            val duration = json.optInt("duration")

            val streamId = if (json.isNull("message_id")) "" else json.optString("message_id")

            val subchannel = if (json.isNull("subchannel")) null else json.optString("subchannel")

            // Declared var because dispatch routing below may replace the recipient with the
            // author.
            var forAuthorId = if (json.isNull("for")) null else json.optString("for")

            // Missing or null roles default to 0.
            val forRole = if (json.isNull("for_role")) 0 else json.optInt("for_role")

            val role = if (json.isNull("role")) 0 else json.optInt("role")

            // Channel messages are dropped while the channel's status is 0, before any other check
            // runs.
            if (channel && contact.status == 0) {
                logger.warn("Skipping message from $contact (contact is offline)")
                return null
            }

            var targetSubchannel = subchannel
            var forRoleOverride = forRole
            // Rerouting applies only to dispatch channels with no explicit recipient. Example: on
            // an admin-only channel, a sender whose role is not muted yields subchannel "admin"
            // with the author as recipient under the author's role. Otherwise a message already
            // tagged "admin" from a non-admin sender is addressed back to that sender.
            if (channel && (contact as Channel).isDispatch() && ImageUtils.isNullOrEmpty(forAuthorId)) {

                // Without an explicit recipient the message may be routed through the admins subchannel
                if (contact.isAdminOnly() && !ChannelUserImpl.hasMutedRole(role)) {
                    targetSubchannel = "admin"
                    forAuthorId = authorId // direct message to sender
                    forRoleOverride = role
                } else if (subchannel != null && subchannel == "admin" && !ChannelUserImpl.hasAdminRole(role)) {
                    // Keep the admins tag and address the message back to its sender
                    forAuthorId = authorId
                    forRoleOverride = role
                }
            }

            // Runs after routing, and a missing or null message_id or codec reaches this check as
            // an empty string.
            if (streamId.isEmpty() || codec.isEmpty()) {
                logger.warn("Skipping message from $contact (missing mid or codec)")
                return null
            }

            // Without an author id in the JSON, the passed-in author is used unchanged, even if
            // null.
            var otherUser = author
            // A crosslink is looked up by name in the contact list or built from the company
            // fields when not found. A new channel user is created only when no author was passed
            // in.
            if (!ImageUtils.isNullOrEmpty(authorId)) {
                var crosslink: ContactCrosslink? = null
                val crosslinkId = json.optString("crosslink")
                if (!ImageUtils.isNullOrEmpty(crosslinkId)) {
                    crosslink = contacts?.findCrosslinkByName(crosslinkId) as? ContactCrosslink
                    if (crosslink == null) {
                        crosslink = ContactCrosslink.create(crosslinkId, json.optString("company_name"), json.optString("company_logo"))
                    }
                }
                otherUser = author ?: ChannelUserImpl.createWithCrosslink(authorId, json.optString("author_full_name"), role, 0, crosslink, json.optString("original_sender"))
            }

            var forUser: ChannelUserImpl? = null
            if (!ImageUtils.isNullOrEmpty(forAuthorId)) {
                // The recipient gets no display name and the possibly overridden role.
                forUser = ChannelUserImpl.createWithRoles(forAuthorId, null, forRoleOverride)
            }
            try {
                // Any NumberFormatException raised in this block, whichever step throws it, ends
                // parsing with null and the invalid-mid log.
                val codecId = ProtocolMessages.getCodecId(codec)

                // The codec must be one of those the codec factory supports
                if (codecFactoryProvider.get().getDecoderCount() and codecId == 0) {
                    logger.warn("Skipping message from $contact (unsupported codec $codec)")
                    // getAndSet replaces any earlier response held.
                    responseHolder?.getAndSet(ProtocolMessages.errorResponse("unsupported codec"))
                    onCodecError?.invoke()
                    return null
                }

                val keyString = json.optString("key")

                // A present key is decoded from its string, decrypted with the account's private
                // key and wrapped as an AES key. A null key pair or private key makes the result
                // null.
                val key = if (keyString.length > 0) {
                    account.keyPair?.privateKey?.run { crypto.createAesKey(decrypt(crypto.stringToBytes(keyString))) }
                } else null

                // A present key that could not be decrypted rejects the message. An absent key
                // leaves key null, and the message is still accepted.
                if (keyString.length > 0 && key == null) {
                    logger.warn("Skipping message from $contact (null rsa key pair)")
                    responseHolder?.getAndSet(ProtocolMessages.errorResponse("unknown"))
                    return null
                }
                // A key that was built but reports isValid false rejects the message.
                if (key != null && !key.isValid) {
                    logger.warn("Skipping message from $contact (invalid key)")
                    responseHolder?.getAndSet(ProtocolMessages.errorResponse("invalid key"))
                    return null
                }

                // Positional mapping into the constructor: pid becomes pushId, is_intro becomes
                // intro, uid becomes serverMessageId, rid (default -1) becomes rid, agc becomes
                // senderAgc, emergency_id becomes emergencyId, language becomes eventId and
                // translations_enabled becomes translationsEnabled.
                val pushId = json.optLong("pid", 0L)
                val isAgc = json.optBoolean("is_intro")
                val uid = json.optString("uid")
                val extra = json.optLong("rid", -1)
                val isSecure = json.optBoolean("agc")
                val uuid = json.optString("emergency_id")
                val eventId = json.optString("language")
                val isEncoded = json.optBoolean("translations_enabled")

                // Parsed from the same JSON with the resolved author, so this base supplies id,
                // sender, subchannel, text and timestamp.
                val defaultMessage = IncomingMessage.JsonParser().parseMessage(json, contact, otherUser, account, fromSupernode)

                // The argument order must match the private constructor, because neighbouring
                // parameters share types (Strings, Booleans, Longs) and a swap would still
                // compile.
                return IncomingVoiceMessage2(defaultMessage, codecId, codecHeader!!, duration, pushId, key, targetSubchannel, forUser, isAgc, uid, extra, isSecure, uuid, uumid, eventId, isEncoded)
            } catch (ex: NumberFormatException) {
                logger.warn("Skipping message from $contact (invalid mid)")
                return null
            }
        }
    }

    /**
     * Target of the delegating overrides below, fixed at construction.
     */
    val baseMessage: Message
    override val type = 1

    /**
     * Returns the recipient built from the "for" field, or the author after dispatch rerouting.
     */
    override val channelUser: ChannelUser?
        get() {
            return forUser
        }

    override val packetDuration: Int
        get() {
            return duration
        }

    /**
     * Returns the pid value, which is 0 when absent.
     */
    override val startTime: Long
        get() {
            return pushId
        }

    override val codec: Int
        get() {
            return codecId
        }

    override val header: ByteArray
        get() {
            return codecHeader
        }

    /**
     * Backed by the JSON agc flag.
     */
    override val isSecure: Boolean
        get() {
            return senderAgc
        }

    /**
     * Backed by the JSON is_intro flag.
     */
    override val isAgc: Boolean
        get() {
            return intro
        }

    /**
     * Same value as messageId, taken from the base message.
     */
    override val endTime: Long
        get() {
            return baseMessage.messageId
        }

    /**
     * Returns the emergency_id value.
     */
    override val uid: String?
        get() {
            return emergencyId
        }

    /**
     * Returns rid, which is -1 when absent.
     */
    override val recordingId: Long
        get() {
            return rid
        }

    override val key: AesKey?
        get() {
            return aesKey
        }

    /**
     * Returns the routing subchannel chosen by the parser, "admin" after admin rerouting, rather
     * than the uumid field.
     */
    override val uumid: String?
        get() {
            return targetSubchannel
        }

    /**
     * Returns the uumid field.
     */
    override val serverId: String?
        get() {
            return uniqueMessageId
        }

    /**
     * Comes from the base message, so it can differ from the rerouted value exposed through uumid.
     */
    override val subchannel: String?
        get() {
            return baseMessage.subchannel
        }

    /**
     * Returns the uid field.
     */
    override val historyId: String
        get() = serverMessageId

    override val timestampValue: Long
        get() {
            return baseMessage.timestampValue
        }

    override val isRetrying: Boolean
        get() {
            return baseMessage.isRetrying
        }

    override val isDeleted: Boolean
        get() {
            return baseMessage.isDeleted
        }

    override val sender: Contact
        get() {
            return baseMessage.sender
        }

    override val messageId: Long
        get() {
            return baseMessage.messageId
        }

    override val author: ChannelUser?
        get() {
            return baseMessage.author
        }

    override val defaultText: String?
        get() {
            return baseMessage.defaultText
        }

    override val defaultLevel: Int
        get() {
            return baseMessage.defaultLevel
        }

    /**
     * Returns the language field.
     */
    override val filePath: String?
        get() {
            return eventId
        }

    /**
     * Backed by translations_enabled.
     */
    override val isEncoded: Boolean
        get() {
            return translationsEnabled
        }

    private val codecId: Int
    private val codecHeader: ByteArray
    private val duration: Int
    private val pushId: Long
    private val aesKey: AesKey?
    private val targetSubchannel: String?
    private val forUser: ChannelUser?
    private val intro: Boolean
    private val serverMessageId: String
    private val rid: Long
    private val senderAgc: Boolean
    private val emergencyId: String?
    private val uniqueMessageId: String?
    private val eventId: String?
    private val translationsEnabled: Boolean

    /**
     * Stores each argument unchanged; the parser passes targetSubchannel as subchannel and the uid
     * value as serverId.
     */
    private constructor(base: Message, codecId: Int, codecHeader: ByteArray, packetDuration: Int, pushId: Long, key: AesKey?, subchannel: String?, channelUser: ChannelUser?, intro: Boolean, serverId: String, recordingId: Long, senderAGC: Boolean, emergencyId: String?, uumid: String?, language: String?, translationsEnabled: Boolean) {
        this.baseMessage = base
        this.codecId = codecId
        this.codecHeader = codecHeader
        this.duration = packetDuration
        this.pushId = pushId
        this.aesKey = key
        this.targetSubchannel = subchannel
        this.forUser = channelUser
        this.intro = intro
        this.serverMessageId = serverId
        this.rid = recordingId
        this.senderAgc = senderAGC
        this.emergencyId = emergencyId
        this.uniqueMessageId = uumid
        this.eventId = language
        this.translationsEnabled = translationsEnabled
    }
}
