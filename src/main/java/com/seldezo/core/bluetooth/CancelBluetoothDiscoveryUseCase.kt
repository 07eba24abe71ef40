package com.seldezo.core.bluetooth

/**
 * Non-suspending call taking no arguments and returning nothing; invoke it directly.
 */
internal fun interface CancelBluetoothDiscoveryUseCase : () -> Unit
