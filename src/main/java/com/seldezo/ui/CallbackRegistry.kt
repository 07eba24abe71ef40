package com.seldezo.ui

/**
 * Registry of PttCallback listeners.
 */
interface CallbackRegistry {
    /**
     * Adds a callback to the registry.
     * @param callback The callback to add.
     */
    fun register(callback: PttCallback)

    /**
     * Removes a callback from the registry.
     * @param callback The callback to remove.
     */
    fun unregister(callback: PttCallback)

    /**
     * Refreshes the given callback.
     * @param callback The callback to refresh.
     */
    fun refresh(callback: PttCallback)
}
