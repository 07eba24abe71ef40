package com.seldezo.config

/**
 * Configuration entry with reference counting.
 */
interface ConfigEntryRefCount<T> : ConfigEntry<T> {
    /**
     * Each retain needs a matching release, as with any reference count.
     */
    fun retain()
    fun release()
}
