/*
 * Links a BlueParrott headset, through its vendor SDK, to the app's push-to-talk buttons. reset()
 * builds the SDK listener, marks the manager started and registers it for headset connection
 * events from the audio manager. A connected Bluetooth device is classified by its name, and
 * updateConnection() then attaches the listener and connects, or detaches and disconnects. SDK
 * callbacks update the button registry, the UI button state and connectionFlow through
 * setConnected(), and turn presses into PttKeyProcessor events. Most state changes are posted to
 * the runner, and each posted block rechecks started.
 */
package com.seldezo.ui.blueparrott

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import com.blueparrott.blueparrottsdk.BPHeadset
import com.blueparrott.blueparrottsdk.BPSdk
import com.blueparrott.blueparrottsdk.IBPHeadsetListener
import com.seldezo.audio.AudioManager
import com.seldezo.audio.WirelessHeadsetConnectionEvents
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BlueParrottBluetoothLe
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.core.bluetooth.BluetoothGattUtils
import com.seldezo.di.ForegroundScope
import com.seldezo.platform.buttons.BlueParrottPttButton
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.Runner
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow

class BlueParrottSdkManager @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val pttKeyProcessor: Provider<PttKeyProcessor>,
    private val buttons: dagger.Lazy<PttButtons>,
    @param:ForegroundScope private val runner: Runner,
    private val logger: Logger?,
    private val permissions: Provider<Permissions>,
    private val uiManager: Provider<UiManager>,
    private val audioManager: Provider<AudioManager>,
    private val diagnosticsProvider: dagger.Lazy<Diagnostics>,
) : BlueParrottSdkConnection, WirelessHeadsetConnectionEvents {
    /**
     * HandledBySdk lets updateConnection() connect the SDK and forward presses; CompatibleWithSdk
     * only lets setupService() write the GATT values that switch the headset into SDK mode.
     */
    enum class SdkSupport {
        CompatibleWithSdk,
        HandledBySdk,
    }

    /**
     * Null when no device is selected or its name matches no rule; updateConnection() then treats
     * the headset as unusable.
     */
    private var sdkSupport: SdkSupport? = null
    private var started = false

    private var listener: IBPHeadsetListener? = null
    private var device: BluetoothDevice? = null
    private var pttButton: PttButton? = null
    private var connected = false
    /**
     * Seeded from connected the first time it is read; setConnected() keeps it equal to connected
     * after that.
     */
    private val connectionStateFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(connected)
    }
    private var listenerAttached = false
    /**
     * Set 2 s after an unexpected disconnect; while true, onConnectFailure() does not schedule the
     * ERROR button state.
     */
    private var connectTimedOut = false
    /**
     * Permits one immediate retry on error code 10; onConnected() and reset() clear it.
     */
    private var sdkRetried = false
    /**
     * True between start() and release(), so the SDK stays connected, and presses get a fresh
     * button, even when no button is active yet.
     */
    private var addingButtons = false
    /**
     * Marks a disconnect this class asked for, so onDisconnected() does not schedule a reconnect.
     */
    private var stopping = false

    private val headset: BPHeadset by lazy {
        BPSdk.getBPHeadset(context)
    }

    private val deviceName: String
        get() = readDeviceName(device) ?: DEFAULT_NAME

    /**
     * Looks the stored button up again by its address, so a button removed from the registry
     * yields null.
     */
    private val currentButton: PttButton?
        get() = pttButton?.let { b ->
            buttons.get().getButtonById(b.address)
        }

    private var enabledAccount: Pair<String?, String?>? = null

    override fun setEnabled(user: String?, accountId: String?) {
        enabledAccount = user to accountId
    }

    override fun disconnect2() {
        runner.post {
            if (!started) return@post
            updateConnection()
        }
    }

    /**
     * Runs synchronously, unlike disconnect2(), start() and release(), which post to the runner and
     * recheck started there.
     */
    override fun stop() {
        if (!started) return
        logger?.info(LOG_PREFIX + " Stopping")
        started = false
        device = null
        audioManager.get()?.removeHeadsetListener(this)
        setConnected(false)
        // setConnected(false) runs first, while started is already false, so the UI and flow show
        // disconnected before the headset link is torn down.
        stopping = true
        // With started now false, this detaches the listener and disconnects the headset if the
        // SDK reports it connected.
        updateConnection()
        // Cleared only after detachListener(), which passes this listener to removeListener.
        listener = null
    }

    override fun release() {
        runner.post {
            if (!started) return@post
            logger?.info("$LOG_PREFIX Done adding buttons")
            addingButtons = false
            // The short delay lets the button registry settle before the connection is
            // re-evaluated without addingButtons.
            runner.postDelayed({
                updateConnection()
            }, 50)
        }
    }

    /**
     * Each call builds a new button with the fixed id toSdkName(1), named after the current device
     * or the default name.
     */
    override fun getButton(): PttButton =
        BlueParrottPttButton(BlueParrottPttButton.toSdkName(1), deviceName, true, diagnosticsProvider)

    override fun start() {
        runner.post {
            if (!started) return@post
            logger?.info("$LOG_PREFIX Adding buttons")
            addingButtons = true
            updateConnection()
        }
    }

    override fun registerReceiver(receiver: BroadcastReceiver) {
        if (!started) return
        // Only receivers whose class name contains "blueparrott" start a reconnect; every other
        // receiver is ignored.
        val n = receiver?.javaClass?.name ?: return
        if (!n.contains("blueparrott")) return
        logger?.info("$LOG_PREFIX SDK caused a broadcast exception, reconnecting")
        // Drops the SDK link now and rebuilds it 2 s later through updateConnection().
        if (isConnected()) headset.disconnect()
        runner.postDelayed({
            updateConnection()
        }, 2000)
    }

    override fun isSupportedDevice(device: BluetoothDevice): Boolean {
        val mode = getSdkModeFor(device)
        return mode == SdkSupport.HandledBySdk
    }

    override fun setupService(
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        ble: BlueParrottBluetoothLe,
    ) {
        if (!started) return
        val device = gatt.device ?: return
        val mode = getSdkModeFor(device)
        if (mode != SdkSupport.CompatibleWithSdk) return
        // The switch byte goes to the characteristic found under the SDK service UUID string. A
        // true result means the characteristic was found and a write was issued, not that the
        // headset acknowledged it.
        if (writeCharacteristic(gatt, service, SDK_SERVICE_UUID, ble, SWITCH_SDK_DATA)) {
            // Write the "sdk" marker to both characteristics
            writeCharacteristic(gatt, service, SDK_CHARACTERISTIC_UUID_A, ble, SDK_MODE_DATA)
            writeCharacteristic(gatt, service, SDK_CHARACTERISTIC_UUID_B, ble, SDK_MODE_DATA)
            logger?.info("$LOG_PREFIX Switched ${device.address} (${readDeviceName(device)}) to SDK mode ${SWITCH_SDK_DATA[0]}")
        } else {
            logger?.warn("$LOG_PREFIX Failed to switch ${device.address} (${readDeviceName(device)}) to SDK mode")
        }
    }

    override val connectionFlow: MutableStateFlow<Boolean> get() = connectionStateFlow

    /**
     * A successful connect clears every retry and timeout flag, so the next failure gets the
     * code-10 retry again.
     */
    internal fun onConnected() {
        sdkRetried = false
        stopping = false
        connectTimedOut = false
        logger?.info("$LOG_PREFIX Connected, enabling the SDK mode")
        setConnected(true)
        headset.setVerbosityLevel(1)
        headset.enableSDKMode()
    }

    internal fun onDisconnected() {
        logger?.info("$LOG_PREFIX Disconnected")
        connectTimedOut = false
        // Runs only if a connection was known; a disconnect while already disconnected changes
        // nothing.
        if (isConnected()) {
            setConnected(false)
            // A disconnect caused by stop() consumes the flag and skips the reconnect.
            if (stopping) {
                stopping = false
                return
            }

            // Mark the connection as timed out after a delay and re-evaluate it
            runner.postDelayed({ connectTimedOut = true; updateConnection() }, 2000)
        }
    }

    /**
     * Any tap counts as proof that the headset is connected.
     */
    internal fun onTap() {
        setConnected(true)
    }

    internal fun onDoubleTap() {
        setConnected(true)
    }

    internal fun onPress() {
        setConnected(true)
        if (sdkSupport != SdkSupport.HandledBySdk) {
            return
        }

        // Uses the registered button, or, while buttons are being added, a new one from
        // getButton(); otherwise the press is dropped.
        val button = currentButton ?: let { if (addingButtons) getButton() else null } ?: return
        pttKeyProcessor.get()?.processAccessoryEvent(
            AccessoryPttButtonEvent(button, PttButtonAction.PRESSED, HardwareButtonId.Ptt1), null
        )
    }

    internal fun onRelease() {
        setConnected(true)
        if (sdkSupport != SdkSupport.HandledBySdk) {
            return
        }

        // Same button lookup as onPress(), so a release is dropped exactly when the matching press
        // would be.
        val button = currentButton ?: let { if (addingButtons) getButton() else null } ?: return
        pttKeyProcessor.get()?.processAccessoryEvent(
            AccessoryPttButtonEvent(button, PttButtonAction.RELEASED, HardwareButtonId.Ptt1), null
        )
    }

    internal fun onConnectFailure(errorCode: Int) {
        if (!started) return
        logger?.warn("$LOG_PREFIX Failed to connect ($errorCode)")
        // The non-short-circuit and evaluates both sides. The first code-10 failure retries at
        // once; a second one falls through to the ERROR path.
        if ((errorCode == 10) and !sdkRetried) {
            sdkRetried = true
            updateConnection()
            return
        }

        // After 500 ms, ERROR is shown only if still disconnected, a device is still selected and
        // a button is known.
        if (!connectTimedOut) {
            runner.postDelayed({
                run {
                    if (isConnected() || (device == null)) return@postDelayed
                    val pttButton = pttButton ?: return@postDelayed
                    val uiManager = uiManager.get() ?: return@postDelayed
                    uiManager.setButtonState(
                        pttButton.id.orEmpty(),
                        BluetoothConnectionState.ERROR,
                    )
                }
            }, 500)
        }
    }

    /**
     * True if either this class or the SDK believes the headset is connected, so an SDK-side
     * connection counts even before onConnected().
     */
    override fun isConnected(): Boolean {
        return connected || headset.connected()
    }

    private fun updateConnection() {
        val btn = buttons.get()?.activeButtons?.firstOrNull()
        pttButton = btn
        // The && binds tighter: the code disconnects when not started, when the device is not
        // HandledBySdk, or when no button is active outside the adding phase.
        if (!started || (sdkSupport != SdkSupport.HandledBySdk) || !addingButtons && btn == null) {
            setConnected(false)
            detachListener()
            if (headset.connected()) headset.disconnect()
            return
        }

        // An existing connection cancels a pending timeout state.
        if (isConnected()) connectTimedOut = false
        attachListener()
        if (!headset.connected()) {
            logger?.info("$LOG_PREFIX Connecting")
            headset.connect()
        }
    }

    private fun setConnected(value: Boolean) {
        // Only real transitions touch the registry, the UI and the flow, so repeated taps cost
        // nothing.
        if (connected != value) {
            connected = value
            currentButton?.let { button ->
                val n = deviceName
                if (value) {
                    // Example: a button with id "B450-XT" and device name "B450-XT" only resets
                    // the registry, while a differing id adds a new button named after the device.
                    if ((button.id ?: "") != n) {
                        buttons.get().addButton(getButton())
                    } else {
                        buttons.get().reset()
                    }
                } else {
                    buttons.get().reset()
                }
                uiManager.get()?.setButtonState(
                    button.id ?: "",
                    if (value) BluetoothConnectionState.CONNECTED else BluetoothConnectionState.DISCONNECTED
                )
            }
            // Set even when no button exists, so flow collectors always see the transition.
            connectionFlow.value = value
        }
    }

    private fun attachListener() {
        // Attaches once, only after reset() has built a listener and both Bluetooth scan and
        // connect permissions are granted.
        if (listenerAttached || (listener == null) ||
            permissions.get()?.isBluetoothScanGranted() != true ||
            permissions.get()?.isBluetoothConnectGranted() != true
        ) return
        listenerAttached = true
        headset.addListener(listener)
    }

    private fun detachListener() {
        // Guarded so removeListener is never called for a listener that was not added.
        if (!listenerAttached) {
            return
        }

        listenerAttached = false
        headset.removeListener(listener)
    }

    fun getSdkMode(deviceName: String?): SdkSupport? {
        val deviceName = deviceName?.lowercase(Locale.ROOT) ?: return null
        // The name is rejected when it is a substring of an excluded entry; "jabra elite 3"
        // returns null before the keywords are checked.
        if (EXCLUDED_NAMES.firstOrNull { it.contains(deviceName) } != null) return null
        // Example: "b250xt" matches the model pattern, so it is HandledBySdk; "jabra evolve" fails
        // the pattern but contains "jabra ", so it is also HandledBySdk.
        if (MODEL_PATTERN.matcher(deviceName).find()) return SdkSupport.HandledBySdk
        SDK_NAME_KEYWORDS.forEach { if (deviceName.contains(it)) return SdkSupport.HandledBySdk }
        COMPATIBLE_NAME_KEYWORDS.forEach { if (deviceName.contains(it)) return SdkSupport.CompatibleWithSdk }
        return null
    }

    private fun getSdkModeFor(device: BluetoothDevice?): SdkSupport? {
        // A missing or unreadable name gives null, which callers treat as unsupported.
        return readDeviceName(device)?.lowercase(Locale.ROOT)?.let(this::getSdkMode)
    }

    private fun updateCurrentDevice() {
        audioManager.get()?.getBluetoothAudio()?.device?.let { onDeviceSelected(it) }
    }

    private fun clearDevice() {
        sdkSupport = null
        device = null
        // A live connection keeps its listener, so SDK callbacks still arrive until the
        // disconnect.
        if (isConnected()) return
        detachListener()
    }

    private fun onDeviceSelected(device: BluetoothDevice) {
        sdkSupport = getSdkModeFor(device)
        this.device = device
        // The 1 s delay lets the new device's connection settle before updateConnection() acts on
        // it.
        runner.postDelayed({
            updateConnection()
        }, 1000)
    }

    override fun onConnectionStateChanged(device: BluetoothDevice, connected: Boolean) {
        if (connected) {
            // A repeated connect for the same device is ignored; a disconnect matters only for the
            // selected device.
            if (device != this.device) {
                onDeviceSelected(device)
            }
        } else if (device == this.device) {
            clearDevice()
        }
    }

    override fun reset() {
        try {
            // If building the listener throws, the error is logged and started stays false, so
            // every later call returns early.
            listener = object : IBPHeadsetListener {
                override fun onButtonDown(buttonId: Int) = this@BlueParrottSdkManager.onPress()
                override fun onButtonUp(buttonId: Int) = this@BlueParrottSdkManager.onRelease()
                override fun onConnect() = this@BlueParrottSdkManager.onConnected()
                override fun onConnectFailure(errorCode: Int) = this@BlueParrottSdkManager.onConnectFailure(errorCode)
                override fun onDisconnect() = this@BlueParrottSdkManager.onDisconnected()
                override fun onDoubleTap(buttonId: Int) = this@BlueParrottSdkManager.onDoubleTap()
                override fun onHeadsetLogChange(logMessage: String?) {
                    logger?.info("$LOG_PREFIX Accessory log: $logMessage")
                }
                override fun onTap(buttonId: Int) = this@BlueParrottSdkManager.onTap()

                override fun onConnectProgress(progressCode: Int) = noOp()
                override fun onEnterpriseValuesRead() = noOp()
                override fun onLongPress(buttonId: Int) = noOp()
                override fun onModeUpdate() = noOp()
                override fun onModeUpdateFailure(buttonId: Int) = noOp()
                override fun onProximityChange(value: Int) = noOp()
                override fun onValuesRead() = noOp()
                private fun noOp() = Unit
            }
        } catch (e: Throwable) {
            logger?.logError("$LOG_PREFIX Failed to start", e)
            return
        }

        logger?.info("$LOG_PREFIX Starting")
        started = true
        connectTimedOut = false
        sdkRetried = false
        stopping = false
        // Picks up a headset that was already connected before this manager started listening.
        updateCurrentDevice()
        audioManager.get()?.addHeadsetListener(this)
    }

    private fun readDeviceName(device: BluetoothDevice?): String? {
        // Any exception while reading the name, such as a missing Bluetooth connect permission,
        // yields null.
        return try {
            device?.name
        } catch (e: Throwable) {
            null
        }
    }

    private fun writeCharacteristic(
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        characteristicId: String,
        ble: BlueParrottBluetoothLe,
        value: ByteArray,
    ) :Boolean {
        // Returns false when the service has no characteristic with that UUID, and then no write
        // happens.
        return BluetoothGattUtils.findCharacteristicByUuidString(service, characteristicId)
            ?.let {
                ble.writeCharacteristic(gatt, it, value)
                true
            }
            ?: false
    }

    companion object {
        private const val DEFAULT_NAME = "BlueParrott"
        private const val SDK_SERVICE_UUID = "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B"
        private const val SDK_CHARACTERISTIC_UUID_A = "C3356EE0-D55A-11E5-8C19-0002A5D5C51B"
        private const val SDK_CHARACTERISTIC_UUID_B = "D24B6EC0-D55A-11E5-8476-0002A5D5C51B"
        private const val LOG_PREFIX = "(BLUEPARROTT)"

        /**
         * The single byte 2 appears in the "Switched" log line.
         */
        private val SWITCH_SDK_DATA = byteArrayOf(2)
        private val SDK_MODE_DATA = "sdk".toByteArray()

        /**
         * Applied to lowercased names with find(), so a letter, three digits, an optional hyphen
         * and "xt" may appear anywhere in the name.
         */
        private val MODEL_PATTERN = Pattern.compile(
            "[a-z][0-9]{3}-?xt" // Matches B100-XT, B250XT
        )
        /**
         * The trailing space in "jabra " requires another word after the brand, so "jabra" alone
         * does not match.
         */
        private val SDK_NAME_KEYWORDS = listOf(
            "vxi",
            "parrott",
            "jabra ",
            "granite",
        )
        /**
         * getSdkMode() returns CompatibleWithSdk only for names containing an entry of this list.
         */
        private val COMPATIBLE_NAME_KEYWORDS = listOf<String>()
        private val EXCLUDED_NAMES = listOf(
            "jabra elite 3",
        )
    }

}
