/*
 * Keeps an in-memory list of dispatch calls identified by startTime, along with an active call id,
 * a dispatcher flag and per-id counts of messages that arrived before their call. Changes go
 * through merge, updateCalls, updateCall, removeCall and clear. These rewrite the list under a
 * lock on this object and then recompute the pending count through notifyChanged. Most changes
 * that touch the call whose startTime equals the active id push that call into a state flow, which
 * callFlow exposes without nulls.
 */
package com.seldezo.dispatch

import com.seldezo.messages.Message
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallEvent
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import java.util.Locale

class DispatchCallStore() : DispatchInfo {
    private var enabled = false
    private val callList = mutableListOf<DispatchCall>()
    private val currentCallState = MutableStateFlow<DispatchCall?>(null)
    /**
     * filterNotNull hides the initial null, so a collector receives nothing until a first call has
     * been published.
     */
    private val currentCallFlow = currentCallState.filterNotNull()
    private var activeId: Long = DispatchInfo.NO_ID
    private var pendingCount: Int = 0
    /**
     * Maps a call id to the number of messages counted for it while no call with that startTime
     * was in the list.
     */
    private val missedCounts = HashMap<Long, Int>()

    init {
        pendingCount = if (!isDispatcher) {
            0
        } else {
            callList.count { it.status == DispatchCallStatus.PENDING }
        }
    }

    constructor(another: DispatchInfo?) : this() {
        if (another != null) {
            merge(another)
        }
    }

    override fun notifyChanged() {
        // isDispatcher returns enabled. While enabled is true, the count is not recomputed and keeps
        // its last value.
        if (!isDispatcher) {
            return
        }
        // Only PENDING calls are counted; for example, statuses PENDING, ACTIVE, PENDING give 2.
        // callCount reads this cached value instead of counting again.
        pendingCount = callList.count { it.status == DispatchCallStatus.PENDING }
    }

    override val callFlow: Flow<DispatchCall>
        get() = currentCallFlow

    override val callCount: Int
        get() = pendingCount

    override val calls: List<DispatchCall>
        get() = synchronized(this) {
            // Returns a copy, so callers can iterate without holding the lock while the list is
            // being replaced.
            callList.toList()
        }

    override val currentCall: DispatchCall?
        get() = synchronized(this) {
            // Looked up on every read by matching startTime against the active id, so it is null
            // when no listed call has that id.
            callList.firstOrNull { it.startTime == activeId }
        }

    override val activeCallId: Long
        get() = activeId

    override val messages: List<Message>
        get() {
            val result = mutableListOf<Message>()
            synchronized(this) {
                for (call in callList) {
                    result.addAll(call.messages)
                }
            }
            return result
        }

    override fun merge(other: DispatchInfo?) {
        if (other == null || other === this) {
            return
        }

        synchronized(this) {
            callList.clear()
            callList.addAll(other.calls)
            // The dispatcher flag is copied before notifyChanged, so the pending count is computed
            // in the other store's mode.
            setDispatcher(other.isDispatcher)
            setActiveCallId(other.activeCallId)
            notifyChanged()
        }
    }

    override fun updateCalls(updatedCalls: List<DispatchCall>?) {
        val calls = updatedCalls
        synchronized(this) {
            if (callList === calls) {
                return
            }

            callList.clear()
            if (calls != null) {
                callList.addAll(calls)
            }

            // Publishes the call that now matches the active id; if none matches, the flow keeps
            // its previous value.
            currentCall?.let { currentCallState.value = it }
            notifyChanged()
        }
    }

    override fun setDispatcher(dispatcher: Boolean) {
        enabled = dispatcher
    }

    override fun setActiveCallId(callId: Long) {
        synchronized(this) {
            activeId = callId
            // Setting an id that matches no listed call leaves the flow on its last published
            // call.
            currentCall?.let { currentCallState.value = it }
        }
    }

    override fun clear() {
        synchronized(this) {
            callList.clear()
            // The nested calls take the same monitor again, which JVM locks allow.
            setActiveCallId(DispatchInfo.NO_ID)
            notifyChanged()
        }
    }

    override fun findCall(predicate: (DispatchCall) -> Boolean): DispatchCall? {
        synchronized(this) {
            for (call in callList) {
                if (predicate(call)) {
                    return call
                }
            }
            return null
        }
    }

    override fun filterCalls(predicate: (DispatchCall) -> Boolean): List<DispatchCall> {
        val result = mutableListOf<DispatchCall>()

        synchronized(this) {
            for (call in callList) {
                if (predicate(call)) {
                    result += call
                }
            }
        }

        return result
    }

    override fun removeCall(callId: Long): Boolean {
        synchronized(this) {
            // Captured before removal because the property only finds calls still in the list.
            val currentCall = this.currentCall
            val removed = callList.removeAll { matchesId(callId, it) }
            if (activeCallId == callId) {
                setActiveCallId(DispatchInfo.NO_ID)
                currentCall?.let {
                    // The removed active call is marked ENDED and published, so collectors of
                    // callFlow see it end.
                    it.setStatus(DispatchCallStatus.ENDED)
                    currentCallState.value = it
                }
            }
            notifyChanged()
            return removed
        }
    }

    override fun countUnknownCallMessage(callId: Long) {
        synchronized(this) {
            val count = missedCounts[callId] ?: 0
            // The count is kept per id until a call with that startTime is first added in
            // updateCall, which moves it into msgCount.
            missedCounts[callId] = count + 1
        }
    }

    override val isDispatcher: Boolean
        get() = enabled

    override fun updateCall(call: DispatchCall): DispatchCallEvent? {
        synchronized(this) {
            // A call is matched by startTime; a found index means this is an update to a known
            // call.
            val index = callList.indexOfFirst { it.startTime == call.startTime }
            if (index < 0) {
                if (call.status == DispatchCallStatus.ENDED) {
                    // An ENDED call that was never listed is dropped and produces no event.
                    return null
                }

                if (isDispatcher && (call.status == DispatchCallStatus.ACTIVE || call.status == DispatchCallStatus.PENDING)) {
                    call.reset()
                }

                callList.add(call)
                // Messages counted for this id before the call arrived become its message count;
                // for example, three earlier countUnknownCallMessage calls give 3.
                missedCounts.remove(call.startTime)?.let {
                    call.setMessageCount(it)
                }

                if (!isDispatcher) {
                    // Outside dispatcher mode, every newly added call becomes the active one and
                    // is published.
                    setActiveCallId(call.startTime)
                }

                notifyChanged()
                if (isDispatcher) {
                    // In dispatcher mode the event is the call's lastEvent while it is PENDING,
                    // and null otherwise.
                    return getEndEvent(call)
                }

                return DispatchCallEvent.RECEIVED
            }

            val call1: DispatchCall = callList[index]
            callList[index] = call
            notifyChanged()

            if (call.startTime == activeCallId) {
                currentCallState.value = call
            }

            if (call1.status == call.status) {
                val oldName = call1.name
                val newName = call.name
                // With the status unchanged, a name change outside dispatcher mode counts as a
                // transfer, compared without case: "Ann" to "ann" gives null, while "Ann" to "Bob"
                // gives TRANSFERRED. An empty name on either side gives null.
                if (!isDispatcher && oldName.isNotEmpty() && newName.isNotEmpty()) {
                    val locale = Locale.ROOT
                    if (oldName.lowercase(locale) != newName.lowercase(locale)) {
                        return DispatchCallEvent.TRANSFERRED
                    }
                }
                return null
            }

            return when (call.status) {
                DispatchCallStatus.ACTIVE -> {
                    call.reset()
                    // The call is already in the list at this point, so getCallEvent returns null
                    // when this call is the active one.
                    return if (isDispatcher) getCallEvent(call) else DispatchCallEvent.ACCEPTED
                }
                DispatchCallStatus.ENDED -> {
                    if (call.startTime == activeCallId) {
                        call.reset()
                    }

                    DispatchCallEvent.ENDED
                }
                DispatchCallStatus.DISCONNECTED -> DispatchCallEvent.ERROR
                DispatchCallStatus.PENDING -> DispatchCallEvent.RETURNED
                else -> null
            }
        }
    }

    override fun getCallEvent(call: DispatchCall): DispatchCallEvent? {
        return when {
            // ACCEPTED is returned only when the call is not the active one and the active call is
            // not already ACTIVE.
            call.startTime == activeCallId -> null
            currentCall?.status == DispatchCallStatus.ACTIVE -> null
            else -> DispatchCallEvent.ACCEPTED
        }
    }

    public override fun getEndEvent(call: DispatchCall): DispatchCallEvent? {
        return if (call.status == DispatchCallStatus.PENDING) call.lastEvent else null
    }

    private companion object {
        private fun matchesId(id: Long, call: DispatchCall): Boolean {
            return call.startTime == id
        }
    }
}
