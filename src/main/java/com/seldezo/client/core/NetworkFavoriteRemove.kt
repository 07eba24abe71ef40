/*
 * Asks the server to remove one item, given by id, from its list named "favorites", in a single
 * attempt. The inherited dialogue flow drives the overrides: createConnection supplies the
 * connection that buildPacket reads from the attempt, and the reply or a failure then arrives
 * through onParsed, onReadError or onSendFailed. buildPacket wraps the encoded JSON command one of
 * two ways, depending on whether the supernodes use TLS. Every error path goes through setError,
 * which logs the text and posts an ErrorMessageEvent. On a reply without an error, the success
 * callback gets back the caller's name and isChannel unchanged, together with the raw reply text.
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
 * name and isChannel are never sent to the server; they are only handed back through success, so
 * the caller can tell which entry was removed.
 */
internal class NetworkFavoriteRemove(
    environment: NetworkCoreEnvironment,
    private val id: String,
    private val name: String,
    private val isChannel: Boolean,
    private val success: ((name: String, isChannel: Boolean, response: String) -> Unit)? = null
) : NetworkDialogueBase(environment) {

    companion object {
        /**
         * This value goes into the command's id field as the list to edit; the item being removed
         * travels in items.
         */
        const val FAVORITES_LIST = "favorites"

        /**
         * Builds one command per item. For id "abc", the generated adapter writes
         * {"command":"list_remove_items","id":"favorites","items":["abc"]}, with the keys in that
         * order.
         */
        fun encodeRemoveRequest(id: String) =
            StringHelper.getBytes(JsonLibraryFacade.toJson(
                ListRemoveCommand(
                    "list_remove_items",
                    FAVORITES_LIST,
                    listOf(id)
                ),
                ListRemoveCommand::class.java
            ))
    }

    /**
     * generateAdapter = true pairs this class with
     * NetworkFavoriteRemove_ListRemoveCommandJsonAdapter, so the JSON key names are exactly the
     * property names.
     */
    @JsonClass(generateAdapter = true)
    data class ListRemoveCommand(
        val command: String,
        val id: String,
        val items: List<String>
    )

    /**
     * Registers exactly one Attempt, so the dialogue has a single request context to build, send
     * and parse.
     */
    init {
        attempts.add(NetworkDialogueBase.Attempt())
    }

    /**
     * The Attempt argument is unused; the connection comes from the inherited createMessage
     * helper.
     */
    override fun createConnection(context: NetworkDialogueBase.Attempt): Connection =
        createMessage(0)

    /**
     * Returns the bytes to send, or null after setError when nothing can be built; the caller must
     * treat null as failure.
     */
    override fun buildPacket(context: NetworkDialogueBase.Attempt): ByteArray? {
        context.connection?.let { connection ->
            if (environment.getSupernodes().isTlsEnabled()) {
                return ProtocolMessages.buildMessage(
                    false,
                    encodeRemoveRequest(id),
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null,
                    null,
                    null,
                    null as String?,
                    null,
                    false,
                    environment.keyPair
                )
            }

            // Without TLS, the request needs the server public key; a null key falls through to
            // the encryption error below.
            environment.crypto.getPublicKey()?.let { publicKey ->
                return ProtocolMessages.buildPacket(
                    false,
                    encodeRemoveRequest(id),
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null,
                    null,
                    null,
                    null as String?,
                    publicKey,
                    false,
                    environment.keyPair
                )
            }

            // Reached only when TLS is off and no public key is available.
            setError("can't encrypt data")
            return null
        }

        // Reached when the attempt carries no connection, whatever the TLS setting.
        setError("can't create connection")
        return null
    }

    override fun onParsed(context: NetworkDialogueBase.Attempt) {
        val parser = context.parser
        // Only parser type 0 is accepted; a missing parser or any other type is reported as
        // unrecognized.
        if (parser != null && parser.getType() == 0) {
            try {
                // A null body becomes "", and JSONObject("") throws, so an empty reply ends in the
                // catch below rather than in success.
                parser.getBodyString().orEmpty().let { response ->
                    // The server reports failures as an "error" field in the JSON reply
                    val error = JSONObject(response).optString("error", "")
                    // optString defaults to "", so an absent error key counts as success;
                    // {"error":"not found"} calls setError("not found").
                    if (!ImageUtils.isNullOrEmpty(error)) {
                        setError(error)
                    } else {
                        // The callback runs inside the try, so an exception it throws is also
                        // reported through setError.
                        success?.invoke(name, isChannel, response)
                    }
                }
            } catch (e: Throwable) {
                // The error text is the exception's class name and message, for example
                // "org.json.JSONException; ..." for a body that is not JSON.
                setError("${e::class.java.name}; ${e.message}")
            }
        } else {
            setError("unrecognized response")
        }
        // done is set on every path, errors included, so the dialogue always finishes after one
        // parsed reply.
        done = true
    }

    override fun onReadError(context: NetworkDialogueBase.Attempt) {
        // Unlike onSendFailed, this handler does not call the base implementation.
        failed = true
        setError("read error")
    }

    /**
     * In this class, only the read and send error handlers set failed, so an error field parsed in
     * onParsed still leaves this true.
     */
    override fun isSuccessful(): Boolean = !failed

    override fun onSendFailed(context: NetworkDialogueBase.Attempt) {
        // failed and the error are recorded before the base handler runs, so that handler sees
        // them already set.
        failed = true
        setError("send error")
        super.onSendFailed(context)
    }

    override fun setError(error: String) {
        super.setError(error)
        LogHelper.logError("Failed to perform user check ($error)")
        // When ClientHolder.client is null, the error is only logged and no event is posted.
        ClientHolder.client?.post(ErrorMessageEvent(6, error, ""))
    }

    /**
     * A fixed retry delay handed to the base class.
     */
    override fun getRetryDelay(): Int = 5000
}
