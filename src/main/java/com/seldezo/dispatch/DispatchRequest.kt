/*
 * Models requests to the dispatch service. Each request supplies an action name, parameters and
 * the channel it concerns, and handleResponse applies the reply to that channel's state or to a
 * callback. Take requests report their results through onComplete. The calls request hands the raw
 * array to Dispatch, and the end request removes the call locally and plays an alert.
 */
package com.seldezo.dispatch

import com.seldezo.core.Alerter
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchTakeResult
import com.seldezo.util.Runner
import org.json.JSONObject

/**
 * A base class for Dispatch service requests.
 */
interface DispatchRequest {

	/**
	 * Performs post-response action for this request.
	 *
	 * @param obj A JSON object received in response to the request,
	 * or null, if no response was received.
	 */
	fun handleResponse(obj: JSONObject?)

    /**
     * Action name.
     */
    val action: String

    /**
     * Request parameters.
     */
    val params: Map<String, Any?>
        get() = mapOf()

    /**
     * A channel for which this request is performed.
     */
    val channel: DispatchChannel


    open class TakeCallRequest(
        override val channel: DispatchChannel,
        private val processor: DispatchCallParser,
        id: Long,
        private val onComplete: ((DispatchTakeResult?)->Unit)?) : DispatchRequest {

        companion object {
            private const val actionTakeCall = "take_call"
            private const val keyId = "id"
            private const val keyError = "error"
            private const val valueTaken = "taken"
        }

        override val action: String = actionTakeCall
        override val params: Map<String, Any?> = mapOf(Pair(keyId, id))

        /**
         * A null response returns without invoking onComplete, as does a success reply whose
         * nested call cannot be parsed.
         */
        override fun handleResponse(obj: JSONObject?) {
			obj ?: return
            val error = obj.optString(keyError, "")
            if (!error.isNullOrEmpty()) {
                // The error "taken" maps to TAKEN and any other non-empty error maps to OTHER;
                // onComplete receives null only on success.
                val result = if (error == valueTaken) DispatchTakeResult.TAKEN else DispatchTakeResult.OTHER
                onComplete?.invoke(result)
            }
            else {
				val call = processor.parseUpdatedCall(obj, channel) ?: return
                // Make the taken call the channel info's active call and store the updated call.
                channel.info?.setActiveCallId(call.callId)
                channel.info?.updateCall(call)
                onComplete?.invoke(null)
            }
        }
    }

    /**
     * Sends a user name instead of an id. The parent receives Dispatch.NO_ID, but its params are
     * replaced by this override, so the request carries only the user key.
     */
    class TakeCallByUserRequest(
        channel: DispatchChannel,
        processor: DispatchCallParser,
        username: String,
        onComplete: ((DispatchTakeResult?)->Unit)?) :
        TakeCallRequest(channel, processor, Dispatch.NO_ID, onComplete) {

        companion object {
            private const val keyUser = "user"
        }

        override val params: Map<String, Any?> = mapOf(Pair(keyUser, username))
    }

	class GetCallsRequest(
		override val channel: DispatchChannel,
		private val dispatch: Dispatch) : DispatchRequest {

		companion object {
			private const val actionGetCalls = "get_calls"
			private const val keyCalls = "calls"
		}

		override val action: String = actionGetCalls

		/**
		 * Runs even when no response arrived, in which case onCallsReceived gets a null array.
		 */
		override fun handleResponse(obj: JSONObject?) = dispatch.onCallsReceived(channel, obj?.optJSONArray(keyCalls))
	}

	class EndCallRequest(
		override val channel: DispatchChannel,
		private val callId: Long,
		private val alerter: Alerter?,
		private val runner: Runner,
		reason: String?) : DispatchRequest {

        companion object {
            private const val actionEndCall = "end_call"
            private const val keyId = "id"
            private const val keyReason = "reason"
        }

        override val action: String = actionEndCall
		/**
		 * The reason key is included even when reason is null, mapping to a null value.
		 */
		override val params: Map<String, Any?> = mapOf(Pair(keyId, callId), Pair(keyReason, reason))

		override fun handleResponse(obj: JSONObject?) {
			// The call is removed and the alert posted only when a response object arrived.
			obj ?: return
			channel.info?.removeCall(callId)
			// The alert is played through the runner instead of inline.
			runner.post { alerter?.playDispatchCallEndedAlert() }
		}
	}
}
