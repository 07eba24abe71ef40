/*
 * Connects dispatch calls to the messaging client. It builds its channel list from the contacts
 * that are dispatch channels with info, and parses call lists and call commands that arrive as
 * JSON into DispatchCall objects. Each call goes to the channel's info, and the event that comes
 * back is turned into history records, bus events and alerts on the power manager's runner. For
 * dispatcher channels it keeps a per-channel inactivity countdown that sent messages, received
 * messages and the end of voice playback restart; when the countdown runs out, it asks the API to
 * end the call. The channel list, timer jobs, activity times and collector scope are guarded by
 * the dispatchChannels monitor. start must run first, because it sets the lateinit timeout entry
 * that every timer method reads.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.client.core.events.DispatchCallEndedEvent
import com.seldezo.client.core.events.DispatchCallPendingEvent
import com.seldezo.client.core.events.DispatchCallTransferredEvent
import com.seldezo.client.core.events.DriverCallActiveEvent
import com.seldezo.client.core.messages.PictureMessageHandler
import com.seldezo.client.history.HistoryItemFactory
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.ContactManager
import com.seldezo.core.AlertChain
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.dispatch.DispatchAlertResolver
import com.seldezo.dispatch.DispatchCallParser
import com.seldezo.dispatch.DispatchChannelHandler
import com.seldezo.dispatch.analytics.DispatchCallAnalytics
import com.seldezo.history.HistoryDownloader
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryRecorder
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.MessageManager
import com.seldezo.messages.OutgoingMessage
import com.seldezo.messages.VoiceOutEnd
import com.seldezo.messages.VoiceOutStart
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMessages
import com.seldezo.contacts.Channel
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchCallEvent
import com.seldezo.plugins.dispatch.DispatchCallStatus
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.plugins.dispatch.DispatchInfo
import com.seldezo.plugins.dispatch.DispatchQueueDownloader
import com.seldezo.plugins.dispatch.DispatchTakeResult
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.BackgroundHelper
import com.seldezo.ui.extensions.collectInScope
import com.seldezo.util.ServerClock
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Most collaborators come through Lazy or Provider, so get() is resolved at each use. The
 * messageManager and messageImageLoader providers may yield null, and each use here goes through a
 * safe call.
 */
class DispatchManager @Inject constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val getContacts: ContactListProvider2,
    private val messageParser: MessageJsonParser<Message>,
    private val powerManager: PowerManager,
    private val logger: Logger,
    private val languageManager: LanguageManager,
    private val history: DispatchHistory,
    private val alerter: Lazy<Alerter>,
    private val messageManager: Provider<MessageManager?>,
    private val dispatchChannelChanged: DispatchChannelHandler,
    private val uiManager: UiManager,
    private val api: DispatchApiConnection,
    private val networkEnvironmentProvider: Provider<NetworkCoreEnvironment>,
    private val analyticsFactory: DispatchCallAnalytics.Factory2,
    private val codecFactoryProvider: Lazy<CodecFactory>,
    private val messageImageLoaderProvider: Provider<MessageImageLoader?>,
    private val historyDownloader: Lazy<HistoryDownloader>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val pttBus: PttBus,
    private val backgroundHelper: BackgroundHelper,
    private val audioManagerProvider: Provider<AudioManager>,
    private val downloadedAudioProcessor: HistoryRecorder
) : PlugInMessages, Dispatch, PlugIn {

    companion object {
        private const val LOG_PREFIX = "(DISPATCH)"

        @JvmStatic
        fun isCallEvent(command: String): Boolean {
            // Matches exactly and is case-sensitive, because Array.contains compares with equals;
            // only the four command names in EVENT_NAMES return true.
            return EVENT_NAMES.contains(command)
        }

        const val CALL_UPDATE = "call_update"
        const val CALL_TAKEN = "call_taken"
        private const val CALL_ENDED = "call_ended"
        private const val CALL_TRANSFERRED = "call_transferred"

        /**
         * Holds the same four strings that onCommand branches on; the last two are written as
         * literals equal to the private constants above.
         */
        private val EVENT_NAMES = arrayOf(DispatchManager.CALL_UPDATE, DispatchManager.CALL_TAKEN, "call_ended", "call_transferred")

        /**
         * Milliseconds that acceptCall waits before it removes an ended call while online.
         */
        private const val DEFAULT_TIMEOUT_MS = 2000
    }

    /**
     * Besides holding the current channels, this list is the monitor for channelTimers,
     * lastActivityTimes and callScope.
     */
    private val dispatchChannels = ArrayList<DispatchChannel>()
    /**
     * Its value is used as milliseconds by the countdown; zero or below disables the countdown but
     * still records activity times.
     */
    private lateinit var activeCallTimeout: ConfigEntry<Int>
    /**
     * Kept so that stop can unregister the same observer that start added.
     */
    private var timeoutObserver: ConfigEntryObserver? = null
    /**
     * Collects every channel's callFlow; it is replaced on each rebuild in release and cancelled
     * by stop and handleAppExit.
     */
    private var callScope: CoroutineScope? = null
    /**
     * Keyed by the lowercased channel name, with a null name mapping to the empty key;
     * restartCallTimer always stops the old job first, so each key has at most one job.
     */
    private val channelTimers = HashMap<String, Job>()
    // Scope in which the call timeout timers run.
    private val timerScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set when a received-call alert had to wait because the message manager was busy; the next
     * onPlaybackEnd plays it and clears the flag.
     */
    private var alertPending: Boolean = false
    /**
     * Same key scheme as channelTimers; holds ServerClock.elapsedRealtime() at the last activity,
     * which the timeout observer uses to work out the time already spent idle.
     */
    private val lastActivityTimes = HashMap<String, Long>()

    // ========== Private helper methods ==========

    private fun createQueueDownloader(): DispatchQueueDownloader? {
        // Returns null when there is no image loader. Otherwise each call builds a new downloader
        // with a fresh PictureMessageHandler that has no message and no command.
        return messageImageLoaderProvider.get()?.let { loader ->
            val developmentSettings = messageEnvironmentProvider.get()
            val contactManager = contactManagerProvider.get()
            val messageHandler = PictureMessageHandler(
                developmentSettings,
                loader,
                contactManager,
                downloadedMessage = null,
                command = null,
                historyItemFactory = HistoryItemFactory.DefaultHistoryItemFactory
            )
            val cryptoManager = networkEnvironmentProvider.get().crypto
            val historyManager = networkEnvironmentProvider.get().history
            val downloader = historyDownloader.get()
            val controller = messageEnvironmentProvider.get().analytics
            val audioManager = audioManagerProvider.get()
            DispatchMessageDownloader(
                logger, cryptoManager, historyManager, downloader,
                messageHandler, codecFactoryProvider, controller, backgroundHelper, audioManager, downloadedAudioProcessor
            )
        }
    }

    // ========== Channel list ==========

    override fun release() {
        // Only DispatchChannel contacts whose info is non-null are kept; if getContacts() yields
        // null, the list stays empty and every current channel is dropped below.
        val list = ArrayList<DispatchChannel>()
        getContacts()?.forEachContact { contact ->
            (contact as? DispatchChannel)?.let { channel ->
                channel.info?.let { list.add(channel) }
            }
        }
        // Old collectors are cancelled before the list is swapped. For example, with old channels
        // [A, B] and new [B], A's timer is stopped and UNSUBSCRIBE is logged if A was a dispatcher
        // with a current call, while B keeps its running timer.
        synchronized(dispatchChannels) {
            logger.info("${DispatchManager.LOG_PREFIX} Updated dispatch channels, there are ${list.size} dispatch channels")
            callScope?.cancel()
            // Stop orphan timers.
            for (dispatchChannel in dispatchChannels) {
                val info = dispatchChannel.info
                val call = info?.currentCall
                if (info != null && info.isDispatcher && call != null && !list.contains(dispatchChannel)) {
                    analyticsFactory.create(dispatchChannel.getName()).logCallMethod(call, DispatchAnalytics.AnalyticsMethod.UNSUBSCRIBE)
                    stopCallTimer(dispatchChannel, "channel cleared")
                }
            }
            dispatchChannels.clear()
            dispatchChannels.addAll(list)

            // Rebuild the active list.
            val scope = CoroutineScope(Dispatchers.Main)
            for (dispatchChannel in dispatchChannels) {
                val info = dispatchChannel.info ?: continue
                info.callFlow?.collectInScope(scope) { it?.let { call ->
                    onCallUpdated(dispatchChannel, call)
                    onInfoCall(info, call)
                } }
            }
            // Stored so that the next rebuild, stop or handleAppExit can cancel these collectors.
            callScope = scope
        }
    }

    /**
     * An empty channel list only logs; nothing is loaded.
     */
    override fun refresh() {
        logger.info("${DispatchManager.LOG_PREFIX} Updating dispatch calls for all channels")
        synchronized(dispatchChannels) {
            for (channel in dispatchChannels) {
                // Every known channel's calls are loaded again through the API, under the lock.
                api.loadCalls(channel)
            }
        }
    }

    // ========== PlugIn implementation ==========

    override val plugIn: PlugIn
        get() = this

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        // Puts a DispatchAlertResolver in front of the resolver that was already installed, so
        // both take part in alert resolution.
        environment.messageManager.setAlertResolver(
            AlertChain(DispatchAlertResolver()).chainWith(environment.messageManager.getAlertResolver()))

        // Must be assigned before any timer method runs, since updateCallTimer and the observer
        // read activeCallTimeout.value.
        activeCallTimeout = environment.config.intSetting9
        // When the timeout changes, each channel with an ACTIVE call is re-judged. With a new
        // timeout of 30000 and the last activity 12000 ms ago, updateCallTimer restarts it with
        // 18000 left; at 35000 ms ago, the call is ended at once; a timeout of 0 just stops the
        // timer.
        val observer = object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                val duration = activeCallTimeout.value.toLong()
                synchronized(dispatchChannels) {
                    for (dispatchChannel in dispatchChannels) {
                        val info = dispatchChannel.info
                        val call = info?.currentCall
                        if (call != null && call.status == DispatchCallStatus.ACTIVE) {
                            val last = lastActivityTimes[(dispatchChannel.getName() ?: "").lowercase(Locale.ROOT)]
                            // With no recorded activity, elapsed is 0, so updateCallTimer stamps
                            // the current time and restarts the full countdown.
                            val elapsedMs = if (last != null) (ServerClock.elapsedRealtime() - last) else 0L
                            if (duration > 0L) {
                                if (elapsedMs >= duration) {
                                    // The nested synchronized blocks in the timer methods take the
                                    // same monitor again, which JVM monitors allow.
                                    stopCallTimer(dispatchChannel, "inactivity for ${elapsedMs}ms")
                                    environment.logger.info("${DispatchManager.LOG_PREFIX} Call timed out for $dispatchChannel")
                                    sendCallUpdate(call, dispatchChannel)
                                } else {
                                    updateCallTimer(call, dispatchChannel, elapsedMs, false, "timeout changed to ${duration}ms")
                                }
                            } else {
                                stopCallTimer(dispatchChannel, "timeout value removed: $duration")
                            }
                        }
                    }
                }
            }
        }
        // The observer is registered before release builds the channel list, and onComplete runs
        // only after that list is built.
        activeCallTimeout.addObserver(observer)
        timeoutObserver = observer
        release()
        onComplete()
    }

    override fun stop() {
        // Leaves the channel list and activity times in place; only the observer, the collectors
        // and the timer jobs are torn down.
        timeoutObserver?.let { activeCallTimeout.removeObserver(it) }
        timeoutObserver = null
        synchronized(dispatchChannels) {
            callScope?.cancel()
            callScope = null
            for (job in channelTimers.values) {
                job.cancel()
            }
            channelTimers.clear()
        }
    }

    // ========== Timer Management ==========

    private fun updateCallTimer(call: DispatchCall, channel: DispatchChannel,
                                 inactiveTime: Long = 0L, callAccepted: Boolean = false, reason: String) {
        // Returns early for calls that are not ACTIVE, unless the call was just accepted, so a
        // newly accepted call still gets its countdown.
        if (call.status != DispatchCallStatus.ACTIVE && !callAccepted) return
        val callTimeout = activeCallTimeout.value.toLong()
        synchronized(dispatchChannels) {
            val info = channel.info
            // A countdown only runs when info.isDispatcher holds.
            if (info != null && info.isDispatcher) {
                // A zero or negative timeout records activity but starts no timer, and
                // restartCallTimer is not reached, so an existing job keeps running.
                if (callTimeout <= 0L) {
                    lastActivityTimes[(channel.getName() ?: "").lowercase(Locale.ROOT)] = ServerClock.elapsedRealtime()
                    return
                }
                // A positive inactiveTime keeps the old activity stamp and starts only the rest of
                // the countdown; for example, a timeout of 60000 with 45000 already idle runs for
                // 15000 ms.
                if (inactiveTime > 0L) {
                    val remaining = callTimeout - inactiveTime
                    restartCallTimer(call, channel, remaining, reason, "timeout change - remaining time: ${remaining}ms")
                    return
                }
                // Any other update counts as fresh activity, so the stamp moves to now and the
                // full timeout starts again.
                lastActivityTimes[(channel.getName() ?: "").lowercase(Locale.ROOT)] = ServerClock.elapsedRealtime()
                restartCallTimer(call, channel, callTimeout, reason, "countdown is restarting")
            }
        }
    }

    private fun restartCallTimer(call: DispatchCall, channel: DispatchChannel, timeout: Long,
                                  reason: String, stopTimerReason: String) {
        // Stopping first keeps only one job per channel; with a timeout of zero or less, no new
        // job is launched.
        stopCallTimer(channel, stopTimerReason)
        if (timeout <= 0L) return

        // The job keeps the call it was launched with; after the delay, it asks the API to end
        // that call and then removes its own entry.
        channelTimers[(channel.getName() ?: "").lowercase(Locale.ROOT)] = timerScope.launch {
            delay(timeout)
            logger.info("${DispatchManager.LOG_PREFIX} Call timed out for $channel")
            sendCallUpdate(call, channel)
            stopCallTimer(channel, "timeout reached")
        }

        logger.info("${DispatchManager.LOG_PREFIX} Call timer launched for $channel ($reason)")
    }

    /**
     * Safe to call when no timer exists; in that case nothing is cancelled or logged.
     */
    fun stopCallTimer(channel: DispatchChannel, reason: String) {
        synchronized(dispatchChannels) {
            val job = channelTimers.remove((channel.getName() ?: "").lowercase(Locale.ROOT))
            if (job != null) {
                job.cancel()
                logger.info("${DispatchManager.LOG_PREFIX} Call timer stopped for $channel ($reason)")
            }
        }
    }

    // ========== Public API Methods ==========

    override fun onChannelUpdated(channel: DispatchChannel) {
        // A channel update only cancels that channel's countdown; the call itself is left as it
        // is.
        stopCallTimer(channel, "channel disconnected")
    }

    override fun onCallError(channel: DispatchChannel, call: DispatchCall, error: DispatchTakeResult?) {
        // A non-null error only shows a toast; TAKEN puts the call's note, or else its name, in
        // place of %name%.
        if (error != null) {
            when (error) {
                DispatchTakeResult.TAKEN -> {
                    val message = languageManager.getString("dispatch_error_driver_in_call")
                    val name = call.note ?: call.name
                    uiManager.showToast(message.replace("%name%", name))
                }
                else -> uiManager.showToast(
                    languageManager.getString("dispatch_error_unknown")
                )
            }
            return
        }
        // A null error means the take succeeded: the countdown starts with callAccepted set, so
        // the ACTIVE check is bypassed, and then the alert, analytics and accepted history follow.
        updateCallTimer(call, channel, callAccepted = true, reason = "call accepted")
        alerter.get().playDispatchCallAcceptedAlert()
        val callAnalytics = analyticsFactory.create(channel.getName())
        callAnalytics.logCall(call)
        // Falls back to the call's own name when there is no active account.
        call.setName(activeAccount()?.displayLabel ?: call.name)
        history.recordAccepted(channel, call)
    }

    override fun acceptCall(channel: DispatchChannel, call: DispatchCall?): DispatchCall? {
        // Returns its argument right away, so onCommand can pass the same call on to setCallLive
        // while the removal waits on the runner.
        if (call == null) return null
        // After the delay, the call with this startTime is removed, and the channel is rechecked
        // only if it was still there. The delay is 0 when offline and 2000 ms otherwise.
        powerManager.getRunner().postDelayed({
            channel.info?.let { info ->
                if (info.removeCall(call.startTime)) {
                    dispatchChannelChanged.handleChannel(channel)
                }
            }
        }, if (uiManager.isOffline) 0 else DispatchManager.DEFAULT_TIMEOUT_MS)
        return call
    }

    private fun sendCallUpdate(call: DispatchCall, channel: DispatchChannel) {
        // Ends the call through the API with a null third argument; both timer expiry and the
        // timeout observer use this.
        api.endDispatchCall(channel, call, null)
    }

    // ========== PlugInMessages implementation ==========

    override fun onMessageSent(message: OutgoingMessage) {
        // The history item is tagged before the timer is touched; updateCallTimer then ignores
        // non-dispatcher channels and calls that are not ACTIVE.
        addHistoryItem(message.contact, message.historyItem)
        (message.contact as? DispatchChannel)?.let { channel ->
            val info = channel.info
            if (info != null) {
                val call = info.currentCall
                if (call != null) {
                    updateCallTimer(call, channel, 0L, callAccepted = false, "non voice sent")
                }
            }
        }
    }

    override fun onPlaybackStart(start: VoiceOutStart) {
        addHistoryItem(start.contact, start.historyItem)
    }

    override fun onPlaybackEnd(end: VoiceOutEnd) {
        // The alerter is resolved now, but the deferred received-call alert plays on the runner.
        if (alertPending) {
            alertPending = false
            val currentAlerter = alerter.get()
            powerManager.getRunner().post(Runnable {
                currentAlerter.playDispatchCallReceivedAlert()
            })
        }
        (end.contact as? DispatchChannel)?.let { channel ->
            val info = channel.info
            if (info != null) {
                val call = info.currentCall
                if (call != null) {
                    updateCallTimer(call, channel, 0L, callAccepted = false, "voice out ended")
                }
            }
        }
    }

    override fun onMessage(message: Message) {
        // A timestamp of -1 means the message is not linked to any call.
        if (message.timestampValue != -1L) {
            (message.sender as? DispatchChannel)?.let { channel ->
                val info = channel.info
                if (info != null && info.isDispatcher) {
                    // A message is tied to a call by equal startTime. When no call matches, the
                    // message is counted for the call with that timestamp, which takes the count when it comes.
                    val call = info.findCall { it.startTime == message.timestampValue }

                    if (call == null) {
                        info.countUnknownCallMessage(message.timestampValue)
                    } else {
                        // The call found may be any call with this startTime, not only the current
                        // one; its count rises by the message's default level before its countdown
                        // restarts.
                        call.incrementMessageCount(message.defaultLevel)
                        updateCallTimer(call, channel, callAccepted = false, reason = "message received")
                    }
                }
            }
        }
    }

    override fun addHistoryItem(contact: Contact?, historyItem: HistoryItem?) {
        // For a dispatcher channel with a current call, the call's count rises by one, and the
        // item's arrival time is set to the call's startTime, which ties the item to that call.
        if (historyItem != null && contact != null) {
            (contact as? DispatchChannel)?.let { channel ->
                val info = channel.info
                if (info != null && info.isDispatcher) {
                    val call = info.currentCall
                    if (call != null) {
                        call.incrementMessageCount()
                        historyItem.setArrivalTime(call.startTime)
                    }
                }
            }
        }
    }

    // ========== Call events ==========

    override fun onCallsReceived(channel: DispatchChannel, callsJson: JSONArray?) {
        // With no active account, nothing is parsed or downloaded.
        val account = activeAccount() ?: return
        val dispatchCallsList = DispatchCallParser(messageParser, logger, account).parseCalls(channel, callsJson)
        val info = channel.info
        if (info != null) {
            // Passing live = false gives setCallLive a null alerter and skips its download, so
            // reloaded calls make no sound; the whole list then replaces the info's calls.
            for (call in dispatchCallsList) {
                setCallLive(channel, call, live = false)
            }
            info.updateCalls(dispatchCallsList)
        }

        // Runs even when the channel's info is null and the parsed calls were dropped.
        createQueueDownloader()?.download(channel)
    }

    override fun onCommand(command: String, json: JSONObject, contact: Contact?) {
        // Commands for contacts that are not dispatch channels are ignored.
        val channel = if (contact is DispatchChannel) contact else null
        if (channel != null) {
            val account = activeAccount() ?: return
            val parser = DispatchCallParser(messageParser, logger, account)
            val call = when (command) {
                DispatchManager.CALL_TAKEN -> parser.parseTakenCall(json, channel)
                DispatchManager.CALL_UPDATE -> parser.parseUpdatedCall(json, channel)
                "call_ended" -> {
                    // An ended call is scheduled for delayed removal through acceptCall and is
                    // still passed to setCallLive as live.
                    acceptCall(channel, parser.parseEndedCall(json, channel))
                }
                "call_transferred" -> parser.parseUpdatedCall(json, channel)
                else -> null
            }
            val cmd = call
            if (cmd != null) {
                setCallLive(channel, cmd, live = true)
            }
        }
    }

    override fun setCallLive(channel: DispatchChannel, call: DispatchCall, live: Boolean) {
        val info = channel.info
        // updateCall returns the event to react to, or null; the channel handler runs even when
        // there is no event.
        val result = info?.updateCall(call)
        dispatchChannelChanged.handleChannel(channel)
        if (result == null) return
        // Only live updates get an alerter, so every alert below is skipped when it is null.
        val extAlerter = if (live) alerter.get() else null
        powerManager.getRunner().post(Runnable {
            val currentInfo = channel.info
            // Dispatcher status is read again on the runner, so it reflects the state when the
            // task runs, not when it was posted.
            val isCurrent = currentInfo != null && currentInfo.isDispatcher
            when (result) {
                DispatchCallEvent.RETURNED, DispatchCallEvent.RECEIVED -> {
                    // On a non-dispatcher channel, RETURNED only posts a pending event. On a
                    // dispatcher channel, it is recorded through recordEnded and downloads the
                    // queue if live; RECEIVED is recorded through recordReturned.
                    if (result == DispatchCallEvent.RETURNED) {
                        if (!isCurrent) {
                            pttBus.post(DispatchCallPendingEvent(channel, call))
                            return@Runnable
                        }
                        history.recordEnded(channel, call)
                        if (live) {
                            createQueueDownloader()?.let { downloader ->
                                downloader.download(channel)
                            }
                        }
                    } else {
                        history.recordReturned(channel, call)
                    }
                    dispatchChannelChanged.handleChannel(channel)
                    if (result == DispatchCallEvent.RECEIVED && !isCurrent) {
                        if (call.status == DispatchCallStatus.ACTIVE) {
                            pttBus.post(DriverCallActiveEvent(channel, call))
                        } else {
                            pttBus.post(DispatchCallPendingEvent(channel, call))
                        }
                    }
                    // A non-dispatcher channel whose message manager is busy or has pending
                    // messages defers the alert through alertPending. Dispatchers hear the pending
                    // alert, and other channels hear the received alert.
                    val isBusy = messageManager.get()?.hasPendingMessages() == true ||
                        messageManager.get()?.isBusy() == true
                    if (!isCurrent && isBusy) {
                        alertPending = true
                    } else if (isCurrent) {
                        extAlerter?.playDispatchCallPendingAlert()
                    } else {
                        extAlerter?.playDispatchCallReceivedAlert()
                    }
                }
                DispatchCallEvent.ENDED -> {
                    // Analytics logs DRIVER_ENDED when the call has no server id (Dispatch.NO_ID),
                    // and otherwise logs with no method.
                    if (isCurrent) {
                        val analytics = analyticsFactory.create(channel.getName())
                        if (call.callId == Dispatch.NO_ID) {
                            analytics.logCallMethod(call, DispatchAnalytics.AnalyticsMethod.DRIVER_ENDED)
                        } else {
                            analytics.logCallMethod(call, null)
                        }
                        history.recordTransferred(channel, call)
                        dispatchChannelChanged.handleChannel(channel)
                    } else {
                        pttBus.post(DispatchCallEndedEvent(channel, call))
                    }
                    // The ended alert plays only for live updates and only when the call's
                    // startTime equals the info's activeCallId.
                    if (channel.info?.let { call.startTime == it.activeCallId } == true && extAlerter != null) {
                        extAlerter.playDispatchCallEndedAlert()
                    }
                }
                DispatchCallEvent.ACCEPTED -> {
                    // Dispatchers record the accepted call, while other channels post a
                    // DriverCallActiveEvent; the alert plays in both cases if live.
                    if (isCurrent) {
                        history.recordAccepted(channel, call)
                        dispatchChannelChanged.handleChannel(channel)
                    } else {
                        pttBus.post(DriverCallActiveEvent(channel, call))
                    }
                    extAlerter?.playDispatchCallAcceptedAlert()
                }
                DispatchCallEvent.TRANSFERRED -> {
                    pttBus.post(DispatchCallTransferredEvent(channel, call))
                }
                DispatchCallEvent.ERROR -> {
                    extAlerter?.playErrorAlert(null)
                }
            }
        })
    }

    override fun handleAppExit(isAppExit: Boolean) {
        // For dispatcher channels with a current call, EXIT or SIGN_OUT is logged. Every channel's
        // timer is stopped, and the channel list is emptied; the config observer remains
        // registered.
        synchronized(dispatchChannels) {
            for (dispatchChannel in dispatchChannels) {
                val info = dispatchChannel.info
                val call = info?.currentCall
                if (info != null && info.isDispatcher && call != null) {
                    analyticsFactory.create(dispatchChannel.getName()).logCallMethod(
                        call,
                        if (isAppExit) DispatchAnalytics.AnalyticsMethod.EXIT else DispatchAnalytics.AnalyticsMethod.SIGN_OUT
                    )
                }
                stopCallTimer(dispatchChannel, "sign out")
            }
            callScope?.cancel()
            callScope = null
            dispatchChannels.clear()
        }
    }

    override fun onCallUpdated(channel: DispatchChannel, call: DispatchCall) {
        // Both ENDED and DISCONNECTED stop the countdown; the message manager is told about the
        // channel, which becomes null if the cast to Channel fails.
        if (call.status == DispatchCallStatus.ENDED || call.status == DispatchCallStatus.DISCONNECTED) {
            stopCallTimer(channel, "call ended")
            messageManager.get()?.onChannelChanged(channel as? Channel)
        }
    }

    override fun onInfoCall(info: DispatchInfo, call: DispatchCall) {
        // Queued messages resume only when info.isDispatcher holds and the call is ACTIVE.
        if (info.isDispatcher && call.status == DispatchCallStatus.ACTIVE) {
            messageManager.get()?.resumeAll()
        }
    }
}
