/*
 * Reads, filters, adds and removes buttons in the shared list held by ServiceLocator.pttButtons.
 * It also builds buttons from JSON according to their "type" field. parseButton gives the
 * Diagnostics provider to every builder, but the Bluetooth LE client only to the BLE one.
 * Filtering skips null entries, and a null types array turns the type filter off.
 * getButtonsByTypeAndAccount sets its account-name translator on clones rather than on the listed
 * buttons.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.platform.buttons.BlueParrottPttButton
import com.seldezo.platform.buttons.BluetoothLeButton2
import com.seldezo.platform.buttons.BluetoothSppButton
import com.seldezo.platform.buttons.CodaWheelButton
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.platform.buttons.HeadsetPttButton
import com.seldezo.platform.buttons.JsonPttButton
import com.seldezo.platform.buttons.MediaPttButton
import com.seldezo.platform.buttons.PlantronicsButton
import com.seldezo.platform.buttons.ScreenButton
import com.seldezo.platform.buttons.UsbPttButton
import com.seldezo.platform.buttons.VoxPttButton
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton
import dagger.Lazy
import javax.inject.Inject
import org.json.JSONObject

/**
 * A [PttButtonManager] backed by the global list of PTT buttons.
 */
class PttButtonRegistry @Inject constructor(
    private val bleClient: Lazy<BluetoothLeClientInterface?>,
    private val diagnosticsProvider: Lazy<Diagnostics>
) : PttButtonManager {

    /**
     * Gets a full list of PTT buttons of specified types.
     */
    override fun getButtonsByType(types: Array<out ActivationSource?>?): Array<PttButton> {
        // With a null types array every non-null button is returned. Otherwise a button is kept
        // only when its type appears in the array.
        return ServiceLocator.pttButtons.buttons.orEmpty().filterNotNull().filter { b ->
            types == null || types.contains(b.type)
        }.toTypedArray()
    }

    /**
     * Removes the specified PTT button from the list and deletes it.
     * @return `true` if the button was found and removed.
     */
    override fun removeButton(button: PttButton): Boolean {
        // Delegates entirely to the shared list and returns its result.
        return ServiceLocator.pttButtons.removeButton(button)
    }

    /**
     * Gets a full list of PTT buttons of specified types. Translates account IDs to account names.
     */
    override fun getButtonsByTypeAndAccount(types: Array<out ActivationSource?>?, accounts: Array<out Account?>?): Array<PttButton> {
        // Buttons whose clone() returns null are dropped from the result.
        return ServiceLocator.pttButtons.buttons.orEmpty().filterNotNull().filter { b ->
            types == null || types.contains(b.type)
        }.mapNotNull { b ->
            b.clone()?.apply {
                setTranslator { id ->
                    var foundAccount: Account? = null
                    if (accounts != null) {
                        for (i in accounts.indices) {
                            val account = accounts[i]
                            // Each account is compared by the name of its clone, so null accounts
                            // and null clones never match.
                            val accountId = account?.clone()?.name
                            if (accountId == id) {
                                foundAccount = account
                                break
                            }
                        }
                    }
                    // Returns the first matching account's name, or null when accounts is null or
                    // nothing matches.
                    foundAccount?.name
                }
            }
        }.toTypedArray()
    }

    override fun parseButton(json: JSONObject): PttButton? {
        // optString gives a non-null string even when "type" is absent. Any source without a
        // branch below gives null.
        return when (ActivationSource.fromName(json.optString("type"))) {
            ActivationSource.Screen -> ScreenButton.fromJson(json, diagnosticsProvider)
            ActivationSource.Hardware -> HardwarePttButton.fromJson(json, diagnosticsProvider)
            ActivationSource.BluetoothSpp -> BluetoothSppButton.createFromJson(json, diagnosticsProvider)
            ActivationSource.Usb -> UsbPttButton.fromJson(json, diagnosticsProvider)
            ActivationSource.Media -> MediaPttButton.fromJson(json, diagnosticsProvider)
            // The three headset sources share one builder.
            ActivationSource.Headset1, ActivationSource.Headset2, ActivationSource.Headset3 ->
                HeadsetPttButton.fromJson(json, diagnosticsProvider)
            // bleClient is requested only here, so the BLE client is asked for only when a
            // Bluetooth LE button is parsed.
            ActivationSource.BluetoothLe -> BluetoothLeButton2.fromJson(
                json,
                bleClient.get(),
                diagnosticsProvider
            )
            ActivationSource.CodaWheel -> CodaWheelButton.fromJson(json, diagnosticsProvider)
            ActivationSource.Plantronics -> PlantronicsButton.fromJson(json, diagnosticsProvider)
            ActivationSource.Dellking -> JsonPttButton.fromJson(json, diagnosticsProvider)
            ActivationSource.BlueParrott -> BlueParrottPttButton.fromJson(json, diagnosticsProvider)
            ActivationSource.Vox -> VoxPttButton.fromJson(json, diagnosticsProvider)
            else -> null
        }
    }

    override fun saveButton(button: PttButton): Boolean {
        // Saving is an add to the shared list, and its result is returned unchanged.
        return ServiceLocator.pttButtons.addButton(button)
    }
}
