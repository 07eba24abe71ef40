/*
 * Carries one pending profile lookup for a contact and reports its result to a weakly held
 * listener. load reads from the given DiskProfileCache and calls onProfileLoaded with the profile,
 * or onLoadComplete when none is found. It then drops the listener references, so any later call
 * returns without work.
 */
package com.seldezo.client.profiles

import com.seldezo.contacts.profiles.DiskProfileCache
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents
import com.seldezo.util.WaitSignal
import java.lang.ref.WeakReference

class ProfileCacheLoadRequest(
    val contactName: String,
    private val network: String?,
    private val contactType: Int,
    events: ProfileCacheLoadEvents?,
    data: Any?,
    private val cancelToken: WaitSignal?
) {
    private var events: WeakReference<ProfileCacheLoadEvents>?
    private var eventsData: WeakReference<Any>?

    init {
        this.events = if (events != null) WeakReference(events) else null
        this.eventsData = if (data != null) WeakReference(data) else null
    }

    /**
     * Without a token the request is never cancelled.
     */
    private val isCancelled: Boolean
        get() = cancelToken?.isSignaledSync ?: false

    fun load(cache: DiskProfileCache) {
        if (isCancelled) {
            return
        }
        // A collected listener means nobody wants the answer, so the cache read is skipped.
        val events = events?.get()
        if (events == null) {
            return
        }
        val profile = cache.loadProfile(contactName, network, contactType)
        val data = eventsData?.get()
        if (profile != null) {
            events.onProfileLoaded(data, contactName, contactType, profile)
        } else {
            events.onLoadComplete(data, contactName, contactType)
        }
        this.events = null
        this.eventsData = null
    }
}
