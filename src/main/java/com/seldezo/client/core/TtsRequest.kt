/*
 * Sends a tts command carrying a key and a language to a user, with one attempt for each of that
 * user's endpoints. buildPacket encrypts a prebuilt JSON payload with the user's public key. When
 * that key is missing, it fetches one from the login server and caches it on the user. onParsed
 * sets sent only for a type-0 reply whose error field is empty. Every other outcome stores
 * errorMessage and logs a warning.
 */
package com.seldezo.client.core

import com.seldezo.contacts.User
import com.seldezo.core.Logger
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.utils.StringHelper
import com.seldezo.platform.ImageUtils
import com.seldezo.util.StringUtils
import org.json.JSONObject

class TtsRequest(environment: NetworkCoreEnvironment, private val user: User, key: String?, private val language: String, private val logger: Logger) : NetworkDialogueBase(environment) {
	init {
		// A user with no endpoints yields no attempts.
		for(endpoint in user.endpoints)
			attempts.add(Attempt(endpoint))
	}

	override fun createConnection(context: Attempt): Connection {
		return createMessage(3)
	}

	override fun buildPacket(context: Attempt): ByteArray? {
		val c = context.connection ?: return null
		var publicKey = user.publicKey
		if(publicKey == null) {
			// The fetched key is written back to the user even when it is null, so a later build
			// tries the fetch again.
			publicKey = environment.getLoginServerConnector().fetchPublicKey(user)
			user.publicKey = publicKey
		}
		if(publicKey == null) {
			logger.warn("Failed to send tts command to $user (${context.getContact()}, no public key)")
			return null
		}
		return ProtocolMessages.buildPacket(false, payload, username,
				c.getAddress(), c.getLocalHost(), authToken, null, null, null, null, publicKey, false, environment.keyPair)
	}

	override fun onParsed(context: Attempt) {
		val parsed = context.parser
		if((parsed != null) && (parsed.getType() == 0)) {
			try {
				val jsonError = JSONObject(ImageUtils.emptyIfNull(parsed.getBodyString())).optString("error", "")
				// apply returns the Boolean itself, so errorMessage is overwritten with the error
				// text before the check; on success it becomes the empty string.
				if(jsonError.isEmpty().apply {
							this@TtsRequest.errorMessage = jsonError
						}) {
					sent = true
					LogHelper.logInfo("Sent tts request")
					return
				}
			}
			catch(e: Throwable) {
				errorMessage = "can't parse"
			}
		}
		else
			errorMessage = "unrecognized content"
		// Reached after a parse failure, a non-empty error or an unexpected reply; the success
		// path has already returned above.
		logger.warn("Failed to send tts request (" + context.getContact() + ", error: $errorMessage)")
	}

	override fun onReadError(context: Attempt) {
		errorMessage = "read error"
		logger.warn("Failed to send tts command to $user (${context.getContact()}, read error)")
		super.onReadError(context)
	}

	override fun isSuccessful(): Boolean {
		return sent
	}

	override fun onSendFailed(context: Attempt) {
		errorMessage = "send error"
		logger.warn("Failed to send tts command to $user (${context.getContact()}, send error)")
		super.onSendFailed(context)
	}

	override fun getRetryDelay(): Int {
		return 5000
	}

	/**
	 * Built once at construction; org.json's put with a null key value removes the entry, so a
	 * null key is simply left out of the command.
	 */
	private val payload = StringHelper.getBytes(((JSONObject().put("command", "tts").put("key", key)).put("language", language)).toString())
	private var sent = false
}
