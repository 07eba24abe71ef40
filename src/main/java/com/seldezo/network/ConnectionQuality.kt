/*
 * Ranks connection quality levels, each with a diagnostic label.
 */
package com.seldezo.network

enum class ConnectionQuality(val diagnosticString: String) {

    UNKNOWN("unknown"),
    RECONNECTING("reconnecting"),
    ERROR("error"),
    BAD("bad"),
    POOR("poor"),
    MEDIUM("medium"),
    GOOD("good"),
    EXCELLENT("excellent");

    /**
     * POOR or better is acceptable; BAD, ERROR, RECONNECTING and UNKNOWN are not.
     */
    fun isAcceptable(): Boolean = (this == POOR) || (this == MEDIUM) || (this == GOOD) || (this == EXCELLENT)

}
