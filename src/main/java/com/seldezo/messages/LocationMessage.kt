package com.seldezo.messages

/**
 * geocodedAddress is non-null here, though MessageEnvironment.sendLocation accepts a null
 * reverse-geocoded location.
 */
interface LocationMessage : Message {
    /**
     * Provides location latitude
     */
    val latitude: Double

    /**
     * Provides location longitude
     */
    val longitude: Double

    /**
     * Provides reverse geocoded address
     */
    val geocodedAddress: String

    /**
     * Provides readable location
     */
    val locationText: String

    /**
     * Provides accuracy level
     */
    val accuracyLevel: Int

    /**
     * Provides accuracy
     */
    val accuracy: Double
}
