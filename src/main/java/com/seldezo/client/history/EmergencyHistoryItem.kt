/*
 * Models an emergency event in the history, always of type 8192, either as a start event or as an
 * end event that carries who ended it and a DisconnectReason. The public constructors lead into
 * one private constructor and differ only by the start flag and the end data. The field hooks
 * expose the emergency ID as string field 7 and the end reason and start flag as int fields 3 and
 * 9, and store them back when those fields are set.
 */
package com.seldezo.client.history

import com.seldezo.contacts.ChannelUser
import com.seldezo.history.DisconnectReason
import com.seldezo.platform.ImageUtils

class EmergencyHistoryItem : BaseHistoryItem {
    private val type = 8192
    private var incoming = false
    private var ender: String? = null
    private var channelName: String? = null
    private var author: ChannelUser? = null
    private var isStart = false
    private var endReason: DisconnectReason? = null

    /**
     * Builds an item with no channel, author or IDs; only the direction and encryption are set.
     */
    constructor(incoming: Boolean) : super() {
        setIncoming(incoming)
        isEncryptionEnabled = true
    }

    /**
     * Start event: no ender and no end reason, with the start flag set.
     */
    constructor(incoming: Boolean, channel: String?, author: ChannelUser?, emergencyId: String?, historyId: String, timestamp: Long) : this(
        incoming,
        channel,
        author,
        null,
        emergencyId,
        historyId,
        timestamp,
        true,
        null
    )

    /**
     * End event: the start flag is false, and the ender and end reason are kept.
     */
    constructor(
        incoming: Boolean,
        channel: String?,
        author: ChannelUser?,
        ender: String?,
        emergencyId: String?,
        historyId: String,
        timestamp: Long,
        endReason: DisconnectReason?
    ) : this(incoming, channel, author, ender, emergencyId, historyId, timestamp, false, endReason)

    private constructor(
        incoming: Boolean,
        channel: String?,
        author: ChannelUser?,
        ender: String?,
        emergencyId: String?,
        historyId: String,
        timestamp: Long,
        isStart: Boolean,
        endReason: DisconnectReason?
    ) : super(timestamp, true, historyId) {
        this.ender = ender
        setIncoming(incoming)
        // The channel goes to recipient, while emergencyId is stored as the sid through
        // setServerId.
        recipient = channel
        isEncryptionEnabled = true
        this.author = author
        this.isStart = isStart
        setServerId(emergencyId)
        this.endReason = endReason
    }

    override fun getType(): Int = type
    override fun isIncoming() = incoming
    override fun getAuthor(): ChannelUser? = author
    override fun setSender(value: ChannelUser?) {
        author = value
    }

    override fun setFilePath(value: String?) {
        ender = value
    }

    fun getFilePath(): String? = ender
    override fun getSid(): String? = channelName
    override fun setServerId(value: String?) {
        channelName = value
    }

    override fun getSerializedField(field: Int): String? = when (field) {
        7 -> ImageUtils.nullToEmpty(sid)
        else -> super.getSerializedField(field)
    }

    override fun isPinnedField(field: Int): Boolean = when (field) {
        7 -> true // SID
        else -> super.isPinnedField(field)
    }

    /**
     * Field 7 sets the sid and returns without reaching the base class; every other field goes to
     * super.
     */
    override fun setStringField(field: Int, value: String?) {
        when (field) {
            7 -> { // SID
                setServerId(value)
                return
            }
        }
        super.setStringField(field, value)
    }

    /**
     * Only fields 3 and 9 are accepted; every other field, including 7, returns false rather than
     * deferring to super.
     */
    override fun acceptsField(field: Int): Boolean = when (field) {
        3 ->  // DISCONNECT REASON
            true
        9 ->  // START
            true
        else ->
            false
    }

    override fun getIntField(field: Int): Int {
        return when (field) {
            3 -> DisconnectReason.toCode(endReason)
            9 -> if (isStart) 1 else 0
            else -> 0
        }
    }

    /**
     * Round trip: a start flag of true is written as 1 by getIntField and read back as true
     * because 1 != 0. Fields other than 3 and 9 are ignored.
     */
    override fun setIntField(field: Int, value: Int) {
        when (field) {
            3 -> endReason = DisconnectReason.fromCode(value)
            9 -> isStart = value != 0
        }
    }

    fun getEndReason() = endReason
    fun isStartEvent() = isStart
    fun setIncoming(value: Boolean) {
        incoming = value
    }
}
