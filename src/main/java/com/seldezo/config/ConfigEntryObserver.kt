package com.seldezo.config

interface ConfigEntryObserver {

    /**
     * Receives only the entry, so the new value has to be read from it.
     */
    fun onEntryChanged(changedEntry: ConfigEntry<*>)

}
