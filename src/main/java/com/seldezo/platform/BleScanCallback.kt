/*
 * Turns BLE scan callbacks, single or batched, into calls of the lambda given at construction,
 * passing the device, its signal strength and any advertised service UUIDs wrapped as
 * BluetoothGattService objects. Both result paths go through notifyDevice, which drops results
 * that have no device. Failed scans are only logged and reported, never forwarded to the lambda.
 */
package com.seldezo.platform

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.seldezo.core.ServiceLocator
import com.seldezo.utils.CrashReporter

/**
 * Forwards BLE scan results to [onDeviceScanned].
 */
internal class BleScanCallback(
    private val onDeviceScanned: (device: BluetoothDevice, rssi: Int, services: List<BluetoothGattService>?) -> Unit
) : ScanCallback() {
    @SuppressLint("MissingPermission")
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        // A null batch is ignored, and each result is handled on its own, so one result without a
        // device doesn't stop the rest.
        results?.forEach { result ->
            notifyDevice(result)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onScanFailed(errorCode: Int) {
        // The same text goes to the log and to crash reporting, so every unknown code shows up
        // there as one identical event.
        val error = describeScanError(errorCode)
        ServiceLocator.appLogger.warn("(BLE) Scan failed: $error")
        CrashReporter.trackEvent(error)
    }

    @SuppressLint("MissingPermission")
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        notifyDevice(result)
    }

    private fun describeScanError(errorCode: Int): String {
        return when (errorCode) {
            SCAN_FAILED_ALREADY_STARTED -> "SCAN_FAILED_ALREADY_STARTED"
            SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "SCAN_FAILED_APPLICATION_REGISTRATION_FAILED"
            SCAN_FAILED_FEATURE_UNSUPPORTED -> "SCAN_FAILED_FEATURE_UNSUPPORTED"
            SCAN_FAILED_INTERNAL_ERROR -> "SCAN_FAILED_INTERNAL_ERROR"
            else -> "UNKNOWN ERROR"
        }
    }

    private fun extractServices(result: ScanResult?): List<BluetoothGattService>? {
        // Services come out as null, not as an empty list, when there is no result, no scan
        // record, no UUID list or an empty one.
        result ?: return null
        @SuppressLint("MissingPermission")
        val serviceList = result.scanRecord?.serviceUuids ?: return null
        return serviceList
            .takeIf { it.isNotEmpty() }
            ?.map { BluetoothGattService(it.uuid, NO_FLAGS) }
    }

    private fun notifyDevice(result: ScanResult?) {
        result ?: return
        val device = result.device ?: return
        @SuppressLint("MissingPermission") val rssi = result.rssi
        val services = extractServices(result)
        onDeviceScanned.invoke(device, rssi, services)
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
