/*
 * Starts an endless loop in the injected background scope that logs the battery level of the
 * current Bluetooth audio device. invoke only delegates to logBatteryLevels, so each call launches
 * another independent loop.
 */
package com.seldezo.core.bluetooth

import com.seldezo.audio.AudioManager
import com.seldezo.core.Logger
import com.seldezo.di.BackgroundScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Periodically writes battery levels to the log, for debugging.
 * The loop runs until the background scope is cancelled.
 */
class BluetoothInfoLogger @Inject constructor(
    private val logger: Logger,
    private val bluetoothLeClientInterface: BluetoothLeClientInterface,
    private val audioManager: AudioManager,
    @BackgroundScope private val backgroundScope: CoroutineScope
) : BluetoothInfoLoggingUseCase
{
    override operator fun invoke() {
        logBatteryLevels()
    }

    fun logBatteryLevels() {
        backgroundScope.launch {
            while (true) {
                val audio = audioManager.bluetoothAudio
                val btDevice = audio?.device
                if (btDevice != null) {
                    // The LE client is closed on every pass that finds an audio device, before the
                    // battery level is read.
                    bluetoothLeClientInterface.close()
                    try {
                        // The battery level getter is not public API, so it is looked up by reflection
                        val scanCls = btDevice.javaClass
                        val method = scanCls.getMethod("getBatteryLevel")
                        val value = method.invoke(btDevice)
                        val level = value as? Int
                        // A result that is not an Int, or that equals -1, is dropped without any
                        // log line.
                        if (level != null && level != -1) {
                            logger.info("(BLE) Bluetooth info, device name: ${BluetoothSafeCalls.getDeviceName(btDevice)} battery level: $level")
                        }
                    } catch (e: Exception) {
                        // Any failure, such as the method not existing on the device class, is
                        // logged as a warning only if it has a message, and the loop keeps
                        // running.
                        e.message?.let { msg ->
                            logger.warn(msg)
                        }
                    }
                }
                // The delay also runs when there is no audio device, so polling stays at 600000
                // ms, which is 10 minutes, either way.
                delay(pollIntervalMillis)
            }
        }
    }

    companion object {
        private const val pollIntervalMillis: Long = 600000L
    }
}
