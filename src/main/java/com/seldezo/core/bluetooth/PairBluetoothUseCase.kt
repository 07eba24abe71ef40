/*
 * Suspending function that pairs using a String argument and returns nothing.
 */
package com.seldezo.core.bluetooth

interface PairBluetoothUseCase : suspend (String) -> Unit
