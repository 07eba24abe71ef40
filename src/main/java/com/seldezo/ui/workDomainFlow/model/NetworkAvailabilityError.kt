package com.seldezo.ui.workDomainFlow.model

/**
 * Enum class representing the reason a network is not available.
 */
enum class NetworkAvailabilityError {
    /** Network is already taken. */
    NETWORK_TAKEN,

    /** Device is not connected to the internet. */
    NO_INTERNET,

    /** Unknown error occurred. */
    UNKNOWN
}
