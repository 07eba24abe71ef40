/*
 * Handles Bluetooth discovery, UUID and bond-state broadcasts by calling the matching use case,
 * but only while config.booleanSetting110 is not false. Found devices are forwarded straight away.
 * A newly bonded device starts an SDP UUID fetch, and the later ACTION_UUID broadcast finishes the
 * connection on the background scope. When there is no device, or the fetch throws, the connection
 * is finished at once. A bond that falls from bonding back to none is reported as a failed
 * pairing, together with the reason extra.
 */
package com.seldezo.platform

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.config.Config
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCase
import com.seldezo.core.bluetooth.OnBluetoothDeviceDiscoveredUseCase
import com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCase
import com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCase
import com.seldezo.di.BackgroundScope
import com.seldezo.util.IntentExtras
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Receiver for Bluetooth discovery and bonding events.
 */
class BluetoothDiscoveryReceiver @Inject constructor(
    private val onBluetoothDeviceDiscovered: OnBluetoothDeviceDiscoveredUseCase,
    private val completeBluetoothConnection: CompleteBluetoothConnectionUseCase,
    private val onBluetoothDiscoveryFinished: OnBluetoothDiscoveryFinishedUseCase,
    private val onBluetoothPairingFailed: OnBluetoothPairingFailedUseCase,
    private val config: Config,
    @BackgroundScope private val backgroundScope: CoroutineScope,
): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only an explicit false stops handling, so any other setting value lets every broadcast
        // through.
        if (config.booleanSetting110.value == false) return
        val action = intent.action ?: return
        // The reason is read for every action but only used when pairing fails, and it defaults to
        // BluetoothDevice.ERROR.
        val reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", BluetoothDevice.ERROR)
        when (action) {
            BluetoothDevice.ACTION_FOUND -> {
                // A found broadcast without a device extra is ignored.
                val btDevice = IntentExtras.getParcelableExtraAs(
                    intent,
                    BluetoothDevice.EXTRA_DEVICE,
                    BluetoothDevice::class.java
                )
                if (btDevice != null) {
                    onBluetoothDeviceDiscovered(btDevice)
                }
            }
            BluetoothDevice.ACTION_UUID -> {
                // Completion runs in the injected background scope, not on the broadcast thread.
                backgroundScope.launch {
                    completeBluetoothConnection()
                }
            }
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> onBluetoothDiscoveryFinished()
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device = IntentExtras.getParcelableExtraAs(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)

                // Only the two transitions below are acted on, and bonding in progress and any
                // other state do nothing.
                when {
                    bondState == BluetoothDevice.BOND_BONDED -> {
                        if (device == null) {
                            // Without a device there is no SDP query to wait for
                            backgroundScope.launch {
                                completeBluetoothConnection()
                            }
                            return
                        }
                        try {
                            // The SDP result comes back later as ACTION_UUID, which completes the
                            // connection. If this call throws, no such broadcast can be expected,
                            // so completion is launched here instead.
                            device.fetchUuidsWithSdp()
                        } catch (_: Throwable) {
                            backgroundScope.launch {
                                completeBluetoothConnection()
                            }
                        }
                    }

                    // Only a drop from BOND_BONDING straight to BOND_NONE counts, so removing an
                    // already bonded device does not report a failure. Here the device may be
                    // null.
                    bondState == BluetoothDevice.BOND_NONE && previousBondState == BluetoothDevice.BOND_BONDING -> {
                        onBluetoothPairingFailed(device, reason)
                    }
                }
            }
        }
    }
}
