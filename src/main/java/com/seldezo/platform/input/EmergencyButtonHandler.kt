package com.seldezo.platform.input

import com.seldezo.client.contacts.ChannelContact2
import com.seldezo.client.core.CoreClient
import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.emergency.EmergencyExitMethod
import com.seldezo.platform.buttons.EmergencyButton
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import dagger.Lazy

/**
 * Routes hardware button events to the emergency feature. It returns NOT_HANDLED when there is no
 * client or emergency, or when the button does not qualify, so normal PTT handling continues.
 */
class EmergencyButtonHandler(
    private val client: CoreClient?,
    private val diagnosticsProvider: Lazy<Diagnostics>
) {

    fun handlePress(
        button: PttButtonBase,
        subtype: HardwareButtonId,
        accessoryButton: Int,
        keyIdentifier: HardwareKeyIdentifier?
    ): ButtonResult {
        val emergency = client?.emergency ?: return ButtonResult.NOT_HANDLED
        if (!shouldHandleEmergency(emergency, button, subtype, accessoryButton, keyIdentifier)) {
            return ButtonResult.NOT_HANDLED
        }

        // When emergency is locked (our emergency is running) and the key is a supported accessory
        // key, a press ends the emergency instead of being tracked as a button-down.
        if (isEmergencyHardwareKey(emergency, button, keyIdentifier)) {
            emergency.exitEmergencyOn(EmergencyExitMethod.HARDWARE, null, null, null, null)
            return ButtonResult.HANDLED
        }

        emergency.onEmergencyButtonDown(EmergencyButtonType.HARDWARE)
        return ButtonResult.HANDLED
    }

    fun handleRelease(
        button: PttButtonBase,
        subtype: HardwareButtonId,
        accessoryButton: Int,
        keyIdentifier: HardwareKeyIdentifier?
    ): ButtonResult {
        val emergency = client?.emergency ?: return ButtonResult.NOT_HANDLED
        if (!shouldHandleEmergency(emergency, button, subtype, accessoryButton, keyIdentifier)) {
            return ButtonResult.NOT_HANDLED
        }

        // A release is consumed only while emergency reports that it is handling the emergency
        // button.
        if (!emergency.isEmergencyHandled) {
            return ButtonResult.NOT_HANDLED
        }

        emergency.onEmergencyButtonUp()
        return ButtonResult.HANDLED
    }

    private fun shouldHandleEmergency(
        emergency: Emergency,
        button: PttButtonBase,
        subtype: HardwareButtonId,
        accessoryButton: Int,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean {
        // Requires an active channel that is a ChannelContact2, emergency enabled, and isEmergencyDisabled()
        // false. The button must then qualify by accessory action, the Sos subtype, or a non-null
        // EmergencyButton.create. The create call is last, so it runs only when the cheaper checks
        // fail.
        val contact = emergency.activeChannel ?: return false
        return emergency.isEnabled
                && contact is ChannelContact2
                && !contact.isEmergencyDisabled()
                && (button.supportsAction(accessoryButton)
                || subtype == HardwareButtonId.Sos
                || EmergencyButton.create(button, contact, keyIdentifier, diagnosticsProvider) != null)
    }

    private fun isEmergencyHardwareKey(
        emergency: Emergency,
        button: PttButtonBase,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean {
        if (button !is HardwarePttButton) return false
        return emergency.isEmergencyLocked && keyIdentifier != null
                && keyIdentifier.isSupported() && keyIdentifier.isAccessoryKey(button.keyCode)
    }
}
