/*
 * Static helpers, callable from Java through @JvmStatic, each run one BluetoothDevice call and
 * turn any Throwable into a fallback: null for objects and names, DEVICE_TYPE_UNKNOWN for the
 * type. Nothing is logged or rethrown, so a null result does not say why the call failed.
 * describeDevice builds on getDeviceName to give a readable label.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.util.UUID

object BluetoothSafeCalls {

    @JvmStatic
    fun connectGatt(
        device: BluetoothDevice,
        context: Context,
        autoConnect: Boolean,
        callback: BluetoothGattCallback
    ): BluetoothGatt? {
        return try {
            device.connectGatt(context, autoConnect, callback)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * transport is passed through unchanged and takes BluetoothDevice's TRANSPORT_* values, for
     * example TRANSPORT_LE for a low-energy link.
     */
    @JvmStatic
    fun connectGattWithTransport(
        device: BluetoothDevice,
        context: Context,
        autoConnect: Boolean,
        callback: BluetoothGattCallback,
        transport: Int
    ): BluetoothGatt? {
        return try {
            device.connectGatt(context, autoConnect, callback, transport)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getBluetoothClass(device: BluetoothDevice): BluetoothClass? {
        return try {
            device.bluetoothClass
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The socket comes back unconnected, and the caller must still connect it outside this guard.
     */
    @JvmStatic
    fun createInsecureSocket(device: BluetoothDevice, uuid: UUID): BluetoothSocket? {
        return try {
            device.createInsecureRfcommSocketToServiceRecord(uuid)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun getDeviceName(device: BluetoothDevice): String? {
        return try {
            device.name
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A failed read and a truly unknown device both yield DEVICE_TYPE_UNKNOWN.
     */
    @JvmStatic
    fun getDeviceType(device: BluetoothDevice): Int {
        return try {
            device.type
        } catch (e: Throwable) {
            BluetoothDevice.DEVICE_TYPE_UNKNOWN
        }
    }

    /**
     * When the name lookup fails, the template prints null, so the label is the address followed
     * by (null).
     */
    @JvmStatic
    fun describeDevice(device: BluetoothDevice): String {
        val deviceAddress = device.address
        val deviceName = getDeviceName(device)
        return "$deviceAddress ($deviceName)"
    }
}
