/*
 * Parses picture messages from JSON and exposes them as PictureMessage. Each one wraps the
 * IncomingMessage parsed from the same JSON and delegates the remaining Message members to it. The
 * parser runs its rejection checks in a fixed order. Each rejection logs the reason, writes an
 * error or command response into networkResponseRef when one was given, and returns null. Several
 * parsed fields are exposed under properties whose names differ from their source, and
 * PictureMessageHandler reads them through those properties.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.PictureMessage
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.ImageUtils
import com.seldezo.util.ServerClock
import com.seldezo.utils.SyncHolder
import org.json.JSONObject

/**
 * A picture message that wraps an incoming [Message] and adds the picture-specific fields.
 */
class WrappedPictureMessage(
    private val baseMessage: Message,
    private val serverMessageId: String,
    private val channel: ChannelContact2?,
    private val subchannelName: String?,
    private val forWho: String?,
    private val picUrls: Array<String>,
    private val picSource: String?,
    private val tts: Long,
    private val approved: Int,
    private val picContentType: String?,
    private val rid: Long,
    private val review: Boolean,
    private val reviewedBy: String?,
    private val uumid: String?
): com.seldezo.messages.PictureMessage, Message by baseMessage
{
    private val flags = 8

    // networkResponseRef receives the response for a rejected message. command selects the
    // response that callAlertFilter may return for the sender.
    class PictureMessageParser(private val networkResponseRef: SyncHolder<String>? = null, private val environment: MessageEnvironment, private val command: String?): MessageJsonParser<PictureMessage>
    {
        override fun parseMessage(json: JSONObject, sender: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): PictureMessage?
        {
            val serverId = json.optString("uumid")
            val id = json.optString("id")
            // Sign-in is checked first, so a signed-out client rejects even malformed JSON with
            // "unknown".
            if (!environment.isSignedIn)
            {
                environment.logImage(id, "skipping (not signed in)", false, false)
                networkResponseRef?.getAndSet(ProtocolMessages.errorResponse("unknown"))
                return null
            }
            // A null setting counts as off, the same as false.
            if (environment.config.booleanSetting84.value != true)
            {
                environment.logImage(id, "skipping (disabled images)", false, false)
                networkResponseRef?.getAndSet(ProtocolMessages.errorResponse("disabled"))
                return null
            }
            // Channel images pass when booleanSetting5 is true or the channel allows images.
            // Non-channel senders skip this check.
            if (environment.config.booleanSetting5.value != true && sender is ChannelContact2 && !(sender.isImagesAllowed))
            {
                environment.logImage(id, "skipping - channel images are disabled", false, false)
                networkResponseRef?.getAndSet(ProtocolMessages.errorResponse("disabled"))
                return null
            }
            // A muted author only blocks channel pictures, and a null author never counts as
            // muted.
            if (sender is ChannelContact2 && (author?.let { sender.isUserMuted(it.name) } == true))
            {
                environment.logImage(id, "skipping - channel user is muted", false, false)
                networkResponseRef?.getAndSet(ProtocolMessages.errorResponse("muted"))
                return null
            }
            val incomingMessage = IncomingMessage.JsonParser().parseMessage(json, sender, author, account, fromSupernode)
            val url = json.optString("server", "")
            // optString returns an empty string for a missing server or id, so missing and empty
            // values are both rejected.
            if (url.length == 0 || id.length == 0)
            {
                environment.logImage(id, "skipping (invalid command)", false, true)
                networkResponseRef?.getAndSet(ProtocolMessages.errorResponse("invalid request"))
                return null
            }
            val altUrl = json.optString("alt_server", "")
            // The alternate server is added as a second URL only when it is non-empty.
            val urls = if (ImageUtils.isNullOrEmpty(altUrl)) arrayOf(url) else arrayOf(url, altUrl)
            // A response from callAlertFilter replaces normal handling: it is handed back through
            // networkResponseRef and the message is dropped.
            environment.callAlertFilter.getCommandResponse(sender.id, command)?.let {
                networkResponseRef?.getAndSet(it)
                return null
            }
            // A channel picture is dropped when its timestamp plus 86400000 ms is earlier than the
            // server-clock time. User pictures have no age limit.
            if (sender is ChannelContact2 && (incomingMessage.timestampValue + 86400000L < ServerClock.getLocalTime())) // Older than one day
            {
                environment.logImage(id, "skipping - old channel image", false, false)
                networkResponseRef?.getAndSet(ProtocolMessages.errorResponse("unknown"))
                return null
            }

            val contentType = json.optString("ct")
            var subchannel = if (json.isNull("subchannel")) null else json.optString("subchannel")
            var forWho = if (json.isNull("for")) null else json.optString("for")
            val channel = sender.takeIf { it is ChannelContact2 }?.let { it as ChannelContact2 }
            // Applies in a dispatch channel when for is empty; role defaults to 0. If the channel
            // can be moderated and the role is not muted, forWho becomes the author and the
            // subchannel becomes admin. Otherwise, a picture already sent to admin by a role
            // without admin rights gets the author as forWho.
            if (channel != null && channel.isDispatch() && ImageUtils.isNullOrEmpty(forWho)) {
                val role = if (json.isNull("role")) 0 else json.optInt("role")
                if (channel.canModerate() && !ChannelUserImpl.hasMutedRole(role)) {
                    forWho = author?.name
                    subchannel = "admin"
                } else if (subchannel == "admin" && !ChannelUserImpl.hasAdminRole(role)) {
                    forWho = author?.name
                }
            }

            // tts is read in seconds and stored in milliseconds. For example, 30 becomes 30000,
            // and a missing value gives 0.
            val tts = json.optLong("tts") * 1000L
            val review = json.optBoolean("review", false)
            // approved true maps to 1 and false to 2. When approved is absent or not a Boolean,
            // the state is 0 for a review picture and 1 otherwise.
            val reviewApproved = when (val approved = json.opt("approved"))
            {
                is Boolean -> if (approved) 1 else 2
                else -> if (review) 0 else 1
            }
            // rid defaults to -1 here, unlike the text parser's 0. reviewed_by defaults to an
            // empty string.
            val reviewRecordingId = json.optLong("rid", -1L)
            val reviewedBy = json.optString("reviewed_by")
            return WrappedPictureMessage(incomingMessage, id, channel, subchannel, forWho, urls, json.optString("s"), tts, reviewApproved, contentType, reviewRecordingId, review, reviewedBy, serverId)
        }
    }

    // historyId is the JSON id field, while serverId is uumid.
    override val historyId: String
        get() = serverMessageId

    override val recordingId: Long
        get() = rid

    override val author: ChannelUser?
        get() = baseMessage.author

    override val contact: ChannelContact2?
        get() = channel

    override val isReview: Boolean
        get() = review

    // deliveryState is the approval state mapped by the parser.
    override val deliveryState: Int
        get() = approved

    override val contentType: String?
        get() = picContentType

    // mimeType returns the reviewed_by value, which PictureMessageHandler passes to updateReview.
    override val mimeType: String?
        get() = reviewedBy

    // size returns the tts in milliseconds.
    override val size: Long
        get() = tts

    override val type: Int
        get() = flags
    // url returns the s field.
    override val url: String?
        get() = picSource

    override val serverId: String?
        get() = uumid

    override val urls: Array<String>
        get() = picUrls

    // localPath returns the for value, and uid returns the subchannel name, both as resolved by
    // the parser.
    override val localPath: String?
        get() = forWho

    override val uid: String?
        get() = subchannelName
}
