/*
 * Sends one-to-one call alerts and channel alerts, recording each as an outgoing history item and
 * reporting it to analytics and plug-in listeners. sendCallAlert builds the item and a recent
 * entry, then hands off to deliverCallAlert when connected and the user is valid; otherwise it
 * leaves the item for retry and notifies the caller itself. resendCallAlert runs the same delivery
 * with retrying set, which changes logging and flushes history after completion. sendChannelAlert
 * archives and records recents only inside the completion callback, once the server alert succeeds
 * with recipients. Delivery callbacks check that the history and username captured at send time
 * are unchanged before touching any state.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.MessageSentEvent
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.core.ServiceLocator
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.OutgoingMessage
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.platform.ImageUtils
import com.seldezo.util.Runner
import com.seldezo.util.ServerClock
import com.seldezo.utils.StringHelper

class CallAlertSender(
    private val environment: MessageEnvironment
) {
    fun sendCallAlert(
        user: User,
        message: String?,
        events: CallAlertEvents?,
        saveRecent: Boolean,
        source: ActivationSource?,
        background: Boolean
    ) {
        // A user that is not in the contact list, or whose contact is not a User, ends the call
        // here without any events callback.
        val contact = this.environment.contactList.findContact(user)
        val target = contact as? User ?: return
        val now = ServerClock.getLocalTime()
        val outgoingText = StringHelper.flattenText(message, true)
        // The crypto key id becomes the item's uumid and is also passed to the analytics events
        // and the delivery step.
        val uuid = this.environment.crypto.keyId
        // The sixth argument is the level: 0 for direct alerts, whereas the channel path passes
        // the caller's level.
        val newItem = ContactHistoryItem2(
            false,
            target.getIdentity(),
            false,
            outgoingText,
            now,
            0,
            null
        )
        // A direct alert always counts one recipient; channel alerts set the real count only after
        // the server replies.
        newItem.setRecipients(1)
        newItem.setUumid(uuid)
        val history = this.environment.history
        val recents = this.environment.recents
        // The history id is read once here and is the key used for the recent entry, retry
        // bookkeeping and delivery logging.
        val hid = newItem.getId()
        for (event in MessageAnalyticsEvent.alertSent(
            target,
            message,
            uuid,
            source,
            background,
            null
        )) {
            ServiceLocator.analytics.trackEvent(event)
        }
        // Plug-ins hear about the send before any network attempt, so they see it even when it
        // later fails.
        this.environment.plugInMessages.onMessageSent(OutgoingMessage(target, newItem))
        // Offline with no history, no recent entry is added; in every other case saveRecent alone
        // decides.
        if (saveRecent && (history != null || this.environment.isConnected)) {
            recents.addTextMessageWithLevel(
                target,
                now,
                outgoingText,
                hid,
                0,
                1
            )
        }
        if (this.environment.isConnected) {
            if (history != null) {
                // The sending flag is only set when a history exists to hold the item.
                newItem.setSending(true)
            }
            // Valid target: archive the item, mark it not exposed, then deliver with retrying
            // false and return, leaving all caller notification to deliverCallAlert.
            if (target.isValid()) {
                history?.archiveItem(newItem)
                history?.setItemExposed(newItem, false)
                this.deliverCallAlert(
                    target,
                    newItem,
                    outgoingText,
                    events,
                    now,
                    hid,
                    uuid,
                    false
                )
                return
            }
            // A connected but invalid target is still archived, then falls through to the failure
            // path below.
            this.environment.logger
                .logError(
                    "Can't send call alert ($target is not a valid user)"
                )
            history?.archiveItem(newItem)
        } else {
            // Offline: the item is archived and its recent entry, if one was added above, is put
            // into the retry state with false.
            history?.archiveItem(newItem)
            this.environment.logAlert(hid, "can't send while not online", false, true)
            if (recents.findRecentByHistoryId(target, hid) != null) {
                recents.updateRetryState(target, hid, false)
            }
            // With a history the item is marked for a delayed retry and the caller is told it was
            // sent to one recipient; without one, control falls through to the failure path.
            if (history != null) {
                history.updateItemRetryDelayed(newItem, false, false)
                events?.onSent(1)
                return
            }
        }
        // Reached only for an invalid target while connected, or offline without a history; when
        // there is no history the recent entry is the only record, so it is set to status 1.
        if (history == null && saveRecent) {
            recents.updateStatus(target, hid, 1, ServerClock.getLocalTime())
        }
        events?.onFailed(false)
    }

    /**
     * Unlike direct alerts, every early exit here reports onFailed(false), and the history item is
     * only archived when the server alert succeeds.
     */
    fun sendChannelAlert(
        channel: Channel,
        message: String?,
        level: Int,
        emergencyId: String?,
        events: CallAlertEvents?,
        source: ActivationSource?,
        background: Boolean
    ) {
        val contact = this.environment.contactList.findContact(channel)
        val channelContact = contact as? ChannelContact2
        if (channelContact == null) {
            events?.onFailed(false)
            return
        }
        // The alert is refused only when the outgoing restriction applies, the channel cannot use
        // the restricted feature and the emergency id is empty; a non-empty emergency id lets it
        // through.
        if (this.environment.checkOutgoingRestriction(false) && !channelContact.canUseRestrictedFeature() && ImageUtils.isEmpty(emergencyId)) {
            events?.onFailed(false)
            return
        }
        val now = ServerClock.getLocalTime()
        val text = StringHelper.flattenText(message, true)
        val uuid = this.environment.crypto.keyId
        val historyItem = ContactHistoryItem2(
            false,
            channelContact.getIdentity(),
            true,
            text,
            now,
            level,
            null
        )
        historyItem.setUumid(uuid)
        // Plug-ins are told before the alert starts, although archiving waits for the result.
        this.environment.plugInMessages.onMessageSent(OutgoingMessage(channelContact, historyItem))
        for (event in MessageAnalyticsEvent.alertSent(
            channelContact,
            message,
            uuid,
            source,
            background,
            this.environment.getEmergencyCode(channel)
        )) {
            ServiceLocator.analytics.trackEvent(event)
        }

        // The key id must be non-null here; the !! throws otherwise.
        val alert = this.environment.createChannelAlert(
            channelContact,
            text,
            level,
            emergencyId,
            uuid!!
        )
        // If createChannelAlert returns null, nothing starts and events is never called.
        alert?.start(
            Runnable {
                val status = alert.isSuccessful()
                if (!status) {
                    // An error text exactly equal to "no recipient" is reported with true; any
                    // other error gives false.
                    events?.onFailed(
                        ImageUtils.emptyIfNull(alert.getError()) == "no recipient"
                    )
                } else {
                    val recipients = alert.getRecipientCount()
                    // Zero recipients is a failure unless the channel allows empty alerts; for
                    // example, 0 recipients with allowsEmptyAlerts false gives onFailed(true),
                    // while 3 recipients archive the item and call onSent(3).
                    if (recipients <= 0 && !channel.allowsEmptyAlerts()) {
                        events?.onFailed(true)
                    } else {
                        // Recipients and recording timestamp are set before archiving so the
                        // stored item carries them, and the recent entry uses the id read after
                        // archiving.
                        historyItem.setRecipients(recipients)
                        historyItem.setRecording(channelContact, alert.timestamp)
                        this.environment.history?.archiveItem(historyItem)
                        val hid = historyItem.getId()
                        this.environment.recents.addTextMessageWithLevel(
                            channelContact,
                            now,
                            text,
                            hid,
                            level,
                            recipients
                        )
                        events?.onSent(recipients)
                    }
                }
            }
        )
    }

    /**
     * Values come from the history item when one is given and from the loose arguments otherwise,
     * so a retry without an item still has an id, text, uumid and time.
     */
    private fun deliverCallAlert(
        user: User,
        alert: ContactHistoryItem2?,
        text: String?,
        events: CallAlertEvents?,
        time: Long,
        hid: String?,
        uumid: String?,
        retrying: Boolean
    ) {
        val history = this.environment.history
        // History and username are captured now; in the callback, if either has changed the result
        // is ignored and counted as failed.
        val currentSession = this.environment.username
        val id = if (alert != null) alert.getId() else hid
        val messageText = if (alert != null) alert.getExtra() else text
        val messageUumid = alert?.getUumid() ?: uumid
        val ts = if (alert != null) alert.getLastModified() else time
        this.environment.logAlert(id, "sending", retrying, false)
        // When the item is stored in the history, the caller is notified right away instead of on completion
        val manual = history == null || alert == null
        // Users that cannot be notified skip the network call and go to the queueing branch below.
        if (user.canNotify()) {
            val callAlert = this.environment.createCallAlert(
                user as Contact,
                messageText,
                id,
                ts,
                messageUumid,
                retrying
            )
            // A null call alert runs no callback: a manual caller is never notified, while a
            // non-manual caller still gets onSent(1) at the end.
            if (callAlert != null) {
                callAlert.start(
                    this.environment.commandRunner.get() as Runner,
                    Runnable {
                        var failed: Boolean
                        // The sending flag is cleared first, whatever the outcome or session
                        // state.
                        alert?.setSending(false)
                        if (history === this.environment.history && currentSession == this.environment.username) {
                            alert?.setRecording(user, callAlert.timestamp)
                            val contact = this.environment.contactList.findContact(user)
                            // The contact is looked up again at completion; if it is now missing
                            // or invalid, the alert is set to status 1 in recents and history
                            // instead.
                            if (contact != null && contact.isValid()) {
                                this.environment.pttBus.post(MessageSentEvent(contact, 2, callAlert.isSuccessful()))
                                val oldItem = this.environment.recents.findRecentByHistoryId(contact, id)
                                var retry: Boolean
                                if (callAlert.isSuccessful()) {
                                    val now = ServerClock.getLocalTime()
                                    this.environment.logAlert(
                                        id,
                                        "sent",
                                        retrying,
                                        false
                                    )
                                    // Recent entries and history items already in state 3 or 4 are
                                    // left alone; otherwise the new state is 2 if the contact is
                                    // connected, else 3.
                                    if (oldItem != null && oldItem.state != 3 && oldItem.state != 4) {
                                        val state = if (contact.isConnected()) 2 else 3
                                        this.environment.recents.updateStatus(
                                            contact,
                                            id,
                                            state,
                                            now
                                        )
                                    }
                                    if (history != null && alert != null && alert.getStatus() != 3 && alert.getStatus() != 4) {
                                        val state = if (contact.isConnected()) 2 else 3
                                        history.tryUpdateStatus(
                                            alert,
                                            state,
                                            now
                                        )
                                    }
                                    // notLive is 1 for an alert that was not relayed and 0
                                    // otherwise, and fills both of those analytics arguments.
                                    val notLive = if (!callAlert.isRelayed()) 1 else 0
                                    // Elapsed time is the current time minus the send time,
                                    // truncated to Int.
                                    val elapsed = (this.environment.time.currentSeconds() - ts).toInt()
                                    for (event in MessageAnalyticsEvent.messageDelivered(
                                        user,
                                        2,
                                        messageUumid,
                                        -1,
                                        1,
                                        notLive,
                                        notLive,
                                        elapsed
                                    )) {
                                        this.environment.analytics.trackEvent(event)
                                    }
                                    failed = false
                                    retry = false
                                } else {
                                    this.environment.logAlert(
                                        id,
                                        "failed to send",
                                        retrying,
                                        true
                                    )
                                    // The failure reason is matched exactly against "authorise"
                                    // and "inbox full"; any other text is treated as a generic
                                    // failure.
                                    val reason = ImageUtils.emptyIfNull(callAlert.getError())
                                    val noAuth = reason == "authorise"
                                    val inboxFull = reason == "inbox full"
                                    if (inboxFull) {
                                        contact.onInboxFull()
                                    }
                                    if (oldItem != null && oldItem.state != 3 && oldItem.state != 4) {
                                        // The recents side asks for a retry only when the reason
                                        // is not authorise, the client is connected and the
                                        // recent's type is 0; for example, an inbox-full failure
                                        // while connected with type 0 gives retry true.
                                        retry = !noAuth && this.environment.isConnected && oldItem.type == 0
                                        // Authorise failures mark the recent as read instead of
                                        // retrying, and inbox-full failures leave its retry state
                                        // unchanged.
                                        if (!noAuth) {
                                            if (!inboxFull) {
                                                this.environment.recents.updateRetryState(
                                                    contact,
                                                    id,
                                                    this.environment.isConnected
                                                )
                                            }
                                        } else {
                                            this.environment.recents.markHistoryItemRead(
                                                contact,
                                                id
                                            )
                                        }
                                    } else {
                                        retry = false
                                    }
                                    if (history != null && alert != null) {
                                        val state = alert.getStatus()
                                        if (state != 3 && state != 4) {
                                            // The history side can only add to the retry flag from
                                            // the recents side, never clear it.
                                            retry = retry or (!noAuth && this.environment.isConnected && alert.getType() == 0)
                                            if (!noAuth) {
                                                if (!inboxFull) {
                                                    // Here history and alert are both non-null, so
                                                    // manual is false and the failed value set below
                                                    // never reaches events.
                                                    history.updateItemRetryDelayed(
                                                        alert,
                                                        this.environment.isConnected,
                                                        true
                                                    )
                                                }
                                                // While connected, the item is queued on the contact
                                                // when its inbox was full or pending items are
                                                // allowed.
                                                if (this.environment.isConnected && (inboxFull || contact.isPendingAllowed())) {
                                                    contact.queueItem(alert)
                                                }
                                                failed = false
                                            } else {
                                                // An authorise failure puts the item back into
                                                // history and is counted as failed.
                                                history.addItem(alert)
                                                failed = true
                                            }
                                        } else {
                                            failed = true
                                        }
                                    } else {
                                        failed = true
                                    }
                                    // An authorise failure also hands the user, looked up again by
                                    // name, to removed-contact handling.
                                    if (noAuth) {
                                        this.environment.handleRemovedContact(
                                            this.environment.contactList.findUser(user.name)
                                        )
                                    }
                                }
                                // Any failure, or a pending retry, triggers a check of the user by
                                // name.
                                if (retry || !callAlert.isSuccessful()) {
                                    this.environment.checkUser(user.name)
                                }
                            } else {
                                this.environment.logAlert(
                                    id,
                                    "failed (contact not found)",
                                    retrying,
                                    true
                                )
                                val now = ServerClock.getLocalTime()
                                this.environment.recents.updateStatus(
                                    this.environment.recents.getContactById(user.getId()),
                                    id,
                                    1,
                                    now
                                )
                                if (history != null && alert != null) {
                                    history.tryUpdateStatus(
                                        alert,
                                        1,
                                        now
                                    )
                                }
                                failed = true
                            }
                            // Retries flush history once this callback has applied its updates.
                            if (retrying) {
                                this.environment.flushHistory()
                            }
                        } else {
                            failed = true
                        }
                        // Only manual callers are notified here; without a history item the recent
                        // entry is set to status 1 so the failure is still recorded.
                        if (manual) {
                            if (failed) {
                                if (alert == null) {
                                    this.environment.recents.updateStatus(
                                        user,
                                        id,
                                        1,
                                        ServerClock.getLocalTime()
                                    )
                                }
                                events?.onFailed(false)
                            } else {
                                events?.onSent(1)
                            }
                        }
                    }
                )
            }
        } else {
            // No-notify branch: only first attempts log and mark the recent as status 1, while
            // retries stay silent and just flush history.
            if (!retrying) {
                this.environment.logAlert(
                    id,
                    "failed to send (no locations)",
                    false,
                    true
                )
                if (alert == null) {
                    this.environment.recents.updateStatus(
                        user,
                        id,
                        1,
                        ServerClock.getLocalTime()
                    )
                }
            }
            alert?.setSending(false)
            if (history != null && alert != null) {
                // With a history and an item, the item is queued on the user for a later send.
                user.queueItem(alert)
            }
            if (retrying) {
                this.environment.flushHistory()
            }
        }
        if (!manual && events != null) {
            events.onSent(1)
        }
    }

    /**
     * Redelivers a stored alert with retrying true, so logging marks it as a retry and history is
     * flushed after the result.
     */
    fun resendCallAlert(
        user: UserContact,
        alert: ContactHistoryItem2?,
        text: String?,
        events: CallAlertEvents?,
        time: Long,
        hid: String?,
        uumid: String?
    ) {
        this.deliverCallAlert(
            user,
            alert,
            text,
            events,
            time,
            hid,
            uumid,
            true
        )
    }
}
