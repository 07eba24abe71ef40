/*
 * Connects on-screen round push-to-talk buttons to the message manager, and turns presses,
 * releases and knob turns into outgoing messages, per-user gain changes and events on shared
 * flows. bindContacts must run first: it stores the button supplier and contacts and registers
 * this object as each button's press and knob listener. Presses and releases then lead to
 * startTalking or stopTalking, depending on whether the selected hardware button is in toggle
 * (visible) or hold-to-talk mode. refreshButtonStates works out a microphone state from the
 * outgoing and incoming messages and the phone call state, and applies it to every button. Call
 * state changes reach this object through the listener registered in init, which onCleared removes
 * again.
 */
package com.seldezo.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.core.MainTab
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.phonecallstate.PhoneCallStateMonitorEvents
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.WaitSignal
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class PttButtonViewModel @Inject constructor(
    private val config: Config,
    private val languageManager: LanguageManager,
    private val messageEnvironment: MessageEnvironment,
    private val logger: Logger,
    private val pttKeyProcessor: PttKeyProcessor,
    private val coreButtons: PttButtons,
    private val permissions: Permissions,
    private val messageManagerProvider: Provider<MessageManager>,
    private val selectedContactProvider: dagger.Lazy<ContactSelector>,
    private val uiManagerProvider: dagger.Lazy<UiManager>,
    private val contactSelector: ContactSelector,
    private val signInManager: SignInManager,
    private val alerterProvider: dagger.Lazy<Alerter>,
    private val phoneCallStateMonitor: PhoneCallStateMonitor,
    private val pttAnalytics: PttErrorAnalytics,
    private val userVolumeUseCase: UserVolumeUseCase
) : ViewModel(), RoundButton.PressListener,
    RoundButton.KnobListener, PhoneCallStateMonitorEvents {
    fun getTalkStartFlow() = talkStartFlow
    fun getTalkEndFlow() = talkEndFlow
    fun getStopFlow() = stopFlow
    fun getDisabledFlow() = disabledFlow
    fun getDisabledMessageFlow() = disabledMessageFlow
    fun getEnabledFlow() = enabledFlow
    fun getPttActiveFlow() = pttActiveFlow
    fun getGainFlow() = gainFlow

    /**
     * Supplies the current buttons on demand instead of holding them; it is set by bindContacts
     * and cleared in onCleared.
     */
    private var buttonsProvider: (() -> List<RoundButton>)? = null
    /**
     * Null entries are dropped, and with no supplier the result is an empty list, so every loop
     * over the buttons does nothing before binding or after clearing.
     */
    private fun getButtons(): List<RoundButton> {
        return buttonsProvider?.invoke()?.filterNotNull() ?: emptyList()
    }

    /**
     * Shares the object lock with startTalking, so a stop and a start from different threads
     * cannot interleave.
     */
    @Synchronized
    private fun stopTalking() {
        messageManager?.onDisconnect()
        updateContentDescriptions()
        // The emit is launched in viewModelScope so this method does not suspend; a shared flow
        // with no collectors drops the value.
        viewModelScope.launch {
            talkEndFlow.emit(Unit)
        }
    }

    /**
     * In toggle mode the label says whether the next press ends or starts a message, based on
     * whether an outgoing message exists; in hold-to-talk mode every button gets the generic
     * label.
     */
    private fun updateContentDescriptions() {
        val visible = coreButtons.selectedButton?.isVisible == true
        for (b in getButtons()) {
            if (visible) {
                val str = if (messageManager?.getOutgoingMessage() != null)
                    "details_talk_end" else "details_talk_start"
                b.contentDescription = languageManager.getString(str)
            } else {
                b.contentDescription = languageManager.getString("details_ptt")
            }
        }
    }

    /**
     * Undoes bindContacts and the init registration so the buttons and the call monitor stop
     * calling into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        for (b in getButtons()) {
            b.setListener(null)
            b.setKnobListener(null)
        }
        buttonsProvider = null
        phoneCallStateMonitor.removeListener(this)
    }

    /**
     * Moving outside the bounds cancels a click only in toggle mode; in hold-to-talk mode the
     * release still ends the message.
     */
    fun applyTheme(isThemeLight: Boolean) {
        val visible = coreButtons.selectedButton?.isVisible == true
        for (b in getButtons()) {
            b.setChecked(isThemeLight)
            b.setMovingOutsideBoundsCancelsClick(visible)
        }
    }

    /**
     * Disabling clears the pressed state first, so a held button does not stay shown as pressed;
     * the action is disabled whenever the selected hardware button is the default one, whatever
     * enablePtt is.
     */
    fun setPttEnabled(enablePtt: Boolean) {
        for (b in getButtons()) {
            if (!enablePtt) {
                b.isPressed = false
            }
            b.isFocusable = enablePtt
            b.isClickable = enablePtt
            b.isEnabled = enablePtt
            b.setActionDisabled(coreButtons.selectedButton?.isDefault == true)
        }
    }

    /**
     * Starts from Ready and overrides it step by step; each state carries MIC_NOT_AVAILABLE during
     * a phone call and MIC_AVAILABLE otherwise.
     */
    fun refreshButtonStates(dispatchHandlesIncomingCall: Boolean) {
        val isInCall = phoneCallStateMonitor.isInCall
        micStatus = MicrophoneState.Ready(
            if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE
        )
        messageManager?.let { m ->
            val selectedContact = selectedContactProvider.get().selectedContact
            val contact = selectedContact.contact
            // Nothing beyond Ready is worked out unless a message manager exists and the selected
            // contact can talk.
            if (contact != null && contact.canTalk()) {
                val out = m.getOutgoingMessage()
                // An outgoing message that has not started yet and matches the selected contact
                // gives Connecting when live and Sending otherwise.
                if (out != null && !out.isStarted) {
                    if (out.contact?.let { outContact -> m.isSelectedMatch(
                            outContact,
                            out.text,
                            out.user,
                            null,
                            selectedContact
                        ) } == true
                    ) {
                        micStatus = if (out.isLive) {
                            MicrophoneState.Connecting(
                                if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE
                            )
                        } else {
                            MicrophoneState.Sending(
                                if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE
                            )
                        }
                    }
                }
                // Incoming messages are looked at only when the caller does not handle incoming
                // calls itself and no outgoing state was set above.
                if (!dispatchHandlesIncomingCall && micStatus is MicrophoneState.Ready) {
                    val msg = m.getIncomingMessage()
                    if (msg != null &&
                        m.isSelectedMatch(
                            msg.contact,
                            msg.historyItem?.getSubchannel(),
                            msg.user,
                            msg.author,
                            selectedContact
                        )
                    ) {
                        // Done gives Ready; pending gives Receiving; in between it is Receiving
                        // only when a history item exists and the contact cannot reply to it, for
                        // example a null historyItem gives Ready.
                        micStatus = if (msg.isDone) {
                            MicrophoneState.Ready(if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE)
                        } else if (!msg.isPending) {
                            if (!(msg.historyItem?.let { !msg.contact.canReply(it) } ?: false)) {
                                MicrophoneState.Ready(
                                    if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE
                                )
                            } else {
                                MicrophoneState.Receiving(
                                    if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE
                                )
                            }
                        } else {
                            MicrophoneState.Receiving(
                                if (isInCall) MicState.MIC_NOT_AVAILABLE else MicState.MIC_AVAILABLE
                            )
                        }
                    }
                }
            }
        }
        // Buttons in small-talk mode get only the mic state; the level meter and touch settings
        // apply to the rest, and touch is turned off while the app is in the background.
        val levelMeter = config.booleanSetting67.value == true
        val touchEnabled = !messageEnvironment.isInBackground()
        for (b in getButtons()) {
            b.setState(micStatus)
            if (!b.isSmallTalkMode) {
                b.setLevelMeterEnabled(levelMeter)
                b.setTouchEnabled(touchEnabled)
            }
        }
    }

    /**
     * pttActiveFlow is emitted on every press, before any check, and is paired with the false
     * emitted in onRelease.
     */
    override fun onPress(sender: RoundButton, enabled: Boolean) {
        pttAnalytics.trackPttButtonUsed(null)
        viewModelScope.launch {
            pttActiveFlow.emit(true)
        }
        val b = coreButtons.selectedButton
        // The disabled event fires for the default hardware button or a press on a disabled
        // button, but only the default case also shows a message and stops here.
        if (b?.isDefault == true || !enabled) {
            viewModelScope.launch {
                disabledFlow.emit(true)
            }
        }
        if (b?.isDefault == true) {
            viewModelScope.launch {
                disabledMessageFlow.emit(languageManager.getString(
                    "details_disabled_screen_button"))
            }
            return
        }
        if (enabled) {
            // During a phone call the press gives a tone, vibration, error sound and error
            // tracking, and no message is started.
            if (phoneCallStateMonitor.isInCall) {
                tonePlayer.signalAndNotify()
                alerterProvider.get().vibrateAndPlayErrorSound()
                viewModelScope.launch {
                    enabledFlow.emit(true)
                }
                pttAnalytics.trackPttError(null, null)
                return
            }
            // Only hold-to-talk mode starts talking on press; in toggle mode the press does
            // nothing and onRelease decides.
            if (b?.isVisible != true) {
                logger.info("Message begin (touch, hold to talk)")
                startTalking(sender.getButtonType())
            }
        }
    }

    /**
     * Worked example: knob position -0.25 gives -(-0.25 * 20) = 5. The gain is stored under the
     * name that onKnobEnter put in button.data, and no gain is stored when that is null.
     */
    override fun onKnobExit(button: RoundButton) {
        // Knob position is converted to a gain in units per revolution
        val pos = -(button.currentKnobPosition * UNITS_PER_REVOLUTION).roundToInt()
        (button.data as? String)?.let { name ->
            messageEnvironment.setUserGain(name, pos)
        }
        // The false flag with no name signals that the gain control ended.
        viewModelScope.launch {
            gainFlow.emit(Pair(false, null))
        }
    }

    /**
     * Animation runs only while active on the TALK tab and never on small-talk-mode buttons.
     */
    fun setAnimationActive(active: Boolean, activeScreen: MainTab) {
        val animate = active && activeScreen == MainTab.TALK
        for (b in getButtons()) {
            if (!b.isSmallTalkMode) {
                b.setAnimationEnabled(animate)
            }
        }
    }

    /**
     * Stored by bindContacts and read by onKnobEnter to choose whose gain the knob adjusts.
     */
    private var primaryContact: Contact? = null
    private var incomingAuthor: ChannelUser? = null

    /**
     * Passing no supplier unbinds all buttons, because getButtons then returns an empty list. The
     * focus colour comes from the light or dark theme, and knob handling is set up only for
     * buttons not in small-talk mode.
     */
    fun bindContacts(
        isThemeLight: Boolean,
        contactPri: Contact?,
        incomingAuthor: ChannelUser?,
        getButtonsCb: (() -> List<RoundButton>)? = null
    ) {
        this.primaryContact = contactPri
        this.incomingAuthor = incomingAuthor
        this.buttonsProvider = getButtonsCb
        for (b in getButtons()) {
            b.setPlateFocusedColor(ContextCompat.getColor(
                b.context,
                if (isThemeLight) {
                    com.seldezo.core.R.color.selector_background_focused_light
                } else {
                    com.seldezo.core.R.color.selector_background_focused_dark
                }
            ))
            b.setListener(this)
            if (!b.isSmallTalkMode) {
                b.setUnitsPerRevolution(UNITS_PER_REVOLUTION)
                b.setKnobListener(this)
            }
        }
    }

    /**
     * A message begins only with a selected contact, a signed-in or offline session, and a contact
     * that is available or can be sent to; the labels and talkStartFlow are updated even when it
     * does not begin.
     */
    @Synchronized
    private fun startTalking(type: ActivationSource) {
        val contact = contactSelector.selectedContact.contact
        val button = coreButtons.selectedButton
        val pttEnabled = contact != null &&
                (signInManager.isSignedIn() || signInManager.isOffline()) &&
                (contact.isAvailable() || messageEnvironment.canSendTo(contact, false))
        if (pttEnabled) {
            beginMessage(type, button, contact)
        }
        updateContentDescriptions()
        viewModelScope.launch {
            talkStartFlow.emit(Unit)
        }
    }

    /**
     * Returns without action when an outgoing message already exists, so a repeated start does not
     * open a second message.
     */
    private fun beginMessage(type: ActivationSource, button: PttButton?, contact: Contact?) {
        contact?.let {
            if (messageManager?.getOutgoingMessage() != null) {
                return
            }
            uiManagerProvider.get().openContact(it)
            // The microphone permission is isAllowed (RECORD_AUDIO), as Svc and the message manager ask it.
            if (permissions.isAllowed()) {
                // The title and channel user are read from the lazily provided selector, while the
                // contact comes from the caller.
                val text = selectedContactProvider.get().selectedContact.displayTitle
                val ui = selectedContactProvider.get().selectedContact.channelUser
                messageManager?.startOutgoingFromButton(type, button, it, text, ui)
            } else {
                // Without the permission, an error alert plays and stopFlow tells observers that
                // talking stopped.
                alerterProvider.get().playErrorAlert(null)
                viewModelScope.launch {
                    stopFlow.emit(Unit)
                }
            }
        }
    }

    /**
     * Ends the pressed state for observers first; the default hardware button ignores releases,
     * just as it blocks presses.
     */
    override fun onRelease(sender: RoundButton, cancelled: Boolean) {
        viewModelScope.launch {
            pttActiveFlow.emit(false)
        }
        val button = coreButtons.selectedButton
        if (button?.isDefault == true) {
            return
        }
        if (button?.isVisible == true) {
            if (cancelled) {
                // A cancelled click leaves the toggle message as it is.
            } else if (messageManager?.getOutgoingMessage() != null) {
                logger.info("Message end (touch, toggle)")
                stopTalking()
            } else {
                logger.info("Message begin (touch, toggle)")
                startTalking(sender.getButtonType())
            }
        } else {
            // In hold-to-talk mode every release ends the message, cancelled or not.
            logger.info("Message end (touch, hold to talk)")
            stopTalking()
        }
        if (pttKeyProcessor.isRunning) {
            logger.info("Headset button was reset by the screen button")
        }
    }

    /**
     * Finds whose gain the knob controls: the user itself, or for a channel the author that
     * userVolumeUseCase resolves. Nothing is found in the background or without a primary contact.
     */
    override fun onKnobEnter(button: RoundButton): Boolean {
        var displayName: String? = null
        var name: CharSequence? = null
        val primary = primaryContact
        val inBg = messageEnvironment.isInBackground()
        if (!inBg && primary != null) {
            when (primary) {
                is User -> {
                    val uname = primary.name
                    displayName = uname
                    name = userVolumeUseCase.formatUsername(uname, button.isChecked)
                }
                is Channel -> {
                    val selectedContact = contactSelector.selectedContact
                    val user = userVolumeUseCase.resolveAuthor(
                        selectedContact.channelUser,
                        incomingAuthor,
                        primary.getActiveUser()
                    )
                    if (user != null) {
                        val uname = user.name
                        displayName = uname
                        name = userVolumeUseCase.formatUserName(user, button.isChecked)
                    }
                }
            }
        }
        // The knob is set from the stored gain by the inverse of onKnobExit, for example gain 5
        // gives -5 / 20 = -0.25.
        if (displayName != null) {
            val gain = messageEnvironment.getUserGain(displayName)
            logger.info("Start gain for $displayName is $gain")
            button.setKnobPosition(-gain.toDouble() / UNITS_PER_REVOLUTION)
            viewModelScope.launch {
                gainFlow.emit(Pair(true, name))
            }
        }
        // Null when no name was found, so later knob moves write no gain; the result tells the
        // caller whether a name was found.
        button.data = displayName
        return displayName != null
    }

    /**
     * Applies the same position-to-gain conversion as onKnobExit on every move, so the gain
     * changes while the knob turns.
     */
    override fun onKnobMoved(button: RoundButton, pos: Double) {
        val gain = -(pos * UNITS_PER_REVOLUTION).roundToInt()
        (button.data as? String)?.let { name ->
            messageEnvironment.setUserGain(name, gain)
        }
    }

    override fun onCallStateChanged(monitor: PhoneCallStateMonitor, inCall: Boolean) {
        // Passes false so that incoming messages are also taken into account after a call starts
        // or ends.
        refreshButtonStates(false)
    }

    /**
     * Stays Ready with microphone available until refreshButtonStates first runs.
     */
    private var micStatus: MicrophoneState = MicrophoneState.Ready(MicState.MIC_AVAILABLE)
    private val tonePlayer = WaitSignal()

    /**
     * These flows have no replay, so collectors see only events emitted after they subscribe.
     */
    private val talkStartFlow = MutableSharedFlow<Unit>()
    private val talkEndFlow = MutableSharedFlow<Unit>()
    private val pttActiveFlow = MutableSharedFlow<Boolean>()
    private val disabledMessageFlow = MutableSharedFlow<String>()

    private val enabledFlow = MutableSharedFlow<Boolean>()
    private val disabledFlow = MutableSharedFlow<Boolean>()
    private val gainFlow = MutableSharedFlow<Pair<Boolean, CharSequence?>>()
    private val stopFlow = MutableSharedFlow<Unit>()

    /**
     * Fetched from the provider on each access instead of being held in a field.
     */
    private val messageManager get() = messageManagerProvider.get()

    init {
        // Matched by removeListener in onCleared.
        phoneCallStateMonitor.addListener(this)
    }

    companion object {
        /**
         * Gain units for one full turn of the knob, used both for reading and for setting knob
         * positions.
         */
        private const val UNITS_PER_REVOLUTION = 20
    }
}
