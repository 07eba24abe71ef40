/*
 * Chooses a drawable from the device's class: a wearable headset gets ic_ptt_headset, and every
 * other class, including other audio classes, gets ic_bluetooth_audio.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import com.seldezo.R
import javax.inject.Inject

class BluetoothDeviceIconUseCase @Inject constructor() : GetDeviceIconUseCase {

    override operator fun invoke(device: BluetoothDevice): Int {
        val type = device.bluetoothClass.deviceClass
        return if (type == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) {
            R.drawable.ic_ptt_headset
        } else {
            R.drawable.ic_bluetooth_audio
        }
    }
}
