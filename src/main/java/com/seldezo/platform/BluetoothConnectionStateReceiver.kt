/*
 * Listens for Bluetooth adapter connection-state broadcasts and hands the injected use case a
 * single flag saying whether the new state is connected.
 */
package com.seldezo.platform

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCase
import com.seldezo.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Receiver for Bluetooth adapter connection state changes.
 */
class BluetoothConnectionStateReceiver @Inject constructor(
    private val zebraFaultyBluetoothConnection: ZebraFaultyBluetoothConnectionUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
): BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) {
            // A missing extra falls back to Int.MIN_VALUE, which never equals STATE_CONNECTED, so
            // the use case then gets false, as it does for connecting, disconnecting and
            // disconnected.
            val newState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, Int.MIN_VALUE)
            // The use case runs in a coroutine on the injected IO dispatcher, so onReceive returns
            // without waiting for it.
            CoroutineScope(ioDispatcher).launch {
                zebraFaultyBluetoothConnection(
                    newState == BluetoothAdapter.STATE_CONNECTED
                )
            }
        }
    }
}
