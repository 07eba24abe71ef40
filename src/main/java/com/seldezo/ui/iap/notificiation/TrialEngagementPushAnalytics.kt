/*
 * Sends analytics for trial engagement push notifications. Each method builds a
 * FlaggedAnalyticsEvent tagged with the trial_engagement type, the admin flag and the variant,
 * then hands it to the AnalyticsController. The controller is reached through a Provider and
 * resolved on every call, not at construction.
 */
package com.seldezo.ui.iap.notificiation

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics
import javax.inject.Inject
import javax.inject.Provider

class TrialEngagementPushAnalytics @Inject constructor(
    private val analytics: Provider<AnalyticsController>,
): TrialEngagementPushNotificationAnalytics {

    override fun trackTrialPushTapped(
        isPrimaryAdmin: Boolean,
        variant: String,
        networkName: String,
    ) {
        // Only the tap event carries the network name; the shown event omits that property.
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_PUSH_TAPPED)
            .withProperty(ANALYTICS_PROPERTY_TYPE, ANALYTICS_EXTRA_TYPE_TRIAL_ENGAGEMENT)
            .withProperty(ANALYTICS_PROPERTY_ADMIN, isPrimaryAdmin)
            .withProperty(ANALYTICS_PROPERTY_VALUE, variant)
            .withProperty(ANALYTICS_PROPERTY_NETWORK, networkName)
        analytics.get().trackEvent(event)
    }

    override fun trackTrialPushShown(
        isPrimaryAdmin: Boolean,
        variant: String,
    ) {
        val event = FlaggedAnalyticsEvent(ANALYTICS_EVENT_PUSH_SHOWN)
            .withProperty(ANALYTICS_PROPERTY_TYPE, ANALYTICS_EXTRA_TYPE_TRIAL_ENGAGEMENT)
            .withProperty(ANALYTICS_PROPERTY_ADMIN, isPrimaryAdmin)
            .withProperty(ANALYTICS_PROPERTY_VALUE, variant)
        analytics.get().trackEvent(event)
    }

    /**
     * Event names and property keys shared by both tracking methods, so the two events use the
     * same keys.
     */
    companion object {
        private const val ANALYTICS_EVENT_PUSH_TAPPED = "push_notification_received"
        private const val ANALYTICS_EVENT_PUSH_SHOWN = "push_notification_opened"
        private const val ANALYTICS_PROPERTY_TYPE = "type"
        private const val ANALYTICS_PROPERTY_ADMIN = "admin"
        private const val ANALYTICS_PROPERTY_VALUE = "value"
        private const val ANALYTICS_PROPERTY_NETWORK = "network"
        private const val ANALYTICS_EXTRA_TYPE_TRIAL_ENGAGEMENT = "trial_engagement"
    }
}
