/*
 * Reports when a trial push notification is shown or tapped, by variant and admin role.
 */
package com.seldezo.analytics

interface TrialEngagementPushNotificationAnalytics {
    fun trackTrialPushShown(isPrimaryAdmin: Boolean, variant: String)

    fun trackTrialPushTapped(isPrimaryAdmin: Boolean, variant: String, networkName: String)
}
