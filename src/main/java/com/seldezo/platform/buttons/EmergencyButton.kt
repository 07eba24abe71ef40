/*
 * Wraps an existing hardware push-to-talk button as an emergency trigger. It copies the button's
 * address, name, config and blacklist flag into a new HardwarePttButton whose type is Emergency.
 * create decides whether a given button qualifies, and isEmergencyCandidate holds the per-device
 * rules it relies on.
 */
package com.seldezo.platform.buttons

import com.seldezo.contacts.Channel
import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.PttButton
import dagger.Lazy

class EmergencyButton(val hardwareButton: HardwarePttButton,
    diagnosticsProvider: Lazy<Diagnostics>
) : HardwarePttButton(hardwareButton.address, hardwareButton.name, hardwareButton.config,
    hardwareButton.isBlacklisted, diagnosticsProvider) {

    override val type: ActivationSource
        get() = emergencyType

    override val isBluetooth: Boolean
        get() = active

    override fun isAutoSelected(): Boolean = true

    /**
     * Only key index 0 and accessory action 0 are accepted, so an emergency button responds to a
     * single key.
     */
    override fun isSupportedKey(index: Int) = index == 0

    override fun supportsAction(accessoryButton: Int) = accessoryButton == 0

    override fun equals(other: Any?): Boolean =
        if (other is EmergencyButton) {
            super.equals(other)
        } else {
            false
        }

    private val active: Boolean = true

    private val emergencyType: ActivationSource = ActivationSource.Emergency

    companion object {
        /**
         * Returns null unless three things hold: the button is a HardwarePttButton, the channel is
         * present and not disabled, and the button is an emergency candidate. A null channel makes
         * the comparison with false fail.
         */
        @JvmStatic
        fun create(
            pttButton: PttButton?,
            emergencyChannel: Channel?,
            keyIdentifier: HardwareKeyIdentifier?,
            diagnosticsProvider: Lazy<Diagnostics>
        ) = if (pttButton is HardwarePttButton &&
            emergencyChannel?.isDisabled() == false &&
            isEmergencyCandidate(pttButton, keyIdentifier)
        ) {
            EmergencyButton(pttButton, diagnosticsProvider)
        } else {
            null
        }

        @JvmStatic
        fun isEmergencyCandidate(pttButton: HardwarePttButton?, keyIdentifier: HardwareKeyIdentifier?): Boolean {
            // Order matters here. A button flagged emergency always qualifies, and when a key
            // identifier is given its accessory-key answer is final, so the camera, RS1, S700 and
            // Knox checks run only without one.
            return when {
                pttButton == null -> false
                pttButton.emergency -> true
                keyIdentifier != null -> keyIdentifier.isAccessoryKey(pttButton.keyCode)
                else -> {
                    matchesCameraKey(pttButton) || matchesRs1Button(pttButton)
                            || matchesS700Button(pttButton) || matchesKnoxButton(pttButton)
                }
            }
        }

        private fun matchesCameraKey(pttButton: HardwarePttButton): Boolean =
            CameraKeyUtils.isCameraKey(pttButton)

        private fun matchesRs1Button(pttButton: HardwarePttButton): Boolean =
            ButtonKeyMap.isPttButton(pttButton)

        private fun matchesS700Button(pttButton: HardwarePttButton): Boolean =
            S700Buttons.isS700Button(pttButton)

        private fun matchesKnoxButton(pttButton: HardwarePttButton): Boolean = KnoxButtonSupport.isSosButton(pttButton)
    }
}
