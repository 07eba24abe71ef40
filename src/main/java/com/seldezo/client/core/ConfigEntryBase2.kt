package com.seldezo.client.core

import com.seldezo.config.ConfigEntry

/**
 * Base wrapper that forwards core config entry behavior to Config.
 */
abstract class ConfigEntryBase2<T>(
    val config: com.seldezo.config.Config,
    override val name: String
) : com.seldezo.config.ConfigEntry<T> {

    override fun attach(config: com.seldezo.config.Config) {
        // No-op by default.
    }

    /**
     * Reads return the server value and writes are dropped, so assigning value has no effect here.
     */
    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() = serverValue as T
        set(value) {}

    /**
     * The local value is always the default unless a subclass overrides it.
     */
    override val localValue: T?
        get() = defaultValue

    /**
     * This only removes the entry's observers from configBase; no value is written here.
     */
    override fun reset() {
        config.configBase.removeEntryObservers(this as ConfigEntry<out Any>)
    }

    override fun addObserver(observer: com.seldezo.config.ConfigEntryObserver) {
        config.configBase.addEntryObserver(this as ConfigEntry<out Any>, observer)
    }

    override fun removeObserver(observer: com.seldezo.config.ConfigEntryObserver) {
        config.configBase.removeEntryObserver(this as ConfigEntry<out Any>, observer)
    }

    /**
     * Always false unless a subclass overrides it.
     */
    override val isServerValueLoaded: Boolean = false

    override val isOverridden: Boolean
        get() = config.hasEntryValue(name)

    override fun refresh() {
        // No-op by default.
    }
}
