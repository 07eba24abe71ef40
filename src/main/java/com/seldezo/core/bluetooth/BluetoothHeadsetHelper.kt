/*
 * Wraps BluetoothHeadset profile calls so that any Throwable from the platform becomes a fallback
 * value instead of propagating. Device lookups fall back to null or STATE_DISCONNECTED, and
 * voice-recognition commands fall back to false, so callers cannot tell a thrown error from a
 * refused request.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile

object BluetoothHeadsetHelper {

    /**
     * JvmStatic lets Java callers use these as plain static methods instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun getConnectedDevices(headset: BluetoothHeadset): List<BluetoothDevice>? {
        return try {
            headset.connectedDevices
        } catch (ignored: Throwable) {
            // Null, not an empty list, marks a failed query, so callers can tell it apart from
            // having no connected devices.
            null
        }
    }

    @JvmStatic
    fun isAudioConnected(headset: BluetoothHeadset, device: BluetoothDevice): Boolean {
        return try {
            headset.isAudioConnected(device)
        } catch (ignored: Throwable) {
            false
        }
    }

    @JvmStatic
    fun startVoiceRecognition(headset: BluetoothHeadset, device: BluetoothDevice): Boolean {
        return try {
            headset.startVoiceRecognition(device)
        } catch (ignored: Throwable) {
            false
        }
    }

    @JvmStatic
    fun stopVoiceRecognition(headset: BluetoothHeadset, device: BluetoothDevice): Boolean {
        return try {
            headset.stopVoiceRecognition(device)
        } catch (ignored: Throwable) {
            false
        }
    }

    @JvmStatic
    fun getConnectionState(headset: BluetoothHeadset, device: BluetoothDevice): Int {
        return try {
            headset.getConnectionState(device)
        } catch (ignored: Throwable) {
            // A failed query reads the same as a device that really is disconnected.
            BluetoothProfile.STATE_DISCONNECTED
        }
    }
}
