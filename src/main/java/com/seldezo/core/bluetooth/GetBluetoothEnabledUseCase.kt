/*
 * No-argument function reporting whether Bluetooth is enabled, usable as a lambda.
 */
package com.seldezo.core.bluetooth

fun interface GetBluetoothEnabledUseCase : () -> Boolean
