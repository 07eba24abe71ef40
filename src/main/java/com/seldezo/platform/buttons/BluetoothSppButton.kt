/*
 * Represents a push-to-talk button reached over a Bluetooth serial (SPP) link, built either
 * directly or from a saved JSON object. The companion's create picks the concrete class from the
 * button name, so createFromJson and other callers get the matching subclass, and createFromJson
 * then loads the stored contacts onto it. Connection state is read through a monitor built from
 * the button's address and the shared SPP client, and resetConnection asks that same client to
 * connect the address again.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.BluetoothSppMonitor
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttConnectionMonitor
import dagger.Lazy
import org.json.JSONException
import org.json.JSONObject

open class BluetoothSppButton(
    id: String,
    name: String,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean,
    diagnosticsProvider: Lazy<Diagnostics>
) : PttButtonBase(id, name, mode, ActivationSource.BluetoothSpp, connectTime, disconnectTime, handleInBackground,
    diagnosticsProvider), ConnectedPttButton {

    /**
     * The id reported to callers is the button name, not the buttonId passed to the constructor.
     */
    override val id
        get() = buttonName

    override val isPrimary
        get() = sppEnabled

    /**
     * Each read builds a new BluetoothSppMonitor through connectionMonitor, so the result reflects
     * the SPP client's state at the moment of the call.
     */
    override val isMapped
        get() = connectionMonitor.isConnected()

    override val isAvailable
        get() = true

    override fun isCompareNameAsId(): Boolean = false

    override val connectionMonitor: PttConnectionMonitor
        get() = BluetoothSppMonitor(address, ServiceLocator.sppClient)

    override fun resetConnection() {
        ServiceLocator.sppClient.connectDevice(address)
    }

    /**
     * Any BluetoothSppButton passes the type check, including the subclasses that create returns;
     * the rest of the comparison is left to the base class.
     */
    override fun equals(other: Any?): Boolean =
        if (other is BluetoothSppButton) {
            super.equals(other)
        } else {
            false
        }

    /**
     * The copy is built through this class's constructor, so a subclass that does not override
     * clone gets a plain BluetoothSppButton back; copyTo is then called with the new instance.
     */
    override fun clone(): PttButton =
        BluetoothSppButton(buttonId, buttonName, mode, lastConnectTime, lastDisconnectTime, handleInBackground,
            this.diagnostics).also { copyTo(it) }

    private val sppEnabled: Boolean = true

    companion object Companion {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun createFromJson(json: JSONObject?, diagnosticsProvider: Lazy<Diagnostics>): BluetoothSppButton? =
            if (json != null) {
                try {
                    val bluetoothSppButton = create(
                        json.getString("id"),
                        json.getString("name"),
                        PttButtonMode.fromCode(json.optInt("mode", PttButtonMode.HOLD_TO_TALK.code)),
                        json.optLong("lastConnectTime"),
                        json.optLong("lastDisconnectTime"),
                        json.getBoolean("handleInBackground"),
                        diagnosticsProvider)
                    bluetoothSppButton.loadButtonContacts(json)
                    bluetoothSppButton
                } catch (ignore: JSONException) {
                    null
                }
            } else {
                null
            }

        /**
         * The name checks run in order and the first match wins, so a name matching two prefixes
         * gets the earlier subclass. Names matching none get a plain BluetoothSppButton.
         */
        @JvmStatic
        fun create(
            id: String,
            name: String,
            mode: PttButtonMode,
            connectTime: Long,
            disconnectTime: Long,
            handleInBackground: Boolean,
            diagnosticsProvider: Lazy<Diagnostics>
        ): BluetoothSppButton =
            if (BluetoothLeButton2.isApttName(name)) {
                AtCommandButton(id, name, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider)
            } else if (BluSkyeButtonIdentifier.isPttCommand(name)) {
                BluSkyeButtonIdentifier(id, name, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider)
            } else if (AccessoryPttButton.startsWithEventPrefix(name)) {
                AccessoryPttButton(id, name, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider) // Accessory Bluetooth Button
            } else {
                BluetoothSppButton(id, name, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider)
            }
    }

    /**
     * Ignores its input and returns DEFAULT_CODE (0); it is open so subclasses can decode their
     * own data.
     */
    open fun parseData(@Suppress("UNUSED_PARAMETER") dataString: String?) = DEFAULT_CODE

    override fun isEmergencyCapable(): Boolean = false

    override fun supportsContacts() = true
}
