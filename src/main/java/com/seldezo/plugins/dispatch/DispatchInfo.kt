/*
 * Holds the dispatch state of one channel: its calls, the current call and active call id, the
 * dispatcher flag and messages, with callFlow exposing calls as a Flow. Lookups take predicates,
 * and updateCall reports the resulting DispatchCallEvent, or null.
 */
package com.seldezo.plugins.dispatch

import com.seldezo.messages.Message
import kotlinx.coroutines.flow.Flow

interface DispatchInfo {
    val calls: List<DispatchCall>
    val currentCall: DispatchCall?
    val activeCallId: Long
    val callCount: Int
    val isDispatcher: Boolean
    val messages: List<Message>
    val callFlow: Flow<DispatchCall>

    fun findCall(matcher: (DispatchCall) -> Boolean): DispatchCall?
    fun filterCalls(filter: (DispatchCall) -> Boolean): List<DispatchCall>?
    fun updateCall(call: DispatchCall): DispatchCallEvent?
    fun getEndEvent(call: DispatchCall): DispatchCallEvent?
    fun getCallEvent(call: DispatchCall): DispatchCallEvent?
    fun setActiveCallId(id: Long)
    fun removeCall(id: Long): Boolean
    fun countUnknownCallMessage(id: Long)
    fun clear()
    /**
     * other is nullable, so merging with nothing has to be accepted.
     */
    fun merge(other: DispatchInfo?)
    fun setDispatcher(isDispatcher: Boolean)
    fun updateCalls(updatedCalls: List<DispatchCall>?)
    fun notifyChanged()

    companion object {
        // Sentinel id of -1, matching Dispatch.NO_ID.
        const val NO_ID = -1L
    }
}
