/*
 * Sends outgoing text messages to users and channels through a shared MessageEnvironment. Each
 * send resolves the contact, indents the text, records an outgoing history item when history
 * exists, tracks analytics, notifies plug-ins and updates recents before any network delivery.
 * User texts go through deliverUserText, which starts a user text message on the command runner
 * and applies its result in onUserTextSent. Channel texts start a channel message whose callback
 * is onChannelTextSent. Outcomes are written to history and recents as status codes 1, 2 or 3 and
 * reported to the optional TextMessageEvents as onSent or onFailed.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.MessageSentEvent
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.User
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.NetworkChannelTextMessage
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.messages.OutgoingMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.platform.ImageUtils
import com.seldezo.utils.StringHelper

/**
 * Encapsulates the logic for sending text messages to users and channels.
 */
class TextMessageSender(private val environment: MessageEnvironment) {

    fun sendUserText(user: User, rawMessage: String?, events: TextMessageEvents?, background: Boolean) {
        // The indented text is what history, analytics, recents and delivery all receive.
        val text = StringHelper.indentLines(rawMessage, 3, true)
        val apiContact = environment.contactList.findContact(user)
        // An unresolved contact, or one that is not a User, returns without any events callback,
        // unlike sendChannelText, which reports onFailed.
        val apiUser = apiContact as? User ?: return

        // The connection state is read once here, and every later branch uses this snapshot rather
        // than a fresh read.
        val onlineOnly = environment.isConnected
        val utcTime = environment.time.currentSeconds()
        val history = environment.history
        val historyItem: HistoryItem? = history?.addTextMessageOut(text, apiUser, utcTime, onlineOnly, 1)

        // Without a history item, both the message id and the history id fall back to
        // environment.crypto.keyId, so recents and delivery refer to the same key.
        val messageId: String = historyItem?.getEmergencyId() ?: environment.crypto.keyId
        val srcText: String = if (historyItem != null) historyItem.getText() else environment.crypto.keyId

        for (event in MessageAnalyticsEvent.textSent(
            apiUser, text, messageId, background, environment.isTrialActive, null)) {
            environment.analytics.trackEvent(event)
        }
        environment.plugInMessages.onMessageSent(
            OutgoingMessage(apiUser, historyItem))

        // When offline with no history item, nothing is added to recents.
        if (historyItem != null || onlineOnly) {
            environment.recents.addTextMessage(apiUser, utcTime, text, srcText, 1)
        }

        if (onlineOnly) {
            if (historyItem != null) {
                historyItem.setRead(true)
            }
            // A valid user always returns here, connected or not; deliverUserText reports through
            // events.
            if (apiUser.isValid()) {
                // The text, time, srcText and messageId passed here are only used by
                // deliverUserText when historyItem is null.
                deliverUserText(apiUser, historyItem, text, events, utcTime, srcText, messageId, false)
                return
            }
            // An invalid user while connected falls through to the failure reporting at the end.
            environment.logger.logError("Can't send user text message (" + apiUser + " is not a valid user)")
        } else {
            // When offline, a history item is marked retry-delayed and the caller is told onSent;
            // without an item the method falls through to onFailed.
            environment.logText(srcText, "can't send while not online", false, true)
            if (environment.recents.findRecentByHistoryId(apiUser, srcText) != null) {
                environment.recents.updateRetryState(apiUser, srcText, false)
            }
            if (historyItem != null) {
                history?.updateItemRetryDelayed(historyItem, false, false)
                events?.onSent()
                return
            }
        }

        // Recents get status 1 here only when there is no history item to carry the status.
        if (historyItem == null) {
            environment.recents.updateStatus(
                apiUser, srcText, 1, environment.time.currentSeconds())
        }
        events?.onFailed(false)
    }

    fun retryUserText(user: User, textMessage: TextHistoryItem?) {
        // Passing null text, id and UUID and a time of 0 makes every delivered value come from
        // textMessage, and no events callback is made.
        deliverUserText(user, textMessage, null, null, 0L, null, null, true)
    }

    fun sendChannelText(channel: Channel, text: String?, events: TextMessageEvents?, background: Boolean) {
        val apiContact = environment.contactList.findContact(channel)
        val apiChannel = apiContact as? Channel
        if (apiChannel == null) {
            events?.onFailed(false)
            return
        }
        // When the outgoing restriction applies, a channel with texts disabled fails before
        // anything is recorded.
        if (environment.checkOutgoingRestriction(false) && !apiChannel.areTextsEnabled()) {
            events?.onFailed(false)
            return
        }

        val indentedText = StringHelper.indentLines(text, 3, true)
        val utcTime = environment.time.currentSeconds()
        val history = environment.history
        val historyItem: HistoryItem? = history?.addTextMessageOut(indentedText, apiChannel, utcTime, false, 0)
        val modelText = if (historyItem != null) historyItem.getText() else environment.crypto.keyId
        val messageId = historyItem?.getEmergencyId() ?: environment.crypto.keyId

        for (event in MessageAnalyticsEvent.textSent(
            apiChannel, indentedText, messageId, background, environment.isTrialActive,
            environment.getEmergencyCode(channel))) {
            environment.analytics.trackEvent(event)
        }
        environment.plugInMessages.onMessageSent(
            OutgoingMessage(apiChannel, historyItem))
        environment.recents.addTextMessage(apiChannel, utcTime, indentedText, modelText, 1)

        // Delivery needs both a connection and channel status 2. Otherwise the item gets status 1,
        // the recent is marked read, and events gets no callback on this path.
        if (environment.isConnected && apiChannel.getStatus() == 2) {
            val message = environment.createChannelTextMessage(apiChannel, indentedText, modelText, utcTime, messageId)
            // The callback receives the history and item captured before the send, together with
            // the channel the caller passed in.
            message.start {
                onChannelTextSent(message, history, historyItem, utcTime, apiChannel, modelText, events, channel)
            }
        } else {
            environment.logText(null, "can't send while not online", false, true)
            if (history != null && historyItem != null) {
                history.tryUpdateStatus(historyItem, 1, utcTime)
            }
            environment.recents.markHistoryItemRead(apiChannel, modelText)
        }
    }

    private fun onChannelTextSent(sendText: NetworkChannelTextMessage, history: History?, item: HistoryItem?, time: Long,
        channel: Channel, s: String, events: TextMessageEvents?, requested: Channel) {
        // On failure, history and recents get the same treatment as the offline branch of
        // sendChannelText.
        if (!sendText.isSuccessful()) {
            environment.logText(null, "failed to send", false, true)
            if (history != null && item != null) {
                history.tryUpdateStatus(item, 1, time)
            }
            environment.recents.markHistoryItemRead(channel, s)
            if (events != null) {
                // The flag given to onFailed is true only when the error text equals "rate limit
                // exceeded".
                events.onFailed(ImageUtils.emptyIfNull(sendText.getError()) == "rate limit exceeded")
            }
        } else {
            if (history != null && item != null) {
                // On success, the item records the server timestamp, and history gets status 3
                // together with the recipient level.
                item.setRecording(channel, sendText.getTimestamp())
                history.tryUpdateStatusWithRecipients(item, 3, time, sendText.getLevel())
            }
            // Recents are updated under the channel the caller requested, not the resolved
            // apiChannel.
            environment.recents.updateStatus(requested, s, 3, time)
            if (events != null) {
                events.onSent()
            }
        }
    }

    /**
     * Delivers a text to an individual user.
     *
     * @param user the user to send the text to
     * @param textMessage the history item of the message, if any
     * @param text the message to send when there is no history item
     * @param events handler for sending events (if not null)
     * @param time the send time for a message without a history item
     * @param hid the history id for a message without a history item
     * @param uumid the message UUID to use when the history item has none
     * @param retrying is this a retry?
     */
    private fun deliverUserText(user: User, textMessage: HistoryItem?, text: String?, events: TextMessageEvents?,
        time: Long, hid: String?, uumid: String?, retrying: Boolean) {
        // History and username are captured before the send so that onUserTextSent can detect that
        // either changed while the message was in flight.
        val history = environment.history
        val session = environment.username
        // Each value comes from the history item when there is one, otherwise from the explicit
        // arguments.
        val historyItemId: String? = if (textMessage != null) textMessage.getText() else hid
        val messageText: String? = if (textMessage != null) textMessage.getTranscription() else text
        val emergencyId: String? = textMessage?.getEmergencyId() ?: uumid
        val sendTime: Long = if (textMessage != null) textMessage.getLastModified() else time
        environment.logText(historyItemId, "sending", retrying, false)

        // This is false only when both history and the item exist, and then this method reports
        // onSent right away. When true, it is passed on as noHistory so that onUserTextSent
        // reports instead, and the cannot-notify path reports nothing.
        var isUnhandledError = !(history != null && textMessage != null)

        // If the user cannot be notified, a first attempt logs the failure and sets recents status
        // 1 when there is no item. Any item is marked unread and queued on the user when history
        // exists, and retries flush history.
        if (user.canNotify()) {
            val message = environment.createUserTextMessage(
                user, messageText, historyItemId, sendTime, emergencyId, retrying)
            // The message runs on the runner returned by commandRunner.get(), and its completion
            // goes to onUserTextSent.
            message.start(
                environment.commandRunner.get()) {
                onUserTextSent(textMessage, history, session, user, historyItemId, message, retrying, sendTime, emergencyId, isUnhandledError, events)
            }
        } else {
            if (!retrying) {
                environment.logText(historyItemId, "failed to send (no locations)", false, true)
                if (textMessage == null) {
                    environment.recents.updateStatus(user, historyItemId, 1, environment.time.currentSeconds())
                }
            }
            if (textMessage != null) {
                textMessage.setRead(false)
                if (history != null) {
                    user.queueItem(textMessage)
                }
            }
            if (retrying) {
                environment.flushHistory()
            }
            // Falls through.
        }
        if (!isUnhandledError && events != null) {
            events.onSent()
        }
    }

    private fun onUserTextSent(item: HistoryItem?, history: History?, session: String?, user: User, messageId: String?,
        sendText: NetworkUserTextMessage, retrying: Boolean, time: Long, uuid: String?, noHistory: Boolean,
        events: TextMessageEvents?) {
        // The item is marked unread before the result is examined, whatever the outcome.
        if (item != null) {
            item.setRead(false)
        }

        // This stays true unless a success or a handled failure sets it false, so a changed
        // history or session leads to onFailed when noHistory is set.
        var result = true
        val currentHistory = environment.history
        // The result is applied only if history is the same instance and the username is unchanged
        // since the send started.
        if (history === currentHistory && session == environment.username) {
            if (item != null) {
                item.setRecording(user, item.getDuration())
            }
            val foundUser = environment.contactList.findContact(user)
            if (foundUser != null && foundUser.isValid()) {
                val recent = environment.recents.findRecentByHistoryId(foundUser, messageId)
                environment.pttBus.post(
                    MessageSentEvent(foundUser, 4096, sendText.isSuccessful()))
                run {
                    var resend = false
                    if (sendText.isSuccessful()) {
                        val now = environment.time.currentSeconds()
                        environment.logText(messageId, "sent", retrying, false)
                        // Recents in state 3 or 4 are left alone. Otherwise a connected user gets
                        // 2 and an offline user gets 3; for example, a success while the user is
                        // offline records 3.
                        if (recent != null && recent.state != 3 && recent.state != 4) {
                            environment.recents.updateStatus(foundUser, messageId, if (foundUser.isConnected()) 2 else 3, now)
                        }
                        // Here getSize is compared against the same 3 and 4 values before the
                        // history status is written.
                        if ((history != null) && (item != null) && (item.getSize() != 3) && (item.getSize() != 4)) {
                            history.tryUpdateStatus(item, if (foundUser.isConnected()) 2 else 3, now)
                        }
                        result = false
                        val firstAttempt = !sendText.isRetrying()
                        val delay = (environment.time.currentSeconds() - time).toInt()
                        // Whether this is the first attempt sets two of the analytics fields to 1
                        // or 0, and delay is the seconds elapsed since sendTime.
                        for (event in MessageAnalyticsEvent.messageDelivered(
                            user, 4096, uuid, -1, 1, if (firstAttempt) 1 else 0, if (firstAttempt) 1 else 0, delay)) {
                            environment.analytics.trackEvent(event)
                        }
                    } else {
                        resend = false
                        environment.logText(messageId, "failed to send", retrying, true)
                        val error = ImageUtils.emptyIfNull(sendText.getError())
                        // Only the exact error strings "authorise" and "inbox full" are treated
                        // specially; any other error follows the general retry path.
                        val authorise = error == "authorise"
                        val inboxFull = error == "inbox full"
                        if (inboxFull) {
                            foundUser.onInboxFull()
                        }
                        if (recent != null && recent.state != 3 && recent.state != 4) {
                            // A resend is requested only for a non-"authorise" error while
                            // connected and when recent.type is 0.
                            resend = !authorise && environment.isConnected && recent.type == 0
                            if (!authorise) {
                                if (!inboxFull) {
                                    environment.recents.updateRetryState(foundUser, messageId, environment.isConnected)
                                }
                            } else {
                                environment.recents.markHistoryItemRead(foundUser, messageId)
                            }
                        }
                        if (history != null && item != null && (item.getSize() != 3) && (item.getSize() != 4)) {
                            // An "authorise" failure re-adds the item to history. Other failures
                            // are marked retry-delayed unless the inbox is full, are queued on the
                            // user when connected and either the inbox is full or pending is
                            // allowed, and count as handled.
                            resend = resend or (!authorise && environment.isConnected && item.getReviewed() == 0)
                            if (authorise) {
                                history.addItem(item)
                            } else {
                                if (!inboxFull) {
                                    history.updateItemRetryDelayed(item, environment.isConnected, true)
                                }
                                if (environment.isConnected &&  (inboxFull || foundUser.isPendingAllowed())) {
                                    foundUser.queueItem(item)
                                }
                                result = false
                            }
                        }
                        if (authorise) {
                            // An "authorise" error hands the contact found by the user's name to
                            // handleRemovedContact.
                            environment.handleRemovedContact(environment.contactList.findUser(user.name))
                        }
                    }
                    // resend can only become true on the failure branch, so checkUser runs on
                    // every failed send.
                    if (resend || !sendText.isSuccessful()) {
                        environment.checkUser(user.name)
                    }
                }
            } else {
                // If the contact no longer resolves or is invalid, the send is recorded as status
                // 1 in recents and in history.
                environment.logText(messageId, "failed (contact not found)", retrying, true)
                val now = environment.time.currentSeconds()
                environment.recents.updateStatus(environment.recents.getContactById(user.id), messageId, 1, now)
                if (history != null && item != null) {
                    history.tryUpdateStatus(item, 1, now)
                }
            }
            if (retrying) {
                environment.flushHistory()
            }
            // Falls through.
        }
        // Only deliveries without a history item report here: an unhandled result gives onFailed
        // (plus recents status 1 when there is no item), and anything else gives onSent.
        if (noHistory) {
            if (result) {
                if (item == null) {
                    environment.recents.updateStatus(user, messageId, 1, environment.time.currentSeconds())
                }
                events?.onFailed(false)
            } else {
                events?.onSent()
            }
        }
    }
}
