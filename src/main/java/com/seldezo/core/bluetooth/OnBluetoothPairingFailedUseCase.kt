/*
 * Pairing-failure callback taking a possibly null device and an Int code.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

fun interface OnBluetoothPairingFailedUseCase : (BluetoothDevice?, Int) -> Unit
