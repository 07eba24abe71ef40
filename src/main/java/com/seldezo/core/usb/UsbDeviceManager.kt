/*
 * Finds the first attached USB device whose vendor and product IDs match a fixed table, asks for
 * permission if needed, and reads bulk data from an IN endpoint on it. Every public operation runs
 * under one Mutex, so read can connect lazily on its first call while close and awaitAttached see
 * a consistent connection. The device, endpoint and connection fields persist between calls, and
 * read rebuilds the connection only when it is null.
 */
package com.seldezo.core.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.seldezo.core.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * UsbDeviceManager reads data from a supported USB device.
 * The device must be authorized in the USB permissions dialog before communication can
 * be established.
 */
class UsbDeviceManager @Inject constructor(
    private val usbManagerProvider: Provider<UsbManager?>,
    private val logger: Logger,
    @ApplicationContext private val context: Context,
) : UsbDataSource {
    companion object {
        data class ManufacturerDetails(
            val name: String,
            val vendorId: Int,
            val productId: Int,
        )

        /**
         * Supported devices; a device matches only when both its vendorId and productId equal
         * those of one entry.
         */
        private val MANUFACTURERS = listOf(
            ManufacturerDetails("X-COMM", 0x109B, 0x9200),
            ManufacturerDetails("Jabra", 0x0B0E, 0x2E60),
            ManufacturerDetails("Stone Mountain", 0x03EB, 0x2044),
            ManufacturerDetails("Klein", 0x0073, 0x08BC),
        )
    }

    /** Connected USB device. */
    override var device: UsbDevice? = null

    /**
     * Fetched from the provider on every access, so a null manager makes devices an empty list and
     * makes read return null.
     */
    private val usbManager
        get() = usbManagerProvider.get()

    /** Active USB connection. */
    private var connection: UsbDeviceConnection? = null

    /** Active USB endpoint. */
    private var endpoint: UsbEndpoint? = null

    /** Serialises access to the connection. */
    private val mutex = Mutex()

    override val devices: List<UsbDevice>
        get() {
            val manager = usbManager ?: return emptyList()
            return manager.deviceList.values.toList()
        }

    /**
     * Releases only the connection; device and endpoint keep their values, so the next read scans
     * and claims again.
     */
    override suspend fun close() = mutex.withLock {
        connection?.close()
        connection = null
    }

    /**
     * Returns at once without waiting; true only while a connection is open.
     */
    override suspend fun awaitAttached(): Boolean {
        return mutex.withLock {
            connection != null
        }
    }

    override suspend fun read(
        size: Int,
        timeout: Int,
    ): ByteArray? = mutex.withLock {
        // Setup runs only when no connection is open; later calls go straight to the transfer.
        if (connection == null) {
            val manager = usbManager ?: return@withLock null
            val devices = manager.deviceList.values

            for (device in devices) {
                val isSupported = MANUFACTURERS.any { (_, vendorId, productId) ->
                    device.vendorId == vendorId && device.productId == productId
                }
                if (!isSupported) {
                    continue
                }

                // Without permission the system dialog is requested and this.device is left as it
                // was, so this call returns null at the check below unless an earlier call had
                // already set a device.
                if (!manager.hasPermission(device)) {
                    val intent = Intent("com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION")
                        .apply {
                            `package` = context.packageName
                        }
                    // FLAG_MUTABLE lets the system add the device and the grant result to the
                    // broadcast, and the package restriction keeps it inside this app.
                    val permissionIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_MUTABLE
                    )
                    manager.requestPermission(device, permissionIntent)
                } else {
                    this.device = device
                }
                // Only the first supported device is handled
                break
            }

            val usbDevice = this.device
            if (usbDevice == null) {
                logger.info("(USB) No device found")
                return@withLock null
            }

            // Configure the interfaces
            val interfaceCount = usbDevice.interfaceCount
            for (i in 0..<interfaceCount) {
                val usbInterface = usbDevice.getInterface(i)
                // Interfaces of class 0xA are scanned in order; each later match overwrites
                // endpoint and, if claimed, connection.
                if (usbInterface.interfaceClass == 0xA) {
                    // Set the endpoint for reading
                    endpoint = findInEndpoint(usbInterface)
                    val endpoint = this.endpoint
                    if (endpoint != null) {
                        // Open the connection
                        openConnection(usbDevice, usbInterface, manager)
                    }
                }
            }

            val deviceName = usbDevice.productName
            logger.info("(USB) Connected to USB device $deviceName")
        }

        // Still null when no interface could be claimed, so the read yields null.
        val connection = this.connection ?: return@withLock null
        val buffer = ByteArray(size)
        val bytesRead = connection.bulkTransfer(
            endpoint,
            buffer,
            buffer.size,
            timeout,
        )
        // A zero count or a negative error or timeout result both map to null; on success the
        // whole buffer of size bytes is returned, not trimmed to bytesRead, so a short read leaves
        // trailing zeros.
        if (bytesRead > 0) buffer else null
    }

    /**
     * Returns the first endpoint whose direction is IN, or null if the interface has none; the
     * endpoint type is not checked.
     */
    private fun findInEndpoint(usbInterface: UsbInterface): UsbEndpoint? {
        val endpointCount = usbInterface.endpointCount
        for (i in 0..<endpointCount) {
            val endpoint = usbInterface.getEndpoint(i)
            if (endpoint.direction == UsbConstants.USB_DIR_IN) {
                return endpoint
            }
        }

        return null
    }

    /**
     * Opens the device only when permission is held and claims the interface with force set to
     * true, which detaches any kernel driver; on success the result is stored in connection, and
     * on any failure the opened handle is closed and connection cleared.
     */
    private fun openConnection(
        usbDevice: UsbDevice,
        usbInterface: UsbInterface,
        usbManager: UsbManager,
    ): UsbDeviceConnection? {
        val usbDeviceConnection: UsbDeviceConnection? = if (usbManager.hasPermission(usbDevice)) {
            usbManager.openDevice(usbDevice)
        } else {
            null
        }

        if (usbDeviceConnection != null && usbDeviceConnection.claimInterface(
                usbInterface,
                true
            )
        ) {
            connection = usbDeviceConnection
            return usbDeviceConnection
        }

        usbDeviceConnection?.close()
        this.connection = null
        return null
    }
}
