/*
 * Connects the message layer to the rest of the client: it implements both MessageEnvironment and
 * SessionEnvironment by reading settings from Config, session state from SessionEnvironment, and
 * most services through Dagger Lazy providers fetched on each use. Operations that send alerts,
 * SOS, texts or session labels, or that handle send errors, capture the current username and post
 * a Runnable to the command runner. There a companion helper compares that captured name with the
 * username again and drops the work if they differ. Incoming messages and transcriptions are
 * matched to a contact by resolveChannel or resolveUser, which set a BooleanHolder only when the
 * sender checks pass. Factory methods build the network request objects, and the two restriction
 * lists are shared state guarded by locking on each list.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.ChannelBusyReason
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.client.accounts.AccountDisplayText
import com.seldezo.client.contacts.AdhocContact
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.CallAlertRequest
import com.seldezo.client.core.ChannelAlert
import com.seldezo.client.core.ChannelTextRequest
import com.seldezo.client.core.UserInfoRequest
import com.seldezo.client.core.EmergenciesRequest
import com.seldezo.client.core.EmergencyConnection
import com.seldezo.client.core.GetPinnedMessagesRequest
import com.seldezo.client.core.ImageSendCommand
import com.seldezo.client.core.ImageUploadCommand
import com.seldezo.client.core.LocationSendRequest
import com.seldezo.client.core.PinMessageRequest
import com.seldezo.client.core.PttEventSender
import com.seldezo.client.core.ReceiptRequest
import com.seldezo.client.core.SendTextMessageRequest
import com.seldezo.client.core.SubscribeTask
import com.seldezo.client.core.TtsRequest
import com.seldezo.client.core.UnpinMessageTask
import com.seldezo.client.core.AddContactRequest
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.client.core.events.ChannelEvent
import com.seldezo.client.core.events.ChannelPasswordEvent
import com.seldezo.client.core.events.ContactListEvent2
import com.seldezo.client.core.events.ContactMessageEvent
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.client.profiles.ChannelSettingsProfile
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CommandRunner
import com.seldezo.core.AppSection
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusController
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.Permissions
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.MainTab
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.events.TextNoticeType
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.AudioMessagesEnabledEvents
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageTracker
import com.seldezo.messages.NetworkCallAlert
import com.seldezo.messages.NetworkChannelAlert
import com.seldezo.messages.NetworkChannelTextMessage
import com.seldezo.messages.NetworkGetEmergencies
import com.seldezo.messages.NetworkPictureSend
import com.seldezo.messages.NetworkPictureUpload
import com.seldezo.messages.NetworkPinMessageGet
import com.seldezo.messages.NetworkSendLocation
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.messages.restrictions.RestrictionStatus
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.ProtocolParser
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.buttons.VoxPttButton
import com.seldezo.platform.ImageUtils
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.recents.Recents
import com.seldezo.transcriptions.Transcription
import com.seldezo.ui.SoundRegistry
import com.seldezo.ui.SendImageParams
import com.seldezo.util.BooleanHolder
import com.seldezo.util.Runner
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import com.seldezo.utils.StringHelper
import dagger.Lazy
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

/**
 * The constructor takes most collaborators as dagger.Lazy, so none of them is built until the
 * first get(). The getters below call get() on every access instead of storing the result; Lazy
 * returns the same instance each time.
 */
class ClientMessageEnvironment @Inject constructor(
    config: Config,
    crypto: Crypto,
    time: Time,
    override val accounts: Accounts,
    private val sessionEnvironment: SessionEnvironment,
    private val messageManagerProvider: Lazy<MessageManager>,
    private val uiManagerProvider: Lazy<UiManager>,
    private val pttBusProvider: Lazy<PttBus>,
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val pluginRegistryProvider: Lazy<PluginRegistry>,
    private val permissionsProvider: Lazy<Permissions>,
    private val appClosedAnalyticsProvider: Lazy<AppClosedAnalytics>,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val recentsProvider: Lazy<Recents>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val onlineStatus: OnlineStatusUseCase,
    private val onlineStateManagerProvider: Lazy<OnlineStatusController>,
    private val callAlertFilterProvider: Lazy<CallAlertFilter>,
    private val foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>,
    private val pttButtonsProvider: Lazy<PttButtons>,
    private val alerterProvider: Lazy<Alerter>,
    private val analyticsProvider: Lazy<AnalyticsController>,
    private val channelAutoDisconnectProvider: Lazy<ChannelAutoDisconnect>,
    private val emergencyProvider: Lazy<Emergency>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val pttAnalytics: PttErrorAnalytics,
    private val languageManager: LanguageManager
) : MessageEnvironment, SessionEnvironment {

    // Written only by setMessageKey and read through messageKey. createCallAlert,
    // createUserTextMessage and createSendLocation pass it only while isConnected;
    // createPictureSend passes it whatever the connection state.
    private var aesKey: AesKey? = null
    // Holds the session label, with an empty string stored as null. It is changed only inside
    // updateLastSession, which runs on the command runner, and sessionLabel reads it.
    private var lastSession: String? = null
    // Every read and write locks on this list itself. This class only appends to it, through
    // addOutgoingRestriction.
    private val outgoingRestrictions = mutableListOf<OutgoingMessageRestriction>()
    // Locked the same way as outgoingRestrictions. Both isIncomingBlocked and
    // checkIncomingRestriction run their checks while holding this lock.
    private val incomingRestrictions = mutableListOf<IncomingMessageRestriction>()

    companion object {
        // Passed as the message text of every SOS alert that sendSosIfSession sends, for users and
        // channels alike.
        private const val SOS_LABEL = "SOS"
        // Returned by getEmergencyCode when more than one emergency could apply and no single id
        // can be chosen.
        private const val MULTIPLE_EMERGENCY_CODE = "multiple_emergency"

        // Runs on the command runner after setLastSession. Null and empty values count as equal,
        // so a change from null to "" does nothing more. A change from "a" to "b" stores "b" and,
        // only while encryption is allowed, posts event 114 and clears all messages in the message
        // manager.
        private fun updateLastSession(k: ClientMessageEnvironment, value: String?) {
            val previous = k.lastSession ?: ""
            k.lastSession = ImageUtils.nullIfEmpty(value)
            // The old value is compared with the raw new value, each with null read as empty.
            // isEncryptionAllowed needs both a connection and booleanSetting120, so while
            // disconnected only the stored label changes.
            if (previous != (value ?: "") && k.isEncryptionAllowed) {
                PttEventSender.postEvent(114, k.pttBus)
                k.messageManagerProvider.get().clearAll()
            }
        }

        // ReceiptRequest calls this with its four result values. given0 becomes z2, the success
        // flag, and given2 becomes item; these two, together with the values captured in
        // notifyContact, are passed on to applyNotifyResult.
        private fun notifyLocationResult(
            history: History?,
            k1: ClientMessageEnvironment,
            session: String,
            ref: Contact,
            type: Int,
            statusId: String,
            retrying: Boolean,
            s1: String,
            z2: Boolean,
            contact: Contact,
            item: HistoryItem?,
            s2: String?
        ) {
            // The callback may run on a network thread. If history or username has changed since
            // notifyContact captured them, the result belongs to an earlier session and is
            // ignored.
            if (history != k1.history || session != k1.username) {
                return
            }
            // Moves the work onto the command runner, where recents and history are updated.
            // applyNotifyResult repeats this check because the session can change while the
            // Runnable waits in the queue.
            k1.postCommand(Runnable {
                applyNotifyResult(history, k1, session, ref, z2, type, statusId, retrying, s1, item)
            })
        }

        // Records the outcome of one receipt request. There are three outcomes: contact missing
        // (status 1), notified (status 3), or failed with a retry state set. Each outcome also
        // writes to the history item when both the item and the history exist.
        private fun applyNotifyResult(
            history: History?,
            k: ClientMessageEnvironment,
            session: String,
            ref: Contact,
            z1: Boolean,
            type: Int,
            statusId: String,
            z2: Boolean,
            s1: String,
            item: HistoryItem?
        ) {
            if (history != k.history || session != k.username) {
                return
            }
            // Looks the contact up again in the current contact list, so later updates act on the
            // list's own instance. If it is gone or invalid, the receipt counts as failed whatever
            // the request returned.
            val local = k.contactList.findContact(ref)
            if (local == null || !local.isValid()) {
                k.logStatus(type, statusId, "failed (contact not found)", z2, true)
                val c1 = k.time.currentSeconds()
                // Status 1 with the current time, the same code notifyContact writes when the id
                // or text is missing. The update is keyed on ref because no local contact was
                // found.
                k.recents.updateStatus(ref, s1, 1, c1)
                if (item != null && history != null) {
                    history.tryUpdateStatus(item, 1, c1)
                }
                return
            }
            // z1 is the success flag from the request, given0 in notifyLocationResult. On success
            // both recents and history get status 3 with the current time.
            if (z1) {
                k.logStatus(type, statusId, "notified", z2, false)
                val c1 = k.time.currentSeconds()
                k.recents.updateStatus(local, s1, 3, c1)
                if (item != null && history != null) {
                    history.tryUpdateStatus(item, 3, c1)
                }
                return
            }
            // A failed notification only counts as retryable while the user is signed in. The item
            // is queued on the contact for a later attempt only when it is retryable, the contact
            // is selectable, and both history and item exist.
            k.logStatus(type, statusId, "failed to notify", z2, true)
            val retry = k.signInManagerProvider.get().isSignedIn()
            k.recents.updateRetryState(local, s1, retry)
            if (history != null && item != null) {
                history.updateItemRetry(item, retry)
                if (retry && local.isSelectable) {
                    local.queueItem(item)
                }
            }
        }

        // Runs when a ReceiptRequest completes. For retried receipts only, it refreshes history,
        // and only if history and username are still the ones captured when the request started.
        private fun finishNotifyRetry(
            history: History?,
            k: ClientMessageEnvironment,
            session: String,
            z1: Boolean
        ) {
            if (history != k.history || session != k.username || !z1) {
                return
            }
            k.flushHistory()
        }

        // Runs on the command runner. If the user signed out or switched accounts after
        // sendUserAlert was called, the caller gets onFailed(false) and no alert is sent.
        private fun sendUserAlertIfSession(
            session: String,
            k: ClientMessageEnvironment,
            events: CallAlertEvents?,
            user: User,
            s1: String?,
            z1: Boolean
        ) {
            if (session != k.username) {
                events?.onFailed(false)
                return
            }
            k.sendUserAlert(user, s1, events, null, z1)
        }

        // Unlike the other session checks, this one also needs isActive and gives no callback when
        // it fails. Only channels whose type is 1 or 3 get an alert, always at level 3 with the
        // given emergency id. Other channel types are skipped without any log.
        private fun sendEmergencyAlertIfSession(
            session: String,
            k: ClientMessageEnvironment,
            channel: Channel,
            s1: String?,
            s2: String?,
            source: ActivationSource?
        ) {
            if (session != k.username || !k.isActive) {
                return
            }
            val g1 = channel.type
            if (g1 == 1 || g1 == 3) {
                k.sendChannelAlertWithEmergency(channel, s1, 3, s2, null, source)
            }
        }

        // Forwards the caller's level and events to sendChannelAlertWithEmergency with no
        // emergency id. A session mismatch reports onFailed(false) through the events.
        private fun sendChannelAlertIfSession(
            session: String,
            k: ClientMessageEnvironment,
            events: CallAlertEvents?,
            channel: Channel,
            s1: String?,
            i2: Int,
            source: ActivationSource?
        ) {
            if (session != k.username) {
                events?.onFailed(false)
                return
            }
            k.sendChannelAlertWithEmergency(channel, s1, i2, null, events, source)
        }

        // Every path that does not hand the SOS to a sender calls alerter.playErrorAlert. When it is
        // handed off, the SOS events classes make that call on completion.
        private fun sendSosIfSession(
            session: String,
            k: ClientMessageEnvironment,
            contact: Contact,
            source: ActivationSource
        ) {
            // A session mismatch or an inactive session gets an immediate error alert, because no
            // events object will be called for this SOS.
            if (session != k.username || !k.isActive) {
                k.alerter.playErrorAlert(null)
                return
            }
            // handled is true only when a sender now owns the SOS. Echo users, channels that fail
            // the test below, and contacts of any other type leave it false.
            val handled = when (contact) {
                is User -> {
                    if (!contact.isEcho()) {
                        // saveRecent is true for a user SOS, and UserSosCallAlertEvents turns the
                        // send result into a vibration or an error sound.
                        k.sendUserAlert(contact, SOS_LABEL, UserSosCallAlertEvents(k), source, true)
                        true
                    } else {
                        false
                    }
                }
                is Channel -> {
                    val g1 = contact.type
                    // && binds tighter than ||, so there are three alternatives: connected and the
                    // channel supports emergency; disconnected and type 4; or type 1 with SOS
                    // support. For example, a disconnected type-1 channel without SOS support
                    // fails all three and gets the error alert.
                    if (k.isConnected && contact.supportsEmergency() ||
                        (!k.isConnected && g1 == 4) ||
                        (g1 == 1 && contact.supportsSos())) {
                        // A channel SOS goes out at level 1 with no emergency id.
                        // ChannelSosCallAlertEvents reports the result, and
                        // sendChannelAlertWithEmergency also refreshes the channel's last-used
                        // time.
                        k.sendChannelAlertWithEmergency(contact, SOS_LABEL, 1, null, ChannelSosCallAlertEvents(k), source)
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
            if (!handled) {
                k.alerter.playErrorAlert(null)
            }
        }

        // Runs on the command runner after sendText has applied the setting, empty-message and
        // restriction checks. A new TextMessageSender is made each time. The last argument is true
        // when the app is not in the foreground.
        private fun sendTextIfSession(
            session: String,
            k: ClientMessageEnvironment,
            events: TextMessageEvents?,
            contact: Contact,
            s1: String
        ) {
            if (session != k.username) {
                events?.onFailed(false)
                return
            }
            val s2 = TextMessageSender(k)
            val h1 = k.foregroundActivityTrackerProvider.get().isForeground
            when (contact) {
                is User -> s2.sendUserText(contact, s1, events, !h1)
                is Channel -> {
                    s2.sendChannelText(contact, s1, events, !h1)
                    // A channel text counts as use of the channel: its last-used time is stamped
                    // and auto-disconnect is scheduled again, as for channel alerts and locations.
                    contact.setLastUsed(k.time.currentMillis())
                    k.channelAutoDisconnectProvider.get().schedule(contact)
                }
            }
        }

        // Handles a send error on the command runner. Here s1 is the error string, z1 the retrying
        // flag, s2 the command and object the optional JSON payload. It does nothing unless the
        // session is ready and the username still matches the one captured in handleSendError.
        private fun handleSendErrorIfSession(
            k1: ClientMessageEnvironment,
            session: String,
            subject: Contact,
            s1: String?,
            z1: Boolean,
            s2: String?,
            `object`: JSONObject?
        ) {
            if (!k1.isReady || session != k1.username) {
                return
            }
            if (subject is Channel) {
                // The channel is looked up by name in the current list, and the rest of the branch
                // acts on that instance. An error for a channel no longer in the list is dropped.
                val channel = k1.contactList.findChannel(subject.name) ?: return
                if ("invalid username" == s1 || "unsupported codec" == s1) {
                    // Below protocol level 2 the client resubscribes after the channel's reconnect
                    // delay. The account id is captured so resubscribeChannel can skip the work if
                    // the account changed meanwhile. At level 2 and above the channel status is
                    // set to 0 and the list is refreshed through ContactListEvent2.
                    if (k1.protocolLevel < 2) {
                        k1.logger.warn("Dead $channel - re-subscribe")
                        val s3 = k1.accounts.lastAccount.accountId
                        k1.powerManager.runner.postDelayed({
                            resubscribeChannel(k1, s3, subject)
                        }, channel.getReconnectDelay())
                    } else {
                        channel.setStatus(0)
                        k1.pttBus.post(ContactListEvent2(true, channel, false, k1.onlineStateManagerProvider.get().isThrottled()))
                    }
                } else if ("channel busy" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    val message = k1.messageManagerProvider.get().getOutgoingMessage()
                    // The analytics event is sent for every busy error, retries included, before
                    // any check on the selected contact.
                    k1.pttAnalytics.trackPttError(ChannelBusyReason.ChannelInUse, message?.buttonType)
                    // The notice test used by most branches below: not a retry, and either nothing
                    // is selected or the selected contact targets this channel. This keeps notices
                    // about background channels off the screen.
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        val message1 = k1.messageManagerProvider.get()?.getIncomingMessage()
                        // The TRANSLATING variant is chosen when the current incoming message is
                        // done and came from this channel. Otherwise, including when there is no
                        // incoming message, the plain busy notice is posted.
                        if (message1 != null &&
                            message1.isDone &&
                            channel.isTargetedBy(message1.contact)) {
                            k1.pttBus.post(ContactMessageEvent(
                                TextNoticeType.TT_CHANNEL_BUSY_TRANSLATING,
                                channel,
                                null,
                                null,
                                0L
                            ))
                        } else {
                            k1.pttBus.post(ContactMessageEvent(
                                TextNoticeType.TT_CHANNEL_BUSY,
                                channel,
                                null,
                                null,
                                0L
                            ))
                        }
                    }
                } else if ("channel full" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        k1.pttBus.post(ContactMessageEvent(
                            TextNoticeType.TT_CHANNEL_FULL,
                            channel,
                            null,
                            null,
                            0L
                        ))
                    }
                } else if ("blocked" == s1) {
                    // Blocked and kicked are handled the same way. Only non-adhoc channels below
                    // protocol level 2 are disabled, and contactList.notifyChanged publishes the
                    // change.
                    if (channel !is AdhocContact && k1.protocolLevel < 2) {
                        channel.isEnabled = false
                        k1.contactList.notifyChanged()
                    }
                } else if ("kicked" == s1) {
                    if (channel !is AdhocContact && k1.protocolLevel < 2) {
                        channel.isEnabled = false
                        k1.contactList.notifyChanged()
                    }
                } else if ("channel_readonly" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        // The image variant is chosen when the failing command was "image".
                        // Connection state then picks the notice type: the CANT_ types while
                        // connected, the READONLY_ types otherwise.
                        if (`s2` != null && "image" == s2) {
                            k1.pttBus.post(ContactMessageEvent(
                                if (k1.isConnected) TextNoticeType.TT_CHANNEL_CANT_SEND_IMAGES else TextNoticeType.TT_CHANNEL_READONLY_IMAGES,
                                channel,
                                null,
                                null,
                                0L
                            ))
                        } else {
                            k1.pttBus.post(ContactMessageEvent(
                                if (k1.isConnected) TextNoticeType.TT_CHANNEL_CANT_TALK else TextNoticeType.TT_CHANNEL_READONLY,
                                channel,
                                null,
                                null,
                                0L
                            ))
                        }
                    }
                } else if ("woodpecker prohibited" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        k1.pttBus.post(ContactMessageEvent(
                            TextNoticeType.TT_CHANNEL_SPEEDING,
                            channel,
                            null,
                            null,
                            0L
                        ))
                    }
                } else if ("empty message" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        k1.pttBus.post(ContactMessageEvent(
                            TextNoticeType.TT_CHANNEL_EMPTY_MESSAGES,
                            channel,
                            null,
                            null,
                            0L
                        ))
                    }
                } else if ("penalty" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        // The payload's timestamp field, defaulting to 0, is multiplied by 1000.
                        // When the result is positive, the notice carries it minus
                        // time.currentSeconds(); otherwise it carries 0, which also covers a null
                        // payload.
                        val l2: Long = if (`object` != null) {
                            `object`.optLong("timestamp", 0L) * 1000
                        } else {
                            0L
                        }
                        k1.pttBus.post(ContactMessageEvent(
                            TextNoticeType.TT_CHANNEL_PENALTY,
                            channel,
                            null,
                            null,
                            if (l2 > 0) (l2 - k1.time.currentSeconds()) else 0L
                        ))
                    }
                } else if ("no recipient" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        // The moderator notice needs a ChannelSettingsProfile whose getImg() is 2
                        // and more than one member. For example, img 2 with 3 members gives
                        // NO_MODERATOR, while img 2 with 1 member, or no profile, gives
                        // NO_RECIPIENT.
                        val b1 = channel.getProfile() as ChannelSettingsProfile?
                        val i4 = if (b1 != null && b1.getImg() == 2 && channel.getMemberCount() > 1) 1 else 0
                        k1.pttBus.post(ContactMessageEvent(
                            if (i4 != 0) TextNoticeType.TT_CHANNEL_NO_MODERATOR else TextNoticeType.TT_CHANNEL_NO_RECIPIENT,
                            channel,
                            null,
                            null,
                            0L
                        ))
                    }
                } else if ("no host" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        k1.pttBus.post(ContactMessageEvent(
                            TextNoticeType.TT_CHANNEL_NO_HOST,
                            channel,
                            null,
                            null,
                            0L
                        ))
                    }
                } else if ("empty" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        k1.pttBus.post(ContactMessageEvent(
                            TextNoticeType.TT_CHANNEL_EMPTY,
                            channel,
                            null,
                            null,
                            0L
                        ))
                    }
                } else if ("muted" == s1) {
                    val contact = k1.contactSelector.selectedContact.contact
                    if (!z1 && (contact == null || channel.isTargetedBy(contact))) {
                        // optLong with no default returns 0 for a missing release field, so such a
                        // notice carries 0, the same as a null payload. The image variant is
                        // chosen by command as in channel_readonly.
                        val l2: Long = if (`object` != null) {
                            `object`.optLong("release") * 1000
                        } else {
                            0L
                        }
                        if (`s2` != null && "image" == s2) {
                            k1.pttBus.post(ContactMessageEvent(
                                TextNoticeType.TT_CHANNEL_GAGGED_IMAGES_REMAINING,
                                channel,
                                null,
                                null,
                                if (l2 > 0) (l2 - k1.time.currentSeconds()) else 0L
                            ))
                        } else {
                            k1.pttBus.post(ContactMessageEvent(
                                TextNoticeType.TT_CHANNEL_GAGGED_REMAINING,
                                channel,
                                null,
                                null,
                                if (l2 > 0) (l2 - k1.time.currentSeconds()) else 0L
                            ))
                        }
                    }
                } else if ("invalid password" == s1) {
                    // The password is always marked invalid and the list event is always posted.
                    // The channel is disabled only when it is non-adhoc and below protocol level
                    // 2, and the password prompt event is sent only for channels with phone
                    // support.
                    channel.setPasswordInvalid(true)
                    if (channel !is AdhocContact && k1.protocolLevel < 2) {
                        channel.isEnabled = false
                        k1.contactList.notifyChanged()
                    }
                    k1.pttBus.post(ContactListEvent2(true, channel, false, k1.onlineStateManagerProvider.get().isThrottled()))
                    if (channel.hasPhoneSupport()) {
                        k1.pttBus.post(ChannelPasswordEvent(channel))
                    }
                } else if ("no phone" == s1) {
                    // For the "message" command, mode 1 is chosen unless the phone mode is already
                    // 1. Other commands choose 2 when the channel has phone support and 0 when it
                    // has none. For example, "message" with mode 1 gives 0 and changes nothing;
                    // "voice" with phone support sets mode 2 and posts ChannelEvent.
                    val mode = if ("message" == `s2`) {
                        if (channel.getPhoneMode() != 1) 1 else 0
                    } else if (!channel.hasPhoneSupport()) {
                        0
                    } else {
                        2
                    }
                    if (mode != 0) {
                        channel.setPhoneMode(mode)
                        k1.pttBus.post(ChannelEvent(channel))
                    }
                }
            } else if (subject is User) {
                // For users, only an "authorise" error while disconnected does anything: it passes
                // the user found in the current list to handleRemovedContact.
                val user = k1.contactList.findUser(subject.name)
                if (user != null &&
                    "authorise" == s1 &&
                    !k1.isConnected) {
                    k1.handleRemovedContact(user)
                }
            }
        }

        // Runs after the reconnect delay, so every condition is checked again. The session must be
        // active, the account id unchanged (compared null-safely), the channel still listed with
        // an access mode other than 2, and the protocol still below 2.
        private fun resubscribeChannel(k: ClientMessageEnvironment, accountId: String?, subject: Contact) {
            if (!k.isActive || StringHelper.compareNullSafe(accountId, k.accounts.lastAccount.accountId) != 0) {
                return
            }
            val channel = k.contactList.findChannel(subject.name)
            if (channel == null || channel.getAccessMode() == 2) {
                return
            }
            if (k.protocolLevel < 2) {
                SubscribeTask(k.networkEnvironment, channel).start(null)
            }
        }

        // Applies a full transcription on the command runner. It needs the same username and a
        // session that is ready or busy. Nothing happens without a non-empty uid.
        private fun applyJsonTranscription(
            session: String,
            k: ClientMessageEnvironment,
            json: JSONObject,
            contact: Contact
        ) {
            if (session != k.username || (!k.isReady && !k.isBusy)) {
                return
            }
            val uid = StringUtils.nullIfEmpty(json.optString("uid"))
            if (uid != null) {
                val text = StringUtils.nullIfEmpty(json.optString("transcription"))
                val confidence = json.optDouble("confidence", 0.0)
                val language = StringUtils.nullIfEmpty(json.optString("language"))
                val truncated = json.optBoolean("truncated", false)
                // The translation list may be null. The first entry whose language equals the UI
                // manager's statusFlow value is taken, and an empty message text is passed on as
                // null.
                val list = TranslationParser.parseTranslations(json)
                val translation = list?.firstOrNull {
                    it.language == k.uiManagerProvider.get().statusFlow.value
                }
                k.applyTranscription(
                    contact,
                    uid,
                    Transcription(text, language, confidence, truncated, false, list),
                    StringUtils.nullIfEmpty(translation?.message),
                    truncated
                )
            }
        }

        // Used by handleMessage. For a non-empty uid it stores a Transcription with no text, no
        // language, confidence 0 and the fifth argument true, and passes no translation.
        private fun applyUidTranscription(
            session: String,
            k: ClientMessageEnvironment,
            json: JSONObject,
            contact: Contact
        ) {
            if (session != k.username || (!k.isReady && !k.isBusy)) {
                return
            }
            val uid = StringUtils.nullIfEmpty(json.optString("uid"))
            if (uid != null) {
                k.applyTranscription(contact, uid, Transcription(null, null, 0.0, false, true, null), null, false)
            }
        }
    }

    // With state "always" it is true when the app is in the background or the UI is visible. With
    // "never" it is false. Any other value gives true only in the background. Both comparisons
    // ignore case.
    private val shouldNotifyForeground: Boolean
        get() {
            val state = config.stringSetting31.value
            if (StringHelper.compareIgnoreCaseNullSafe(state, "always") == 0) {
                return !foregroundActivityTrackerProvider.get().isForeground || uiManagerProvider.get().isVisible
            }
            if (StringHelper.compareIgnoreCase(state, "never") == 0) {
                return false
            }
            return !foregroundActivityTrackerProvider.get().isForeground
        }

    private val contactSelector: ContactSelector
        get() = contactSelectorProvider.get()

    private val networkEnvironment: NetworkCoreEnvironment
        get() = networkEnvironmentProvider.get()

    private val powerManager: PowerManager
        get() = powerManagerProvider.get()

    // Read live from the login server connector on each access. The error handling and resubscribe
    // paths branch on whether it is below 2.
    private val protocolLevel: Int
        get() = networkEnvironment.getLoginServerConnector().getProtocolVersion()

    // An override set to true wins. Otherwise any override of intSetting43 forces false, and
    // failing that the plain value of booleanSetting2 decides. For example, booleanSetting2 true
    // but not overridden, with intSetting43 overridden, gives false.
    override val isRecordingAllowed: Boolean
        get() {
            val entry = config.booleanSetting2
            if (entry.isOverridden && entry.value == true) {
                return true
            }
            val intSetting = config.intSetting43
            if (intSetting.isOverridden) {
                return false
            }
            return entry.value == true
        }

    // Blocked while the contact list is loading or not yet loaded. Both must be finished before
    // this turns false.
    override val isBackgroundBlocked: Boolean
        get() =
            contactList.isLoading() ||
            !contactList.isLoaded()

    // True during the signed-out flow. Otherwise it needs the mic enabled on the TALK tab and a
    // default button that is a VoxPttButton set to stay enabled when the screen is locked.
    override val isKeepEnabledWhenLocked: Boolean
        get() {
            val manager = uiManagerProvider.get()
            if (manager.isSignedOutFlow) {
                return true
            }
            if (manager.isMicEnabled && manager.signInState == MainTab.TALK) {
                val button = pttButtonsProvider.get().defaultButton
                val d2 = (button as? VoxPttButton)
                if (d2 != null && d2.getKeepEnabledWhenScreenLocked()) {
                    return true
                }
            }
            return false
        }

    override val isBatteryUnrestricted: Boolean
        get() =
            !permissionsProvider.get().isBatteryIgnored() ||
            ImageUtils.isExternalStorageAvailable()

    // Clamped to 1..10000, and a null setting is read as 0, so it becomes 1. For example, 50000
    // gives 10000 and -5 gives 1.
    override val maxMessageLength: Int
        get() = min(10000, max(1, (config.intSetting17.value ?: 0)))

    // Taken from the network environment's getMaxRetries while ready; otherwise a fixed 20.
    override val maxRecipients: Int
        get() {
            if (isReady) {
                return networkEnvironment.getMaxRetries()
            }
            return 20
        }

    // The same precedence as isRecordingAllowed, using booleanSetting19 with intSetting24 as the
    // overriding integer.
    override val isAgcEnabled: Boolean
        get() {
            val entry = config.booleanSetting19
            if (entry.isOverridden && entry.value == true) {
                return true
            }
            val n = config.intSetting24
            if (n.isOverridden) {
                return false
            }
            return entry.value == true
        }

    // Gain is locked when booleanSetting21 or booleanSetting19 is true, or when intSetting24 is
    // overridden. getUserGain also returns the default gain unchanged when booleanSetting21 is
    // true.
    override val isGainLocked: Boolean
        get() {
            if (config.booleanSetting21.value == true) {
                return true
            }
            if (config.booleanSetting19.value == true) {
                return true
            }
            return config.intSetting24.isOverridden
        }

    // Negative settings become 0. Callers such as checkAudioMessagesEnabled treat values below 1 as off.
    override val minRecipients: Int
        get() = max((config.intSetting46.value ?: 0), 0)

    override val sessionLabel: String?
        get() = lastSession

    // Limited mode applies only while ready and getMaxRetries() is 0 or less. It gives 320 and
    // 102400 instead of 1280 and 307200. The second value is further capped at the account's
    // maxMessageSize minus 15360; for example, 200000 gives min(307200, 184640) = 184640.
    override val sendImageParams: SendImageParams
        get() {
            val limited = isReady && networkEnvironment.getMaxRetries() <= 0
            return SendImageParams(
                if (limited) 320 else 1280,
                min(if (limited) 102400 else 307200, accounts.lastAccount.settings.maxMessageSize - 15360)
            )
        }

    // Enabled for any non-zero maxEntry value. Null counts as 0.
    override val isAutoAcceptEnabled: Boolean
        get() = (accounts.maxEntry.value ?: 0) != 0

    // Delivers events 46 and 87 in that order, using deliver rather than post.
    override fun notifyStatusChanged() {
        pttBus.deliver(BaseEvent(46))
        pttBus.deliver(BaseEvent(87))
    }

    // Does nothing without a history or while the session is not ready. notifyContact and
    // finishNotifyRetry call it after retried receipts.
    override fun flushHistory() {
        val h = history
        if (h != null && isReady) {
            h.refresh()
        }
    }

    // Maps under the lock into a new list, so callers get a snapshot of statuses that later
    // additions do not change.
    override val outgoingRestrictionStatuses: List<RestrictionStatus>
        get() {
            synchronized(outgoingRestrictions) {
                return outgoingRestrictions.map { it.status }
            }
        }

    override val callAlertFilter: CallAlertFilter
        get() = callAlertFilterProvider.get()

    override val plugInMessages: PlugInMessages
        get() = pluginRegistryProvider.get() as PlugInMessages

    // Needs both a connection and booleanSetting120. Besides being sent with each request, it
    // decides whether a session label change clears messages.
    override val isEncryptionAllowed: Boolean
        get() = isConnected &&
            config.booleanSetting120.value == true

    override val isForegroundAlert: Boolean
        get() {
            if (!foregroundActivityTrackerProvider.get().isForeground) return false
            return uiManagerProvider.get().showAlertsInForeground.value
        }

    // Null until setMessageKey is called. The factories read it through this property at the
    // moment each request is built.
    override val messageKey: AesKey?
        get() = aesKey

    override val isSignedIn: Boolean
        get() = sessionEnvironment.isSignedIn

    override val config: Config = config

    override val username: String
        get() = sessionEnvironment.username

    override val isConnected: Boolean
        get() =
            sessionEnvironment.isConnected

    override val recents: Recents
        get() = recentsProvider.get()

    override val pttBus: PttBus
        get() = pttBusProvider.get()

    override val commandRunner: Lazy<CommandRunner>
        get() = sessionEnvironment.commandRunner

    override val settings: OnlineStatusController
        get() = sessionEnvironment.settings

    override val logger: Logger
        get() = sessionEnvironment.logger

    override val accountName: String?
        get() = accounts.lastAccount.name

    override val selectedContact: SelectedContact?
        get() = contactSelector.selectedContact

    override val isActive: Boolean
        get() = sessionEnvironment.isActive

    override val crypto: Crypto = crypto

    override val alerter: Alerter
        get() = alerterProvider.get()

    override val analytics: AnalyticsController
        get() = analyticsProvider.get()

    // Always the last account's list, so after an account switch every lookup here goes to the new
    // account's contacts.
    override val contactList: ContactList
        get() = accounts.lastAccount.contactList

    // Clamped to 75..100, so an unset value gives 75.
    override val volumeLevel: Int
        get() = min(100, max(75, (config.settingsVersion.value ?: 0)))

    override val isReady: Boolean
        get() = sessionEnvironment.isReady

    override val time: Time = time

    // Clamped to -40..40. getUserGain uses the same range for per-user gain.
    override val gainLevel: Int
        get() = min(40, max(-40, (config.intSetting43.value ?: 0)))

    // Read from the network environment on each access. Callers compare it by identity to detect
    // that the session changed.
    override val history: History?
        get() = networkEnvironmentProvider.get().history

    override val isBusy: Boolean
        get() = sessionEnvironment.isBusy

    // For example, id "a1", status "notified", not retrying gives "(ALERT) Alert a1 notified". A
    // null or empty id is left out along with its space, and errors go to warn instead of info.
    override fun logAlert(id: String?, status: String, retrying: Boolean, error: Boolean) {
        val s1 = "${if (retrying) "(ALERT) Retry " else "(ALERT) Alert "}${if (!ImageUtils.isNullOrEmpty(id)) "$id " else ""}$status"
        if (error) logger.warn(s1) else logger.info(s1)
    }

    override val isPaused: Boolean
        get() = sessionEnvironment.isPaused

    override val isTrialActive: Boolean
        get() = sessionEnvironment.isTrialActive

    override var isLowBandwidthMode: Boolean = false

    // Deferred to the command runner so it is ordered with the other session work that
    // updateLastSession can clear.
    override fun setLastSession(value: String?) {
        postCommand(Runnable { updateLastSession(this, value) })
    }

    // A null or empty name returns at once. The request is sent only while the settings mark the
    // foreground as explicit and the app is not in the foreground, and it is built with
    // accountName.
    override fun checkUser(name: String?) {
        if (name.isNullOrEmpty()) return
        val p2 = settings
        if (!p2.isExplicitForeground || p2.isAppInForeground) return
        logger.info("Check user " + accountName)
        UserInfoRequest(networkEnvironmentProvider.get(), accountName).start(null)
    }

    // A channel reads intSetting8 and anything else reads intSetting35. Null and negative values
    // become 0.
    override fun getRecipientLimit(channel: Boolean): Int {
        val limit: Int
        if (!channel) {
            limit = config.intSetting35.value ?: 0
        } else {
            limit = config.intSetting8.value ?: 0
        }
        return max(limit, 0)
    }

    // The message is blocked if any restriction returns BLOCKED, and the sender is then notified
    // from the message's own fields. That notifyContact call runs while the incomingRestrictions
    // lock is still held.
    override fun isIncomingBlocked(message: Message): Boolean =
        synchronized(incomingRestrictions) {
            val blocked = incomingRestrictions.any {
                it.check(message) === IncomingMessageRestriction.IncomingRestrictionLevel.BLOCKED
            }
            if (blocked) {
                notifyContact(
                    message.sender,
                    null,
                    message.type,
                    message.historyId,
                    message.defaultText,
                    message.isRetrying
                )
            }
            blocked
        }

    // True when any outgoing restriction blocks the command for this JSON. The checks run in
    // insertion order under the list lock.
    override fun isCommandBlockedJson(command: String, json: JSONObject): Boolean {
        synchronized(outgoingRestrictions) {
            return outgoingRestrictions.any { it.isBlockedByJson(command, json) }
        }
    }

    override fun isCommandBlocked(command: String, reason: String): Boolean {
        synchronized(outgoingRestrictions) {
            return outgoingRestrictions.any { it.isBlocked(command, reason) }
        }
    }

    // Appended under the lock, so a call to isIncomingBlocked running at the same time sees the
    // list either before or after the addition.
    override fun addIncomingRestriction(restriction: IncomingMessageRestriction) {
        synchronized(incomingRestrictions) {
            incomingRestrictions.add(restriction)
        }
    }

    override fun addOutgoingRestriction(restriction: OutgoingMessageRestriction) {
        synchronized(outgoingRestrictions) {
            outgoingRestrictions.add(restriction)
        }
    }

    // All session-checked work goes through here, so it runs on the command runner one item after
    // another, in posting order.
    override fun postCommand(runnable: Runnable) {
        commandRunner.get().post2(runnable)
    }

    // Sends a receipt for a message, or records why it could not. A history item, when given,
    // overrides the type, id and text from the parameters. Missing data gives status 1. A contact
    // that cannot be notified gets the item queued. Otherwise a ReceiptRequest is started.
    override fun notifyContact(
        contact: Contact,
        item: HistoryItem?,
        type0: Int,
        sid: String?,
        hid: String?,
        retrying: Boolean
    ) {
        var type = type0
        val h = history
        type = item?.getType() ?: type
        val id = item?.getReviewer() ?: sid
        val defaultText = item?.getText() ?: hid
        // For example, an item with no reviewer and a null sid leaves no id, so status 1 is
        // written to recents and to history. A retried receipt also refreshes history here,
        // because no request will finish to do it.
        if (id.isNullOrEmpty() || defaultText.isNullOrEmpty()) {
            logStatus(type, null, "failed (missing an id)", retrying, true)
            val c1 = time.currentSeconds()
            recents.updateStatus(contact, defaultText, 1, c1)
            if (item != null && h != null) {
                h.tryUpdateStatus(item, 1, c1)
            }
            if (retrying) {
                flushHistory()
            }
            return
        }
        // Type 8, which logStatus logs as an image, uses the id in log lines. All other types use
        // the text.
        val statusId = if (type == 8) id else defaultText
        // The failure is logged only on the first attempt, to avoid a warning for every retry. The
        // item is queued on the contact whenever both it and a history exist.
        if (!contact.canNotify()) {
            if (!retrying) {
                logStatus(type, statusId, "failed to notify (no locations)", false, true)
            }
            if (history != null && item != null) {
                contact.queueItem(item)
            }
            if (retrying) {
                flushHistory()
            }
            return
        }
        logStatus(type, statusId, "notifying", retrying, false)
        val s4 = username
        val i2 = type
        val s5 = statusId
        val s6 = defaultText
        // The username, type, status id and text are copied into locals so that the callback
        // checks them against the session that existed when the request was made.
        val n = ReceiptRequest(
            networkEnvironment,
            { given0, given1, given2, given3 ->
                notifyLocationResult(h, this, s4, contact, i2, s5, retrying, s6, given0, given1, given2, given3)
            }
        )
        // The receipt is queued with value 1, the resolved id, the current time in seconds and the
        // retrying flag.
        n.enqueueReceipt(item, contact, i2, 1, id, time.currentSeconds(), retrying)
        // Runs on the command runner, cast to Runner. The completion block calls
        // finishNotifyRetry, which refreshes history only for retried receipts.
        n.start(commandRunner.get() as Runner) { finishNotifyRetry(h, this, s4, retrying) }
        return
    }

    override fun logLocation(id: String?, status: String, retrying: Boolean, error: Boolean) {
        val s1 = "${if (retrying) "(LOCATION) Retry " else "(LOCATION) Location "}${if (!ImageUtils.isNullOrEmpty(id)) "$id " else ""}$status"
        if (error) logger.warn(s1) else logger.info(s1)
    }

    override fun logText(id: String?, status: String, retrying: Boolean, error: Boolean) {
        val s1 = "${if (retrying) "(TEXT) Retry " else "(TEXT) Text message "}${if (!ImageUtils.isNullOrEmpty(id)) "$id " else ""}$status"
        if (error) logger.warn(s1) else logger.info(s1)
    }

    override fun setMessageKey(value: AesKey?) {
        this.aesKey = value
    }

    // Unlike the other log formats, a missing id prints as "<new>", and a space always comes
    // before the status, for example "(IMAGE) Image <new> sending".
    override fun logImage(id: String?, status: String, retrying: Boolean, error: Boolean) {
        val s1 = "${if (retrying) "(IMAGE) Retry " else "(IMAGE) Image "}${if (!ImageUtils.isNullOrEmpty(id)) id else "<new>"} $status"
        if (error) logger.warn(s1) else logger.info(s1)
    }

    // The gain is saved in the account settings and sent to the message manager at once. No
    // clamping is done here; getUserGain clamps when it reads the value back.
    override fun setUserGain(username: String, gain: Int) {
        accounts.lastAccount.settings?.setGain(username, gain)
        messageManagerProvider.get()?.setUserGain(username, gain)
    }

    // When booleanSetting21 is true, intSetting24 is returned as is, without clamping. Otherwise
    // the stored gain is used, or that default if none is stored, clamped to -40..40; for example,
    // a stored 55 gives 40.
    override fun getUserGain(username: String): Int {
        val defaultGain = config.intSetting24.value ?: 0
        if (config.booleanSetting21.value == true) {
            return defaultGain
        }
        return min(40, max(-40, accounts.lastAccount.settings?.getGain(username, defaultGain) ?: defaultGain))
    }

    // Null or empty names are refused. While connected, the name must be a channel in the account
    // settings; otherwise it must be in the contact list.
    override fun isNameAllowed(name: String?): Boolean {
        if (name.isNullOrEmpty()) {
            return false
        }
        if (isConnected) {
            return accounts.lastAccount.settings.hasChannel(name)
        }
        return contactList.contains(name)
    }

    override fun logVoice(id: String?, status: String, retrying: Boolean, error: Boolean) {
        val s1 = "${if (retrying) "(VOICE) Retry " else "(VOICE) Audio "}${if (!ImageUtils.isNullOrEmpty(id)) "$id " else ""}$status"
        if (error) logger.warn(s1) else logger.info(s1)
    }

    // Picks the log format by message type. Any type other than 1, 8, 512, 4096 or 2 writes
    // nothing.
    override fun logStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean) {
        when (type) {
            1 -> logVoice(id, status, retrying, error)
            8 -> logImage(id, status, retrying, error)
            512 -> logLocation(id, status, retrying, error)
            4096 -> logText(id, status, retrying, error)
            2 -> logAlert(id, status, retrying, error)
        }
    }

    // An available contact on a ready session passes at once. Otherwise channels that cannot be
    // joined and unapproved users fail. A non-echo contact can still pass when booleanSetting23 is
    // on and history is loaded, either because skipOfflineModeCheck is set or because its type is
    // 0 and intSetting46 is positive.
    override fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean {
        val h0 = contact.isAvailable
        val z1 = isReady
        if (h0 && z1) {
            return true
        }
        val channel = contact as? Channel
        if (channel != null && !channel.canJoin()) {
            return false
        }
        val u2 = contact as? User
        if (u2 != null && !u2.isApproved()) {
            return false
        }
        if (!contact.isEcho()) {
            if (config.booleanSetting23.value == true) {
                val h = history
                if (h != null && !h.isLoading()) {
                    if (skipOfflineModeCheck) {
                        return true
                    }
                    if (contact.getType() == 0 &&
                        (config.intSetting46.value ?: 0) > 0) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // True as soon as any restriction's status is active, checked in order. When the user made the
    // attempt, that status is written back through the restriction's setter before returning.
    override fun checkOutgoingRestriction(userAttempted: Boolean): Boolean {
        synchronized(outgoingRestrictions) {
            for (restriction in outgoingRestrictions) {
                val status = restriction.status
                if (status.active) {
                    if (userAttempted) {
                        restriction.status = status
                    }
                    return true
                }
            }
        }
        return false
    }

    // Collects every restriction's level and takes the most restrictive one. With no restrictions
    // registered, an empty list is passed.
    override fun checkIncomingRestriction(message: Message): IncomingMessageRestriction.IncomingRestrictionLevel =
        synchronized(incomingRestrictions) {
            incomingRestrictions.map { it.check(message) }.let {
                IncomingMessageRestriction.IncomingRestrictionLevel.mostRestrictive(it)
            }
        }

    override fun createTtsRequest(user: User, message: String?): TtsRequest =
        TtsRequest(networkEnvironment, user, message, languageManager.getCurrentLanguage(), logger)

    // Works out the emergency id for a channel. Nothing applies unless there is an emergency
    // channel or the history contains this channel. A locked state with no history gives
    // emergencyId. A locked state with history, or two or more entries, gives the multiple code.
    // One entry with no lock gives that entry's id.
    override fun getEmergencyCode(channel: Channel?): String? {
        val emergency = emergencyProvider.get()
        val list = emergency.history ?: emptyList()
        val channel1 = emergency.emergencyChannel
        val list1 = list.map { it.channel }
        val channel2 = list1.firstOrNull { it == channel }
        if (channel1 == null && channel2 == null) {
            return null
        }
        val size = list.size
        val q = emergency.isEmergencyLocked
        if (!q && size == 0) {
            return null
        }
        // For example, locked with an empty history gives emergency.emergencyId. Unlocked with
        // exactly one entry falls through to return that entry's id.
        if (q && size == 0) {
            return emergency.emergencyId
        }
        if (q || size != 1) {
            return MULTIPLE_EMERGENCY_CODE
        }
        val e1 = list.firstOrNull()
        if (e1 != null) {
            return e1.emergencyId
        }
        return null
    }

    // An unconfirmed parser with no channel field is resolved as a user; everything else is
    // resolved as a channel. The resolvers return the contact even when its signature fails, so
    // the holder, not the contact, decides whether the transcription is applied.
    override fun handleTranscription(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        val g1 = BooleanHolder()
        val contact: Contact?
        if (!parser.isConfirmed()) {
            val sequence = json.optString("channel")
            if (sequence.length <= 0) {
                contact = resolveUser(parser, command, g1) ?: return
            } else {
                contact = resolveChannel(fromPipe, parser, json, command, g1) ?: return
            }
        } else {
            contact = resolveChannel(fromPipe, parser, json, command, g1) ?: return
        }
        // Only a verified sender causes a post. The username is captured so the helper can drop
        // the work after a sign-out or account switch.
        if (g1.getValue()) {
            val s1 = username
            val contact1 = contact
            postCommand(Runnable { applyJsonTranscription(s1, this, json, contact1) })
        }
    }

    // Resolves the sender the same way as handleTranscription. A verified sender posts
    // applyUidTranscription, which marks the uid's item with an empty placeholder transcription.
    override fun handleMessage(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        val g1 = BooleanHolder()
        val contact: Contact?
        if (!parser.isConfirmed()) {
            val sequence = json.optString("channel")
            if (sequence.length <= 0) {
                contact = resolveUser(parser, command, g1) ?: return
            } else {
                contact = resolveChannel(fromPipe, parser, json, command, g1) ?: return
            }
        } else {
            contact = resolveChannel(fromPipe, parser, json, command, g1) ?: return
        }
        if (g1.getValue()) {
            val s1 = username
            val contact1 = contact
            postCommand(Runnable { applyUidTranscription(s1, this, json, contact1) })
        }
    }

    override fun createUnpinRequest(item: HistoryItem, contact: Contact): NetworkDialogue =
        UnpinMessageTask(networkEnvironment, item, contact)

    // Selects the contact only when something is already selected and shouldNotifyForeground
    // allows it. Navigating home also needs booleanSetting47, and the user must be online or not
    // in auto-busy.
    override fun selectContact(contact: Contact, source: AppSection) {
        if (!contactSelector.selectedContact.isEmpty && shouldNotifyForeground) {
            contactSelector.setSelectedContact(contact, null, null, source)
            if (!onlineStatus.isAutoBusy() || onlineStatus.isOnline()) {
                if (config.booleanSetting47.value == true) {
                    uiManagerProvider.get().navigateHome(
                        config.booleanSetting100.value == true,
                        false
                    )
                }
            }
        }
    }

    // Signed in and not forced offline gives (true, false) at once. Offline with minRecipients
    // below 1 gives (false, false). Otherwise a named power-manager task decides later, checking
    // sign-in again and then whether a type-0 contact has recent history items.
    override fun checkAudioMessagesEnabled(contact: Contact, forceOffline: Boolean, events: AudioMessagesEnabledEvents) {
        val signIn = signInManagerProvider.get()
        if (forceOffline || !signIn.isSignedIn()) {
            val e = minRecipients
            if (e < 1) {
                events.onAudioMessagesEnabled(false, false)
                return
            }
            powerManager.postNamed(object : Runnable {
                override fun run() {
                    val history = this@ClientMessageEnvironment.history
                    if (signIn.isSignedIn()) {
                        events.onAudioMessagesEnabled(true, false)
                        return
                    }
                    // For example, a type-0 contact with loaded history and no items matching 1
                    // and the minRecipients count gets (false, true). A non-zero type, a missing
                    // history or a loading history gets (false, false).
                    if (contact.getType() != 0 || history == null || history.isLoading()) {
                        events.onAudioMessagesEnabled(false, false)
                    } else if (history.hasRecentItems(1, contact, e)) {
                        events.onAudioMessagesEnabled(true, false)
                    } else {
                        events.onAudioMessagesEnabled(false, true)
                    }
                }
            }, "offline voice ui")
            return
        }
        events.onAudioMessagesEnabled(true, false)
    }

    // Acts only while disconnected and only for a UserContact. It marks the user unauthorized,
    // refreshes the list and sends an invite that uses the user's existing invite code when one is
    // found.
    override fun handleRemovedContact(user: Contact?) {
        if (isConnected || user !is UserContact) {
            return
        }
        val p2 = user
        p2.setAuthorized(false)
        pttBus.post(ContactListEvent2(true, user, false, onlineStateManagerProvider.get().isThrottled()))
        logger.info(user.toString() + " removed us, requesting authorization")
        AddContactRequest.createInvite(networkEnvironment, p2.getName(), contactList.findInviteForUser(p2.getName())?.code).start(null)
    }

    // Returns null for anything that is not a UserContact. The message key goes along only while
    // connected, together with the encryption flag and the last account's display text.
    override fun createCallAlert(
        contact: Contact,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkCallAlert? {
        val p2 = contact as? UserContact ?: return null
        val key1 = if (isConnected) messageKey else null
        return CallAlertRequest(
            networkEnvironment,
            p2,
            message,
            key1,
            isEncryptionAllowed,
            historyId,
            timestamp,
            retrying,
            AccountDisplayText(accounts.lastAccount, contactList),
            uumid
        )
    }

    // Returns null unless the contact is a ChannelContact2. No message key is passed for channel
    // alerts.
    override fun createChannelAlert(
        contact: Contact,
        message: String?,
        level: Int,
        emergencyId: String?,
        uumid: String
    ): NetworkChannelAlert? {
        val c1 = contact as? ChannelContact2 ?: return null
        return ChannelAlert(
            networkEnvironment,
            c1,
            message,
            level,
            emergencyId,
            AccountDisplayText(accounts.lastAccount, contactList),
            uumid
        )
    }

    // With no server addresses and no server id, a default upload is built. If only one of them is
    // given, null is returned. With both, the upload targets those servers.
    override fun createImageUploadNetworkCommand(
        imageBytes: ByteArray?,
        contentType: String?,
        serverAddresses: Array<String>?,
        serverId: String?
    ): NetworkPictureUpload? {
        if (serverAddresses == null && serverId == null) {
            return ImageUploadCommand(networkEnvironment, imageBytes, contentType)
        }
        if (serverAddresses == null || serverId == null) {
            return null
        }
        return ImageUploadCommand(
            networkEnvironment,
            imageBytes,
            contentType,
            serverAddresses,
            serverId
        )
    }

    // Passes messageKey and isEncryptionAllowed without the isConnected check that the user text
    // and alert factories apply.
    override fun createPictureSend(
        contact: Contact,
        serverAddresses: Array<String>?,
        serverId: String?,
        source: String?,
        timeSent: Long,
        timeTaken: Long,
        contentType: String?,
        subchannel: String?,
        channelUser: String?,
        uumid: String?
    ): NetworkPictureSend =
        ImageSendCommand(
            networkEnvironment,
            contact,
            serverAddresses,
            serverId,
            source,
            timeSent,
            timeTaken,
            contentType,
            messageKey,
            isEncryptionAllowed,
            subchannel,
            channelUser,
            AccountDisplayText(accounts.lastAccount, contactList),
            uumid
        )

    override fun createUserTextMessage(
        user: User,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkUserTextMessage {
        // The key is sent only while connected; disconnected user texts get a null key but still
        // carry isEncryptionAllowed.
        val key = if (isConnected) messageKey else null
        return SendTextMessageRequest(
            networkEnvironment,
            user,
            message,
            key,
            isEncryptionAllowed,
            historyId,
            timestamp,
            retrying,
            AccountDisplayText(accounts.lastAccount, contactList),
            uumid
        )
    }

    // Channel texts take no key or encryption flag, and unlike the user variant they have no
    // retrying parameter.
    override fun createChannelTextMessage(
        channel: Channel,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String
    ): NetworkChannelTextMessage {
        return ChannelTextRequest(
            networkEnvironment,
            channel,
            message,
            historyId,
            timestamp,
            AccountDisplayText(accounts.lastAccount, contactList),
            uumid
        )
    }

    override fun createSendLocation(
        contact: Contact,
        historyId: String?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        timestamp: Long,
        emergencyId: String?,
        uumid: String?,
        retry: Boolean
    ): NetworkSendLocation {
        // Only user contacts get a key, and only while connected. isConnected itself is also
        // passed to the request.
        val key = if (isConnected && contact is UserContact) messageKey else null
        return LocationSendRequest(
            networkEnvironment,
            key,
            historyId,
            contact,
            latitude,
            longitude,
            reverseGeocodedLocation,
            accuracy,
            timestamp,
            retry,
            isConnected,
            emergencyId,
            AccountDisplayText(accounts.lastAccount, contactList),
            uumid
        )
    }

    // Captures the username now and sends on the command runner. If the session has changed by
    // then, the events get onFailed(false).
    override fun sendUserAlert(user: User, message: String?, events: CallAlertEvents?, saveRecent: Boolean) {
        val s1 = username
        postCommand(Runnable { sendUserAlertIfSession(s1, this, events, user, message, saveRecent) })
    }

    // Logs before queuing. The queued helper sends nothing, and calls nothing back, for inactive
    // sessions or channel types other than 1 and 3.
    override fun sendChannelAlertEmergency(
        channel: Channel,
        text: String?,
        emergencyId: String?,
        source: ActivationSource?
    ) {
        logger.info("Emergency channel alert to $channel")
        val s1 = username
        postCommand(Runnable { sendEmergencyAlertIfSession(s1, this, channel, text, emergencyId, source) })
    }

    override fun sendChannelAlert(
        channel: Channel,
        message: String?,
        level: Int,
        events: CallAlertEvents?,
        source: ActivationSource?
    ) {
        val s1 = username
        postCommand(Runnable { sendChannelAlertIfSession(s1, this, events, channel, message, level, source) })
    }

    // Logs and queues. sendSosIfSession makes sure every SOS ends in an events callback or a
    // direct error alert.
    override fun sendSos(contact: Contact, source: ActivationSource) {
        logger.info("SOS to $contact")
        val s1 = username
        postCommand(Runnable { sendSosIfSession(s1, this, contact, source) })
    }

    // A new CallAlertSender is made each time. The last argument is true when the app is in the
    // background, read at the moment the queued alert runs.
    private fun sendUserAlert(
        user: User,
        message: String?,
        events: CallAlertEvents?,
        source: ActivationSource?,
        saveRecent: Boolean
    ) {
        CallAlertSender(this).sendCallAlert(
            user,
            message,
            events,
            saveRecent,
            source,
            !foregroundActivityTrackerProvider.get().isForeground
        )
    }

    private fun sendChannelAlertWithEmergency(
        channel: Channel,
        message: String?,
        level: Int,
        emergencyId: String?,
        events: CallAlertEvents?,
        source: ActivationSource?
    ) {
        // The channel's last-used time and auto-disconnect are updated right after the sender is
        // called, before any result is known, so a failed alert still counts as use.
        CallAlertSender(this).sendChannelAlert(
            channel,
            message,
            level,
            emergencyId,
            events,
            source,
            !foregroundActivityTrackerProvider.get().isForeground
        )
        channel.setLastUsed(time.currentMillis())
        channelAutoDisconnectProvider.get().schedule(channel)
    }

    override fun sendImage(
        contact: Contact,
        smallImageBytes: ByteArray?,
        largeImageBytes: ByteArray?,
        source: String?,
        timeTaken: Long,
        imageIndex: Int,
        totalImages: Int,
        contentType: String?,
        subchannel: String?,
        channelUser: ChannelUser?
    ) {
        // The background flag here comes from ServiceLocator's tracker, not the injected provider.
        // After the send call, user activity is always tracked.
        ImageMessageSender(this).sendImage(
            contact,
            smallImageBytes,
            largeImageBytes,
            source,
            timeTaken,
            imageIndex,
            totalImages,
            contentType,
            subchannel,
            channelUser,
            !ServiceLocator.foregroundActivityTracker.isForeground
        )
        appClosedAnalyticsProvider.get().trackUserActivity()
    }

    override fun sendLocation(
        contact: Contact?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?
    ) {
        // Runs on the caller's thread, not the command runner. A disabled setting or a contact
        // that is neither User nor Channel reports through events.onFailure().
        if (config.booleanSetting72.value != true) {
            events?.onFailure()
            return
        }
        val z1 = !foregroundActivityTrackerProvider.get().isForeground
        // The emergency code is worked out before the type dispatch. For a User the cast gives
        // null, so the lookup runs with no channel.
        val s1 = getEmergencyCode(contact as? Channel)
        val j2 = LocationMessenger(this, analytics)
        (contact as? User)?.let {
            j2.sendLocation(it, latitude, longitude, reverseGeocodedLocation, accuracy, events, z1, s1)
            // Event 197 is posted after both user and channel sends. The early returns keep the
            // final onFailure from running after a send.
            PttEventSender.postEvent(197, pttBus)
            return
        }
        (contact as? Channel)?.let {
            j2.sendChannelLocation(it, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, events, z1, s1)
            it.setLastUsed(time.currentMillis())
            channelAutoDisconnectProvider.get().schedule(it)
            PttEventSender.postEvent(197, pttBus)
            return
        }
        events?.onFailure()
    }

    // The order of checks matters. Texting disabled reports onFailed(false). A null or empty
    // message returns with no callback. An active restriction reports onFailed(false) and writes
    // its status back, since userAttempted is true.
    override fun sendText(contact: Contact, message: String?, events: TextMessageEvents?) {
        if (config.booleanSetting3.value != true) {
            events?.onFailed(false)
            return
        }
        if (message.isNullOrEmpty()) {
            return
        }
        // An active outgoing restriction refuses the text and shows its message.
        if (checkOutgoingRestriction(true)) {
            events?.onFailed(false)
            return
        }
        val s1 = username
        postCommand(Runnable { sendTextIfSession(s1, this, events, contact, message) })
    }

    override fun createEmergencyDialogue(channel: Contact, emergencyId: String, start: Boolean): NetworkDialogue =
        EmergencyConnection(networkEnvironment, channel, emergencyId, start)

    override fun createGetEmergencies(channel: Channel): NetworkGetEmergencies =
        EmergenciesRequest(networkEnvironment, channel)

    // Returns at once whether the error is one of five channel errors; the real handling runs
    // later on the command runner. For example, a Channel with "channel full" gives true, and a
    // User with "authorise" gives false.
    override fun handleSendError(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean {
        val s1 = username
        postCommand(Runnable { handleSendErrorIfSession(this, s1, subject, error, retrying, command, json) })
        return subject is Channel &&
            (error == "channel busy" ||
            error == "channel full" ||
            error == "blocked" ||
            error == "kicked" ||
            error == "invalid password")
    }

    // Returns null only when the sender name is missing or the channel is unknown. A channel that
    // fails its key, signature or name check is still returned, with signatureValid left false, so
    // callers must check the holder as well as the result.
    override fun resolveChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: BooleanHolder): Channel? {
        val list = contactList
        val channel: Channel?
        if (fromPipe) {
            // On the pipe, a confirmed parser names the channel itself. An unconfirmed one takes
            // the name from the JSON channel field and must then be sent under this account's id
            // and pass verifySender(true).
            val s1 = if (parser.isConfirmed()) parser.getUserName() else json.optString("channel")
            if (ImageUtils.isNullOrEmpty(s1)) {
                logger.warn("Skipping $tag from a channel (missing sender) from sn")
                return null
            }
            channel = list.findChannel(s1)
            if (channel == null) {
                logger.warn("Skipping $tag from channel $s1 (unknown channel) from sn")
                return null
            }
            if (parser.isConfirmed()) {
                val rkp = channel.getPublicKey()
                if (rkp == null) {
                    logger.warn("Skipping $tag from $channel (missing channel key)")
                    return channel
                }
                if (!parser.verify(rkp)) {
                    logger.warn("Skipping $tag from $channel (invalid signature)")
                    return channel
                }
            } else if (!Contact.namesEqual(parser.getUserName(), networkEnvironment.getAccountId())) {
                logger.warn("Skipping $tag from $channel (invalid sn name) from sn")
                return channel
            } else if (!verifySender(true, parser)) {
                logger.warn("Skipping $tag from $channel (invalid sn signature) from sn")
                return channel
            }
        } else {
            val s1 = parser.getUserName()
            if (ImageUtils.isNullOrEmpty(s1)) {
                logger.warn("Skipping $tag from a channel (missing sender)")
                return null
            }
            channel = list.findChannel(s1)
            if (channel == null) {
                logger.warn("Skipping $tag from channel $s1 (unknown channel)")
                return null
            }
            val rkp = channel.getPublicKey()
            if (rkp == null) {
                logger.warn("Skipping $tag from $channel (missing channel key)")
                return channel
            }
            if (!parser.verify(rkp)) {
                logger.warn("Skipping $tag from $channel (invalid signature)")
                return channel
            }
        }
        // This is reached only after every check on the chosen path has passed. It is the only
        // place the holder is set to true for channels.
        signatureValid.setValue(true)
        return channel
    }

    // Follows the same rules as the direct path of resolveChannel. A missing or unknown sender
    // gives null, and a missing key or bad signature returns the user with the holder unset.
    private fun resolveUser(parser: ProtocolParser, tag: String, signatureValid: BooleanHolder): User? {
        val s1 = parser.getUserName()
        if (ImageUtils.isNullOrEmpty(s1)) {
            logger.warn("Skipping $tag from a user (missing sender)")
            return null
        }
        val user = contactList.findUser(s1)
        if (user == null) {
            logger.warn("Skipping $tag from user $s1 (unknown user)")
            return null
        }
        val rkp = user.getPublicKey()
        if (rkp == null) {
            logger.warn("Skipping $tag from $user (missing user key)")
            return user
        }
        if (!parser.verify(rkp)) {
            logger.warn("Skipping $tag from $user (invalid signature)")
            return user
        }
        signatureValid.setValue(true)
        return user
    }

    // On a secure server via the pipe, the supernode's name as sender is enough. Otherwise the
    // signature is checked against the server public key.
    override fun verifySender(fromPipe: Boolean, parser: ProtocolParser): Boolean {
        // For example, when fromPipe is false only the signature against the server public key
        // counts, and the name match is not used.
        val a2 = BaseContact2.namesEqual(parser.getUserName(), networkEnvironment.getSupernodes().getConnectionId())
        if (fromPipe && networkEnvironment.getSupernodes().isTlsEnabled()) {
            return a2
        }
        return parser.verify(networkEnvironment.getSupernodes().getPublicKey())
    }

    // Parses the location message with the last account, then hands it to a new
    // LocationMessageHandler. The success response is returned whatever matches() finds.
    override fun formatEmergencyMessage(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: Emergency): String {
        val message = LocationMessageWrapper.LocationMessageJsonParser().parseMessage(json, contact, author, accounts.lastAccount, fromSupernode)
        val manager = contactManagerProvider.get()
        LocationMessageHandler(this, emergency, manager).matches(message)
        return ProtocolMessages.successResponse()
    }

    override fun createPinRequest(item: HistoryItem, contact: Contact): NetworkDialogue =
        PinMessageRequest(networkEnvironment, item, contact)

    override fun createPinMessageGet(contact: Contact, messageHash: String?): NetworkPinMessageGet =
        GetPinnedMessagesRequest(networkEnvironment, contact, messageHash)

    // Finds the history item by server id. Only an AudioHistoryItem2 gets the transcription set
    // and its pending download cleared, but any item found is marked exposed. Recents and the
    // message manager are updated even when there is no history or no item.
    private fun applyTranscription(contact: Contact, serverId: String, transcription: Transcription?, translation: String?, truncated: Boolean) {
        val h = history
        if (h != null) {
            val item = h.findItemByServerId(serverId)
            if (item != null) {
                val o1 = item as? AudioHistoryItem2
                o1?.setTranscription(transcription)
                o1?.setPendingDownload(false)
                h.setItemExposed(item, true)
            }
        }
        recents.setTranscription(contact, serverId, transcription)
        messageManagerProvider.get()?.onServerMessage(serverId, translation, truncated)
    }

    // True whenever the injected tracker reports that the app is not in the foreground.
    override fun isInBackground(): Boolean = !foregroundActivityTrackerProvider.get().isForeground

    override fun isHistoryEnabled(): Boolean = history?.isEnabled() == true

    // Channel management on the device (enableMobileChannelManagement).
    override fun isChannelOptionsEnabled(): Boolean = config.booleanSetting15.value == true

    // Built from config on first access and then reused.
    override val sounds: SoundRegistry by lazy { SoundRegistry(config) }

    // One tracker for the life of this environment. isDuplicate checks voice messages against it.
    override val messageTracker = MessageTracker()

    override fun isDuplicate(message: VoiceMessage): Boolean = messageTracker.contains(message)
}
