/*
 * A use case typed as a suspending function that takes a Boolean and returns nothing.
 */
package com.seldezo.core.bluetooth

interface ZebraFaultyBluetoothConnectionUseCase : suspend (Boolean) -> Unit
