/*
 * Runs the emergency feature for one configured channel, both the emergencies this device sends
 * and those it receives from other users on that channel. A held emergency button starts a timer.
 * If the press is still held when the timer fires, a countdown begins and ticks down from 5. At
 * zero it either activates an outgoing emergency (history entry, channel alert, location request
 * and voice message) or cancels it, depending on the confirmation setting read when the countdown
 * began. Emergencies from others arrive through addEmergency and the server list fetched by
 * refresh, and they end through formatStartMessage, endEmergency or removal from that list.
 * start() must be called for bus events such as sign-in, sign-out and connection changes to reach
 * processEvent, and the state shared by timer callbacks, bus events and public calls is guarded by
 * syncLock.
 */
package com.seldezo.client.core.emergencies

import com.seldezo.accounts.Accounts
import com.seldezo.audio.AudioManager
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.core.PttEventSender
import com.seldezo.client.core.events.EmergencyButtonEvent
import com.seldezo.client.core.events.EmergencyEndReceivedEvent
import com.seldezo.client.core.events.EmergencySenderModeEvent
import com.seldezo.client.core.events.EmergencyStartReceivedEvent
import com.seldezo.client.core.events.TicksLeftEvent
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.AlerterEvents
import com.seldezo.core.AppSection
import com.seldezo.core.Customizations
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ScreenType
import com.seldezo.core.SignInManager
import com.seldezo.core.TimeDisplayMode
import com.seldezo.core.UiManager
import com.seldezo.core.WorkflowState
import com.seldezo.core.WorkflowType
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.di.MainDispatcher
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.emergency.EmergencyExitMethod
import com.seldezo.emergency.EmergencyHistoryItem
import com.seldezo.emergency.EmergencyInitiateResult
import com.seldezo.emergency.EmergencyRecord
import com.seldezo.events.Event
import com.seldezo.history.DisconnectReason
import com.seldezo.history.History
import com.seldezo.localization.LanguageManager
import com.seldezo.location.LocationError
import com.seldezo.location.SendLocationHelper
import com.seldezo.location.SendLocationHelperEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.EmergencyController
import com.seldezo.platform.ImageUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.recents.Recents
import com.seldezo.util.Time
import com.seldezo.util.WaitSignal
import com.seldezo.utils.findSorted
import com.seldezo.utils.insertSorted
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.json.JSONObject

@Suppress("LargeClass", "StringLiteralDuplication")
class EmergencyManager @Inject constructor(
    private val logger: Logger,
    private val accountsProvider: Lazy<Accounts>,
    private val configProvider: Lazy<Config>,
    private val signInManageProvider: Lazy<SignInManager>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val customizationsProvider: Lazy<Customizations>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val cryptoProvider: Lazy<Crypto>,
    private val recentsProvider: Lazy<Recents>,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val pttBusProvider: Lazy<PttBus>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val alerterProvider: Provider<Alerter>,
    private val shiftsProvider: Provider<Shifts>,
    private val audioManagerProvider: Provider<AudioManager>,
    private val messageManagerProvider: Provider<MessageManager>,
    private val sendLocationHelperFactory: Provider<SendLocationHelper>,
    private val emergencyHelper: Provider<EmergencyController>,
    private val networkEnvironmentProvider: NetworkCoreEnvironment,
    private val uiManager: UiManager,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val time: Time,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : Emergency, SendLocationHelperEvents {
    // Dependencies, member variables and properties
    private val audioManager: AudioManager? get() = audioManagerProvider.get()
    /**
     * Each dependency property calls get() on its Lazy or Provider on every access, so no
     * dependency is resolved while the object is constructed.
     */
    private val config get() = configProvider.get()
    private val contactManager get() = contactManagerProvider.get()
    private val contactSelector get() = contactSelectorProvider.get()
    private val crypto get() = cryptoProvider.get()
    private val customizations get() = customizationsProvider.get()
    private val messageHistory: History? get() = messageEnvironment.history
    private val messageEnvironment get() = messageEnvironmentProvider.get()
    private val messageManager: MessageManager? get() = messageManagerProvider.get()
    private val powerManager get() = powerManagerProvider.get()
    private val pttBus get() = pttBusProvider.get()
    private val recents get() = recentsProvider.get()
    private val shifts: Shifts? get() = shiftsProvider.get()
    private val signInManager get() = signInManageProvider.get()
    /**
     * Backs isCountingDown. beginCountdown sets it and cancelCountdown clears it, and every
     * countdown timer callback checks it before acting.
     */
    private var active = false
    private var audioRouted = false
    /**
     * Read by isEmergencyActive. When true, a countdown that reaches zero cancels instead of
     * activating.
     */
    private var requireConfirm = false
    private var startTime: Long = 0
    private var buttonType: EmergencyButtonType? = null
    private var pendingButtonType: EmergencyButtonType? = null
    private var outgoingEmergencyId: String? = null
    private var connectionId: String? = null
    private var historyId: String? = null
    /**
     * Holds the ids of the countdown timers: first is the 5000 status timer and second is the 1000
     * tick timer. Callbacks compare their own id against these so that a timer left over from an
     * earlier countdown is ignored.
     */
    private var countdownTimers: Pair<Long, Long>? = null
    private var locationHelper: SendLocationHelper? = null
    /**
     * Set when an emergency is activated on a channel other than the selected contact.
     * isInitiating reads it once and clears it.
     */
    private var sendToOtherChannel: Boolean = false
    /**
     * Holds the last EmergencySignal started. Each new signal cancels the one before, and each
     * completion callback sets this back to null.
     */
    private var pendingCountdown: EmergencySignal? = null
    private var coroutineScope: CoroutineScope? = null
    /**
     * Id of the timer started by a button-down, or NO_ID when no press is being held. A non-NO_ID
     * value blocks a second press from starting another timer.
     */
    private var hardwarePressTimer: Long = NO_ID
    /**
     * Set from the channel status when a countdown or activation begins, and read in
     * updateUiAfterEmergency. That method sets it back to UNKNOWN at its end.
     */
    private var connectionState: EmergencyConnectionState = EmergencyConnectionState.UNKNOWN
    /**
     * Passed to every countdown alert. Ticks reset it before playing the next sound, and
     * cancelCountdown signals it.
     */
    private val tickTimer = WaitSignal()
    /**
     * Counts down from 5 on each tick. cancelCountdownTimers restores it to 5 so the next
     * countdown starts again from 5.
     */
    private var remainingSeconds: Long = 5L
    /**
     * Timer started when an emergency voice message reports isFinished2. When it fires,
     * onCountdownStatus disconnects the message.
     */
    private var transmitTimerId: Long = NO_ID
    /**
     * Emergencies started by other users, kept sorted by insertSorted so findSorted can locate
     * them.
     */
    private val receivedEmergencies = ArrayList<EmergencyHistoryItem>()
    /**
     * Emergencies already ended here, kept so that a later report with the same key is not added
     * again as new. Only a reset clears it.
     */
    private val endedEmergencies = ArrayList<EmergencyHistoryItem>()
    /**
     * Guards the emergency state shared by timer callbacks, bus events and public calls. Most
     * public methods and callbacks take it before reading or changing that state.
     */
    private val syncLock = Object()
    /**
     * Taken only by sendEmergencyAlert, so two alert sends cannot overlap their location and
     * voice-message setup.
     */
    private val locationLock = Object()

    private val alerter get() = alerterProvider.get()

    private val accounts get() = accountsProvider.get()

    // Emergency

    override val isInitiating: Boolean
        get() = synchronized(syncLock) {
            // The flag is consumed on read: the first read after an activation on another channel
            // returns true, and every later read returns false until the next activation.
            val result = sendToOtherChannel
            sendToOtherChannel = false
            result
        }

    /**
     * True from beginCountdown until cancelCountdown, that is, during the countdown.
     */
    override val isCountingDown get() = active

    /**
     * Resolves the emergency channel by looking up the value of config.stringSetting13 in the last
     * account's contact list. It is null when the feature is disabled or no channel matches.
     */
    override val activeChannel: Channel?
        get() = if (config.emergencyEnabled.value)
            accounts.lastAccount.contactList
                .findChannel(config.stringSetting13.value) else null

    /**
     * The channel of this device's own outgoing emergency, or null when none is active. It changes
     * only through setActiveChannel, which posts the sender-mode events.
     */
    override var emergencyChannel: Channel? = null
        private set

    override val isEnabled: Boolean
        get() = config.emergencyEnabled.value

    /**
     * Asks the server for the active emergencies on the channel and brings the local list into
     * line with the answer. The only difference between the connected and disconnected cases is
     * the log line.
     */
    override fun refresh() {
        with(signInManager) {
            if (!isSignedIn()) {
                return
            }
        }
        val channel = activeChannel ?: return
        if (!isConnectedToChannel) {
            logger.info("(EMERGENCY) Looking for an abandoned outgoing emergency in $channel")
        } else {
            logger.info("(EMERGENCY) Requesting a list of emergencies in $channel")
        }
        // The status text is saved before the request. A reply that arrives after the sign-in
        // status has changed is then dropped instead of being applied to the new session.
        val state = signInManager.getStatusText()
        val operation = messageEnvironment.createGetEmergencies(channel)
        operation.start(powerManager.runner) {
            if (operation.isSuccessful() && state == signInManager.getStatusText()) {
                val currentChannel = activeChannel
                if (currentChannel != null) {
                    // Each entry is dispatched by its command. emergency_start goes through
                    // formatEndMessage, which adds the emergency, and send_location goes to the
                    // message environment.
                    val emergencies = operation.emergencies
                    val currentEmergencies = ArrayList<String>()
                    val count = emergencies?.length() ?: 0
                    logger.info("(EMERGENCY) Received active emergencies: $count")
                    if (emergencies != null) {
                        for (i in 0 until emergencies.length()) {
                            try {
                                val messageJson = emergencies.getJSONObject(i)
                                val command = messageJson.getString("command")
                                val user = ChannelUserImpl.FACTORY.createWithCrosslink(
                                    messageJson.optString("author"),
                                    messageJson.optString("author_full_name"),
                                    0, 0, null, null,
                                )
                                if (command.equals("send_location", ignoreCase = true)) {
                                    messageEnvironment
                                        .formatEmergencyMessage(messageJson, currentChannel, user, true, this)
                                } else if (command.equals("emergency_start", ignoreCase = true)) {
                                    formatEndMessage(messageJson, currentChannel, user)
                                }
                                // Only entries parsed without an exception add their id here. A
                                // received emergency whose entry failed to parse is absent from
                                // the list, so it is ended below like any other missing one.
                                currentEmergencies.add(messageJson.optString("emergency_id"))
                            } catch (t: Throwable) {
                                logger.logError("(EMERGENCY) Error parsing active emergency", t)
                            }
                        }
                    }
                    // Received emergencies the server no longer reports are ended here. With no
                    // outgoing emergency and no channel connection, the whole state is reset as
                    // well.
                    synchronized(syncLock) {
                        removeMissingEmergencies(currentEmergencies)
                        if (emergencyChannel == null && !isConnectedToChannel) {
                            resetEmergency(false, EmergencyExitMethod.OTHER)
                        }
                    }
                }
            }
        }
    }

    override fun onEmergencyButtonUp(): Boolean {
        synchronized(syncLock) {
            // This consumes the held press: it returns true once, sets the timer id back to
            // NO_ID, and later calls (and isEmergencyHandled) report false until the next
            // button-down. isEmergencyPending calls it too, so reading isEmergencyPending has the same effect.
            if (hardwarePressTimer != NO_ID) {
                powerManager.cancelTimer(hardwarePressTimer)
                hardwarePressTimer = NO_ID
                return true
            }
            return false
        }
    }

    /**
     * True while anything about emergencies should be shown: an outgoing emergency, a running
     * countdown, at least one received emergency, or a press waiting for sign-in.
     */
    override val isEmergencyVisible: Boolean
        get() {
            synchronized(syncLock) {
                return emergencyChannel != null || isCountingDown || receivedEmergencies.isNotEmpty() ||
                        pendingButtonType != null
            }
        }

    /**
     * True only while a button-down timer is pending, meaning the button is held and the countdown
     * has not started yet.
     */
    override val isEmergencyHandled: Boolean
        get() {
            synchronized(syncLock) {
                return hardwarePressTimer != NO_ID
            }
        }

    override val currentButtonType: EmergencyButtonType? get() = buttonType

    override val isEmergencyPending: Boolean get() = !onEmergencyButtonUp()

    /**
     * Builds a new list on each read. The outgoing emergency comes first, flagged true and named
     * by the localized initiator string, followed by every received emergency, flagged false.
     */
    override val activeEmergencies: List<EmergencyRecord>
        get() = ArrayList<EmergencyRecord>().also { list ->
            synchronized(syncLock) {
                val channel = emergencyChannel
                val id = outgoingEmergencyId
                if (channel != null && id != null) {
                    list.add(EmergencyRecord(
                        id, channel, languageManager.getString("emergency_initiator_name"),
                        startTime, historyId, true))
                }
                list.addAll(receivedEmergencies.map {
                    it.toEmergencyInfo()
                })
            }
        }

    override val isEmergencyLocked: Boolean
        get() {
            synchronized(syncLock) {
                return emergencyChannel != null
            }
        }

    /**
     * True only when an outgoing emergency exists, the active channel matches it by name, and that
     * channel does not allow cancelling the emergency. Every other case returns false.
     */
    override val isEmergencyMuted: Boolean
        get() {
            val emergencyChannel = emergencyChannel
            if (emergencyChannel != null) {
                val activeChannel = activeChannel
                val muted =
                    if (activeChannel != null)
                        activeChannel.matchesName(emergencyChannel) && !activeChannel.isEmergencyCancelAllowed() else null
                if (muted != null) {
                    return muted
                }
            }
            return false
        }

    /**
     * False when there is no active channel or the active channel has emergencies disabled.
     */
    override val isEmergencyRecording: Boolean
        get() {
            val activeChannel = activeChannel
            return activeChannel != null && !activeChannel.isEmergencyDisabled()
        }

    /**
     * Cancelling the scope ends the bus subscription made in start(), so processEvent stops
     * receiving events.
     */
    override fun stop() {
        coroutineScope?.cancel()
        coroutineScope = null
    }

    override val emergencyId: String?
        get() {
            synchronized(syncLock) {
                return outgoingEmergencyId
            }
        }

    /**
     * Returns the confirmation flag captured at countdown start, not whether an emergency is
     * active.
     */
    override val isEmergencyActive get() = requireConfirm

    /**
     * Accepts an emergency from a protocol message and adds it through addEmergency. It answers
     * with an error response when the feature is disabled or emergency_id is missing or empty.
     */
    override fun formatEndMessage(json: JSONObject, contact: Channel, author: ChannelUser): String? {
        if (!isEnabled || author == null) {
            return ProtocolMessages.errorResponse("disabled")
        }
        val id = json.optString("emergency_id")
        if (ImageUtils.isNullOrEmpty(id)) {
            return ProtocolMessages.errorResponse("invalid")
        }
        // The json ts is multiplied by 1000. A missing ts reads as 0 through optLong, and any
        // result of 0 or less falls back to time.currentSeconds().
        val ts = json.optLong("ts") * 1000
        addEmergency(contact, author, id, if (ts <= 0) time.currentSeconds() else ts)
        return ProtocolMessages.successResponse()
    }

    /**
     * Ends the emergency named by emergency_id, whether it is this device's own outgoing one or
     * one received from someone else. A reason of exactly "disconnect" is passed on as DISCONNECT.
     */
    override fun formatStartMessage(
        json: JSONObject,
        contact: Channel,
        author: ChannelUser,
    ): String {
        if (!isEnabled || author == null) {
            return ProtocolMessages.errorResponse("disabled")
        }
        val id = json.optString("emergency_id")
        if (ImageUtils.isNullOrEmpty(id)) {
            return ProtocolMessages.errorResponse("invalid")
        }
        val reason = parseReason(json.optString("reason"))
        synchronized(syncLock) { handleEmergencyEnd(contact, author, id, reason) }
        return ProtocolMessages.successResponse()
    }

    override fun start() {
        // The bus subscription is created once and later calls do nothing. stop()
        // cancels the scope and clears it, which allows a fresh subscription.
        var scope = coroutineScope
        if (scope == null) {
            scope = CoroutineScope(mainDispatcher)
            pttBus.subscribeAll(scope) { processEvent(it) }
            coroutineScope = scope
        }
    }

    /**
     * Returns false only when the channel is the active emergency channel and that channel is
     * emergency-only. Any other channel returns true.
     */
    override fun hasEmergency(channel: Channel): Boolean {
        return !channel.matchesName(activeChannel) || !channel.isEmergencyOnly()
    }

    /**
     * Requires the channel to be the active emergency channel and either an outgoing emergency or
     * a running countdown.
     */
    override fun canStartEmergencyOn(channel: Channel): Boolean {
        if (!channel.matchesName(activeChannel)) {
            return false
        }
        synchronized(syncLock) {
            return emergencyChannel != null || isCountingDown
        }
    }

    /**
     * The connection id is saved before activation so that the exit tracking done later reports
     * the connection the emergency started on.
     */
    override fun reportInitiateResult(initiateResult: EmergencyInitiateResult) {
        synchronized(syncLock) {
            connectionId = networkEnvironmentProvider.getSupernodes().getConnectionId()
            activateEmergency(initiateResult)
        }
    }

    override fun onEmergencyExited(exitMethod: EmergencyExitMethod) {
        emergencyHelper.get().trackEmergencyEnded(
            exitMethod, outgoingEmergencyId, startTime,
            connectionId ?: "Unknown", true)
    }

    /**
     * Every condition must hold. Because && binds tighter than ||, a device that is not signed in
     * still qualifies when the button type has triggersSignInSignOut set.
     */
    override fun canStartEmergencyCountdown(buttonType: EmergencyButtonType?): Boolean {
        return isEnabled &&
                isEmergencyRecording &&
                !isCountingDown &&
                !isEmergencyLocked &&
                (signInManager.isSignedIn() || buttonType != null &&
                        buttonType.triggersSignInSignOut)
    }

    /**
     * Ignored unless a countdown is running. Only SEND and AUTOMATIC count as a started emergency
     * when the UI is updated. Any other result, such as AUTOMATIC_CANCEL, restores the sign-in
     * state for button types that trigger sign-in.
     */
    override fun onInitiateResult(result: EmergencyInitiateResult) {
        synchronized(syncLock) {
            if (!isCountingDown) {
                return
            }
            emergencyHelper.get().trackEmergencyButton(result, buttonType)
            cancelCountdown()
            updateUiAfterEmergency(true,
                null, null, null, null,
                result == EmergencyInitiateResult.SEND ||
                        result == EmergencyInitiateResult.AUTOMATIC)
        }
    }

    /**
     * Nothing is done when sending starts. Only the finished, failed and sent callbacks act.
     */
    override fun onSendStarted(helper: SendLocationHelper?, contact: Contact?) = Unit

    override fun exitEmergencyOn(
        exitMethod: EmergencyExitMethod, contact: Contact?, subchannel: String?,
        channelUser: ChannelUser?, target: ScreenType?,
    ) {
        synchronized(syncLock) {
            endOutgoingEmergency(
                exitMethod, contact, subchannel, channelUser, target, null)
        }
    }

    /** Ends the outgoing emergency as the method (power-off, voice command) says. */
    override fun exitEmergency(exitMethod: EmergencyExitMethod) {
        // The exit is recorded with the current start time before ending is attempted. It is
        // recorded even when the channel does not allow cancelling and nothing ends.
        emergencyHelper.get().recordExit(exitMethod, startTime)
        exitEmergencyOn(exitMethod, null, null, null, null)
    }

    /**
     * A press only starts a timer. The countdown begins when the timer fires, and only if
     * onEmergencyButtonUp has not cancelled the timer first, so the button must be held for the
     * whole period.
     */
    override fun onEmergencyButtonDown(
        type: EmergencyButtonType, customUiHandler: (() -> Unit)?,
    ) {
        val channel = activeChannel ?: return
        if (channel.isEmergencyDisabled() || messageEnvironment.isBusy) {
            return
        }
        // The hold period comes from config.intSetting36 and is raised to at least 10. For
        // example, a setting of 3 gives 10 and a setting of 500 stays 500.
        val countdown = ImageUtils.clamp(
            (config.intSetting36.value as Number).toInt(), TEN.toInt(), Int.MAX_VALUE)
        synchronized(syncLock) {
            if (!canStartEmergencyCountdown(type)) {
                return
            }
            if (hardwarePressTimer != NO_ID) {
                return
            }
            // The timer is repeating but cancels itself on its first run, so it acts once. The id
            // check drops any run from a timer that has already been replaced or cancelled.
            hardwarePressTimer = powerManager.startRepeatingTimer(countdown.toLong(), {
                synchronized(syncLock) {
                    if (it != hardwarePressTimer) {
                        return@startRepeatingTimer
                    }
                    powerManager.cancelTimer(it)
                    hardwarePressTimer = NO_ID
                    // The conditions are checked again because the state can change while the
                    // button is held, for example when a countdown or an emergency starts in the
                    // meantime.
                    if (!canStartEmergencyCountdown(type)) {
                        return@startRepeatingTimer
                    }
                    // A press that needs sign-in is parked in pendingButtonType while a sign-in
                    // workflow starts. Bus event type 1 later begins its countdown in
                    // processEvent, and event type 2 drops it.
                    if (type.triggersSignInSignOut &&
                        !signInManager.isSignedIn() && !signInManager.isSigningIn()) {
                        pendingButtonType = type
                        signInManager.signInWithWorkflow(accounts.lastAccount, null,
                            WorkflowState(
                                accounts.lastAccount, customizations,
                                shifts, WorkflowType.Emergency))
                    } else {
                        beginCountdown(type)
                        // The UI is notified of the countdown either through the caller's handler,
                        // posted to the power manager, or through an EmergencyButtonEvent on the
                        // bus when no handler is given.
                        if (customUiHandler != null) {
                            powerManager.post { customUiHandler.invoke() }
                        } else {
                            pttBus.post(EmergencyButtonEvent(type))
                        }
                    }
                }
            }, "hardware emergency press")
        }
    }

    /**
     * An emergency whose author name equals this account's id is this device's own, for example
     * one found by refresh after a restart, so it is restored as outgoing. All others are treated
     * as received.
     */
    override fun addEmergency(
        channel: Channel,
        channelUser: ChannelUser,
        emergencyId: String,
        timestamp: Long,
    ) {
        synchronized(syncLock) {
            if (BaseContact2.namesEqual(channelUser.name, networkEnvironmentProvider.getAccountId())) {
                restoreOutgoingEmergency(channel, emergencyId, timestamp)
            } else {
                receiveEmergency(channel, channelUser, emergencyId, timestamp)
            }
        }
    }

    /**
     * Matches only received emergencies, by channel name. This device's own outgoing emergency
     * does not count.
     */
    override fun isEmergencyContact(contact: Contact): Boolean {
        synchronized(syncLock) {
            for (im in receivedEmergencies) {
                if (im.channel.matchesName(contact)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * When sending finishes, the location request is released and a timeout is logged.
     */
    override fun onSendFinished(helper: SendLocationHelper?, contact: Contact?) {
        logger.warn("(EMERGENCY) Failed to acquire the location (timeout)")
        releaseLocationIfActive()
    }

    /**
     * Ends a received emergency locally. The voice message and location request stop at once,
     * while the history, recents, list move and end event happen in the signal's completion
     * callback.
     */
    override fun endEmergency(emergencyId: String) {
        synchronized(syncLock) {
            val emergency = receivedEmergencies.firstOrNull { it.emergencyId == emergencyId }
                    ?: return
            logger.info("(EMERGENCY) Cancelling emergency started by ${emergency.channelUser}")
            cancelOutgoingVoiceMessage()
            cancelLocationRequest()
            val id = crypto.getKeyId()
            val timestamp = time.currentSeconds()
            pendingCountdown?.cancel()
            // The history item id and the timestamp are taken before the signal starts, so the
            // entries written in the callback carry the time the end was requested.
            pendingCountdown = EmergencySignal(false, emergency.channel, emergencyId).apply {
                start {
                    messageHistory?.addEmergencyEnd(emergency.channel, emergency.channelUser, null,
                        emergencyId, id, timestamp, null)
                    recents.addChannelEmergencyEnd(emergency.channel, emergency.channelUser, timestamp,
                        emergencyId, id, null)
                    receivedEmergencies.remove(emergency)
                    if (endedEmergencies.findSorted(emergency) == null) {
                        endedEmergencies.insertSorted(emergency)
                    }
                    reportEmergencyExit(emergency.timestamp ?: 0L, emergency.emergencyId)
                    pendingCountdown = null
                    pttBus.post(EmergencyEndReceivedEvent(emergency.channel,
                        emergency.channelUser, emergencyId))
                }
            }
            cancelTransmitTimer()
        }
    }

    /**
     * A location that arrives after the outgoing emergency has ended is dropped. Otherwise it is
     * sent once, tagged with the outgoing id, and the request is cancelled so no further fixes are
     * sent.
     */
    override fun onLocationSent(
        helper: SendLocationHelper?,
        contact: Contact?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
    ) {
        synchronized(syncLock) {
            if (emergencyChannel == null) {
                return
            }
            emergencyHelper.get().sendLocation(
                contact!!, latitude, longitude, reverseGeocodedLocation,
                accuracy, outgoingEmergencyId)
            cancelLocationRequest()
        }
    }

    /**
     * A failure only releases the helper, and only while an outgoing emergency exists. No retry is
     * made.
     */
    override fun onSendFailed(helper: SendLocationHelper?, contact: Contact?, error: LocationError?) {
        logger.warn("(EMERGENCY) Failed to acquire the location ($error)")
        releaseLocationIfActive()
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the list changes.
     */
    override val history: List<EmergencyHistoryItem>
        get() {
            synchronized(syncLock) {
                return receivedEmergencies.toList()
            }
        }

    // Emergency location

    private fun releaseLocationIfActive() {
        synchronized(syncLock) {
            if (emergencyChannel == null) {
                return
            }
            cancelLocationRequest()
        }
    }

    // Connection

    private fun updateConnectionState() {
        // Captures the connection state for updateUiAfterEmergency, which re-enables emergency
        // monitoring on the channel when the state was DISCONNECTED.
        connectionState = if (isConnectedToChannel)
            EmergencyConnectionState.CONNECTED else EmergencyConnectionState.DISCONNECTED
    }

    private val isConnectedToChannel: Boolean
        get() {
            // A missing active channel gives a null status, which counts as not connected.
            val type = activeChannel?.status
            return (type == 2) || (type == 6)
        }

    // Countdown

    private fun beginCountdown(buttonType: EmergencyButtonType) {
        // The early return makes a second call during a countdown do nothing, so the button type
        // and confirmation setting are not overwritten.
        if (isCountingDown) {
            return
        }
        val channel = activeChannel ?: return
        logger.info("(EMERGENCY) Starting emergency countdown")
        active = true
        // The confirmation setting is captured at countdown start. isEmergencyActive returns it,
        // and it decides the outcome when the countdown reaches zero.
        requireConfirm = config.booleanSetting116.value as Boolean
        this.buttonType = buttonType
        updateConnectionState()
        // A channel that is not connected is monitored so it can connect while the countdown runs.
        if (!isConnectedToChannel) {
            contactManager.setChannelMonitoring(channel, true, false)
        }
        val listener = EmergencyAlertListener()
        // The timers are not started here. The alert listener starts them in onAlertStarted, once
        // the start alert is playing.
        powerManager.postNamed({
            tickTimer.resetSync()
            alerter.playEmergencyCountdownStartAlert(tickTimer, listener)
        }, "emergency start")
    }

    /**
     * Shared by the countdown status timer and the transmit timer. The countdown pair's first id
     * selects the countdown path. A match with transmitTimerId instead disconnects the outgoing
     * message and stops that timer.
     */
    private fun onCountdownStatus(id: Long) {
        synchronized(syncLock) {
            val id2 = countdownTimers?.first
            if (id2 == null || id != id2) {
                if (id == transmitTimerId) {
                    messageManager?.onDisconnect()
                    cancelTransmitTimer()
                }
                return
            }
            if (!isCountingDown) {
                return
            }
            // The status timer forces an early finish. Setting remainingSeconds to 0 sends the
            // tick straight into the zero branch.
            remainingSeconds = 0
            tickOutgoingCountdown()
        }
    }

    /**
     * remainingSeconds goes back to 5 even when no timers were running.
     */
    private fun cancelCountdownTimers() {
        countdownTimers?.also {
            powerManager.cancelTimer(it.first)
            powerManager.cancelTimer(it.second)
            countdownTimers = null
        }
        remainingSeconds = 5L
    }

    /**
     * Each tick-timer run advances the countdown by one. Runs from other timers, or runs after the
     * countdown has stopped, are ignored.
     */
    private fun onCountdownAlert(id: Long) {
        synchronized(syncLock) {
            val id2 = countdownTimers?.second
            if (id2 == null || id != id2 || !isCountingDown) {
                return
            }
            tickOutgoingCountdown()
        }
    }

    /**
     * Trace from 5: the ticks post 4, 3 and 2 with the middle alert, then 1 with the end alert,
     * then 0, which activates or cancels. The value never goes below 0, so a tick at 0 repeats the
     * zero branch.
     */
    private fun tickOutgoingCountdown() {
        if (remainingSeconds > 0) {
            remainingSeconds--
        }
        pttBus.post(TicksLeftEvent(remainingSeconds))
        powerManager.postNamed({
            tickTimer.resetSync()
            when {
                remainingSeconds == 0L -> {
                    // With confirmation required, the countdown ending without action cancels.
                    // Without it, the countdown ending activates the emergency automatically.
                    if (isEmergencyActive) {
                        onInitiateResult(EmergencyInitiateResult.AUTOMATIC_CANCEL)
                    } else {
                        reportInitiateResult(EmergencyInitiateResult.AUTOMATIC)
                    }
                }
                remainingSeconds == 1L -> {
                    alerter.playEmergencyCountdownEndAlert(tickTimer)
                }
                remainingSeconds > 1 -> {
                    alerter.playEmergencyCountdownMiddleAlert(tickTimer)
                }
            }
        }, "outgoing emergency tick")
    }

    // Countdown alerter

    private inner class EmergencyAlertListener : AlerterEvents {
        /**
         * Starts the countdown timers only while the countdown is still running, so an alert that
         * starts after cancelCountdown does nothing.
         */
        override fun onAlertStarted(alerter: Alerter) {
            synchronized(syncLock) {
                if (isCountingDown) {
                    startCountdownTimers()
                    // The audio route is added once per countdown. audioRouted pairs this with the
                    // removal in cancelCountdown.
                    if (!audioRouted) {
                        audioRouted = true
                        audioManager?.also {
                            it.addRouteCallback(null)
                            it.acquireFocus()
                        }
                    }
                }
            }
        }

        override fun onAlertStopped(alerter: Alerter) {
        }
    }

    /**
     * The status timer runs every 5000 and ends the countdown early. The tick timer runs every
     * 1000 and posts the tick display.
     */
    private fun startCountdownTimers() {
        countdownTimers = Pair(
            powerManager.startRepeatingTimer(
                5000L, { onCountdownStatus(it) }, "emergency countdown"),
            powerManager.startRepeatingTimerWithOptions(
                ONE * 1000, { onCountdownAlert(it) }, "emergency countdown",
                TimeDisplayMode.UI))
    }

    /**
     * A call while no countdown is running does nothing. Audio focus and the route callback are
     * released only when onAlertStarted added them.
     */
    override fun cancelCountdown() {
        if (isCountingDown) {
            logger.info("(EMERGENCY) Stopping emergency countdown")
            active = false
            tickTimer.signalAndNotify()
            cancelCountdownTimers()
            if (audioRouted) {
                audioRouted = false
                audioManager?.also {
                    it.releaseFocus()
                    it.removeRouteCallback(null)
                }
            }
        }
    }

    /**
     * Disconnects any outgoing message started for an emergency, whatever its uid.
     */
    private fun cancelOutgoingVoiceMessage() {
        messageManager?.also {
            val m = it.getOutgoingMessage()
            if (m != null && m.buttonType === ActivationSource.Emergency) {
                it.onDisconnect()
            }
        }
    }

    /**
     * Unlike cancelOutgoingVoiceMessage, this disconnects only the emergency message whose uid
     * equals the given emergency id.
     */
    private fun cancelVoiceMessageFor(emergencyId: String) {
        messageManager?.also {
            val m = it.getOutgoingMessage()
            if (m != null && m.buttonType === ActivationSource.Emergency &&
                    m.uid == emergencyId) {
                it.onDisconnect()
            }
        }
    }

    // Outgoing alert

    private fun sendEmergencyAlert(emergencyId: String) {
        // The location request depends on location permission and on canStartEmergency. The alert
        // and the voice message are sent in every case once the channel exists.
        synchronized(locationLock) {
            val channel = activeChannel ?: return
            if (!emergencyHelper.get().hasRequiredPermissions()) {
                logger.warn("(EMERGENCY) Not sending the location (no location permission)")
            } else if (!emergencyHelper.get().canStartEmergency(channel)) {
                logger.warn("(EMERGENCY) Not sending the location (not permitted)")
            } else {
                logger.info("(EMERGENCY) Requesting the location")
                sendLocationHelperFactory.get().also {
                    it.startSending(channel, this, true)
                    locationHelper = it
                }
            }
            logger.info("(EMERGENCY) Sending the alert")
            emergencyHelper.get().sendChannelAlert(channel, emergencyId, buttonType)
            logger.info("(EMERGENCY) Starting a voice message")
            messageManager?.also {
                it.startOutgoingForEmergency(channel, emergencyId)
            }
        }
    }

    // Emergency creation

    private fun activateEmergency(initiateResult: EmergencyInitiateResult) {
        // Activation happens at most once per outgoing emergency. A call while emergencyChannel is
        // set returns early.
        if (emergencyChannel != null) {
            return
        }
        val channel = activeChannel ?: return
        if (connectionState == EmergencyConnectionState.UNKNOWN) {
            updateConnectionState()
        }
        logger.info("(EMERGENCY) Activating emergency mode")
        startTime = time.currentSeconds()
        // outgoingEmergencyId is set before setActiveChannel so the sender-mode event carries the
        // new id. A second key id is generated for the history entry.
        val id = crypto.getKeyId()
        outgoingEmergencyId = id
        setActiveChannel(channel)
        emergencyHelper.get()
            .trackEmergencyInitiated(initiateResult, buttonType, id)
        // The countdown is stopped here as well, so activation through reportInitiateResult also
        // ends the countdown and releases its audio.
        cancelCountdown()
        val historyId = crypto.getKeyId()
        val timestamp = time.currentSeconds()
        messageHistory?.addEmergencyStatus(
            channel, id, historyId, timestamp)
        recents.addChannelEmergency(channel, timestamp, id, historyId)
        this.historyId = historyId
        sendToOtherChannel = !channel.matchesName(contactSelector.selectedContact.contact)
        if (!uiManager.isOffline) {
            emergencyHelper.get().startEmergency(channel)
        }
        if (!isConnectedToChannel) {
            logger.warn("(EMERGENCY) Not connected to $channel - connecting before sending a command")
            contactManager.setChannelMonitoring(channel, true, false)
        }
        pendingCountdown?.cancel()
        // The alert is sent only when the signal reports success. pendingCountdown is cleared in
        // both cases.
        pendingCountdown = EmergencySignal(true, channel, id).apply {
            start { success ->
                if (success) {
                    sendEmergencyAlert(id)
                }
                pendingCountdown = null
            }
        }
    }

    /**
     * Restores an outgoing emergency found on the server for this account. The server timestamp
     * becomes the start time, and no new alert or voice message is sent.
     */
    private fun restoreOutgoingEmergency(
        channel: Channel,
        emergencyId: String,
        timestamp: Long,
    ) {
        if (emergencyChannel != null || !channel.matchesName(activeChannel)) {
            return
        }
        logger.info("(EMERGENCY) Restoring active outgoing emergency mode")
        startTime = timestamp
        outgoingEmergencyId = emergencyId
        connectionId = networkEnvironmentProvider.getSupernodes().getConnectionId()
        setActiveChannel(channel)
        // A history status entry is written only when addEmergencyItem returns null, so restoring
        // the same emergency twice does not duplicate it.
        if (messageHistory?.addEmergencyItem(8192, emergencyId, -1) == null) {
            messageHistory?.addEmergencyStatus(channel, emergencyId, crypto.getKeyId(), timestamp)
        }
        emergencyHelper.get().startEmergency(channel)
        if (!isConnectedToChannel) {
            logger.warn("(EMERGENCY) Not connected to $channel - connecting")
            contactManager.setChannelMonitoring(channel, true, false)
        }
    }

    /**
     * Only emergencies on the active channel are kept. Each call makes a new history id, which is
     * used only if the item turns out to be new or its history entry is replaced.
     */
    private fun receiveEmergency(
        channel: Channel,
        channelUser: ChannelUser,
        emergencyId: String,
        timestamp: Long,
    ) {
        if (!channel.matchesName(activeChannel)) {
            return
        }
        val id = crypto.getKeyId()
        val item = EmergencyHistoryItem(channel, channelUser, emergencyId, id, timestamp)
        if (endedEmergencies.findSorted(item) != null) {
            logger.info("(EMERGENCY) Ignoring previously ended emergency $item")
            return
        }
        val h = messageHistory
        val oldItem = receivedEmergencies.findSorted(item)
        // The history start and recents entries are added only when addEmergencyItem returns null
        // for this emergency id.
        if (oldItem == null) {
            logger.info("(EMERGENCY) Adding emergency from $item")
            receivedEmergencies.insertSorted(item)
            if (h?.addEmergencyItem(-1, emergencyId, -1) == null) {
                h?.addEmergencyStart(channel, channelUser, emergencyId, id, timestamp)
                recents.addEmergency(channel, timestamp, channelUser, emergencyId, id)
            }
            // The emergency UI is opened only when the app is online and this device has no
            // countdown or outgoing emergency of its own.
            if (!uiManager.isOffline && !isCountingDown &&
                    emergencyChannel == null) {
                emergencyHelper.get().startEmergency(channel)
            }
            powerManager.postNamed({ alerter.playIncomingEmergencyAlert(null) }, "incoming emergency")
            pttBus.post(EmergencyStartReceivedEvent(channel, channelUser, emergencyId))
        } else if (h != null) {
            // A repeated report with an older time moves the history entry back. Example: a report
            // at 1000 whose entry was last modified at 1200 gives the item timestamp 999 and a new
            // history id, and the entry is re-added at 999.
            val itemToRemove = oldItem.historyId?.let { h.findItemById(it) }
            if (itemToRemove != null && itemToRemove.getLastModified() > timestamp) {
                @Suppress("MagicNumber")
                val newTimestamp = timestamp - 1
                oldItem.timestamp = newTimestamp
                oldItem.historyId = id
                h.deleteItem(itemToRemove)
                h.addEmergencyStart(channel, channelUser, emergencyId, id, newTimestamp)
            }
        }
    }

    /**
     * The id decides the path: a match with the outgoing emergency ends this device's emergency
     * mode, and any other id ends a received one. The end event is posted in both cases, even when
     * no emergency matched.
     */
    private fun handleEmergencyEnd(
        channel: Channel,
        channelUser: ChannelUser,
        emergencyId: String,
        reason: DisconnectReason?,
    ) {
        cancelVoiceMessageFor(emergencyId)
        if (outgoingEmergencyId == emergencyId) {
            cancelLocationRequest()
            endEmergencyMode(channel, emergencyId, channelUser, reason)
        } else {
            endReceivedEmergency(channel, emergencyId, channelUser, reason)
        }
        pttBus.post(EmergencyEndReceivedEvent(channel, channelUser, emergencyId))
    }

    /**
     * Called when the emergency is ended from outside the device. Clearing the channel posts the
     * sender-mode off event, and the end is recorded under the ending user's full name.
     */
    private fun endEmergencyMode(
        channel: Channel,
        emergencyId: String,
        channelUser: ChannelUser,
        reason: DisconnectReason?,
    ) {
        setActiveChannel(null)
        updateUiAfterEmergency(false, null, null, null, null, true)
        val id = crypto.getKeyId()
        val timestamp = time.currentSeconds()
        messageHistory?.addEmergencyEnd(channel, null, channelUser.fullName,
            emergencyId, id, timestamp, reason)
        recents.addEmergencyEnd(channel, timestamp, null, channelUser.fullName,
            emergencyId, id, reason)
    }

    /**
     * Runs after a countdown or an emergency ends. It restores sign-in state for sign-in buttons
     * when nothing started, selects the given contact, re-enables channel emergency handling when
     * the channel was disconnected, and starts a shift for SHIFT_START.
     */
    private fun updateUiAfterEmergency(
        countdown: Boolean,
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        target: ScreenType?,
        emergencyStarted: Boolean,
    ) {
        val shifts = shifts
        if (!emergencyStarted &&
                buttonType?.triggersSignInSignOut == true) {
            signInManager.onResume()
            PttEventSender.postEvent(165, pttBus)
        } else if (!countdown && signInManager.isSignedIn()) {
            if (contact != null) {
                contactSelector.setSelectedContact(contact, subchannel,
                    channelUser, AppSection.Emergency)
                if (!uiManager.isOffline &&
                        (target === ScreenType.HistoryScreen ||
                                target === ScreenType.TextingScreen)) {
                    emergencyHelper.get().openContact(
                        contact, target === ScreenType.TextingScreen)
                }
            } else if (receivedEmergencies.isEmpty()) {
                contactSelector.hasSelection
            }
        }
        // DISCONNECTED is only seen when updateConnectionState ran earlier in the same countdown
        // or activation, since this method sets the state back to UNKNOWN below.
        if (connectionState == EmergencyConnectionState.DISCONNECTED) {
            activeChannel?.also {
                contactManager.setChannelEmergency(it, true, false)
            }
        }
        if (shifts != null && shifts.isShiftActive && signInManager.isSignedIn() &&
                buttonType === EmergencyButtonType.SHIFT_START) {
            shifts.startShift {
                PttEventSender.postEvent(174, pttBus)
            }
        }
        // The connection state and button type are cleared at the end, so the next countdown
        // captures them fresh.
        connectionState = EmergencyConnectionState.UNKNOWN
        buttonType = null
    }

    /**
     * Ends this device's outgoing emergency. It does nothing when there is no outgoing emergency
     * or the channel does not allow cancelling.
     */
    private fun endOutgoingEmergency(
        exitMethod: EmergencyExitMethod, contact: Contact?,
        subchannel: String?, channelUser: ChannelUser?,
        target: ScreenType?, reason: DisconnectReason?,
    ) {
        val channel = emergencyChannel ?: return
        if (!channel.isEmergencyCancelAllowed()) {
            logger.warn("(EMERGENCY) Attempting to cancel an emergency on $channel that doesn't allow it")
            return
        }
        logger.info("(EMERGENCY) Ending emergency mode")
        // onEmergencyExited reads outgoingEmergencyId and startTime, so it must run before they
        // are cleared below.
        onEmergencyExited(exitMethod)
        sendToOtherChannel = false
        startTime = 0
        cancelOutgoingVoiceMessage()
        cancelLocationRequest()
        // History and recents entries are written only when an outgoing id exists. The UI update
        // is deferred to the signal's completion callback, while the local state below is cleared
        // at once.
        outgoingEmergencyId?.also {
            val id = crypto.getKeyId()
            val timestamp = time.currentSeconds()
            messageHistory?.addEmergencyEnd(channel, null, null, it, id, timestamp, reason)
            recents.addChannelEmergencyEnd(channel, null, timestamp, outgoingEmergencyId, id, reason)
            pendingCountdown?.cancel()
            pendingCountdown = EmergencySignal(false, channel, it).apply {
                start {
                    updateUiAfterEmergency(false,
                        contact, subchannel, channelUser, target, true)
                    pendingCountdown = null
                }
            }
        }
        outgoingEmergencyId = null
        historyId = null
        setActiveChannel(null)
        cancelTransmitTimer()
    }

    /**
     * The lookup uses a key built from the channel, user and id. An emergency that is not in the
     * received list is not recorded as ended.
     */
    private fun endReceivedEmergency(
        channel: Channel,
        emergencyId: String,
        channelUser: ChannelUser,
        reason: DisconnectReason?,
    ) {
        val emergency = receivedEmergencies.findSorted(
            EmergencyHistoryItem(channel, channelUser, emergencyId)) ?: return
        logger.info("(EMERGENCY) Removing emergency from $emergency")
        receivedEmergencies.remove(emergency)
        // Moving the item into endedEmergencies stops later server lists or messages from adding
        // it again.
        if (endedEmergencies.findSorted(emergency) == null) {
            endedEmergencies.insertSorted(emergency)
        }
        val id = crypto.getKeyId()
        val timestamp = time.currentSeconds()
        messageHistory?.addEmergencyEnd(channel, emergency.channelUser, channelUser.fullName,
            emergencyId, id, timestamp, reason)
        recents.addEmergencyEnd(channel, timestamp, emergency.channelUser,
            channelUser.fullName, emergencyId, id, reason)
    }

    /**
     * Clears all emergency state. The outgoing end may return early when cancelling is not
     * allowed, but the fields below are cleared in every case.
     */
    private fun resetEmergency(resetPendingEmergency: Boolean, exitMethod: EmergencyExitMethod) {
        if (resetPendingEmergency) {
            pendingButtonType = null
            cancelCountdown()
        }
        endOutgoingEmergency(exitMethod, null, null, null,
            ScreenType.TalkScreen, DisconnectReason.DISCONNECT)
        receivedEmergencies.clear()
        endedEmergencies.clear()
        // pendingCountdown is set to null without cancelling it, so a signal already started here
        // can still run its callback.
        pendingCountdown = null
        // The channel is cleared while outgoingEmergencyId still holds its value, so the
        // sender-mode off event carries the old id.
        setActiveChannel(null)
        outgoingEmergencyId = null
        startTime = 0
    }

    // Other

    private fun setActiveChannel(value: Channel?) {
        val old = emergencyChannel
        emergencyChannel = value
        if (value != null) {
            if (!value.matchesName(old)) {
                pttBus.post(EmergencySenderModeEvent(true, value, outgoingEmergencyId))
            }
        } else if (old != null) {
            pttBus.post(EmergencySenderModeEvent(false, old, outgoingEmergencyId))
        }
    }

    private fun cancelTransmitTimer() {
        powerManager.cancelTimer(transmitTimerId)
        transmitTimerId = NO_ID
    }

    /**
     * Differs from onEmergencyExited by always using EXIT and passing false as the last argument.
     * Callers supply the start time and the emergency id.
     */
    private fun reportEmergencyExit(startTime: Long, emergencyId: String) {
        emergencyHelper.get().trackEmergencyEnded(
            EmergencyExitMethod.EXIT, emergencyId, startTime,
            connectionId ?: "Unknown", false)
    }

    private fun processEvent(event: Event) {
        when (event.getType()) {
            // Event type 1 resumes a press deferred for sign-in. Without one, it refreshes the
            // list through refresh().
            1 -> {
                synchronized(syncLock) {
                    pendingButtonType?.also {
                        pendingButtonType = null
                        beginCountdown(it)
                        pttBus.post(EmergencyButtonEvent(it))
                    } ?: run {
                        refresh()
                    }
                }
            }
            2 -> {
                synchronized(syncLock) {
                    pendingButtonType = null
                }
            }
            21, 23 -> {
                synchronized(syncLock) {
                    resetEmergency(true, EmergencyExitMethod.SIGNED_OUT)
                }
            }
            // The first failing check picks the exit method. Example: signed in and connected,
            // with the outgoing emergency on channel A while the active channel is B, gives
            // SERVER. The emergency resets only when at least one check fails.
            7 -> {
                synchronized(syncLock) {
                    val signedIn = signInManager.isSignedIn()
                    val connected = isConnectedToChannel
                    var exitMethod = EmergencyExitMethod.OTHER
                    if (!signedIn) {
                        exitMethod = EmergencyExitMethod.SIGNED_OUT
                    } else if (!connected) {
                        exitMethod = EmergencyExitMethod.EMERGENCY_NOT_CONNECTED
                    } else if (isChannelMismatch()) {
                        exitMethod = EmergencyExitMethod.SERVER
                    }
                    if (!signedIn || !connected || isChannelMismatch()) {
                        resetEmergency(false, exitMethod)
                    }
                }
            }
            // A finished emergency voice message starts the transmit timer once, and the message
            // going away cancels it.
            25 -> {
                val message = messageManager?.getOutgoingMessage()
                if (message == null) {
                    synchronized(syncLock) {
                        if (transmitTimerId != NO_ID) {
                            cancelTransmitTimer()
                        }
                    }
                } else if (message.buttonType === ActivationSource.Emergency &&
                        message.isFinished2) {
                    synchronized(syncLock) {
                        if (transmitTimerId == NO_ID) {
                            transmitTimerId = powerManager.startRepeatingTimer(TEN * 1000,
                                { onCountdownStatus(it) }, "emergency transmission")
                        }
                    }
                }
            }
            158 -> {
                refresh()
            }
        }
    }

    /**
     * False when there is no outgoing emergency. Otherwise it is true when that channel no longer
     * matches the active channel by name.
     */
    private fun isChannelMismatch(): Boolean {
        return emergencyChannel?.matchesName(activeChannel)?.not() ?: false
    }

    /**
     * The loop walks backwards because handleEmergencyEnd removes items from receivedEmergencies,
     * and going backwards keeps the remaining indices valid.
     */
    private fun removeMissingEmergencies(currentEmergencies: ArrayList<String>) {
        for (i in receivedEmergencies.size - 1 downTo 0) {
            val emergency = receivedEmergencies[i]
            if (!currentEmergencies.contains(emergency.emergencyId)) {
                handleEmergencyEnd(emergency.channel, emergency.channelUser,
                    emergency.emergencyId, null)
            }
        }
    }

    /**
     * A missing display name becomes an empty string and a missing timestamp becomes 0. The false
     * flag marks the record as received rather than outgoing.
     */
    private fun EmergencyHistoryItem.toEmergencyInfo(): EmergencyRecord {
        return EmergencyRecord(emergencyId, channel, displayNames.getChannelUserDisplayName(
            channelUser, false) ?: "", timestamp ?: 0, historyId, false)
    }

    /**
     * Cancels and drops the helper, so later location callbacks find no request to release.
     */
    private fun cancelLocationRequest() {
        locationHelper?.cancel()
        locationHelper = null
    }

    companion object {
        private const val ONE = 1L
        private const val TEN = 10L
        private const val NO_ID = -1L
        private const val INITIAL_CAPACITY = 10
        private const val EMERGENCY_TAG = "(EMERGENCY)"

        @JvmStatic
        fun parseReason(reason: String?): DisconnectReason? {
            return if (reason == "disconnect") {
                DisconnectReason.DISCONNECT
            } else {
                null
            }
        }
    }
}
