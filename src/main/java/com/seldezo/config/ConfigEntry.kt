package com.seldezo.config

interface ConfigEntry<T> {

    val name: String
    /**
     * The default, server and local values are nullable, so callers must handle null.
     */
    val defaultValue: T?
    val serverValue: T?
    val isServerValueLoaded: Boolean
    val localValue: T?
    val isOverridden: Boolean

    fun attach(config: Config)
    fun refresh()
    fun reset()
    var value: T
    fun addObserver(observer: ConfigEntryObserver)
    fun removeObserver(observer: ConfigEntryObserver)

}
