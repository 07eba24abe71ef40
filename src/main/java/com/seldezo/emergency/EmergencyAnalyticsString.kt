package com.seldezo.emergency

/**
 * Each implementing enum constant supplies its own fixed label for analytics.
 */
interface EmergencyAnalyticsString {

    // Gets a string to be used for analytics reporting.
    val analyticsName: String
}
