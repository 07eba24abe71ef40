package com.seldezo.client.core

/**
 * Common interface for classes that can be reset to their
 * initial state or cleared completely.
 */

interface ResettableState {
    /**
     * Restores certain properties of an object to their initial state.
     * Specific properties depend on an actual implementation.
     */
    fun reset()

    /**
     * Removes all data from an object.
     */
    fun clear()
}
