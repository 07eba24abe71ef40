/*
 * Presents another Boolean config entry with its default, local, server and current values
 * inverted, while name, attach, reset, observers, override and load state, and refresh pass
 * straight to the wrapped entry.
 */
package com.seldezo.client.core

/**
 * Decorator that inverts the value of another boolean config entry.
 */
class NegatedConfigEntry(
    private val wrapped: com.seldezo.config.ConfigEntry<Boolean>
) : com.seldezo.config.ConfigEntry<Boolean> {

    override fun attach(config: com.seldezo.config.Config) {
        wrapped.attach(config)
    }

    /**
     * The same != true form inverts all four values, so true reads as false and false reads as
     * true.
     */
    override val defaultValue: Boolean
        get() = wrapped.defaultValue != true

    override val name: String
        get() = wrapped.name

    override val localValue: Boolean
        get() = wrapped.localValue != true

    override val serverValue: Boolean
        get() = wrapped.serverValue != true

    override var value: Boolean
        get() = wrapped.value != true
        set(value) {
            // The inverse is stored, so setting true writes false to the wrapped entry, and
            // reading back gives true again.
            wrapped.value = !value
        }

    override fun reset() {
        wrapped.reset()
    }

    override fun addObserver(observer: com.seldezo.config.ConfigEntryObserver) {
        wrapped.addObserver(observer)
    }

    override fun removeObserver(observer: com.seldezo.config.ConfigEntryObserver) {
        wrapped.removeObserver(observer)
    }

    override val isOverridden: Boolean
        get() = wrapped.isOverridden

    override val isServerValueLoaded: Boolean
        get() = wrapped.isServerValueLoaded

    override fun refresh() {
        wrapped.refresh()
    }
}
