package com.seldezo.core.bluetooth

/**
 * Use case to initiate le adapter setup
 */
interface BluetoothLeConnectUseCase : suspend () -> Unit
