/*
 * Processes an incoming picture message: it tracks analytics and archives the picture in the
 * history. A picture without a URL is archived at once with no image; one with a URL is downloaded
 * asynchronously, and the callback historySaveImage archives the item and adds a recent. It then
 * posts a command that updates the item's review and download state and either starts the download
 * or records a retry state. When downloadedMessage is given, every path that returns true writes
 * it. The username is captured before posting so the posted command can tell whether the session
 * changed in between.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.HistoryItemFactory
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.Recent
import com.seldezo.history.History
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.util.ServerClock
import com.seldezo.util.BooleanHolder

/**
 * downloadedMessage is an optional flag the caller reads after handleMessage. command is only
 * forwarded to history.updateReview for review pictures.
 */
class PictureMessageHandler (
    environment: MessageEnvironment,
    private val imageLoader: MessageImageLoader,
    private val contactManager: ContactManager,
    private val downloadedMessage: BooleanHolder? = null,
    private val command: String? = null,
    private val historyItemFactory: HistoryItemFactory = HistoryItemFactory.DefaultHistoryItemFactory
): BaseMessageHandler<PictureMessage>(environment)
{
    override fun handleMessage(message: PictureMessage, environment: MessageEnvironment): Boolean
    {
        // Returns false with no side effects when the sender is not a BaseContact2.
        val notNullSender = message.sender as? BaseContact2 ?: return false
        // author must be null or a ChannelUserImpl; any other type makes this cast throw
        // ClassCastException.
        val author = message.author as ChannelUserImpl?
        for (event in MessageAnalyticsEvent.imageReceived(notNullSender, message.serverId, message.timestampCompat, message.isBackground, message.isOffline))
            environment.analytics.trackEvent(event)
        val history = environment.history
        var item = history?.findItem(message.historyId)
        val requested = BooleanHolder(false)
        // A channel picture whose author has the current username is not archived here.
        if (history != null && (message.contact == null || author == null || !(author.hasName(environment.username)))) // Download and archive
        {
            val description = message.description
            if (!description.isNullOrEmpty())
            {
                // A picture with a download URL that already has a history item is rejected.
                // Otherwise item stays null, because the item is only created in the download
                // callback.
                if (item != null)
                    return false
                imageLoader.loadImageFromUrl(description) { image -> historySaveImage(message, notNullSender, author, environment, history, image) }
            }
            else
            {
                // Without a URL, the item is archived immediately with null image bytes.
                item = historyItemFactory.createItem(message, null)
                history.archiveItem(item)
            }
        }
        // item is null here when the download was started above or archiving was skipped. The
        // picture parser produces deliveryState 2 for approved=false, and such a message only sets
        // the flag and posts nothing.
        if (history != null && item == null && message.deliveryState == 2)
            downloadedMessage?.value = true
        else
        {
            // The name comes from the history item text, then the history path, then the current
            // user name.
            val user = if (item != null) item.getText() else history?.getPath() ?: environment.username
            val session = environment.username
            environment.postCommand {
                // Skipped when the session changed before this runs
                if (session == environment.username)
                {
                    val contact = environment.contactList.findContact(notNullSender)
                    if (contact != null && contact.isValid())
                    {
                        // The history is compared by identity, so the item is dropped if the
                        // history object was replaced before the command ran. Later checks then
                        // treat the picture as having no item.
                        val itemStillExists = if (environment.history === history) item else null
                        if (itemStillExists != null)
                        {
                            if (message.isReview)
                            {
                                if (!requested.value)
                                    history?.updateReview(itemStillExists, message.deliveryState, command)
                            }
                            else
                            {
                                // A non-review picture updates the review state when deliveryState
                                // is 1, or when the retry count is neither 1 nor 2. For example,
                                // retry count 1 with deliveryState 0 leaves the item untouched.
                                // mimeType carries the parser's reviewed_by value.
                                val itemState = itemStillExists.getRetryCount()
                                if (message.deliveryState == 1 || (itemState != 1 && itemState != 2))
                                    history?.updateReview(itemStillExists, message.deliveryState, message.mimeType)
                            }
                        }
                        // Continues when there is no history at all, or when the item exists and
                        // its transferred value is not 1. With a history but no item, nothing more
                        // happens.
                        if (history == null || itemStillExists != null && itemStillExists.getTransferred() != 1)
                        {
                            // An item with status 1 first gets its server addresses refreshed from
                            // the message URLs.
                            val pending = itemStillExists != null && itemStillExists.getStatus() == 1
                            if (pending || !requested.value)
                            {
                                if (pending && history != null)
                                    history.updateServerAddressesStatus(
                                        itemStillExists,
                                        message.urls,
                                        message.historyId,
                                        message.contentType,
                                        itemStillExists?.getTransferred() ?: -1,
                                        0
                                    )
                                if (itemStillExists == null || itemStillExists.getTransferred() != 1)
                                {
                                    if (environment.isConnected)
                                    {
                                        // Notification is allowed only for a picture with no item
                                        // or an item whose transferred value is 0.
                                        val canNotify = (itemStillExists == null || itemStillExists.getTransferred() == 0)
                                        imageLoader.loadImage(message, notNullSender, itemStillExists, canNotify, user, false)
                                    }
                                    else
                                    {
                                        // Outside call mode no download starts. The recent's and
                                        // the item's retry states are updated with -1.
                                        environment.recents.updateRetryStateWithTransferred(contact, user, false, -1)
                                        if (history != null && itemStillExists != null)
                                            history.updateItemRetryTransferred(itemStillExists, false, -1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            var historyInfo: Recent? = null
            if (item == null)
            {
                // Without a history item, look the message up in recents
                historyInfo = environment.recents.findRecentByHistoryId(notNullSender, message.historyId)
            }
            // This runs in handleMessage itself, not in the posted command. The status comes from
            // the item found at the start of the call, or from the recent with the same history
            // id, or is 0 when neither exists. Status 3 or 4 sets downloadedMessage to true; any
            // other value sets it to false.
            val status = if (item != null) item.getStatus() else historyInfo?.state ?: 0
            downloadedMessage?.value = (status == 3 || status == 4)
        }
        return true
    }

    /**
     * Download callback. It archives a new item built from the received bytes, which may be null,
     * then adds a recent of type 8 (the type WrappedPictureMessage reports) and marks the recent's
     * transfer as 1 for the item's text.
     */
    private fun historySaveImage(message: PictureMessage, contact: BaseContact2, author: ChannelUserImpl?, environment: MessageEnvironment, history: History, image: ByteArray?)
    {
        val item = historyItemFactory.createItem(message, image)
        history.archiveItem(item)
        // With a WrappedPictureMessage, setPath receives the subchannel name, setIcon the for
        // value, setAvatar the JSON id, and setTimestamp the tts in milliseconds.
        val rinfo = RecentItem(
            8,
            contact.id,
            message.timestampValue,
            true,
            message.caption?.toString(),
            contact.type,
            contact.name,
            message.subchannel ?: "",
            item.text ?: ""
        )
        rinfo.setUser(author)
        rinfo.setPath(message.uid)
        rinfo.setIcon(message.localPath)
        rinfo.setTags(message.urls)
        rinfo.setAvatar(message.historyId)
        rinfo.setUrl(message.url)
        rinfo.setTimestamp(message.size)
        rinfo.setSource(message.contentType)
        rinfo.setLastActivity(ServerClock.getLocalTime())
        rinfo.setContact(contact)
        environment.recents.add(rinfo, image, image, null)
        environment.recents.updateTransferred(contact, item.text, 1)
        // Missed-message tracking runs last, after both the item and the recent exist.
        contactManager.isMissedMessage(contact, item)
    }
}
