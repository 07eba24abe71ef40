/*
 * Queues contact codes, channel names and channel hashes until the UI can take them, then delivers
 * them to an InvitationListener. The add methods check the environment's flags and put items into
 * three lists, each locked on itself. Once isReady is true, flushPending snapshots and empties
 * each list in turn. Channel names go straight to the listener, while channel hashes and contact
 * codes are resolved by HTTP GETs whose JSON replies are parsed in client callbacks. Each request
 * sets a wake reason before it starts, and its completion clears the client listener and calls
 * acquireNamedWakeLock with that same reason string.
 */
package com.seldezo.client.core.invitations

import com.seldezo.client.core.ClientConfig
import com.seldezo.core.PowerManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.StringUtils
import com.seldezo.utils.insertSorted
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Manages sending and receiving invitations.
 *
 * @param environment An object defining the host environment.
 */
class InvitationManager(environment: Environment2) {
    /** An object describing the host environment.  */
    interface Environment2 {
        /** The host application's power manager.  */
        fun getPowerManager(): PowerManager

        /** The application's HTTP client.  */
        fun getHttpClient(): HttpClient

        /** Provide true if the UI is ready to accept invites via listener.  */
        fun isReady(): Boolean

        /** Provides true if user cannot accept contact invitations.  */
        fun isContactsDisabled(): Boolean

        /** Provides true if user cannot accept channel invitations.  */
        fun isChannelsDisabled(): Boolean

        /** Provides true for restricted version of the invitation manager  */
            fun isRestricted(): Boolean
    }

    private val environment: Environment2
    /**
     * Pending invitation codes; like the two lists below, writes and snapshots happen only while
     * holding this list's own lock.
     */
    private val codes = ArrayList<String>()
    private val channelHashes = ArrayList<String>()
    private val channelNames = ArrayList<String>()
    /**
     * Cached once at construction and shared by both request paths for wake reasons and wake
     * locks.
     */
    private val powerManager: PowerManager

    init {
        this.environment = environment
        this.powerManager = environment.getPowerManager()
    }

    /**
     * Flushes pending invitations.
     *
     * @param callback The listener to receive flushed invitations.
     */
    fun flushPending(callback: InvitationListener) {
        // When the UI is not ready nothing is taken, so all three lists keep their items for a
        // later call.
        if (environment.isReady() == false) return
        // Runs contact codes, then channel names, then channel hashes. Each list is cleared as its
        // step takes it, even if that step then returns early, so disabled or restricted items are
        // dropped.
        flushContactCodes(callback)
        // Channel names need no network request, so this step calls the listener synchronously.
        flushChannelNames(callback)
        flushChannelHashes(callback)
    }

    /**
     * Adds an array of pending channel hashes.
     *
     * @param hashes The array of hashes.
     */
    fun addChannelHashes(hashes: Array<String>?) {
        // Hashes are refused at add time in restricted mode; a null or empty array adds nothing.
        if (hashes == null || hashes.size == 0 || environment.isRestricted()) return
        synchronized(channelHashes) {
            for (hash in hashes) {
                // Blank entries are skipped one by one, so the rest of the array is still queued.
                if (hash != null && hash.length > 0) channelHashes.insertSorted(hash)
            }
        }
    }

    /**
     * Adds a pending contact invitation.
     *
     * @param code The invitation code.
     */
    fun addContactCode(code: String?) {
        // "XXXX" is an invalid contact code
        if (code == null || code.length == 0 || code == "XXXX" || environment.isContactsDisabled()) return
        // The XXXX code, blank codes and any code added while contacts are disabled never reach
        // the queue.
        synchronized(codes) { codes.insertSorted(code) }
    }

    /**
     * Adds a pending channel name.
     *
     * @param name The pending channel name.
     */
    fun addChannelName(name: String?) {
        // Channel names are refused in restricted mode, so flushChannelNames sees only names added
        // while unrestricted.
        if (name == null || name.length == 0 || environment.isRestricted()) return
        synchronized(channelNames) { channelNames.insertSorted(name) }
    }

    /**
     * Clears all pending invitations.
     */
    private fun clearPending() {
        codes.clear()
        channelNames.clear()
        channelHashes.clear()
    }

    private fun flushChannelHashes(callback: InvitationListener) {
        // The list is copied and emptied under the lock, so the request runs unlocked and hashes
        // added meanwhile wait for the next flush.
        val pending = synchronized(channelHashes) { ArrayList(channelHashes).also { channelHashes.clear() } }
        acceptChannels(pending, callback)
    }

    private fun flushContactCodes(callback: InvitationListener) {
        val pending = synchronized(codes) { ArrayList(codes).also { codes.clear() } }
        acceptContactInvitations(pending, callback)
    }

    private fun flushChannelNames(callback: InvitationListener) {
        val pending = synchronized(channelNames) { ArrayList(channelNames).also { channelNames.clear() } }
        dispatchChannelNames(pending, callback)
    }

    private fun acceptChannels(hashes: List<String>, callback: InvitationListener) {
        // The flags are checked again at flush time because they may have changed since the hashes
        // were queued.
        if (environment.isChannelsDisabled() || hashes.size == 0 || environment.isRestricted()) return
        // The listener is held weakly; if it has been collected when the reply arrives, the
        // channels are dropped silently.
        val reference = WeakReference(callback)
        val client = environment.getHttpClient()
        client.setListener(object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                val channels = ArrayList<String>()
                try {
                    // Parse errors are swallowed, and channels read before the error are kept; for
                    // [{"channel":"a"},{"x":1}], optString gives "" for the second item, so only
                    // "a" is delivered.
                    val json = JSONArray(StringUtils.decodeUtf8Chunks(response?.filterNotNull()?.toTypedArray()))
                    for (i in 0 until json.length()) {
                        val channel = json.getJSONObject(i)
                        if (channel != null) {
                            val ch = channel.optString("channel")
                            if (ch != null && ch.length != 0) channels.add(ch)
                        }
                    }
                } catch (ignored: Throwable) {
                    // ignored
                }
                // Listener gets a call only if at least one channel was found; each ChannelInfo
                // has a null hash and both invitation fields are null.
                if (channels.size > 0) {
                    val cb = reference.get()
                    if (cb != null) {
                        cb.onChannelsAccepted(
                            channels.map { ch -> ChannelInfo(ch) }.toTypedArray(),
                            null,
                            null
                        )
                    }
                }
                // Reached on success and on a parse failure alike, so the listener is always
                // detached after a reply.
                client.setListener(null)
                powerManager.acquireNamedWakeLock("accept channels connections")
            }

            override fun onError(
                sender: HttpClient?,
                error: Int,
                message: String?,
                response: Array<ByteArray?>?
            ) {
                client.setListener(null)
                powerManager.acquireNamedWakeLock("accept channels connections")
            }
        })
        // All hashes in the batch go into a single URL, so one GET resolves the whole set.
        val url: String = ClientConfig.getChannelNamesUrl(hashes.toTypedArray<String>())
        powerManager.setWakeReason("accept channels connections")
        client.startGet(url, null, true, true, null)
    }

    private fun dispatchChannelNames(names: List<String>, callback: InvitationListener) {
        if (names.size == 0) return
        if (environment.isChannelsDisabled()) {
            // With channels disabled, only the last name of the snapshot is reported; for
            // ["a","b","c"] the listener gets "c".
            callback.onChannelAccepted(names[names.size - 1])
            return
        }
        if (environment.isRestricted()) return
        val channels: MutableList<ChannelInfo> = ArrayList(names.size)
        for (name in names) channels.add(ChannelInfo(name))
        // Every name goes in one call, with a null password hash and null sender and code.
        callback.onChannelsAccepted(channels.toTypedArray(), null, null)
    }

    private fun acceptContactInvitations(codes: List<String>, callback: InvitationListener) {
        // The request batch is skipped if channels or contacts are disabled, and those codes are
        // already cleared by the flush.
        if (environment.isChannelsDisabled() || codes.size == 0 || environment.isContactsDisabled()) return
        val reference = WeakReference(callback)
        // One GET is started for each code, and each callback captures its own code.
        for (code in codes) {
            val client = environment.getHttpClient()
            client.setListener(object : NoOpHttpClientListener() {
                override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                    var from: String? = null
                    val channels = ArrayList<ChannelInfo>()
                    try {
                        // A missing body becomes "", which JSONObject rejects, so from stays null
                        // and no channels are read.
                        val json = JSONObject(StringUtils.decodeUtf8Chunks(response?.filterNotNull()?.toTypedArray()) ?: "")
                        from = json.optString("from")
                        val chs = json.getJSONArray("channels")
                        for (i in 0 until chs.length()) {
                            val channel = chs.getJSONObject(i)
                            if (channel != null) {
                                val name = channel.optString("name")
                                // optString gives "" for a missing passhash, so such a ChannelInfo
                                // holds "" rather than null.
                                val hash = channel.optString("passhash")
                                if (name != null && name.length != 0) channels.add(
                                    ChannelInfo(
                                        name, hash
                                    )
                                )
                            }
                        }
                    } catch (ignored: Throwable) {
                        // ignored
                    }
                    // The listener hears of acceptance even after a parse failure, with "" as the
                    // name when from is null.
                    reference.get()?.onContactAccepted((from ?: ""), code)
                    // If there are no channels or the mode is restricted, failure is reported only
                    // when from was read; for {"from":"u1","channels":[]} the listener gets
                    // onContactAccepted and then onContactAcceptFailed with u1.
                    if (channels.size > 0 && environment.isRestricted() == false) reference.get()
                        ?.onChannelsAccepted(
                            channels.toTypedArray(),
                            from,
                            code
                        ) else from?.let { reference.get()?.onContactAcceptFailed(it, code) }
                    client.setListener(null)
                    powerManager.acquireNamedWakeLock("accept contact invitation")
                }

                override fun onError(
                    sender: HttpClient?,
                    error: Int,
                    message: String?,
                    response: Array<ByteArray?>?
                ) {
                    client.setListener(null)
                    powerManager.acquireNamedWakeLock("accept contact invitation")
                }
            })
            // Each code gets its own info URL, and the wake reason is set just before the request
            // starts.
            val url: String = ClientConfig.getInfoUrl(code)
            powerManager.setWakeReason("accept contact invitation")
            client.startGet(url, null, true, true, null)
        }
    }
}
