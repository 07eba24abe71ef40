package com.seldezo.config

interface ConfigEntry<T> {

    val name: String
    /**
     * The default, server and local values and getValue are all nullable, so callers must handle
     * null.
     */
    val defaultValue: T?
    val serverValue: T?
    val isServerValueLoaded: Boolean
    val localValue: T?
    val isOverridden: Boolean

    fun attach(config: Config)
    fun refresh()
    fun reset()
    fun getValue(): T?
    fun setValue(value: T?)
    fun addObserver(observer: ConfigEntryObserver)
    fun removeObserver(observer: ConfigEntryObserver)

}
