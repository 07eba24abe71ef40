/*
 * Represents a PTT button tied to the recent-items overlay. Its mode is fixed to toggle, and its
 * enabled and auto-selected states are read live from the overlay service.
 */
package com.seldezo.platform.buttons

import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.core.ServiceLocator
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButtonMode
import dagger.Lazy

class RecentOverlayPttButton(
    id: String,
    name: String,
    diagnosticsProvider: Lazy<Diagnostics>
) : KeyCodeButton(
    id,
    name,
    PttButtonMode.TOGGLE,
    ActivationSource.RecentOverlay,
    true,
    diagnosticsProvider
) {
    override fun clone(): PttButtonBase {
        // A null id or name becomes an empty string, since the constructor takes non-null values.
        val result = RecentOverlayPttButton(buttonId ?: "", buttonName ?: "", diagnostics)
        copyTo(result)
        return result
    }

    private var overlayEnabled = false

    override val id: String
        get() = ServiceLocator.language.getString("advanced_ptt_button_recent_overlay")
    override val config: PttButtonMode get() = PttButtonMode.TOGGLE
    override val isAccessory: Boolean get() = true
    override val isAvailable: Boolean get() = true
    override fun isEmergencyCapable() = false
    override fun supportsContacts() = false
    override fun isCompareNameAsId() = true
    override fun isAutoSelected(): Boolean = ServiceLocator.overlay.isActive()
    override val isPrimary: Boolean get() = overlayEnabled
    /**
     * The new value is ignored, so config stays toggle.
     */
    override fun setConfig(newConfig: PttButtonMode?) {
        // Do nothing
    }
    override val isEnabled: Boolean get() = ServiceLocator.overlay.isEnabled
}
