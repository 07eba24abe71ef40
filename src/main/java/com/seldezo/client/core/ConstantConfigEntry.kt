/*
 * Presents one fixed value as a config entry: every value view returns the value given at
 * construction, it reports itself as server-loaded and overridden, assignments are discarded, and
 * observers, attach, reset and refresh have no effect.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver

internal class ConstantConfigEntry<T>(staticValue: T) : ConfigEntry<T> {
    override val isServerValueLoaded = true
    private val constant: T = staticValue

    override var value: T
        get() = constant
        set(value) {
        }
    override val name = ""
    override val localValue: T = staticValue
    override val serverValue: T = staticValue
    override val defaultValue: T = staticValue
    override val isOverridden = true

    /**
     * Observers are not stored, so none is ever notified.
     */
    override fun addObserver(observer: ConfigEntryObserver) {
    }

    override fun removeObserver(observer: ConfigEntryObserver) {
    }

    override fun attach(config: Config) {
    }

    override fun reset() {
    }

    override fun refresh() {
    }
}
