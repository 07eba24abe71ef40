package com.seldezo.dispatch

import com.seldezo.messages.Message
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallEvent
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchCallTransfer
import com.seldezo.util.ServerClock

/**
 * Implements the [DispatchCall] interface.
 *
 * @param id The ID used to identify the call.
 * @param callStatus The status of the call.
 * @param user The user associated with the call.
 * @param dispatcher The dispatcher associated with the call.
 * @param userDisplayName The display name for the user associated with the call.
 * @param messages The messages associated with the call.
 * @param transferHistory The transfers associated with the call.
 */
data class DispatchCallImpl(
    val id: Long,
    private var callStatus: DispatchCallStatus,
    val user: String,
    var dispatcher: String,
    private var userDisplayName: String? = null,
    override val messages: List<Message> = emptyList(),
    override val transferHistory: List<DispatchCallTransfer> = emptyList(),
) : DispatchCall {

    /**
     * The earlier of the first transfer time (or the call ID when there is none) and the time of
     * the first message.
     */
    val earliestTime: Long = minOf(
        transferHistory.firstOrNull()?.ts ?: id,
        messages.firstOrNull()?.messageId ?: Long.MAX_VALUE,
    )

    /** The local time, in milliseconds, at which this object was created. **/
    private val createdAt: Long = ServerClock.getLocalTime()

    /** The time set by [reset], or -1. **/
    override var lastUpdated = -1L

    /** The time set by [release], or -1. **/
    private var ended = -1L

    override val endTime: Long
        get() = ended

    override fun setEndTime(endTime: Long) {
        ended = endTime
    }

    /** The ID of the call, unless [setStartTime] replaced it. */
    private var started = id

    override val startTime: Long
        get() = started

    override fun setStartTime(startTime: Long) {
        started = startTime
    }

    /** The ID of the call. */
    override val callId: Long
        get() = id

    override val status: DispatchCallStatus
        get() = callStatus

    override fun setStatus(status: DispatchCallStatus) {
        callStatus = status
    }

    /** The number of messages that belong to this call. */
    private var count = messages.size

    override val messageCount: Int
        get() = count

    override fun setMessageCount(messageCount: Int) {
        count = messageCount
    }

    /**
     * Constructs a new dispatch call impl with the same information as the already-existing
     * dispatch call.
     */
    constructor(toCopy: DispatchCall) : this(
        id = toCopy.callId,
        callStatus = toCopy.status,
        user = toCopy.channelName,
        dispatcher = toCopy.name,
        userDisplayName = toCopy.note,
        messages = toCopy.messages,
        transferHistory = toCopy.transferHistory.orEmpty(),
    ) {
        // Override the call timestamps with the old call times.
        lastUpdated = toCopy.lastUpdated
        started = toCopy.startTime
        // createdAt and messageCount are not copied. createdAt is this object's own creation
        // time, and messageCount restarts at messages.size.
        ended = toCopy.endTime
    }

    /**
     * The time of the first message of the call, or the creation time of this object when the
     * call has no messages.
     **/
    override val timestamp: Long
        get() = messages.firstOrNull()?.messageId ?: createdAt

    /** The user of the call. */
    override val channelName
        get() = user

    /** The dispatcher of the call. */
    override val name: String
        get() = dispatcher

    override fun setName(name: String?) {
        // dispatcher is part of equals and hashCode, so renaming a call changes its hash while it
        // sits in a hash-based collection.
        dispatcher = name.orEmpty()
    }

    /** The display name of the user of the call. */
    override val note: String?
        get() = userDisplayName

    override fun setNote(note: String?) {
        userDisplayName = note
    }

    /** The display name of the user of the call, else the user's name. */
    override val displayName: String
        get() = userDisplayName ?: user

    /**
     * For every transfer without a name that follows a named one, a transfer with the previous
     * name and the later time; null when the call has at most one transfer.
     */
    override val transfers: List<DispatchCallTransfer>?
        get() {
            // Example: transfers A@10, null@20, ""@30, B@40, null@50 give A@20 and B@50. ""@30 is
            // skipped because the transfer before it has no name.
            if (transferHistory.size <= 1) return null
            val list = ArrayList<DispatchCallTransfer>()
            transferHistory.forEachIndexed { index, transfer ->
                if (transfer.dispatcher.isNullOrEmpty() && index > 0) {
                    val previousName = transferHistory[index - 1].dispatcher
                    if (!previousName.isNullOrEmpty()) {
                        list.add(DispatchCallTransfer(previousName, transfer.ts))
                    }
                }
            }
            // With two or more transfers this is non-null even when empty.
            return list
        }

    /** The call was returned when it has returned transfers, otherwise it was received. */
    override val lastEvent: DispatchCallEvent
        get() = if (transfers.isNullOrEmpty()) DispatchCallEvent.RECEIVED else DispatchCallEvent.RETURNED

    /** Sets [endTime] to the current local time. */
    override fun release() {
        ended = ServerClock.getLocalTime()
    }

    /** Sets [lastUpdated] to the current local time. */
    override fun reset() {
        lastUpdated = ServerClock.getLocalTime()
    }

    /** Increments [messageCount] unless a message with the given ID is already in the call. */
    override fun incrementMessageCount(messageId: Int?) {
        // A null ID always counts. If the messages hold defaultLevel 5, incrementMessageCount(5)
        // changes nothing, while incrementMessageCount(6) adds one.
        if (messageId != null && messages.firstOrNull { it.defaultLevel == messageId } != null) return
        count = count + 1
    }

    /** Overrides the [equals] method to check the contents of the dispatch call. **/
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DispatchCallImpl) return false

        // Only constructor fields are compared; lastUpdated, endTime, messageCount and createdAt
        // are ignored. status and dispatcher are mutable, so equality can change over
        // the object's life.
        if (this.id != other.id) return false
        if (this.status != other.status) return false
        if (this.user != other.user) return false
        if (this.dispatcher != other.dispatcher) return false
        if (this.userDisplayName != other.userDisplayName) return false
        if (this.messages != other.messages) return false
        if (this.transferHistory != other.transferHistory) return false

        return true
    }

    /** Override the hashcode for the call. **/
    override fun hashCode(): Int {
        // Uses the same fields as equals; a null userDisplayName hashes to 0 through Kotlin's
        // nullable hashCode.
        var hash = id.hashCode()
        hash = 31 * hash + status.hashCode()
        hash = 31 * hash + user.hashCode()
        hash = 31 * hash + dispatcher.hashCode()
        hash = 31 * hash + userDisplayName.hashCode()
        hash = 31 * hash + messages.hashCode()
        hash = 31 * hash + transferHistory.hashCode()
        return hash
    }

    override fun toString(): String = "$startTime from $channelName"
}
