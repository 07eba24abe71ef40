/*
 * Builds a single PairingPageState stream for a Bluetooth pairing screen by merging device flows
 * from use cases with a set of localized strings. The strings sit in a mutable state flow that is
 * rebuilt when the language manager reports a change, so every derived section re-emits in the new
 * language. Connected devices feed the paired section, while scanned devices, discovery state and
 * the connecting address feed the available section. An enabled flag chooses between the disabled
 * page and those two sections. Discovery and an LE connect call start at construction; clearing
 * cancels discovery and detaches the language listener.
 */
package com.seldezo.ui.bluetoothpairing.viewmodels

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCase
import com.seldezo.core.bluetooth.BluetoothDiscoveryStateUseCase
import com.seldezo.core.bluetooth.BluetoothLeConnectUseCase
import com.seldezo.core.bluetooth.BluetoothSafeCalls
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.GetBluetoothEnabledUseCase
import com.seldezo.core.bluetooth.GetBluetoothListUseCase
import com.seldezo.core.bluetooth.GetConnectedDevicesUseCase
import com.seldezo.core.bluetooth.GetDeviceIconUseCase
import com.seldezo.core.bluetooth.PairBluetoothUseCase
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.UnpairBluetoothUseCase
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics
import com.seldezo.ui.bluetoothpairing.models.AvailableDevicesState
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem
import com.seldezo.ui.bluetoothpairing.models.BluetoothDiscoveryLocalizations
import com.seldezo.ui.bluetoothpairing.models.DeviceSection
import com.seldezo.ui.bluetoothpairing.models.PairingPageState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Constructor parameters without val are used only while the flows below are built, so they are
 * not kept as fields.
 */
class BluetoothDiscoveryViewModel @Inject constructor(
    private val startDiscoveryUseCase: StartBluetoothDiscoveryUseCase,
    private val getBluetoothEnabledUseCase: GetBluetoothEnabledUseCase,
    private val pairBluetoothUseCase: PairBluetoothUseCase,
    private val unpairBluetoothUseCase: UnpairBluetoothUseCase,
    private val cancelDiscoveryUseCase: CancelBluetoothDiscoveryUseCase,
    private val getDeviceIconUseCase: GetDeviceIconUseCase,
    private val languageManager: LanguageManager,
    private val analyticsEvents: PairingAnalytics,
    isBluetoothDiscovering: BluetoothDiscoveryStateUseCase,
    getConnectingMac: BluetoothConnectingMacUseCase,
    getConnectedDevices: GetConnectedDevicesUseCase,
    getBluetoothList: GetBluetoothListUseCase,
    bluetoothLeConnect: BluetoothLeConnectUseCase
) : ViewModel(), LanguageManagerEvents {

    /**
     * Read once at construction and changed only by refreshBluetoothEnabled, so the screen must
     * call that after the adapter may have been switched on or off.
     */
    private val bluetoothEnabledState = MutableStateFlow(getBluetoothEnabledUseCase())
    /**
     * The same ten keys are read again in onLanguageChanged, so any key added or renamed here must
     * be changed there too.
     */
    private val pageState = MutableStateFlow(
        BluetoothDiscoveryLocalizations(
            pageTitle = languageManager.getString("bluetooth_discovery_page_title"),
            sectionOneTitle = languageManager.getString("bluetooth_discovery_section_one_title"),
            sectionTwoTitle = languageManager.getString("bluetooth_discovery_section_two_title"),
            sectionOneEmptyText = languageManager.getString("bluetooth_discovery_no_connected"),
            sectionTwoNoDevicesFoundText = languageManager.getString("bluetooth_discovery_no_available"),
            enableBluetoothDesc = languageManager.getString("bluetooth_discovery_enable_bluetooth_desc"),
            enableBluetoothButtonText = languageManager.getString("bluetooth_discovery_enable_bluetooth_button_text"),
            unpairText = languageManager.getString("bluetooth_discovery_unpair"),
            genericBluetoothDeviceName = languageManager.getString("bluetooth_discovery_device_default_name"),
            connectionStatusText = languageManager.getString("bluetooth_discovery_connected")
        )
    )

    /**
     * Re-runs whenever the connected list or the strings change, so logDeviceFound is called again
     * for every device on each emission; the reported set keeps this from double-counting.
     */
    private val deviceListFlow = combine(
        getConnectedDevices(),
        pageState
    ) { devices, localizations ->
        if (devices.isEmpty())
            DeviceSection.NoDeviceConnected(
                sectionTitle = localizations.sectionOneTitle,
                text = localizations.sectionOneEmptyText
            )
        else {
            DeviceSection.DeviceConnected(
                sectionTitle = localizations.sectionOneTitle,
                devices = devices.map {
                    logDeviceFound(it)
                    // The connection status line shows only when more than one device is
                    // connected: with two devices both rows show it, and with one it is hidden.
                    BluetoothDeviceItem.PairedDevice(
                        displayName = BluetoothSafeCalls.getDeviceName(it) ?: localizations.genericBluetoothDeviceName,
                        macAddress = it.address,
                        icon = getDeviceIconUseCase(it),
                        lineTwoText = localizations.connectionStatusText,
                        showConnectionStatus = devices.size > 1,
                        unpairText = localizations.unpairText
                    )
                }
            )
        }
    }

    /**
     * Picks the available section from the list and the discovery flag: an empty list while not
     * discovering gives NoDeviceFound, any non-empty list gives DeviceFound with isSearching
     * copied through, and an empty list while discovering falls to Searching.
     */
    private val screenContentFlow = combine(
        pageState,
        getBluetoothList(),
        isBluetoothDiscovering(),
        getConnectingMac()
    ) { localizations, devices, isDiscovering, macAddress ->
        when {
            devices.isEmpty() && !isDiscovering -> AvailableDevicesState.NoDeviceFound(
                sectionTitle = localizations.sectionTwoTitle,
                text = localizations.sectionTwoNoDevicesFoundText
            )

            devices.isNotEmpty() -> AvailableDevicesState.DeviceFound(
                sectionTitle = localizations.sectionTwoTitle,
                isSearching = isDiscovering,
                devices = devices.map {
                    // showProgress is true only for rows whose address equals the address
                    // currently being connected.
                    BluetoothDeviceItem.UnPairedDevice(
                        displayName = BluetoothSafeCalls.getDeviceName(it) ?: localizations.genericBluetoothDeviceName,
                        macAddress = it.address,
                        icon = getDeviceIconUseCase(it),
                        showProgress = macAddress == it.address
                    )
                }.toList()
            )

            else -> AvailableDevicesState.Searching(
                sectionTitle = localizations.sectionTwoTitle
            )
        }
    }

    /**
     * The device flows are collected even while Bluetooth is off, but Disabled ignores their
     * content. WhileSubscribed with no timeout stops upstream work as soon as the last collector
     * leaves and restarts it on the next subscription; until the first combination the page shows
     * Initial with the current title.
     */
    val uiState: StateFlow<PairingPageState> = combine(
        pageState,
        screenContentFlow,
        deviceListFlow,
        bluetoothEnabledState
    ) { localizations, screenContent, deviceListContent, isBluetoothEnabled ->
        if (!isBluetoothEnabled)
            PairingPageState.Disabled(
                pageTitle = localizations.pageTitle,
                enableBluetoothDescText = localizations.enableBluetoothDesc,
                enableBluetoothButtonText = localizations.enableBluetoothButtonText,
            )
        else PairingPageState.Enabled(
            pageTitle = localizations.pageTitle,
            pairedDeviceState = deviceListContent,
            availableDevicesState = screenContent
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = PairingPageState.Initial(pageState.value.pageTitle)
    )

    /**
     * Set once at construction and never reset, so the time reported by logDeviceFound counts from
     * view model creation, not from later startDiscovery calls.
     */
    private var discoveryStartTimeMs = System.currentTimeMillis()

    /**
     * Addresses already seen by logDeviceFound(), so each connected device is reported at most once.
     */
    private val reportedDeviceMacs = mutableSetOf<String>()

    /**
     * The listener is registered here so language changes after construction rebuild pageState.
     * Discovery and the LE connect run in separate coroutines, so neither waits for the other.
     */
    init {
        languageManager.addListener(this)
        viewModelScope.launch {
            startDiscoveryUseCase()
        }

        viewModelScope.launch {
            bluetoothLeConnect.invoke()
        }
    }

    /**
     * Pushes a new value only if the enabled state differs, since StateFlow drops equal values.
     */
    fun refreshBluetoothEnabled() {
        bluetoothEnabledState.value = getBluetoothEnabledUseCase()
    }

    fun startDiscovery() {
        viewModelScope.launch {
            startDiscoveryUseCase()
        }
    }

    /**
     * Removing the listener stops the language manager from calling back into a cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        cancelDiscoveryUseCase()
        languageManager.removeListener(this)
    }

    /**
     * A change to the language list is handled the same way as a language change: all strings are
     * rebuilt.
     */
    override fun onLanguageListChanged() {
        onLanguageChanged()
    }

    override fun onLanguageChanged() {
        pageState.value = BluetoothDiscoveryLocalizations(
            pageTitle = languageManager.getString("bluetooth_discovery_page_title"),
            sectionOneTitle = languageManager.getString("bluetooth_discovery_section_one_title"),
            sectionTwoTitle = languageManager.getString("bluetooth_discovery_section_two_title"),
            sectionOneEmptyText = languageManager.getString("bluetooth_discovery_no_connected"),
            sectionTwoNoDevicesFoundText = languageManager.getString("bluetooth_discovery_no_available"),
            enableBluetoothDesc = languageManager.getString("bluetooth_discovery_enable_bluetooth_desc"),
            enableBluetoothButtonText = languageManager.getString("bluetooth_discovery_enable_bluetooth_button_text"),
            unpairText = languageManager.getString("bluetooth_discovery_unpair"),
            genericBluetoothDeviceName = languageManager.getString("bluetooth_discovery_device_default_name"),
            connectionStatusText = languageManager.getString("bluetooth_discovery_connected")
        )
    }

    // Reports a device once, with the time since the screen opened, if that time exceeds the interval
    private fun logDeviceFound(device: BluetoothDevice) {
        // add returns false when the address is already in the set, so a device seen on any
        // earlier emission returns here.
        if (!reportedDeviceMacs.add(device.address)) return
        val elapsedTimeMs = System.currentTimeMillis() - discoveryStartTimeMs
        // A device seen within the first second, for example 400 ms after creation, is added to
        // the set but not tracked, and because it is now in the set it is never tracked later.
        // Devices already connected when the screen opens are therefore left out.
        if (elapsedTimeMs > DEBOUNCE_INTERVAL_MS) {
            val deviceName = BluetoothSafeCalls.getDeviceName(device)
            analyticsEvents.trackPaired(
                deviceName = deviceName ?: pageState.value.genericBluetoothDeviceName,
                timeToPair = elapsedTimeMs
            )
        }
    }

    /**
     * An existing paired device is unpaired synchronously before pairing starts, and its address
     * is dropped from the reported set so a later reconnection is reported again. A null
     * pairedDevice skips that step.
     */
    fun pairDevice(unPairedDevice: BluetoothDeviceItem.UnPairedDevice, pairedDevice: BluetoothDeviceItem.PairedDevice?) {
        pairedDevice?.let {
            unpairBluetoothUseCase(it.macAddress)
            reportedDeviceMacs.remove(it.macAddress)
        }
        viewModelScope.launch {
            pairBluetoothUseCase(unPairedDevice.macAddress)
        }
    }

    /**
     * Unpairs, clears the address from the reported set, then restarts discovery in a coroutine;
     * the analytics call runs without waiting for discovery.
     */
    fun unpairDevice(state: BluetoothDeviceItem) {
        unpairBluetoothUseCase(state.macAddress)
        reportedDeviceMacs.remove(state.macAddress)
        viewModelScope.launch {
            startDiscoveryUseCase()
        }
        analyticsEvents.trackUnpaired(state.title)
    }

    companion object {
        /**
         * Devices first seen within this many milliseconds of creation are not reported.
         */
        private const val DEBOUNCE_INTERVAL_MS = 1000L
    }
}
