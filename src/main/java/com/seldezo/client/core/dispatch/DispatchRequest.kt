/*
 * Sends one dispatch command to a channel as a network dialogue. At construction, the command is
 * serialized to JSON bytes and a single Attempt aimed at the channel's effective primary contact
 * is queued. The base class drives the rest: createConnection, then buildPacket, which needs both
 * a connection and the channel's public key. After a reply arrives, onParsed passes any non-empty
 * JSON body to command.handleResponse. The companion builds the call_id JSON fragment for an
 * active dispatch call.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.client.core.NetworkDialogueBase
import com.seldezo.client.core.NetworkDialogueBase.Attempt
import com.seldezo.contacts.Contact
import com.seldezo.core.ServiceLocator
import com.seldezo.dispatch.DispatchRequest as DispatchCommand
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import org.json.JSONObject

class DispatchRequest(
    private val command: DispatchCommand,
    environment: NetworkCoreEnvironment,
) : NetworkDialogueBase(environment) {

    /**
     * The payload is serialized once, when the object is built, so changes made to command.params
     * afterwards do not change the bytes that are sent.
     */
    private val payload: ByteArray = serializeCommand(command)

    init {
        val contact = command.channel.getEffectivePrimary()
        // The Attempt is added even when contact is null; the only difference is whether the log
        // line is an info or a warning.
        val task = Attempt().also {
            it.contact = contact
        }
        attempts.add(task)
        if (contact != null) {
            ServiceLocator.logger.info("(DISPATCH) Sending dispatch request ${command.action} to ${command.channel}")
        } else {
            ServiceLocator.logger.warn("(DISPATCH) Can't perform dispatch request ${command.action} for offline ${command.channel}")
        }
    }

    override fun createConnection(context: Attempt?): Connection = createMessage(3)

    override fun buildPacket(context: Attempt): ByteArray? {
        // Without a connection no packet can be built, and null is returned, the same result as
        // when the channel lacks a public key.
        val connection = context.connection ?: return null
        // The channel key goes to ProtocolMessages.buildPacket together with the environment's key
        // pair, username, authToken and current supernode.
        val channelPublicKey = command.channel.getPublicKey()
        if (channelPublicKey != null) {
            return ProtocolMessages.buildPacket(
                false, payload, username, connection.getAddress(), connection.getLocalHost(),
                authToken, environment.getCurrentSupernode(), null, null, null, channelPublicKey, false,
                environment.keyPair,
            )
        }
        ServiceLocator.logger.info("(DISPATCH) Failed to request dispatch calls for ${command.channel} " +
                "(${context.contact}, no public key)")
        return null
    }

    override fun onParsed(context: Attempt?) {
        // A missing parser or a null or empty body leads to no call, so handleResponse only ever
        // receives a parsed JSONObject; a body that is not JSON makes the JSONObject constructor
        // throw JSONException.
        val data = context?.parser
            ?.let { StringUtils.nullIfEmpty(it.getBodyString()) }
            ?.let { JSONObject(it) }
        data?.let { command.handleResponse(it) }
    }

    override fun onSent(context: Attempt) {
        // no-op
    }

    override fun onSendFailed(context: Attempt) {
        ServiceLocator.logger.info("(DISPATCH) Failed to send dispatch request for ${command.channel}")
        // Both failure hooks log the channel and then leave the rest of the handling to the base
        // class.
        super.onSendFailed(context)
    }

    override fun onReadError(context: Attempt) {
        ServiceLocator.logger.info("(DISPATCH) Failed to read dispatch response for ${command.channel}")
        super.onReadError(context)
    }

    /**
     * A fixed value handed to the base class as its retry delay.
     */
    override fun getRetryDelay() = 5000

    private fun serializeCommand(command: DispatchCommand): ByteArray {
        val json = JSONObject().apply {
            // The action is stored under "command" first and the params are put afterwards, so a
            // param whose key is "command" replaces the action.
            put("command", command.action)
            command.params.forEach {
                put(it.key, it.value)
            }
        }
        return StringHelper.getBytes(json.toString())
    }

    companion object {

        @JvmStatic
        fun buildCallIdJson(contact: Contact?): String {
            // Returns "" for a non-dispatch contact, for a channel with null info, or when isDispatcher
            // is false.
            val info = (contact as? DispatchChannel)?.info ?: return ""
            if (!info.isDispatcher) {
                return ""
            }
            // For an ACTIVE current call with startTime 1700, the result is ,"call_id":1700, a
            // fragment that starts with a comma and has no braces; any other status, or no current
            // call, gives an empty string.
            val sb = StringBuilder()
            info.currentCall?.takeIf {
                it.status == DispatchCallStatus.ACTIVE
            }?.let {
                sb.append(",\"call_id\":").append(it.startTime)
            }
            return sb.toString()
        }
    }
}
