package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigEntryRefCount

abstract class AccountConfigEntry<T>(private val name: String, var config: AccountsConfig, private val account: Account) : ConfigEntryRefCount<T> {

    override fun getName(): String = name

    /**
     * The server entry in config, when present, wins over the value stored on the account.
     */
    override fun getValue(): T = if (isOverridden) serverValue else localValue

    /**
     * Falls back to the default when config has no value or holds null.
     */
    override fun getServerValue(): T = config.getEntryValue(name, defaultValue)?:defaultValue

    /**
     * An equal value is a no-op; otherwise the local value is stored and the server entry removed,
     * so the local value takes effect.
     */
    override fun setValue(value: T) {
        if (value == localValue) {
            return
        }

        storeValue(value)
        config.removeEntry(name)
    }

    abstract fun storeValue(value: T)

    override fun isOverridden(): Boolean = config.hasEntry(name)

    override fun attach(config: Config) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun addObserver(observer: ConfigEntryObserver) {
        config.unregisterObserver(this as ConfigEntryRefCount<Any>, observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: ConfigEntryObserver) {
        config.registerObserver(this as ConfigEntryRefCount<Any>, observer)
    }

    /**
     * This entry does no loading or reference counting of its own.
     */
    override fun isServerValueLoaded(): Boolean = true
    override fun refresh() = Unit
    override fun retain() = Unit
    override fun release() = Unit

    @Suppress("UNCHECKED_CAST")
    override fun reset() {
        config.registerEntry(this as ConfigEntryRefCount<Any>)
    }

    open fun getAccount(): Account = account
}
