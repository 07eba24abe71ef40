/*
 * Abstracts a USB device source that the PTT handler reads from and closes.
 */
package com.seldezo.core.usb

import android.hardware.usb.UsbDevice

interface UsbDataSource {
    val devices: List<UsbDevice>
    var device: UsbDevice?
    suspend fun read(size: Int, timeout: Int): ByteArray?
    suspend fun close()
    suspend fun awaitAttached(): Boolean
}
