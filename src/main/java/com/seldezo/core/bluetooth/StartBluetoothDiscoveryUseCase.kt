/*
 * Suspending no-argument action starting Bluetooth discovery, implemented by classes.
 */
package com.seldezo.core.bluetooth

interface StartBluetoothDiscoveryUseCase : suspend () -> Unit
