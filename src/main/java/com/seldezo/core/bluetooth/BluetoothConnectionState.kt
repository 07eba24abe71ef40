/*
 * Three outcomes for a Bluetooth connection: connected, disconnected or error.
 */
package com.seldezo.core.bluetooth

enum class BluetoothConnectionState {
    CONNECTED,
    DISCONNECTED,
    ERROR,
}
