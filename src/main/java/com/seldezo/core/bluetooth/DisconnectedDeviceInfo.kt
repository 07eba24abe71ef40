/*
 * Holds a device's address and name, either possibly unknown, with its disconnection time.
 */
package com.seldezo.core.bluetooth

internal data class DisconnectedDeviceInfo(val address: String?, val name: String?, val disconnectionTime: Long)
