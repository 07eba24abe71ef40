package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.network.TcpConnection
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import org.json.JSONObject

/**
 * Asks the server to unpin one message in a channel; the only attempt is queued against the
 * current supernode address.
 */
class UnpinMessageTask(
    environment: NetworkCoreEnvironment,
    val historyItem: HistoryItem,
    val contact: Contact,
) : NetworkDialogueBase(environment) {
    init {
        attempts.add(Attempt(environment.getCurrentSupernode()))
    }

    override fun createConnection(context: Attempt?) = TcpConnection()

    /**
     * Delay in milliseconds: 5000 is five seconds between retries.
     */
    override fun getRetryDelay(): Int = 5000

    override fun buildPacket(context: Attempt): ByteArray? {
        // A packet needs the connection's session id and key, so none is built without a
        // connection.
        val c = context.connection ?: return null
        // The message is identified by the history item's emergencyId, sent as "uumid".
        val uumid = historyItem.getEmergencyId()

        val root = JSONObject()
        root.put("command", "unpin_message")
        root.put("channel", contact.name)
        root.put("uumid", uumid)

        // Build the packet.
        val data = StringHelper.getBytes(root.toString())!!
        val packet = ProtocolMessages.buildPacket(
            false,
            data,
            username,
            c.getAddress(),
            c.getLocalHost(),
            true,
            authToken,
            environment.getCurrentSupernode(),
            null,
            "json",
            null,
            null,
            null,
            false,
            ProtocolMessages.MEDIA_TYPE_TEXT,
            environment.keyPair,
            data.size
        )

        // Done.
        return packet
    }

    override fun onParsed(context: Attempt) {
        // First check if the outer packet has an error. We don't need to do much else if it does.
        val parser = context.parser
        // A reply is read only when a parser exists and the outer result code is 0; otherwise
        // errorMessage is set here and the task is marked failed.
        if (parser != null && parser.getType() == 0) {
            try {
                val json = JSONObject(parser.getBodyString() ?: "")
                // Any status other than "success" (case ignored), a missing one included, marks
                // the task failed.
                failed = !json.optString("status")
                    .equals("success", ignoreCase = true)

                // Get the error message, empty when the reply has none.
                errorMessage = json.optString("error", "")
            } catch (e: Throwable) {
                // Reached on any throwable from parsing; the task is marked failed.
                errorMessage = "can't parse"
                failed = true
            }
        } else {
            errorMessage = "unrecognized content"
            failed = true
        }

        // Log the unpin event and we're done.
        if (failed) {
            environment.logger
                .info("Failed to unpin message from $contact (${context.contact}), error: $errorMessage")
        } else {
            environment.logger
                .info("Successfully unpinned message from $contact (${context.contact})")
        }
    }

    override fun onReadError(context: Attempt) {
        errorMessage = "read error"
        failed = true
        environment.logger
            .info("Failed to unpin message from $contact (${context.contact}, read error)")
        // errorMessage and failed are set before the base class handles the read error.
        super.onReadError(context)
    }

    override fun onSendFailed(context: Attempt) {
        errorMessage = "send error"
        failed = true
        environment.logger
            .info("Failed to unpin message from $contact (${context.contact}, send error)")
        super.onSendFailed(context)
    }
}
