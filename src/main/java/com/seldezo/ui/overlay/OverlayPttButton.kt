/*
 * A toggle-mode push-to-talk button for the overlay that gives fixed answers to the base class:
 * not primary, not emergency capable, supports contacts, always available, and compares names as
 * ids.
 */
package com.seldezo.ui.overlay

import com.seldezo.client.core.PttButtonBase
import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import dagger.Lazy

class OverlayPttButton : PttButtonBase {

    private val primary: Boolean = false
    private val typeTag: String = "XOLO"

    constructor(id: String?, name: String?, type: ActivationSource, diagnosticsProvider: Lazy<Diagnostics>) : super(id, name, PttButtonMode.TOGGLE,
        type, true, diagnosticsProvider
    )

    override val isPrimary: Boolean
        get() = primary

    /**
     * A null buttonId becomes an empty string, so id is never null.
     */
    override val id: String
        get() = buttonId ?: ""

    fun getTypeTag(): String {
        return typeTag
    }

    override
    public fun isEmergencyCapable(): Boolean {
        return false
    }

    override
    public fun supportsContacts(): Boolean {
        return true
    }

    override
    /**
     * The new button gets the same id, name, activation source and diagnostics provider, then is
     * passed to copyTo before being returned.
     */
    fun clone(): PttButton {
        // The copy is built from the same constructor arguments, so it keeps TOGGLE mode.
        var clone: OverlayPttButton = OverlayPttButton(buttonId, buttonName, type, diagnostics)
        copyTo(clone)
        return clone
    }

    override val isAvailable: Boolean
        get() = true

    override
    public fun isCompareNameAsId(): Boolean {
        return true
    }
}
