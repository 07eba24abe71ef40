/*
 * Reacts to Bluetooth connection changes only when isTc22Device() is true, and returns at once
 * otherwise. On disconnect it tells the BlueParrott connection both as a headset listener and as a
 * connection-event receiver, stops the voice call, waits four seconds and posts a
 * wearables-changed event. On connect it waits four seconds, starts the voice call, waits four
 * more seconds and then reports the audio device as connected. Each notification is skipped when
 * the connection object lacks that interface or no Bluetooth audio device is present.
 */
package com.seldezo.core.bluetooth

import com.blueparrott.blueparrottsdk.IBPHeadsetListener
import com.seldezo.audio.AudioManager
import com.seldezo.audio.WirelessHeadsetConnectionEvents
import com.seldezo.client.core.events.WearablesChangedEvent
import com.seldezo.core.Logger
import com.seldezo.platform.buttons.ZebraKeyIdentifier
import com.seldezo.pttbus.PttBus
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.delay

class ZebraHeadsetConnectionHandler @Inject constructor(
    private val audioManager: Provider<AudioManager>,
    private val blueParrottSdkConnection: Provider<BlueParrottSdkConnection>,
    private val pttBus: PttBus,
    private val logger: Logger,
    private val zebraKeyIdentifier: ZebraKeyIdentifier
) : ZebraFaultyBluetoothConnectionUseCase {

    companion object {
        private const val RECONNECT_DELAY_MS = 4_000L
    }

    override suspend fun invoke(connected: Boolean) {
        if (!zebraKeyIdentifier.isTc22Device()) {
            return
        }
        if (!connected) {
            logger.info("(BLUETOOTH) Detected BT disconnect on Zebra TC22")
            // Errors from the listener call are swallowed, so the rest of the disconnect handling
            // still runs.
            try {
                (blueParrottSdkConnection.get() as? IBPHeadsetListener)?.onDisconnect()
            } catch (e: Throwable) {
                // Ignored.
            }
            val device = audioManager.get().bluetoothAudio?.device
            if (device != null) {
                (blueParrottSdkConnection.get() as? WirelessHeadsetConnectionEvents)?.onConnectionStateChanged(
                    device,
                    false
                )
            }
            audioManager.get().stopVoiceCall()
            delay(RECONNECT_DELAY_MS)
            pttBus.post(WearablesChangedEvent(false))
        } else {
            logger.info("(BLUETOOTH) Detected BT connection on Zebra TC22, restarting audio")
            delay(RECONNECT_DELAY_MS)
            audioManager.get().startVoiceCall()
            delay(RECONNECT_DELAY_MS)
            val device = audioManager.get().bluetoothAudio?.device
            if (device != null) {
                (blueParrottSdkConnection.get() as? WirelessHeadsetConnectionEvents)?.onConnectionStateChanged(
                    device,
                    true
                )
            }
        }
    }
}
