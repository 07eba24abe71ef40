/*
 * Lists three Bluetooth link kinds: LE, SPP and AT.
 */
package com.seldezo.core.bluetooth

enum class BluetoothLinkType {
    LE,
    SPP,
    AT,
}
