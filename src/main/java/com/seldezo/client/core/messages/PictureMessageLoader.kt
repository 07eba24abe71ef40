package com.seldezo.client.core.messages

import com.seldezo.client.core.ImageDownloadTask
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.history.HistoryItem
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.util.ArrayUtils
import com.seldezo.util.DeviceInfo
import com.seldezo.util.ServerClock
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * Downloads the pictures of picture messages into their history items: the large image, and the
 * small one when it is asked for, from the servers the message (or, without one, the item) names.
 * A download that ends marks the item transferred (1); one that fails counts a retry and leaves it
 * at -1, as an offline picture is left. A message's downloaded picture is also its sender's recent.
 */
class PictureMessageLoader @Inject constructor(
    private val environment: Lazy<NetworkCoreEnvironment>,
    private val httpClient: Provider<HttpClient>,
    contactManager: Lazy<ContactManager>,
) : MessageImageLoader {

    override fun loadImage(message: PictureMessage?, contact: Contact, image: HistoryItem?, needSmall: Boolean, hid: String?, retrying: Boolean) {
        val env = environment.get()
        val history = env.history ?: return
        // Without a history item there is nowhere to keep the picture.
        val item = image ?: return
        val imageId = message?.historyId ?: item.getSid() ?: return
        val servers = message?.urls ?: item.getServerAddresses()
        val timestamp = message?.timestampCompat ?: item.getTimeSent()
        val task = object : ImageDownloadTask(env, servers, imageId, true, needSmall, timestamp) {
            override fun handleData(thumb: Boolean, data: ByteArray): Boolean {
                history.updateThumbnails(item, if (thumb) data else null, if (thumb) null else data)
                // The downloaded picture becomes the sender's recent, whose image event tells the app;
                // the recent names its history item by the item's id, as the gallery looks it up.
                if (!thumb && message != null) {
                    val recent = RecentItem(8, contact.id, message.timestampValue, true, message.caption?.toString(), contact.type, contact.name,
                        message.subchannel ?: "", item.getId())
                    recent.setUser(message.author)
                    recent.setContact(contact)
                    recent.setAvatar(imageId)
                    recent.setTags(servers)
                    recent.setLastActivity(ServerClock.getLocalTime())
                    env.getRecents().add(recent, data, data, null)
                }
                return true
            }
        }
        task.start(Runnable {
            history.updateItemRetryTransferred(item, !task.isSuccessful, if (task.isSuccessful) 1 else -1)
        })
    }

    override fun loadImageFromUrl(url: CharSequence, onComplete: (ByteArray?) -> Unit) {
        val client = httpClient.get()
        client.setListener(object : NoOpHttpClientListener() {
            override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
                onComplete(ArrayUtils.concat(response?.filterNotNull()))
            }

            override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
                onComplete(null)
            }
        })
        client.startGet(url.toString(), DeviceInfo.getUserAgent(), false, false, null)
    }
}
