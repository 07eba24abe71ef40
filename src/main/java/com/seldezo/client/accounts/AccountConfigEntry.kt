/*
 * Exposes one named account setting as a config entry. Its effective value comes from the shared
 * accounts config when that config holds an entry under the name, and from the subclass's local
 * value otherwise. Writes go to the subclass through storeValue and then drop the config entry, so
 * the written local value takes effect. Observers are kept in the config, and reference counting
 * does nothing.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigEntryRefCount

abstract class AccountConfigEntry<T>(override val name: String, var config: AccountsConfig, open val account: Account) : ConfigEntryRefCount<T> {

    abstract override val defaultValue: T

    abstract override val localValue: T

    override var value: T
        get() = if (isOverridden) serverValue else localValue
        set(value) = setLocalValue(value)

    override val serverValue: T get() = config.getValue(name, defaultValue)?:defaultValue

    private fun setLocalValue(value: T) {
        // Writing a value equal to the current local value does nothing, so an existing config
        // entry is kept and stays in effect.
        if (value == localValue) {
            return
        }

        storeValue(value)
        config.removeEntry(name)
    }

    abstract fun storeValue(value: T)

    override val isOverridden: Boolean get() = config.hasEntry(name)

    override fun attach(config: Config) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun addObserver(observer: ConfigEntryObserver) {
        // The cast only matches the Any-typed signature of the config's observer registry; the
        // observer is stored against this entry.
        config.registerObserver(this as ConfigEntryRefCount<Any>, observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: ConfigEntryObserver) {
        config.unregisterObserver(this as ConfigEntryRefCount<Any>, observer)
    }

    /**
     * The server value is read live from the config on each access, so there is nothing to load,
     * refresh or count.
     */
    override val isServerValueLoaded: Boolean get() = true
    override fun refresh() = Unit
    override fun retain() = Unit
    override fun release() = Unit

    @Suppress("UNCHECKED_CAST")
    override fun reset() {
        config.unregisterObservers(this as ConfigEntryRefCount<Any>)
    }
}
