package com.seldezo.core.bluetooth

/**
 * Use case to log bluetooth parameters relevant to ptt button workflows
 */
fun interface BluetoothInfoLoggingUseCase : () -> Unit
