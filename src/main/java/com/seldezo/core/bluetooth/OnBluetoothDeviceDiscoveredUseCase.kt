/*
 * Callback that receives each Bluetooth device reported during discovery.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

fun interface OnBluetoothDeviceDiscoveredUseCase : (BluetoothDevice) -> Unit
