/*
 * Sends a verify_auth_token command over a network dialogue with a single attempt. The JSON
 * command is encoded to UTF-8 once, at construction, and reused for every packet. Each packet goes
 * over a connection from createMessage(0) and is built one of two ways: as a TLS message, or as a
 * packet encrypted with the supernode public key. The call sets done once a send succeeds. A
 * failed send is logged and then handled by the base class, with a retry delay of 5000.
 */
package com.seldezo.client.core

import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.network.Supernodes
import com.seldezo.util.StringUtils
import org.json.JSONObject

class VerifyAuthTokenCall(
    environment: NetworkCoreEnvironment,
    private val supernodes: Supernodes,
    token: String
) : NetworkDialogueBase(environment) {
    /**
     * If encoding yields null, an empty byte array is sent instead.
     */
    private val tokenBytes: ByteArray = StringUtils.toUtf8Bytes(JSONObject().apply {
        put("command", "verify_auth_token")
        put("token", token)
    }.toString()) ?: ByteArray(0)

    init {
        // Exactly one attempt is queued.
        attempts.add(Attempt())
    }

    override fun createConnection(context: Attempt?): Connection? {
        return createMessage(0)
    }

    override fun buildPacket(context: Attempt): ByteArray? {
        // Without a connection, no packet is built and only a log line is written.
        val connection = context.connection ?: run {
            log("can't create connection")
            return null
        }
        // The TLS path passes no remote key. The plain path needs the supernode public key and
        // builds no packet when it is absent.
        return if (supernodes.isTlsEnabled()) {
            ProtocolMessages.buildMessage(
                false,
                tokenBytes,
                username,
                connection.address,
                connection.localHost,
                authToken,
                null, null, null, null, null,
                false,
                environment.keyPair
            )
        } else {
            val rkp = supernodes.getPublicKey()
            if (rkp != null) {
                ProtocolMessages.buildPacket(
                    false,
                    tokenBytes,
                    username,
                    connection.address,
                    connection.localHost,
                    authToken,
                    null, null, null, null, rkp,
                    false,
                    environment.keyPair
                )
            } else {
                log("can't encrypt data")
                null
            }
        }
    }

    override fun getRetryDelay(): Int {
        return 5000
    }

    /**
     * Marks the dialogue done as soon as the packet goes out.
     */
    override fun onSent(context: Attempt) {
        done = true
    }

    override fun onSendFailed(context: Attempt) {
        log("send error")
        // After logging, the base class decides what happens next.
        super.onSendFailed(context)
    }
}
