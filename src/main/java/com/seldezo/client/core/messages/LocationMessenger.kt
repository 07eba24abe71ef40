/*
 * Sends a location to a contact or a channel. The public send methods capture the current username
 * and post the work through environment.postCommand. The companion's run methods then check that
 * the same user is still signed in before they write history and recents entries and start a
 * NetworkSendLocation command. When that command finishes, its callback updates history and
 * recents statuses, may post a MessageSentEvent, and ends in LocationEvents.onSuccess or
 * onFailure. All shared state lives in the MessageEnvironment; the messenger itself holds only the
 * environment and an AnalyticsController used for the location-sent events.
 */
package com.seldezo.client.core.messages

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.MessageSentEvent
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.NetworkSendLocation
import com.seldezo.messages.OutgoingMessage

class LocationMessenger(private val environment: MessageEnvironment, private val analytics: AnalyticsController) {

    /**
     * The username is read on the calling thread and compared again inside runSendLocation, so a
     * request posted before a user switch is dropped with onFailure instead of being written into
     * the new user's history.
     */
    fun sendLocation(contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, events: LocationEvents?, background: Boolean, emergencyIdAnalyticsValue: String?) {
        val session = this.environment.username
        this.environment.postCommand(Runnable { runSendLocation(session, this, events, contact, latitude, longitude, reverseGeocodedLocation, accuracy, background, emergencyIdAnalyticsValue) })
    }

    /**
     * Passes retrying as true, a time of 0 and a null hid, because with a history item
     * trySendLocation takes the id, time and reverse-geocoded text from the item. Events are null,
     * so nothing is reported back to a caller.
     */
    fun resendLocation(contact: BaseContact2, historyItem: LocationHistoryItem) {
        this.trySendLocation(contact, historyItem.latitude, historyItem.longitude, historyItem.reverseGeocodedLocation, historyItem.accuracy, historyItem, 0L, null, true, historyItem.uumid, null)
    }

    /**
     * When an item is given, its text, last-modified time and reverse-geocoded location override
     * hid, time and reverseGeocodedLocation. The uumid comes from the item only when it is a
     * LocationHistoryItem with a non-null uumid; otherwise the uumid parameter is used.
     */
    private fun trySendLocation(contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, locationHistoryItem: HistoryItem?, time: Long, hid: String?, retrying: Boolean, uumid: String?, events: LocationEvents?) {
        val history = this.environment.history
        val session = this.environment.username
        val id2 = if (locationHistoryItem != null) locationHistoryItem.getText() else hid
        val messageTime = if (locationHistoryItem != null) locationHistoryItem.getLastModified() else time
        val loc2 = if (locationHistoryItem != null) locationHistoryItem.getReverseGeocodedLocation() else reverseGeocodedLocation
        val messageUumid = (locationHistoryItem as? LocationHistoryItem)?.uumid ?: uumid
        this.environment.logLocation(id2, "sending", retrying, false)
        // Without a tracked history item the events are reported once the send completes
        val reportWhenSent = history == null || locationHistoryItem == null
        // If the contact does not support locations, no command starts. A first attempt without an
        // item marks the recents entry with status 1. Any item is cleared from sending and, when
        // history exists, queued on the contact.
        if (contact.isLocationSupported) {
            val cmd = this.environment.createSendLocation(contact, id2, latitude, longitude, loc2, accuracy, messageTime, null, messageUumid, retrying)
            // The callback receives the history and session captured here, so onLocationSent can
            // detect a user or history switch that happened while the command ran.
            cmd.start { onLocationSent(locationHistoryItem, history, this, session, contact, cmd, id2, retrying, messageTime, messageUumid, reportWhenSent, events) }
        } else {
            if (!retrying) {
                this.environment.logLocation(id2, "failed to send (no locations)", false, true)
                if (locationHistoryItem == null) {
                    this.environment.recents.updateStatus(contact, id2, 1, this.environment.time.currentSeconds())
                }
            }
            locationHistoryItem?.setSending(false)
            if (history != null && locationHistoryItem != null) {
                contact.queueItem(locationHistoryItem)
            }
            if (retrying) {
                this.environment.flushHistory()
            }
        }
        // With a tracked history item, success is reported right here, before any network result
        // and also in the unsupported branch; later failures show up only through the history
        // status.
        if (!reportWhenSent && events != null) {
            events.onSuccess()
        }
    }

    /**
     * Same deferred pattern as sendLocation: runSendChannelLocation rechecks the captured username
     * before doing anything.
     */
    fun sendChannelLocation(channel: Channel, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, events: LocationEvents?, background: Boolean, emergencyIdAnalyticsValue: String?) {
        val session = this.environment.username
        this.environment.postCommand(Runnable { runSendChannelLocation(session, this, events, channel, emergencyId, latitude, longitude, reverseGeocodedLocation, accuracy, background, emergencyIdAnalyticsValue) })
    }

    /**
     * MessageAnalyticsEvent.locationSent may yield several events, and each one is sent to
     * trackEvent in order.
     */
    private fun reportLocationAnalytics(contact: Contact, uumid: String?, background: Boolean, emergencyIdAnalyticsValue: String?) {
        for (e in MessageAnalyticsEvent.locationSent(contact, uumid, background, emergencyIdAnalyticsValue)) {
            this.analytics.trackEvent(e)
        }
    }

    companion object {

        /**
         * failed decides which LocationEvents callback runs, but only when reportWhenSent is true.
         * If the environment's history or username differs from the values captured at send time,
         * no status is touched and the send counts as failed.
         */
        private fun onLocationSent(item: HistoryItem?, history: History?, messenger: LocationMessenger, session: String, contact: Contact, cmd: NetworkSendLocation, id: String?, retry: Boolean, sendTime: Long, uumid: String?, reportWhenSent: Boolean, events: LocationEvents?) {
            var notifyFailure = false
            val failed: Boolean
            item?.setSending(false)
            if (history == messenger.environment.history && session == messenger.environment.username) {
                // The item is stamped with the command's server timestamp, whether or not the send
                // succeeded.
                item?.setRecording(contact, cmd.getTimestamp())
                // The contact is looked up again in the current contact list. The found entry
                // receives the event and the status updates, while analytics still uses the
                // original contact.
                val contact2 = messenger.environment.contactList.findContact(contact)
                if (contact2 != null && contact2.isValid) {
                    messenger.environment.pttBus.post(MessageSentEvent(contact2, 512, cmd.isSuccessful))
                    val recent = messenger.environment.recents.findRecentByHistoryId(contact2, id)
                    if (cmd.isSuccessful) {
                        val now = messenger.environment.time.currentSeconds()
                        messenger.environment.logLocation(id, "sent", retry, false)
                        // Entries already in state 3 or 4 are left alone. Otherwise the new status
                        // is 2 or 3, depending on canReceiveLocation with the current
                        // booleanSetting72 value.
                        if (recent != null && recent.state != 3 && recent.state != 4) {
                            messenger.environment.recents.updateStatus(contact2, id, if (contact2.canReceiveLocation(messenger.environment.config.booleanSetting72.value == true)) 2 else 3, now)
                        }
                        if (history != null && item != null && item.getStatus() != 3 && item.getStatus() != 4) {
                            history.tryUpdateStatus(item, if (contact2.canReceiveLocation(messenger.environment.config.booleanSetting72.value == true)) 2 else 3, now)
                        }
                        // sentLive is true when the command was not relayed, and it is passed as 1
                        // or 0 in two of the delivery arguments.
                        val sentLive = !cmd.isRelayed()
                        // This is the delay in seconds from message time to now. For example, a
                        // sendTime of 1000 and a current time of 1012 give 12.
                        val elapsed = (messenger.environment.time.currentSeconds() - sendTime).toInt()
                        for (event in MessageAnalyticsEvent.messageDelivered(contact, 512, uumid, -1, 1, if (sentLive) 1 else 0, if (sentLive) 1 else 0, elapsed)) {
                            messenger.environment.analytics.trackEvent(event)
                        }
                        failed = false
                    } else {
                        messenger.environment.logLocation(id, "failed to send", retry, true)
                        // A null error becomes an empty string, so neither the authorise nor the
                        // inbox full case matches.
                        val error = cmd.error ?: ""
                        val needsAuthorization = error == "authorise"
                        val inboxFull = error == "inbox full"
                        if (inboxFull) {
                            contact2.onInboxFull()
                        }
                        if (recent != null && recent.state != 3 && recent.state != 4) {
                            // A failure notice is wanted only when the error is not an
                            // authorization error, the app is connected, and the recent has type
                            // 0.
                            notifyFailure = !needsAuthorization && messenger.environment.isConnected && recent.type == 0
                            if (!needsAuthorization) {
                                if (!inboxFull) {
                                    // An inbox full error leaves the retry state unchanged, and an
                                    // authorization error marks the entry read instead.
                                    messenger.environment.recents.updateRetryState(contact2, id, messenger.environment.isConnected)
                                }
                            } else {
                                messenger.environment.recents.markHistoryItemRead(contact2, id)
                            }
                        }
                        if (history != null && item != null && item.getStatus() != 3 && item.getStatus() != 4) {
                            // OR keeps a notice already requested by the recents branch.
                            notifyFailure = notifyFailure or (!needsAuthorization && messenger.environment.isConnected && item.getType() == 0)
                            if (!needsAuthorization) {
                                if (!inboxFull) {
                                    history.updateItemRetryDelayed(item, messenger.environment.isConnected, true)
                                }
                                // Connected but undeliverable items are queued on the contact. In
                                // this branch, history and item are both non-null, so
                                // reportWhenSent is false and this failed value does not reach
                                // events.
                                if (messenger.environment.isConnected && (inboxFull || !contact2.isAvailable)) {
                                    contact2.queueItem(item)
                                }
                                failed = false
                            } else {
                                // An authorization error marks the recents entry read and adds
                                // the item back to history, as for texts.
                                history.addItem(item)
                                failed = true
                            }
                        } else {
                            failed = true
                        }
                        // An authorization error resolves the contact's name to a user and passes
                        // it to handleRemovedContact.
                        if (needsAuthorization) {
                            messenger.environment.handleRemovedContact(messenger.environment.contactList.findUser(contact.name))
                        }
                    }
                    // Any unsuccessful send leads to checkUser on the contact name.
                    if (notifyFailure || !cmd.isSuccessful) {
                        messenger.environment.checkUser(contact.name)
                    }
                } else {
                    // The contact has vanished from the list, so both the recents entry (found by
                    // contact id) and the item get status 1.
                    messenger.environment.logLocation(id, "failed (contact not found)", retry, true)
                    val now = messenger.environment.time.currentSeconds()
                    messenger.environment.recents.updateStatus(messenger.environment.recents.getContactById(contact.id), id, 1, now)
                    if (history != null && item != null) {
                        history.tryUpdateStatus(item, 1, now)
                    }
                    failed = true
                }
                // A retry flushes history after its statuses have changed, whatever the result.
                if (retry) {
                    messenger.environment.flushHistory()
                }
            } else {
                failed = true
            }
            // Without a history item, a failure also sets the recents entry for this id to status
            // 1 before onFailure runs.
            if (reportWhenSent) {
                if (failed) {
                    if (item == null) {
                        messenger.environment.recents.updateStatus(contact, id, 1, messenger.environment.time.currentSeconds())
                    }
                    if (events != null) {
                        events.onFailure()
                    }
                } else if (events != null) {
                    events.onSuccess()
                }
            }
        }

        /**
         * This runs on the posted command. A changed username reports onFailure with no side
         * effects.
         */
        private fun runSendLocation(session: String, messenger: LocationMessenger, events: LocationEvents?, contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, background: Boolean, emergencyIdAnalyticsValue: String?) {
            if (session == messenger.environment.username) {
                val history = messenger.environment.history
                val isOnline = messenger.environment.isConnected
                val now = messenger.environment.time.currentSeconds()
                val uuid = messenger.environment.crypto.keyId
                // Because of the safe call, the arguments, including uuid!!, are evaluated only
                // when history is non-null. Without history, item is null and id falls back to
                // keyId.
                val item = history?.addLocation(now, isOnline, contact, latitude, longitude, reverseGeocodedLocation, accuracy, null, uuid!!)
                val id: String? = if (item != null) item.getText() else messenger.environment.crypto.keyId
                // Analytics and plug-ins are told about the message before it is known whether it
                // can be sent.
                messenger.reportLocationAnalytics(contact, uuid, background, emergencyIdAnalyticsValue)
                messenger.environment.plugInMessages.onMessageSent(OutgoingMessage(contact, item))
                // Offline sends without a history item get no recents entry.
                if (item != null || isOnline) {
                    messenger.environment.recents.addLocation(contact, now, latitude, longitude, reverseGeocodedLocation, accuracy, null, id)
                }
                if (isOnline) {
                    // The item stays marked as sending until trySendLocation or its callback
                    // clears it. The return skips the failure tail below.
                    item?.setSending(true)
                    if (contact.isValid) {
                        if (contact.canReceiveLocation(messenger.environment.config.booleanSetting72.value == true)) {
                            messenger.trySendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, item, now, id, false, uuid, events)
                            return
                        }
                        // The contact is valid but cannot receive locations, so the recents entry
                        // and the item get status 1 and the caller gets onFailure.
                        item?.setSending(false)
                        messenger.environment.logLocation(id, "failed to send (no locations)", false, true)
                        messenger.environment.recents.updateStatus(contact, id, 1, now)
                        if (history != null && item != null) {
                            history.tryUpdateStatus(item, 1, now)
                        }
                        if (events != null) {
                            events.onFailure()
                        }
                        return
                    }
                    // An invalid contact only logs here and then falls through to the failure
                    // handling below the if.
                    messenger.environment.logger.logError("Can't send location (${contact.name} is not a valid user)")
                } else {
                    // Offline sends keep their recents entry in retry state, set with connected as
                    // false.
                    messenger.environment.logLocation(id, "can't send while not online", false, true)
                    if (messenger.environment.recents.findRecentByHistoryId(contact, id) != null) {
                        messenger.environment.recents.updateRetryState(contact, id, false)
                    }
                    // A history item is left for a delayed retry and counts as success. Without an
                    // item, control falls through to failure.
                    if (item != null) {
                        history?.updateItemRetryDelayed(item, false, false)
                        if (events != null) {
                            events.onSuccess()
                            return
                        }
                        return
                    }
                }
                if (item == null) {
                    messenger.environment.recents.updateStatus(contact, id, 1, messenger.environment.time.currentSeconds())
                }
                if (events != null) {
                    events.onFailure()
                }
            } else if (events != null) {
                events.onFailure()
            }
        }

        /**
         * channel is the looked-up contact2 and originalChannel is the caller's channel. Success
         * stamps the item, sets history status 3 with the command's level, and sets the recents
         * entry on originalChannel to status 3.
         */
        private fun onChannelLocationSent(cmd: NetworkSendLocation, messenger: LocationMessenger, channel: Channel, history: History?, item: HistoryItem?, time: Long, id: String?, events: LocationEvents?, originalChannel: Channel) {
            if (cmd.isSuccessful) {
                if (history != null && item != null) {
                    item.setRecording(channel, cmd.getTimestamp())
                    history.tryUpdateStatusWithRecipients(item, 3, time, cmd.getLevel())
                }
                messenger.environment.recents.updateStatus(originalChannel, id, 3, time)
                if (events != null) {
                    events.onSuccess()
                    return
                }
                return
            }
            // The MessageSentEvent is posted only on failure. The item then gets status 1 and the
            // recents entry is marked read, with no retry.
            messenger.environment.pttBus.post(MessageSentEvent(channel, 512, cmd.isSuccessful))
            messenger.environment.logLocation(null, "failed to send", false, true)
            if (history != null && item != null) {
                history.tryUpdateStatus(item, 1, time)
            }
            messenger.environment.recents.markHistoryItemRead(channel, id)
            if (events != null) {
                events.onFailure()
            }
        }

        /**
         * The channel is sent to only if it is in the contact list as a Channel and can receive
         * locations, or if booleanSetting72 is true and an emergencyId is present.
         */
        private fun runSendChannelLocation(session: String, messenger: LocationMessenger, events: LocationEvents?, channel: Channel, emergencyId: String?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, background: Boolean, emergencyIdAnalyticsValue: String?) {
            if (session == messenger.environment.username) {
                val contact2 = messenger.environment.contactList.findContact(channel) as? Channel
                if (contact2 == null) {
                    if (events != null) {
                        events.onFailure()
                    }
                } else if (contact2.canReceiveLocation(messenger.environment.config.booleanSetting72.value == true) || messenger.environment.config.booleanSetting72.value == true && !emergencyId.isNullOrEmpty()) {
                    val now = messenger.environment.time.currentSeconds()
                    val history = messenger.environment.history
                    val uuid = messenger.environment.crypto.keyId
                    // The history item is always created with the online flag false, and any
                    // uuid!! is evaluated only when history exists, as in runSendLocation.
                    val item = history?.addLocation(now, false, channel, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, uuid!!)
                    val id2: String? = if (item != null) item.getText() else messenger.environment.crypto.keyId
                    messenger.reportLocationAnalytics(channel, uuid, background, emergencyIdAnalyticsValue)
                    messenger.environment.plugInMessages.onMessageSent(OutgoingMessage(contact2, item))
                    messenger.environment.recents.addLocation(channel, now, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, id2)
                    // Channels are sent to only while connected and when the looked-up channel has
                    // status 2. Unlike contacts, a channel is not queued for retry.
                    if (messenger.environment.isConnected && contact2.status == 2) {
                        // The command targets the caller's channel, while the callback gets
                        // contact2 for stamping the item and the event.
                        val cmd = messenger.environment.createSendLocation(channel, id2, latitude, longitude, reverseGeocodedLocation, accuracy, now, emergencyId, uuid, false)
                        cmd.start { onChannelLocationSent(cmd, messenger, contact2, history, item, now, id2, events, channel) }
                    } else {
                        // Unsent channel locations fail at once: the item gets status 1, the
                        // recents entry is marked read, and onFailure is called.
                        messenger.environment.logLocation(null, "can't send while not online", false, true)
                        if (history != null && item != null) {
                            history.tryUpdateStatus(item, 1, now)
                        }
                        messenger.environment.recents.markHistoryItemRead(contact2, id2)
                        if (events != null) {
                            events.onFailure()
                        }
                    }
                } else if (events != null) {
                    events.onFailure()
                }
            } else if (events != null) {
                events.onFailure()
            }
        }
    }
}
