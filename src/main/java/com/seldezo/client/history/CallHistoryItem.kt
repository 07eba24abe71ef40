/*
 * Models one call entry in the history. The constructors choose the sender from the call type and
 * direction, then record the caller, the contact name as recipient and the call ID as text. The
 * caller string is kept through the file-path accessors, and the end time stays 0 until setEndTime
 * is called.
 */
package com.seldezo.client.history

import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.util.ServerClock

/**
 * The primary constructor keeps its own copies of incoming and type, which isIncoming and getType
 * return, and also hands incoming to BaseHistoryItem.
 */
class CallHistoryItem constructor(private val incoming: Boolean, private val type: Int, timestamp: Long, historyId: String) :
    BaseHistoryItem(timestamp, incoming, historyId) {

    /**
     * Property initializers run inside the primary constructor, before a secondary constructor
     * body, so the sender set there is not reset to null afterwards.
     */
    private var callerName: String? = null
    private var author: ChannelUser? = null
    var callerDisplayName: String? = null
    private var endTime = 0L

    /**
     * Shorthand for an incoming call of type 524288 stamped with ServerClock.getLocalTime(); the
     * sender is then built from caller and callerDisplayName.
     */
    constructor(
        contact: Contact,
        caller: String,
        callerDisplayName: String?,
        dispatcher: ChannelUser?,
        callId: Long,
        historyId: String
    ) : this(524288, contact, caller, callerDisplayName, dispatcher, true, callId,
        ServerClock.getLocalTime(), historyId)

    constructor(
        type: Int, contact: Contact, caller: String, callerDisplayName: String?,
        dispatcher: ChannelUser?, incoming: Boolean, callId: Long, timestamp: Long, historyId: String
    ) : this(incoming, type, timestamp, historyId) {
        // Only incoming calls take a sender here; the dispatcher is used only when it is a
        // ChannelUserImpl, otherwise the sender becomes null. Types 65536, 262144 and 524288 below
        // set a sender whatever the direction, and any other outgoing type leaves it null.
        if (incoming) {
            when (type) {
                131072 -> setSender(ChannelUserImpl.createWithFullName(caller, callerDisplayName))
                1048576 -> setSender(dispatcher as? ChannelUserImpl)
                2097152 -> setSender(dispatcher as? ChannelUserImpl)
            }
        }
        if (type == 65536 || type == 262144 || type == 524288) {
            setSender(ChannelUserImpl.createWithFullName(caller, callerDisplayName))
        }
        isEncryptionEnabled = true
        setFilePath(caller)
        recipient = contact.getName()
        this.callerDisplayName = callerDisplayName
        setCallId(callId.toString())
    }

    override fun isIncoming() = incoming
    override fun setFilePath(value: String?) {
        callerName = value
    }

    fun getFilePath(): String? = callerName

    /** The time the call ended; 0 while it goes on. */
    fun getCallEndTime(): Long = endTime

    fun setEndTime(time: Long) {
        endTime = time
    }
    override fun getType(): Int = type
    override fun getAuthor(): ChannelUser? = author
    override fun setSender(value: ChannelUser?) {
        author = value
    }
}
