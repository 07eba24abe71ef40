/*
 * Routes hardware key events and accessory button events to weakly held press and creation
 * callbacks, and decides for each key event whether it counts as handled, ignored, deferred or not
 * handled. Key events enter through processKeyEvent. With no creation callback registered they are
 * matched to a configured button and sent to press callbacks; otherwise they feed a timer sequence
 * (addButtonTimer, then releaseTimer) that finally hands the recorded event queue to creation
 * callbacks. Accessory events either feed that creation flow or are turned into PTT presses and
 * contact navigation. The callback lists, the event queue and the timers are shared state, and
 * each callback notification also drops cleared references, re-registers or removes the foreground
 * handler and recomputes audio muting.
 */
package com.seldezo.pttbuttons

import android.view.KeyEvent
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.AppSection
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SdkHelper
import com.seldezo.di.ForegroundScope
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.lifecycle.ForegroundBackgroundHandler
import com.seldezo.lifecycle.ForegroundMode
import com.seldezo.messages.MessageSource
import com.seldezo.messages.MessageManager
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.platform.buttons.HeadsetPttButton
import com.seldezo.platform.buttons.KeyCodeButton
import com.seldezo.platform.input.HeadsetFailSafeTimer
import com.seldezo.platform.input.KeyEventInfo
import com.seldezo.platform.input.MediaKeyHandler
import com.seldezo.platform.input.PressBackStack
import com.seldezo.platform.input.PressBackStackImpl
import com.seldezo.platform.input.PttButtonMapper
import com.seldezo.platform.input.PttKeyEvent
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.pttbus.PttBus
import com.seldezo.speech.VoiceCommands
import com.seldezo.util.Runner
import com.seldezo.util.Time
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import java.lang.ref.WeakReference
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Provider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Collaborators are injected; several come through a Provider or a dagger Lazy, so get() is called
 * at each use rather than once, and the audio manager, message manager and SDK helper providers
 * may yield null.
 */
class PttButtonManager3 @Inject constructor(
    private val buttons: PttButtons,
    private val audioManagerProvider: Provider<AudioManager?>,
    private val contactSelector: ContactSelector,
    @ForegroundScope private val uiRunner: Runner,
    private val messageManagerProvider: Provider<MessageManager?>,
    private val foregroundActivityTrackerProvider: Provider<ForegroundActivityTracker>,
    private val logger: Logger,
    private val config: Config,
    private val time: Time,
    private val powerManager: PowerManager,
    private val sdkHelperProvider: Provider<SdkHelper?>,
    private val pttBusProvider: Lazy<PttBus>,
    private val voiceCommands: Lazy<VoiceCommands>,
    private val diagnosticsProvider: Lazy<Diagnostics>
) : PttKeyProcessor {

    /**
     * Started after a key in creation mode and restarted by each new press; when it fires after
     * PRESS_TIMEOUT_MS without a further press, the release check begins.
     */
    private val addButtonTimer = BackgroundTimer()
    /**
     * A non-empty list means creation mode: isPressed reports it, and key events go to
     * handleKeyEvent instead of classifyKeyEvent.
     */
    private val creationCallbacks: MutableList<WeakReference<PttButtonCreationCallback>> = LinkedList()
    /**
     * Media key handler for the headset hook key code, built in addPressCallback and dropped in
     * stop; getInput picks it when a HeadsetPttButton is not marked usb.
     */
    private var defaultInput: MediaKeyHandler? = null
    /**
     * History of key events with the result each one got; it drives duplicate and repeat detection
     * and is handed over in bulk by checkRelease.
     */
    private val eventQueue: PressBackStack = PressBackStackImpl()
    /**
     * Registered with the foreground tracker only while at least one press or creation callback is
     * held.
     */
    private var foregroundHandler: ForegroundBackgroundHandler? = null
    private var coroutineScope: CoroutineScope? = null
    /**
     * Zero until clearState runs; afterwards, hook or play-pause key-ups within 1000 ms of it are
     * ignored.
     */
    private var lastActiveTime = 0L
    private var lastKeyEvent: KeyEvent? = null
    private val pressCallbacks: MutableList<WeakReference<PttButtonPressCallback>> = LinkedList()
    /**
     * Polls for the end of a creation press; its period is carried through each reschedule.
     */
    private val releaseTimer = BackgroundTimer()
    /**
     * Set only by addPressCallback; while false, start, addCreationCallbacks and every process
     * method do nothing.
     */
    private var started = false
    /**
     * Second media key handler, for the play-pause key code, used for HeadsetPttButtons marked
     * usb.
     */
    private var usbInput: MediaKeyHandler? = null
    /**
     * Delays a tapped accessory event by 300 ms before it is offered to creation callbacks; only
     * one delay can be pending.
     */
    private val sppWaitTimer = BackgroundTimer()

    /**
     * Every caller holds the instance lock. Keeps at most one handler registered: it is removed
     * once both callback lists are empty and created only when none exists. A mode change posts
     * syncOnUiThread, so muting is recomputed on the UI runner whenever foreground mode flips.
     */
    private fun updateForegroundHandler() {
        if (pressCallbacks.isEmpty() && creationCallbacks.isEmpty()) {
            foregroundHandler?.let {
                getForegroundTracker().removeBackgroundHandler(it)
                foregroundHandler = null
            }
        } else if (foregroundHandler == null) {
            object : ForegroundBackgroundHandler {
                override fun onModeChanged(mode: ForegroundMode) {
                    uiRunner.post { syncOnUiThread() }
                }
            }.also {
                getForegroundTracker().addBackgroundHandler(it)
                foregroundHandler = it
            }
        }
    }

    /**
     * Passes the result of isAudioRequired as the muted flag; nothing happens when the provider
     * yields null.
     */
    private fun syncAudioMode() {
        audioManagerProvider.get()?.setMuted(isAudioRequired())
    }

    /**
     * Takes the lock because isAudioRequired reads both callback lists.
     */
    private fun syncOnUiThread() {
        synchronized(this) {
            syncAudioMode()
        }
    }

    /**
     * The event queue is cleared outside the lock. Any creation in progress is dropped and its
     * timers stopped before audio is recomputed.
     */
    private fun resetInputState() {
        eventQueue.clear()
        synchronized(this) {
            creationCallbacks.clear()
            addButtonTimer.stop()
            releaseTimer.stop()
            // Clearing creation callbacks first lets this unregister the foreground handler when
            // no press callbacks remain either.
            updateForegroundHandler()
            syncAudioMode()
        }
    }

    /**
     * Answers repeated key events from the last queued result. If that one was HANDLED the repeat
     * is IGNORED, which also keeps it out of the queue; anything else, including an empty queue,
     * gives NOT_HANDLED.
     */
    private fun resultForLastEvent() = if (eventQueue.last?.result == KeyHandleResult.HANDLED) KeyHandleResult.IGNORED else KeyHandleResult.NOT_HANDLED

    private fun getForegroundTracker(): ForegroundActivityTracker = foregroundActivityTrackerProvider.get()

    /**
     * Checks run in a fixed order. SDK mode always gives false, then any creation callback gives
     * true, then no press callbacks gives false. Otherwise the answer is buttons.hasButtons() in
     * the foreground and buttons.hasChanges() in any other mode.
     */
    private fun isAudioRequired(): Boolean {
        if (sdkHelperProvider.get()?.isSdkMode() == true) {
            return false
        }

        if (creationCallbacks.isNotEmpty())
            return true
        if (pressCallbacks.isEmpty())
            return false

        return if (getForegroundTracker().mode != ForegroundMode.Foreground) buttons.hasChanges() else buttons.hasButtons()
    }

    private fun stopSppWait() {
        sppWaitTimer.stop()
    }

    /**
     * Also makes processButtonDown and processButtonUp return NOT_HANDLED while creation is
     * running.
     */
    override val isPressed: Boolean
        get() = creationCallbacks.isNotEmpty()

    /**
     * Each call resets input state and builds fresh handlers for both media key codes; both share
     * eventQueue and give this manager to their fail-safe timers. The callback is then stored
     * weakly and muting recomputed. The previous coroutine scope is cancelled before a new one
     * subscribes, so only one bus subscription, which re-syncs muting on code 118, is alive at a
     * time.
     */
    override fun addPressCallback(callback: PttButtonPressCallback) {
        started = true
        resetInputState()
        defaultInput = MediaKeyHandler(
            logger,
            eventQueue,
            HeadsetFailSafeTimer(
                config.intSetting19,
                powerManager,
                this,
                uiRunner,
                logger
            ),
            KeyCodes.headsetHookKeyCode
        )
        usbInput = MediaKeyHandler(
            logger,
            eventQueue,
            HeadsetFailSafeTimer(
                config.intSetting19,
                powerManager,
                this,
                uiRunner,
                logger
            ),
            KeyCodes.mediaPlayPauseKeyCode
        )
        synchronized(this) {
            pressCallbacks.add(WeakReference(callback))
            updateForegroundHandler()
            syncAudioMode()
        }

        coroutineScope?.cancel()
        coroutineScope = CoroutineScopes.supervisedMain().also {
            pttBusProvider.get().subscribeScopedCodes(it, intArrayOf(118)) {
                syncAudioMode()
            }
        }
    }

    /**
     * Only repeats the reset once addPressCallback has marked the manager started.
     */
    override fun start() {
        if (!started)
            return
        resetInputState()
    }

    /**
     * Handlers are reset and both press callbacks and, through resetInputState, creation callbacks
     * are cleared, so the foreground handler is unregistered and muting is recomputed with empty
     * lists before the bus subscription is cancelled.
     */
    override fun stop() {
        started = false
        defaultInput?.reset()
        defaultInput = null
        usbInput?.reset()
        usbInput = null
        synchronized(this) {
            pressCallbacks.clear()
        }
        resetInputState()
        coroutineScope?.cancel()
        coroutineScope = null
    }

    /**
     * While a wait is pending, later events are dropped and the retry delivers the first event
     * captured.
     */
    private fun scheduleSppWait(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        if (sppWaitTimer.isRunning)
            return
        sppWaitTimer.schedule(
            300L,
            { retryAccessoryEvent(this, event, keyIdentifier) },
            "wait for spp"
        )
    }

    override fun getLastKeyEvent(): KeyEvent? {
        if (!started)
            return null
        lastKeyEvent?.let {
            if (!KeyCodes.isHeadsetHookKey(it.keyCode) && !KeyCodes.isPlayPauseKey(it.keyCode)) {
                return null
            }
            it.eventTime
            time.currentMillis()
        }
        return null
    }

    /**
     * Reading this consumes the pressed flag of both handlers; both are read into locals before
     * the OR, so the second flag is consumed even when the first is true.
     */
    override val isRunning: Boolean
        get() {
            val defaultPressed = defaultInput?.consumePressedFlag() ?: false
            val usbPressed = usbInput?.consumePressedFlag() ?: false
            return defaultPressed || usbPressed
        }

    /**
     * Runs for PTT key codes in creation mode. A pending release check is restarted with a 400 ms
     * period. Otherwise a repeat or held down while the add timer runs changes nothing, and any
     * other event restarts the 400 ms add timer, so PRESS_TIMEOUT_MS counts from the last new
     * press. Example: presses at 0 and 300 ms fire the add check at 700 ms.
     */
    private fun handleReleaseEvent(event: KeyEvent, keyIdentifier: HardwareKeyIdentifier?) {
        if (releaseTimer.isRunning) {
            releaseTimer.stop()
            scheduleReleaseCheck(400L, keyIdentifier)
            return
        }
        if (isRepeatOrHeld(event) && addButtonTimer.isRunning) {
            return
        }
        addButtonTimer.stop()
        scheduleAddButton(keyIdentifier)
    }

    /**
     * Used outside creation mode. Order matters: deferrals and the post-clearState window are
     * checked before the button lookup, and duplicate detection only after a configured button is
     * found.
     */
    private fun classifyKeyEvent(
        event: KeyEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyHandleResult {
        // Action 0 is treated as key down; every other action is handled as a release.
        val isKeyDown = event.action == 0
        val keyCode = event.keyCode

        if (KeyCodes.isHeadsetHookKey(keyCode) && sdkHelperProvider.get()?.isSdkMode() == true) {
            return KeyHandleResult.SHOULD_DEFER
        }
        // Example: clearState at 5000 ms and a hook key-up at 5900 ms gives IGNORED; at 6001 ms
        // the check no longer applies.
        if ((KeyCodes.isHeadsetHookKey(keyCode) || KeyCodes.isPlayPauseKey(keyCode)) && !isKeyDown && lastActiveTime > 0L && lastActiveTime + 1000 >= time.currentMillis()) {
            return KeyHandleResult.IGNORED
        }

        var action: PttButtonAction? = null
        if (keyCode == 4) {
            return KeyHandleResult.SHOULD_DEFER
        }

        // Maps the single event to a configured button; a key with no configured button gets
        // NOT_HANDLED and is left to other handlers.
        val button = PttButtonMapper(
            events = listOf(KeyEventInfo(event, KeyHandleResult.HANDLED)),
            diagnosticsProvider = diagnosticsProvider
        ).getActivePttButton(buttons) ?: return KeyHandleResult.NOT_HANDLED

        if (isKeyDown && (isRepeatOrHeld(event) || isSameAsLastEvent(event))) {
            return resultForLastEvent()
        }
        if (isKeyDown && isSameAsLastEvent(event)) {
            return resultForLastEvent()
        }
        // Headset buttons go through the handler chosen by their usb flag. PRESSED and RELEASED
        // become a button down or up, UNCHANGED is consumed as HANDLED, and a null action (no
        // handler built) falls through to the action-based dispatch below.
        if (button is HeadsetPttButton) {
            action = getInput(button.usb)?.onKeyEvent(button, event, isKeyDown)
            when (action) {
                PttButtonAction.PRESSED -> return processButtonDown(button, event, keyIdentifier)
                PttButtonAction.RELEASED -> return processButtonUp(button, event, keyIdentifier)
                PttButtonAction.UNCHANGED -> return KeyHandleResult.HANDLED
                else -> {}
            }
        }
        return if (isKeyDown) processButtonDown(button, event, keyIdentifier) else processButtonUp(
            button,
            event,
            keyIdentifier
        )
    }

    /**
     * Compares only the action and key code of the newest queued entry, so any two successive
     * events with the same action on one key match regardless of timing.
     */
    private fun isSameAsLastEvent(event: KeyEvent): Boolean {
        if (eventQueue.last == null)
            return false
        val last = eventQueue.last
        return last != null && last.state == event.action && last.keyCode == event.keyCode
    }

    /**
     * The reset drops any earlier creation callbacks, so each call replaces the set rather than
     * adding to it.
     */
    override fun addCreationCallbacks(callbacks: Array<PttButtonCreationCallback>) {
        if (!started)
            return
        resetInputState()
        synchronized(this) {
            for (it in callbacks) {
                creationCallbacks.add(WeakReference(it))
            }
            updateForegroundHandler()
            syncAudioMode()
        }
    }

    private fun notifyReleased(
        button: PttButton,
        accessoryButton: Int,
        subtype: HardwareButtonId,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        // Read only for its effect on the media key handlers.
        if (button is HeadsetPttButton)
            isRunning
        // Accessory releases reach press callbacks with a null KeyEvent.
        notifyCallbacks(pressCallbacks) {
            dispatchReleaseCallback(
                button,
                accessoryButton,
                subtype,
                keyIdentifier,
                it
            )
        }
    }

    /**
     * Every live press callback gets onButtonReleased; the result is HANDLED if any returns true,
     * or if the queue reports isHandledAfterUnhandled.
     */
    override fun processButtonUp(
        button: PttButton,
        event: KeyEvent?,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyHandleResult {
        return when {
            isPressed || !started -> KeyHandleResult.NOT_HANDLED
            notifyCallbacksWithResult(
                pressCallbacks
            ) { dispatchPressCallback(button, event, keyIdentifier, it) } || eventQueue.isHandledAfterUnhandled() -> KeyHandleResult.HANDLED
            else -> KeyHandleResult.NOT_HANDLED
        }
    }

    /**
     * Events whose key code the key identifier handles itself are skipped. Otherwise each creation
     * callback gets onButtonCreated; if none returns true, all of them get onCreationStarted.
     */
    private fun handleAccessoryRelease(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        if (keyIdentifier != null && (event.button as? PttButtonKeyCode)?.keyCode?.let {
                keyIdentifier.handlesKey(
                    it
                )
            } == true)
            return
        if (!notifyCallbacksWithResult(creationCallbacks) { acceptAccessoryEvent(event, keyIdentifier, it) }) {
            notifyCallbacks(creationCallbacks) { notifyButtonsCreated(it) }
        }
    }

    /**
     * Two tests: a non-zero repeat count on the hook or play-pause key, or the newest queued
     * key-down carrying the same timestamp as this event's downTime. Example: a down queued at
     * 1200 ms and a new event with downTime 1200 count as one held press.
     */
    private fun isRepeatOrHeld(event: KeyEvent): Boolean {
        if (event.repeatCount > 0 && (KeyCodes.isHeadsetHookKey(event.keyCode) || KeyCodes.isPlayPauseKey(
                event.keyCode
            ))
        )
            return true
        val lastAction = eventQueue.getByAction(0)
        return lastAction.isNotEmpty() && lastAction[lastAction.size - 1].timestamp == event.downTime
    }

    /**
     * The OR puts doNotify first, so every live callback is invoked even after one returns true;
     * cleared references are removed in the same pass. Callbacks run while the instance lock is
     * held.
     */
    private fun <T> notifyCallbacksWithResult(
        callbacks: MutableList<WeakReference<T>>,
        doNotify: (T) -> Boolean
    ): Boolean {
        val result = Ref.BooleanRef()
        synchronized(this) {
            callbacks.removeAll {
                val t = it.get()
                result.element = (t?.let { doNotify(t) } ?: false) || result.element
                t == null
            }
            updateForegroundHandler()
            syncAudioMode()
        }
        return result.element
    }

    /**
     * When a hardware key identifier is registered, downs it does not handle as a broadcast and
     * ups that are not PTT broadcasts are swallowed as HANDLED, and keys it handles directly are
     * IGNORED. The rest are dispatched by mode and queued unless IGNORED.
     */
    override fun processKeyEvent(event: KeyEvent): KeyHandleResult {
        if (!started)
            return KeyHandleResult.NOT_HANDLED
        val normalizedEvent = KeyCodes.normalizeKeyEvent(event)
        val keyIdentifier = HardwareKeyRegistry.hardwareKeyIdentifier
        if (keyIdentifier != null) {
            if (normalizedEvent.action == 0) {
                if (!keyIdentifier.handlesKeyBroadcast(normalizedEvent.keyCode, false))
                    return KeyHandleResult.HANDLED
            } else if (!keyIdentifier.isPttKeyBroadcast(normalizedEvent.keyCode, false)) {
                return KeyHandleResult.HANDLED
            }
            if (keyIdentifier.handlesKey(normalizedEvent.keyCode))
                return KeyHandleResult.IGNORED
        }

        val result: KeyHandleResult
        if (!isPressed) {
            result = classifyKeyEvent(normalizedEvent, keyIdentifier)
        } else {
            result = handleKeyEvent(normalizedEvent, keyIdentifier)
        }
        if (result != KeyHandleResult.IGNORED) {
            eventQueue.add(
                press = KeyEventInfo(normalizedEvent, result)
            )
        }
        return result
    }

    /**
     * Returns false only when stopped or when a hardware PTT button fails the identifier's
     * broadcast check for its action; every other event reports true.
     */
    override fun processAccessoryEvent(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean {
        if (!started)
            return false
        if (keyIdentifier != null) {
            val hardwarePttButton: KeyCodeButton? = event.button as? HardwarePttButton
            hardwarePttButton?.let {
                if (event.action == PttButtonAction.PRESSED) {
                    if (!keyIdentifier.handlesKeyBroadcast(it.keyCode, true))
                        return false
                } else if (!keyIdentifier.isPttKeyBroadcast(it.keyCode, true)) {
                    return false
                }
            }
        }

        // In creation mode a tap first tells creation callbacks onCreationFinished and retries
        // after 300 ms; any other event cancels a pending retry and is delivered at once.
        if (isPressed) {
            if (event.isTapped) {
                notifyCallbacks(creationCallbacks) { notifyCreationCallbackAdded(it) }
                scheduleSppWait(event, keyIdentifier)
                return true
            }
            stopSppWait()
            handleAccessoryRelease(event, keyIdentifier)
            return true
        }

        // Events arriving with a key identifier are attributed to the channel selector section,
        // all others to the accessory section.
        val section = if (keyIdentifier != null) AppSection.ChannelSelector else AppSection.Accessory
        when (event.subtype) {
            HardwareButtonId.Ptt1, HardwareButtonId.Ptt2, HardwareButtonId.Sos -> {
                when (event.action) {
                    PttButtonAction.PRESSED -> notifyPressed(
                        button = event.button,
                        accessoryButton = event.keyCode,
                        subtype = event.subtype,
                        keyIdentifier = keyIdentifier
                    )
                    PttButtonAction.RELEASED -> {
                        notifyReleased(
                            button = event.button,
                            accessoryButton = event.keyCode,
                            subtype = event.subtype,
                            keyIdentifier = keyIdentifier
                        )
                    }
                    else -> {
                        logger.warn("(BUTTONS) Unexpected event, please investigate")
                    }
                }
            }

            HardwareButtonId.Previous -> {
                if (event.action != PttButtonAction.RELEASED) {
                    // The identifier's list type selects which list to step through; with no
                    // identifier or another type the generic selection is used.
                    when (keyIdentifier?.keyType) {
                        ContactListType.RECENTS -> contactSelector.selectPreviousRecent(section, true)
                        ContactListType.CHANNELS -> contactSelector.selectPreviousChannel(section, true)
                        ContactListType.USERS -> contactSelector.selectPreviousUser(section, true)
                        ContactListType.INDEXED -> contactSelector.selectPreviousIndexedContact(section, true)
                        else -> contactSelector.selectPrevious(section, true)
                    }
                }
            }

            HardwareButtonId.Next -> {
                if (event.action != PttButtonAction.RELEASED) {
                    when (keyIdentifier?.keyType) {
                        ContactListType.RECENTS -> contactSelector.selectNextRecent(section, true)
                        ContactListType.CHANNELS -> contactSelector.selectNextChannel(section, true)
                        ContactListType.USERS -> contactSelector.selectNextUser(section, true)
                        ContactListType.INDEXED -> contactSelector.selectNextIndexedContact(section, true)
                        else -> contactSelector.selectNext(section, true)
                    }
                }
            }

            HardwareButtonId.Replay -> {
                if (event.action != PttButtonAction.RELEASED) {
                    messageManagerProvider.get()?.isSourceActive(MessageSource.ACCESSORY)
                }
            }
            // On any non-release action the identifier's release is called; with no identifier
            // nothing happens.
            HardwareButtonId.ContactSwitchMode -> {
                if (event.action != PttButtonAction.RELEASED) {
                    keyIdentifier?.release()
                }
            }
        }
        return true
    }

    /**
     * Stamps the time that starts the 1000 ms key-up ignore window in classifyKeyEvent, then
     * resets both media key handlers.
     */
    override fun clearState() {
        lastActiveTime = time.currentMillis()
        usbInput?.reset()
        defaultInput?.reset()
    }

    private fun getInput(usb: Boolean): MediaKeyHandler? {
        return if (usb)
            usbInput
        else
            defaultInput
    }

    private fun notifyPressed(
        button: PttButton,
        accessoryButton: Int,
        subtype: HardwareButtonId,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        // Accessory presses reach press callbacks with a null KeyEvent.
        notifyCallbacks(pressCallbacks) {
            dispatchPressedCallback(
                button,
                accessoryButton,
                subtype,
                keyIdentifier,
                it
            )
        }
    }

    /**
     * Every live press callback gets onButtonPressed; HANDLED if any returns true, NOT_HANDLED in
     * creation mode, when stopped, or when none accepts.
     */
    override fun processButtonDown(
        button: PttButton,
        event: KeyEvent?,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyHandleResult {
        return if (!isPressed && started) (if (notifyCallbacksWithResult(
                pressCallbacks
            ) { matchPressCallback(button, event, keyIdentifier, it) }
        ) KeyHandleResult.HANDLED else KeyHandleResult.NOT_HANDLED) else KeyHandleResult.NOT_HANDLED
    }

    /**
     * Used in creation mode; always returns IGNORED, so processKeyEvent does not queue the event
     * again. Hook and play-pause events are queued here and resolved later by the timers; other
     * keys go to creation callbacks straight away.
     */
    private fun handleKeyEvent(
        event: KeyEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyHandleResult {
        if (PTT_KEY_CODES.contains(event.keyCode)) {
            handleReleaseEvent(event, keyIdentifier)
            eventQueue.add(KeyEventInfo(event, KeyHandleResult.HANDLED), false)
            return KeyHandleResult.IGNORED
        }
        handleEvents(listOf(KeyEventInfo(event, KeyHandleResult.HANDLED)), keyIdentifier)
        return KeyHandleResult.IGNORED
    }

    /**
     * The mapper looks at the whole batch; with no active button every creation callback gets
     * onCreationStarted, otherwise each gets onButtonCreated with that button.
     */
    private fun handleEvents(
        events: Iterable<PttKeyEvent>,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        val activePttButton = PttButtonMapper(events, diagnosticsProvider).getActiveButton()
        if (activePttButton == null) {
            notifyCallbacks(creationCallbacks) { notifyButtonsChanged(it) }
        } else {
            notifyCallbacks(creationCallbacks) {
                notifyCreationCallbackEvent(
                    activePttButton,
                    keyIdentifier,
                    it
                )
            }
        }
    }

    private fun scheduleAddButton(keyIdentifier: HardwareKeyIdentifier?) {
        addButtonTimer.schedule(
            PRESS_TIMEOUT_MS,
            { addNewButtonCheck(this, keyIdentifier) },
            "add_new_ptt_button"
        )
    }

    /**
     * The timeout is passed into checkRelease so each reschedule keeps the same period.
     */
    private fun scheduleReleaseCheck(timeout: Long, keyIdentifier: HardwareKeyIdentifier?) {
        releaseTimer.schedule(
            timeout,
            { checkRelease(this, timeout, keyIdentifier) },
            "add_new_ptt_release"
        )
    }

    /**
     * Cleared references are removed during notification, and the foreground handler and muting
     * are updated under the same lock.
     */
    private fun <T> notifyCallbacks(
        callbacks: MutableList<WeakReference<T>>,
        doNotify: (T) -> Unit
    ) {
        synchronized(this) {
            callbacks.removeAll {
                val t = it.get()
                if (t != null) {
                    doNotify(t)
                }
                t == null
            }
            updateForegroundHandler()
            syncAudioMode()
        }
    }

    companion object {
        private const val DUPLICATE_PRESS_WINDOW_MS = 1000L
        private const val PRESS_TIMEOUT_MS = 400L
        private const val SPP_WAIT_MS = 300L
        private const val RELEASE_TIMEOUT_MS = 1500L
        private const val DEFAULT_TIMEOUT_MS = 1000L

        /**
         * Key codes that take the timer path in handleKeyEvent instead of being mapped at once.
         */
        private val PTT_KEY_CODES = arrayOf(KeyCodes.headsetHookKeyCode, KeyCodes.mediaPlayPauseKeyCode)

        /**
         * Runs when the 300 ms accessory wait fires and delivers the captured event to creation
         * callbacks.
         */
        private fun retryAccessoryEvent(
            manager: PttButtonManager3,
            event: AccessoryButtonEvent,
            keyIdentifier: HardwareKeyIdentifier?
        ) {
            manager.stopSppWait()
            manager.handleAccessoryRelease(event, keyIdentifier)
        }

        /**
         * Fires after 400 ms without a new press: creation callbacks get onCreationFinished, then
         * release polling starts every 1500 ms.
         */
        private fun addNewButtonCheck(
            processor: PttButtonManager3,
            keyIdentifier: HardwareKeyIdentifier?
        ) {
            processor.notifyCallbacks(processor.creationCallbacks) { notifyCreationCallbackRemoved(it) }
            processor.scheduleReleaseCheck(RELEASE_TIMEOUT_MS, keyIdentifier)
            processor.addButtonTimer.stop()
        }

        /**
         * A newest queued entry whose action is not 0 means the key was released, so the whole
         * queue goes to handleEvents and is cleared. A key still down, or an empty queue,
         * reschedules the same period; example: a key held for 4 s is polled at 1500 and 3000 ms
         * and resolved at 4500 ms.
         */
        private fun checkRelease(
            processor: PttButtonManager3,
            timeout: Long,
            keyIdentifier: HardwareKeyIdentifier?
        ) {
            val last = processor.eventQueue.last
            if (last != null && last.state != 0) {
                processor.handleEvents(processor.eventQueue.getAll(), keyIdentifier)
                processor.eventQueue.clear()
                processor.releaseTimer.stop()
            } else {
                processor.releaseTimer.stop()
                processor.scheduleReleaseCheck(timeout, keyIdentifier)
            }
        }

        /**
         * Accessory releases carry a null event along with the accessory key code and subtype.
         */
        private fun dispatchReleaseCallback(
            button: PttButton,
            accessoryButton: Int,
            subtype: HardwareButtonId,
            keyIdentifier: HardwareKeyIdentifier?,
            callback: PttButtonPressCallback
        ) {
            callback.onButtonReleased(
                button = button,
                event = null,
                accessoryButton = accessoryButton,
                subtype = subtype,
                keyIdentifier = keyIdentifier
            )
        }

        private fun dispatchPressedCallback(
            button: PttButton,
            accessoryButton: Int,
            subtype: HardwareButtonId,
            keyIdentifier: HardwareKeyIdentifier?,
            callback: PttButtonPressCallback
        ) {
            callback.onButtonPressed(
                button = button,
                event = null,
                accessoryButton = accessoryButton,
                subtype = subtype,
                keyIdentifier = keyIdentifier
            )
        }

        /**
         * Key-event releases are reported as Ptt1 with accessory button 0, and the callback's
         * answer feeds processButtonUp.
         */
        private fun dispatchPressCallback(
            button: PttButton,
            event: KeyEvent?,
            keyIdentifier: HardwareKeyIdentifier?,
            callback: PttButtonPressCallback
        ) = callback.onButtonReleased(
            button = button,
            event = event,
            accessoryButton = 0,
            subtype = HardwareButtonId.Ptt1,
            keyIdentifier = keyIdentifier
        )

        /**
         * Key-event presses are reported the same way; a true answer makes processButtonDown
         * return HANDLED.
         */
        private fun matchPressCallback(
            button: PttButton,
            event: KeyEvent?,
            keyIdentifier: HardwareKeyIdentifier?,
            callback: PttButtonPressCallback
        ) = callback.onButtonPressed(
            button = button,
            event = event,
            accessoryButton = 0,
            subtype = HardwareButtonId.Ptt1,
            keyIdentifier = keyIdentifier
        )

        /**
         * The callback's boolean tells handleAccessoryRelease whether the event was accepted.
         */
        private fun acceptAccessoryEvent(
            event: AccessoryButtonEvent,
            keyIdentifier: HardwareKeyIdentifier?,
            callback: PttButtonCreationCallback
        ) = callback.onButtonCreated(event.button, keyIdentifier)

        /**
         * Sent to creation callbacks when an accessory tap starts the 300 ms wait.
         */
        private fun notifyCreationCallbackAdded(callback: PttButtonCreationCallback) {
            callback.onCreationFinished()
        }

        /**
         * Sent to creation callbacks when the add timer ends a key press sequence.
         */
        private fun notifyCreationCallbackRemoved(callback: PttButtonCreationCallback) {
            callback.onCreationFinished()
        }

        /**
         * Sent when a finished key batch maps to no active button.
         */
        private fun notifyButtonsChanged(callback: PttButtonCreationCallback) {
            callback.onCreationStarted()
        }

        /**
         * Delivers the button mapped from a finished or direct key batch.
         */
        private fun notifyCreationCallbackEvent(
            button: PttButton,
            keyIdentifier: HardwareKeyIdentifier?,
            callback: PttButtonCreationCallback
        ) {
            callback.onButtonCreated(button, keyIdentifier)
        }

        /**
         * Sent when no creation callback accepts an accessory event.
         */
        private fun notifyButtonsCreated(callback: PttButtonCreationCallback) {
            callback.onCreationStarted()
        }
    }
}
