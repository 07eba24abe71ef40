/*
 * Extends ConfigEntry with an optional parent entry and a settable, nullable PersistingStorage.
 */
package com.seldezo.config

import com.seldezo.core.PersistingStorage

interface ConfigEntryDecentralized<T> : ConfigEntry<T> {

    val parentEntry: ConfigEntry<*>?
    fun getStorage(): PersistingStorage?
    fun setStorage(storage: PersistingStorage?)

}
