/*
 * Asks the server to add one name, with its channel flag, to the list with id favorites. The base
 * class drives the one Attempt registered in init: createConnection opens the connection,
 * buildPacket wraps the encoded request, and onParsed, onReadError or onSendFailed handle the
 * outcome. Every failure goes through setError, which logs it and posts an ErrorMessageEvent to
 * the client. Success invokes the optional callback with the name, the flag and the raw response
 * body.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass
import com.seldezo.client.core.events.ErrorMessageEvent
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils
import com.seldezo.utils.StringHelper
import org.json.JSONObject

internal class NetworkFavoriteAdd(
    environment: NetworkCoreEnvironment,
    private val name: String,
    private val channel: Boolean,
    private val success: ((String, Boolean, String) -> Unit)? = null
) : NetworkDialogueBase(environment) {
    companion object {
        private const val FAVORITES_LIST = "favorites"

        /**
         * Wraps the item in a list_add_item command for the favorites list, serializes it to a
         * JSON string through the facade and converts that string to bytes.
         */
        fun encodeRequest(name: String, channel: Boolean): ByteArray {
            val thing = SeldezoThing(name, channel)
            val command = ListCommand(
                    command = "list_add_item",
                    id = FAVORITES_LIST,
                    data = thing
            )
            val json = JsonLibraryFacade.toJson(command, ListCommand::class.java)
            return StringHelper.getBytes(json)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ListCommand(
        val command: String,
        val id: String,
        val data: SeldezoThing
    )

    @JsonClass(generateAdapter = true)
    data class SeldezoThing(
        val name: String,
        val channel: Boolean = false
    )

    init {

        Attempt().let { attempts.add(it) }
    }

    override fun createConnection(context: Attempt): Connection = createMessage(0)

    /**
     * The connection supplies the address and local host for the packet; without one the error is
     * reported and no packet is returned.
     */
    override fun buildPacket(context: Attempt): ByteArray? {
        val connection = context.connection
        if (connection == null) {
            setError("can't create connection")
            return null
        }

        // With TLS on, buildMessage is used and no server key is needed; otherwise buildPacket
        // needs the supernodes' public key, and a missing key gives a can't encrypt data error and
        // a null packet.
        return if (environment.getSupernodes().isTlsEnabled()) {
            ProtocolMessages.buildMessage(
                    false,
                    encodeRequest(name, channel),
                    username,
                    connection.getAddress(),
                    connection.getLocalHost(),
                    authToken,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    environment.keyPair
            )
        } else {
            val key = environment.getSupernodes().getPublicKey()
            if (key != null) {
                ProtocolMessages.buildPacket(
                        false,
                        encodeRequest(name, channel),
                        username,
                        connection.getAddress(),
                        connection.getLocalHost(),
                        authToken,
                        null,
                        null,
                        null,
                        null,
                        key,
                        false,
                        environment.keyPair
                )
            } else {
                setError("can't encrypt data")
                null
            }
        }
    }

    override fun onParsed(context: Attempt) {
        val parser = context.parser
        // Only response type 0 is accepted; in every branch done is set afterwards.
        if (parser == null || parser.getType() != 0) {
            setError("unrecognized response")
        } else {
            try {
                val rawJson = parser.getBodyString() ?: ""
                val obj = JSONObject(rawJson)
                // An absent error key yields the empty default and counts as success.
                val error = obj.optString("error", "")
                if (!ImageUtils.isNullOrEmpty(error)) {
                    setError(error)
                } else {
                    success?.invoke(name, channel, rawJson)
                }
            } catch (e: Throwable) {
                val error = "${e.javaClass.name}; ${e.message}"
                setError(error)
            }
        }
        done = true
    }

    override fun onReadError(context: Attempt) {
        failed = true
        setError("read error")
    }

    /**
     * Only read and send failures set failed, so a response carrying an error still counts as
     * successful here.
     */
    override fun isSuccessful(): Boolean = !failed

    override fun onSendFailed(context: Attempt) {
        // failed is set before the base handling runs, so isSuccessful() already returns false during
        // it.
        failed = true
        setError("send error")
        super.onSendFailed(context)
    }

    /**
     * Each error is logged and, if a client is held, posted as an ErrorMessageEvent with code 6
     * and an empty third argument.
     */
    override fun setError(error: String?) {
        super.setError(error)
        LogHelper.logError("Failed to perform favorite add ($error)")
        ClientHolder.client?.post(ErrorMessageEvent(6, error, ""))
    }

    override fun getRetryDelay(): Int = 5000
}
