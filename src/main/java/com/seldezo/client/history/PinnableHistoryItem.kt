package com.seldezo.client.history

import com.seldezo.core.ServiceLocator
import com.seldezo.pin.PinnedStoredData

/**
 * Every instance takes a fresh id from the logger and is marked local, so two items built from the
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
    ServiceLocator.logger.generateId()
) {
    override fun isIncoming(): Boolean = incoming

    private var channelUserAssetId: String? = channelUserAssetId

    private var pinnedData: PinnedStoredData? = pinnedData

    private var active: Boolean = true

    init {
        this.channel = channel
        this.isLocal = true
    }

    /**
     * The hash is the asset id, which setFilePath overwrites, so a new file path changes the hash.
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

    override fun setHidden(value: Boolean) {
        active = value
    }

    /**
     * Each subclass has its own version value, which is how the two kinds are told apart.
     */
    class ProtectedHistoryItem(
        incoming: Boolean,
        timestamp: Long,
        channel: String?,
        channelUserId: String?,
        pinnedData: PinnedStoredData?
    ) : PinnableHistoryItem(incoming, timestamp, channel, channelUserId, pinnedData) {
        override fun getVersion() = 4194304
        override fun isIncoming(): Boolean = true

        /**
         * Convenience form with timestamp 0 and no channel, asset id or pinned data.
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
        override fun getVersion() = 8388608
        override fun isIncoming(): Boolean = true

        constructor(incoming: Boolean) : this(incoming, 0L, null, null, null)
    }
}
