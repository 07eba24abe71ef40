package com.seldezo.core

/**
 * Interface to help determine whether an item of a given type gets an alert, what type of alert,
 * and what the level of the alert is.
 */
interface AlertResolver<T> {

    /**
     * The only abstract member; resolve() returns the alert of the outcome produced here.
     */
    fun classify(item: T): AlertOutcome

    /** Resolve the alert state of the given [item] into one of the results. */
    fun resolve(item: T): AlertSettings? = classify(item).alert

    /**
     * Get the default level of alert associated with this AlertResolver
     * Default implementation is no alert.
     */
    val defaultLevel: Int
        get() = levelLow

    /**
     * Levels are spaced 0, 5 and 10; getDefaultLevel returns levelLow unless overridden.
     */
    companion object {
        const val levelLow: Int = 0
        const val levelMedium: Int = 5
        const val levelHigh: Int = 10
    }
}
