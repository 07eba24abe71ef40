/*
 * Represents the BlueParrott button as a hold-to-talk button. Its mapped state and its connection
 * reset both go through the shared ServiceLocator.blueParrottSdkConnection. fromJson rebuilds it
 * from the saved id, name and background flag plus its contacts. clone builds a fresh instance
 * from the current values, then lets copyTo carry the remaining state.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttConnectionMonitor
import org.json.JSONException
import org.json.JSONObject

class BlueParrottPttButton : PttButtonBase, ConnectedPttButton {

    constructor(
        id: String?,
        name: String?,
        handleInBackground: Boolean,
        diagnostics: dagger.Lazy<Diagnostics>
    ) : super(
        id,
        name,
        PttButtonMode.HOLD_TO_TALK,
        ActivationSource.BlueParrott,
        handleInBackground,
        diagnostics
    )

    override val isAvailable: Boolean
        get() = true

    override val isPrimary: Boolean
        get() = true

    /**
     * id is the button name, with a null name giving an empty string, so buttons with equal names
     * report the same id.
     */
    override val id: String
        get() = name.orEmpty()

    /**
     * Reads the live connection state on each access, so the value can change while this object
     * stays the same.
     */
    override val isMapped: Boolean
        get() = connectionMonitor.isConnected()

    override val connectionMonitor: PttConnectionMonitor
        get() = ServiceLocator.blueParrottSdkConnection

    /**
     * Mode and activation source are fixed by the constructor, so only id, name and background
     * flag are passed here; copyTo carries the rest.
     */
    override fun clone(): PttButton {
        return BlueParrottPttButton(
            buttonId,
            buttonName,
            handleInBackground,
            diagnostics
        ).also { copyTo(it) }
    }

    override fun equals(other: Any?): Boolean {
        return other is BlueParrottPttButton && super.equals(other)
    }

    override fun isEmergencyCapable(): Boolean {
        return false
    }

    override fun supportsContacts(): Boolean {
        return true
    }

    override fun isCompareNameAsId(): Boolean {
        return false
    }

    override fun resetConnection() {
        ServiceLocator.blueParrottSdkConnection.reset()
    }

    companion object {
        private const val NAME_PREFIX: String = "BlueParrott"

        @JvmStatic
        fun fromJson(json: JSONObject?, diagnosticsProvider: dagger.Lazy<Diagnostics>): BlueParrottPttButton? {
            if (json == null) {
                return null
            }

            // A missing or wrongly typed id, name or handleInBackground key, or a JSONException
            // from loadButtonContacts, ends in null rather than a thrown exception.
            try {
                return BlueParrottPttButton(
                    json.getString("id"),
                    json.getString("name"),
                    json.getBoolean("handleInBackground"),
                    diagnosticsProvider
                ).also { it.loadButtonContacts(json) }
            } catch (ignored: JSONException) {
            }

            return null
        }

        /**
         * For example, sdkId 3 gives "BlueParrott3".
         */
        fun toSdkName(sdkId: Int): String {
            return NAME_PREFIX + sdkId
        }
    }

}
