/*
 * Reacts to shutdown, reboot and quick-boot power-off broadcasts by signalling the alerter,
 * stopping the BLE scan and ending the emergency with the POWER_OFF method. Hilt injects its
 * dependencies, and the companion builds the IntentFilter whose action list onReceive checks
 * against.
 */
package com.seldezo.platform

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.seldezo.accounts.Accounts
import com.seldezo.core.ServiceLocator
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyExitMethod
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PowerOffReceiver : Hilt_PowerOffReceiver() {

    @Inject
    lateinit var accounts: Accounts

    @Inject
    lateinit var bleClient: BluetoothLeClientInterface

    @Inject
    lateinit var emergency: Emergency

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base performs field injection in this call, so it must run before
        // bleClient or emergency are used.
        super.onReceive(context, intent)

        val action = intent.action
        if (action.isNullOrEmpty()) {
            return
        }

        // Matching against the same filter means any action outside those three does nothing.
        if (ShutdownFilters.createIntentFilter().matchAction(action)) {
            // Shutdown steps run in this order: the alerter's shutdown signal, BLE scan stop, then
            // the emergency ended as POWER_OFF.
            ServiceLocator.alerter.onShutdown()
            bleClient.stopScan()
            emergency.exitEmergency(EmergencyExitMethod.POWER_OFF)
        }
    }

    companion object ShutdownFilters {
        private const val quickBootPowerOffAction = "android.intent.action.QUICKBOOT_POWEROFF"

        // A new filter is built on every call.
        @JvmStatic
        fun createIntentFilter(): IntentFilter =
            IntentFilter().apply {
                addAction(Intent.ACTION_SHUTDOWN)
                addAction(Intent.ACTION_REBOOT)
                addAction(quickBootPowerOffAction)
            }
    }
}
