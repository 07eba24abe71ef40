/*
 * Automatically adds connected Bluetooth accessories as PTT buttons and, when the configured mode
 * is MAP_AND_UNMAP, blacklists them again. registerCallbacks creates a coroutine scope and
 * attaches the headset listener, the callback registry and a PTT bus subscription;
 * unregisterCallbacks detaches them and cancels the scope, so the two calls are meant to be
 * paired. Connection changes and bus or registry events lead either to autoAddDevice or to one of
 * the removal methods. Every button reported to onButtonAdded is kept in autoAddedButtons, a
 * shared set guarded by its own lock, which the removal methods either blacklist or use to spare
 * matching buttons.
 */
package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice
import com.seldezo.accounts.Accounts
import com.seldezo.audio.AudioManager
import com.seldezo.audio.WirelessHeadsetConnectionEvents
import com.seldezo.client.core.events.AccountFlagsEvent
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothSafeCalls
import com.seldezo.di.IoDispatcher
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.CallbackRegistry
import com.seldezo.ui.PttCallback
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class PttButtonAutoManager @Inject constructor(
    private val logger: Logger,
    private val config: Config,
    private val pttButtonsProvider: Provider<PttButtons>,
    private val signInManagerProvider: Provider<SignInManager>,
    private val audioManagerProvider: Provider<AudioManager>,
    private val blueParrottSdkConnectionProvider: Provider<BlueParrottSdkConnection>,
    private val pttBusProvider: Provider<PttBus>,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val accountsProvider: Provider<Accounts>,
    private val pttAddRemoveAnalytics: PttButtonAddRemoveAnalytics
) : PttButtonAutoAddRemove, WirelessHeadsetConnectionEvents, PttCallback {

    companion object {
        private const val LOG_TAG = "(BUTTONS)"
    }

    /**
     * Created by registerCallbacks and cancelled by unregisterCallbacks. While it is null,
     * unregistering skips the cancel.
     */
    private var scope: CoroutineScope? = null
    /**
     * Holds the buttons passed to onButtonAdded, whether newly added or already present. Because
     * it is a set, duplicates collapse according to PttButton equality.
     */
    private val autoAddedButtons = mutableSetOf<PttButton>()

    override fun unregisterCallbacks(callbackRegistry: CallbackRegistry?) {
        audioManagerProvider.get()?.removeHeadsetListener(this)
        callbackRegistry?.unregister(this)
        // Cancels the scope that registerCallbacks handed to subscribeAll.
        scope?.cancel()
    }

    override fun registerCallbacks(callbackRegistry: CallbackRegistry?) {
        // The scope must exist before subscribeAll below, which receives it through scope!!.
        scope = CoroutineScope(ioDispatcher)
        audioManagerProvider.get()?.addHeadsetListener(this)
        callbackRegistry?.register(this)
        pttBusProvider.get().subscribeAll(scope!!) { event ->
            when (event.getType()) {
                1 -> refreshConnectedDevice()
                23 -> handleButtonsRemoved()
            }
        }
    }

    /**
     * Parsed from stringSetting41. It is null when a USB button exists or when the last account's
     * contact list does not allow auto-mapping, and the removal methods read it.
     */
    private val mode: PttButtonMapMode?
        get() = PttButtonMapMode.parse(config.stringSetting41.value).takeIf {
            !pttButtonsProvider.get().hasUsbButton() &&
                accountsProvider.get().lastAccount.contactList.isPttButtonAutoMapAllowed()
        }

    /**
     * Same checks as mode, plus a signed-in user. Only autoAddDevice reads it, so adding requires
     * sign-in while removal does not.
     */
    private val autoMode: PttButtonMapMode?
        get() = PttButtonMapMode.parse(config.stringSetting41.value).takeIf {
            !pttButtonsProvider.get().hasUsbButton() &&
                signInManagerProvider.get().isSignedIn() &&
                accountsProvider.get().lastAccount.contactList.isPttButtonAutoMapAllowed()
        }

    // Called in [registerCallbacks], [onEvent], [onConnectionStateChanged]
    private fun removeAutoAddedButtons() {
        val m = mode ?: return
        // Removal happens only in MAP_AND_UNMAP; a null mode or any other mode leaves every button
        // in place.
        if (m != PttButtonMapMode.MAP_AND_UNMAP) return
        // The lock is held across both the loop and the clear, so onButtonAdded cannot insert a
        // button midway that would then be dropped unprocessed.
        synchronized(autoAddedButtons) {
            autoAddedButtons.forEach { b ->
                logger.info("$LOG_TAG Auto-removing button ${b.displayName}")
                pttButtonsProvider.get().blacklistButton(b, false)
            }
            autoAddedButtons.clear()
        }
    }

    /**
     * Reached from bus event type 23 and from onEvent when the account flags are disabled.
     */
    private fun handleButtonsRemoved() {
        removeAutoAddedButtons()
    }

    // Called in [refreshConnectedDevice]
    private fun removeUnavailableButtons() {
        val m = mode ?: return
        if (m != PttButtonMapMode.MAP_AND_UNMAP) return
        val buttons = pttButtonsProvider.get()
        val autoAdded: List<PttButton>
        // The set is copied under the lock, so the comparisons below run without holding it.
        synchronized(autoAddedButtons) { autoAdded = ArrayList(autoAddedButtons) }

        fun blacklistButtonForAccount(button: PttButton?) {
            logger.info("$LOG_TAG Auto-removing button ${button?.displayName}")
            buttons.blacklistButton(button, false)
        }

        // A button in the active, mapped or full lists that matches2 no recorded auto-added button
        // is blacklisted. With an empty copy, every listed button is blacklisted, and a button
        // that appears in several lists is blacklisted once per list.
        buttons.activeButtons?.forEach { b ->
            if (autoAdded.none { it.matches2(b) }) blacklistButtonForAccount(b)
        }
        buttons.mappedButtons?.forEach { b ->
            if (autoAdded.none { it.matches2(b) }) blacklistButtonForAccount(b)
        }
        buttons.buttons?.forEach { b ->
            if (autoAdded.none { it.matches2(b) }) blacklistButtonForAccount(b)
        }
    }

    // Called in [registerCallbacks]
    private fun refreshConnectedDevice() {
        // The current Bluetooth audio device is offered for adding before pruning, so if
        // onButtonAdded records it, removeUnavailableButtons spares it.
        audioManagerProvider.get()?.bluetoothAudio?.device?.let { autoAddDevice(it) }
        removeUnavailableButtons()
    }

    override fun onConnectionStateChanged(device: BluetoothDevice, isConnected: Boolean) {
        // A connection tries to add that device. Any disconnect removes every auto-added button,
        // not only the disconnected device's.
        if (isConnected) {
            autoAddDevice(device)
        } else {
            removeAutoAddedButtons()
        }
    }

    /**
     * Auto-add a Bluetooth device as a PTT button.
     */
    private fun autoAddDevice(device: BluetoothDevice) {
        // Continues only when autoMode is non-null and not DISABLED. A null autoMode makes the let
        // give null, which is not true, so the method returns.
        if (autoMode?.let { it != PttButtonMapMode.DISABLED } != true) return
        logger.info("$LOG_TAG Detected a wireless accessory ${BluetoothSafeCalls.describeDevice(device)}")
        val deviceName = BluetoothSafeCalls.getDeviceName(device)
        val deviceAddress = device.address ?: return
        val buttons = pttButtonsProvider.get()

        val blueParrottSdkConnection = blueParrottSdkConnectionProvider.get()
        if (blueParrottSdkConnection.isSupportedDevice(device)) {
            // For a supported BlueParrott device, the first active button of any kind counts as
            // already added and is recorded as newly added.
            val alreadyAddedButton = buttons.activeButtons?.firstOrNull()
            if (alreadyAddedButton != null) {
                logger.info("$LOG_TAG Not auto-adding ${BluetoothSafeCalls.describeDevice(device)} (BlueParrott button already exists)")
                onButtonAdded(alreadyAddedButton, true)
                return
            }
            // Stamps the timing start right before the add, so time_to_map_ptt in the result event
            // is measured from this point.
            pttAddRemoveAnalytics.logFinish()
            val button = blueParrottSdkConnection.getButton()
            // A button that was not newly added is neither saved nor recorded.
            if (buttons.addButton(button)) {
                buttons.saveButton(button)
                onButtonAdded(button, true)
            }
            return
        }

        // Existing buttons are looked up by address, then by name when isApttName accepts the
        // device name, then with getButtonByAddress. The first match is recorded as not newly
        // added and ends the method.
        buttons.findButtonByAddress(deviceAddress)?.let { alreadyAddedButton ->
            logger.info("$LOG_TAG Not auto-adding ${BluetoothSafeCalls.describeDevice(device)} (SPP button already exists)")
            onButtonAdded(alreadyAddedButton, false)
            return
        }
        if (PttButton.isApttName(deviceName)) buttons.getButtonByName(deviceName ?: "")?.let { alreadyAddedButton ->
            logger.info("$LOG_TAG Not auto-adding ${BluetoothSafeCalls.describeDevice(device)} (BLE button already exists)")
            onButtonAdded(alreadyAddedButton, false)
            return
        }
        buttons.getButtonByAddress(deviceAddress)?.let { alreadyAddedButton ->
            logger.info("$LOG_TAG Not auto-adding ${BluetoothSafeCalls.describeDevice(device)} (BLE button already exists)")
            onButtonAdded(alreadyAddedButton, false)
            return
        }
        logger.info("$LOG_TAG Auto-adding button ${BluetoothSafeCalls.describeDevice(device)}")

        pttAddRemoveAnalytics.logFinish()
        // Both calls take onButtonAdded as their callback, so their results reach analytics and
        // autoAddedButtons only through it.
        buttons.addButton(deviceAddress, deviceName, checkBlacklist = false, ::onButtonAdded)
        buttons.addButtonOrUpdate(deviceAddress, deviceName, checkBlacklist = false, ::onButtonAdded)
    }

    private fun onButtonAdded(button: PttButton, isNewlyAdded: Boolean) {
        // Each recorded button triggers an analytics result event with method automatic.
        pttAddRemoveAnalytics.logButtonResult(button, isNewlyAdded, "automatic")
        synchronized(autoAddedButtons) {
            // Added under the same lock that the removal methods use, so a later removal covers
            // this button.
            autoAddedButtons.add(button)
        }
    }

    override fun onEvent(msg: Event, senderName: String?) {
        when (msg.getType()) {
            // Only event type 22 is handled, and only when it is an AccountFlagsEvent. A disabled
            // flag removes auto-added buttons, still subject to the MAP_AND_UNMAP check.
            22 -> {
                val event = msg as? AccountFlagsEvent ?: return
                if (!event.isEnabled) handleButtonsRemoved()
            }
        }
    }
}
