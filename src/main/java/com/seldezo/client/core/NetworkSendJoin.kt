/*
 * Sends the server a send_join_notification command for one name, in a single attempt, and passes
 * the decoded reply to an optional callback. The connection comes from createConnection, and
 * buildPacket wraps the JSON command either for TLS or with the server public key. onParsed
 * rejects unknown reply types and replies that carry an error field. Otherwise it decodes the
 * reply into SendJoinResult. All failures run through setError, which logs and posts an
 * ErrorMessageEvent; the callback is not called in those cases.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils
import com.seldezo.client.core.events.ErrorMessageEvent
import com.seldezo.utils.StringHelper
import org.json.JSONObject

/**
 * With a null callback, the reply is still parsed and any errors are still reported.
 */
internal class NetworkSendJoin(
    environment: NetworkCoreEnvironment,
    private val name: String,
    private val callback: ((result: SendJoinResult) -> Unit)? = null
) : NetworkDialogueBase(environment) {

    companion object {
        /**
         * For name "room1", this yields {"command":"send_join_notification","name":"room1"}.
         */
        fun encodeJoinRequest(name: String) =
            StringHelper.getBytes(JsonLibraryFacade.toJson(SendJoinCommand("send_join_notification", name), SendJoinCommand::class.java))
    }

    @JsonClass(generateAdapter = true)
    data class SendJoinCommand(
        val command: String,
        val name: String
    )

    /**
     * status is nullable, so a reply without a status key decodes to status null instead of
     * failing.
     */
    @JsonClass(generateAdapter = true)
    data class SendJoinResult(
        val status: String?
    )

    /**
     * Exactly one Attempt is registered for this dialogue.
     */
    init {
        attempts.add(NetworkDialogueBase.Attempt())
    }

    override fun createConnection(context: NetworkDialogueBase.Attempt): Connection =
        createMessage(0)

    /**
     * Returns null after setError when there is no connection, or when TLS is off and no public
     * key exists.
     */
    override fun buildPacket(context: NetworkDialogueBase.Attempt): ByteArray? {
        context.connection?.let { connection ->
            if (environment.getSupernodes().isTlsEnabled()) {
                // In the TLS branch, the public key slot is null.
                return ProtocolMessages.buildMessage(
                    false,
                    encodeJoinRequest(name),
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null, null, null, null, null,
                    false,
                    environment.keyPair
                )
            }

            // Without TLS, a missing public key falls through to the encryption error.
            environment.crypto.getPublicKey()?.let { publicKey ->
                return ProtocolMessages.buildPacket(
                    false,
                    encodeJoinRequest(name),
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null, null, null, null, publicKey,
                    false,
                    environment.keyPair
                )
            }

            setError("can't encrypt data")
            return null
        }

        setError("can't create connection")
        return null
    }

    override fun onParsed(context: NetworkDialogueBase.Attempt) {
        val parser = context.parser
        // Only parser type 0 is handled; anything else is reported as an unrecognized response.
        if (parser != null && parser.getType() == 0) {
            try {
                parser.getBodyString().orEmpty().let { text ->
                    val error = JSONObject(text).optString("error", "")
                    if (!ImageUtils.isNullOrEmpty(error)) {
                        setError(error)
                    } else {
                        // An unparsable reply is reported to the callback as an "error" status
                        JsonLibraryFacade.fromJson(text, SendJoinResult::class.java)?.let {
                            // When callback is set, the let yields Unit, so the elvis branch runs
                            // only when decoding returns null.
                            callback?.invoke(it)
                        } ?: callback?.invoke(SendJoinResult("error"))
                    }
                }
            } catch (e: Throwable) {
                // Decoding failures, such as a status that is not a string, end here, and the
                // callback is not called.
                setError("${e::class.java.name}; ${e.message}")
            }
        } else {
            setError("unrecognized response")
        }
        // done is set on every path, whether the reply succeeded or failed.
        done = true
    }

    override fun onReadError(context: NetworkDialogueBase.Attempt) {
        // Marks failure without calling the base handler.
        failed = true
        setError("read error")
    }

    override fun onSendFailed(context: NetworkDialogueBase.Attempt) {
        // failed and the error are set before the base handler runs.
        failed = true
        setError("send error")
        super.onSendFailed(context)
    }

    override fun setError(error: String) {
        super.setError(error)
        LogHelper.logError("Failed to perform send join ($error)")
        // No event is posted when ClientHolder.client is null; the error is still logged.
        ClientHolder.client?.post(ErrorMessageEvent(6, error, ""))
    }

    /**
     * A fixed retry delay handed to the base class.
     */
    override fun getRetryDelay(): Int = 5000
}
