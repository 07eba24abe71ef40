/*
 * Decides, before the other handlers run, whether a hardware, connected or USB button event is
 * accepted and ties it to its registered instance. Registered buttons are found by keycode for
 * hardware buttons and by address otherwise. Unregistered buttons are passed to
 * ServiceLocator.pttButtons.processButton, after hardware buttons may be marked emergency-only.
 * Whether a button can serve as the emergency button of the client's active emergency channel
 * decides both ignoring and marking.
 */
package com.seldezo.platform.input

import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.buttons.BaseConnectedPttButton
import com.seldezo.platform.buttons.EmergencyButton
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.platform.buttons.UsbPttButton
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import dagger.Lazy

class PttButtonRouter(
    private val client: CoreClient?,
    private val diagnosticsProvider: Lazy<Diagnostics>,
) {
    /**
     * Returns true when there is no client, emergency is disabled, the active channel is not a
     * ChannelContact2, or that channel has emergency disabled. Otherwise it is true only if no
     * emergency button can be built for this button.
     */
    private fun allowsEmergencyButton(button: PttButtonBase, keyIdentifier: HardwareKeyIdentifier?): Boolean {
        val activeChannel = client?.emergency
            ?.let { emergency -> if (emergency.isEnabled) emergency.activeChannel?.let { it as? ChannelContact2 } else null }
            ?.takeIf { channel -> !channel.isEmergencyDisabled() }
            ?: return true // Not in emergency channel; we don't care.

        return EmergencyButton.create(button, activeChannel, keyIdentifier, diagnosticsProvider) == null
    }

    /**
     * IGNORED cases: an unregistered hardware button that is an emergency candidate, or a
     * registered emergency-only hardware button, when no emergency button can be built for the
     * active channel. Every other case is never ignored here.
     */
    private fun shouldIgnoreButton(button: PttButtonBase, keyIdentifier: HardwareKeyIdentifier?) =
        when (findPttButton(button)) {
            null -> if (button is HardwarePttButton) {
                if (EmergencyButton.isEmergencyCandidate(button, keyIdentifier)) {
                    // This reads activeChannel without checking emergency.isEnabled, unlike
                    // allowsEmergencyButton.
                    val activeChannel = client?.emergency?.activeChannel?.let { it as? ChannelContact2 }
                    // Ignored unless it can act as the emergency button for the active channel.
                    EmergencyButton.create(button, activeChannel, keyIdentifier, diagnosticsProvider) == null
                } else {
                    false
                }
            } else {
                false
            }
            // If button is registered in emergency-only space.
            else -> if (button is HardwarePttButton && button.emergencyOnly) {
                val activeChannel = client?.emergency?.activeChannel?.let { it as? ChannelContact2 }
                EmergencyButton.create(button, activeChannel, keyIdentifier, diagnosticsProvider) == null
            } else {
                false
            }
        }

    // Looks up an existing PttButton instance that corresponds to the given ButtonBase.
    private fun findPttButton(button: PttButtonBase) = when (button) {
        is HardwarePttButton -> ServiceLocator.pttButtons.findButtonByKeyCode(button.keyCode)
        else -> ServiceLocator.pttButtons.findButtonByAddress(button.address)
    }

    /**
     * Other button types get NOT_HANDLED, which the dispatcher treats as "continue".
     */
    fun handlePress(button: PttButtonBase, keyIdentifier: HardwareKeyIdentifier?): ButtonResult = when (button) {
        is HardwarePttButton,
        is BaseConnectedPttButton,
        is UsbPttButton -> {
            when {
                shouldIgnoreButton(button, keyIdentifier) -> ButtonResult.IGNORED
                else -> when (val pttButton = findPttButton(button)) {
                    // Unregistered button: the result follows processButton, with false mapped to
                    // IGNORED.
                    null -> {
                        if (button is HardwarePttButton) {
                            // Opportunistically mark as emergency-only if there isn't a colliding instance.
                            val activeChannel = client?.emergency?.activeChannel?.let { it as? ChannelContact2 }
                            // Example: an unregistered hardware key that can serve the active
                            // emergency channel is flagged before processButton sees it.
                            if (EmergencyButton.create(button, activeChannel, keyIdentifier, diagnosticsProvider) != null) {
                                button.setEmergencyOnly(true)
                            }
                        }

                        // allowsEmergencyButton is evaluated after any emergency-only flag has
                        // been set on the button.
                        if (ServiceLocator.pttButtons.processButton(button, allowsEmergencyButton(button, keyIdentifier))) {
                            ButtonResult.HANDLED
                        } else ButtonResult.IGNORED
                    }
                    else -> {
                        // Already registered: copy the registered button's state into this event's
                        // button and keep using the registered object.
                        pttButton.copyTo(button)
                        ButtonResult.HANDLED
                    }
                }
            }
        }
        else -> ButtonResult.NOT_HANDLED
    }

    /**
     * Same flow as handlePress, so a release can register a button whose press was missed; USB
     * buttons are not listed and get NOT_HANDLED.
     */
    fun handleRelease(button: PttButtonBase, keyIdentifier: HardwareKeyIdentifier?): ButtonResult = when (button) {
        is HardwarePttButton,
        is BaseConnectedPttButton -> {
            when {
                shouldIgnoreButton(button, keyIdentifier) -> ButtonResult.IGNORED
                else -> when (val pttButton = findPttButton(button)) {
                    null -> {
                        if (button is HardwarePttButton) {
                            // Opportunistically mark as emergency-only if there isn't a colliding instance.
                            val activeChannel = client?.emergency?.activeChannel?.let { it as? ChannelContact2 }
                            if (EmergencyButton.create(button, activeChannel, keyIdentifier, diagnosticsProvider) != null) {
                                button.setEmergencyOnly(true)
                            }
                        }

                        if (ServiceLocator.pttButtons.processButton(button, allowsEmergencyButton(button, keyIdentifier))) {
                            ButtonResult.HANDLED
                        } else ButtonResult.IGNORED
                    }
                    else -> {
                        // As on press, the registered instance's state overwrites this event's
                        // button.
                        pttButton.copyTo(button)
                        ButtonResult.HANDLED
                    }
                }
            }
        }
        else -> ButtonResult.NOT_HANDLED
    }
}
