/*
 * No-argument callable with no result, invoked to cancel Bluetooth discovery.
 */
package com.seldezo.core.bluetooth

fun interface CancelBluetoothDiscoveryUseCase : () -> Unit
