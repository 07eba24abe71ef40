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
 * @param status The status of the call.
 * @param user The user associated with the call.
 * @param dispatcher The dispatcher associated with the call.
 * @param userDisplayName The display name for the user associated with the call.
 * @param messages The messages associated with the call.
 * @param transfers The transfers associated with the call.
 */
data class DispatchCallImpl(
    val id: Long,
    override var status: DispatchCallStatus,
    val user: String,
    var dispatcher: String,
    val userDisplayName: String? = null,
    override val messages: List<Message> = emptyList(),
    val transfers: List<DispatchCallTransfer> = emptyList(),
) : DispatchCall {

    /**
     * The earlier of the first transfer time (or the call ID when there is none) and the time of
     * the first message.
     */
    override val earliestTime: Long = minOf(
        transferHistory.firstOrNull()?.timestamp ?: startTime,
        messages.firstOrNull()?.messageId ?: Long.MAX_VALUE,
    )

    /** The local time, in milliseconds, at which this object was created. **/
    private val createdAt: Long = ServerClock.getLocalTime()

    /** The time set by [reset], or -1. **/
    override var lastUpdated = -1L

    /** The time set by [release], or -1. **/
    override var endTime = -1L

    /** The ID of the call. */
    override val startTime: Long
        get() = id

    /**
     * Starts null and takes no part in equals or hashCode.
     */
    override var callId: String? = null

    /** The number of messages that belong to this call. */
    override var messageCount = messages.size

    /**
     * Constructs a new dispatch call impl with the same information as the already-existing
     * dispatch call.
     */
    constructor(toCopy: DispatchCall) : this(
        id = toCopy.startTime,
        status = toCopy.status,
        user = toCopy.channelName,
        dispatcher = toCopy.name,
        userDisplayName = toCopy.note,
        messages = toCopy.messages,
        transfers = toCopy.transferHistory,
    ) {
        // Override the call timestamps with the old call times.
        lastUpdated = toCopy.lastUpdated
        // createdAt, callId and messageCount are not copied. createdAt is this object's own
        // creation time, callId stays null, and messageCount restarts at messages.size.
        endTime = toCopy.endTime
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
    override var name: String
        get() = dispatcher
        set(value) {
            // dispatcher is part of equals and hashCode, so renaming a call changes its hash while
            // it sits in a hash-based collection.
            dispatcher = value
        }

    /** The display name of the user of the call. */
    override val note: String?
        get() = userDisplayName

    /** The history of transfers for this call. */
    override val transferHistory: List<DispatchCallTransfer>
        get() = transfers

    /**
     * For every transfer without a name that follows a named one, a transfer with the previous
     * name and the later time; null when the call has at most one transfer.
     */
    override val returnedTransfers: List<DispatchCallTransfer>?
        get() {
            // Example: transfers A@10, null@20, ""@30, B@40, null@50 give A@20 and B@50. ""@30 is
            // skipped because the transfer before it has no name.
            if (transferHistory.size <= 1) return null
            val list = ArrayList<DispatchCallTransfer>()
            transferHistory.forEachIndexed { index, transfer ->
                if (transfer.name.isNullOrEmpty() && index > 0) {
                    val previousName = transferHistory[index - 1].name
                    if (!previousName.isNullOrEmpty()) {
                        list.add(DispatchCallTransfer(previousName, transfer.timestamp))
                    }
                }
            }
            // With two or more transfers this is non-null even when empty, so event reports
            // RETURNED.
            return list
        }

    /** The call was returned when it has returned transfers, otherwise it was received. */
    override val event: DispatchCallEvent
        get() = if (returnedTransfers == null) DispatchCallEvent.RECEIVED else DispatchCallEvent.RETURNED

    /** Sets [endTime] to the current local time. */
    override fun release() {
        endTime = ServerClock.getLocalTime()
    }

    /** Sets [lastUpdated] to the current local time. */
    override fun reset() {
        lastUpdated = ServerClock.getLocalTime()
    }

    /** Increments [messageCount] unless a message with the given ID is already in the call. */
    override fun countMessage(messageId: Int?) {
        // A null ID always counts. If the messages hold defaultLevel 5, countMessage(5) changes
        // nothing, while countMessage(6) adds one.
        if (messageId != null && messages.firstOrNull { it.defaultLevel == messageId } != null) return
        messageCount = messageCount + 1
    }

    /** Overrides the [equals] method to check the contents of the dispatch call. **/
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DispatchCallImpl) return false

        // Only constructor fields are compared; lastUpdated, endTime, callId, messageCount and
        // createdAt are ignored. status and dispatcher are mutable, so equality can change over
        // the object's life.
        if (this.id != other.id) return false
        if (this.status != other.status) return false
        if (this.user != other.user) return false
        if (this.dispatcher != other.dispatcher) return false
        if (this.userDisplayName != other.userDisplayName) return false
        if (this.messages != other.messages) return false
        if (this.transfers != other.transfers) return false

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
        hash = 31 * hash + transfers.hashCode()
        return hash
    }

    override fun toString(): String = "$startTime from $channelName"
}
