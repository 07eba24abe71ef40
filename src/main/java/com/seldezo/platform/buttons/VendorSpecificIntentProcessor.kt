/*
 * Turns a vendor Bluetooth accessory event into PTT or SOS handling. The array holds the action
 * string at index 0 and an integer state at index 1, so it needs at least two elements. TALK
 * states become press or release of a hold-to-talk accessory button built from the device address
 * and name, which is passed to PttKeyProcessor. SOS goes to Emergency while a channel is active;
 * otherwise a press sends an SOS message to the selected contact. The method returns true only for
 * handled events.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.messages.MessageEnvironment
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.CustomVendorSpecificIntentProcessorUseCase
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttKeyProcessor
import dagger.Lazy
import javax.inject.Inject

/**
 * A processor that manages the input from the third party vendor bluetooth devices.
 * Only PTT and SOS input is supported in this class at the moment.
 */
class VendorSpecificIntentProcessor @Inject constructor(
    private val emergency: Emergency,
    private val messageEnvironment: MessageEnvironment,
    private val contactSelector: ContactSelector,
    private val pttKeyProcessor: PttKeyProcessor,
    private val logger: Logger,
    private val diagnostics: Lazy<Diagnostics>
) : CustomVendorSpecificIntentProcessorUseCase {

    companion object {
        private const val LOG_PREFIX = "(Vendor Specific Intent Processor)"

        private const val DEFAULT_DEVICE_NAME = "PTT MIC"

        private const val TALK_ACTION = "TALK"

        private const val SOS_ACTION = "SOS"
    }

    override fun process(
        eventArray: Array<Any?>,
        device: BluetoothDevice,
        compareNameAsId: Boolean
    ): Boolean {
        val deviceName: CharSequence? = device.name
        // Null or empty Bluetooth names fall back to DEFAULT_DEVICE_NAME for both the button and
        // the log lines.
        val deviceDescription = if (!deviceName.isNullOrEmpty()) device.name else DEFAULT_DEVICE_NAME
        // as? turns elements of the wrong type into null. A null action reaches the final branch,
        // and a null state is rejected under TALK.
        val state = eventArray[1] as? Int
        val action = eventArray[0] as? String
        return when (action) {
            TALK_ACTION -> {
                // Only 1 and 0 are accepted; for example, state 2 is logged and returns false from
                // process.
                val buttonAction = when (state) {
                    1 -> PttButtonAction.PRESSED
                    0 -> PttButtonAction.RELEASED
                    else -> {
                        logger.info("$LOG_PREFIX unsupported button state:$state for the action TALK from the device $deviceDescription")
                        return false
                    }
                }
                // A fresh button object is built for each event, carrying the device address and
                // compareNameAsId through.
                val pttButton = JsonPttButton(
                    device.address,
                    deviceDescription,
                    PttButtonMode.HOLD_TO_TALK,
                    true,
                    compareNameAsId,
                    diagnostics
                )
                pttKeyProcessor.processAccessoryEvent(
                    AccessoryPttButtonEvent(pttButton, buttonAction, HardwareButtonId.Ptt1),
                    null
                )
                true
            }

            SOS_ACTION -> {
                // Any state other than 1, including null, counts as release here.
                val isSosDown = state == 1
                // With an active channel, both press and release go to Emergency.
                if (emergency.activeChannel != null) {
                    if (isSosDown) {
                        // emergency button down
                        emergency.onEmergencyButtonDown(EmergencyButtonType.HARDWARE, null)
                    } else {
                        emergency.onEmergencyButtonUp()
                    }
                } else {
                    if (isSosDown) {
                        // Without a selected contact nothing is sent, yet the event still counts
                        // as handled.
                        contactSelector.selectedContact.contact?.let { contact ->
                            messageEnvironment.sendSos(contact, ActivationSource.Dellking)
                        }
                    } else {
                        // Without an active channel, a release has nothing to end, so it is
                        // reported as unsupported.
                        logger.info("$LOG_PREFIX unsupported button state:$state for the action SOS from the device $deviceDescription")
                        return false
                    }
                }
                true
            }

            else -> {
                logger.info("$LOG_PREFIX received unsupported action: $action with a button state:$state from the device $deviceDescription")
                false
            }
        }
    }
}
