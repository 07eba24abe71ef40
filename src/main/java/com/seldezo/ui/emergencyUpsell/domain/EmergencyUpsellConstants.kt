/*
 * Shared settings keys and durations for the emergency upsell; ONE_WEEK_MILLIS is 604,800,000 ms
 * and GRACE_PERIOD_MILLIS five minutes less, 604,500,000.
 */
package com.seldezo.ui.emergencyUpsell.domain

object EmergencyUpsellConstants {
    const val UPSELL_NAME = "emergency_upsell"
    const val ONE_WEEK_MILLIS = 1000L * 60L * 60L * 24L * 7L
    const val GRACE_PERIOD_MILLIS = ONE_WEEK_MILLIS - (1000L * 60L * 5L)
    const val DONT_SHOW_AGAIN_KEY = "emergencyUpsellDontShowAgain"
    const val ACCOUNT_CREATION_TIME_KEY = "accountCreationTime"
}
