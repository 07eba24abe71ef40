package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice

interface CustomVendorSpecificIntentProcessorUseCase {
    /**
     * The elements of the event array may be null.
     */
    fun process(eventArray: Array<Any?>, device: BluetoothDevice, compareNameAsId: Boolean): Boolean
}
