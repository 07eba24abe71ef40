/*
 * Turns USB input into push-to-talk button events. Started launches a read loop on the IO
 * dispatcher, and Stopped launches a close of the data source. From each read, the first two bytes
 * form a packet. The first byte picks the hardware button and the second byte's parity gives
 * pressed or released. A matching packet goes to PttKeyProcessor as an AccessoryPttButtonEvent.
 */
package com.seldezo.core.usb

import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.di.IoDispatcher
import com.seldezo.platform.buttons.UsbPttButton
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.usb.ReadUsbUseCase
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UsbPttHandler @Inject constructor (
    private val usbDataSource: UsbDataSource,
    private val logger: Logger,
    private val pttKeyProcessor: PttKeyProcessor,
    @param:IoDispatcher
    private val dispatcher: CoroutineDispatcher,
    private val pttButtons: Provider<PttButtons>,
    private val diagnosticsProvider: Lazy<Diagnostics>
) : ReadUsbUseCase {
    companion object {
        private const val PTT1_CODE = 70
        private const val PTT2_CODE = 102
        private const val SOS_CODE = 69
        private const val REPLAY_CODE = 66
        private const val READ_SIZE = 32
        private const val PACKET_LENGTH = 2
        private const val READ_TIMEOUT_MS = 2000
        private const val DEFAULT_DEVICE_NAME = "USB-PTT"
    }

    /**
     * Fallback button for when PttButtons offers none: the attached device's product name becomes
     * the SDK id, or DEFAULT_DEVICE_NAME when there is no device or no name.
     */
    private fun createDefaultButton(): PttButton {
        val productName = usbDataSource.device?.productName ?: DEFAULT_DEVICE_NAME
        val sdkId = UsbPttButton.toSdkId(productName)
        val myDefaultButton = UsbPttButton(sdkId, diagnosticsProvider)
        return myDefaultButton
    }

    /**
     * Each event launches in a new scope, so invoke returns at once without waiting for reading or
     * closing to finish.
     */
    override fun invoke(params: ReadUsbUseCase.UsbReadEvent) {
        when (params) {
            ReadUsbUseCase.UsbReadEvent.Started -> {
                CoroutineScope(dispatcher).launch {
                    readUntilClosed()
                }
            }
            ReadUsbUseCase.UsbReadEvent.Stopped -> {
                CoroutineScope(dispatcher).launch {
                    usbDataSource.close()
                }
            }
        }
    }

    private suspend fun readUntilClosed() {

        // Reading starts only when this first awaitAttached call reports false; true ends the
        // method before any read.
        if (usbDataSource.awaitAttached())
            return

        try {
            // Read device
            var bytes = usbDataSource.read(READ_SIZE, READ_TIMEOUT_MS)
            // A null read result skips processing but still reaches the awaitAttached check, so an
            // empty read keeps the loop going.
            while (true) {
                // Process bytes
                bytes?.let {
                    val data = ByteArray(PACKET_LENGTH)
                    System.arraycopy(bytes, 0, data, 0, PACKET_LENGTH)
                    onDataReceived(data)
                }

                // Keep reading only while the data source reports true
                if (!usbDataSource.awaitAttached())
                    return

                bytes = usbDataSource.read(READ_SIZE, READ_TIMEOUT_MS)
            }
        } catch (e: Throwable) {
            // Any Throwable from reading or processing ends the loop, is logged, and closes the
            // data source.
            logger.logError("(USB) Got exception while reading from USB", e)
            usbDataSource.close()
        }
    }

    private fun onDataReceived(input: ByteArray) {
        val code = input[0].toInt()
        // An odd second byte means pressed and an even one means released, e.g. bytes [70, 1] give
        // Ptt1 PRESSED and [70, 0] give Ptt1 RELEASED.
        val action = if (input[1].toInt() % 2 == 0) PttButtonAction.RELEASED else PttButtonAction.PRESSED
        // The provider is queried for every packet, so a button that becomes available later is
        // used from the next packet on.
        val button = pttButtons.get().availableButtons?.firstOrNull() ?: createDefaultButton()
        logger.info("(USB) Connected to USB device $button")
        val event: AccessoryPttButtonEvent? =
            when (code) {
                REPLAY_CODE -> AccessoryPttButtonEvent(button = button, state = action, subtype = HardwareButtonId.Replay)
                PTT1_CODE -> AccessoryPttButtonEvent(button = button, state = action, subtype = HardwareButtonId.Ptt1)
                PTT2_CODE -> AccessoryPttButtonEvent(button = button, state = action, subtype = HardwareButtonId.Ptt2, 1)
                SOS_CODE -> AccessoryPttButtonEvent(button = button, state = action, subtype = HardwareButtonId.Sos, 2)
                else -> null
            }
        // Codes other than the four constants produce no event and are dropped.
        event?.let { pttKeyProcessor.processAccessoryEvent(it, null) }
    }
}
