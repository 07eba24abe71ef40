/*
 * Submits a user's use type and industry as one list_add_item command to a fixed survey list, over
 * a single network attempt. encode builds the JSON through the ListCommand adapter. buildPacket
 * wraps that JSON as a TLS message or as a public-key encrypted packet, and onParsed checks the
 * reply's error field. Every error path funnels into setError, which stores the text, calls
 * onFailure, logs, and posts an ErrorMessageEvent. A reply without an error calls onSuccess with
 * the raw reply JSON.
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

class NetworkUserCategorizationAdd(
    environment: NetworkCoreEnvironment,
    private val useType: String?,
    private val useIndustry: String?,
    private val onSuccess: ((String?, String?, String) -> Unit)? = null,
    private val onFailure: ((String?) -> Unit)? = null,
) : NetworkDialogueBase(environment) {
    init {
        attempts.add(Attempt())
    }

    companion object {
        private const val useCaseSurveyId = "use_case_survey_2023q1"

        /**
         * Null answers become the literal [none], so both data fields are always sent; e.g.
         * encode("work", null) gives command list_add_item, the survey id, and data with use_type
         * work and use_industry [none].
         */
        fun encode(useType: String?, useIndustry: String?): ByteArray {
            val command = ListCommand(
                "list_add_item",
                useCaseSurveyId,
                UserCategory(
                    use_type = useType ?: "[none]",
                    use_industry = useIndustry ?: "[none]",
                )
            )

            return StringHelper.getBytes(JsonLibraryFacade.toJson(command, ListCommand::class.java))
        }
    }

    override fun createConnection(context: Attempt): Connection {
        return createMessage(0)
    }

    override fun buildPacket(context: Attempt): ByteArray? {
        val connection = context.connection
        if (connection != null) {
            if (environment.getSupernodes().isTlsEnabled()) {
                return ProtocolMessages.buildMessage(
                    false,
                    encode(useType, useIndustry),
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    environment.keyPair
                )
            }
            val publicKey = environment.getSupernodes().getPublicKey()
            return if (publicKey != null) {
                ProtocolMessages.buildPacket(
                    false,
                    encode(useType, useIndustry),
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null,
                    null,
                    null,
                    null,
                    publicKey,
                    false,
                    environment.keyPair
                )
            } else {
                // Without TLS and without a public key, nothing can be encrypted, so the attempt
                // gets no packet.
                setError("can't encrypt data")
                null
            }
        } else {
            setError("can't create connection")
            return null
        }
    }

    /**
     * Runs the base handler first, then reports the connection error straight to onFailure rather
     * than through setError.
     */
    override fun onConnectError(context: Attempt?) {
        super.onConnectError(context)
        onFailure?.invoke("connection error")
    }

    override fun onParsed(context: Attempt) {
        val parser = context.parser
        // A missing parser or a non-zero type is treated as an unrecognized response.
        if (parser == null || parser.getType() != 0) {
            setError("unrecognized response")
        } else {
            try {
                val json = parser.getBodyString() ?: ""
                val error = JSONObject(json).optString("error", "")
                if (!ImageUtils.isEmpty(error)) {
                    setError(error)
                } else {
                    // onSuccess receives the original answers, not the [none] placeholders, along
                    // with the reply body.
                    onSuccess?.invoke(useType, useIndustry, json)
                }
            } catch (e: Throwable) {
                setError("${e.javaClass.name}; ${e.message}")
            }
        }

        // done is set for every parsed reply, whether it carried an error or not.
        done = true
    }

    override fun onReadError(context: Attempt) {
        failed = true
        setError("read error")
    }

    /**
     * Success is just the absence of failed, which only onReadError and onSendFailed set in this
     * class.
     */
    override fun isSuccessful(): Boolean {
        return !failed
    }

    override fun onSendFailed(context: Attempt) {
        // failed is already true by the time the setError callbacks run.
        failed = true
        setError("send error")
        super.onSendFailed(context)
    }

    /**
     * Calls the base setter first; the callback, the log line and the event (code 6 with an empty
     * third argument) then run for every value, including null.
     */
    override fun setError(value: String?) {
        super.setError(value)

        onFailure?.invoke(value)

        LogHelper.logError("Failed to perform favorite add ($value)")
        ClientHolder.client?.post(ErrorMessageEvent(6, value, ""))
    }

    override fun getRetryDelay(): Int {
        return 5000
    }

    @JsonClass(generateAdapter = true)
    data class ListCommand(
        val command: String,
        val id: String,
        val data: UserCategory,
    )
}
