package com.seldezo.core.bluetooth

/**
 * Signals that discovery ended; takes no arguments and returns nothing.
 */
internal fun interface OnBluetoothDiscoveryFinishedUseCase : () -> Unit
