/*
 * Handles a failed pairing. It first reports a failed connect result for the device to the
 * repository, then sends one pairing-failed analytics event with the device name and a text label
 * for the reason code. The repository is told even when the device is null, and the name then
 * falls back to a fixed default.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics
import javax.inject.Inject

class PairingFailedHandler @Inject constructor(
    private val bluetoothRepository: BluetoothRepository,
    private val bluetoothPairingAnalyticEvents: PairingAnalytics
) : OnBluetoothPairingFailedUseCase {
    companion object {
        /**
         * This name is sent to analytics when the device is null or its name cannot be read.
         */
        private const val defaultDeviceName = "bluetoothDevice"

        // Unbond reason codes
        private const val REASON_AUTH_FAILED = 1
        private const val REASON_AUTH_REJECTED = 2
        private const val REASON_AUTH_CANCELED = 3
        private const val REASON_REMOTE_DEVICE_DOWN = 4
        private const val REASON_DISCOVERY_IN_PROGRESS = 5
        private const val REASON_AUTH_TIMEOUT = 6
        private const val REASON_REPEATED_ATTEMPTS = 7
        private const val REASON_REMOTE_AUTH_CANCELED = 8
        private const val REASON_REMOVED = 9
    }

    override operator fun invoke(
        device: BluetoothDevice?,
        reason: Int
    ) {
        handlePairingFailed(device, reason)
    }

    private fun handlePairingFailed(
        device: BluetoothDevice?,
        reason: Int
    ) {
        // This runs before the name lookup and the analytics call, so the repository learns of the
        // failure even if a later step throws.
        bluetoothRepository.onConnectResult(device, false)
        // A null device skips the let, and a failed read returns null, so either case uses the
        // default name.
        val connectedDeviceName = device?.let { BluetoothSafeCalls.getDeviceName(it) } ?: defaultDeviceName

        // Codes 1 to 9 each map to their own unbond_reason label, for example reason 6 gives
        // unbond_reason_auth_timeout. Any other value, such as 0 or 10, is reported as
        // user_initiated_cancellation.
        when (reason) {
            REASON_AUTH_FAILED -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_auth_failed"
            )
            REASON_AUTH_REJECTED -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_auth_rejected"
            )
            REASON_AUTH_CANCELED -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_auth_canceled"
            )
            REASON_REMOTE_DEVICE_DOWN -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_remote_device_down"
            )
            REASON_DISCOVERY_IN_PROGRESS -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_discovery_in_progress"
            )
            REASON_AUTH_TIMEOUT -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_auth_timeout"
            )
            REASON_REPEATED_ATTEMPTS -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_repeated_attempts"
            )
            REASON_REMOTE_AUTH_CANCELED -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_remote_auth_canceled"
            )
            REASON_REMOVED -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "unbond_reason_removed"
            )
            else -> bluetoothPairingAnalyticEvents.trackPairingFailed(
                connectedDeviceName,
                "user_initiated_cancellation"
            )
        }
    }
}
