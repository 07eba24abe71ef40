package com.seldezo.core.bluetooth

import kotlinx.coroutines.flow.StateFlow

/**
 * Invoked to request emission of discovery state.
 */
fun interface BluetoothDiscoveryStateUseCase : () -> StateFlow<Boolean>
