/*
 * One table row mapping a key-state bit to a button subtype and index.
 */
package com.seldezo.platform.buttons

import com.seldezo.pttbuttons.HardwareButtonId

data class BluetoothLeProfileButton(
    val mask: Int,
    val subtype: HardwareButtonId,
    val index: Int
)
