/*
 * Defines a BLE push-to-talk button that behaves like BluetoothLeButton2 but fixes which accessory
 * button numbers it accepts and always reports itself as Bluetooth. writeTo adds an "isAINA" flag
 * after the base fields. fromJson5 rebuilds a button only from JSON carrying that flag, so a saved
 * entry comes back as this type rather than as a plain base button.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.pttbuttons.PttButtonMode
import dagger.Lazy
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class AinaBluetoothLeButton(
    id: String?,
    name: String?,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean,
    private val bleClient: BluetoothLeClientInterface,
    diagnosticsProvider: Lazy<Diagnostics>
) : BluetoothLeButton2(
    id,
    name,
    mode,
    connectTime,
    disconnectTime,
    handleInBackground,
    bleClient,
    diagnosticsProvider
) {
    override fun getStateCode(): Int = 3

    override fun isSupportedKey(index: Int): Boolean {
        return index == 2
    }

    /**
     * Accessory buttons 0, 1 and 2 keep their own number as priority; any other number gets -1.
     */
    override fun getPriority(accessoryButton: Int): Int {
        return when (accessoryButton) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun supportsAction(accessoryButton: Int): Boolean {
        return accessoryButton == 2
    }

    override fun hasFlag(accessoryButton: Int): Boolean {
        return accessoryButton == 4
    }

    override fun isHidden(accessoryButton: Int): Boolean {
        return accessoryButton == 5
    }

    private val forceEnabled = true

    override val isBluetooth: Boolean
        get() = forceEnabled

    /**
     * The copy starts from the constructor values, then copyTo carries the remaining base state
     * over onto it.
     */
    public override fun clone(): PttButtonBase {
        val result =
            AinaBluetoothLeButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground, bleClient, diagnostics)
        copyTo(result)
        return result
    }

    /**
     * Besides the base comparison, the other object must also be this subclass, so a base button
     * with equal fields is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is AinaBluetoothLeButton && super.equals(other)
    }

    override fun writeTo(json: JSONObject) {
        super.writeTo(json)
        json.put("isAINA", true)
    }

    companion object {
        @JvmStatic
        fun fromJson5(
            json: JSONObject?,
            bleClient: BluetoothLeClientInterface,
            diagnosticsProvider: Lazy<Diagnostics>
        ): AinaBluetoothLeButton? {
            // Null input, or JSON whose "isAINA" flag is missing or false, yields null.
            if (json == null) return null
            if (!json.optBoolean("isAINA")) {
                return null
            }
            try {
                // id, name, mode and handleInBackground are required and throw JSONException when
                // absent, which ends as null below; both times default to 0 through optLong.
                val result = AinaBluetoothLeButton(
                    json.getString("id"),
                    json.getString("name"),
                    PttButtonMode.fromCode(json.getInt("mode")),
                    json.optLong("lastConnectTime"),
                    json.optLong("lastDisconnectTime"),
                    json.getBoolean("handleInBackground"),
                    bleClient, diagnosticsProvider
                )
                result.loadButtonContacts(json)
                return result
            } catch (ex: JSONException) {
                // malformed entries yield no button
            }
            return null
        }
    }
}
