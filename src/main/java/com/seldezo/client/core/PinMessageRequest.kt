/*
 * Pins one history item to a contact's channel on the current supernode over TCP. buildPacket
 * first loads the audio record for audio items. It then creates an AES key encrypted with the
 * server's public key and sends a plain JSON pin_message command that carries that key and the
 * item metadata. The JSON is followed by the pin payload encrypted with the AES key: the item
 * serialized as its Pin type plus its media bytes. The item type also picks the media subcommand
 * and the retry delay, and onParsed and the error hooks set failed and errorMessage and log the
 * outcome.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryAudioData
import com.seldezo.history.HistoryItem
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.network.TcpConnection
import com.seldezo.pin.PinAlert
import com.seldezo.pin.PinAudio
import com.seldezo.pin.PinBase
import com.seldezo.pin.PinCodec
import com.seldezo.pin.PinImage
import com.seldezo.pin.PinLocation
import com.seldezo.pin.PinText
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import org.json.JSONObject
import kotlin.collections.plus

internal class PinMessageRequest(environment: NetworkCoreEnvironment, historyItem: HistoryItem,
        contact: Contact): NetworkDialogueBase(environment) {

    val historyItem: HistoryItem = historyItem
    val contact: Contact = contact
    /**
     * Audio record for type 1 items. It stays null for other types and must be loaded before the
     * message and payload are built, since they read its header and data.
     */
    private var historyRecord: HistoryAudioData? = null

    init {
        attempts.add(Attempt(environment.getCurrentSupernode()))
    }

    private fun serializePinItem(): String? {
        var result: PinBase? = null
        // The type codes match getPinFormat: 1 audio, 2 alert, 8 image, 512 location, 4096 text.
        // Any other type gives null.
        when (historyItem.getType()) {
            1 -> result = PinAudio.fromHistoryItem(historyItem, username,
                historyRecord)
            2 -> result = PinAlert.fromHistoryItem(historyItem, username)
            8 -> result = PinImage.fromHistoryItem(historyItem, username)
            512 -> result = PinLocation.fromHistoryItem(historyItem, username)
            4096 -> result = PinText.create(historyItem, username)
        }
        // The item is serialized against its runtime class rather than PinBase.
        return if (result == null) null else JsonLibraryFacade.toJson(result, result::class.java)
    }

    private fun buildPinData(): ByteArray? {
        var media: ByteArray? = null
        // Only audio and image carry media: audio frames come from the loaded record and image
        // bytes from history. A missing record or image leaves media null.
        when (historyItem.getType()) {
            1 -> {
                val data = historyRecord?.data
                if (data != null) {
                    media = PinCodec.packFrames(data)
                }
            }
            8 -> media = (environment.history?.getImageData(historyItem, true))?.data
        }
        // An unsupported type yields no payload at all.
        val json = serializePinItem() ?: return null
        return PinCodec.packPayload(json, media)
    }

    private fun getPinFormat(): String? {
        // Used as the packet's subcommand; null for unsupported types.
        return when (historyItem.getType()) {
            1 -> ProtocolMessages.MEDIA_TYPE_AUDIO
            2 -> ProtocolMessages.MEDIA_TYPE_CHANNEL_ALERT
            8 -> ProtocolMessages.MEDIA_TYPE_IMAGE
            512 -> ProtocolMessages.MEDIA_TYPE_LOCATION
            4096 -> ProtocolMessages.MEDIA_TYPE_TEXT
            else -> null
        }
    }

    override fun createConnection(context: Attempt): Connection? {
        return TcpConnection()
    }

    override fun buildPacket(context: Attempt): ByteArray? {
        val connection = context.connection
        // A missing connection or server key fails the request at once, sets failed and sends
        // nothing.
        if (connection == null) {
            errorMessage = "no connection"
            failed = true
            environment.logger.info("Failed to pin message to " + this.contact + " (" + context.contact + ", no connection)")
            return null
        }
        val serverKey = environment.getSupernodes().getPublicKey()
        if (serverKey == null) {
            errorMessage = "no public key"
            failed = true
            environment.logger.info("Failed to pin message to " + this.contact + " (" + context.contact + ", no public key)")
            return null
        }
        // Must run before buildPinMessage and buildPinData, which both read historyRecord.
        if (historyItem.getType() == 1) {
            historyRecord = environment.history?.getAudioData(historyItem, false)
        }

        // Encrypt message key
        val aes = ProtocolMessages.defaultAesKey()
        // A new AES key is made for each packet, and only its server-key-encrypted string goes
        // into the JSON.
        val keyString = ProtocolMessages.encryptKeyToString(serverKey, aes)

        // Get pin message
        val pinMessage = buildPinMessage(keyString)

        // Encrypt pin data
        val pinableData = aes.encrypt(buildPinData())!!
        // Empty encrypted data sends the JSON alone. Otherwise the encrypted bytes follow the JSON
        // with no separator, and the JSON length is passed as the last argument below.
        val packet = if (pinableData.isEmpty()) pinMessage else pinMessage + pinableData

        // Build packet
        val subcommand = getPinFormat()
        // The JSON part is not encrypted with the AES key. The server key and the type's
        // subcommand are passed alongside.
        return ProtocolMessages.buildPacket(
                false,
                packet,
                username,
                connection.address,
                connection.localHost,
                true,
                authToken,
                environment.getCurrentSupernode(),
                "pin_message",
                "j+",
                null,
                serverKey,
                null,
                false,
                subcommand,
                environment.keyPair,
                pinMessage.size)
    }

    override fun onParsed(context: Attempt) {
        val parser = context.parser
        // Status must equal "success", ignoring case. A parse exception or an unusable parser sets
        // errorMessage and marks the pin as failed.
        if (parser != null && parser.getType() == 0) {
            try {
                val obj = JSONObject(StringUtils.nullToEmpty(parser.getBodyString()))
                // Each parsed reply overwrites failed. errorMessage is taken from the reply even
                // on success and is empty when the reply has no error field.
                failed = !"success".equals(obj.optString("status"), true)
                errorMessage = obj.optString("error", "")
            } catch (t: Throwable) {
                errorMessage = "can't parse"
                failed = true
            }
        } else {
            errorMessage = "unrecognized content"
            failed = true
        }
        // Both outcomes are logged with the target contact and the attempt's contact.
        if (failed) {
            environment.logger.info("Failed to pin message to " + this.contact + " (" + context.contact + "), error: " + errorMessage)
        } else {
            environment.logger.info("Successfully pinned message to " + this.contact + " (" + context.contact + ")")
        }
    }

    override fun onReadError(context: Attempt) {
        errorMessage = "read error"
        // Unlike GetPinnedMessagesRequest, failed is set here before the base handler runs.
        failed = true
        environment.logger.info("Failed to pin message to " + this.contact + " (" + context.contact + ", read error)")
        super.onReadError(context)
    }

    override fun onSendFailed(context: Attempt) {
        errorMessage = "send error"
        failed = true
        environment.logger.info("Failed to pin message to " + this.contact + " (" + context.contact + ", send error)")
        super.onSendFailed(context)
    }

    override fun getRetryDelay(): Int {
        return when(historyItem.getType()) {
            // Audio and image retry after 60000; all other types retry after 5000.
            1, 8 -> 60000
            else -> 5000
        }
    }

    private fun buildPinMessage(encryptedKey: String): ByteArray {
        val user = historyItem.getAuthor()
        // Falls back to the local username when the item has no author.
        val userName = user?.name ?: username
        val emergencyId = historyItem.getEmergencyId()

        val message = JSONObject()
        message.put("uumid", emergencyId)
        message.put("key", encryptedKey)
        message.put("author", userName)
        message.put("ts", historyItem.getLastModified())
        when (historyItem.getType()) {
            1 -> {
                message.put("codec", historyItem.getContentType())
                // Without an audio record, the header is decrypted from an empty array.
                message.put("codec_header", environment.crypto.decryptToString(historyRecord?.header ?: ByteArray(0)))
                message.put("duration", historyItem.getDuration())
            }
            8 -> {
                // For images, the format comes from the item's subchannel.
                message.put("format", historyItem.getSubchannel())
            }
        }
        val request = JSONObject()
        // The item metadata sits nested under message, next to the command and the channel name.
        request.put("command", "pin_message")
        request.put("channel", contact.name)
        request.put("message", message)
        return StringHelper.getBytes(request.toString())
    }
}
