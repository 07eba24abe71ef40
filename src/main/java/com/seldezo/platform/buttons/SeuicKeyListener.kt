/*
 * Bridges key events from the SEUIC scan-key service into PTT press and release events for Ptt1.
 * reset registers a callback only when Cruise1KeyHandler reports a SEUIC device, and clear
 * unregisters it. Key codes are resolved to buttons through ServiceLocator.pttButtons, and codes
 * with no button are only logged.
 */
package com.seldezo.platform.buttons

import com.seuic.scankey.IKeyEventCallback
import com.seuic.scankey.ScanKeyService
import com.seldezo.client.core.ResettableState
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttKeyProcessor

class SeuicKeyListener(private val logger: Logger, private val pttKeyProcessor: PttKeyProcessor) : ResettableState {
    private var scanService: ScanKeyService? = null
    /**
     * Kept in a field so clear can unregister the same callback instance that reset registered.
     */
    private var keyEventCallback: IKeyEventCallback.Stub? = null

    override fun clear() {
        logger.info("$LOG_TAG Cleanup")
        // On a non-SEUIC device reset never sets scanService, so this call does nothing.
        scanService?.unregisterCallback(keyEventCallback)
    }

    override fun reset() {
        if (Cruise1KeyHandler.isSeuicDevice) {
            logger.info("$LOG_TAG Starting")
            scanService = ScanKeyService.getInstance()
            keyEventCallback = object : IKeyEventCallback.Stub() {
                override fun onKeyDown(keyCode: Int) {
                    // The button is looked up on every event, so it follows the current button
                    // configuration.
                    val button = ServiceLocator.pttButtons.getButtonByKeyCode(keyCode)
                    logger.info("$LOG_TAG buttonDown = $button")
                    // When no button matches the key code, nothing is forwarded.
                    if (button != null) {
                        pttKeyProcessor.processAccessoryEvent(AccessoryPttButtonEvent(button, PttButtonAction.PRESSED, HardwareButtonId.Ptt1), null)
                    }
                }

                override fun onKeyUp(keyCode: Int) {
                    val button = ServiceLocator.pttButtons.getButtonByKeyCode(keyCode)
                    logger.info("$LOG_TAG buttonUp = $button")
                    if (button != null) {
                        pttKeyProcessor.processAccessoryEvent(AccessoryPttButtonEvent(button, PttButtonAction.RELEASED, HardwareButtonId.Ptt1), null)
                    }
                }
            }
            // CALLBACK_ID is passed with the callback when registering it with the scan-key
            // service.
            scanService?.registerCallback(keyEventCallback, CALLBACK_ID)
        }
    }

    companion object {
        private const val LOG_TAG = "(SEUIC)"
        private const val CALLBACK_ID = "252"
    }
}
