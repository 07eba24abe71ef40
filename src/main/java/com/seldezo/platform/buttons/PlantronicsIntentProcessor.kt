/*
 * Handles button intents from a headset. State 2 sends a release of the first PTT button for a
 * button built from the device, and state 3 checks the hardware message source when Bluetooth
 * buttons exist. The return value tells the caller whether the intent was handled; other states
 * are logged and return false.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageSource
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PlantronicsIntentProcessorUseCase
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import dagger.Lazy
import javax.inject.Inject

class PlantronicsIntentProcessor @Inject constructor(
    private val pttButtons: PttButtons,
    private val logger: Logger,
    private val pttKeyProcessor: PttKeyProcessor,
    private val messageManager: MessageManager,
    private val diagnosticsProvider: Lazy<Diagnostics>
): PlantronicsIntentProcessorUseCase {
    companion object {
        private const val DEFAULT_DEVICE_NAME = "Plantronics"
        private const val LOG_PREFIX = "(Plantronics Intent Processor)"
        private const val ACTION_BUTTON = "BUTTON"

        fun isButtonAction(action: String) = action == ACTION_BUTTON
    }

    override fun process(eventArray: Array<Any?>, compareNameAsId: Boolean, device: BluetoothDevice): Boolean {
        // Safe casts turn a wrong type into null, which then falls through to the log. The array
        // needs at least two elements.
        val action = eventArray[0] as? String
        val buttonState = eventArray[1] as? Int
        val deviceName = if (device.name.isNullOrEmpty()) DEFAULT_DEVICE_NAME else device.name
        if (buttonState == 2) {
            // A fresh button is built for each intent from the device address and name, in toggle
            // mode.
            val button = PlantronicsButton(device.address, deviceName, PttButtonMode.TOGGLE, true, compareNameAsId, diagnosticsProvider)
            val btnAction = PttButtonAction.RELEASED
            val event = AccessoryPttButtonEvent(button, btnAction, HardwareButtonId.Ptt1)
            pttKeyProcessor.processAccessoryEvent(event, null)
            return true
        } else if (buttonState == 3) {
            val enabledPlantronicsButtons = pttButtons.bluetoothButtons
            if (!enabledPlantronicsButtons.isNullOrEmpty()) {
                messageManager.isSourceActive(MessageSource.HARDWARE)
                return true
            }
        }
        // Reached for any other state, a null state, or state 3 with a null or empty button list.
        logger.info("$LOG_PREFIX Unsupported action:$action with a button state: $buttonState for device: $deviceName")
        return false
    }
}
