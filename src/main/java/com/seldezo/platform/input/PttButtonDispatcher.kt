/*
 * Routes every push-to-talk press and release through a fixed chain of handlers and stops at the
 * first one that claims or rejects the event; it also registers newly created buttons. Both paths
 * start with the duplicate filter and the router, either of which can drop the event. After that
 * come the emergency handler, the contact-message handler (press only), the background filter, the
 * media handler and finally the voice-message handler. The returned Boolean tells the caller
 * whether the event was consumed. All handlers share the client and contact finder built once at
 * construction, and registration goes through ServiceLocator.pttButtons.
 */
package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.PttButtonBase
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.ContactProvider
import com.seldezo.core.Alerter
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.buttons.EmergencyButton
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.platform.buttons.HeadsetPttButton
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.KeyHandleResult
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics
import com.seldezo.pttbuttons.PttButtonCreationCallback
import com.seldezo.pttbuttons.PttButtonPressCallback
import com.seldezo.speech.VoiceCommands
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Handles button presses and releases arriving from various input sources.
 */
@Singleton
class PttButtonDispatcher @Inject constructor(
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    messageManagerProvider: Provider<MessageManager>,
    messageEnvironmentProvider: Lazy<MessageEnvironment>,
    phoneCallStateMonitor: PhoneCallStateMonitor,
    private val pttAnalytics: PttErrorAnalytics,
    private val alerterProvider: Lazy<Alerter>,
    private val duplicateBehavior: ButtonEventHandler,
    private val focusedContactProvider: Provider<ContactProvider?>,
    private val diagnosticsProvider: Lazy<Diagnostics>,
    voiceCommands: Lazy<VoiceCommands>,
    private val pttAddRemoveAnalytics: Lazy<PttButtonAddRemoveAnalytics>,
): PttButtonPressCallback, PttButtonCreationCallback {
    /**
     * Read once when the singleton is built; every handler below receives this same reference.
     */
    private val client: CoreClient? = ClientHolder.client
    /**
     * The lambda queries focusedContactProvider each time it is invoked, so the focused contact is
     * looked up fresh.
     */
    private val contactFinder = DefaultContactFinder(client) { focusedContactProvider.get()?.get() }
    private val hardwareButtonRouter = PttButtonRouter(client, diagnosticsProvider)
    private val accessoryButtonHandler = EmergencyButtonHandler(client, diagnosticsProvider)
    private val contactMessageHandler = ContactMessageButtonHandler(messageEnvironmentProvider, contactFinder)
    private val backgroundFilter = BackgroundButtonFilter(client)
    private val mediaButtonHandler = PttButtonHandler(client)
    /**
     * Shares contactFinder with the contact-message handler, so both resolve contacts the same
     * way.
     */
    private val voiceMessageHandler = PttInputHandler(
        messageManagerProvider,
        contactFinder,
        canContactSpeakUseCase,
        phoneCallStateMonitor,
        voiceCommands,
    )

    private fun playErrorAlert() {
        alerterProvider.get().playErrorAlert(null)
    }

    /**
     * Returns true when the event is consumed. An IGNORED result from the filters returns false
     * immediately, and later handlers get their turn only when earlier ones do not return HANDLED.
     */
    @Suppress("DEPRECATION") override fun onButtonPressed(
        button: PttButton?,
        keyEvent: KeyEvent?,
        keyCode: Int,
        subtype: HardwareButtonId,
        keyIdentifier: HardwareKeyIdentifier?,
    ): Boolean {
        // Buttons that are not PttButtonBase are never handled.
        val buttonBase = button as? PttButtonBase ?: return false
        ServiceLocator.appLogger.info("(BUTTONS) Button press for ${buttonBase.displayName}")

        // Usage is tracked before any filtering, so even ignored presses are counted.
        pttAnalytics.trackPttButtonUsed(buttonBase)

        // A missing KeyEvent is passed as isBroadcast = true.
        if (duplicateBehavior.onPress(buttonBase, keyEvent == null, keyIdentifier) == ButtonResult.IGNORED) return false

        // Try to add as new button.
        // If already exists, copy parameters and fall through.
        if (hardwareButtonRouter.handlePress(buttonBase, keyIdentifier) == ButtonResult.IGNORED) return false

        // Any result other than HANDLED, including ERROR, falls through to the next handler.
        accessoryButtonHandler.handlePress(buttonBase, subtype, keyCode, keyIdentifier).let {
            when (it) {
                ButtonResult.HANDLED -> return true
                else -> {
                    // Continue waterfall.
                }
            }
        }

        // Check accessory to see if it should message a specific contact.
        contactMessageHandler.handleContactMessage(buttonBase, keyCode).let {
            when (it) {
                ButtonResult.HANDLED -> return true
                else -> {
                    // Continue waterfall.
                }
            }
        }

        // If in background, respect whitelisting.
        if (backgroundFilter.checkBackground(buttonBase) == ButtonResult.IGNORED) return false

        // The media handler reports KeyHandleResult, not ButtonResult, so only its HANDLED value
        // ends the chain.
        mediaButtonHandler.checkButton(buttonBase, keyCode).let {
            when (it) {
                KeyHandleResult.HANDLED -> return true
                else -> {
                    // Continue waterfall.
                }
            }
        }

        // Turn a press into the start of a broadcast -=[O/]
        when (voiceMessageHandler.onButtonDown(
            button = buttonBase,
            keyEvent = keyEvent,
            keyCode = keyCode,
        )) {
            // NOT_HANDLED, IGNORED and any other result fall to the final branch and return false.
            ButtonResult.HANDLED -> return true
            // Microphone unavailable: vibrate with the error sound, log a PTT error, and leave the event
            // unconsumed.
            ButtonResult.MIC_NOT_AVAILABLE -> {
                alerterProvider.get().vibrateAndPlayErrorSound()
                pttAnalytics.trackPttError(null, buttonBase.type)
                return false
            }
            // Consumes the event and plays the error alert.
            ButtonResult.ERROR -> {
                // Unlike the microphone case, the event counts as consumed here.
                playErrorAlert()
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Mirrors onButtonPressed, with three differences: there is no contact-message step, the
     * background check allows the button of the current outgoing voice message, and the media step
     * uses handleTalkButton.
     */
    @Suppress("DEPRECATION") override fun onButtonReleased(
        button: PttButton?,
        keyEvent: KeyEvent?,
        keyCode: Int,
        subtype: HardwareButtonId,
        keyIdentifier: HardwareKeyIdentifier?,
    ): Boolean {
        val buttonBase = button as? PttButtonBase ?: return false
        ServiceLocator.appLogger.info("(BUTTONS) Button release for ${buttonBase.displayName}")

        // As on press, a missing KeyEvent is passed as isBroadcast = true.
        if (duplicateBehavior.onRelease(buttonBase, keyEvent == null, keyIdentifier) == ButtonResult.IGNORED) return false

        // If released, we can add if we missed the initial press.
        if (hardwareButtonRouter.handleRelease(buttonBase, keyIdentifier) == ButtonResult.IGNORED) return false

        // Receives the same subtype, keyCode and identifier as on press, so the emergency handler
        // can pair the release with its press.
        accessoryButtonHandler.handleRelease(buttonBase, subtype, keyCode, keyIdentifier).let {
            when (it) {
                ButtonResult.HANDLED -> return true
                else -> {
                    // Continue waterfall.
                }
            }
        }

        // If in background, respect whitelisting.
        if (backgroundFilter.handleVoiceMessage(buttonBase) == ButtonResult.IGNORED) return false

        // Only HANDLED ends the chain here; other values go on to the voice-message release.
        mediaButtonHandler.handleTalkButton(buttonBase, keyCode).let {
            when (it) {
                KeyHandleResult.HANDLED -> return true
                else -> {
                    // Continue waterfall.
                }
            }
        }

        // Turn a release into the end of a broadcast -=]O\_
        when (voiceMessageHandler.onButtonUp(buttonBase, keyEvent, keyCode)) {
            ButtonResult.HANDLED -> return true
            ButtonResult.ERROR -> {
                playErrorAlert()
                return true
            }
            // On release this only logs the error, with no vibration or sound, and leaves the
            // event unconsumed.
            ButtonResult.MIC_NOT_AVAILABLE -> {
                pttAnalytics.trackPttError(null, buttonBase.type)
                return false
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Registers a created button and returns whether ServiceLocator.pttButtons accepted it; false
     * without registering for non-PttButtonBase input or a blocked headset.
     */
    override fun onButtonCreated(
        button: PttButton?,
        keyIdentifier: HardwareKeyIdentifier?,
    ): Boolean {
        // Only headset buttons are looked up here, by their usb value; a registered button that is
        // not a HeadsetPttButton leaves activeButton null.
        val newButton = button as? PttButtonBase ?: return false
        // A headset button is not added while its registered counterpart is auto-selected.
        val activeButton = (newButton as? HeadsetPttButton)?.let {
            ServiceLocator.pttButtons.getUsbButton(it.usb)
        } as? HeadsetPttButton
        if (activeButton?.isAutoSelected == true) {
            return false
        }

        // Assign existing instance for conflict resolution below.
        val existingInstance = if (newButton is HardwarePttButton) {
            // The lookup happens before addButton, so it sees the instance registered earlier, if
            // any.
            ServiceLocator.pttButtons.findButtonByKeyCode(newButton.keyCode) as? HardwarePttButton
        } else null

        // The config is captured before addButton and set back afterwards, so the mode the button
        // arrived with survives registration.
        val savedMode = newButton.config
        val handled = ServiceLocator.pttButtons.addButton(newButton)

        // Logged with source "manual" whether or not the add succeeded.
        pttAddRemoveAnalytics.get().logButtonResult(newButton, handled, "manual")

        // Restore the previous mode.
        newButton.setConfig(savedMode)

        // Handle emergency status after button add or update complete.
        if (newButton is HardwarePttButton) {
            // Conflict resolution: if the key is already in use and its emergency state is true,
            // then the new registered button should be also set to emergency-only.
            val emergencyOnly: Boolean = run {
                // A non-null result means this button could act as the emergency button for the
                // active emergency channel.
                val emergencyButton = EmergencyButton.create(
                    pttButton = newButton,
                    emergencyChannel = client?.emergency?.activeChannel?.let { it as? ChannelContact2 },
                    keyIdentifier = keyIdentifier,
                    diagnosticsProvider = diagnosticsProvider,
                )

                // Example: with no existing instance and a non-null emergency button the result is
                // true; with an existing instance whose emergencyOnly is false, it is false even
                // though an emergency button exists.
                if (existingInstance == null) {
                    emergencyButton != null
                } else {
                    existingInstance.emergencyOnly && emergencyButton != null
                }
            }

            // Applied even when addButton returned false.
            newButton.setEmergencyOnly(emergencyOnly)
        }

        // Reflects only the addButton result, not the emergency-only outcome.
        return handled
    }
}
