/*
 * Suspending no-argument action completing a Bluetooth connection, implemented by classes.
 */
package com.seldezo.core.bluetooth

interface CompleteBluetoothConnectionUseCase : suspend () -> Unit
