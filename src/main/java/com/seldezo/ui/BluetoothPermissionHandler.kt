/*
 * Re-initialises Bluetooth once critical permissions stop being missing. The first call only
 * records whether permissions are missing. A later call that sees the state change from missing to
 * present stops the BLE scan, resets audio focus and reconnects every listed and mapped button.
 * The state lives in a single process-wide field.
 */
package com.seldezo.ui

import com.seldezo.core.ServiceLocator
import com.seldezo.core.bluetooth.BluetoothLeClientInterface

object BluetoothPermissionHandler {
    private var lastPermissionState: Boolean? = null
    fun onPermissionsChanged(bleClient: BluetoothLeClientInterface?) {
        // Once false has been recorded, every later call returns here, so nothing is updated or
        // redone after that.
        if(lastPermissionState == false) {
            return
        }
        val perms = ServiceLocator.permissions
        // Permissions count as missing when background is allowed without connect permission, or
        // phone is enabled without scan permission.
        val isMissingCriticalPermissions =
                (perms.isAllowedBackground() && !perms.isBluetoothConnectGranted()) ||
                        (perms.isPhoneEnabled() && !perms.isBluetoothScanGranted())

        if(lastPermissionState == null) {
            lastPermissionState = isMissingCriticalPermissions
            return
        }

        if (!isMissingCriticalPermissions && lastPermissionState != isMissingCriticalPermissions) {
            val audio = ServiceLocator.audioManager
            val buttons = ServiceLocator.pttButtons

            bleClient?.stopScan()

            audio.resetFocus()

            buttons.buttons?.forEach {
                it?.let(buttons::connectButton)
            }

            buttons.mappedButtons?.forEach {
                it?.let(buttons::connectButton)
            }
        }
        lastPermissionState = isMissingCriticalPermissions
    }
}
