/*
 * Base for two pinnable history item kinds that differ only in their type value. The shared
 * constructor is private, so only the nested subclasses extend it. It passes the sent time and a
 * generated id to BaseHistoryItem, stores the channel as the transcription and marks the item
 * transcribed. The mutable state covers the incoming flag, the pinned data, an asset id and an
 * active flag that drives readiness.
 */
package com.seldezo.client.history

import com.seldezo.pin.PinnedStoredData

/**
 * Every instance takes a fresh generated id and is marked local, so two items built from the
 * same data are still distinct.
 */
sealed abstract class PinnableHistoryItem private constructor(
    var incoming: Boolean,
    sentTime: Long,
    channel: String?,
    channelUserAssetId: String?,
    pinnedData: PinnedStoredData?
) : BaseHistoryItem(
    sentTime,
    true,
    BaseHistoryItem.generateId(sentTime)
) {
    override fun isIncoming(): Boolean = incoming

    private var channelUserAssetId: String? = channelUserAssetId

    private var pinnedData: PinnedStoredData? = pinnedData

    private var active: Boolean = true

    init {
        setTranscription(channel)
        setTranscribed(true)
    }

    /**
     * The hash and the file path share one field, so setFilePath replaces what getHash returns.
     */
    override fun getHash(): String? {
        return channelUserAssetId
    }

    override fun getPinnedData() = pinnedData

    override fun setPinnedData(value: PinnedStoredData?) {
        this.pinnedData = value
    }

    override fun isReady() = this.active

    override fun setFilePath(filePath: String?) {
        channelUserAssetId = filePath
    }

    /**
     * Hiding clears the active flag, so isReady returns false until the item is unhidden.
     */
    override fun setHidden(value: Boolean) {
        active = !value
    }

    /**
     * Each subclass has its own type value, which is how the two kinds are told apart.
     */
    class ProtectedHistoryItem(
        incoming: Boolean,
        timestamp: Long,
        channel: String?,
        channelUserId: String?,
        pinnedData: PinnedStoredData?
    ) : PinnableHistoryItem(incoming, timestamp, channel, channelUserId, pinnedData) {
        override fun getType() = 4194304
        override fun isIncoming(): Boolean = incoming

        /**
         * Shortcut constructor with time 0 and no channel, asset id or pinned data.
         */
        constructor(incoming: Boolean) : this(incoming, 0L, null, null, null)
    }

    class ExpiringHistoryItem(
        incoming: Boolean,
        timestamp: Long,
        channel: String?,
        channelUserId: String?,
        pinnedData: PinnedStoredData?
    ) : PinnableHistoryItem(incoming, timestamp, channel, channelUserId, pinnedData) {
        override fun getType() = 8388608
        override fun isIncoming(): Boolean = incoming

        constructor(incoming: Boolean) : this(incoming, 0L, null, null, null)
    }
}
