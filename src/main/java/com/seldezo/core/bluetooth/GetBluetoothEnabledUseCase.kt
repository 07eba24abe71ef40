package com.seldezo.core.bluetooth

/**
 * Returns the enabled state once as a Boolean, not as a stream.
 */
internal fun interface GetBluetoothEnabledUseCase : () -> Boolean
