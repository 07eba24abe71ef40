/*
 * Shows the Bluetooth pairing screen by rendering the view model's `uiState` in a Compose view and
 * forwarding the user's unpair, pair and retry actions back to the view model. A broadcast
 * receiver for adapter on/off changes is registered in `onCreate` and removed in `onDestroy`. Each
 * change asks the view model to refresh, and the new state flows back into the UI. On every resume
 * the screen closes unless both Bluetooth scan and connect permissions are still granted.
 */
package com.seldezo.ui.bluetoothpairing

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.core.Permissions
import com.seldezo.ui.bluetoothpairing.compose.PairingContent
import com.seldezo.ui.bluetoothpairing.compose.bluetoothDisabledScreen
import com.seldezo.ui.bluetoothpairing.models.PairingPageState
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel
import com.seldezo.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BluetoothDiscoveryActivity : Hilt_BluetoothDiscoveryActivity() {

    @Inject
    lateinit var permissions : Permissions

    /**
     * Scoped to this activity's ViewModelStore, so the receiver and the Compose callbacks all talk
     * to the same instance.
     */
    val viewModel by viewModels<BluetoothDiscoveryViewModel>()
    private lateinit var composeView: ComposeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bluetooth_discovery)

        // This registration lasts the activity's whole created lifetime, so adapter changes made
        // while the screen is in the background, such as in system settings, still reach the view
        // model.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        composeView = ActivityCompat.requireViewById(this, R.id.compose_view)
        composeView.setContent {
            AppTheme.ProvideAppTheme {
                // Collection pauses while the lifecycle is below STARTED and resumes with the
                // latest state.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Runs on every recomposition, so the window title always follows the current
                // state's page title.
                title = uiState.pageTitle
                // Any state other than Disabled or Enabled draws nothing.
                when(val state = uiState) {
                    is PairingPageState.Disabled -> {
                        // The settings button only opens system Bluetooth settings; the state
                        // receiver picks up any toggle made there.
                        bluetoothDisabledScreen(
                            onClickSettings = {
                                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                            },
                            state = state
                        )
                    }

                    is PairingPageState.Enabled -> {
                        // Retry restarts discovery rather than rebuilding the screen.
                        PairingContent(
                            state = state,
                            unpairDevice = { device ->
                                viewModel.unpairDevice(device)
                            },
                            selectDevice = { unpairedDevice, pairing ->
                                viewModel.pairDevice(unpairedDevice, pairing)
                            },
                            onClickRetry = {
                                viewModel.startDiscovery()
                            },
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the lifecycle owner held on the compose view's tree so the view stops referencing
        // this activity's lifecycle.
        composeView.setViewTreeLifecycleOwner(null)
        // Must match the single registration in `onCreate`; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(bluetoothStateReceiver)
    }

    /**
     * Initialized during construction, so it already exists when `onCreate` registers it.
     */
    private val bluetoothStateReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent == null) return

            // The filter already limits delivery to this action; the check keeps any other intent
            // from triggering a refresh.
            if(intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                viewModel.refreshBluetoothEnabled()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button just closes the screen and reports the item as handled; other
            // items return false.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    override fun refreshVisibility() {
        // Always reports the screen as visible.
        onVisibilityChanged(true)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so revoking either permission while the screen is away closes
        // it when the user returns.
        if (!permissions.isBluetoothScanGranted() || !permissions.isBluetoothConnectGranted()) {
            finish()
        }
    }
}
