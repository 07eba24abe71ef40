/*
 * Sends an encrypted emergency start or end command to one contact, trying each of the contact's
 * endpoints. The constructor makes one Attempt per endpoint and builds the JSON payload.
 * buildPacket wraps that payload with the contact's public key for each attempt. onParsed marks
 * the dialogue as sent when a reply is recognized and has no error. The sent flag is what
 * isSuccessful reports, and a fixed retry delay is returned.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.network.ProtocolParser
import com.seldezo.platform.ImageUtils
import com.seldezo.utils.StringHelper
import org.json.JSONObject

class EmergencyConnection(environment: NetworkCoreEnvironment, channel: Contact, emergencyId: String, start: Boolean) : NetworkDialogueBase(environment) {

    /**
     * Set only by onParsed and never cleared, so one good reply is enough for isSuccessful.
     */
    private var sent: Boolean = false
    /**
     * Assigned at the end of init, after start and emergencyId are set, because buildPayload reads
     * both.
     */
    private var payload: ByteArray?
    private val start: Boolean
    private val contact: Contact
    private val emergencyId: String

    /**
     * Builds {"command":"emergency_start" or "emergency_end","emergency_id":<quoted id>}.
     * JSONObject.quote escapes the id. Returns null when the id is empty.
     */
    private fun buildPayload(): ByteArray? {
        if (ImageUtils.isEmpty(emergencyId)) {
            return null
        }

        val b: java.lang.StringBuilder = java.lang.StringBuilder("{\"command\":\"")
        b.append((if (start) "emergency_start" else "emergency_end")).append("\", \"emergency_id\":")
        b.append(JSONObject.quote(emergencyId)).append("}")
        return StringHelper.getBytes(b.toString())
    }

    private val actionName: String
        get() {
            return if (start) "start" else "end"
        }

    override fun createConnection(context: NetworkDialogueBase.Attempt): Connection {
        return createMessage(3)
    }

    /**
     * Returns null when the attempt has no connection or the contact has no public key. In that
     * second case it also logs an error.
     */
    override fun buildPacket(context: NetworkDialogueBase.Attempt): ByteArray? {
        var connection: Connection = context.connection ?: return null
        var publicKey: RsaKeyPublic? = contact.getPublicKey()
        if (publicKey == null) {
            LogHelper.logError(("Failed to send " + this.actionName + " emergency to " + contact.toString()
                                    + " (" + context.getContact() + ", no public key)"))
            return null
        }

        return ProtocolMessages.buildPacket(
            false, payload, username,
                                                connection.getAddress(), connection.getLocalHost(), authToken,
                                                environment.getCurrentSupernode(), null, null, null,
                                                publicKey, false, environment.keyPair)
    }

    override fun onParsed(context: NetworkDialogueBase.Attempt) {
        val parser: ProtocolParser? = context.parser
        var isSent = false
        // Only a parser type of 0 is accepted as a reply.
        if ((parser == null) || (parser.getType() != 0)) {
            errorMessage = "unrecognized content"
        }
        else {
            try {
                val json: String = parser.getBodyString() ?: ""
                val robject: JSONObject = JSONObject(json)
                val wson: JSONObject = robject
                // A missing "error" key becomes "", and only an empty error counts as success.
                errorMessage = wson.optString("error", "")
                if (errorMessage?.isEmpty() == true) {
                    isSent = true
                }
            }
            catch (ignored: Throwable) {
                // Any failure while reading or parsing the body, including invalid JSON, leaves
                // the dialogue unsent.
                errorMessage = "can't parse"
            }
        }

        if (isSent) {
            sent = true
            LogHelper.logInfo(("Sent " + this.actionName + " emergency to " + contact.toString()
                                   + " (" + context.getContact() + ")"))
        } else {
            LogHelper.logError(("Failed to send " + this.actionName + " emergency to " + contact.toString()
                + " (" + context.getContact() + ", error: " + errorMessage + ")"))
        }
    }

    override fun onSent(context: NetworkDialogueBase.Attempt) {}

    /**
     * Records and logs the read error before the base class handles the failed attempt.
     */
    override fun onReadError(context: NetworkDialogueBase.Attempt) {
        errorMessage = "read error"
        LogHelper.logError(("Failed to send " + this.actionName + " emergency to " + contact.toString()
                                + " (" + context.getContact() + ", read error)"))
        super.onReadError(context)
    }

    /**
     * Records and logs the send error before the base class handles the failed attempt.
     */
    override fun onSendFailed(context: NetworkDialogueBase.Attempt) {
        errorMessage = "send error"
        LogHelper.logError(("Failed to send " + this.actionName + " emergency to " + contact.toString()
                                + " (" + context.getContact() + ", send error)"))
        super.onSendFailed(context)
    }

    override fun isSuccessful(): Boolean {
        return sent
    }

    override fun getRetryDelay(): Int {
        // A fixed 10000 is returned, whatever the attempt or error.
        return 10000
    }

    init {
        this.start = start
        this.contact = channel
        this.emergencyId = emergencyId
        var i: Int = 0
        var b: java.lang.StringBuilder = java.lang.StringBuilder(" [")
        var attempt: NetworkDialogueBase.Attempt
        // One Attempt is added per endpoint. The log lists them as "TCP <contact>", separated by
        // commas.
        val iterator = contact.getEndpoints().iterator()
        while (iterator.hasNext()) {
            attempt = BuilderFactory.create(iterator.next())
            attempts.add(attempt)
            i++
            if (i > 1) {
                b.append(", ")
            }

            b.append("TCP ").append(attempt.getContact())
        }

        b.append("]")
        // A contact with no endpoints gets no attempts, and an error is logged instead.
        if (i > 0) {
            LogHelper.logInfo(("Sending encrypted " + this.actionName + " emergency to " + contact.toString() + b.toString()))
        } else {
            LogHelper.logError("Can't send " + this.actionName + " emergency to offline " + contact.toString())
        }

        this.payload = buildPayload()
    }
}
