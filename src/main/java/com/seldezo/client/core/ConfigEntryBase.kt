/*
 * Base for named config entries, holding the config, the name and an optional exported value.
 * Observer calls go to the config base keyed by this entry, while override state and refresh work
 * through the name.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.zac.ExportedValue

abstract class ConfigEntryBase<T>(val config: Config, override val name: String,
                                  val exportedValue: ExportedValue<T>? = null) : ConfigEntry<T> {

    override fun attach(config: Config) {
    }

    override fun removeObserver(observer: ConfigEntryObserver) {
        config.configBase.removeEntryObserver(this as ConfigEntry<out Any>, observer)
    }

    override val isOverridden: Boolean
        get() = exportedValue?.getStoredValue() != null || config.hasEntryValue(name)

    override val isServerValueLoaded: Boolean
        get() = config.getEntryBoolean(name)

    override fun refresh() {
        config.removeEntry(name)
    }

    override fun addObserver(observer: ConfigEntryObserver) {
        observer.let { config.configBase.addEntryObserver(this as ConfigEntry<out Any>, it) }
    }

    override fun reset() {
        // Drops only this entry's observers; stored values are left unchanged.
        config.configBase.removeEntryObservers(this as ConfigEntry<out Any>)
    }

}
