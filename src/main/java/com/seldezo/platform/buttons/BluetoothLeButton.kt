/*
 * Wraps a BLE device as a PTT button whose button codes come from the device's profile. The init
 * block casts the profile and records whether it reports an Sos code. Every later query passes the
 * device's raw button string list to that profile: state code, priority, action support and key
 * support. writeTo stores the device as a nested JSON string next to the base fields.
 * fromJsonOrNull rebuilds a button from that JSON and returns null on any failure instead of
 * throwing.
 */
package com.seldezo.platform.buttons

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButtonMode
import dagger.Lazy
import org.json.JSONObject

/**
 * Button backed by a BLE device. The device's profile must be a BluetoothLeProfileSeldezo, or the
 * cast in init throws and the button can't be built.
 */
class BluetoothLeButton(
    bleDevice: BluetoothLeDevice,
    id: String?,
    name: String?,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean,
    bleClient: BluetoothLeClientInterface,
    diagnosticsProvider: Lazy<Diagnostics>
) : BluetoothLeButton2(
    id, name, mode, connectTime, disconnectTime, handleInBackground, bleClient, diagnosticsProvider
) {

    /**
     * The state code is the profile's count of PTT buttons in the device's raw button list.
     */
    override fun getStateCode(): Int {
        return profile.countPttButtons(bleDevice.rawButtonStringList)
    }


    /**
     * Assigned once in init, and every button-code lookup in this class goes through it.
     */
    val profile: BluetoothLeProfileSeldezo

    private val bleClient: BluetoothLeClientInterface = bleClient
    private val bleDevice: BluetoothLeDevice = bleDevice

    /**
     * Computed once in init, so isBluetooth keeps the same value for the life of the object even
     * if the device's raw button list changes later.
     */
    private val hasSosButton: Boolean

    /**
     * The new button gets the same device and client and the base's current id, name, mode, times
     * and background flag. copyTo then carries over the remaining base state.
     */
    override fun clone(): PttButtonBase {
        val button = BluetoothLeButton(
            bleDevice, buttonId, buttonName, mode, lastConnectTime, lastDisconnectTime, handleInBackground, bleClient, diagnostics
        )
        copyTo(button)
        return button
    }

    /**
     * Indices 0, 1 and 2 map to the codes the profile finds for Ptt1, Ptt2 and Sos. Any other
     * index, for example 3, returns -1 without asking the profile.
     */
    override fun getPriority(accessoryButton: Int): Int {
        when (accessoryButton) {
            0 -> return profile.findButtonCode(bleDevice.rawButtonStringList, HardwareButtonId.Ptt1)
            1 -> return profile.findButtonCode(bleDevice.rawButtonStringList, HardwareButtonId.Ptt2)
            2 -> return profile.findButtonCode(bleDevice.rawButtonStringList, HardwareButtonId.Sos)
        }
        return -1
    }

    /**
     * True only when the index equals the profile's Sos code, so a device without Sos matches only
     * an index equal to the profile's missing-code value.
     */
    override fun supportsAction(accessoryButton: Int): Boolean {
        return accessoryButton == profile.findButtonCode(bleDevice.rawButtonStringList, HardwareButtonId.Sos)
    }

    /**
     * Uses the same Sos test as supportsAction, so the two methods always agree.
     */
    override fun isSupportedKey(index: Int): Boolean {
        return index == profile.findButtonCode(bleDevice.rawButtonStringList, HardwareButtonId.Sos)
    }

    /**
     * Equality requires this exact subclass in addition to the base's equality check.
     */
    override fun equals(other: Any?): Boolean {
        return other is BluetoothLeButton && super.equals(other)
    }

    /**
     * The device hash is multiplied by 31, and the name and id hashes are added to it, with a null
     * name or id adding nothing. For example, device hash 2, no name and id hash 5 give 62 + 5 =
     * 67.
     */
    override fun hashCode(): Int {
        var n: Int = bleDevice.hashCode() * 31
        val buttonName: String? = this.buttonName
        if (buttonName != null) {
            n += buttonName.hashCode()
        }
        val buttonId: String? = this.buttonId
        if (buttonId != null) {
            n += buttonId.hashCode()
        }
        return n
    }

    /**
     * Fixed index 4, independent of the profile.
     */
    override fun hasFlag(accessoryButton: Int): Boolean {
        return accessoryButton == 4
    }

    /**
     * Fixed index 5, independent of the profile.
     */
    override fun isHidden(accessoryButton: Int): Boolean {
        return accessoryButton == 5
    }

    /**
     * Reports whether the profile found an Sos code when the button was built.
     */
    override val isBluetooth: Boolean
        get() = hasSosButton

    /**
     * The device is stored as a nested JSON string under "bluetoothLeDevice". The polymorphic
     * adapter writes the "profile" label "seldezo", so a profile of any other registered-less type
     * fails to serialize.
     */
    override fun writeTo(jsonObject: JSONObject) {
        // The base fields are written first and the device is added after them. A failure below
        // still leaves the base fields in the object.
        super.writeTo(jsonObject)
        try {
            // A fresh Moshi is built on every call. The polymorphic factory is added first, so it
            // handles BluetoothLeProfile before the reflective Kotlin factory handles the other
            // classes.
            val json: String? = Moshi.Builder()
                .add(
                    PolymorphicJsonAdapterFactory.of(BluetoothLeProfile::class.java, "profile")
                        .withSubtype(BluetoothLeProfileSeldezo::class.java, "seldezo")
                )
                .add(KotlinJsonAdapterFactory())
                .build()
                .adapter(BluetoothLeDevice::class.java)
                .toJson(bleDevice)
            if (json != null) {
                jsonObject.put("bluetoothLeDevice", json)
            }
        } catch (ex: Exception) {
            // The device is left out when it can't be serialized
        }
    }


    /**
     * The adapter below must use the same "profile" label and "seldezo" subtype as writeTo, or saved
     * devices no longer read back.
     */
    companion object {
        /**
         * Returns null when the object is null, the device key is absent or empty, or the device
         * JSON parses to null. It also returns null when getString, getInt or getBoolean finds id,
         * name, mode or handleInBackground missing, or when the constructor's profile cast throws,
         * because all exceptions are caught.
         */
        @JvmStatic
        fun fromJsonOrNull(
            jsonObject: JSONObject?,
            bleClient: BluetoothLeClientInterface,
            diagnosticsProvider: Lazy<Diagnostics>
        ): BluetoothLeButton? {
            if (jsonObject == null) {
                return null
            }
            // optString yields an empty string for a missing key, which the length check turns
            // into null before any parsing.
            val string2: String = jsonObject.optString("bluetoothLeDevice")
            if (string2.length == 0) {
                return null
            }
            try {
                val moshi: Moshi = Moshi.Builder()
                    .add(
                        PolymorphicJsonAdapterFactory.of(BluetoothLeProfile::class.java, "profile")
                            .withSubtype(BluetoothLeProfileSeldezo::class.java, "seldezo")
                    )
                    .add(KotlinJsonAdapterFactory())
                    .build()
                val adapter: JsonAdapter<BluetoothLeDevice> =
                    moshi.adapter(BluetoothLeDevice::class.java)
                val json: String = jsonObject.getString("bluetoothLeDevice")
                // Valid JSON that decodes to null also ends in null rather than a button.
                val bluetoothLeDevice: BluetoothLeDevice = adapter.fromJson(json) ?: return null
                // The connect and disconnect times use optLong, so missing values default to 0
                // instead of failing.
                val bluetoothLeButton = BluetoothLeButton(
                    bluetoothLeDevice,
                    jsonObject.getString("id"),
                    jsonObject.getString("name"),
                    PttButtonMode.fromCode(
                        jsonObject.getInt("mode")
                    ),
                    jsonObject.optLong("lastConnectTime"),
                    jsonObject.optLong("lastDisconnectTime"),
                    jsonObject.getBoolean("handleInBackground"),
                    bleClient,
                    diagnosticsProvider
                )
                // Contacts are loaded from the same object only after the button exists.
                bluetoothLeButton.loadButtonContacts(jsonObject)
                return bluetoothLeButton
            } catch (ex: Exception) {
                return null
            }
        }
    }

    init {
        // A profile of any other type throws ClassCastException here, so construction fails.
        profile = bleDevice.profile as BluetoothLeProfileSeldezo
        hasSosButton =
            profile.findButtonCode(bleDevice.rawButtonStringList, HardwareButtonId.Sos) != -1
    }
}
