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

    override val defaultValue: Boolean
        get() = wrapped.defaultValue.not()

    override val name: String
        get() = wrapped.name

    override val localValue: Boolean
        get() = wrapped.localValue.not()

    override val serverValue: Boolean
        get() = wrapped.serverValue.not()

    /**
     * Writes store the inverse, so setting true stores false in the wrapped entry and reading
     * gives true back.
     */
    override var value: Boolean
        get() = wrapped.value.not()
        set(value) {
            wrapped.value = value.not()
        }

    override fun reset() {
        wrapped.reset()
    }

    /**
     * Observers are attached to the wrapped entry unchanged; nothing here inverts what they
     * receive.
     */
    override fun addObserver(observer: com.seldezo.config.ConfigEntryObserver) {
        wrapped.addObserver(observer)
    }

    override fun removeObserver(observer: com.seldezo.config.ConfigEntryObserver) {
        wrapped.removeObserver(observer)
    }

    /**
     * Override state, name and load state pass through without inversion.
     */
    override val isOverridden: Boolean
        get() = wrapped.isOverridden

    override fun isServerValueLoaded(): Boolean = wrapped.isServerValueLoaded()

    override fun refresh() {
        wrapped.refresh()
    }
}
