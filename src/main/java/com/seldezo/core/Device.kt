package com.seldezo.core

/**
 * This device as the network knows it: its id, which the network environment keeps stable across
 * restarts, and that id's numeric form.
 */
class Device(private val deviceId: String) {
    /**
     * The id's string hash, so it may be negative.
     */
    val numericId: Int
        get() = deviceId.hashCode()
}
