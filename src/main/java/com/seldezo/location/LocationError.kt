/*
 * Lists the location failures, each with a readable message from toString.
 */
package com.seldezo.location

enum class LocationError {
    UNAVAILABLE {
        override fun toString() = "location service is unavailable"
    },
    TIMEOUT {
        override fun toString() = "location fix has timed out"
    }
}
