package com.seldezo.client.core.messages

import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.MessageSentEvent
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.OutgoingMessage
import com.seldezo.util.ServerClock

/**
 * Sends pictures to users and channels: the small image is uploaded first, then the large one, and
 * then the picture message that points at them. Each step stores the server addresses and the
 * upload stage (2 after the small image, 1 after the large one) on the history item and the recents
 * entry, so a retry continues where the last attempt stopped.
 */
class ImageMessageSender(private val environment: MessageEnvironment) {

    fun sendImage(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?, source: String?, timeTaken: Long,
        imageIndex: Int, totalImages: Int, contentType: String?, subchannel: String?, channelUser: ChannelUser?, background: Boolean) {
        // A contact that is not in the list ends the send here without a record.
        val target = environment.contactList.findContact(contact) ?: return
        val now = ServerClock.getLocalTime()
        val online = environment.isConnected
        val uumid = environment.crypto.keyId
        val history = environment.history
        val item = history?.addPictureItem(target, subchannel, channelUser?.name, smallImageBytes, largeImageBytes, source, now,
            timeTaken, contentType, 0, online, uumid)
        // The history item's text keys recents and retries, as for texts; without an item the
        // message id does.
        val hid = item?.getText() ?: uumid
        for (event in MessageAnalyticsEvent.imageSent(target, source, uumid, background, environment.getEmergencyCode(target as? Channel)))
            environment.analytics.trackEvent(event)
        environment.plugInMessages.onMessageSent(OutgoingMessage(target, item))
        environment.recents.addImageMessage(target, subchannel, channelUser?.name, now, null, hid, source, smallImageBytes,
            largeImageBytes, contentType)
        if (!online) {
            // Offline, the item waits for a delayed retry; without one the entry fails.
            environment.logImage(hid, "can't send while not online", false, true)
            if (history != null && item != null) {
                history.updateItemRetryDelayed(item, false, false)
            } else {
                environment.recents.updateStatus(target, hid, 1, now)
            }
            return
        }
        upload(target, item, history, hid, smallImageBytes, largeImageBytes, null, null, contentType, source, now, timeTaken,
            subchannel, channelUser?.name, uumid, false)
    }

    /**
     * Sends the picture message of an item whose images are both on the server (upload stage 1).
     */
    fun retryImage(contact: Contact, picture: HistoryItem) {
        val history = environment.history
        send(contact, picture, history, picture.getText(), picture.getServerAddresses(), picture.getSid(), picture.getContentType(),
            null, picture.getTimeSent(), picture.getTimeTaken(), picture.getSubchannel(), picture.getAuthor()?.getName(),
            null, true)
    }

    private fun upload(contact: Contact, item: HistoryItem?, history: History?, hid: String, small: ByteArray?, large: ByteArray?,
        addresses: Array<String>?, serverId: String?, contentType: String?, source: String?, time: Long, timeTaken: Long,
        subchannel: String?, channelUser: String?, uumid: String?, retrying: Boolean) {
        // The small image goes first; the large one reuses the addresses and id the small upload
        // returned.
        val isSmall = addresses == null
        val command = environment.createImageUploadNetworkCommand(if (isSmall) small else large, contentType, addresses, serverId)
        if (command == null) {
            fail(contact, item, history, hid, "failed to upload (no server)", retrying)
            return
        }
        val session = environment.username
        command.start(environment.commandRunner.get()) {
            // Results that arrive after the history or session changed update nothing.
            if (history !== environment.history || session != environment.username) {
                return@start
            }
            if (!command.isSuccessful) {
                fail(contact, item, history, hid, "failed to upload ${if (isSmall) "small" else "large"} (${command.getError()})", retrying)
                return@start
            }
            environment.logImage(hid, if (isSmall) "uploaded small" else "uploaded large", retrying, false)
            val newAddresses = if (isSmall) command.getServerAddresses() else addresses
            val newId = if (isSmall) command.getUploadUrl() else serverId
            val stage = if (isSmall) 2 else 1
            environment.recents.addFileMessageWithStatus(contact, hid, newAddresses, newId, contentType, stage, 0)
            if (history != null && item != null) {
                history.updateServerAddressesStatus(item, newAddresses, newId, contentType, stage, 0)
            }
            if (isSmall && large != null) {
                upload(contact, item, history, hid, small, large, newAddresses, newId, contentType, source, time, timeTaken,
                    subchannel, channelUser, uumid, retrying)
            } else {
                send(contact, item, history, hid, newAddresses, newId, contentType, source, time, timeTaken, subchannel, channelUser,
                    uumid, retrying)
            }
        }
    }

    private fun send(contact: Contact, item: HistoryItem?, history: History?, hid: String, addresses: Array<String>?, serverId: String?,
        contentType: String?, source: String?, time: Long, timeTaken: Long, subchannel: String?, channelUser: String?, uumid: String?,
        retrying: Boolean) {
        environment.logImage(hid, "sending message", retrying, false)
        val command = environment.createPictureSend(contact, addresses, serverId, source, time, timeTaken, contentType, subchannel,
            channelUser, uumid)
        val session = environment.username
        command.start(environment.commandRunner.get()) {
            if (history !== environment.history || session != environment.username) {
                return@start
            }
            environment.pttBus.post(MessageSentEvent(contact, 8, command.isSuccessful))
            if (!command.isSuccessful) {
                fail(contact, item, history, hid, "failed to send (${command.getError()})", retrying)
                return@start
            }
            val now = ServerClock.getLocalTime()
            environment.logImage(hid, "sent", retrying, false)
            // Connected recipients get status 2, others 3, as for texts.
            val state = if (contact.isConnected()) 2 else 3
            environment.recents.updateStatus(contact, hid, state, now)
            if (history != null && item != null) {
                history.tryUpdateStatus(item, state, now)
            }
            if (retrying) {
                environment.flushHistory()
            }
        }
    }

    private fun fail(contact: Contact, item: HistoryItem?, history: History?, hid: String, status: String, retrying: Boolean) {
        environment.logImage(hid, status, retrying, true)
        // With a history item the image stays queued for a retry; otherwise the entry fails.
        environment.recents.updateRetryState(contact, hid, environment.isConnected)
        if (history != null && item != null) {
            history.updateItemRetryDelayed(item, environment.isConnected, true)
        } else {
            environment.recents.updateStatus(contact, hid, 1, ServerClock.getLocalTime())
        }
        if (retrying) {
            environment.flushHistory()
        }
    }
}
