/*
 * Represents one request for a contact's picture: either a fetch with a URL, a listener and a
 * cancel token, or a save that carries bytes. Requests for the same contact can be chained with
 * linkNext so that one fetch answers them all. detachImage takes the pending image, and complete
 * notifies each request's listener down the chain and then unlinks it. The listener and its data
 * are held only weakly, so the request does not keep them alive.
 */
package com.seldezo.client.profiles

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.util.WaitSignal
import java.lang.ref.WeakReference

class PictureRequest {
    enum class PictureRequestState {
        IDLE, WORKING, COMPLETE
    }
    private val contactName: String
    private val contactHash: String
    private val contactType: Int
    private var timestamp: Long
    private val url: String?
    private var eventsRef: WeakReference<PictureCacheManagerEvents>? = null
    /**
     * Both listener references stay null when none was given, and they are cleared once the
     * request completes or is cleared.
     */
    private var eventsDataRef: WeakReference<Any>? = null
    private var saveData: ByteArray? = null
    private var cancelToken: WaitSignal?
    private var nextRequest: PictureRequest? = null
    private var state = PictureRequestState.IDLE
    /**
     * Set and taken under this object's lock by setImage and detachImage.
     */
    private var pendingImage: AccountProfileImageImpl? = null

    fun setTimestamp(t: Long) {
        timestamp = t
    }

    /**
     * Type 0 maps to 0 and any other type to 1, matching the type codes of cached files.
     */
    private fun getTypeCode(): Int {
        return if (contactType == 0) 0 else 1
    }

    fun getSaveData(): ByteArray? {
        return saveData
    }

    fun getContactName(): String = contactName
    fun getContactType(): Int = contactType
    fun getContactHash(): String = contactHash
    fun getTimestamp(): Long = timestamp
    fun getUrl(): String? = url
    fun getState() = state
    fun setState(value: PictureRequestState) {
        state = value
    }

    val isCancelled: Boolean
        get() {
            val token = cancelToken
            // A request counts as cancelled only when its own token is signalled and every request
            // chained after it is cancelled too; with no token it is never cancelled. For example,
            // a signalled request whose next request is live is not cancelled, so the shared fetch
            // goes on.
            if (token?.isSignaledSync == true) {
                val next = nextRequest
                if (next == null || next != null && next.isCancelled) {
                    return true
                }
            }
            return false
        }

    fun setSaveData(f: ByteArray?) {
        saveData = f
    }

    constructor(
        contactName: String,
        contactHash: String,
        contactType: Int,
        timestamp: Long,
        url: String?,
        events: PictureCacheManagerEvents?,
        eventsData: Any?,
        cancelToken: WaitSignal?
    ) {
        this.contactName = contactName
        this.contactHash = contactHash
        this.contactType = contactType
        this.timestamp = timestamp
        this.url = url
        this.cancelToken = cancelToken
        if (events != null) {
            eventsRef = WeakReference(events)
        }
        if (eventsData != null) {
            eventsDataRef = WeakReference(eventsData)
        }
    }

    /**
     * Save form: carries the bytes to store, with no URL, listener or cancel token.
     */
    constructor(
        contactName: String,
        contactHash: String,
        contactType: Int,
        timestamp: Long,
        saveData: ByteArray
    ) {
        this.contactName = contactName
        this.contactHash = contactHash
        this.contactType = contactType
        this.timestamp = timestamp
        url = null
        this.saveData = saveData
        cancelToken = null
    }

    // Matches only name and type - not other parts.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureRequest) return false
        // Requests for the same contact with types 1 and 3 are equal, because both reduce to type
        // code 1.
        if (this.getTypeCode() != other.getTypeCode() ||
            !BaseContact2.namesEqual(this.contactName, other.contactName)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contactName.hashCode()
        result = 31 * result + getTypeCode()
        return result
    }

    override fun toString(): String {
        return "${if (contactType == 0) "user " else "channel "}$contactName"
    }

    fun setImage(image: AccountProfileImageImpl?) {
        // The old pending image's fallback is read and the new image's reference is stored, both
        // under the same lock that detachImage uses.
        synchronized(this) {
            val oldImage = pendingImage
            oldImage?.fallback
            pendingImage = image?.reference
        }
    }

    fun detachImage() {
        var image: AccountProfileImageImpl?
        synchronized(this) {
            image = pendingImage
            pendingImage = null
        }
        complete(image)
        image?.fallback
    }

    private fun complete(image: AccountProfileImageImpl?) {
        var token = cancelToken
        // A signalled token skips only this request's callback; the rest of the chain is still
        // completed with the same image.
        if (token != null && token.isSignaledSync) {
            // Cancelled.
        } else {
            var events = eventsRef?.get()
            if (events != null) {
                var eventsData = eventsDataRef?.get()
                if (image != null) {
                    events.onPictureUpdatedWithImage(eventsData, contactType, contactName, image)
                } else {
                    events.onPictureUpdated(eventsData, contactType, contactName)
                }
            }
        }
        // The references are dropped after notifying, so a later complete makes no further
        // callback.
        eventsRef = null
        eventsDataRef = null
        var next = nextRequest
        if (next != null) {
            next.complete(image)
        }
        nextRequest = null
    }

    // Appends a request to the chain; chained requests are completed together with this one.
    fun linkNext(linkRequest: PictureRequest) {
        val next = nextRequest
        // Adding the request that is already next does nothing; otherwise the request is appended
        // at the end of the chain.
        if (linkRequest !== next) {
            if (next == null) {
			    nextRequest = linkRequest
            } else {
				// A next request whose whole remaining chain is cancelled is cleared and replaced
				// by the new one rather than extended.
				if (next.isCancelled) {
                    nextRequest?.clearRequests()
                    nextRequest = linkRequest
                } else {
                    nextRequest?.linkNext(linkRequest)
                }
            }
        }
    }

    /**
     * Walks the whole chain and drops every listener and link, so none of those requests will call
     * back.
     */
    fun clearRequests() {
        nextRequest?.clearRequests()
        eventsRef = null
        eventsDataRef = null
        nextRequest = null
    }
}
