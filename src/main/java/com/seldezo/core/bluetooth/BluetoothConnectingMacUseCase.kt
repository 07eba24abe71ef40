package com.seldezo.core.bluetooth

import kotlinx.coroutines.flow.Flow

/**
 * Invoked to emit mac address currently being connected
 */
fun interface BluetoothConnectingMacUseCase : () -> Flow<String?>
