/*
 * Processes an event array for a Bluetooth device, returning a Boolean.
 */
package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice

interface PlantronicsIntentProcessorUseCase {
    fun process(eventArray: Array<Any?>, compareNameAsId: Boolean, device: BluetoothDevice): Boolean
}
