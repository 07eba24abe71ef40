/*
 * Turns dispatch-service JSON into DispatchCall objects and builds replacement calls for take,
 * update and end events. Full call objects go through the companion's parseCall, which hands
 * nested messages to the optional message parser. Take and end events instead look up the
 * channel's known call by id and build a new DispatchCallImpl from it. Unknown ids still yield a
 * call object; only a take of an already active call yields null.
 */
package com.seldezo.dispatch

import com.seldezo.accounts.Account
import com.seldezo.core.Logger
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchCallTransfer
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.util.StringUtils
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * When messageParser is null, parsed calls carry no messages; a null logger silences the info
 * logs.
 */
class DispatchCallParser(
    private val messageParser: MessageJsonParser<out Message>?,
    private val logger: Logger?,
    private val account: Account) {

    companion object {

        private const val keyCall = "call"
        private const val keyDispatcher = "dispatcher"
        private const val keyReason = "reason"
        private const val keyDisconnect = "disconnect"
        private const val keyUser = "user"
        private const val keyId = "id"
        private const val keyStatus = "status"
        private const val keyMessages = "messages"
        private const val keyTransfers = "transfers"
        private const val keyAuthorFullName = "author_full_name"
        private const val keyTs = "ts"

		private fun parseCall(
			obj: JSONObject,
			channel: DispatchChannel,
			account: Account,
			jparser: MessageJsonParser<out Message>? = null): DispatchCall {

            val callId = obj.optLong(keyId)
            val user = obj.optString(keyUser)
            val dispatcher = obj.optString(keyDispatcher)
            val messages = obj.optJSONArray(keyMessages)
            val transfers = obj.optJSONArray(keyTransfers)
            // Only the last message supplies authorName, and an empty author_full_name becomes
            // null.
            val lastMessage = if ((messages == null) || (messages.length() == 0)) null else messages.getJSONObject(messages.length() - 1)
            val authorName = StringUtils.nullIfEmpty(lastMessage?.optString(keyAuthorFullName))

            val cmessages = ArrayList<Message>()
			if (jparser != null)
				// A null messages array gives the empty range 0 until -1; entries that are not
				// objects, or that the parser rejects, are skipped.
				for (i in 0 until (messages?.length() ?: -1)) {
					val omessage = messages?.optJSONObject(i) ?: continue
					val cmessage = jparser.parseMessage(omessage, channel, null, account, false) ?: continue
					cmessages.add(cmessage)
				}
			val ctransfers = ArrayList<DispatchCallTransfer>()
			for (i in 0 until (transfers?.length() ?: -1)) {
				val otransfer = transfers?.optJSONObject(i) ?: continue
				// A present ts is multiplied by 1000, so 5 becomes 5000; a missing ts gives null
				// rather than 0.
				val ts = if (otransfer.has(keyTs)) otransfer.optLong(keyTs) * 1000 else null
				val dispatcherName = otransfer.optString(keyDispatcher)
				ctransfers.add(DispatchCallTransfer(dispatcherName, ts))
			}

            // The status is upper-cased first, so "active" matches ACTIVE; an empty or unknown
            // name makes valueOf throw and maps to UNKNOWN.
            val callStatus = try {
                DispatchCallStatus.valueOf(obj.optString(keyStatus).uppercase())
            } catch (e: IllegalArgumentException) {
                DispatchCallStatus.UNKNOWN
            }

            return DispatchCallImpl(callId, callStatus, user, dispatcher, authorName, cmessages, ctransfers)
        }
    }

	/**
	 * A null array gives an empty list, and entries that are not objects are skipped.
	 */
	fun parseCalls(dispatch: DispatchChannel, calls: JSONArray?): List<DispatchCall> {
		val result = ArrayList<DispatchCall>()
		if (calls != null) {
			for (i in 0 until calls.length()) {
				val obj = calls.optJSONObject(i) ?: continue
				val call = parseCall(obj, dispatch, account, messageParser)
				result.add(call)
			}
		}
		return result
	}

	/**
	 * Returns a "fake" DispatchCall instance emulating a call that has been taken (or null if the
	 * known call is already active).
	 */
	fun parseTakenCall(obj: JSONObject, dch: DispatchChannel): DispatchCall? {
		// A missing id becomes -1 here, unlike the 0 that parseCall uses.
		val callId = obj.optLong(keyId, -1)
		val dispatcher = obj.optString(keyDispatcher) ?: ""
		// A channel without info is treated as not knowing the call.
		val call = dch.info?.findCall { matchesCallIdForTake(callId, it) }
		if (call == null) {
			val username = obj.optString(keyUser) ?: ""
			logger?.info("(DISPATCH) Unknown call with id $callId taken")
			return DispatchCallImpl(callId, DispatchCallStatus.ACTIVE, username, dispatcher)
		}

		if (call.status == DispatchCallStatus.ACTIVE) {
			logger?.info("(DISPATCH) Already active call with id $callId taken")
			return null
		}

		logger?.info("(DISPATCH) Existing call with id $callId taken")
		// The replacement is always ACTIVE, keeps the known call's id and note, and takes the
		// dispatcher from the event.
		return DispatchCallImpl(callId, DispatchCallStatus.ACTIVE, call.channelName, dispatcher, call.note)
	}

	private fun matchesCallIdForTake(callId: Long, call: DispatchCall) = call.callId == callId

	fun parseUpdatedCall(obj: JSONObject, dch: DispatchChannel): DispatchCall? {
		// Without a nested call object there is nothing to parse, so null is returned.
		val call = obj.optJSONObject(keyCall)
		if (call != null) {
			val newCall = parseCall(call, dch, account, messageParser)
			logger?.info("(DISPATCH) Call updated to $newCall")
			return newCall
		}
		return null
	}

	fun parseEndedCall(obj: JSONObject, dch: DispatchChannel): DispatchCall {
		val callId = obj.optLong(keyId, -1)
		val reason = obj.optString(keyReason)
		// Only the exact reason "disconnect" gives DISCONNECTED; any other reason, including a
		// missing one read as an empty string, gives ENDED.
		val status = if (reason == keyDisconnect) DispatchCallStatus.DISCONNECTED else DispatchCallStatus.ENDED

		val call = dch.info?.findCall { matchesCallIdForEnd(callId, it) }
		if (call == null) {
			logger?.info("(DISPATCH) Unknown call with id $callId ended with reason: $reason")
			val callMock = DispatchCallImpl(callId, status, "", "")
			callMock.setNote(reason)
			return callMock
		}

		logger?.info("(DISPATCH) Call with id $callId ended with reason: $reason")
		// The known call is copied, not changed in place; note and status are set before reset()
		// runs.
		val newCall = DispatchCallImpl(call)
		newCall.setNote(reason)
		newCall.setStatus(status)
		newCall.reset()
		return newCall
	}

	private fun matchesCallIdForEnd(callId: Long, call: DispatchCall) = call.callId == callId
}
