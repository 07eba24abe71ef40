/*
 * Declares typed reads that each take an entry name, a caller-supplied default and a
 * ConfigValueScope, plus observer registration.
 */
package com.seldezo.config

import org.json.JSONArray

interface ConfigBase {

    fun getIntValue(entryName: String, defaultValue: Int, source: ConfigValueScope): Int
    fun getLongValue(entryName: String, defaultValue: Long, source: ConfigValueScope): Long
    fun getStringValue(entryName: String, defaultValue: String?, source: ConfigValueScope): String?
    fun getArrayValue(entryName: String, defaultValue: JSONArray?, source: ConfigValueScope): JSONArray?
    fun getBooleanValue(entryName: String, defaultValue: Boolean, source: ConfigValueScope): Boolean

    /**
     * Entry observers attach to one ConfigEntry; value observers are added without an entry and
     * receive the entry name with its local, old local and server values.
     */
    fun removeEntryObservers(entry: ConfigEntry<*>)
    fun addEntryObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver)
    fun addValueObserver(observer: ConfigEntryValueObserver)
    fun removeEntryObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver)
    fun removeValueObserver(observer: ConfigEntryValueObserver)

}
