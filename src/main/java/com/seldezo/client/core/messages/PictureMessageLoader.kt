package com.seldezo.client.core.messages

import com.seldezo.client.core.ImageDownloadTask
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.history.HistoryItem
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.util.ArrayUtils
import dagger.Lazy
import javax.inject.Provider

/**
 * Fetches the pictures of incoming picture messages from the servers named in the message and
 * stores them in history and recents.
 */
class PictureMessageLoader(
    private val environment: Lazy<NetworkCoreEnvironment>,
    private val httpClientProvider: Provider<HttpClient>,
    private val contactManager: Lazy<ContactManager>
) : MessageImageLoader {

    /**
     * The full image is always fetched; the thumbnail only when [needSmall] is set. A picture
     * that fails to download is marked for retry with transferred -1.
     */
    override fun loadImage(message: PictureMessage, contact: Contact, image: HistoryItem?, needSmall: Boolean, hid: String?, retrying: Boolean) {
        val env = environment.get()
        val task = object : ImageDownloadTask(env, message.urls, message.historyId, true, needSmall, message.timestampCompat) {
            override fun handleData(thumb: Boolean, data: ByteArray): Boolean {
                val history = env.history
                if (history != null && image != null) {
                    history.updateThumbnails(image, if (thumb) data else null, if (thumb) null else data)
                }
                if (hid != null) {
                    env.getRecents().setImageData(contact, hid, !thumb, data)
                }
                return true
            }
        }
        task.start(env.powerManager.runner) {
            val history = env.history
            if (task.isSuccessful()) {
                if (history != null && image != null) {
                    history.updateTransferred(image, 1)
                    if (needSmall) {
                        contactManager.get().canNotifyMessage(contact, image)
                    }
                }
                if (hid != null) {
                    env.getRecents().updateTransferred(contact, hid, 1)
                }
            } else {
                if (history != null && image != null) {
                    history.updateItemRetryTransferred(image, retrying, -1)
                }
                env.getRecents().updateRetryStateWithTransferred(contact, hid, retrying, -1)
            }
        }
    }

    /**
     * Runs the request in the background; a failed request or an empty body gives null.
     */
    override fun loadImageFromUrl(url: CharSequence, onComplete: (ByteArray?) -> Unit) {
        environment.get().powerManager.post {
            val result = httpClientProvider.get().get(url.toString(), null, true, false, null)
            val data = if (result != null && result.success) ArrayUtils.concat(result.data) else null
            onComplete(data?.takeIf { it.isNotEmpty() })
        }
    }
}
