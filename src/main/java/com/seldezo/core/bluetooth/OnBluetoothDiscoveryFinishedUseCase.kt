/*
 * No-argument callback that runs when Bluetooth discovery has finished.
 */
package com.seldezo.core.bluetooth

fun interface OnBluetoothDiscoveryFinishedUseCase : () -> Unit
