/*
 * Tracks whether a Bluetooth audio device is usable as a PTT connection by listening to
 * BluetoothAudio events while started. State, SCO availability and availability callbacks each
 * write connectedState unless isAddressExcluded rejects the device. start seeds the value from
 * isConnected before registering the listener, and stop unregisters it. With no address set, any
 * device not on the blacklist drives the state.
 */
package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BluetoothAudio
import com.seldezo.core.bluetooth.BluetoothAudioEvents
import com.seldezo.core.bluetooth.BluetoothConnectionState2

class BluetoothAudioMonitor(private val audio: BluetoothAudio?, private val address: String? = null, private val addressBlackList: List<String> = listOf()) :
    BluetoothAudioEvents, AbstractPttConnectionMonitor() {

    override fun onConnectResult(
        device: BluetoothDevice?,
        success: Boolean
    ) {

    }

    override fun onConnected(
        device: BluetoothDevice?
    ) {

    }

    override fun onStateChanged(
        device: BluetoothDevice?,
        state: BluetoothConnectionState2,
        oldState: BluetoothConnectionState2
    ) {
        if (isAddressExcluded(device?.address)) {
            return
        }
        // Every state other than CONNECTED reports false.
        when (state) {
            BluetoothConnectionState2.CONNECTED -> {
                connectedState.value = true
            } else -> {
                connectedState.value = false
            }
        }
    }

    override fun onScoAvailabilityChanged(
        device: BluetoothDevice?,
        available: Boolean
    ) {
        if (isAddressExcluded(device?.address)) {
            return
        }
        connectedState.value = available
    }

    override fun start() {
        super.start()
        audio?.addEventsListener(this)
    }

    override fun stop() {
        super.stop()
        audio?.removeEventsListener(this)
    }

    override fun isConnected(): Boolean {
        // A null audio or one that is not ready gives false. A ready audio with no address gives
        // true; with an address, the result is whether that device is supported, returned straight
        // from isConnected.
        return audio?.let {audio ->
            if (audio.isReady()) {
                address?.let {address ->
                    return audio.isDeviceSupported(address)
                } ?: true
            } else {
                false
            }
        } ?: false
    }

    /**
     * This filters by address and by addressBlackList.
     */
    override fun onAvailabilityChanged(device: BluetoothDevice?, available: Boolean) {
        if (isAddressExcluded(device?.address)) {
            return
        }
        if (address!=null) {
            if (address==device?.address) {
                connectedState.value = available
            }
        } else {
            connectedState.value = available
        }

    }

    /**
     * Excludes a device when a configured address differs from its address, a null device address
     * included, or when its address is blacklisted. For example, address "A" with device "B" gives
     * true, and no address with a blacklisted device also gives true.
     */
    private fun isAddressExcluded(address: String?): Boolean {
        if (this.address != null && this.address != address) {
            return true
        }
        if (address != null && addressBlackList.contains(address)) {
            return true
        }
        return false
    }

}
