/*
 * Exposes a ProfilePictureCache through the PictureCacheManager interface so that it can be
 * injected. Each call goes straight to the one cache built with this object, with the same
 * arguments, and its result is returned unchanged. All state lives in that cache, so the wrapper
 * adds no locking or checks of its own.
 */
package com.seldezo.client.profiles

import com.seldezo.accounts.AccountProfileImage
import com.seldezo.contacts.profiles.Profile
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.util.FileFolder
import com.seldezo.util.WaitSignal
import javax.inject.Inject

/**
 * The constructor takes no arguments, so the injector can build it without further bindings.
 */
class ProfilePictureCacheManager @Inject constructor() : PictureCacheManager {
    /**
     * Created once per manager and never replaced, so flush and close act on the same instance
     * that serves the fetches.
     */
    private val cache = ProfilePictureCache()

    override fun removeImage(contactName: String, contactHash: String?, contactType: Int) {
        this.cache.removeImage(contactName, contactHash, contactType)
    }

    override fun updateImageTimestamp(contactName: String, contactHash: String?, contactType: Int, newTimestamp: Long) {
        this.cache.updateImageTimestamp(contactName, contactHash, contactType, newTimestamp)
    }

    override fun fetchProfileImage(
        profile: Profile?, contactHash: String?, events: PictureCacheManagerEvents?,
        eventsData: Any?, cancelToken: WaitSignal?
    ): AccountProfileImage? {
        return this.cache.fetchProfileImage(profile, contactHash, events, eventsData, cancelToken)
    }

    override fun fetchImage(
        contactName: String, contactHash: String?, contactType: Int, timestamp: Long,
        url: String?, events: PictureCacheManagerEvents?, eventsData: Any?, cancelToken: WaitSignal?
    ): AccountProfileImage? {
        return this.cache.fetchImage(
            contactName, contactHash, contactType, timestamp, url, events,
            eventsData, cancelToken
        )
    }

    /**
     * The folder limits and write-thread count go to the cache unchanged; nothing here checks
     * them.
     */
    override fun prepareFolder(folder: FileFolder, maxSize: Int, maxTime: Int, maxWriteThreads: Int, autoFetch: Boolean, targetSize: Int) {
        this.cache.prepareFolder(folder, maxSize, maxTime, maxWriteThreads, autoFetch, targetSize)
    }

    override fun storeImage(contactName: String, contactHash: String?, contactType: Int, timestamp: Long, saveData: ByteArray?) {
        this.cache.storeImage(contactName, contactHash, contactType, timestamp, saveData)
    }

    override fun trimCache(validContactsCount: Int) {
        this.cache.trimCache(validContactsCount)
    }

    override fun flush() {
        this.cache.flush()
    }

    override fun close() {
        this.cache.close()
    }

    override fun isRunning(): Boolean {
        return this.cache.isRunning
    }
}
