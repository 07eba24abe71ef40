package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import com.seldezo.audio.AudioManager
import com.seldezo.di.BackgroundScope
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Singleton state holder for Bluetooth operations.
 * Owns Bluetooth device state for LE connect and audio operations.
 */
@Singleton
class BluetoothRepository @Inject constructor(
    private val audioManager: Provider<AudioManager>,
    @BackgroundScope private val backgroundScope: CoroutineScope,
) : BluetoothAudioEvents
{
    // Keeps the repository from registering itself as an audio listener more than once.
    private var audioListenerAttached = false

    private val mutableDiscoveredDevices = MutableStateFlow<Set<BluetoothDevice>>(emptySet())
    val discoveredDevices: StateFlow<Set<BluetoothDevice>> = mutableDiscoveredDevices.asStateFlow()

    private val mutableConnecting = MutableStateFlow(false)
    val connecting: StateFlow<Boolean> = mutableConnecting.asStateFlow()

    private val mutableTargetAddress = MutableStateFlow<String?>(null)
    val targetAddress: StateFlow<String?> = mutableTargetAddress.asStateFlow()

    private var connectTimeoutJob: Job? = null

    private val mutableConnectedDevices = MutableStateFlow<Set<BluetoothDevice>>(emptySet())
    val connectedDevices: StateFlow<Set<BluetoothDevice>> = mutableConnectedDevices.asStateFlow()

    private val mutableDeviceConnectedEvents = MutableSharedFlow<BluetoothDevice>()

    val deviceConnectedEvents: SharedFlow<BluetoothDevice> =
        mutableDeviceConnectedEvents.asSharedFlow()

    private var pendingTargetName: String? = null

    /**
     * Returns whether / not the app is currently connected to a Bluetooth device.
     */
    fun isAudioConnected(): Boolean
    {
        return audioManager.get().bluetoothAudio?.isConnected ?: false
    }

    /**
     * Starts listening for Bluetooth audio events once and seeds the
     * connected devices with the current audio device.
     */
    fun attachAudioListener()
    {
        if (audioListenerAttached)
        {
            return
        }
        // With no Bluetooth audio the flag stays false, so a later call can retry.
        val bluetoothAudio = audioManager.get().bluetoothAudio ?: return
        audioListenerAttached = true
        bluetoothAudio.addEventsListener(this)
        val device = bluetoothAudio.device
        // Replaces the whole set, dropping any devices added before attach.
        mutableConnectedDevices.value = if (device != null) setOf(device) else emptySet()
    }

    /**
     * Clears the list of discovered devices before starting a new scan.
     */
    fun clearDiscoveredDevices()
    {
        mutableDiscoveredDevices.value = emptySet()
    }

    /**
     * Adds a newly discovered device to the scan list.
     */
    fun onDeviceDiscovered(device: BluetoothDevice)
    {
        // A set, so a device discovered twice is stored once.
        mutableDiscoveredDevices.value += device
        if (pendingTargetName != null && pendingTargetName == device.name)
        {
            createBond(device)
            // Cleared after the first bond so a search bonds with at most one device.
            pendingTargetName = null
        }
    }

    /**
     * Bonds with the device if it is the one being searched for.
     */
    fun bondIfPendingTarget(device: BluetoothDevice)
    {
        if (pendingTargetName != null && pendingTargetName == device.name)
        {
            createBond(device)
            pendingTargetName = null
        }
    }

    /**
     * Routes audio to the device with the given address and clears the
     * target address if no result arrives before the timeout.
     */
    fun connectTo(address: String)
    {
        // Cancels an older timer so it cannot clear this newer target address.
        connectTimeoutJob?.cancel()
        audioManager.get().setRouteLabel(address)
        mutableTargetAddress.value = address

        // If no connect result arrives within 10 seconds, the target address is cleared.
        connectTimeoutJob = backgroundScope.launch {
            delay(reconnectTimeoutMillis)
            mutableTargetAddress.value = null
        }
    }

    /**
     * Called when we begin trying to find and connect to a Bluetooth device.
     */
    fun startTargetSearch(targetName: String? = null)
    {
        mutableConnecting.value = true
        pendingTargetName = targetName
        audioManager.get().bluetoothAudio?.reset()
    }

    /**
     * Clears the flag that indicates we're waiting for a Bluetooth connection.
     */
    fun resetConnecting()
    {
        mutableConnecting.value = false
        pendingTargetName = null
    }

    /**
     * Requests that the OS begin the process of bonding with a new Bluetooth device.
     */
    fun createBond(device: BluetoothDevice)
    {
        device.createBond()
    }

    /**
     * Refreshes the Bluetooth audio and stops waiting for a connection.
     */
    fun disconnectAudio()
    {
        audioManager.get().bluetoothAudio?.refresh()
        resetConnecting()
    }

    override fun onConnectResult(device: BluetoothDevice?, success: Boolean)
    {
        // A result for the target arrived, so the timeout must not clear the target later.
        if (device == null || device.address == mutableTargetAddress.value) connectTimeoutJob?.cancel()
        if (success && device != null) {
            mutableConnectedDevices.value += device
            // Launched because emit can suspend until collectors receive and this callback cannot
            // suspend; with no collector the event is lost.
            backgroundScope.launch {
                mutableDeviceConnectedEvents.emit(device)
            }
        }
        else if (device != null) {
            mutableConnectedDevices.value -= device
        }
        else {
            // No device given, so re-read the current audio device
            val dev = audioManager.get().bluetoothAudio?.device
            // With no device named, the set is rebuilt from the current audio device only.
            mutableConnectedDevices.value = if (dev != null) setOf(dev) else emptySet()
        }

        // A null device clears any target; otherwise only a result for the target clears it.
        if (device == null || device.address == mutableTargetAddress.value)
        {
            mutableTargetAddress.value = null
        }
    }

    // --- Unused Callbacks ---
    override fun onConnected(device: BluetoothDevice?) {}
    override fun onScoAvailabilityChanged(device: BluetoothDevice?, available: Boolean) {}
    override fun onAvailabilityChanged(device: BluetoothDevice?, available: Boolean) {}
    override fun onStateChanged(
        device: BluetoothDevice?,
        state: BluetoothConnectionState2,
        oldState: BluetoothConnectionState2
    ) {}

    companion object
    {
        // 10,000 ms is 10 seconds.
        private const val reconnectTimeoutMillis: Long = 10000L
    }
}
