/*
 * Named config values, read with a typed default, plus presence checks and removal, and observers
 * on ref-counted entries; unregisterObservers takes only the entry, while unregisterObserver also
 * names one observer.
 */
package com.seldezo.accounts

import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigEntryRefCount
import com.seldezo.config.DefaultValues

interface AccountsConfig {
    fun <T> getValue(entryName: String, defaultValue: T): T
    fun unregisterObservers(entry: ConfigEntryRefCount<Any>)
    fun registerObserver(entry: ConfigEntryRefCount<Any>, observer: ConfigEntryObserver)
    val defaults: DefaultValues
    fun hasEntry(entryName: String): Boolean
    fun unregisterObserver(entry: ConfigEntryRefCount<Any>, observer: ConfigEntryObserver)
    fun removeEntry(entryName: String)
}
