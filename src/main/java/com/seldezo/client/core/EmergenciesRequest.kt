/*
 * Fetches the emergencies list for one channel contact over a single network attempt. The base
 * dialogue drives that attempt: createConnection opens message type 0, and buildPacket wraps a
 * JSON get_emergencies command either as a TLS message or as a packet encrypted with the
 * supernodes' public key. onParsed then reads the reply. Any transport or parse problem goes
 * through fail, which records the text and sets failed. Only a reply with no error text sets
 * emergencies, done and succeeded.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.messages.NetworkGetEmergencies
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.ImageUtils
import com.seldezo.utils.StringHelper
import org.json.JSONArray
import org.json.JSONObject

class EmergenciesRequest(environment: NetworkCoreEnvironment, private val channel: Contact) : NetworkDialogueBase(environment), NetworkGetEmergencies {
	init {
		// A single attempt, built without an endpoint.
		attempts.add(Attempt())
	}

	override fun createConnection(context: Attempt): Connection {
		return createMessage(0)
	}

	override fun onConnectError(context: Attempt) {
		fail("connect error")
	}

	override fun onParsed(context: Attempt) {
		val parser = context.parser
		// Only a type-0 reply is read as JSON; a missing parser or any other type counts as an
		// unknown response.
		if (parser != null && parser.getType() == 0) {
			try {
				// A null body becomes an empty string, which JSONObject rejects, so it ends in the
				// catch and fails with the exception's class name.
				val response = JSONObject(parser.getBodyString() ?: "")
				val errorText = response.optString("error", "")
				if (!ImageUtils.isEmpty(errorText)){
					fail(errorText)
					return
				}
				// getJSONArray throws when the key is absent, so a reply without emergencies also
				// ends in fail.
				emergencies = response.getJSONArray("emergencies")
				done = true
				succeeded = true
			} catch (e :Throwable) {
				fail("${e.javaClass.name}; ${e.message}")
			}
		} else {
			fail("unknown response")
		}
	}

	override fun onReadError(context: Attempt) {
		fail("read error")
	}

	override fun isSuccessful(): Boolean {
		return succeeded
	}

	override fun onSendFailed(context: Attempt) {
		fail("send error")
	}

	override fun getError() : String? {
		return error
	}

	/**
	 * Sets failed but never done or succeeded, so isSuccessful keeps returning false.
	 */
	private fun fail(error: String?) {
		this.error = error
		failed = true
	}

	private fun buildPayload() : ByteArray {
		// The channel name is quoted so that it cannot break out of the JSON string
		return StringHelper.getBytes(StringBuilder("{\"command\":\"get_emergencies\",\"channel\":").append(JSONObject.quote(channel.getName())).append("}").toString())
	}

	override var emergencies: JSONArray? = null
		private set
	private var error: String? = null
	private var succeeded = false

	override fun buildPacket(context: Attempt): ByteArray? {
		val c = context.connection ?: return null
		// With TLS the payload goes through buildMessage with no key; otherwise the supernodes'
		// public key is required and a null one yields no packet.
		if(environment.getSupernodes().isTlsEnabled()) {
			return ProtocolMessages.buildMessage(false, buildPayload(), username, c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, null, false, environment.keyPair)
		}
		val publicKey = environment.getSupernodes().getPublicKey() ?: return null
		return ProtocolMessages.buildPacket(false, buildPayload(), username, c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.keyPair)
	}

	override fun getRetryDelay(): Int {
		return 5000
	}
}
