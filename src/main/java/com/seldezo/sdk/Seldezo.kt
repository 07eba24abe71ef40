package com.seldezo.sdk

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import app.seldezo.bridge.SeldezoContactMapper
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.analytics.SdkAnalytics
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.Recent
import com.seldezo.contacts.User
import com.seldezo.core.AppSection
import com.seldezo.core.CustomizationCallback
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.Permissions
import com.seldezo.core.ScreenType
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.core.permissions.PermissionState
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyExitMethod
import com.seldezo.emergency.EmergencyInitiateResult
import com.seldezo.events.AdhocInviteEvent
import com.seldezo.events.AdhocRenamedEvent
import com.seldezo.events.AdhocUsersInvitedEvent
import com.seldezo.events.AdhocUsersLeftEvent
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.DispatchDriverCallActiveEvent
import com.seldezo.events.DispatchDriverCallEndedEvent
import com.seldezo.events.DispatchDriverCallPendingEvent
import com.seldezo.events.DispatchDriverCallTransferredEvent
import com.seldezo.events.EmergencyReceivedEndEvent
import com.seldezo.events.EmergencyReceivedStartEvent
import com.seldezo.events.EmergencySenderModeChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.MessageEvent
import com.seldezo.events.MessageInStartedEvent
import com.seldezo.events.MessageInStoppedEvent
import com.seldezo.events.MessageOutConnectingEvent
import com.seldezo.events.MessageOutStartedEvent
import com.seldezo.events.MessageSendFailedEvent
import com.seldezo.events.RecentsImageEvent
import com.seldezo.events.SelectedContactChangedEvent
import com.seldezo.events.SendMessageEvent
import com.seldezo.events.SignInFailedEvent
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryPlayer
import com.seldezo.history.HistoryPlayerEvents
import com.seldezo.lifecycle.SeldezoForegroundService
import com.seldezo.location.LocationError
import com.seldezo.location.SendLocationHelper
import com.seldezo.location.SendLocationHelperEvents
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.messages.TextMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.notifications.NotificationStatusEnvironment
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.recents.Recents
import com.seldezo.ui.SeldezoStarter
import com.seldezo.util.ServerClock
import com.seldezo.utils.CollectionUtils
import com.seldezo.client.accounts.HashUtils
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Seldezo SDK singleton object.
 *
 * To use, obtain the Seldezo instance from the dependency injector, set the listener and start the SDK.
 * This will trigger Seldezo app startup.
 *
 * @constructor provided by the dependency injector.
 */
@Singleton
@Suppress("LargeClass")
class Seldezo @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val starter: SeldezoStarter,
    @param:SdkAnalytics private val analyticsStarter: AnalyticsStarter,
    internal val analyticsProvider: Provider<AnalyticsController>,
    internal val pttBus: PttBus,
    private val config: Config,
    private val logger: Logger,
    private val activeAccount: GetActiveAccountUseCase,
    private val accounts: Accounts,
    private val customizations: Customizations,
    private val contactSelector: ContactSelector,
    private val messageManagerProvider: Provider<MessageManager>,
    private val emergency: Emergency,
    private val signInManager: SignInManager,
    private val onlineStatus: OnlineStatusUseCase,
    private val sendLocationHelperFactory: Provider<SendLocationHelper>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val messageNotificationManager: MessageNotificationManager,
    private val diagnostics: Diagnostics,
    private val contactManager: ContactManager,
    private val recentsList: Recents,
    private val history: Provider<History>,
    historyPlayerProvider: Provider<HistoryPlayer>,
    private val foregroundService: Provider<SeldezoForegroundService>,
    private val pushNotifications: Provider<PushNotificationProcessor>,
    private val permissions: Permissions,
    private val notificationStatusEnvironment: NotificationStatusEnvironment,
    private val uiManager: UiManager,
    private val dispatchApi: DispatchApiConnection,
    private val adhocsProvider: Provider<Adhocs>,
    internal val seldezoHelper: SeldezoContactMapper,
) : SendLocationHelperEvents, Application.ActivityLifecycleCallbacks {

    /**
     * SDK listener interface. Implement and attach this to the Seldezo SDK to enable callbacks.
     * Callbacks will always be dispatched on the main thread.
     */
    interface Listener {
        /**
         * Called when the SDK is about to attempt a connection. Called on the main thread.
         */
        fun onConnectStarted(seldezo: Seldezo)

        /**
         * Called when the SDK connection attempt fails. Called on the main thread.
         */
        fun onConnectFailed(seldezo: Seldezo, error: SeldezoConnectionError)

        /**
         * Called when the SDK connection attempt succeeds. Called on the main thread.
         */
        fun onConnectSucceeded(seldezo: Seldezo)

        /**
         * Called when the SDK will attempt to reconnect.
         * Called on the main thread.
         */
        fun onWillReconnect(seldezo: Seldezo)

        /**
         * Called when the SDK has disconnected. Called on the main thread.
         */
        fun onDisconnected(seldezo: Seldezo)

        /**
         * Getting the contact list is potentially expensive, so this event notification is intended to
         * allow the client to detect when it should re-fetch the contact list. It is sent whenever the
         * SDK clears the contact list and then repopulates it as well as whenever the contact list
         * is incrementally updated.
         *
         * @param seldezo the SDK instance.
         */
        fun onContactListUpdated(seldezo: Seldezo)

        /**
         * Called when the SDK starts receiving an incoming voice message.
         */
        fun onIncomingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage)

        /**
         * Called when an incoming voice message stops.
         * Called on the main thread.
         */
        fun onIncomingVoiceMessageStopped(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage)

        /**
         * Called when the SDK starts sending a message, but before the network connection is established.
         * Will be followed by [onOutgoingVoiceMessageStarted] or [onOutgoingVoiceMessageStopped].
         * Called on the main thread.
         */
        fun onOutgoingVoiceMessageConnecting(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage)

        /**
         * Called when the SDK starts sending a message, after the network connection is established.
         * Will be followed by [onOutgoingVoiceMessageStopped].
         * Called on the main thread.
         */
        fun onOutgoingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage)

        /**
         * Called when the SDK stops sending a message.
         * Called on the main thread.
         *
         * @param error if an error occurred, provides the reason why.
         */
        fun onOutgoingVoiceMessageStopped(
            seldezo: Seldezo,
            message: SeldezoOutgoingVoiceMessage,
            error: SeldezoOutgoingVoiceMessage.Error? = null,
        )

        /**
         * Called when the SDK receives an incoming text message.
         * Called on the main thread.
         */
        fun onIncomingTextMessage(message: SeldezoTextMessage)

        /**
         * Called when the SDK succeeds in sending a text message.
         * Called on the main thread.
         */
        fun onOutgoingTextMessageSent(seldezo: Seldezo, message: SeldezoTextMessage) {}

        /**
         * Called when the SDK fails to send a text message.
         * Called on the main thread.
         */
        fun onOutgoingTextMessageSendFailed(seldezo: Seldezo, message: SeldezoTextMessage) {}

        /*
         * Called when the SDK receives an incoming alert message.
         * Called on the main thread.
         */
        fun onIncomingAlertMessage(seldezo: Seldezo, message: SeldezoAlertMessage)

        /**
         * Called when the SDK successfully sends an outgoing alert message.
         * Called on the main thread.
         *
         * @param message the SeldezoAlertMessage object that was sent.
         */
        fun onOutgoingAlertMessageSent(seldezo: Seldezo, message: SeldezoAlertMessage) {}

        /**
         * Called when the SDK fails to send an outgoing alert message.
         * Called on the main thread.
         *
         * @param message the message that failed to send.
         */
        fun onOutgoingAlertMessageSendFailed(seldezo: Seldezo, message: SeldezoAlertMessage) {}

        /**
         * Called when the SDK receives an incoming image message.
         * Called on the main thread.
         */
        fun onIncomingImageMessage(message: SeldezoImageMessage)

        /**
         * Called when the SDK successfully sends an outgoing image message.
         * Called on the main thread.
         *
         * @param message the SeldezoImageMessage object that was sent.
         */
        fun onOutgoingImageMessageSent(seldezo: Seldezo, message: SeldezoImageMessage) {}

        /**
         * Called when the SDK fails to send an outgoing image message.
         * Called on the main thread.
         *
         * @param message an image message without bitmaps, addressed to the intended recipient.
         */
        fun onOutgoingImageMessageSendFailed(seldezo: Seldezo, message: SeldezoImageMessage) {}

        /**
         * Called when the SDK receives an incoming location message.
         * Called on the main thread.
         */
        fun onIncomingLocationMessage(seldezo: Seldezo, message: SeldezoLocationMessage)

        /**
         * Called when the SDK successfully sends an outgoing location message.
         * Called on the main thread.
         *
         * @param message the SeldezoLocationMessage object that was sent.
         */
        fun onOutgoingLocationMessageSent(seldezo: Seldezo, message: SeldezoLocationMessage) {}

        /**
         * Called when the SDK fails to send an outgoing location message.
         * Called on the main thread.
         *
         * @param message the SeldezoLocationMessage object that failed to send.
         * @param isPermissionIssue true when the location permission is missing.
         */
        fun onOutgoingLocationMessageSendFailed(seldezo: Seldezo, message: SeldezoLocationMessage, isPermissionIssue: Boolean) {}

        /**
         * Called when the SDK starts sending an outgoing emergency.
         * Called on the main thread.
         */
        fun onOutgoingEmergencyStarted(seldezo: Seldezo, outgoingEmergency: SeldezoOutgoingEmergency) {}

        /**
         * Called when the SDK stops sending an outgoing emergency.
         * Called on the main thread.
         */
        fun onOutgoingEmergencyStopped(seldezo: Seldezo, outgoingEmergency: SeldezoOutgoingEmergency) {}

        /**
         * Called when the SDK receives an incoming emergency.
         * Called on the main thread.
         */
        fun onIncomingEmergencyStarted(
            seldezo: Seldezo,
            incomingEmergency: SeldezoIncomingEmergency
        ) {}

        /**
         * Called when the SDK stops receiving an incoming emergency.
         * Called on the main thread.
         */
        fun onIncomingEmergencyStopped(
            seldezo: Seldezo,
            incomingEmergency: SeldezoIncomingEmergency
        ) {}

        /**
         * Called when the SDK updates the current account status.
         * Also called when the connected account status changes.
         * Called on the main thread.
         *
         * @param status Active SeldezoAccountStatus or null if not signed in
         */
        fun onAccountStatusChanged(seldezo: Seldezo, status: SeldezoAccountStatus?)

        /**
         * Called when the SDK updates the current account's dispatch console settings.
         * Called on the main thread.
         */
        fun onConsoleSettingsChanged(seldezo: Seldezo, settings: SeldezoConsoleSettings) {}

        /**
         * Called when the current Seldezo state changes. Called on the main thread.
         */
        fun onStateChanged(sdk: Seldezo, state: SeldezoState)

        /**
         * Called when it starts playing an offline (history) incoming voice message.
         * Called on the main thread.
         */
        fun onHistoryPlaybackStarted(seldezo: Seldezo, message: SeldezoHistoryVoiceMessage) {}

        /**
         * Called when it stops playing an offline (history) incoming voice message.
         * Called on the main thread.
         */
        fun onHistoryPlaybackStopped(seldezo: Seldezo, message: SeldezoHistoryVoiceMessage) {}

        /**
         * Called when Seldezo SDK detects that the set of available History items may have changed.
         * Use getHistory() to get the new set of available items.
         * Called on the main thread.
         */
        fun onHistoryUpdated(seldezo: Seldezo) {}

        /**
         * Called when the selected contact changes. Contact may be null.
         * Called on the main thread.
         */
        fun onSelectedContactChanged(seldezo: Seldezo, contact: SeldezoContact?)

        /**
         * Called when the list of recent contacts changes.
         * Called on the main thread.
         */
        fun onRecentsUpdated(seldezo: Seldezo, recents: List<SeldezoRecentEntry>) {}

        /*
         * Called when the SDK receives a new notification to start a dispatch call.
         * Called on the main thread.
         */
        fun onDispatchCallPending(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) {}

        /*
         * Called when the dispatch call becomes active.
         * Called on the main thread.
         */
        fun onDispatchCallActive(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) {}

        /*
         * Called when a dispatch call is ended.
         * Called on the main thread.
         */
        fun onDispatchCallEnded(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) {}

        /*
         * Called when a dispatch call is transferred.
         * Called on the main thread.
         */
        fun onDispatchCallTransferred(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) {}

        /*
         * Called when a conversation is created.
         * Called on the main thread.
         */
        fun onGroupConversationCreated(sdk: Seldezo, conversation: SeldezoGroupConversation) {}

        /*
         * Called when the user receives an invite to a conversation.
         * Called on the main thread.
         */
        fun onGroupConversationInvite(sdk: Seldezo, conversation: SeldezoGroupConversation) {}

        /*
         * Called when new users are added to a conversation.
         * Called on the main thread.
         */
        fun onGroupConversationUsersAdded(sdk: Seldezo, conversation: SeldezoGroupConversation, users: List<SeldezoChannel.User>) {}

        /*
         * Called when users leave a conversation.
         * Called on the main thread.
         */
        fun onGroupConversationUsersLeft(sdk: Seldezo, conversation: SeldezoGroupConversation, users: List<SeldezoChannel.User>) {}

        /*
         * Called when the conversation is renamed.
         * Called on the main thread.
         */
        fun onGroupConversationRenamed(sdk: Seldezo, conversation: SeldezoGroupConversation) {}

        /*
         * Called when the current user left the conversation.
         * Called on the main thread.
         */
        fun onGroupConversationLeft(sdk: Seldezo, conversation: SeldezoGroupConversation) {}
    }

    /**
     * If needed, assign the Seldezo SDK configuration to modify the behavior of the SDK.
     */
    fun configure(
        enableOfflineMessagePushNotifications: Boolean,
        enableForegroundService: Boolean = true,
        enableAnalytics: Boolean = true,
    ) {
        // The flags are stored and also pushed into each component, so the settings take effect
        // immediately. The foreground-service provider may yield null, in which case only the
        // stored flag changes.
        this.enableOfflineMessagePushNotifications = enableOfflineMessagePushNotifications
        this.enableForegroundService = enableForegroundService
        analyticsStarter.enabled = enableAnalytics
        analyticsProvider.get().isEnabled = enableAnalytics
        foregroundService.get()?.setForegroundEnabled(enableForegroundService)
        pushNotifications.get().setEnabled(enableOfflineMessagePushNotifications)
    }

    /**
     * Set the delegate that the SDK will callback.
     */
    var listener: Listener? = null

    /**
     * Current connection state, one of SeldezoConnectionState enum or its sub-classes.
     */
    var connectionState: SeldezoConnectionState = SeldezoConnectionState.Disconnected()
        private set

    /**
     * Active account status
     */
    var accountStatus: SeldezoAccountStatus? = null
        private set

    /**
     * Current console settings for the active account
     */
    val consoleSettings: SeldezoConsoleSettings
        get() = SeldezoConsoleSettings(
            allowTextMessages = config.getEntryBoolean(ConfigKeys.allowTextMessage),
            allowImageMessages = config.getEntryBoolean(ConfigKeys.allowImageMessage),
            allowLocationMessages = config.getEntryBoolean(ConfigKeys.enableSendLocation),
            allowAlertMessages = config.getEntryBoolean(ConfigKeys.allowCallAlertMessage),
            allowNonDispatchersToEndCalls = config.booleanSetting82.value,
            allowGroupConversations = config.booleanSetting115.value,
        )

    /**
     * Current outgoing voice message, if a message is being sent.
     */
    var outgoingVoiceMessage: SeldezoOutgoingVoiceMessage? = null
        private set

    /**
     * Current incoming voice message, if a message is being received.
     */
    var incomingVoiceMessage: SeldezoIncomingVoiceMessage? = null
        private set

    /**
     * Current history voice message, if a message is being played from stored messages.
     */
    var historyVoiceMessage: SeldezoHistoryVoiceMessage? = null
        internal set

    /**
     * Current outgoing emergency, if one is being sent.
     */
    var outgoingEmergency: SeldezoOutgoingEmergency? = null
        private set

    /**
     * Current list of incoming emergencies, if any are being received.
     */
    var incomingEmergencies: MutableList<SeldezoIncomingEmergency> = mutableListOf()
        private set

    /**
     * Get the channel identified by the given channel name, if it's in the contact list.
     */
    fun getChannel(name: String): SeldezoChannel? {
        return CollectionUtils.findSorted(seldezoHelper.comparator, channelsInternal, name)
    }

    /**
     * Get a copy of the list of channels in the current contact list.
     */
    fun getChannels(): List<SeldezoChannel> {
        // A copy is returned, so callers can neither change the internal sorted list nor see later
        // updates through it.
        return channelsInternal.toList()
    }

    /**
     * Get the conversation identified by the given display name, if it's in the contact list.
     */
    fun getGroupConversation(name: String): SeldezoGroupConversation? {
        return CollectionUtils.findSorted(seldezoHelper.comparator, groupConversationsInternal, name)
    }

    /**
     * Get a copy of the list of conversations in the current contact list.
     */
    fun getGroupConversations(): List<SeldezoGroupConversation> {
        return groupConversationsInternal.toList()
    }

    /**
     * Get the emergency channel, if a channel is set. Returns null if a channel has not been set.
     */
    fun getEmergencyChannel(): SeldezoChannel? {
        // Returns null when no emergency channel is set or when it does not map to a channel.
        return seldezoHelper.toSeldezoContact(emergency.activeChannel) as? SeldezoChannel
    }

    //
    // Signed in user management
    //

    /**
     * Get the user identified by the given user name, if it's in the contact list.
     */
    fun getUser(name: String): SeldezoUser? {
        return CollectionUtils.findSorted(seldezoHelper.comparator, usersInternal, name)
    }

    /**
     * Get the list of users in the current contact list.
     */
    val users: List<SeldezoUser>
        get() = usersInternal.toList()

    /**
     * List of recent contacts, pulled from the recents contact list.
     */
    var recents: List<SeldezoRecentEntry> = listOf()

    /**
     * Current state of the Seldezo SDK.
     */
    var state: SeldezoState = SeldezoState.NotStarted
        internal set

    /**
     * The framework being used to consume the SDK.
     */
    var framework: Framework = Framework.NATIVE_ANDROID

    private var enableOfflineMessagePushNotifications = true
    private var enableForegroundService = true

    /**
     * The currently selected contact, or null if no contact is selected.
     */
    val selectedContact: SeldezoContact?
        get() = seldezoHelper.toSeldezoContact(contactSelector.selectedContact.contact)

    /**
     * Mute the specified contact.
     */
    fun muteContact(contact: SeldezoContact) {
        // A contact that is not in the current contact list is silently ignored.
        val contact = getContact(contact) ?: return
        contactManager.setContactMuted(contact, true)
    }

    /**
     * Unmute the specified contact.
     */
    fun unmuteContact(contact: SeldezoContact) {
        val contact = getContact(contact) ?: return
        contactManager.setContactMuted(contact, false)
    }

    //
    // History
    //

    fun getHistory(
        contact: SeldezoContact,
        size: Int = 50
    ): List<SeldezoHistoryMessage> {
        // Returns an empty list when no history is available, when the contact is not in the
        // contact list, or when loading yields nothing. Items that cannot be converted are
        // dropped, so the list can be shorter than size.
        val history = this.history.get() ?: return emptyList()
        val coreContact = getContact(contact) ?: return emptyList()
        val messages =
            history.loadHistory(
                coreContact,
                size,
                null,
                null,
                4619,
                null,
                null
            ) ?: return emptyList()
        return messages.items.mapNotNull {
            seldezoHelper.toHistoryMessage(it, contact)
        }
    }

    // Returns null when no history is available or the id is unknown.
    fun getHistoryMessage(historyId: String, contact: SeldezoContact): SeldezoHistoryMessage? {
        val history = this.history.get() ?: return null
        val item = history.findItemById(historyId) ?: return null
        return seldezoHelper.toHistoryMessage(item, contact)
    }

    // On the early-failure paths the callback is invoked synchronously with null, on the caller's
    // thread.
    fun loadBitmapForHistoryImageMessage(
        message: SeldezoHistoryImageMessage,
        callback: (Bitmap?) -> Unit
    ) {
        val history = this.history.get()
        if (history == null) {
            callback(null)
            return
        }
        val item = history.findItemById(message.historyId)
        if (item == null) {
            callback(null)
            return
        }

        history.loadImage(
            item,
            SeldezoLoadBitmapForHistoryImageMessageCallback(callback),
            true,
            true,
        )
    }

    // --------------------------------------------------------------------------------
    // Outgoing messages
    // --------------------------------------------------------------------------------

    fun sendAlert(
        target: SeldezoContact,
        message: String,
        level: SeldezoAlertMessage.ChannelLevel? = null,
    ) {
        if (!isConnected) return
        val contact = getContact(target) ?: return
        val messageEnvironment = messageEnvironmentProvider.get() ?: return
        val events =
            object : CallAlertEvents {
                override fun onSent(aRecipients: Int) {
                    this@Seldezo.scope.launch {
                        onSendAlertSucceeded(
                            toContact = target,
                            text = message,
                        )
                    }
                }

                override fun onFailed(aNoRecipient: Boolean) {
                    this@Seldezo.scope.launch {
                        onSendAlertFailed(
                            toContact = target,
                            text = message,
                        )
                    }
                }
            }
        // Branch order matters here. A SeldezoGroupConversation is a SeldezoChannel, so it must be
        // matched before the plain channel branch. Conversations therefore always get alert level
        // 3 and ignore the level argument.
        when (target) {
            is SeldezoUser -> {
                messageEnvironment.sendUserAlert(
                    user = contact as User,
                    message = message,
                    events = events,
                )
            }

            is SeldezoGroupConversation -> {
                messageEnvironment.sendChannelAlert(
                    channel = contact as Channel,
                    message = message,
                    level = 3,
                    events = events,
                    source = ActivationSource.Sdk,
                )
            }

            is SeldezoChannel -> {
                // Only CONNECTED maps to level 1. Every other value, including a null level, maps
                // to level 3.
                val channelLevel =
                    when (level) {
                        SeldezoAlertMessage.ChannelLevel.CONNECTED -> 1
                        else -> 3
                    }
                messageEnvironment.sendChannelAlert(
                    channel = contact as Channel,
                    message = message,
                    level = channelLevel,
                    events = events,
                    source = ActivationSource.Sdk,
                )
            }
        }
    }

    fun sendImage(
        image: ByteArray,
        target: SeldezoContact
    ) {
        if (!isConnected) return
        val contact = getContact(target) ?: return
        // The failure is reported with an image message that has no bitmaps, addressed to the
        // intended target.
        if (contact.isChannel() && !contact.isConnected()) {
            this@Seldezo.scope.launch {
                listener?.onOutgoingImageMessageSendFailed(
                    this@Seldezo,
                    this@Seldezo.createEmptyImageMessage(target),
                )
            }
            return
        }
        val env = messageEnvironmentProvider.get() ?: return
        env.sendImage(
            contact,
            image,
            image,
            "library",
            ServerClock.getLocalTime(),
            0,
            1,
            "image/jpeg",
            null,
            null,
        )
    }

    fun sendLocation(target: SeldezoContact) {
        if (!isConnected) return
        // Any location send still in progress is cancelled first, so at most one helper is active.
        // The new helper is kept so the helper callbacks can release it.
        cleanUpSendLocationHelper()
        if (!hasLocationPermission) {
            this@Seldezo.scope.launch {
                listener?.onOutgoingLocationMessageSendFailed(
                    seldezo = this@Seldezo,
                    message = this@Seldezo.createEmptyLocationMessage(target),
                    isPermissionIssue = true,
                )
            }
            return
        }
        val contact = getContact(target) ?: return
        if (contact.isChannel() && !contact.isConnected()) {
            this@Seldezo.scope.launch {
                listener?.onOutgoingLocationMessageSendFailed(
                    seldezo = this@Seldezo,
                    message = this@Seldezo.createEmptyLocationMessage(target),
                    isPermissionIssue = false,
                )
            }
            return
        }
        val helper = sendLocationHelperFactory.get()
        helper.startSending(contact, this, true)
        sendLocationHelper = helper
    }

    fun sendText(
        text: String,
        target: SeldezoContact
    ) {
        if (!isConnected) return
        val contact = getContact(target) ?: return
        // The failure callback gets a message rebuilt from the arguments. Its id is the local time
        // at the moment of failure.
        if (contact.isChannel() && !contact.isConnected()) {
            this@Seldezo.scope.launch {
                listener?.onOutgoingTextMessageSendFailed(
                    seldezo = this@Seldezo,
                    message = SeldezoTextMessage(false, ServerClock.getLocalTime(), target, text),
                )
            }
            return
        }
        val env = messageEnvironmentProvider.get()
        env.sendText(
            contact = contact,
            message = text,
            events =
                object : TextMessageEvents {
                    override fun onSent() {
                        this@Seldezo.scope.launch {
                            onSendTextSucceeded(
                                toContact = target,
                                text = text,
                            )
                        }
                    }

                    override fun onFailed(throttled: Boolean) {
                        this@Seldezo.scope.launch {
                            onSendTextFailed(
                                toContact = target,
                                text = text,
                            )
                        }
                    }
                },
        )
    }

    //
    // Outgoing voice messages
    //

    fun startVoiceMessage(target: SeldezoContact) {
        if (!isConnected) return
        val contact = getContact(target) ?: return
        // A channel that is not connected is rejected with a FAILED stop callback and no
        // connecting callback before it. That stop callback carries no error value.
        if (contact.isChannel() && !contact.isConnected()) {
            this@Seldezo.scope.launch {
                listener?.onOutgoingVoiceMessageStopped(
                    seldezo = this@Seldezo,
                    message = SeldezoOutgoingVoiceMessage(
                        timestamp = ServerClock.getLocalTime(),
                        contact = target,
                        state = SeldezoOutgoingVoiceMessage.State.FAILED
                    ),
                )
            }
            return
        }
        // The target is selected first because startOutgoing takes no contact. Selecting also
        // clears the target's message notifications.
        setSelectedContact(target)
        messageManagerProvider.get()?.startOutgoing(ActivationSource.Sdk)
    }

    fun stopVoiceMessage() {
        if (!isConnected) return
        messageManagerProvider.get()?.onDisconnect()
    }

    fun startEmergency() {
        if (!isConnected) return
        emergency.reportInitiateResult(EmergencyInitiateResult.SEND)
    }

    fun stopEmergency() {
        if (!isConnected) return
        emergency.exitEmergencyOn(EmergencyExitMethod.EXIT, null, null, null, null)
    }

    //
    // Contact management
    //

    fun createGroupConversation(
        users: List<SeldezoUser>,
        displayName: String? = null,
    ) {
        // Users that cannot be found in the contact list are dropped silently. The listener hears
        // about the new conversation only when the callback delivers a non-null adhoc.
        if (!consoleSettings.allowGroupConversations) return

        val contacts = users.mapNotNull { getContact(it) as? User }
        val callback: (Adhoc?) -> Unit =
            { adhoc ->
                adhoc?.let {
                    scope.launch {
                        notifyGroupConversationCreated(it)
                    }
                }
            }
        adhocsProvider.get()?.createAdhoc(
            callback,
            contacts.map { it.getName() }.toTypedArray(),
            displayName,
            AnalyticsEventWrapper.EventSource.SDK,
        )
    }

    fun renameGroupConversation(
        conversation: SeldezoGroupConversation,
        name: String,
    ) {
        if (!consoleSettings.allowGroupConversations) return

        val adhoc = getContact(conversation) as? Adhoc ?: return
        adhocsProvider.get()?.renameAdhoc(adhoc, name)
    }

    fun addUsersToGroupConversation(
        conversation: SeldezoGroupConversation,
        users: List<SeldezoUser>,
    ) {
        if (!consoleSettings.allowGroupConversations) return

        val adhoc = getContact(conversation) as? Adhoc ?: return
        val newUsers = users.mapNotNull { getContact(it) as? User }
        adhocsProvider.get()?.addUsers(
            null,
            adhoc,
            newUsers.map { it.getName() }.toTypedArray(),
        )
    }

    fun leaveGroupConversation(
        conversation: SeldezoGroupConversation,
    ) {
        if (!consoleSettings.allowGroupConversations) return

        val adhoc = getContact(conversation) as? Adhoc ?: return
        // The listener is told only when leaving succeeds, and it receives the conversation object
        // that was passed in.
        adhocsProvider.get()?.leaveAdhoc(
            { isOk: Boolean ->
                if (isOk) {
                    scope.launch {
                        notifyGroupConversationLeft(conversation)
                    }
                }
            },
            adhoc,
            AnalyticsEventWrapper.EventSource.SDK,
        )
    }

    //
    // Product actions
    //

    fun setSelectedContact(target: SeldezoContact) {
        // Notifications for the target are cleared before the selection changes. A target that is
        // not in the contact list changes nothing.
        val contact = getContact(target) ?: return
        clearMessageNotificationsForContact(target)
        contactSelector.setSelectedContact(
            contact,
            null,
            null,
            AppSection.None,
            ScreenType.TalkScreen,
        )
    }

    fun clearAllMessageNotifications() {
        messageNotificationManager.clearAll()
    }

    // Nothing is cleared when the contact, its name, the active account or the password hash is
    // missing.
    fun clearMessageNotificationsForContact(target: SeldezoContact) {
        val contact = getContact(target) ?: return
        val ch = contact.name ?: return
        val account = activeAccount() ?: return
        val pw = account.passwordHash ?: return
        messageNotificationManager.notifyChannel(ch, contact.isChannel(), pw)
    }

    fun connectChannel(channel: SeldezoChannel) {
        if (!isConnected) return
        val contact = getContact(channel) as? Channel ?: return
        contactManager.openChannel(contact)
    }

    fun disconnectChannel(channel: SeldezoChannel) {
        if (!isConnected) return
        val contact = getContact(channel) as? Channel ?: return
        contactManager.leaveChannel(contact)
    }

    //
    // Dispatch channels
    //

    fun endDispatchCall(
        call: SeldezoDispatchChannel.Call,
        channel: SeldezoDispatchChannel
    ) {
        // Ends the channel's current call when the console settings allow it. When the channel has
        // no current call, nothing happens.
        if (!consoleSettings.allowNonDispatchersToEndCalls) return
        val dispatchChannel = getContact(channel) as? DispatchChannel ?: return
        // Without dispatch info or a current call there is nothing to end, so the call returns
        // quietly.
        val currentCall = dispatchChannel.info?.currentCall ?: return
        dispatchApi.endDispatchCall(dispatchChannel, currentCall)
    }

    //
    // SDK state
    //

    /**
     * Connect to the server using a set of given credentials
     */
    fun connect(credentials: SeldezoCredentials) {
        // Connect is refused unless the SDK has started and no connection exists or is in
        // progress, and Reconnecting counts as in progress. The refusal is posted to the scope, so
        // the listener is not called from inside connect().
        if ((state != SeldezoState.Started) || isConnected || isConnecting) {
            this@Seldezo.scope.launch {
                listener?.onConnectFailed(this@Seldezo, SeldezoConnectionError.INVALID_STATE)
            }
            return
        }
        val account = accounts.createAuthAccount(
            credentials.username,
            HashUtils.hashPassword(credentials.password),
            credentials.network,
            null,
            null,
            AccountType.Seldezo,
        )
        // The override customization is applied to the new account before sign-in starts, so it is
        // in effect for this sign-in.
        account.applyCustomization(customizations.overrideCustomization, "")
        val signInContext = SignInContext(SignInSource.SDK)
        signInManager.signInWithHandler(
            account,
            object : CustomizationCallback() {
                // A customization download error is reported as a connect failure with UNKNOWN.
                // The other progress callbacks are ignored.
                override fun onError(error: CustomizationCallback.CustomizationError) {
                    scope.launch {
                        onCustomizationDownloadError()
                    }
                }

                override fun onStarted() {}

                override fun onFinished() {}

                override fun onFetched() {}
            },
            null,
            signInContext,
        )
    }

    /**
     * Disconnect from the server.
     */
    fun disconnect() {
        // Only a connected session can be cancelled here. The resulting state change and listener
        // calls arrive later through the event handler.
        if (!isConnected) {
            return
        }
        signInManager.cancelSignIn()
    }

    /**
     * Set the account status.
     */
    fun setAccountStatus(status: SeldezoAccountStatus) {
        // The status is sent only while connected. Otherwise the call is ignored without any
        // callback.
        if (!isConnected) return

        signInManager.setStatus(status.toInt(), false)
    }

    /**
     * Start the Seldezo SDK. Does nothing unless the SDK has not been started yet.
     */
    fun start() {
        // The state check and assignment run on the main thread. Concurrent calls to start() are
        // therefore serialized, and only the first one leaves NotStarted and proceeds.
        this@Seldezo.scope.launch {
            if (state != SeldezoState.NotStarted) return@launch
            state = SeldezoState.Starting
            listener?.onStateChanged(this@Seldezo, state)

            // Always enable history
            uiManager.setHistoryEnabled(true)

            starter.onCreate(
                analyticsStarter = analyticsStarter,
                callToCreateDependencies =
                    { setup ->
                        // Ensure background/pocket operations are enabled in the background
                        config.backgroundOperationsSetting.value = true
                        config.backgroundPlusPocketSetting.value = true
                    },
                callOnComplete =
                    {
                        this@Seldezo.scope.launch {
                            // The start-completion callback is re-posted to the main scope, so the
                            // move to Started and its onStateChanged call happen on the main
                            // thread.
                            onStartComplete()
                        }
                    },
            )
            (context as? Application)?.registerActivityLifecycleCallbacks(this@Seldezo)
        }
    }

    //
    // Offline (history) voice messages
    //

    fun playHistoryMessage(message: SeldezoHistoryVoiceMessage) {
        // Any current playback is stopped first, so its stopped callback fires before the new
        // message is tracked.
        stopHistoryMessagePlayback()
        val history = this.history.get() ?: return
        val item = history.findItemById(message.historyId) ?: return
        historyPlayer.setEvents(
            object :
                HistoryPlayerEvents {
                override fun onStopped(message: HistoryItem) {
                    this@Seldezo.scope.launch {
                        onPlayHistoryStopped()
                    }
                }

                override fun onDecoderReady(message: HistoryItem) {}

                override fun onError(message: HistoryItem) {
                    this@Seldezo.scope.launch {
                        onPlayHistoryError()
                    }
                }

                override fun onResume(message: HistoryItem) {}

                override fun onPosition(
                    message: HistoryItem,
                    position: Int
                ) {}

                override fun onStarted(
                    message: HistoryItem,
                    tts: Boolean
                ) {
                    this@Seldezo.scope.launch {
                        onPlayHistoryStarted()
                    }
                }

                override fun onPaused(message: HistoryItem) {}
            },
        )
        // The message is recorded before play starts so that the player event handlers can find
        // it.
        historyVoiceMessage = message
        historyPlayer.play(item, null, null)
        historyPlayer.start()
    }

    // Does nothing when no history message is tracked. The tracked message is cleared before the
    // listener is called, and the call happens on the caller's thread.
    fun stopHistoryMessagePlayback() {
        val message = historyVoiceMessage ?: return
        historyPlayer.stop()
        historyVoiceMessage = null
        listener?.onHistoryPlaybackStopped(this, message)
    }

    fun submitProblemReport() {
        diagnostics.submitReport("SDK report")
    }

    //
    // Privates
    //

    private suspend fun onStartComplete() {
        runStartedState()
    }

    private fun onCustomizationDownloadError() {
        onSignInFailed(SeldezoConnectionError.UNKNOWN)
    }

    private fun notifyGroupConversationCreated(adhoc: Adhoc) {
        val conversation = seldezoHelper.toSeldezoContact(adhoc) as? SeldezoGroupConversation ?: return
        listener?.onGroupConversationCreated(this, conversation)
    }

    private fun notifyGroupConversationLeft(conversation: SeldezoGroupConversation) {
        listener?.onGroupConversationLeft(this, conversation)
    }

    private fun onPlayHistoryStarted() {
        val message = historyVoiceMessage ?: return
        listener?.onHistoryPlaybackStarted(this, message)
    }

    private fun onPlayHistoryStopped() {
        val message = historyVoiceMessage ?: return
        historyVoiceMessage = null
        listener?.onHistoryPlaybackStopped(this, message)
    }

    private fun onPlayHistoryError() {
        val message = historyVoiceMessage ?: return
        historyVoiceMessage = null
        listener?.onHistoryPlaybackStopped(this, message)
    }

    // Recents whose contact or type cannot be mapped are left out, so the published list can be
    // shorter than the source list.
    private fun onRecentsUpdated() {
        recents = recentsList.getItems()
            .filterIsInstance<Recent>()
            .mapNotNull { recent ->
                val contact = seldezoHelper.toSeldezoContact(recent.contact) ?: return@mapNotNull null
                SeldezoRecentEntry(
                    contact = contact,
                    channelUser = recent.user?.getName()?.let { seldezoHelper.toSeldezoUser(it) },
                    type = SeldezoRecentEntry.Type.fromInt(recent.flags) ?: return@mapNotNull null,
                    timestamp = recent.timestamp,
                    incoming = !recent.isSent,
                )
            }

        listener?.onRecentsUpdated(this, recents)
    }

    // The status is derived from the auto-busy status and may be null. The listener receives the
    // same value that is stored.
    private fun onAccountStatusUpdated() {
        accountStatus = SeldezoAccountStatus.fromInt(onlineStatus.getAutoBusyStatus())
        listener?.onAccountStatusChanged(this, accountStatus)
    }

    // The error is stored in the new Disconnected state as well as passed to the listener, so it
    // can still be read after the callback.
    internal fun onSignInFailed(error: SeldezoConnectionError) {
        connectionState = SeldezoConnectionState.Disconnected(error = error)
        listener?.onConnectFailed(this, error)
    }

    // Returns null when there is no active account or contact list, or when the name is not found.
    // Group conversations and dispatch channels are SeldezoChannels, so they are looked up with
    // findChannel.
    private fun getContact(
        target: SeldezoContact,
    ): Contact? {
        val contactList = activeAccount()?.contactList ?: return null
        val name = target.name
        return when (target) {
            is SeldezoUser -> contactList.findUser(name)
            is SeldezoChannel -> contactList.findChannel(name)
        }
    }

    private fun createEmptyImageMessage(contact: SeldezoContact): SeldezoImageMessage {
        return SeldezoImageMessage(
            contact = contact,
            thumbnail = null,
            image = null,
            incoming = false,
            timestamp = ServerClock.getLocalTime(),
        )
    }

    private fun createEmptyLocationMessage(contact: SeldezoContact): SeldezoLocationMessage {
        return SeldezoLocationMessage(
            incoming = false,
            timestamp = ServerClock.getLocalTime(),
            contact = contact,
            latitude = 0.0,
            longitude = 0.0,
            accuracy = 0.0,
            address = null,
        )
    }

    // The id is the local time when the result is reported, not when sending began. Two reports
    // for the same text therefore carry different ids.
    private fun onSendTextSucceeded(
        toContact: SeldezoContact,
        text: String
    ) {
        listener?.onOutgoingTextMessageSent(
            this,
            SeldezoTextMessage(
                incoming = false,
                timestamp = ServerClock.getLocalTime(),
                contact = toContact,
                text = text
            ),
        )
    }

    private fun onSendTextFailed(
        toContact: SeldezoContact,
        text: String
    ) {
        listener?.onOutgoingTextMessageSendFailed(
            this,
            SeldezoTextMessage(
                incoming = false,
                timestamp = ServerClock.getLocalTime(),
                contact = toContact,
                text = text
            ),
        )
    }

    private fun onSendAlertSucceeded(
        toContact: SeldezoContact,
        text: String
    ) {
        listener?.onOutgoingAlertMessageSent(
            this,
            SeldezoAlertMessage(
                incoming = false,
                timestamp = ServerClock.getLocalTime(),
                contact = toContact,
                text = text,
            ),
        )
    }

    private fun onSendAlertFailed(
        toContact: SeldezoContact,
        text: String
    ) {
        listener?.onOutgoingAlertMessageSendFailed(
            this,
            SeldezoAlertMessage(
                incoming = false,
                timestamp = ServerClock.getLocalTime(),
                contact = toContact,
                text = text,
            ),
        )
    }

    // Only the cached SDK lists are cleared. The listener is not notified here; the callers do
    // that.
    private fun clearContactList() {
        usersInternal.clear()
        channelsInternal.clear()
        groupConversationsInternal.clear()
    }

    private fun onContactListUpdated(
        aIsComplete: Boolean,
        aContacts: List<Contact>? = null
    ) {
        // A complete update throws away all three lists and rebuilds them from the active
        // account's contact list. Contacts that no longer exist disappear only on this path,
        // because the incremental path never removes without re-adding.
        if (aIsComplete) {
            clearContactList()
            activeAccount()?.contactList?.forEachContact { contact ->
                val c = seldezoHelper.toSeldezoContact(contact) ?: return@forEachContact
                if (c is SeldezoUser) {
                    CollectionUtils.addSorted(seldezoHelper.comparator, usersInternal, c)
                } else if (c is SeldezoChannel) {
                    // A group conversation is also a SeldezoChannel, so it has to be tested first.
                    // Otherwise conversations would be stored in the channel list and
                    // getGroupConversation would never find them.
                    when (c) {
                        is SeldezoGroupConversation -> CollectionUtils.addSorted(
                            seldezoHelper.comparator,
                            groupConversationsInternal,
                            c,
                        )

                        else -> CollectionUtils.addSorted(
                            seldezoHelper.comparator,
                            channelsInternal,
                            c,
                        )
                    }
                }
            }
        } else {
            // An incremental update removes each contact before adding it back. This lets a
            // changed contact move to its new sorted position, and a contact that was already
            // present is never stored twice.
            aContacts?.forEach { contact ->
                val contact = seldezoHelper.toSeldezoContact(contact) ?: return@forEach
                when (contact) {
                    is SeldezoUser -> {
                        CollectionUtils.removeSorted(seldezoHelper.comparator, usersInternal, contact)
                        CollectionUtils.addSorted(seldezoHelper.comparator, usersInternal, contact)
                    }

                    is SeldezoChannel -> {
                        when (contact) {
                            is SeldezoGroupConversation -> {
                                CollectionUtils.removeSorted(
                                    seldezoHelper.comparator,
                                    groupConversationsInternal,
                                    contact
                                )
                                CollectionUtils.addSorted(
                                    seldezoHelper.comparator,
                                    groupConversationsInternal,
                                    contact
                                )
                            }

                            else -> {
                                CollectionUtils.removeSorted(
                                    seldezoHelper.comparator,
                                    channelsInternal,
                                    contact
                                )
                                CollectionUtils.addSorted(
                                    seldezoHelper.comparator,
                                    channelsInternal,
                                    contact
                                )
                            }
                        }
                    }
                }
            }
        }
        listener?.onContactListUpdated(this)
    }

    private val isConnected: Boolean
        get() = connectionState is SeldezoConnectionState.Connected

    private val isConnecting: Boolean
        get() = connectionState is SeldezoConnectionState.Connecting ||
            connectionState is SeldezoConnectionState.Reconnecting

    // Local state is cleared before each matching listener call, so a listener that reads these
    // properties inside its callback sees the disconnected values. The connection state becomes
    // Disconnected only at the end, just before onDisconnected.
    private fun onDisconnect() {
        clearContactList()
        clearAllMessageNotifications()
        listener?.onContactListUpdated(this)
        accountStatus = null
        listener?.onAccountStatusChanged(this, null)
        incomingVoiceMessage?.let {
            incomingVoiceMessage = null
            listener?.onIncomingVoiceMessageStopped(this, it.copy())
        }
        outgoingEmergency?.let {
            outgoingEmergency = null
            listener?.onOutgoingEmergencyStopped(this, it.copy())
        }
        // A snapshot is taken before clearing so the loop can report every emergency that was
        // active. Listeners receive copies, not the entries that were held in the list.
        incomingEmergencies.toList().let {
            incomingEmergencies.clear()
            for (incomingEmergency in it) {
                listener?.onIncomingEmergencyStopped(this, incomingEmergency.copy())
            }
        }
        recents = emptyList()
        listener?.onRecentsUpdated(this, recents)
        connectionState = SeldezoConnectionState.Disconnected()
        listener?.onDisconnected(this)
    }

    // Internals

    private val usersInternal: MutableList<SeldezoUser> = ArrayList()
    // These three lists must stay ordered by seldezoHelper.comparator at all times, because getUser,
    // getChannel and getGroupConversation look entries up with CollectionUtils.findSorted using
    // the same comparator. Inserting with a plain add, or sorting with another comparator, would
    // make those lookups miss contacts that are present.
    private val channelsInternal: MutableList<SeldezoChannel> = ArrayList()
    private val groupConversationsInternal: MutableList<SeldezoGroupConversation> = ArrayList()
    // Every listener call routed through this scope runs on the main thread, which is what the
    // Listener contract promises. Callbacks from lower layers are re-posted here instead of
    // calling the listener directly, whatever thread they arrive on.
    private val scope = CoroutineScope(Dispatchers.Main)
    private val historyPlayer: HistoryPlayer = historyPlayerProvider.get()
    private var sendLocationHelper: SendLocationHelper? = null

    private val hasLocationPermission: Boolean
        get() = permissions.isCoarseLocationGranted() || permissions.isFineLocationGranted()

    // Cancelling before dropping the reference stops a replaced helper from delivering results
    // later.
    private fun cleanUpSendLocationHelper() {
        sendLocationHelper?.cancel()
        sendLocationHelper = null
    }

    // All message notifications are cleared whenever any activity of the app resumes.
    override fun onActivityResumed(activity: Activity) {
        clearAllMessageNotifications()
    }

    override fun onSendStarted(helper: SendLocationHelper?, contact: Contact?) {}

    // A cancelled location send is reported to the listener as an ordinary failure, not as a
    // permission issue.
    override fun onSendFinished(helper: SendLocationHelper?, contact: Contact?) {
        val toContact = seldezoHelper.toSeldezoContact(contact)
        if (toContact != null) {
            listener?.onOutgoingLocationMessageSendFailed(
                seldezo = this@Seldezo,
                message = this@Seldezo.createEmptyLocationMessage(toContact),
                isPermissionIssue = false,
            )
        }
        cleanUpSendLocationHelper()
    }

    override fun onLocationSent(
        helper: SendLocationHelper?,
        to: Contact?,
        latitude: Double,
        longitude: Double,
        geocodedAddress: String?,
        resolution: Double
    ) {
        // The helper is released before the connection check. A location obtained after a
        // disconnect is therefore dropped without any listener call.
        cleanUpSendLocationHelper()
        if (!isConnected) return
        val toContact = seldezoHelper.toSeldezoContact(to) ?: return
        val messageEnvironment = messageEnvironmentProvider.get() ?: return
        messageEnvironment.sendLocation(
            to,
            latitude,
            longitude,
            geocodedAddress,
            resolution,
            null,
            object : LocationEvents {
                override fun onSuccess() {
                    this@Seldezo.listener?.onOutgoingLocationMessageSent(
                        this@Seldezo,
                        SeldezoLocationMessage(
                            incoming = false,
                            timestamp = ServerClock.getLocalTime(),
                            contact = toContact,
                            latitude = latitude,
                            longitude = longitude,
                            accuracy = resolution,
                            address = geocodedAddress,
                        ),
                    )
                }

                override fun onFailure() {
                    this@Seldezo.listener?.onOutgoingLocationMessageSendFailed(
                        this@Seldezo,
                        this@Seldezo.createEmptyLocationMessage(toContact),
                        isPermissionIssue = false,
                    )
                }
            }
        )
    }

    // Every location error is reported with isPermissionIssue false, whatever its reason.
    override fun onSendFailed(
        helper: SendLocationHelper?,
        to: Contact?,
        reason: LocationError?
    ) {
        val toContact = seldezoHelper.toSeldezoContact(to)
        if (toContact != null) {
            listener?.onOutgoingLocationMessageSendFailed(
                seldezo = this@Seldezo,
                message = this@Seldezo.createEmptyLocationMessage(toContact),
                isPermissionIssue = false,
            )
        }
        cleanUpSendLocationHelper()
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityPreStarted(activity: Activity) {}

    override fun onActivityPostStarted(activity: Activity) {}

    override fun onActivityPreResumed(activity: Activity) {}

    override fun onActivityPostResumed(activity: Activity) {}

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPrePaused(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityPostPaused(activity: Activity) {}

    override fun onActivityPreStopped(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPostStopped(activity: Activity) {}

    override fun onActivityPreSaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {}

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {}

    override fun onActivityPostSaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {}

    override fun onActivityPreDestroyed(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPostDestroyed(activity: Activity) {
        super.onActivityPostDestroyed(activity)
    }

    // Returns true only when a process named after this package is at foreground importance. A
    // null process list counts as background.
    private fun isAppForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName
        return runningAppProcesses.any { processInfo ->
            processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.processName == packageName
        }
    }

    /**
     * Event handler to process notifications from PttBus.
     */
    internal fun onPttEvent(event: Event) {
        // Events are routed by their numeric type, and any type not listed here is ignored. Most
        // branches also drop the event silently when it is not of the expected class, or when its
        // contact cannot be mapped to an SDK contact.
        when (event.getType()) {
            0 -> {
                connectionState = SeldezoConnectionState.Connecting
                listener?.onConnectStarted(this)
            }

            // The state is set to Connected before onConnectSucceeded, so a listener may send from
            // inside that callback. After that, the account status, recents and full contact list
            // are rebuilt, and each one produces its own listener call.
            1 -> {
                connectionState = SeldezoConnectionState.Connected
                listener?.onConnectSucceeded(this)
                onAccountStatusUpdated()
                accounts.reload()
                onRecentsUpdated()
                onContactListUpdated(true)
            }

            // Error codes 1 and 2 are reported as INVALID_CREDENTIALS and every other code as
            // UNKNOWN. An event without an error code is ignored and leaves the connection state
            // unchanged.
            2 -> {
                val error = (event as? SignInFailedEvent)?.getErrorCode() ?: return
                onSignInFailed(
                    error = when (error) {
                        1, 2 -> SeldezoConnectionError.INVALID_CREDENTIALS

                        else -> SeldezoConnectionError.UNKNOWN
                    }
                )
            }

            // The state moves to Reconnecting only when the sign-out says it will reconnect. A
            // final sign-out is left to the disconnect branch.
            21 -> {
                if ((event as? SignOutStartedEvent)?.isAccountSwitch() != true) return
                connectionState = SeldezoConnectionState.Reconnecting
                listener?.onWillReconnect(this)
            }

            22, 23 -> onDisconnect()

            // The account status is refreshed only while online, so a status event during sign-in
            // or sign-out does not overwrite accountStatus.
            24 -> {
                if (signInManager.isSignedIn()) {
                    onAccountStatusUpdated()
                }
            }

            100 -> listener?.onConsoleSettingsChanged(
                this,
                consoleSettings
            )

            // When an emergency becomes active, a new outgoing emergency replaces any tracked one.
            // When it ends without a tracked emergency, nothing is reported. The end time is
            // stamped only on the copy handed to the listener.
            152 -> {
                val event = event as? EmergencySenderModeChangedEvent ?: return
                val contact = seldezoHelper.toSeldezoContact(event.getChannel()) ?: return
                if (event.isEmergencyActive()) {
                    val outgoingEmergency = SeldezoOutgoingEmergency(
                        channel = contact as SeldezoChannel,
                        startTimestamp = ServerClock.getLocalTime(),
                        endTimestamp = null,
                    )
                    this.outgoingEmergency = outgoingEmergency
                    listener?.onOutgoingEmergencyStarted(
                        seldezo = this,
                        outgoingEmergency = outgoingEmergency
                    )
                } else {
                    val currentEmergency = this.outgoingEmergency ?: return
                    this.outgoingEmergency = null
                    listener?.onOutgoingEmergencyStopped(
                        seldezo = this,
                        outgoingEmergency = currentEmergency.copy(endTimestamp = ServerClock.getLocalTime()),
                    )
                }
            }

            // Incoming emergencies accumulate, so several can be active at once. Each start event
            // appends a new entry.
            154 -> {
                val event = event as? EmergencyReceivedStartEvent ?: return
                val contact = seldezoHelper.toSeldezoContact(event.getContact()) ?: return
                val incomingEmergency = SeldezoIncomingEmergency(
                    contact as SeldezoChannel,
                    seldezoHelper.toSeldezoUser(event.getChannelUser().getName() ?: ""),
                    event.getText() ?: return,
                    ServerClock.getLocalTime(),
                    null,
                )
                incomingEmergencies.add(incomingEmergency)
                listener?.onIncomingEmergencyStarted(
                    seldezo = this,
                    incomingEmergency = incomingEmergency
                )
            }

            // The ending emergency is matched by comparing emergencyId with the event text. Only
            // the first match is removed, and an end event with no match is ignored.
            155 -> {
                val event = event as? EmergencyReceivedEndEvent
                val incomingEmergency =
                    incomingEmergencies.firstOrNull { it.emergencyId == event?.getText() } ?: return
                incomingEmergencies.remove(incomingEmergency)
                listener?.onIncomingEmergencyStopped(
                    seldezo = this,
                    incomingEmergency = incomingEmergency.copy(endTimestamp = ServerClock.getLocalTime())
                )
            }

            // Contact-list changes are ignored while signed out. This keeps a late event from
            // repopulating lists that onDisconnect has just cleared.
            6, 7 -> {
                if (!signInManager.isSignedIn()) return
                val event = event as? ContactListChangedEvent ?: return
                onContactListUpdated(
                    aIsComplete = event.isFullRefresh(),
                    aContacts = event.getContacts()
                )
            }

            // Successful image sends are not reported here. They are reported from the recents
            // image branch, where the bitmap is available.
            180 -> {
                val event = event as? SendMessageEvent ?: return
                val contact = seldezoHelper.toSeldezoContact(event.getContact()) ?: return
                // Type 8 is an image message that failed to send
                if (event.getMessageType() == 8 && !event.isSuccess()) {
                    listener?.onOutgoingImageMessageSendFailed(this, createEmptyImageMessage(contact))
                }
            }

            184 -> {
                val event = event as? MessageOutConnectingEvent ?: return
                val contact = seldezoHelper.toSeldezoContact(event.getContext().contact) ?: return
                val message = SeldezoOutgoingVoiceMessage(
                    timestamp = event.getContext().timestamp,
                    contact = contact,
                    state = SeldezoOutgoingVoiceMessage.State.CONNECTING,
                )
                outgoingVoiceMessage = message
                listener?.onOutgoingVoiceMessageConnecting(
                    seldezo = this,
                    message = message
                )
            }

            185 -> {
                val event = event as? MessageOutStartedEvent ?: return
                val contact = seldezoHelper.toSeldezoContact(event.getContext().contact) ?: return
                val message = SeldezoOutgoingVoiceMessage(
                    timestamp = event.getContext().timestamp,
                    contact = contact,
                    state = SeldezoOutgoingVoiceMessage.State.SENDING,
                )
                outgoingVoiceMessage = message
                listener?.onOutgoingVoiceMessageStarted(
                    seldezo = this,
                    message = message
                )
            }

            // A stop without a tracked outgoing message is ignored. Otherwise the tracked message
            // is cleared first and reported as SENT.
            186 -> {
                val message = outgoingVoiceMessage ?: return
                outgoingVoiceMessage = null
                listener?.onOutgoingVoiceMessageStopped(
                    seldezo = this,
                    message = message.copy(state = SeldezoOutgoingVoiceMessage.State.SENT),
                )
            }

            // If the contact cannot be mapped, the handler returns before incomingVoiceMessage is
            // assigned. In that case no start is reported and no later stop is paired with it.
            187 -> {
                val value = event as? MessageInStartedEvent ?: return
                val incomingVoiceMessage = SeldezoIncomingVoiceMessage(
                    contact = seldezoHelper.toSeldezoContact(value.getContext().contact) ?: return,
                    timestamp = value.getContext().timestamp,
                    channelUser = value.getContext().author?.let { seldezoHelper.toSeldezoUser(it.getName() ?: "") },
                )
                this.incomingVoiceMessage = incomingVoiceMessage
                listener?.onIncomingVoiceMessageStarted(
                    seldezo = this,
                    message = incomingVoiceMessage,
                )
            }

            // The contact from the stop event replaces the one captured at start in the reported
            // copy.
            188 -> {
                val value = event as? MessageInStoppedEvent ?: return
                val contact = seldezoHelper.toSeldezoContact(value.getContext().contact) ?: return
                val currentMessage = this.incomingVoiceMessage ?: return
                this.incomingVoiceMessage = null
                listener?.onIncomingVoiceMessageStopped(
                    seldezo = this,
                    message = currentMessage.copy(contact = contact),
                )
            }

            // A missing microphone permission is reported as NO_MIC_PERMISSION and every other
            // cause as UNKNOWN. Nothing is reported unless an outgoing message is being tracked.
            82 -> {
                val event = event as? MessageSendFailedEvent ?: return
                val contact = event.getContact() ?: return
                val to = seldezoHelper.toSeldezoContact(contact) ?: return
                val voiceMessage = outgoingVoiceMessage ?: return
                outgoingVoiceMessage = null
                listener?.onOutgoingVoiceMessageStopped(
                    seldezo = this,
                    message = voiceMessage.copy(
                        contact = to,
                        state = SeldezoOutgoingVoiceMessage.State.FAILED
                    ),
                    error = when (event.getPermissionState()) {
                        PermissionState.MICROPHONE_NOT_GRANTED -> SeldezoOutgoingVoiceMessage.Error.NO_MIC_PERMISSION
                        else -> SeldezoOutgoingVoiceMessage.Error.UNKNOWN
                    },
                )
            }

            55 -> if (signInManager.isSignedIn()) onRecentsUpdated()

            // The same decoded bitmap fills both resolutions. BitmapFactory.decodeByteArray
            // returns null for data it cannot decode, so both bitmaps may be null. The message's
            // own incoming flag decides which listener callback fires.
            57 -> {
                val event = event as? RecentsImageEvent ?: return
                if (event.isCached()) return
                val data = event.getImageData() ?: return
                val recent = event.getRecent() ?: return
                val toContact = seldezoHelper.toSeldezoContact(recent.contact) ?: return
                val bitmap = BitmapFactory.decodeByteArray(
                    data,
                    0,
                    data.size
                )
                val message = SeldezoImageMessage(
                    contact = toContact,
                    thumbnail = bitmap,
                    image = bitmap,
                    incoming = true,
                    timestamp = recent.timestamp,
                    channelUser = recent.user?.getName()?.let { seldezoHelper.toSeldezoUser(it) },
                )
                if (!recent.isSent) {
                    listener?.onIncomingImageMessage(message)
                } else {
                    listener?.onOutgoingImageMessageSent(this, message)
                }
            }

            // Messages
            51 -> {
                val event = event as? MessageEvent ?: return
                val message = event.getMessage() as? AlertMessage ?: return
                val toContact = seldezoHelper.toSeldezoContact(message.sender) ?: return
                if (isAppForeground(context)) {
                    messageNotificationManager.notifyChannel(
                        toContact.name,
                        message.sender.isChannel(),
                        activeAccount()?.passwordHash ?: "",
                    )
                    logger.info("(SDK) Done dismissing alert notification for contact " + toContact.name)
                }
                listener?.onIncomingAlertMessage(
                    seldezo = this,
                    message = SeldezoAlertMessage(
                        incoming = true,
                        timestamp = message.timestampValue,
                        contact = toContact,
                        text = message.text,
                        channelUser = seldezoHelper.toSeldezoUser(message.author?.getName() ?: ""),
                    )
                )
            }

            147 -> {
                val event = event as? MessageEvent ?: return
                val message = event.getMessage() as? TextMessage ?: return
                val contact = seldezoHelper.toSeldezoContact(message.sender) ?: return
                listener?.onIncomingTextMessage(
                    SeldezoTextMessage(
                        incoming = true,
                        timestamp = message.timestampValue,
                        contact = contact,
                        text = message.text,
                        channelUser = seldezoHelper.toSeldezoUser(message.author?.getName() ?: ""),
                    )
                )
            }

            120 -> {
                val event = event as? MessageEvent ?: return
                val message = event.getMessage() as? LocationMessage ?: return
                val sender = seldezoHelper.toSeldezoContact(message.sender) ?: return
                listener?.onIncomingLocationMessage(
                    seldezo = this,
                    message = SeldezoLocationMessage(
                        incoming = true,
                        timestamp = message.timestampValue,
                        contact = sender,
                        latitude = message.latitude,
                        longitude = message.longitude,
                        accuracy = message.accuracy,
                        address = message.geocodedAddress,
                        channelUser = seldezoHelper.toSeldezoUser(message.author?.getName() ?: ""),
                    )
                )
            }

            // Dispatch
            189 -> {
                val event = event as? DispatchDriverCallPendingEvent ?: return
                val aChannel = seldezoHelper.toSeldezoContact(event.getChannel()) as? SeldezoDispatchChannel ?: return
                val aCall = aChannel.currentCall ?: return
                listener?.onDispatchCallPending(this, aChannel, aCall)
            }

            // Pending, active and transferred calls are read from the channel's current call. The
            // ended call is taken from the event instead.
            190 -> {
                val event = event as? DispatchDriverCallActiveEvent ?: return
                val aChannel = seldezoHelper.toSeldezoContact(event.getChannel()) as? SeldezoDispatchChannel ?: return
                val aCall = aChannel.currentCall ?: return
                listener?.onDispatchCallActive(this, aChannel, aCall)
            }

            191 -> {
                val event = event as? DispatchDriverCallEndedEvent ?: return
                val aChannel = seldezoHelper.toSeldezoContact(event.getChannel()) as? SeldezoDispatchChannel ?: return
                val aCall = seldezoHelper.toSeldezoCall(event.getCall()) ?: return
                listener?.onDispatchCallEnded(this, aChannel, aCall)
            }

            192 -> {
                val event = event as? DispatchDriverCallTransferredEvent ?: return
                val aChannel = seldezoHelper.toSeldezoContact(event.getChannel()) as? SeldezoDispatchChannel ?: return
                val aCall = aChannel.currentCall ?: return
                listener?.onDispatchCallTransferred(this, aChannel, aCall)
            }

            193 -> {
                val event = event as? AdhocUsersInvitedEvent ?: return
                val conversation = seldezoHelper.toSeldezoContact(event.getAdhoc()) as? SeldezoGroupConversation ?: return
                listener?.onGroupConversationUsersAdded(
                    sdk = this,
                    conversation = conversation,
                    users = event.getUserNames().map { seldezoHelper.toSeldezoUser(it) }
                )
            }

            194 -> {
                val event = event as? AdhocInviteEvent ?: return
                val conversation = seldezoHelper.toSeldezoContact(event.getAdhoc()) as? SeldezoGroupConversation ?: return
                listener?.onGroupConversationInvite(this, conversation)
            }

            195 -> {
                val event = event as? AdhocUsersLeftEvent ?: return
                val conversation = seldezoHelper.toSeldezoContact(event.getAdhoc()) as? SeldezoGroupConversation ?: return
                listener?.onGroupConversationUsersLeft(
                    sdk = this,
                    conversation = conversation,
                    users = event.getUserNames().map { seldezoHelper.toSeldezoUser(it) }
                )
            }

            196 -> {
                val event = event as? AdhocRenamedEvent ?: return
                val conversation = seldezoHelper.toSeldezoContact(event.getAdhoc()) as? SeldezoGroupConversation ?: return
                listener?.onGroupConversationRenamed(this, conversation)
            }

            // History
            43 -> if (signInManager.isSignedIn()) listener?.onHistoryUpdated(this)
            181 -> {
                // The contact may map to null, and a null selection is passed on to the listener
                // unchanged.
                val contact = (event as? SelectedContactChangedEvent ?: return).getContact()
                listener?.onSelectedContactChanged(
                    seldezo = this,
                    contact = seldezoHelper.toSeldezoContact(contact),
                )
            }
        }
    }

    // Framework tracking

    /**
     * Supported frameworks for SDK analytics.
     */
    enum class Framework(
        /**
         * The value for analytics user property `USER_PROP_FRAMEWORK`
         */
        val analyticsValue: String,
    ) {
        /**
         * The default for standalone Android (Java, Kotlin, XML).
         *
         * Default value.
         */
        NATIVE_ANDROID(FRAMEWORK_NATIVE_ANDROID),

        /**
         * React Native (TypeScript).
         */
        REACT_NATIVE(FRAMEWORK_REACT_NATIVE),
    }

    companion object {
        /**
         * Use in an intent as an extra property when launching PttActivity to open a specific contact.
         */
        const val EXTRA_CONTACT_NAME = "contact_name"

        /**
         * Use in an intent as an extra property when launching PttActivity to indicate the contact is of type channel.
         */
        const val EXTRA_IS_CHANNEL = "is_channel"

        private const val USER_PROP_FRAMEWORK = "app_framework"
        private const val FRAMEWORK_NATIVE_ANDROID = "native_android"
        private const val FRAMEWORK_REACT_NATIVE = "react_native"
    }
}
