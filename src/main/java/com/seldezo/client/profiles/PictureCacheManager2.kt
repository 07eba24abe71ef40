/*
 * Loads profile pictures from persistent storage on one background task and hands each finished
 * image to the listeners that asked for it. requestPicture builds a PictureRequest and, under
 * monitor, either merges it into the in-flight request or a queued one with the same name, or
 * queues it and starts or wakes the loader. The loader takes requests in arrival order and
 * publishes the current one as firstRequest while it loads. It then claims that request back under
 * the lock before delivering to the whole merged chain and to the manager-level listener set by
 * setEvents. updateEvents strips one listener's requests from the queue and from the in-flight
 * chain, and every listener is held weakly so the manager does not keep it alive.
 */
package com.seldezo.client.profiles

import com.seldezo.core.PersistingStorage
import com.seldezo.core.images.BitmapImage
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.util.BackgroundTask
import com.seldezo.util.ServerClock
import com.seldezo.util.WaitSignal
import com.seldezo.utils.StringHelper
import dagger.Lazy
import java.lang.ref.WeakReference

class PictureCacheManager2(private val storage: Lazy<PersistingStorage>) {
    private var loader: BackgroundTask? = null
    /**
     * The request being loaded right now; while non-null, new requests with the same name can join
     * it, and updateEvents may set it to null so the loader skips delivery.
     */
    private var firstRequest: PictureRequest? = null
    private var events: WeakReference<PictureCacheManagerEvents>? = null
    private var eventsData: WeakReference<Any>? = null
    /**
     * Pending requests, each the head of a chain of same-named requests, kept in arrival order.
     */
    private val requests = ArrayList<PictureRequest>()
    /**
     * Guards requests, firstRequest and loader, and is also the object the loader waits on and
     * requestPicture signals.
     */
    private val monitor = WaitSignal()

    fun setEvents(events: PictureCacheManagerEvents?, data: Any?) {
        this.events = events?.let { WeakReference(it) }
        eventsData = data?.let { WeakReference(it) }
    }

    fun requestPicture(name: String, fileName: String, events: PictureCacheManagerEvents?, data: Any?, backgroundColor: Int) {
        val r = PictureRequest(
            name,
            fileName,
            storage.get(),
            events,
            data,
            backgroundColor
        )
        synchronized(monitor) {
            // A name match with the request being loaded joins its chain, so the caller gets the
            // image from that single read instead of a second one.
            if (firstRequest?.mergeRequest(r) == true) {
                return
            }
            for (i in requests) {
                if (i.mergeRequest(r)) {
                    return
                }
            }
            requests.add(r)
            if (loader == null) {
                loader = object : BackgroundTask("picture loader") {
                    override fun run() {
                        while (true) {
                            var i: PictureRequest? = null
                            synchronized(monitor) {
                                if (requests.isNotEmpty()) {
                                    // removeAt(0) keeps first-in-first-out order.
                                    i = requests.removeAt(0)
                                    firstRequest = i
                                }
                            }
                            val localI = i // Local variable for null check
                            if (localI != null) {
                                val e = localI.loadImage()
                                val evt = this@PictureCacheManager2.events
                                // firstRequest is cleared when the request was dropped while loading
                                val pending = synchronized(monitor) {
                                    val current = firstRequest
                                    firstRequest = null
                                    current
                                }
                                if (pending != null) {
                                    pending.deliverImage(e)
                                    evt?.get()?.onPictureUpdatedWithImage(eventsData?.get(), 0, localI.name, e)
                                }
                                // Released in every case, after the request chain and the
                                // manager listener have been given the image if it was wanted.
                                e.fallback
                            }
                            // On an empty queue the loader waits with awaitTimeout(5000); if still
                            // empty it clears loader and ends, and because this happens under
                            // monitor the next requestPicture sees null and starts a new task.
                            synchronized(monitor) {
                                if (requests.isEmpty()) {
                                    monitor.awaitTimeout(5000)
                                    if (requests.isEmpty()) {
                                        loader = null
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                loader?.start() // Use safe call operator and start the task
            } else {
                // A loader already exists and may be waiting, so wake it to pick up the new entry.
                monitor.notifyWaitersSync()
            }
        }
    }

    fun updateEvents(events: PictureCacheManagerEvents) {
        val nonNullEvents: PictureCacheManagerEvents = events
        synchronized(monitor) {
            // Removing the listener from the in-flight chain can leave null here, which makes the
            // loader drop the finished image.
            firstRequest = firstRequest?.withEvents(nonNullEvents)
            var i = 0
            while (i < requests.size) {
                val updated = requests[i].withEvents(nonNullEvents)
                if (updated != null) {
                    requests[i] = updated
                    i++
                } else {
                    requests.removeAt(i)
                    // Do not increment i because the next element has shifted into the current index
                }
            }
        }
    }

    /**
     * One caller's request for a named picture, linked through next into a chain of callers that
     * share a single load.
     */
    class PictureRequest(
        val name: String, // Non-nullable name
        private val fileName: String, // Non-nullable fileName
        val storage: PersistingStorage, // Non-nullable storage
        events: PictureCacheManagerEvents?, // Nullable events
        data: Any?, // Nullable data
        val backgroundColor: Int
    ) {
        private var next: PictureRequest? = null
        private val events: WeakReference<PictureCacheManagerEvents>? = events?.let { WeakReference(it) }
        private val eventsData: WeakReference<Any>? = data?.let { WeakReference(it) }

        fun hasEvents(events: PictureCacheManagerEvents): Boolean {
            // A listener that has been collected gives null here, so it never matches a live
            // events object.
            return events == this.events?.get()
        }

        fun matchesName(id: String): Boolean {
            return StringHelper.compareNullSafe(id, this.name) == 0
        }

        fun withEvents(events: PictureCacheManagerEvents): PictureRequest? {
            // Rebuilds the chain without every node whose listener equals events and returns the
            // new head, or null when all nodes matched; for A->B->C with only B matching, the
            // result is A->C.
            next = next?.withEvents(events)
            return if (hasEvents(events)) next else this
        }

        /**
         * Matching uses StringHelper.compareNullSafe on the name. A merged request is appended to this
         * chain.
         */
        fun mergeRequest(request: PictureRequest): Boolean {
            // Only the head is checked, and once it matches the request is accepted.
            if (!matchesName(request.name)) {
                return false
            }
            // Recurses to the tail and attaches the new request there, leaving next itself
            // unchanged when it already exists.
            next = next?.let {
                it.mergeRequest(request)
                next
            } ?: request
            return true
        }

        fun deliverImage(image: AccountProfileImageImpl) {
            val e = events?.get()
            val d = eventsData?.get()
            // The tail is notified first, so for a chain A->B->C the listeners run in the order C,
            // B, A.
            next?.deliverImage(image)
            e?.onPictureUpdatedWithImage(d, 0, name, image) // Safe call and optional chaining
        }

        fun loadImage(): AccountProfileImageImpl {
            // A null read gives an empty AccountProfileImageImpl instead of an error; otherwise
            // the bytes are decoded with backgroundColor and stamped with
            // ServerClock.elapsedRealtime().
            val data = storage.readBytes(fileName)
            val result = if (data != null) {
                val source = BitmapImage(data, backgroundColor)
                AccountProfileImageImpl(source, "account $name", ServerClock.elapsedRealtime()).also {
                    it.reference
                }
            } else {
                AccountProfileImageImpl()
            }
            return result
        }
    }

    companion object {
        const val threadCount = 5
    }
}
