/*
 * Describes one row of a Bluetooth pairing list: a sealed interface fixes the shared title, MAC
 * address and drawable icon, and two data classes add fields used only by paired or only by
 * unpaired rows.
 */
package com.seldezo.ui.bluetoothpairing.models

import androidx.annotation.DrawableRes

sealed interface BluetoothDeviceItem {
    val title: String
    val macAddress: String
    @get:DrawableRes
    val icon: Int

    data class PairedDevice(
        @DrawableRes
        override val icon: Int,
        val displayName: String,
        override val macAddress: String,
        val showConnectionStatus: Boolean,
        val lineTwoText: String,
        val unpairText: String
    ) : BluetoothDeviceItem {
        /**
         * Title is read from displayName each time, so the two always hold the same text.
         */
        override val title: String
            get() = displayName
    }

    data class UnPairedDevice(
        @DrawableRes
        override val icon: Int,
        val displayName: String,
        override val macAddress: String,
        val showProgress: Boolean
    ) : BluetoothDeviceItem {
        override val title: String
            get() = displayName
    }
}
