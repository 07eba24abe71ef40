package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice

interface CustomVendorSpecificIntentProcessorUseCase {
    /**
     * Both the event array and its elements may be null.
     */
    fun process(eventArray: Array<Any?>?, device: BluetoothDevice?, compareNameAsId: Boolean): Boolean
}
